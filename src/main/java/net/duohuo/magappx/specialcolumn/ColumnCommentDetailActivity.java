/*
 * Shows one column comment at the top and a paged list of its replies, and lets the user post a
 * reply to it. onCreate parses the headComment extra into commentDetail and builds the header
 * views. It then sets up the adapter with the comment id and the reply endpoints, and loads the
 * first page. When that first page loads, the header is redrawn from the server's own copy of the
 * comment. Tapping the reply bar requires login, then opens CommonCommentActivity, whose static
 * callback posts the reply to the URL held in commentInfo and refreshes the list. So
 * setVideoDataComment must have run before any click.
 */
package net.duohuo.magappx.specialcolumn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.CommentDetailDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentDetailChoiceDataView;
import net.duohuo.magappx.circle.show.model.CommentDetail;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.dataview.ColumnCommentDetailDataView;

/**
 * 专栏评论详情页（评论的回复列表）
 */
public class ColumnCommentDetailActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.comment)
    TextView commentV;


    /**
     * JSON of the comment whose replies are listed, passed in as an intent extra; onCreate parses
     * it into commentDetail, and the code treats a null result as possible.
     */
    @Extra
    String headComment;

    CommentDetail commentDetail;
    String detailType;

    IncludeEmptyAdapter adapter;
    /**
     * Endpoint bundle shared with the list rows through the adapter key "commenttag"; commentClick
     * also reads its comment URL to post replies.
     */
    CommentInfo commentInfo = new CommentInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_comment_detail_activity);

        commentDetail = SafeJsonUtil.parseBean(headComment, CommentDetail.class);
        setTitle("评论详情");
        listview.setBackgroundResource(R.color.white);

        final ColumnCommentDetailDataView commentDetailDataView = new ColumnCommentDetailDataView(getActivity());
        commentDetailDataView.setData(commentDetail);
        // The header uses the same view class as the adapter's rows; this HEADVIEW_KEY value is
        // set only on the header instance.
        commentDetailDataView.set(CommentDetailDataView.HEADVIEW_KEY, "1");

        final ShowCommentDetailChoiceDataView choiceView = new ShowCommentDetailChoiceDataView(this);
        choiceView.setData(2);

        String url = API.SpecialColumn.replyList;
        // Each reply item from replyList is parsed as a CommentDetail and drawn by a
        // ColumnCommentDetailDataView.
        adapter = new IncludeEmptyAdapter(getActivity(), url, CommentDetail.class, ColumnCommentDetailDataView.class);

        commentDetailDataView.setAdapter(adapter);

        // If the extra did not parse, no comment_id is sent with the list request and the reply
        // bar keeps its layout text.
        if (commentDetail != null) {
            adapter.param("comment_id", commentDetail.getId());

            if (commentDetail != null && commentDetail.getUser() != null) {
                commentV.setText("回复" + commentDetail.getUser().getName() + ":");
            }
        }

        // Must come after the adapter is created, because it stores commentInfo in the adapter.
        setVideoDataComment();

        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);

        adapter.set("listView", listview);

        // Headers are added before setAdapter, in this order: comment, divider line, then the sort
        // choice view.
        listview.addHeaderView(commentDetailDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(choiceView.getRootView());

        listview.setAdapter(adapter);
        // next() requests the first page; auto-load is switched on afterwards for the pages that
        // follow.
        adapter.next();
        listview.setAutoLoad();

        UserPreference userPreference = Ioc.get(UserPreference.class);
        headV.loadView(userPreference.head, R.drawable.default_user, true);

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task job, int page) {
                // Only the page-1 response is read for its "comment" object; the header is
                // replaced with that copy and its own reply box is hidden, since the bottom bar
                // handles replies.
                if (page == 1) {
                    Result r = job.getResult();
                    if (r.success()) {
                        CommentDetail commentDetailTmep = SafeJsonUtil.parseBean(r.json().getString("comment"), CommentDetail.class);
                        commentDetailDataView.setData(commentDetailTmep);
                        commentDetailDataView.setReplyBoxVisible(false);
                    }
                }
            }
        });

        choiceView.setCommentChoiceCallback(new ShowCommentDetailChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {

            }

            @Override
            public void order(boolean isDescFlag) {
                // Replaces the sort parameter, and refresh re-requests the list, so the page-1
                // header update above runs again.
                adapter.param("sort", isDescFlag ? "asc" : "desc");
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {

            }
        });
    }

    private void setShowDataComment() {
        commentInfo.setCommentUrl("http://app.sample.example/mag/circle/v2/show/contentAddComment");
        commentInfo.setApplaudAddUrl(API.SpecialColumn.applaud);
        commentInfo.setApplaudCancelUrl(API.SpecialColumn.cancelApplaud);
        commentInfo.setDeleteComment(API.SpecialColumn.commentDelete);
        adapter.set("commenttag", commentInfo);
    }

    /**
     * Sets the comment-level applaud setters, not the content-level ones that setShowDataComment
     * sets, and points the comment URL at commentReply, which commentClick posts to.
     */
    private void setVideoDataComment() {
        commentInfo.setCommentUrl(API.SpecialColumn.commentReply);
        commentInfo.setCommentApplaudAddUrl(API.SpecialColumn.applaud);
        commentInfo.setCommentApplaudCancelUrl(API.SpecialColumn.cancelApplaud);
        commentInfo.setDeleteComment(API.SpecialColumn.commentDelete);
        adapter.set("commenttag", commentInfo);
    }


    @OnClick(R.id.comment)
    public void commentClick() {
        // onLogin runs only once a user is logged in.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                // Pictures are allowed, and the editor shows whom the reply targets when the
                // parent comment's user is known.
                intent.putExtra("picupload", "open");
                intent.putExtra("uploadType", "1");

                if(commentDetail != null && commentDetail.getUser() != null) {
                    intent.putExtra("toUserName", commentDetail.getUser().getName());
                    intent.putExtra("toUserId", commentDetail.getUser().getId());
                }

                // The callback is a static field on CommonCommentActivity and is assigned before
                // the activity starts, so that the editor can hand the finished reply back here.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String comment, String piclist, String muLinkers, int upLoadType, RichContent.Pic videoPic) {
                        //回复评论
                        UserPreference userPreference = Ioc.get(UserPreference.class);
                        final String url = commentInfo.getCommentUrl();
                        Net net = Net.url(url);
                        // type 1, with type_id set to the comment's content id and comment_id set
                        // to the parent comment, which ties the reply to both.
                        net.param("type", 1);
                        net.param("content", comment);
                        net.param("type_id", commentDetail.getContentId());
                        net.param("comment_id", commentDetail.getId());

                        // upLoadType 1 sends the picture list; upLoadType 2 sends the video aid,
                        // with the thumbnail aid under "pics".
                        if (upLoadType == 1) {
                            net.param("pics", piclist);
                        }
                        if (upLoadType == 2) {
                            if (videoPic != null) {
                                net.param("video", videoPic.videoAid);
                                net.param("pics", videoPic.thumbAid);
                            }
                        }
                        // The auth value from ITongdunOperation is added only when the partner key
                        // string resource is non-empty.
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }
                        if (!TextUtils.isEmpty(muLinkers)) {
                            net.param("users", muLinkers);
                        }
                        net.post(new Task<Result>() {

                            @Override
                            public void onResult(Result r) {
                                if (r.success()) {
                                    CommentDetail info = SafeJsonUtil.parseBean(r.json().getString("comment"), CommentDetail.class);
                                    if (info != null) {
                                        info.setReplyInfo(null);
                                    }
                                    // Clears the cached draft text and stores an empty JSON array
                                    // for the cached @-users, so the editor does not restore the
                                    // sent reply; refresh then reloads the replies.
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(),CacheUtils.commentAtUsers , new JSONArray().toJSONString());
                                    adapter.refresh();
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(intent);
                // Fade transition for the editor screen.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }
}
