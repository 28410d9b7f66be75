/*
 * Shows a details screen for a business circle in one of two modes, chosen by whether the intent
 * carries a non-empty fid. With a fid, the thread box is shown and a single-page adapter loads
 * forum detail data. buildList turns the response's children array into the child rows, and
 * onLoadSuccess fills the top view and join bar from the same response. Without a fid, a show-info
 * view and a join bar are added to showTopV and filled from one circle view request. Both modes
 * first read the share card, circle id and type from the intent extras.
 */
package net.duohuo.magappx.circle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.forum.dataview.ThreadInfoTopView;
import net.duohuo.magappx.circle.forum.model.ThreadInfoModel;
import net.duohuo.magappx.circle.show.dataview.ShowInfoDataView;
import net.duohuo.magappx.circle.show.model.ShowInfo;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.view.LinearListView;

@SchemeName("businessInfo")
public class BusinessInfoActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.show_box)
    View showBoxV;

    @BindView(R.id.thread_box)
    View threadBoxV;

    @BindView(R.id.childs)
    @Nullable
    LinearListView childsV;

    @BindView(R.id.show_top)
    @Nullable
    LinearLayout showTopV;

    @Extra
    String typeShare;

    @BindView(R.id.child_title)
    @Nullable
    TextView childTitle;

    /**
     * Created only in setDataList, so it stays null in the no-fid mode.
     */
    DataPageAdapter adapter;

    String fid;

    String circleId;

    /**
     * Set once in onCreate from the fid extra; it selects the layout mode and the JoinInfo mode
     * value.
     */
    private boolean hasFid;

    CircleJoinBottomView joinBottomView;
    ShowInfoDataView showInfoDataView;
    ThreadInfoTopView circleInfoTopView;
    Share share;
    /**
     * Parsed from the type_share extra and passed to ShowInfoDataView.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info);
        Intent intent = getIntent();
        // shareCardData holds a JSON string that is parsed into a Share and handed to whichever
        // top view is built.
        share = JSON.parseObject(intent.getStringExtra("shareCardData"), Share.class);
        circleId = intent.getStringExtra("circle_id");
        fid = intent.getStringExtra("fid");
        // type_share must hold a decimal integer string; Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        type = Integer.parseInt(intent.getStringExtra("type_share"));
        setDataNavi();
        // TextUtils.isEmpty treats both a null fid and an empty fid as absent.
        hasFid = (!TextUtils.isEmpty(fid));
        if (hasFid) {
            threadBoxV.setVisibility(View.VISIBLE);
            showBoxV.setVisibility(View.GONE);
            setDataList();
        } else {
            setDataTop();
        }

    }

    private void setDataNavi() {
        getNavigator().setTitle("详情");
    }


    private void setDataTop() {
        showInfoDataView = new ShowInfoDataView(this, type, share);
        // Both views are added before the request is sent, so they already exist when the response
        // arrives.
        showTopV.addView(showInfoDataView.getRootView());
        joinBottomView = new CircleJoinBottomView(this);
        showTopV.addView(joinBottomView.getRootView());
        Net net = Net.url("http://app.sample-site.example/mag/circle/v1/show/circleView");
        net.param("circle_id", circleId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a successful result updates the views; on failure they are left unfilled.
                if (result.success()) {
                    ShowInfo showInfo = JSON.parseObject(result.getData().toJSONString(),
                            ShowInfo.class);
                    showInfo.setBusiness(true);
                    // setDataTop runs only when hasFid is false, so the JoinInfo mode value here
                    // is always 4.
                    joinBottomView.setData(new JoinInfo(showInfo.isjoined(), circleId, hasFid ? 1 : 4));
                    showInfoDataView.setData(showInfo);
                }
            }
        });
    }

    private void setDataList() {
        circleInfoTopView = new ThreadInfoTopView(this, getRootView(), 2, share);
        joinBottomView = new CircleJoinBottomView(this, getRootView());
        adapter = new DataPageAdapter(getActivity(), "http://app.sample-site.example/mag/circle/v1/forum/forumDetail",
                "circle_sort_item");
        adapter.param("fid", fid);
        adapter.param("circle_id", circleId);
        adapter.setDataBuilder(this);
        // singlePage limits the adapter to one page, so the detail data is read from that page's
        // response.
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        // next() starts the request; the builder and the success callback are set before it so the
        // first response is handled by this activity.
        adapter.next();
        childsV.setAdapter(adapter);
    }


    @Override
    public List buildList(Result result, int i) {
        // Reads the children array from the response data; each element becomes one CircleSortItem
        // row.
        JSONArray childs = result.getData().getJSONArray("children");
        List<CircleSortItem> childList = JSON.parseArray(childs.toJSONString(), CircleSortItem.class);
        return childList;
    }

    @Override
    public void onLoadSuccess(Task task, int i) {
        // first page
        if (i == 1) {
            // The child title is shown only when the children list produced at least one row.
            childTitle.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            //加载帖子详情数据
            ThreadInfoModel threadInfo = JSON.parseObject(task.getResult().getData().toJSONString(), ThreadInfoModel.class);
            threadInfo.setBusiness(true);
            // Reached only through setDataList, where hasFid is true, so the mode value here is 1.
            joinBottomView.setData(new JoinInfo(threadInfo.isjoined(), circleId, hasFid ? 1 : 4));
            circleInfoTopView.setData(threadInfo);
        }
    }
}
