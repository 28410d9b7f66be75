/*
 * Specializes the shared comment row for column lesson comments. A row tap opens
 * ColumnCommentDetailActivity with the comment serialized as JSON. The more button works after
 * login and offers reply, plus delete for the author or a manager. A reply goes through
 * CommonCommentActivity, whose static callback posts the text and media to the adapter's
 * CommentInfo comment URL or to the column reply endpoint, then refreshes the page. Deletion posts
 * to the column delete endpoint and also refreshes the page.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.dataview.CommentDataView;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.ColumnCommentDetailActivity;

/**
 * A comment on a column lesson: shown like any comment; its replies open the lesson comment's detail,
 * replying and deleting go to the column's comment endpoints (the adapter's "commenttag" CommentInfo
 * names the reply address).
 */
public class ColumnCommentDataView extends CommentDataView {

    public ColumnCommentDataView(Context context) {
        super(context);
    }

    /** The comment with all its replies. */
    @Override
    public void itemClick() {
        Intent intent = new Intent(getContext(), ColumnCommentDetailActivity.class);
        // The whole comment travels as a JSON string under "headComment", so the detail screen
        // receives it without another request.
        intent.putExtra("headComment", JSON.toJSONString(getData()));
        getContext().startActivity(intent);
    }

    @Override
    public void toComment(final Comment comment) {
        // Read once when the reply screen opens; it is null when the view has no adapter or the
        // adapter holds no "commenttag".
        final CommentInfo info = getAdapter() == null ? null : (CommentInfo) getAdapter().get("commenttag");
        Intent intent = new Intent(getContext(), CommonCommentActivity.class);
        intent.putExtra("picupload", "open");
        intent.putExtra("uploadType", "1");
        if (comment.getUser() != null) {
            intent.putExtra("toUserName", comment.getUser().getName());
            intent.putExtra("toUserId", comment.getUser().getId());
        }
        // The callback is a static field, so each call replaces the previous one, and only the
        // most recent reply screen posts through this view.
        CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String pics, String users, int type, RichContent.Pic pic) {
                // Without a CommentInfo URL, the column reply endpoint is used with type=1 in its
                // query string.
                Net net = Net.url(info != null && info.getCommentUrl() != null ? info.getCommentUrl() : API.SpecialColumn.commentReply + "?type=1");
                net.param("type_id", comment.getContentId());
                net.param("comment_id", comment.getId());
                net.param("content", content);
                // Type 1 carries picture ids in "pics". Type 2 with a Pic sends the video id and
                // puts its thumbnail in "pics". Any other type posts text only.
                if (type == 1) {
                    net.param("pics", pics);
                }
                if (type == 2 && pic != null) {
                    net.param("video", pic.videoAid);
                    net.param("pics", pic.thumbAid);
                }
                if (!TextUtils.isEmpty(users)) {
                    net.param("users", users);
                }
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Only a DataPageAdapter can be refreshed here; with any other adapter, a
                        // successful reply triggers nothing.
                        if (result.success() && getAdapter() instanceof DataPageAdapter) {
                            ((DataPageAdapter) getAdapter()).refresh();
                        }
                    }
                });
            }
        };
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /** "评论" and, for its author or a manager, "删除". */
    @Override
    public void onClick(View view) {
        // The sheet is built inside the login callback, so it appears only after afterLogin
        // reports a login.
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final Comment comment = getData();
                // Without data or an author there is nothing to reply to and no owner to check
                // against, so no sheet is shown.
                if (comment == null || comment.getUser() == null) {
                    return;
                }
                UserPreference me = Ioc.get(UserPreference.class);
                List<ActionItem> actions = new ArrayList<>();
                actions.add(action("评论", "comment"));
                if (me.getUserId() == comment.getUser().getId() || me.isManage) {
                    actions.add(action("删除", "delete"));
                }
                ActionSheet sheet = new ActionSheet(getContext());
                sheet.setListItems(actions);
                sheet.show((Activity) getContext());
                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>() {
                    @Override
                    public void onAction(ActionItem item) {
                        if ("comment".equals(item.getValue())) {
                            toComment(comment);
                        } else {
                            Ioc.get(IDialog.class).showDialog(getContext(), "提示", "确定删除？", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    // Only which == -1 deletes; any other button value leaves the
                                    // comment alone.
                                    if (which == -1) {
                                        delete(comment);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Package-private and static so that ColumnCommentDetailDataView builds its sheet entries the
     * same way.
     */
    static ActionItem action(String name, String value) {
        ActionItem item = new ActionItem();
        item.setName(name);
        item.setValue(value);
        return item;
    }

    /**
     * Always posts to the column delete endpoint, regardless of any CommentInfo.
     */
    private void delete(Comment comment) {
        Net.url(API.SpecialColumn.commentDelete).param("comment_id", comment.getId()).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success() && getAdapter() instanceof DataPageAdapter) {
                    DataPageAdapter adapter = (DataPageAdapter) getAdapter();
                    // On success, the adapter is marked with "isDelete" = "1" before its progress
                    // is hidden and the page reloaded; a failed result changes nothing.
                    adapter.set("isDelete", "1");
                    adapter.hideProgress();
                    adapter.refresh();
                }
            }
        });
    }
}
