/*
 * Plain holder class, not an Android Fragment, that inflates a list layout, binds it with
 * ButterKnife and fills it from the pageAllContent endpoint. Each row is a FriendDynamicBean
 * rendered by FriendDynamicDataView. All of the work happens in the constructor, so getView
 * returns a view whose loading has already started.
 */
package net.duohuo.magappx.circle.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class CircleSquareFragment {

    @BindView(R.id.listview)
    MagListView listview;

    Activity activity ;
    View view;
    public CircleSquareFragment(Activity activity) {
        this.activity = activity;
        view  = LayoutInflater.from(activity).inflate(R.layout.include_listview,null);
        ButterKnife.bind(this,view);
        ProxyTool.inject(this);
        init();
    }

    public View getView(){
        return view;
    }


    public void init(){
        // The adapter is a local variable, so only the list view keeps a reference to it after
        // init returns.
        DataPageAdapter adapter = new DataPageAdapter(activity, "http://app.circleportal.example/mag/circle/v1/circle/pageAllContent", FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.cache();
        listview.setAdapter(adapter);
        adapter.next();

    }

}
