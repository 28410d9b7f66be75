/*
 * Shows a paged list of the newest circle posts below a spacer header and a summary header. After
 * each successful page load, the first returned item gets the share title, description, picture
 * and link that came in as extras, and the summary header displays it. Cancelling the summary
 * header removes it from the list.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.NewPostSquareDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

@SchemeName("latestcontentlist")
public class NewPostSquareActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    NewPostSquareDataView newPostSquareDataView;
    /**
     * These four fields are filled from intent extras by the proxy, not by onCreate, and are used
     * only to add share data to the header item.
     */
    @Extra(def = "")
    String title;
    @Extra(def = "")
    String des;
    @Extra(def = "")
    String picurl;
    @Extra(def = "")
    String linkurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_post_square_activity);
        setTitle("新帖广场");
        newPostSquareDataView = new NewPostSquareDataView(this);
        View headView = View.inflate(getActivity(), R.layout.list_head_interval, null);
        // The spacer is added first, so the summary header appears below it.
        listView.addHeaderView(headView);
        listView.addHeaderView(newPostSquareDataView.getRootView());
        adapter = new DataPageAdapter(getActivity(),
                "http://app.example/mag/circle/v1/circle/newCardActivityPage", FriendDynamicBean.class,
                FriendDynamicDataView.class);
        // The type parameter selects the new-post listing, and next() requests the first page
        // before the adapter is attached to the list.
        adapter.set("type","newPost");
        adapter.next();
        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // The callback has no page check, so every successful page, not only the first,
                // refreshes the header with that page's first item.
                if (task.getResult().success()) {
                    List list = new ArrayList();
                    // The raw list is parsed again into FriendDynamicBean objects so the share
                    // fields can be set; an empty page leaves the header as it was.
                    list= JSON.parseArray(task.getResult().getList().toJSONString(), FriendDynamicBean.class);
                    if(list.size()>0){
                        FriendDynamicBean friendDynamicBean = (FriendDynamicBean)list.get(0);
                        friendDynamicBean.setShareDes(des);
                        friendDynamicBean.setShareLinkurl(linkurl);
                        friendDynamicBean.setSharepicurl(picurl);
                        friendDynamicBean.setShareTitle(title);
                        newPostSquareDataView.setData(friendDynamicBean);
                    }
                }
            }
        });
        newPostSquareDataView.setCancelCallback(new NewPostSquareDataView.CancelCallback() {
            @Override
            public void cancelListener() {
                // After the header is removed, notifyDataSetChanged redraws the list without it.
                listView.removeHeaderView(newPostSquareDataView.getRootView());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
