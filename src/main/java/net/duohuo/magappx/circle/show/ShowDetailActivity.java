/*
 * Shows one circle post with its comments: a cached request in initHead loads the post, and the
 * response fills a stack of header data views and the model, circle, share, collect and redPacket
 * fields. Below the headers, an IncludeEmptyAdapter pages the comments. Its refresh is overridden
 * to run initHead again, so every list refresh, event-bus refresh or applaud cancel also reloads
 * the header data. The navigator menu, bottom share, follow button and share callback all read the
 * fields set by initHead, so most of them return early until the first response has arrived.
 * Scrolling switches the navigator between a plain title and an author bar with avatar, badge and
 * follow button.
 */
package net.duohuo.magappx.circle.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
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
import net.duohuo.magappx.circle.TopicOptionCallBack;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowApplaudsDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentChoiceDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailAdvertisementDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadCircleDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailShareDataView;
import net.duohuo.magappx.circle.show.dataview.ShowGiveGiftDataView;
import net.duohuo.magappx.circle.show.dataview.ShowHotCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowInterestedDataView;
import net.duohuo.magappx.circle.show.dataview.ShowRewardDataView;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.circle.show.model.ShowDetailAdvertisementItem;
import net.duohuo.magappx.circle.show.model.ShowInterestedItem;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Registered under the "showView" scheme name, which matches the in-app link built for chat
 * sharing and collecting further down.
 */
@SchemeName("showView")
public class ShowDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, TopicOptionCallBack, ShowDetailHeadDataView.ShowCommentBox {

    /**
     * Post id, injected from the launching intent; it is sent as content_id with the detail,
     * comment, applaud and gift requests.
     */
    @Extra
    String id;
    /**
     * When present, the first comment request carries it as comment_id, and onLoadSuccess clears
     * it after the first successful page.
     */
    @Extra
    String comment_id;
    /**
     * Defaults to empty; any non-empty value makes onCreate jump the list to position 5 shortly
     * after layout.
     */
    @Extra(def = "")
    String jumpToComment;
    @BindColor(R.color.link)
    int link;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;
    ShowDetailHeadCircleDataView showDetailHeadCircleDataView;

    ShowRewardDataView showRewardDataView;
    ShowApplaudsDataView applaudsDataView;
    ShowDetailShareDataView showDetailShareDataView;
    ShowDetailAdvertisementDataView showDetailAdvertisementDataView;
    ShowGiveGiftDataView showGiveGiftDataView;
    ShowInterestedDataView showInterestedDataView;
    LookAllCommentDataView lookAllCommentDataView;
    ShowHotCommentDataView showHotCommentDataView;
    ShowCommentChoiceDataView commentChoiceDataView;
    NetParams netParams;
    IncludeEmptyAdapter adapter;
    /**
     * Raw "show" object from the last detail response; the report and delete actions read the user
     * id and post id from it.
     */
    JSONObject showJson;
    JSONArray rewardJson;
    ShowDetail model;
    Share share;
    CommentApplaudView commentApplaudView;
    CommentInfo commentInfo = new CommentInfo();
    /**
     * Holds the post's circle-manage value; only the exact string "true" adds the manage item to
     * the navigator menu.
     */
    private String isCircleManage;
    @Inject
    UserPreference preference;
    /**
     * Local follow state, flipped at once by attentionToNet and overwritten by every initHead
     * response.
     */
    private boolean isFans;

    /**
     * Red-packet object from the detail response, passed to the share configs and shown as the
     * floating hover image when it has a picture.
     */
    private JSONObject redPacket;
    private JSONObject replyRedPackJo;

