/*
 * Draws the action bar under a piece of content from a CommentInfo: applaud icon and count,
 * comment count, comment prompt, page icon and red-packet markers. bindView reads every value from
 * the info, and the matching binding class fills the view fields and click handlers first. Tapping
 * applaud waits for login, then posts to the add or cancel URL depending on the current state. On
 * success it flips that state locally, adjusts the count, calls notifyChange and tells an optional
 * ApplaudCallBck. Taps on share_icon go to an optional shareListenClick.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;

public class CommentApplaudView extends DataView<CommentInfo> {

    public CommentApplaudView(Context context) {
        super(context);
        // The one-argument constructor inflates include_comment_bar itself. The two-argument form
        // takes a ready view, which must hold the same ids because the binding looks each one up
        // as required.
        setView(LayoutInflater.from(context).inflate(R.layout.include_comment_bar, null));
    }

    public CommentApplaudView(Context context, View view) {
        super(context, view);
    }

    CommentActivity.CommentCallBack commentCallBack;

    @BindString(R.string.content_bottom_comment)
    String contentHint;

    public void setCommentCallBack(CommentActivity.CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }


    //点赞
    @OnClick({R.id.applauds_icon})
    public void setApplaudIconVClick(View view) {
        // Ignores a tap that OnClickUtil reports as a rapid repeat, so one gesture does not send
        // two toggle requests.
        if (OnClickUtil.isFastDoubleClick())
            return;
        // The context is cast to Activity, so this view must be built with an Activity context or
        // the tap throws ClassCastException.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                //点赞功能
                Net net = Net.url(getData().isApplaud ? getData().applaudCancelUrl : getData().applaudAddUrl);
                // Sends the server-given key and value as the single post parameter, for both add
                // and cancel.
                net.param(getData().applaudKey, getData().applaudValue);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On failure nothing changes locally, so the icon and count keep showing
                        // the old state.
                        if(result.success()){
                            // The count is adjusted before isApplaud is flipped, so the check
                            // still sees the old state. For example, with isApplaud true and a
                            // count of 5, the count becomes 4 and then isApplaud becomes false.
                            getData().setApplaudCount(getData().isApplaud() ? getData().getApplaudCount() -1 : getData().getApplaudCount() + 1);
                            getData().isApplaud = !getData().isApplaud;
                            notifyChange();
                            // The listener is optional. It receives true after every successful
                            // toggle, whether that added or removed the applaud.
                            if(applaudCallback != null)
                                applaudCallback.onApplaudCallBck(true);
                        }
                    }
                });
            }
        });

    }
    //点赞Call Back
    public interface ApplaudCallBck{
        /**
         * The argument does not say which direction the toggle went; read the data's isApplaud for
         * that.
         */
        void onApplaudCallBck(Boolean b);
    }

    ApplaudCallBck applaudCallback;

    public void setApplaudCallback(ApplaudCallBck applaudCallback) {
        this.applaudCallback = applaudCallback;
    }

    @ClickAlpha
    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;
    @ClickAlpha
    @BindView(R.id.icon_share)
    ImageView iconShareV;
    @ClickAlpha
    @BindView(R.id.comment)
    TextView commentV;
    @ClickAlpha
    @BindView(R.id.page)
    TextView pageV;

    @BindView(R.id.page_icon)
    ImageView pageIcon;
    @BindView(R.id.zan_number)
    TextView applaudCount;
    @BindView(R.id.comment_number)
    TextView commentCount;

    @BindView(R.id.share_icon_red)
    ImageView shareIconRedV;
    @BindView(R.id.reply_icon_red)
    ImageView replyIconRedV;

    /**
     * Copied from the info on each bindView.
     */
    private boolean  isApplaudComment; // 本人是否已经点赞

    @Override
    public void bindView(CommentInfo info) {
        if (info == null) {
            return;
        }
        boolean comment = TextUtils.isEmpty(info.getCommentText());
        // The reply marker needs the exact string "1" in has_reply_red_packet. Any other value, or
        // a missing field, falls back to the default hint.
        boolean hasReplyRedPacket = "1".equals(SafeJsonUtil.getString(info.replyRedPacket, "has_reply_red_packet"));

        if (hasReplyRedPacket) {
            replyIconRedV.setVisibility(View.VISIBLE);
            String comentPrompt = SafeJsonUtil.getString(info.replyRedPacket, "comment_prompt");
            commentV.setText(comentPrompt);
        }else {
            // The default hint is the bound content_bottom_comment string with "C " in front,
            // passed through TextFaceUtil.parseCommentHint.
            commentV.setText(TextFaceUtil.parseCommentHint("C " + contentHint));
        }

          pageIcon.setVisibility(info.showPage ? View.VISIBLE : View.GONE);

        iconShareV.setVisibility(info.isShowShare() ? View.GONE : View.GONE);
        isApplaudComment = info.isApplaud();
        applaudsIconV.setVisibility(info.isShowApplaud() ? View.VISIBLE : View.GONE);

        // The drawable follows the same isApplaud flag that decides the next tap's add or cancel
        // URL.
        applaudsIconV.setImageResource(info.isApplaud() ? R.drawable.share_list_praise_f : R.drawable.icon_detail_praise_h);

        // A count of zero hides the number, so 0 applauds shows only the icon, although the text
        // is still set to "0".
        applaudCount.setVisibility(info.getApplaudCount() == 0 ? View.GONE : View.VISIBLE);
        applaudCount.setText(info.getApplaudCount() + "");
        commentCount.setVisibility(info.getCommentCount() == 0 ? View.GONE : View.VISIBLE);
        commentCount.setText(info.getCommentCount() + "");

        // The share marker reads a boolean has_red_packet from redPacket, unlike the "1" string
        // check used for the reply marker.
        boolean hasRedPacket =SafeJsonUtil.getBoolean(info.redPacket,"has_red_packet");
        shareIconRedV.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);



    }

    @OnClick({R.id.page, R.id.icon_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.page:
                break;
            case R.id.icon_share:
                break;
        }
    }

    private shareListenClick shareListenClick;

    /**
     * share_icon is a different id from icon_share. Without a listener set, the tap does nothing.
     */
    @OnClick(R.id.share_icon)
    public void onShare() {
        if(shareListenClick != null)
        shareListenClick.shareClick();
    }

    public void setShareListen(CommentApplaudView.shareListenClick shareListen) {
        shareListenClick = shareListen;
    }

    public interface shareListenClick{
        void shareClick();
    }


}
