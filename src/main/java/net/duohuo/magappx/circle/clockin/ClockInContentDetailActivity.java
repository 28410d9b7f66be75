/*
 * Shows one clock-in post: a header with the post, an empty-comments placeholder, a server-paged
 * comment list and a footer about viewing all comments. onCreate wires the bus listener, the
 * more-actions menu and the list decorations, then starts three things: initHead fetches the post,
 * initAdapter starts comment paging and setDataComment configures the bottom comment/applaud bar.
 * initHead fills shared state (showJson, share, collect and commentInfo, which the adapter and bar
 * also hold) that later actions read, so the menu refuses to open until share is set. When opened
 * with a comment_id, the first page is requested around that comment and the list jumps down once.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentHeadDetailDataview;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailSecondEmptyDataView;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("punchCardContentView")
public class ClockInContentDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.manage)
    View manageV;
    ClockInContentHeadDetailDataview headDataView;
    DataPageAdapter adapter;
    ShowDetailSecondEmptyDataView showDetailSecondEmptyDataView;
    /**
     * One instance is shared by the adapter (under "commenttag") and the comment bar. initHead
     * updates its applaud flag and count text and then calls notifyChange, so both see the new
     * values.
     */
    CommentInfo commentInfo = new CommentInfo();


    @Extra
    String id;


    /**
     * The "show" object of the latest successful header load, null until then. The report action
     * reads the post author's id from it.
     */
    JSONObject showJson;
    boolean isFans;
    @Inject
    EventBus bus;


    LookAllCommentDataView lookAllCommentDataView;

    /**
     * Set only by initHead after a successful load; while null, the more-actions menu only shows a
     * wait message.
     */
    Share share;

    /**
     * Cleared to null in onLoadSuccess once a first page with comments has loaded for it, so later
     * refreshes are no longer treated as a linked-comment view.
     */
    @Extra
    String comment_id;

    @Inject
    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);

        setTitle(getResources().getString(R.string.title_default));
        // Any "clickAll" event reloads the comment list. The listener is keyed by the class's
        // simple name, and onDestroy removes it under that same key.
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (share == null) {
                    showToast("数据加载中，请稍后再试...");
                    return;
                }

                final SharePopWindow sharePopWindow = new SharePopWindow(getActivity());

                sharePopWindow.setClockinStyle();
                sharePopWindow.setCallBack(new SharePopWindow.CallBack() {
                    @Override
                    public void onCard() {
                    }

                    @Override
                    public void onRefresh() {
                        // Refresh reloads the header through initHead and restarts the comment
                        // list via autoRefresh.
                        initHead();
                        listview.autoRefresh();
                    }

                    @Override
                    public void onReport() {
                        // The report targets the post author's id, taken from showJson, and the
                        // post id.
                        ReportComp reportComp = new ReportComp(getActivity(), showJson.getJSONObject("user").getString("id"));
                        reportComp.Clokin(id);
                    }

                    @Override
                    public void onShareSuccess(String type) {

                    }
                });
                sharePopWindow.hideCopyLink();

                sharePopWindow.showTitle();
                sharePopWindow.showWordOfCommand();
                sharePopWindow.setTitle("更多操作");
                // The manage entry is wired only when the user preference marks the user as a
                // manager.
                if (preference.isManage) {
                    sharePopWindow.setManageCallBack(new SharePopWindow.ManageCallBack() {
                        @Override
                        public void onManage() {
                            ManageComp.managePunchCard(getActivity(), id);
                        }
                    });
                }
                sharePopWindow.show(getActivity());
            }
        });
        listview.setBackgroundResource(R.color.grey_bg);
        headDataView = new ClockInContentHeadDetailDataview(getActivity());
        showDetailSecondEmptyDataView = new ShowDetailSecondEmptyDataView(this);
        lookAllCommentDataView = new LookAllCommentDataView(this);
        // Header order matters: the post header comes first, followed by the empty placeholder
        // that onLoadSuccess removes once comments exist.
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(showDetailSecondEmptyDataView.getRootView());
        listview.addFooterView(lookAllCommentDataView.getRootView());
        // The header request and the first comment page are started back to back; neither waits
        // for the other to finish.
        initHead();

        // A non-empty comment_id makes the first page load around that comment.
        initAdapter(!TextUtils.isEmpty(comment_id));
        setDataComment();

    }

    /**
     * Builds the paged adapter on the showComment endpoint, reading list key "comment". next()
     * issues the first page request before the adapter is attached to the list. goLook adds
     * comment_id, and onLoadSuccess removes that parameter after a successful page 1, so only the
     * first load is anchored to the comment.
     */
    private void initAdapter(boolean goLook) {
        adapter = new DataPageAdapter(getActivity(), "http://app.forum.example/mag/circle/v1/PunchCard/showComment", "comment");
        adapter.set("commenttag", commentInfo);
        adapter.param("content_id", id);
        if (goLook) {
            adapter.param("comment_id", comment_id);
        }
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listview.setAdapter(adapter);
    }


    Collect collect;

    /**
     * Loads the post with the request's cache enabled. A failed result or a missing "show" object
     * leaves all state untouched. On success it parses ShowDetail, attaches the circle, updates
     * commentInfo, fills the header, stores the author id under "ISHOUSE" and rebuilds share and
     * collect. It runs again on menu refresh and after an applaud is added.
     */
    private void initHead() {
        Net req = Net.url("http://app.forum.example/mag/circle/v1/PunchCard/contentView");
        req.cache();
        req.param("content_id", id);
        req.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                showJson = result.json().getJSONObject("show");
                if (showJson == null) {
                    return;
                }
                ShowDetail showDetail = JSON.parseObject(showJson.toJSONString(), ShowDetail.class);

                isFans = showDetail.isFans();

                CircleItem circleItem = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), CircleItem.class);
                showDetail.setCircle(circleItem);


                commentInfo.isApplaud = showDetail.isApplaud();
                // The comment count is spliced between the two literal parts; for example, a count
                // of 5 is placed right after the first part.
                commentInfo.commentText = "已有" + showDetail.getCommentCount() + "条评论,参与互动";
                commentInfo.notifyChange();
                headDataView.setData(showDetail);

                if (showDetail.getUser() != null) {
                    CacheUtils.putInt(ClockInContentDetailActivity.this, "ISHOUSE", showDetail.getUser().getId());
                }


                share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
                // Sharing is opened to all platforms, and the share type is copied from the parsed
                // shareChat value.
                share.platforms = "ALL";
                share.shareType = share.shareChat;
                share.typeText = "";


                collect = new Collect();
                collect.setPic(share.pic);
                collect.setUserId(showJson.getJSONObject("user").getString("id"));
                collect.setTitle(share.title);
                collect.setPic(share.pic);
                // For id 42 the collect key is "checkin_42", and the link is the app scheme
                // followed by punchCardContentView?id=42, the same scheme name this screen
                // declares.
                collect.setKey("checkin_" + id);
                collect.setCatName(result.json().getJSONObject("circle").getString("name"));
                collect.setLink(net.duohuo.magappx.UrlScheme.appcode + "://punchCardContentView?id="
                        + id);

            }
        });
    }


    /**
     * Points the shared commentInfo at the clock-in comment and applaud endpoints keyed by
     * content_id=id and binds it to the comment bar. Afterwards it hides the comment_view and
     * share_icon views.
     */
    private void setDataComment() {
        CommentApplaudView commentApplaud = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        commentInfo.setCommentUrl("http://app.forum.example/mag/circle/v1/PunchCard/contentAddComment");
        commentInfo.addCommentExtra("content_id", id);

        commentInfo.setApplaudAddUrl("http://app.forum.example/mag/circle/v1/PunchCard/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("http://app.forum.example/mag/circle/v1/PunchCard/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);

        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setCommentApplaudAddUrl("http://app.forum.example/mag/circle/v1/PunchCard/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("http://app.forum.example/mag/circle/v1/PunchCard/cancelApplaudComment");

        commentApplaud.setData(commentInfo);
        commentApplaud.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isApplaud) {
                // Only adding an applaud reloads the header, which picks up the new applaud state
                // and count; cancelling triggers nothing here.
                if (isApplaud) {
                    initHead();
                }
            }
        });
        commentApplaud.setCommentCallBack(new CommentActivity.CommentCallBack() {

            @Override
            public void onCommentSuccess(String comment, String users) {
                // A comment posted from the bar reloads the list from the first page.
                adapter.refresh();
            }
        });
        findViewById(R.id.comment_view).setVisibility(View.GONE);
        findViewById(R.id.share_icon).setVisibility(View.GONE);
    }


    /**
     * Runs only after login. It sets CommonCommentActivity's static callback and opens that
     * screen; the callback then posts the comment itself. The argument named times is sent as the
     * content, and a non-empty comment argument is sent as users.
     */
    @OnClick(R.id.comment)
    public void commentClick() {
        UserApi.afterLogin(ClockInContentDetailActivity.this, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                Intent inten = new Intent(getActivity(), CommonCommentActivity.class);
                inten.putExtra("uploadType", "1");
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String times, String content, final String comment, int type,
                                                 final RichContent.Pic pic) {
                        UserPreference userPreference = Ioc.get(UserPreference.class);
                        Net net = Net.url("http://app.forum.example/mag/circle/v1/PunchCard/contentAddComment");
                        net.param("content", times);
                        net.param("content_id", id);
                        if (!TextUtils.isEmpty(comment))
                            net.param("users", comment);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    // On success the cached draft text is reset to an empty string
                                    // and the cached at-users list to an empty JSON array before
                                    // the list reloads.
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers,
                                            new JSONArray().toJSONString());
                                    adapter.refresh();
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(inten);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when bus was never injected.
        if (bus != null) {
            bus.unregisterListener("clickAll", getClass().getSimpleName());
        }
    }

    /**
     * Ensures the jump to the linked comment happens only once per screen instance.
     */
    boolean isFirst = true;

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task == null || task.getResult() == null) {
            return;
        }
        if (page == 1 && task.getResult().success()) {
            JSONArray array = task.getResult().getList();
            // The linked comment is only requested for the first load
            adapter.param("comment_id", null);
            // With comments, the placeholder header is removed. Without any, the placeholder gets
            // "yes" and the footer gets false.
            if (array != null && array.size() > 0) {
                listview.removeHeaderView(showDetailSecondEmptyDataView.getRootView());
                // When the page was requested for a linked comment, comment_id is cleared, the
                // footer is set to true, and on the first such load the list is scrolled down.
                if (!TextUtils.isEmpty(comment_id)) {
                    comment_id = null;
                    lookAllCommentDataView.setData(true);
                    if (isFirst) {
                        listview.setSelection(listview.getBottom());
                        isFirst = false;
                    }

                } else {
                    lookAllCommentDataView.setData(false);
                }

            } else {
                showDetailSecondEmptyDataView.setData("yes");
                lookAllCommentDataView.setData(false);
            }
        }
    }
}