    @BindView(R.id.manage)
    View manageV;
    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.comment)
    TextView commentV;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    ShowDetailHeadDataView headDataView;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;
    @BindView(R.id.attention)
    TextView textAttention;
    @BindView(R.id.navi_back_text)
    TextView textBack;
    @BindView(R.id.icons)
    FrescoImageView icons;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.share_red_pack)
    FrescoImageView shareRedPackFloatV;
    @Inject
    EventBus bus;

    Collect collect;
    private CircleItem circle;
    /**
     * Guards the scroll-to-bottom after the comment_id jump so it runs only the first time.
     */
    boolean isFirst = true;

    /**
     * Call order matters here: the header data views must exist before initHead's response
     * arrives, and the adapter must exist before any event or choice callback fires. The callbacks
     * only touch the adapter when they run, so creating it after they are registered still works.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);
        netParams = new NetParams(getBaseContext());
        setTitle(getResources().getString(R.string.title_default));
        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        // Hooks up the bottom bar's share, comment and applaud callbacks; they use the adapter
        // only when fired, after it has been created below.
        setCallBackComment();
        // Each listener is keyed by this class's simple name, and onDestroy unregisters the same
        // three keys.
        bus.registerListener("common_web_destory", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                initHead();
                return super.doInUI(event);
            }
        });

        bus.registerListener("clickAll", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("comment_delete", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        // The "more" menu needs both share and model, which only a successful initHead response
        // sets; a tap before that only shows a loading toast.
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share == null || model == null) {
                    showToast("数据加载中，请稍后再试...");
                    return;
                }
                // The post counts as the viewer's own when the author id equals the logged-in user
                // id; a missing author makes it false.
                boolean isSelf = model.getUser() == null ? false : Ioc.get(UserPreference.class).userId == model.getUser().getId();

                SafeJsonUtil.getBoolean(redPacket, "has_red_packet");

                // Every conditional item below passes null when its condition fails. Blacklist
                // needs a logged-in user who is not the author. The command-word item needs
                // ksw_app_key equal to "1". Add-red-packet needs login plus authorship or one of
                // the two red-packet permissions. Manage needs a global manager or circle manage
                // "true". Delete is only for the author.
                ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                        .setShare(share).setRedPacket(redPacket).setType(1).isSelf(isSelf)
                        .setShareType(1).setTypeValue(id).setCircleId("" + circle.id).setBlackId(model.getUser() == null ? null : "" + model.getUser().getId())
                        .appendPlatItems(MAG_SHARE.CONTENT).appendPlatItems(ShareConfig.plats)
                        .appendOtherItem(MAG_SHARE.REPORT)
                        .appendOtherItem(UserApi.checkLogin() && !isSelf ? MAG_SHARE.BLACKLIST : null)
                        .appendOtherItem("1".equals(Ioc.get(SiteConfig.class).ksw_app_key) ? MAG_SHARE.WORD_OF_COMMAND : null)
                        .appendOtherItem((isSelf || Ioc.get(UserPreference.class).isAllowAddRedpacket() || Ioc.get(UserPreference.class).isAllowAddThemeReplyRedpack()) && UserApi.checkLogin() ? MAG_SHARE.ADD_REDPACKET : null)
                        .appendOtherItem((preference.isManage || "true".equals(isCircleManage)) ? MAG_SHARE.MANAGE : null)
                        .appendOtherItem(MAG_SHARE.COLLECT)
                        .appendOtherItem(MAG_SHARE.REFRESH)
                        .appendOtherItem(MAG_SHARE.COPY)
                        .appendOtherItem(isSelf ? MAG_SHARE.DELETE : null)
                        .build();

                ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(getActivity(), shareConfig);
                shareDynamicPopWindow.setCollect(collect);
                shareDynamicPopWindow.setCallBack(new ShareDynamicPopWindow.CallBack() {
                    @Override
                    public void onRefresh() {
                        initHead();
                        listview.autoRefresh();
                    }

                    @Override
                    public void onReport() {
                        if (showJson == null) {
                            return;
                        }
                        // Reports the post, passing the author's id taken from the raw show JSON.
                        new ReportComp(getActivity(), showJson.getJSONObject("user").getString("id")).reportWshare(id);
                    }
                });
                shareDynamicPopWindow.setDeleteCallBack(new ShareDynamicPopWindow.DeleteCallBack() {
                    @Override
                    public void onDelete() {
                        // Deletion needs a confirm dialog; the activity closes only after the
                        // server reports success.
                        Ioc.get(IDialog.class).showDialog(ShowDetailActivity.this, "提示", "确定删除？", new DialogCallBack() {
                            @Override
                            public void onClick(int whichButton) {
                                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                    Net net = Net.url("http://app.site.example/mag/circle/v1/Show/showDel");
                                    net.param("id", showJson.getString("id"));
                                    net.get(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                showToast("删除成功");
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                    }
                });
                shareDynamicPopWindow.setManageCallBack(new ShareDynamicPopWindow.ManageCallBack() {
                    @Override
                    public void onManage() {
                        ManageComp.manageShow(getActivity(), id);
                    }
                });
                shareDynamicPopWindow.showContentShareTips();
                shareDynamicPopWindow.show(getActivity());
            }
        });
        // Headers are added in a fixed order, and the hard-coded list positions 5 and 9 used for
        // jumping to comments count rows in this order.
        listview.setBackgroundResource(R.color.white);

        headDataView = new ShowDetailHeadDataView(getActivity());
        showRewardDataView = new ShowRewardDataView(this);
        applaudsDataView = new ShowApplaudsDataView(this);
        showDetailShareDataView = new ShowDetailShareDataView(getActivity());
        // Sharing from the share header reports the share to the server through shareRedCallNet.
        showDetailShareDataView.setOpenTaskCallBack(new ShowDetailShareDataView.OpenTaskCallBack() {
            @Override
            public void onOpenTaskCallBack() {
                shareRedCallNet();
            }
        });
        showDetailAdvertisementDataView = new ShowDetailAdvertisementDataView(getActivity());
        showGiveGiftDataView = new ShowGiveGiftDataView(getActivity());

        showInterestedDataView = new ShowInterestedDataView(getActivity());
        showDetailHeadCircleDataView = new ShowDetailHeadCircleDataView(getActivity());
        lookAllCommentDataView = new LookAllCommentDataView(this);
        showHotCommentDataView = new ShowHotCommentDataView(this);

        commentChoiceDataView =new ShowCommentChoiceDataView(this);
        // Seeds the comment sort/filter bar with the value 2 before its callback is set.
        commentChoiceDataView.setData(2);

        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
                // Each choice changes one request parameter and reloads from the first page; the
                // overridden refresh also reloads the post header.
                adapter.param("poster", isPoster);
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {
                // The hot option always sets sort to "hot", whatever boolean it receives.
                adapter.param("sort", "hot");
                adapter.refresh();
            }

            @Override
            public void order(boolean isAsc) {
                adapter.param("sort", isAsc ? "asc" : "desc");
                adapter.refresh();
            }
        });
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(showRewardDataView.getRootView());
        listview.addHeaderView(applaudsDataView.getRootView());
        listview.addHeaderView(showDetailShareDataView.getRootView());
        listview.addHeaderView(showDetailAdvertisementDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(showGiveGiftDataView.getRootView());
        listview.addHeaderView(showInterestedDataView.getRootView());
        listview.addHeaderView(showDetailHeadCircleDataView.getRootView());
        listview.addHeaderView(showHotCommentDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(commentChoiceDataView.getRootView());
        listview.addFooterView(lookAllCommentDataView.getRootView());
        // The 300 ms delay lets the headers lay out before the list jumps to row 5.
        if (!TextUtils.isEmpty(jumpToComment)) {
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.setSelection(5);
                }
            }, 300);
        }
        // Starts the detail request before the adapter exists; the response handler never touches
        // the adapter, so this order is allowed.
        initHead();
        adapter = new IncludeEmptyAdapter(getActivity(), "http://app.site.example/mag/circle/v2/show/showCommentv2", "comment") {
            @Override
            public void refresh() {
                // Reloads the header data each time the comment list is refreshed, so counts and
                // applaud state stay in step with the comments.
                initHead();
                super.refresh();
            }
        };
        // Passes the shared CommentInfo and the list view into the adapter under named keys, and
        // the hot-comment header shares the same adapter.
        adapter.set("commenttag", commentInfo);
        adapter.set("listView", listview);
        showHotCommentDataView.setAdapter(adapter);
        adapter.set(adapter.EMPTY_KEY_HINT, "暂无回复");
        adapter.set(adapter.EMPTY_KEY_PIC, R.drawable.exception_no_comment);

        adapter.param("content_id", id);
        // Asks the server to include a specific comment; onLoadSuccess removes this parameter
        // after the first successful page, so later pages and refreshes load normally.
        if (!TextUtils.isEmpty(comment_id)) {
            adapter.param("comment_id", comment_id);
        }
        adapter.addOnLoadSuccessCallBack(this);
        listview.setAdapter(adapter);
        // Loads the first comment page; setAutoLoad then fetches further pages as the list is
        // scrolled.
        adapter.next();
        listview.setAutoLoad();

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // i is the first visible position. At position 2 the row's top offset decides: with a
            // header height of 300 px and 10 dp = 30 px, a top of -330 or less shows the author
            // bar. Beyond 2 the author bar always shows, and before 2 the plain title does.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 2) {
                    View child = absListView.getChildAt(0);
                    if (child != null) {
                        int top = child.getTop();

                        if (-top >= (headDataView.getViewHeight() + IUtil.dip2px(getActivity(), 10))) {
                            setWidthBg();
                        } else {
                            setTranBg();
                        }
                    }
                } else if (i > 2) {
                    setWidthBg();
                } else {
                    setTranBg();
                }
            }
        });

        showGiveGiftDataView.setOnGiftViewListener(new ShowGiveGiftDataView.OnGiftViewListener() {
            @Override
            public void onGiftViewListener() {
                // Reloads the post after a gift is given so the gift header and counts update.
                initHead();
            }
        });
    }

    /**
     * Tells the server a share happened, with type 1, this post id and its circle id. It does
     * nothing before the first detail response and shows no progress. The response is ignored.
     */
    public void shareRedCallNet() {
        if (model == null) {
            return;
        }
        Net net = Net.url(API.Common.shareCallBack);
        net.param("type", 1);
        net.param("type_value", id);
        net.param("circle_id", circle.id);
        net.showProgress(false);
        net.get(new Task() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    /**
     * Plain navigator state: default title at 18 sp, "返回" back text, and the author avatar, badge,
     * follow button and head box all hidden.
     */
    private void setTranBg() {
        naviTitle.setVisibility(View.VISIBLE);
        this.setTitle(getResources().getString(R.string.title_default));
        naviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        naviTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.navigator_title));
        textBack.setText("返回");
        icons.setVisibility(View.GONE);
        headTag.setVisibility(View.GONE);
        textAttention.setVisibility(View.GONE);
        findViewById(R.id.head_box).setVisibility(View.GONE);
    }

    /**
     * Author navigator state, skipped until model is loaded. The avatar image is only loaded when
     * it turns visible, so repeated scroll events do not reload it. The name uses the VIP colour
     * for VIP users, and the follow button is hidden on the viewer's own post.
     */
    private void setWidthBg() {
        if (model != null) {
            icons.setCircle(getResources().getColor(R.color.navigator_bg));
            icons.asCircle();
            if (icons.getVisibility() != View.VISIBLE) {
                icons.setVisibility(View.VISIBLE);
                icons.loadView(model.getUser().getHead(), R.color.image_def, true);
            }
            if (TextUtils.isEmpty(model.getUser().getCertPicUrl())) {
                headTag.setVisibility(View.GONE);
            } else {
                headTag.setVisibility(View.VISIBLE);
                headTag.loadView(model.getUser().getCertPicUrl(), R.color.image_def);
            }
            setTitle(model.getUser().getName());
            findViewById(R.id.head_box).setVisibility(View.VISIBLE);
            naviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            naviTitle.setTextColor(model.getUser().getIsVip() ? SafeJsonUtil.parseColor(model.getUser().getVipNameColor()) : ContextCompat.getColor(getActivity(), R.color.navigator_title));
            int userId = Ioc.get(UserPreference.class).getUserId();
            User user = model.getUser();
            if (user != null) {
                textAttention.setVisibility(user.getId() == userId ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Picks one of three follow-button styles. With a white navigator background, the text and
     * frame change with the follow state. Otherwise, a white action colour gives white text on one
     * frame and any other colour uses that action colour on a second frame, whatever the follow
     * state.
     */
    public void openState(boolean isFans) {
        textAttention.setText(isFans ? "已关注" : "关注");
        if ("FFFFFF".equals(getResources().getString(R.string.navigator_bg))) {
            textAttention.setTextColor(isFans ? this.getResources().getColor(R.color.black_n) : white);
            textAttention.setBackgroundResource(isFans ? R.drawable.bg_round_link_frame_n : R.drawable.bg_round_link_frame_l);
        } else {
            if (getResources().getColor(R.color.navigator_action) == Color.parseColor("#ffffff")) {
                textAttention.setTextColor(white);
                textAttention.setBackgroundResource(R.drawable.bg_round_link_frame);
            } else {
                textAttention.setTextColor(getResources().getColor(R.color.navigator_action));
                textAttention.setBackgroundResource(R.drawable.bg_round_link_frame_extra);
            }
        }
    }

    /**
     * Not logged in opens the login screen. Following happens at once, while unfollowing needs a
     * confirm dialog first.
     */
    @OnClick(R.id.attention)
    public void attionV(View view) {
        if (model == null) {
            return;
        }
        if (UserApi.checkLogin()) {
            if (!isFans) {
                attentionToNet("http://app.site.example/mag/user/v1/UserRelation/fansAdd", false);
            } else {
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "是否取消关注好友?", new DialogCallBack() {
                    @Override
                    public void onClick(int whichButton) {
                        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                            attentionToNet("http://app.site.example/mag/user/v1/UserRelation/removeRelation", true);
                        }
                    }
                });
            }
        } else {
            UrlSchemeProxy.login(getActivity()).go();
        }
    }

    /**
     * Flips isFans and both follow buttons immediately, without waiting for the response, whose
     * result is not used. remove_his carries the toggle argument: false for follow, true for
     * unfollow.
     */
    public void attentionToNet(String urlStr, boolean toggle) {
        isFans = !isFans;
        Net net = Net.url(urlStr);
        net.param("remove_his", toggle);
        net.param("user_id", model.getUser().getId());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                result.success();
            }
        });
        openState(isFans);
        headDataView.openState(isFans);
    }

    /**
     * Cached POST for the post detail. A failed response or a missing "show" object leaves every
     * field and view as it was.
     */
    private void initHead() {
        Net net = Net.url("http://app.site.example/mag/circle/v1/Show/showViewv2");
        net.cache();
        net.param("content_id", id);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                showJson = result.json().getJSONObject("show");
                rewardJson = result.json().getJSONArray("reward");
                if (showJson == null) {
                    return;
                }
                // Copies the top-level is_open_share flag into the show JSON before it is parsed,
                // so it ends up in the ShowDetail model.
                showJson.put("is_open_share", result.json().getBoolean("is_open_share"));
                replyRedPackJo = SafeJsonUtil.getJSONObject(result.json(), "reply_red_packet");
                model = JSON.parseObject(showJson.toJSONString(), ShowDetail.class);
                model.setRed_packet(SafeJsonUtil.getJSONObject(result.json(), "red_packet"));
                model.setReplyTaskRedPacket(SafeJsonUtil.getJSONObject(result.json(), "reply_task_red_packet"));
                // setDataComment copies the redPacket field as it stands at this point; that field
                // is only reassigned from this response further down.
                setDataComment();
                commentInfo.isApplaud = model.isApplaud();
                // Bottom-bar summary text built from the server count, for example 12 gives
                // "已有12条回复".
                commentInfo.commentText = "已有" + model.getCommentCount() + "条回复";
                commentInfo.notifyChange();

                model.setRed_packet(SafeJsonUtil.getJSONObject(result.json(), "red_packet"));
                model.setReleaseReward(SafeJsonUtil.getJSONArray(result.json(), "release_reward"));
                model.setReplyRedPacket(replyRedPackJo);

                isCircleManage = model.getCircleManage();
                isFans = model.isFans();
                openState(model.isFans());

                showRewardDataView.set("reason", model.getReason());
                showRewardDataView.set("reward_types", showJson.getJSONArray("reward_types"));
                // The reward header is removed unless reward_open_status is 1; no later response
                // adds it back.
                if (model.getReward_open_status() != 1) {
                    listview.removeHeaderView(showRewardDataView.getRootView());
                }
                circle = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), CircleItem.class);
                model.setCircle(circle);

                // Switches the head view to the pintu layout when the circle's style_type is
                // "pintu"; other styles leave its current type.
                if (result.json().getJSONObject("circle").getString("style_type").equals("pintu")) {
                    headDataView.type("pintu");
                }
                headDataView.setData(model);
                headDataView.setShowHeadListener(new ShowDetailHeadDataView.ShowHeadListener() {
                    @Override
                    public void attentionClick(boolean isFans) {
                        ShowDetailActivity.this.isFans = isFans;
                        openState(isFans);
                    }
                });
                redPacket = SafeJsonUtil.getJSONObject(result.json(), "red_packet");
                model.setRed_packet(redPacket);
                // Shows the floating red-packet image only when the response gives a hover
                // picture. Tapping it clicks the navigator action, which opens the same menu as
                // the "more" button.
                if (!TextUtils.isEmpty(SafeJsonUtil.getString(redPacket, "red_packet_hover_pic"))) {
                    shareRedPackFloatV.setAnim(true);
                    shareRedPackFloatV.loadView(SafeJsonUtil.getString(redPacket, "red_packet_hover_pic"), R.color.image_def);
                    shareRedPackFloatV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.navi_action).performClick();
                        }
                    });
                }

                showDetailShareDataView.setData(model);
                applaudsDataView.setData(model);

                // The circle header is shown only when the interest list is non-empty and the
                // circle has a name; a missing interest array leaves both headers unchanged.
                if (result.json().getJSONArray("interest") != null) {
                    List<ShowInterestedItem> interestedItems = JSON.parseArray(result.json().getJSONArray("interest").toJSONString(), ShowInterestedItem.class);
                    showInterestedDataView.setData(interestedItems);
                    if (!TextUtils.isEmpty(model.getCircle().getName())) {
                        showDetailHeadCircleDataView.setData((interestedItems != null && interestedItems.size() > 0) ? circle : null);
                    } else {
                        showDetailHeadCircleDataView.setData(null);
                    }
                }
                JSONObject giftObj = result.json().getJSONObject("gift");
                giftObj.put("to_user_id", model.getUser().getId());
                giftObj.put("id", id);
                // The gift header is shown only when is_open_gift is exactly "1"; setData(null)
                // hides it. The gift object first gets the author id and the post id added.
                if (!TextUtils.isEmpty(giftObj.getString("is_open_gift")) && "1".equals(giftObj.getString("is_open_gift"))) {
                    showGiveGiftDataView.setData(giftObj);
                } else {
                    showGiveGiftDataView.setData(null);
                }

                if (result.json().getJSONArray("ads") != null) {
                    List<ShowDetailAdvertisementItem> ads = JSON.parseArray(result.json().getJSONArray("ads").toJSONString(), ShowDetailAdvertisementItem.class);
                    showDetailAdvertisementDataView.setData(ads);
                }
                if (model.getUser() != null) {
                    // Stores the author's id in the cache under the "ISHOUSE" key.
                    CacheUtils.putInt(ShowDetailActivity.this, "ISHOUSE", model.getUser().getId());
                }

                // Share data for the navigator menu; its chat link is the in-app "showView" scheme
                // with this post's id.
                share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
                share.platforms = "ALL";
                share.shareType = share.shareChat;
                share.typeText = "";
                share.toChatUrl = UrlScheme.appcode + "://showView?id=" + id;

                collect = new Collect();
                collect.setPic(share.pic);
                collect.setUserId(showJson.getJSONObject("user").getString("id"));
                collect.setTitle(share.title);
                collect.setPic(share.pic);
                // Collect entries are keyed as "show_" plus the post id, for example "show_42".
                collect.setKey("show_" + id);
                collect.setCatName(result.json().getJSONObject("circle").getString("name"));
                collect.setLink(UrlScheme.appcode + "://showView?id=" + id);

                List<RewardInfo> rewardInfos = JSON.parseArray(rewardJson.toJSONString(), RewardInfo.class);
                showRewardDataView.setData(rewardInfos);
            }
        });
    }

    /**
     * Wires the bottom bar: sharing goes to bottomShareClick, a posted comment refreshes the list
     * and adds 1 to the count, and cancelling an applaud reloads the header.
     */
    private void setCallBackComment() {
        initShare();
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String pic) {
                adapter.refresh();
                commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                commentApplaudView.notifyChange();
            }
        });

        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isCancel) {
                if (isCancel) {
                    initHead();
                }
            }
        });

    }

    /**
     * Fills the shared CommentInfo with the endpoints, the content_id key and value, and the
     * counts from the model, then binds it to the bottom bar. It must run after model is set.
     */
    private void setDataComment() {
        commentInfo.setCommentUrl("http://app.site.example/mag/circle/v2/show/contentAddComment");
        commentInfo.addCommentExtra("content_id", id);
        commentInfo.setApplaudAddUrl("http://app.site.example/mag/circle/v1/show/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("http://app.site.example/mag/circle/v1/show/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setApplaudCount(model.getApplaudCount());
        commentInfo.setCommentCount(model.getCommentCount());
        commentInfo.setCommentApplaudAddUrl("http://app.site.example/mag/circle/v1/show/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("http://app.site.example/mag/circle/v1/show/cancelApplaudComment");
        commentInfo.redPacket = redPacket;
        commentInfo.replyRedPacket = replyRedPackJo;

        commentApplaudView.setData(commentInfo);

    }

    /**
     * With no comments it opens the composer instead. If the list holds only headers and footers,
     * it jumps using getBottom() as the position. Otherwise it jumps to row 9 in the header order.
     */
    @OnClick(R.id.comment)
    public void commentLocation() {
        if (commentInfo.getCommentCount() == 0) {
            commentClick();
        } else if (listview.getHeaderViewsCount() + listview.getFooterViewsCount() == listview.getCount()) {
            listview.setSelection(listview.getBottom());
        } else {
            listview.setSelection(9);
        }
    }

    @OnClick(R.id.reply_view)
    @Override
    public void commentClick() {
        // The composer opens only after login succeeds.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent i = new Intent(getActivity(), CommonCommentActivity.class);
                i.putExtra("uploadType", "1");
                i.putExtra("picupload", "open");
                if (model != null && model.getUser() != null) {
                    i.putExtra("hint", "回复" + model.getUser().getName() + ":");
                }
                // The composer reports back through this static callback, so it must be set before
                // the activity starts; the comment is posted from here, not by the composer.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String content_id, String users, int pic_type, RichContent.Pic pic) {
                        UserPreference preference = Ioc.get(UserPreference.class);
                        Net net = Net.url("http://app.site.example/mag/circle/v2/show/contentAddComment");
                        net.param("content", TextFaceUtil.addALabel(content));
                        net.param("content_id", id);
                        // pic_type 1 sends the ids passed in content_id as pics. pic_type 2 sends
                        // a video id with its thumbnail id as pics, and only when pic is non-null.
                        if (pic_type == 1) {
                            net.param("pics", content_id);
                        }
                        if (pic_type == 2 && pic != null) {
                            net.param("video", pic.videoAid);
                            net.param("pics", pic.thumbAid);
                        }
                        // The auth token is added only when the partner key string resource is not
                        // empty.
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }
                        if (!TextUtils.isEmpty(users)) {
                            net.param("users", users);
                        }
                        netParams.setNetParams(net);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result res) {
                                // On success the new comment is added to the list and the view
                                // scrolls to the end. The saved draft text and @-user list in the
                                // cache are cleared, the count rises by 1, and a reply red-packet
                                // popup opens when the comment carries a reply_redpacket_key.
                                if (res.success()) {
                                    Comment comment = SafeJsonUtil.parseBean(res.json().getString("comment"), Comment.class);
                                    adapter.add(comment);
                                    listview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.smoothScrollToPosition(listview.getBottom());
                                        }
                                    }, 100);
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                    commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                    commentApplaudView.notifyChange();
                                    if (!TextUtils.isEmpty(SafeJsonUtil.getString(comment.getReplyRedpacketJo(), "reply_redpacket_key"))) {
                                        new CommentRedPacketPopupWindow(getActivity(), comment.getReplyRedpacketJo(), 1).show(getActivity());
                                    }
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(i);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    @OnClick({R.id.head_icon, R.id.navi_title})
    public void onClick() {
        // A tap is ignored while the title text is exactly "详情". Otherwise it opens the author's
        // home page once model is loaded.
        if ("详情".equals(naviTitle.getText())) {
            return;
        }
        if (model != null) {
            UrlSchemeProxy.userHome(getActivity()).userId(model.getUser().getId()).go();
        }
    }

    public void initShare() {
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
            @Override
            public void shareClick() {
                bottomShareClick();
            }
        });
    }

    /**
     * Builds a fresh Share from the model's sharedata, which shadows the share field. The
     * resulting menu has only the platform items and none of the report, manage or delete entries.
     */
    public void bottomShareClick() {
        if (model == null || model.getSharedata() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        Share share = new Share();

        share.platforms = "ALL";
        share.type = 0;
        share.pic = model.getSharedata().getPicurl();
        share.title = model.getSharedata().getTitle();
        share.description = model.getSharedata().getDes();
        share.url = model.getSharedata().getLinkurl();
        share.shareType = share.shareChat;
        share.typeText = "";
        share.toChatUrl = UrlScheme.appcode + "://showView?id=" + id;
        ShareConfig shareConfig = ShareConfig.newBuilder(getActivity()).setShare(share).setRedPacket(redPacket).setShareType(1)
                .setType(1).setTypeValue(id).setCircleId("" + circle.id)
                .appendPlatItems(MAG_SHARE.CONTENT).appendPlatItems(ShareConfig.plats).build();

        new ShareDynamicPopWindow(getActivity(), shareConfig).show(getActivity());
    }

    /**
     * Runs after each comment page load; empty tasks or tasks without a result are ignored.
     */
    @Override
    public void onLoadSuccess(Task task, int count) {
        if (task == null || task.getResult() == null) {
            return;
        }
        // Something that deletes a comment leaves an isDelete mark in the adapter. The count then
        // drops by 1 without going below 0 (3 becomes 2, 0 stays 0), and the mark is cleared so
        // the drop happens once.
        if ((String) adapter.get("isDelete") != null) {
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }
        // Only a successful load with count 1 updates the lzl flag and the hot comments, and drops
        // the comment_id parameter so later loads do not target that comment again.
        if (count == 1 && task.getResult().success()) {
            adapter.set("is_open_comment_lzl", SafeJsonUtil.getString(task.getResult().json(), "is_open_comment_lzl"));
            showHotCommentDataView.setData(SafeJsonUtil.parseList(task.getResult().json().getString("hot_list"), Comment.class));
            adapter.param("comment_id", null);
            JSONArray items = task.getResult().getList();
            if (items == null || items.size() <= 0) {
                lookAllCommentDataView.setData(false);
            } else if (!TextUtils.isEmpty(comment_id)) {
                comment_id = null;
                lookAllCommentDataView.setData(true);
                if (isFirst) {
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.smoothScrollToPosition(listview.getBottom());
                            isFirst = false;
                        }
                    });
                }
            } else {
                lookAllCommentDataView.setData(false);
            }

        }
    }

    /**
     * Removes the three event-bus listeners by the same keys used in onCreate and releases the
     * advertisement header.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bus != null) {
            bus.unregisterListener("common_web_destory", this.getClass().getSimpleName());
            bus.unregisterListener("clickAll", this.getClass().getSimpleName());
            bus.unregisterListener("comment_delete", this.getClass().getSimpleName());
        }
        if (showDetailAdvertisementDataView != null) {
            showDetailAdvertisementDataView.release();
        }
    }

    /**
     * Requests from the head view reuse the bottom-bar actions: comment, share, and the gift
     * header's icon click when that header exists.
     */
    @Override
    public void onOpenCommonComment() {
        commentClick();
    }

    @Override
    public void onOpenSharePopWindow() {
        bottomShareClick();
    }

    @Override
    public void onOpenGifPopWindow() {
        if (showGiveGiftDataView != null) {
            showGiveGiftDataView.iconClick();
        }
    }

}
