/*
 * Shows a circle's check-in leaderboard: a list of ranked entries plus a header card with the
 * current user's avatar, name, check-in count, coins, rank, level and medal. One DataPageAdapter
 * loads the list. This activity acts as its data builder, which flags the top three entries, and
 * as its load callback, which parses the same response into MyRankList to fill the header. The two
 * header tabs switch the request's type parameter between 1 for the overall board and 2 for the
 * weekly board, then reload the adapter.
 */
package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.RankListDataView;
import net.duohuo.magappx.circle.clockin.model.MyRankList;
import net.duohuo.magappx.circle.clockin.model.RankInfo;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("rankList")
public class RankListActivtiy extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder {

    @BindView(R.id.iv_avatar)
    FrescoImageView ivAvatar;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.tabs_box)
    LinearLayout tabsLayout;
    @BindView(R.id.rank_listview)
    MagListView rankListview;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rankNum)
    TextView tvRankNum;
    @BindView(R.id.level)
    SimpleDraweeView level;
    ShowListHeadTab tabs;
    DataPageAdapter adapter;
    @Extra(def = "")
    String circleId;//圈子ID
    @Extra(def = "")
    String pushCardNum;
    @BindView(R.id.medal)
    SimpleDraweeView medal;


    /**
     * Last list built by buildList, kept between loads because it is returned again when a later
     * result is not a successful first page.
     */
    private List<RankInfo> lists;
    private RankInfo rankInfo;
    private ArrayList<RankInfo> rankinfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranklist_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("排行榜");
        tabs = new ShowListHeadTab(this, "总榜", "周榜");
        tabs.setOnTabChangeListener(this);
        tabs.tabsAddTo(tabsLayout);
        rankListview.addHeaderView(tabs.getRootView());

        adapter = new DataPageAdapter(this, "http://app.clockin.example/mag/circle/v1/PunchCard/habitAllRank", RankInfo.class, RankListDataView.class);
        adapter.param("circle_id", circleId);
        adapter.param("type",1);
        // The builder and the success callback are registered before next() starts the first load,
        // so that load already passes through buildList and onLoadSuccess.
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        rankListview.setAdapter(adapter);
        rankListview.hideMoreView();
        rankListview.hideTopBottom();
    }

    @Override
    public void onTabChange(int index) {
        // Index 1 is the weekly board: it sends type 2 and hides the user's rank number. Index 0
        // restores type 1 and shows the rank again. Any other index changes nothing.
        if (index == 1) {//周榜
            tvRankNum.setVisibility(View.GONE);
            adapter.setUrl("http://app.clockin.example/mag/circle/v1/PunchCard/habitAllRank");
            adapter.param("type", 2);
            adapter.param("circle_id", circleId);
            // The adapter is set on the list again, with the new parameters in place, before
            // refresh reloads it.
            rankListview.setAdapter(adapter);
            adapter.refresh();

        } else if (index == 0) {
            tvRankNum.setVisibility(View.VISIBLE);
            adapter.setUrl("http://app.clockin.example/mag/circle/v1/PunchCard/habitAllRank");
            adapter.param("type", 1);
            adapter.param("circle_id", circleId);
            rankListview.setAdapter(adapter);
            adapter.refresh();
        }
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // The header reads the whole response body rather than its list, so the user's own figures
        // arrive with every list load, including each tab switch.
        MyRankList rankList = JSON.parseObject(task.getResult().plain(), MyRankList.class);
        //展示头像,非vip,vip
        ivAvatar.loadView(rankList.getUser_head(), R.drawable.default_avatar, true);
        // With no picture URL the certification badge is hidden, so a badge from an earlier load
        // does not linger.
        if (TextUtils.isEmpty(rankList.getCertPicUrl())) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(rankList.getCertPicUrl(), R.color.image_def, true);
        }
        //展示名字
        tvName.setText(rankList.getUser_name());
        //展示金币
        tvContent.setText("打卡"+rankList.getPunch_card_num() + "次，获得" + rankList.getGold_coins_num());
        //展示名次
        if (rankList.getRank_num() == 0) {
            // A rank of 0 means the user has no place on this board, so a placeholder text is
            // shown instead of the number.
            tvRankNum.setText("暂无排名");
        } else {
            tvRankNum.setText(rankList.getRank_num() + "");
        }
        //展示等级图片
        FrescoResizeUtil.loadPic(level,rankList.getGroup_ico_src());
        // With no medal URL the medal view is left as it was rather than hidden.
        if(!TextUtils.isEmpty(rankList.getMedalPicUrl())){
            FrescoResizeUtil.loadPic(medal,rankList.getMedalPicUrl());
        }
    }

    @Override
    public List buildList(Result result, int page) {
        // Entries are rebuilt only for a successful first page. For example, rankings 1, 2, 3, 4
        // give the first three showbg true with positions 0, 1 and 2, while the fourth gets showbg
        // false and keeps its position.
        if(result.success() && page==1){
            rankinfos = new ArrayList<>();
            lists = JSON.parseArray(result.getList().toJSONString(), RankInfo.class);
            for(int i=0;i<lists.size();i++){
                rankInfo = lists.get(i);
                if(lists.get(i).getRanking()<=3){
                    rankInfo.setShowbg(true);
                    rankInfo.setPosition(i);
                }else {
                    rankInfo.setShowbg(false);
                }
            }
        }

        // When the condition above fails, the previous list is returned, or null if none was built
        // yet.
        return lists;
    }
}
