/*
 * Shows one comment with its reply list and posts new replies to it. The URLS row chosen by
 * detailType supplies the reply-list endpoint and fills commentInfo with the add, applaud, cancel
 * and delete endpoints, which the adapter passes on to the list rows. The head comment is first
 * parsed from the headComment extra and is replaced by the server's copy when the first page
 * returns one; commentClick and reply both rely on commentDetail being non-null. A reply is
 * written in CommonCommentActivity, whose static callback hands the text back to reply(), which
 * posts it and appends the new reply to the list.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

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

/**
 * A comment with its replies (the floor of a comment): the comment (extra headComment, JSON) on top, its
 * replies below in the chosen order, and a box to reply to it. detailType picks the kind of content the
 * comment belongs to: absent a post, "1" a video, "2" a gallery.
 */
public class ShowCommentDetailActivity extends MagBaseActivity {

    static final String S = "http://app.site.example";
    /** Per detailType: reply list, add reply, applaud, cancel applaud, delete. */
    static final String[][] URLS = {
            {S + "/mag/circle/v1/show/commentReplyList", S + "/mag/circle/v2/show/contentAddComment",
                    S + "/mag/circle/v1/show/applaudComment", S + "/mag/circle/v1/show/cancelApplaudComment", S + "/mag/circle/v1/Show/commentDelete"},
            {S + "/mag/info/v1/video/commentReplyList", API.Video.contentAddComment, API.Video.applaudComment,
                    API.Video.cancelApplaudComment, API.Video.deleteComment},
            {S + "/mag/info/v1/pics/commentReplyList", API.Gallery.contentAddComment, API.Gallery.applaudComment,
                    API.Gallery.cancelApplaudComment, API.Gallery.deleteComment}};

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.comment)
    TextView commentV;

    @Extra
    String headComment;
    @Extra(def = "0")
    String detailType;

    CommentDetail commentDetail;
    IncludeEmptyAdapter adapter;
    final CommentInfo commentInfo = new CommentInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_comment_detail_activity);
        setTitle("评论详情");
        commentDetail = SafeJsonUtil.parseBean(headComment, CommentDetail.class);
        // The parsed detailType is clamped to 0..2, so "5" picks row 2 and "-1" picks row 0. Each
        // row must keep its five entries in order, because indices 0 to 4 are read by position.
        String[] urls = URLS[Math.max(0, Math.min(2, SafeJsonUtil.getInteger(detailType)))];
        commentInfo.setCommentUrl(urls[1]);
        commentInfo.setCommentApplaudAddUrl(urls[2]);
        commentInfo.setCommentApplaudCancelUrl(urls[3]);
        commentInfo.setDeleteComment(urls[4]);
        listview.setBackgroundResource(R.color.white);

        final CommentDetailDataView headView = new CommentDetailDataView(this);
        // The same view class renders the list rows; this key is set only on the header instance.
        headView.set(CommentDetailDataView.HEADVIEW_KEY, "1");
        headView.set("detailType", detailType);
        ShowCommentDetailChoiceDataView choiceView = new ShowCommentDetailChoiceDataView(this);
        choiceView.setData(2);

        adapter = new IncludeEmptyAdapter(this, urls[0], CommentDetail.class, CommentDetailDataView.class);
        // The rows get the same commentInfo, filled above, so their applaud, cancel and delete
        // calls use the endpoints of the chosen row.
        adapter.set("commenttag", commentInfo);
        adapter.set("detailType", detailType);
        adapter.set("listView", listview);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无回复");
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_PIC, R.drawable.exception_no_comment);
        headView.setAdapter(adapter);
        // If the extra fails to parse, no comment_id is sent, the header stays empty and
        // commentClick does nothing until the first page supplies the comment.
        if (commentDetail != null) {
            headView.setData(commentDetail);
            adapter.param("comment_id", commentDetail.getId());
            if (commentDetail.getUser() != null) {
                commentV.setText("回复" + commentDetail.getUser().getName() + ":");
            }
        }
        // Header order is comment, divider line, then sort choice; all three are added before
        // setAdapter, which ListView required on older platform versions.
        listview.addHeaderView(headView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(choiceView.getRootView());
        listview.setAdapter(adapter);
        listview.setAutoLoad();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only page 1 replaces the head comment, and only when the response has a comment
                // field; the header's reply box is then hidden.
                if (page == 1 && task.getResult().success() && task.getResult().json().getString("comment") != null) {
                    commentDetail = SafeJsonUtil.parseBean(task.getResult().json().getString("comment"), CommentDetail.class);
                    headView.setData(commentDetail);
                    headView.setReplyBoxVisible(false);
                }
            }
        });
        choiceView.setCommentChoiceCallback(new ShowCommentDetailChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
            }

            @Override
            public void order(boolean isDescFlag) {
                // isDescFlag true sends sort=asc and false sends desc; the refresh reloads the
                // list with the new order.
                adapter.param("sort", isDescFlag ? "asc" : "desc");
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {
            }
        });
        headV.loadView(Ioc.get(UserPreference.class).head, R.drawable.default_user, true);
        // The first load is started with next() instead of refresh().
        adapter.next();
    }

    @OnClick(R.id.comment)
    public void commentClick() {
        // There is nothing to reply to until a comment is known.
        if (commentDetail == null) {
            return;
        }
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                intent.putExtra("picupload", "open");
                intent.putExtra("uploadType", "1");
                if (commentDetail.getUser() != null) {
                    intent.putExtra("toUserName", commentDetail.getUser().getName());
                    intent.putExtra("toUserId", commentDetail.getUser().getId());
                }
                // The callback is a static field, so it is set just before the editor starts and
                // is overwritten by the next screen that opens the editor.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String pics, String users, int picType, RichContent.Pic video) {
                        reply(content, pics, users, picType, video);
                    }
                };
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    /** Posts a reply to the comment and adds it to the list. */
    void reply(String content, String pics, String users, int picType, RichContent.Pic video) {
        Net net = Net.url(commentInfo.getCommentUrl());
        net.param("content", content);
        // Both ids come from the head comment, which ties the reply to it.
        net.param("content_id", commentDetail.getContentId());
        net.param("comment_id", commentDetail.getId());
        // picType 1 sends pics as given; picType 2 with a video sends the video aid and puts the
        // thumbnail aid in pics; any other value sends text only.
        if (picType == 1) {
            net.param("pics", pics);
        }
        if (picType == 2 && video != null) {
            net.param("video", video.videoAid);
            net.param("pics", video.thumbAid);
        }
        // users is left out when empty.
        if (!TextUtils.isEmpty(users)) {
            net.param("users", users);
        }
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // On success the cached draft text is cleared and the cached @-user list is
                    // reset to an empty JSON array.
                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                    // replyInfo is set to null before the reply is appended at the end of the
                    // list.
                    CommentDetail reply = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);
                    reply.setReplyInfo(null);
                    adapter.add(reply);
                } else {
                    // On failure the server's message is shown and the list is left unchanged.
                    showToast(result.msg());
                }
            }
        });
    }
}
