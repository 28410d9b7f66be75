/*
 * Shows the detail screen of a forum. One request to the forumDetail endpoint with fid and
 * circle_id fills a list of child items, and the same response fills the top info view and the
 * join bar. The intent supplies shareCardData as JSON, which is parsed into the Share passed to
 * the top view.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.forum.dataview.ThreadInfoTopView;
import net.duohuo.magappx.circle.forum.model.ThreadInfoModel;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.view.LinearListView;

@SchemeName("threadInfo")
public class ThreadInfoActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    String circleId;
    String fid;
    Share share;

    @BindView(R.id.childs)
    LinearListView childsV;

    @BindView(R.id.child_title)
    TextView childTitle;

    ThreadInfoTopView circleInfoTopView;

    CircleJoinBottomView joinBottomView;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info_detail);
        Intent intent = getIntent();
        share= JSON.parseObject(intent.getStringExtra("shareCardData"), Share.class);
        circleId = intent.getStringExtra("circle_id");
        fid= intent.getStringExtra("fid");
        setDataNavi();
        setDataList();

    }

    private void setDataNavi() {
        getNavigator().setTitle("详情");
    }

    /**
     * The views, the data builder and the load callback are all attached before next() issues the
     * request.
     */
    private void setDataList() {
        circleInfoTopView = new ThreadInfoTopView(this, getRootView(), 1, share);
        joinBottomView = new CircleJoinBottomView(this, getRootView());

        adapter = new DataPageAdapter(getActivity(), "https://app.forum.example/mag/circle/v1/forum/forumDetail", "circle_sort_item");
        adapter.param("fid",fid);
        adapter.param("circle_id", circleId);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        childsV.setAdapter(adapter);
    }


    @Override
    public List buildList(Result result, int loadtime) {
        return JSON.parseArray(result.getData().getJSONArray("children").toJSONString(), CircleSortItem.class);
    }

    @Override
    public void onLoadSuccess(Task task, int loadtime) {
        // On the first load the child title is shown only when the adapter holds children. The
        // whole data object is then parsed into ThreadInfoModel; its joined state and circleId
        // feed the join bar, and the model itself feeds the top view.
        if (loadtime == 1) {
            childTitle.setVisibility(adapter.getCount() >0 ? View.VISIBLE : View.GONE);
            ThreadInfoModel model = JSON.parseObject(task.getResult().getData().toJSONString(), ThreadInfoModel.class);
            joinBottomView.setData(new JoinInfo(model.isjoined(), circleId,1));
            circleInfoTopView.setData(model);
        }
    }
}
