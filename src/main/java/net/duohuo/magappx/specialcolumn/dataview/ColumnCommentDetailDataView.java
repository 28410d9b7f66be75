/*
 * Binds one lesson comment with its author head, name, pictures, time, praise state and optional
 * quoted reply, and handles praise, reply and delete after login. Request URLs come from the
 * adapter's "commenttag" CommentInfo through info(), with column endpoints as the fallback for
 * reply and delete. A successful praise updates the bound CommentDetail and redraws it. A new
 * reply is appended to the adapter from the response. Deleting the head comment closes the screen
 * and fires "comment_delete", while deleting any other comment reloads the list.
 * setReplyBoxVisible controls whether quoted replies are shown and kept.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.CommentDetailDataView;
import net.duohuo.magappx.circle.show.model.CommentDetail;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * A comment on a column lesson and its replies, on the comment's detail screen (the head comment
 * has HEADVIEW_KEY "1"): praise, reply, and delete (own comment or a manager). The adapter's
 * "commenttag" CommentInfo names the reply, praise and delete addresses.
 */
public class ColumnCommentDetailDataView extends DataView<CommentDetail> {

    /**
     * Praise text is drawn in the link colour when praised and in grey otherwise.
     */
    @BindColor(R.color.grey_light)
    int grey;
    @BindColor(R.color.link)
    int link;
    @BindView(R.id.item_view)
    View itemV;
    @BindView(R.id.more)
    ImageView moreV;
    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;
    @BindView(butterknife.R.id.time)
    TextView timeV;
    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    /**
     * Shows the reply this comment answers: replyInfo followed by a full-width colon, then
     * replyContent.
     */
    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;
    @BindView(R.id.reply_content)
    TextView replyContentV;
    @BindView(R.id.reply_info)
    TextView replyInfoV;
    /**
     * bindView only ever sets this second-level reply box to GONE; the two text views are bound
     * but never filled here.
     */
    @BindViews({R.id.reply_lzl_first, R.id.reply_lzl_second})
    TextView[] replyLzLs;
    @BindView(R.id.reply_lzl_box)
    View replyLzlBox;

    /**
     * Sub-views built in the constructor over child containers of the inflated layout; bindView
     * feeds them the author and the pictures.
     */
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;
    /**
     * Defaults to true. When false, bindView hides the quoted-reply box, and replies added after
     * posting lose their reply info.
     */
    private boolean replyBoxVisible = true;

