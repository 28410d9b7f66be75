/*
 * Shows a merchant circle home page whose header comes from one info request and whose body is
 * either a circle content feed or a forum thread list, chosen by the type that request returns.
 * onCreate reads the device location, then loadCircleInfo fetches the header data and calls
 * intiList, which installs the matching header views and runs initCircle or initForum to build the
 * paging adapters. In forum mode the first loaded page also fills the pinned-post header and the
 * tab and sort bar, whose callbacks change adapter params and refresh. Scrolling drives the
 * navigation bar style, the pinned tab strip and a slide animation of the floating post button.
 * Posting and filter screens return through onActivityResult, which reloads the list.
 */
package net.duohuo.magappx.circle.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Iterator;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.business.dataview.BusinessListHeadDataView;
import net.duohuo.magappx.circle.business.dataview.ForumTabHeadView;
import net.duohuo.magappx.circle.business.model.BusinessListHeadItem;
import net.duohuo.magappx.circle.forum.dataview.FroumDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListTopHeadDataView;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.circle.show.dataview.ShowCircleFriendDataView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.model.GpsItem;
import net.duohuo.magappx.circle.show.model.ShowCircleFriendInfo;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

import org.json.JSONException;

/**
 * Registered under the scheme name businessCircle, the same path used in the chat and original
 * links built in showShare.
 */
@SchemeName("businessCircle")
public class BusinessListActivity extends MagBaseActivity implements AbsListView.OnScrollListener, ShowListHeadTab.OnTabChangeListener {


    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Circle info header; added in onCreate before any other header, so it is always the first
     * header row.
     */
    BusinessListHeadDataView headV;
    /**
     * Main list adapter: the circle content feed in circle mode, the thread list in forum mode.
     * onActivityResult and the forum tab callbacks refresh whichever one was built.
     */
    DataPageAdapter adapter;
    @Inject
    EventBus bus;
    /**
     * Feed and member tab header, created only in circle mode; onScroll reads it only when
     * isCircle is true.
     */
    ShowListHeadTab tabs;
    @Extra
    String circleId;
    @Extra
    String fid;

    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;
    @BindView(R.id.navi_line)
    View naviLine;
    @BindView(R.id.navi_back_text)
    TextView naviBackText;
    @BindView(R.id.navi_action)
    ImageView searchV;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @BindView(R.id.navi_action_third)
    ImageView detailV;
    @BindView(R.id.floatButton)
    ImageView floatAdV;
    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBar;
    @BindView(R.id.navi_bar)
    RelativeLayout naviBar;
    /**
     * Null until loadCircleInfo succeeds. shareClick and detailsClick show a waiting toast while
     * it is null; floatButtonClick reads it only in circle mode, and that mode is itself set from
     * this item.
     */
    private BusinessListHeadItem businessListHeadItem;

    @BindColor(R.color.navigator_action)
    int navigator_action;
    @BindDrawable(R.drawable.navi_fade_bg)
    Drawable navi_fade_bg;

