/*
 * Shows the current user's recent visitors as one cached page from the server. The list has a grey
 * background and shows an empty-state image and text when there are no visitors.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.chat.dataview.VisiterDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

// 最近访客
@SchemeName("visitorlist")
public class ResentVisitActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listV;
    @BindColor(R.color.grey_bg)
    int grey_bg;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        initView();
        initStub();

        // Built with VisiterBean and VisiterDataView and no data builder; next() starts the load,
        // and because there is a single page the list's load-more footer is hidden.
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/User/listUserVisitor", VisiterBean.class,
                VisiterDataView.class);
        adapter.cache();
        adapter.next();
        adapter.singlePage();
        listV.setAdapter(adapter);
        listV.hideMoreView();
    }

    private void initStub() {
        // A ViewStub can be inflated only once, so this runs a single time from onCreate.
        View empty_box = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView imageView = (ImageView) empty_box.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) empty_box.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_user);

        textView.setText("最近没有访客");
        listV.setEmptyView(empty_box);
    }

    private void initView() {

        listV.setBackgroundColor(grey_bg);
        getNavigator().setTitle("最近访客");

    }
}