    public ColumnCommentDetailDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.data_view_comment, null);
        setView(view);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // The picture box gets the screen width less 110dp; for example, 1080px at density 3 gives
        // 1080 - 330 = 750px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
    }

    /**
     * Falls back to a fresh CommentInfo when the view has no adapter or no "commenttag", so
     * callers never receive null. Delete and reply still check its URLs for null before using
     * them.
     */
    private CommentInfo info() {
        CommentInfo info = getAdapter() == null ? null : (CommentInfo) getAdapter().get("commenttag");
        return info != null ? info : new CommentInfo();
    }

    @Override
    public void bindView(CommentDetail comment) {
        // Null data returns before any view is touched, so the views keep whatever they last
        // showed.
        if (comment == null) {
            return;
        }
        timeV.setText(comment.getCreateTimeStr());
        headDataView.setData(comment.getUser());
        nameDataView.setData(comment.getUser());
        picBoxDataView.setData(comment.getPic_arr());
        // Shows the count only when it is positive: 3 gives "3", while 0 shows the word "赞"
        // instead.
        applaudsCountV.setText(comment.getApplaudCount() > 0 ? comment.getApplaudCount() + "" : "赞");
        applaudsIconV.setImageResource(comment.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
        applaudsCountV.setTextColor(comment.isApplaud() ? link : grey);
        // The quoted reply is shown only when the flag allows it and the comment has reply info.
        replyBoxV.setVisibility(!replyBoxVisible || TextUtils.isEmpty(comment.getReplyInfo()) ? View.GONE : View.VISIBLE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(comment.getReplyInfo() + "：", false));
        replyContentV.setText(TextFaceUtil.parseFaceLink(comment.getReplyContent(), false));
        replyLzlBox.setVisibility(View.GONE);
        contentV.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        // Only the main content gets LinkMovementMethod, which Android needs for clickable spans
        // in a TextView to react to taps.
        contentV.setText(TextFaceUtil.parseFaceLink(comment.getContent(), true));
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Replies to this comment. */
    @OnClick({R.id.item_view, net.duohuo.core.R.id.content})
    public void itemClick(View view) {
        // Login comes first; the reply screen opens from the login callback.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                toComment(getData());
            }
        });
    }

    @OnClick({R.id.applauds_icon, R.id.applauds_count})
    public void onZan() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final CommentDetail comment = getData();
                // The current state picks the request: a praised comment posts to the cancel URL,
                // an unpraised one to the add URL.
                Net net = Net.url(comment.isApplaud() ? info().getCommentApplaudCancelUrl() : info().getCommentApplaudAddUrl());
                net.param("content_id", comment.getContentId());
                net.param("comment_id", comment.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On success, the count is taken from the server's "applaud_count" and the
                        // flag is flipped locally. For example, an unpraised comment with 2
                        // becomes praised with whatever count the server returns, say 3.
                        // notifyChange then rebinds the view.
                        if (result.success()) {
                            comment.setApplaudCount(SafeJsonUtil.getInteger(result.getData(), "applaud_count"));
                            comment.setApplaud(!comment.isApplaud());
                            notifyChange();
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.more)
    public void onClick(View v) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final CommentDetail comment = getData();
                // Same guard and sheet as in ColumnCommentDataView: reply for anyone, delete only
                // for the author or a manager.
                if (comment == null || comment.getUser() == null) {
                    return;
                }
                UserPreference me = Ioc.get(UserPreference.class);
                List<ActionItem> actions = new ArrayList<>();
                actions.add(ColumnCommentDataView.action("评论", "comment"));
                if (me.getUserId() == comment.getUser().getId() || me.isManage) {
                    actions.add(ColumnCommentDataView.action("删除", "delete"));
                }
                ActionSheet sheet = new ActionSheet(context);
                sheet.setListItems(actions);
                sheet.show((Activity) context);
                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>() {
                    @Override
                    public void onAction(ActionItem item) {
                        if ("comment".equals(item.getValue())) {
                            toComment(comment);
                            // Returning here keeps the confirm dialog for the delete choice only.
                            return;
                        }
                        Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // Only which == -1 confirms the deletion.
                                if (which == -1) {
                                    delete(comment);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void delete(CommentDetail comment) {
        // Uses the CommentInfo delete URL when it is set, otherwise the column delete endpoint.
        String url = info().getDeleteComment() != null ? info().getDeleteComment() : API.SpecialColumn.commentDelete;
        Net.url(url).param("comment_id", comment.getId()).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                // The view carrying HEADVIEW_KEY "1" is the comment this screen is about, so once
                // it is deleted the screen finishes and "comment_delete" is fired for other
                // listeners. Any other deleted comment disappears by reloading a DataPageAdapter.
                if ("1".equals(get(CommentDetailDataView.HEADVIEW_KEY))) {
                    ((Activity) context).finish();
                    Ioc.get(EventBus.class).fireEvent("comment_delete");
                } else if (getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    private void toComment(final CommentDetail comment) {
        Intent intent = new Intent(context, CommonCommentActivity.class);
        intent.putExtra("picupload", "open");
        intent.putExtra("uploadType", "1");
        if (comment.getUser() != null) {
            intent.putExtra("toUserName", comment.getUser().getName());
            intent.putExtra("toUserId", comment.getUser().getId());
        }
        // Stored in CommonCommentActivity's static field, so it replaces any callback set earlier
        // by any view.
        CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String pics, String users, int type, RichContent.Pic pic) {
                // Unlike in ColumnCommentDataView, type 1 is sent as a posted param, not in the
                // query string.
                String url = info().getCommentUrl() != null ? info().getCommentUrl() : API.SpecialColumn.commentReply;
                Net net = Net.url(url);
                net.param("type", 1);
                net.param("type_id", comment.getContentId());
                net.param("comment_id", comment.getId());
                net.param("content", content);
                // Type 1 sends picture ids; type 2 with a Pic sends the video id and puts its
                // thumbnail in "pics".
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
                        // Instead of reloading, the reply is parsed from the response's "comment"
                        // and appended to the adapter; if that parse yields null, nothing is
                        // added.
                        if (result.success() && getAdapter() != null) {
                            CommentDetail reply = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);
                            if (reply != null) {
                                // With quoted replies turned off, the reply info is cleared so the
                                // appended item carries none.
                                if (!replyBoxVisible) {
                                    reply.setReplyInfo(null);
                                }
                                getAdapter().add(reply);
                            }
                        }
                    }
                });
            }
        };
        // The context must be an Activity, because it is cast for the fade transition right after
        // the screen starts.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Takes effect at the next bindView and for replies appended afterwards; rows already bound
     * keep their current box state.
     */
    public void setReplyBoxVisible(boolean visible) {
        this.replyBoxVisible = visible;
    }
}
