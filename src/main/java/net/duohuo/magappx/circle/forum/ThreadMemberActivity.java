/*
 * Shows a paged member list keyed by the circle_id and fid extras. A paged adapter fills the list.
 * Two header views above it are filled only from the first page's response. The page-1 callback
 * puts the fans count into the title header and the moderators array into the top header. Later
 * pages only add rows to the list.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadMemberTopDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("threadMember")
public class ThreadMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String circle_id;
    @Extra
    String fid;
    ThreadMemberTopDataView threadMemberTopDataView;
    CircleTitleDataView titleDataView;
    private Title title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setDataNavi();
        setDataList();
    }

    private void setDataNavi(){
        getNavigator().setTitle("成员");
    }

    private void setDataList(){

        listView.setBackgroundResource(R.color.white);
        threadMemberTopDataView = new ThreadMemberTopDataView(this);
        titleDataView = new CircleTitleDataView(this);
        title = new Title();
        // Headers are added in this order, so the moderators view sits above the count title.
        listView.addHeaderView(threadMemberTopDataView.getRootView());
        listView.addHeaderView(titleDataView.getRootView());

        DataPageAdapter adapter = new DataPageAdapter(getActivity(),
                "http://app.forum.example/mag/circle/v1/forum/forumFansList","show_memeber");
        // Parameters are set before next() so that the first request carries them.
        adapter.param("circle_id", circle_id);
        adapter.param("fid", fid);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // A failed response is ignored, and the headers keep their earlier content.
        if(task.getResult().success()){
            // Header data is read only from page 1, so later pages do not rebuild the headers.
            if(page ==1){
                // fans_count is read as a string and parsed as JSON, so a value such as "25"
                // becomes the int 25 used in the title text.
                int count = (int)JSON.parse(task.getResult().json().getString("fans_count"));

                JSONArray jsonArray = (JSONArray) JSON.parse(task.getResult().get("moderators").toString());
                int modCount = jsonArray.size();

                title.setTitle("共有"+count+"名成员(按照成员活跃度排名)");
                // The title view gets -1 when there are no moderators and 0 otherwise; for
                // example, 3 moderators gives 0.
                title.setModCount(modCount == 0 ? -1 : 0);
                titleDataView.setData(title);
                // The same moderators array is parsed a second time, now into ShowMember objects
                // for the top header.
                List<ShowMember> list = JSON.parseArray(task.getResult().json().getJSONArray("moderators").toJSONString(), ShowMember.class);

                boolean listBoo = false;
                if(list != null && list.size() > 0){
                    listBoo = true;
                }

                // An empty or missing list leaves the top header as it was, so it is never given
                // an empty list.
                if(listBoo){
                    threadMemberTopDataView.setData(list);
                }
            }
        }
    }

}