    /**
     * False until the info response reports type "2"; it decides between circle and forum
     * behaviour in every handler below.
     */
    private boolean isCircle;
    /**
     * Raw JSON of the two filter selections returned by the filter screen with request 4105. They
     * are passed back when the filter screen reopens, expanded into list params by filterParams,
     * and emptied when the hot toggle or the sort selection changes.
     */
    private String firstJsonStr = "";
    private String secondJsonStr = "";
    /**
     * Both stay 0 when no location was available, and loadCircleInfo then leaves them out of the
     * request.
     */
    private double lng;
    private double lat;
    /**
     * True when the googleMapKey string resource is non-empty; the location is then converted
     * before it is sent.
     */
    boolean hasGoogleMapKey = false;
    /**
     * Circle name from the info response, passed as the title to the posting screens.
     */
    private String name = "";
    /**
     * 圈子
     */
    private DataPageAdapter pageAdapter;
    /**
     * 论坛
     */
    ThreadListTopHeadDataView topsV;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    private ForumTabHeadView forumTabHeadView;
    /**
     * Set to true once the forum circle data has at least one sort type, and never reset; the post
     * button then opens the sort picker before the post screen.
     */
    private boolean showSort;
    /**
     * Forum circle data parsed from the first loaded page; in forum mode detailsClick needs it and
     * its share info before opening details.
     */
    private ThreadCircle circle;
    int offset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);
        listView.setBackgroundResource(R.color.white);
        headV = new BusinessListHeadDataView(this);
        // Created here for both modes, but added as a list header only in forum mode.
        topsV = new ThreadListTopHeadDataView(this);
        listView.addHeaderView(headV.getRootView());
        // Lets onScroll and onScrollStateChanged drive the nav bar style, the tab strip and the
        // float button.
        listView.setOnScrollListener(this);
        hasGoogleMapKey = !TextUtils.isEmpty(getResources().getString(R.string.googleMapKey));
        BDLocation location = Ioc.get(LocationCmp.class).getLocation();
        if (location!=null){
            lng = location.getLongitude();
            lat=location.getLatitude();
            // The Baidu location is converted to WGS coordinates only when a Google map key is
            // configured; otherwise the raw values are sent.
            if (hasGoogleMapKey){
                GpsItem gpsItem = PositionUtil.convertLatLongFromBD(hasGoogleMapKey, lat, lng);
                lat=gpsItem.getWgLat();
                lng=gpsItem.getWgLon();
            }
        }

        // Must run after the location is read, because the request adds lng and lat when lng is
        // non-zero.
        loadCircleInfo();
        // Starts with the transparent bar; onScroll switches to the opaque style once the list has
        // scrolled far enough.
        setTranBg();
        // All three actions are shown at once; their handlers wait for the loadCircleInfo data
        // before acting.
        searchV.setVisibility(View.VISIBLE);
        shareV.setVisibility(View.VISIBLE);
        detailV.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.navi_action)
    public void selectClick() {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // Nothing happens when the site has no seek url. The search is scoped by circleId in
        // circle mode and by fid in forum mode.
        if (!TextUtils.isEmpty(siteConfig.seekUrl)){
            if (isCircle) {
                UrlSchemeProxy.search(getActivity()).url(siteConfig.seekUrl).circleId(circleId).go();
            } else {
                UrlSchemeProxy.search(getActivity()).url(siteConfig.seekUrl).fid(fid).go();
            }
        }
    }

    @OnClick(R.id.navi_action_second)
    public void shareClick() {
        // Both the head item and its share info come from loadCircleInfo, so a tap before it
        // returns only shows a waiting toast.
        if (businessListHeadItem == null || businessListHeadItem.getShareInfo() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        showShare(businessListHeadItem.getShareInfo());
    }

    /**
     * 分享
     *
     * @param shareInfo
     */
    public void showShare(ThreadCircle.ShareInfo shareInfo) {
        Share share = new Share();
        share.platforms = "ALL";
        // The circle icon is preferred over the share picture whenever the head item exists, which
        // holds whenever this is reached from shareClick.
        share.pic = businessListHeadItem != null ? businessListHeadItem.getIcon() : shareInfo.getSharePic();
        share.title = shareInfo.getTitle();
        share.description = shareInfo.getDes();
        share.url = shareInfo.getShareUrl();

        share.shareType = share.shareChatCard;
        share.typeText = share.bussinessCircle;

        // Both links reopen this activity through the businessCircle scheme with the same fid and
        // circleId values.
        share.toChatUrl = UrlScheme.appcode + "://businessCircle"
                + "?" + "fid=" + fid + "&" + "circleId=" + circleId;
        share.originalUrl = UrlScheme.appcode + "://businessCircle"
                + "?" + "fid=" + fid + "&" + "circleId=" + circleId;

        SharePopWindow popWindow = new SharePopWindow(this);
        popWindow.setShare(share);
        popWindow.setTopicStyle();
        popWindow.showWordOfCommand();
        popWindow.setCallBack(new SharePopWindow.CallBack() {

            @Override
            public void onShareSuccess(String platform) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onReport() {

            }

            @Override
            public void onCard() {
                // Card data comes from the head item; a null cover or description is replaced with
                // an empty string before being handed to the card screen.
                Share cardShare = businessListHeadItem.getCardShare();
                if (cardShare == null) {
                    return;
                }
                if (cardShare.coverPicUrl == null) {
                    cardShare.coverPicUrl = "";
                }
                if (cardShare.description == null) {
                    cardShare.description = "";
                }

                UrlSchemeProxy.shareCard(getActivity())
                        .linkUrl(cardShare.url)
                        .topicHeadBgUrl(cardShare.coverPicUrl)
                        .topicHeadUrl(cardShare.pic).topicTitle(cardShare.title)
                        .des(cardShare.description).go();
            }
        });
        popWindow.show(this);
    }

    @OnClick(R.id.navi_action_third)
    public void detailsClick() {
        // Same guard as shareClick, but on the card share, which is what the details screen
        // receives.
        if (businessListHeadItem == null || businessListHeadItem.getCardShare() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        Share cardShare = businessListHeadItem.getCardShare();

        Intent intent = new Intent();
        intent.setClass(getActivity(), BusinessInfoActivity.class);

        // Putting the Share into a fastjson object and reading it back with getJSONObject converts
        // it to JSON, so its text can travel as a string extra.
        JSONObject share = new JSONObject();
        share.put("shareCard", cardShare);

        JSONObject main = new JSONObject();
        String shareJson = share.getJSONObject("shareCard").toString();
        intent.putExtra("shareCardData", shareJson);
        intent.putExtra("circle_id", circleId);
        // Both modes pass type_share "2"; forum mode also needs the forum circle data loaded and
        // adds fid.
        if (isCircle) {
            //商家圈子
            intent.putExtra("type_share", "2");
            startActivity(intent);
        } else {
            //论坛
            if (circle == null || circle.getShareInfo() == null) {
                showToast("数据加载中，请稍后再试...");
                return;
            }
            intent.putExtra("fid", fid);
            intent.putExtra("type_share", "2");
            startActivity(intent);
        }
    }

    @OnClick(R.id.floatButton)
    public void floatButtonClick() {
        // 登录后发布
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                if (isCircle) {
                    // Circle mode offers a sheet of posting choices; the tags 0, 1 and 2 set on
                    // the items correspond to the cases handled in onAction.
                    ActionSheet pirBottomAction = new ActionSheet(getActivity());

                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
                    // The advanced shooting text and description are shown only when the site flag
                    // global_is_open_senior_shoot is "1" and the tab config's video flag is on;
                    // otherwise the plain label is used and the description hidden.
                    if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
                        ((TextView) itemView.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
                        ((TextView) itemView.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
                    } else {
                        ((TextView) itemView.findViewById(R.id.name)).setText(R.string.post_shooting);
                        ((TextView) itemView.findViewById(R.id.des)).setVisibility(View.GONE);
                    }

                    View itemAlbum = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
                    ((TextView) itemAlbum.findViewById(R.id.name)).setText(R.string.post_album);
                    ((TextView) itemAlbum.findViewById(R.id.des)).setVisibility(View.GONE);

                    View itemArticle = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
                    ((TextView) itemArticle.findViewById(R.id.name)).setText(R.string.post_article);
                    ((TextView) itemArticle.findViewById(R.id.des)).setText(R.string.post_article_des);

                    itemView.setOnClickListener(pirBottomAction);
                    itemView.setTag("0");
                    itemAlbum.setTag("1");
                    itemArticle.setTag("2");

                    itemAlbum.setOnClickListener(pirBottomAction);

                    pirBottomAction.addItemView(itemView);
                    pirBottomAction.addItemView(itemAlbum);

                    // The article entry is added and made clickable only when getOpenContentText()
                    // returns 1.
                    if (businessListHeadItem.getOpenContentText() == 1) {
                        pirBottomAction.addItemView(itemArticle);
                        itemArticle.setOnClickListener(pirBottomAction);
                    }

                    pirBottomAction.show(getActivity());
                    pirBottomAction.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

                        @Override
                        public void onAction(Integer data) {
                            // Camera and album posts use request codes 4099 and 4102, which
                            // onActivityResult answers with a reload; the long content screen is
                            // opened without a result.
                            switch (data) {
                                case 0: //小视频
                                    UrlSchemeProxy.showPost(getActivity()).addVideoFromCamera(true)
                                            .circle_id(circleId).circleTitle(name)
                                            .goForResult(4099);
                                    break;
                                case 1://图片
                                    UrlSchemeProxy.showPost(getActivity()).addPicFromPick(true)
                                            .circle_id(circleId).circleTitle(name)
                                            .goForResult(4102);
                                    break;
                                case 2: // 长内容
                                    UrlSchemeProxy.longcontentPost(getActivity())
                                            .circleId(circleId).title(name).go();
                                    break;
                            }
                        }
                    });
                } else {
                    // Forum mode goes through the sort picker when sorts exist, otherwise straight
                    // to the post screen; both return with 4104, which reloads the list.
                    if (showSort) {
                        UrlSchemeProxy.threadSort(BusinessListActivity.this)
                                .fid(fid).circleId(circleId).goForResult(4104);
                    } else {
                        UrlSchemeProxy.threadPost(BusinessListActivity.this)
                                .circleId(circleId).fid(fid).name(name).goForResult(4104);
                    }
                }
            }
        });
    }


    /**
     * Builds the two circle-mode adapters: adapter for the content feed and pageAdapter for the
     * member list. Both start loading and get cache() after next(), but only the feed is attached;
     * onTabChange swaps the other in through handler.
     */
    public void initCircle() {
        adapter = new DataPageAdapter(getActivity(),
                "http://app.site.example/mag/circle/v1/show/contentNewv3", "show_item");//tag
        adapter.param("circle_id", circleId);
        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result res, int offset) {
                // Returns null when the request failed or the page is empty. On the first page the
                // first item's style_type picks the wrap layout: a pintu first item wraps rows in
                // dataview_wrap_layout, any other clears the wrap with 0, 0.
                if (res.success()) {
                    JSONArray list = res.json().getJSONArray("list");
                    if (list.size() > 0) {
                        if (offset == 1) {
                            JSONObject first = list.getJSONObject(0);
                            if (first.getString("style_type") != null && first.getString("style_type").equals("pintu")) {
                                first.put("_type", "pintu");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout, R.id.container);
                            } else {
                                adapter.setWrapLayout(0, 0);
                            }
                        }
                        // Every item whose style_type is pintu is tagged _type pintu before
                        // TypeBean.parseList turns the array into ShowItem beans; items without a
                        // style_type are left as they are.
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            if (jsonObject.getString("style_type") != null) {
                                if (jsonObject.getString("style_type").equals("pintu")) {
                                    jsonObject.put("_type", "pintu");
                                }
                            }
                        }
                        return TypeBean.parseList(list.toJSONString(), ShowItem.class);
                    }
                }
                return null;
            }
        });

        // Member list with ShowCircleFriendInfo data and ShowCircleFriendDataView rows, requested
        // with step 40.
        pageAdapter = new DataPageAdapter(getActivity(), "http://app.site.example/mag/circle/v1/show/contentUser", ShowCircleFriendInfo.class, ShowCircleFriendDataView.class);
        pageAdapter.param("circle_id", circleId);
        pageAdapter.param("step", 40);

        pageAdapter.next();
        adapter.next();

        // Only the feed is attached at first; the member list is attached when the second tab is
        // chosen.
        listView.setAdapter(adapter);

        pageAdapter.cache();
        adapter.cache();
        listView.setAutoLoad();
    }

    /**
     * Sets up the forum thread list keyed by tid and filtered by fid and, when present, circleId.
     * forumTabHeadView must already exist because its listener is installed at the end; intiList
     * creates it first.
     */
    public void initForum() {
        adapter = new DataPageAdapter(getActivity(), "http://app.site.example/mag/circle/v2/forum/forumView", ForumDataItem.class, FroumDataView.class);
        if (!TextUtils.isEmpty(circleId)) {
            adapter.param("circle_id", circleId);
        }

        adapter.setKeyName("tid");
        adapter.param("fid", fid);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int offset) {
                if (result.success()) {
                    JSONArray list = result.json().getJSONArray("list");
                    if (list.size() > 0) {
                        // On the first page, if the first item has no _type yet, a weibo
                        // style_type tags it and wraps rows in dataview_wrap_layout_q; any other
                        // style clears the wrap.
                        if (offset == 1) {
                            JSONObject first = list.getJSONObject(0);
                            if (first.getString("_type") == null) {
                                if (first.getString("style_type") != null && first.getString("style_type").equals("weibo")) {
                                    first.put("_type", "weibo");
                                    adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
                                } else {
                                    adapter.setWrapLayout(0, 0);
                                }
                            }
                        }
                        JSONArray newList = list;
                        // For a response whose style_type is flow, the items are packed two per
                        // row into objects holding a flow_item array.
                        if (result.json().getString("style_type").equals("flow")) {
                            newList = new JSONArray();
                            //瀑布流进行行合并
                            if (offset > 1) {//避免因为旧数据单一数据项造成的错误
                                try {
                                    if (adapter.getValues().size() > 0) {
                                        TypeBean<ForumDataItem> preLastItem = (TypeBean<ForumDataItem>) adapter.getTItem(adapter.getCount() - 1);
                                        if (preLastItem.getData() instanceof ForumDataItem) {
                                            ForumDataItem forumDataItem = preLastItem.getData();
                                            if (((ForumDataItem) forumDataItem).getFlowItem().size() == 1) {
                                                ForumDataItem.FlowItemBean flowitem = JSON.parseObject(list.getJSONObject(0).toJSONString(), ForumDataItem.FlowItemBean.class);
                                                ((ForumDataItem) forumDataItem).getFlowItem().add(flowitem);
                                                list.remove(0);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            int i = 0;
                            if (list.size() > 0) {
                                JSONObject first = list.getJSONObject(0);
                            } else {
                                i = 0;
                            }
                            // size rounds the count up to even so a trailing odd item still gets a
                            // row. Example: 5 items give size 6 and rows [0,1], [2,3], [4]; 4
                            // items give size 4 and rows [0,1], [2,3].
                            int size = list.size() + (list.size() - i) % 2;
                            for (; i < size; i += 2) {
                                JSONObject jo = new JSONObject();
                                JSONArray itemList = new JSONArray();
                                newList.add(jo);
                                jo.put("flow_item", itemList);
                                itemList.add(list.getJSONObject(i));
                                //不一定有2个
                                if ((i + 1) < list.size()) {
                                    itemList.add(list.getJSONObject(i + 1));
                                }
                            }
                        } else {
                            // Non-flow items without a _type get one from style_type: weibo,
                            // friends and friends_comment map to the same name, normal and
                            // title_des both map to normal, and other styles stay untagged.
                            for (int i = 0; i < newList.size(); i++) {
                                JSONObject jsonObject = newList.getJSONObject(i);
                                if (jsonObject.getString("_type") == null) {
                                    if (jsonObject.getString("style_type") != null) {
                                        if (jsonObject.getString("style_type").equals("weibo")) {
                                            jsonObject.put("_type", "weibo");
                                        }
                                    }
                                    if (jsonObject.getString("style_type") != null) {
                                        if (jsonObject.getString("style_type").equals("friends")) {
                                            jsonObject.put("_type", "friends");
                                        }
                                    }
                                    if (jsonObject.getString("style_type") != null) {
                                        if (jsonObject.getString("style_type").equals("normal")
                                                || jsonObject.getString("style_type").equals("title_des")) {
                                            jsonObject.put("_type", "normal");
                                        }
                                    }
                                    if (jsonObject.getString("style_type") != null) {
                                        if (jsonObject.getString("style_type").equals("friends_comment")) {
                                            jsonObject.put("_type", "friends_comment");
                                        }
                                    }
                                }
                            }
                        }

                        return TypeBean.parseList(newList.toJSONString(), ForumDataItem.class);
                    }
                }
                return null;
            }
        });
        adapter.cache();
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // Starts the first page load; the load callback below handles the first page's extra data.
        adapter.next();

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only a successful first page updates the headers: the pinned posts from toplist
                // with their topcount, then the forum circle data for the tab bar.
                if (task.getResult().success() && page == 1) {//置顶贴
                    int topcount = SafeJsonUtil.getInteger(task.getResult().json(), "topcount");
                    JSONArray toplist = task.getResult().json().getJSONArray("toplist");
                    // A missing or empty toplist clears the pinned header instead of leaving old
                    // posts.
                    if (toplist != null && toplist.size() > 0) {
                        List<ThreadContent> values = JSON.parseArray(toplist.toJSONString(), ThreadContent.class);

                        if (values != null && values.size() >= 0) {
                            topsV.set("topcount", topcount);
                            topsV.setData(values);
                        }
                    } else {
                        topsV.setData(null);
                    }

                    // The circle object feeds the tab bar and decides showSort, which the post
                    // button reads.
                    circle = JSON.parseObject(task.getResult().json().getJSONObject("circle").toJSONString(), ThreadCircle.class);
                    forumTabHeadView.setData(circle);
                    if (circle.getSorts() != null && circle.getSorts().getTypes() != null && circle.getSorts().getTypes().size() > 0) {
                        showSort = true;
                    }
                }
            }
        });

        forumTabHeadView.setOnAction(new ForumTabHeadView.OnAction() {
            // Remembers the last chosen sort id so onSortByFilter can pass it to the filter
            // screen; it is 0 until a sort is picked.
            public int sortId;

            @Override
            public void onOrderChange(ThreadCircle.OrdersBean order) {
                // Each order or type change drops the digest filter before reloading; a type id of
                // -1 removes the type param entirely.
                adapter.param("digest", null);
                adapter.param("order", order.getValue());
                adapter.refresh();
            }

            @Override
            public void onTypeChange(ThreadCircle.TypesBeanX.TypesBean type) {
                adapter.param("digest", null);
                adapter.param("type", type.getId() == -1 ? null : type.getId());
                adapter.refresh();
            }

            @Override
            public void onHotChange(boolean isSelect) {
                // Turning hot on sets digest and clears sort, type, order and the stored filter
                // strings; turning it off only clears digest and type.
                if (isSelect) {
                    adapter.param("digest", isSelect);
                    firstJsonStr = "";
                    secondJsonStr = "";
                    adapter.param("sortid", null);
                    adapter.param("type", null);
                    adapter.param("order", null);
                } else {
                    adapter.param("digest", null);
                    adapter.param("type", null);
                }
                adapter.refresh();
            }

            @Override
            public void onSortChange(ThreadCircle.SortsBean.TypesBeanXX type) {
                // filterParams(true) must run while the old filter strings are still set so it can
                // null out the keys they applied; only after the refresh are the strings emptied.
                // A sort id of -1 removes the sortid param.
                sortId = type.getId();
                filterParams(true);
                adapter.param("digest", null);
                adapter.param("sortid", sortId == -1 ? null : sortId);
                adapter.refresh();
                firstJsonStr = "";
                secondJsonStr = "";
            }

            @Override
            public void onSortByFilter() {
                // Opens the filter screen with the current sort and selections; its result comes
                // back as request 4105.
                UrlSchemeProxy.filter_activity(BusinessListActivity.this)
                        .sortid(sortId).fid(fid)
                        .firstJsonStr(firstJsonStr).secondJsonStr(secondJsonStr)
                        .goForResult(4105);
            }
        });

    }

    /**
     * Sets digest to 1 or 0 and one further param without reloading; a refresh must follow for the
     * list to change.
     */
    public void refreshDigest(String key, Object value, boolean isDigest) {
        adapter.param("digest", isDigest ? 1 : 0);
        adapter.param(key, value);
    }

    private void loadCircleInfo() {
        Net request = Net.url(API.Business.merchantCircleHome);
        request.param("circle_id", circleId);
        // lng is 0 only when onCreate found no location, so coordinates are sent only when one was
        // read.
        if (lng != 0) {
            request.param("lng", lng);
            request.param("lat", lat);
        }
        request.cache();

        request.get(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    try {
                        // Any parse failure is swallowed, leaving isCircle false and no list
                        // built.
                        businessListHeadItem = JSON.parseObject(result.getData().toJSONString(), BusinessListHeadItem.class);
                        businessListHeadItem.circleId = circleId;
                        name = businessListHeadItem.getName();
                        headV.setData(businessListHeadItem);

                        // Type "2" selects circle mode; any other type, including null, builds the
                        // forum list.
                        isCircle = "2".equals(businessListHeadItem.getType());

                        // Runs after isCircle is set, because it branches on it.
                        intiList();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void intiList() {
        // If this runs more than once, headers from the earlier run are removed before new ones
        // are added so they are not doubled.
        if (isCircle) {
            if (tabs != null) {
                listView.removeHeaderView(tabs.getRootView());
            }
            tabs = new ShowListHeadTab(this, "动态", "圈友");
            tabs.setVisible(0);
            listView.addHeaderView(tabs.getRootView());
            tabs.setOnTabChangeListener(this);
            initCircle();
        } else {
            if (forumTabHeadView != null) {
                listView.removeHeaderView(forumTabHeadView.getRootView());
            }
            if (topsV != null) {
                listView.removeHeaderView(topsV.getRootView());
            }
            // Forum mode stacks headV, the tab and sort bar, then the pinned posts;
            // forumTabHeadView must exist before initForum installs its listener.
            forumTabHeadView = new ForumTabHeadView(this);
            listView.addHeaderView(forumTabHeadView.getRootView());
            listView.addHeaderView(topsV.getRootView());
            initForum();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 4105://筛选
                    // The new selections replace the stored strings and are applied as params
                    // before the reload.
                    firstJsonStr = data.getStringExtra("firstJson");
                    secondJsonStr = data.getStringExtra("secondJson");
                    filterParams(false);
                    adapter.hideProgress();
                    adapter.refresh();
                    break;
                case 4104://发帖跳转
                    // The progress indicator is hidden before the reload for every handled request
                    // code.
                    adapter.hideProgress();
                    adapter.refresh();
                    break;
                case 4099://发商家圈子动态跳转
                case 4102:
                    adapter.hideProgress();
                    adapter.refresh();
                    break;
            }
        }
    }


    /**
     * Merges the keys of both selection strings into one object, the second string winning on a
     * shared key, then sets each as an adapter param, or as null when isClean. Example: first
     * {"a":"1"} and second {"a":"2","b":"3"} give a=2 and b=3. Both strings are parsed before any
     * param is set, so if either is not valid JSON, such as the initial empty string, org.json
     * throws and no params change.
     */
    public void filterParams(boolean isClean) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            org.json.JSONObject firstJson = new org.json.JSONObject(firstJsonStr);
            Iterator<String> it = firstJson.keys();
            while (it.hasNext()) {// 获取mapjson 的每个key
                String key = it.next();
                json.put(key, firstJson.optString(key));

            }
            org.json.JSONObject secondJson = new org.json.JSONObject(secondJsonStr);
            Iterator<String> secondIt = secondJson.keys();
            while (secondIt.hasNext()) {// 获取mapjson 的每个key
                String key = secondIt.next();
                json.put(key, secondJson.optString(key));

            }
            Iterator<String> jsonIt = json.keys();
            String key = null;
            while (jsonIt.hasNext()) {// 获取mapjson 的每个key
                key = jsonIt.next();
                String value = json.optString(key);
                adapter.param(key, isClean ? null : value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏透明背景
     */
    private void setTranBg() {
        // Transparent style: white back icon, text and action icons, a transparent divider and the
        // navi_fade_bg drawable behind the bar.
        iconNaviBack.setImageResource(R.drawable.pic);
        naviLine.setBackgroundColor(Color.alpha(0));
        naviBackText.setTextColor(0xFFffffff);
        navigatorBar.setBackgroundColor(Color.alpha(0));
        searchV.setImageResource(R.drawable.navi_icon_search_white);
        shareV.setImageResource(R.drawable.navi_icon_share_white);
        detailV.setImageResource(R.drawable.navi_icon_detail_white);
        navigatorBar.setBackground(navi_fade_bg);
    }

    /**
     * 设置导航栏白色背景
     */
    private void setWidthBg() {
        // Opaque style: navigator_bg bar colour, dark icons, navigator_action text and a list_line
        // divider.
        navigatorBar.setBackgroundColor(getResources().getColor(R.color.navigator_bg));
        iconNaviBack.setImageResource(R.drawable.navi_icon_back);
        int titleFClolor = getResources().getColor(R.color.navigator_bg);
        int actionFColor = getResources().getColor(R.color.white);
        searchV.setImageResource(R.drawable.navi_icon_search_f);
        shareV.setImageResource(R.drawable.navi_icon_share);
        detailV.setImageResource(R.drawable.navi_icon_detail);
        naviBackText.setTextColor(navigator_action);
        naviLine.setBackgroundColor(getResources().getColor(R.color.list_line));
    }

    /**
     * State of the float button slide: isSwitchShow is true while it is in view, the two -ing
     * flags mark a slide in progress, and isScrolling holds the latest scroll state. The guards
     * keep at most one slide running.
     */
    boolean isSwitchining = false;
    boolean isSwitchOuting = false;
    boolean isSwitchShow = true;
    boolean isScrolling = false;
    /**
     * Receives the tab index as msg.what: 1 attaches the member list adapter, any other value
     * attaches the feed adapter, and the list then jumps to its last header view.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                listView.setAdapter(pageAdapter);
            } else {
                listView.setAdapter(adapter);
            }
            listView.setSelection(listView.getHeaderViewsCount() - 1);
        }

        ;
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle slides the button back in, any other state slides it out; the end callbacks read
        // isScrolling to catch up with a change that came during a slide.
        if (scrollState == SCROLL_STATE_IDLE) {
            switchIn();
            isScrolling = false;
        } else {
            switchOut();
            isScrolling = true;
        }
    }

    public void switchIn() {
        // Skips when the button is already in view or a slide is running.
        if (isSwitchShow || isSwitchOuting || isSwitchining) {
            return;
        }
        isSwitchining = true;
        // Animates from -50dp to 0 and sets translationX to -3 times the value, so the button
        // moves from 150dp right of its place back into it over 300 ms. Example: at density 2,
        // 50dp is 100px, so it starts 300px to the right.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(), 50), 0);
        valueAnimator.setTarget(floatAdV);
        valueAnimator.setDuration(300).start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When it finishes, a scroll that started meanwhile sends it straight back out.
                isSwitchShow = true;
                isSwitchining = false;
                if (isScrolling) {
                    switchOut();
                }
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(floatAdV, -cVal * 3);
            }
        });
    }

    public void switchOut() {
        // Skips when the button is already out or a slide is running.
        if (!isSwitchShow || isSwitchOuting || isSwitchining) {
            return;
        }
        isSwitchOuting = true;
        // Mirror of switchIn: translationX goes from 0 to 3 times 50dp to the right over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -IUtil.dip2px(getActivity(), 50));
        valueAnimator.setTarget(floatAdV);
        valueAnimator.setDuration(300).start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = false;
                isSwitchOuting = false;
                // If scrolling stopped during the slide-out, the button comes back right away.
                if (!isScrolling) {
                    switchIn();
                }
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(floatAdV, -cVal * 3);
            }
        });
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // In circle mode the tab strip moves into tabs_box when tabs.isOutParent(offset) is true
        // or the first visible row is past the last header, and is put back by resetTabs
        // otherwise.
        if (isCircle) {
            if ((tabs.isOutParent(offset) || firstVisibleItem + 1 > listView.getHeaderViewsCount() - 1)) {
                tabs.tabsAddTo(tabsLayout);
            } else {
                tabs.resetTabs();
            }
        }
        // With the first visible row at index 2, the bar turns opaque once that row's top has
        // scrolled 152dp or more above the list top. Example: a top of -480px on a density 3
        // screen is 160dp, so setWidthBg runs; -300px is 100dp and the bar stays transparent.
        // Earlier rows keep it transparent, later rows keep it opaque.
        if (firstVisibleItem == 2) {
            View fristView = view.getChildAt(0);
            if (fristView != null) {
                int moreHeight = -fristView.getTop();
                if (IUtil.px2dip(BusinessListActivity.this, moreHeight) >= 152) {
                    setWidthBg();
                } else {
                    setTranBg();
                }
            }
        } else if (firstVisibleItem > 2) {
            setWidthBg();
        } else {
            setTranBg();
        }
    }

    @Override
    public void onTabChange(int postion) {
      // Sends the tab index as the message's what value; handler swaps the adapter when it
      // processes the message.
      handler.sendEmptyMessageAtTime(postion,100);
    }
}
