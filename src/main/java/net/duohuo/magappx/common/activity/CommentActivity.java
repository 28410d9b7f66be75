/*
 * Reply composer with a text field, a face panel that inserts into that text, and a picture upload
 * layout. The Publish action checks that there is text and that uploads are finished. It then
 * posts the text, the pictures and the other launch extras to postUrl, or skips the network when
 * no postUrl was given. On success it calls the static callBack after a 100 ms delay and finishes.
 * contentKey, picsKey, hint and postUrl come from the generated proxy.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Set;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

@SchemeName("comment")
public class CommentActivity extends MagBaseActivity implements View.OnClickListener {

    @BindView(net.duohuo.core.R.id.content)
    EditText contentV;
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picuploadlayout;
    @BindView(R.id.face)
    @ClickAlpha
    ImageView faceV;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;

    /**
     * The name of the request parameter that carries the reply text; picsKey names the parameter
     * for the pictures in the same way.
     */
    @Extra(def = "content")
    String contentKey;
    @Extra(def = "pics")
    String picsKey;
    @Extra(def = "输入回复内容")
    String hint;
    @Extra
    String postUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
		picuploadlayout.setTypeCamera();
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        setTitle("回复");
        contentV.setHint(hint);
        // lastt keeps the bar's previous top. When the top moves down and the face panel is
        // hidden, the bar is hidden. Otherwise it is shown once its top is more than 60 dp above
        // the bottom of the display, for example t = 1700 on a 1920 px display gives 220 px, which
        // is above 180 px at density 3.
        commentBar.setOnLayoutChangeListener(new LayoutChangeLayout.OnLayoutChangeListener() {
            int lastt = 0;

            @Override
            public void onLayoutChange(boolean isShowKeyboard, int l, int t, int oldl, int oldt) {
                if (t > lastt && facelayout.getVisibility() != View.VISIBLE) {
                    commentBar.setVisibility(View.INVISIBLE);
                } else if (IUtil.getDisplayHeight() - t > IUtil.dip2px(getActivity(), 60.0f)) {
                    commentBar.setVisibility(View.VISIBLE);
                }
                lastt = t;
            }
        });
        facelayout.bindContentView(contentV);
        getNavigator().setActionText("发布", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the upload layout receive pictures chosen or taken in other
        // activities.
        picuploadlayout.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.face)
    public void onFace(View v) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            // The keyboard is hidden when the face panel opens, so the two do not take the space
            // below the text at once.
            IUtil.hideSoftInput(contentV);
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(contentV.getText())) {
            showToast("请输入回复内容");
            return;
        }
        // Text is checked first, then upload state, so a post is never sent while pictures are
        // still uploading.
        if (!picuploadlayout.checkUploadOk()) {
            showToast("图片上传中...");
            return;
        }
        if (!TextUtils.isEmpty(postUrl)) {
            Net net = Net.url(postUrl);
            net.param(contentKey, contentV.getText().toString());
            net.param(picsKey, picuploadlayout.getValues());
            // getExtras is non-null here because postUrl came from a launch extra; every extra
            // except the four skipped keys is sent as a request parameter.
            Bundle bunle = getIntent().getExtras();
            Set<String> keys = bunle.keySet();
            for (String key : keys) {
                Object value = bunle.get(key);
                if (key.equals("commentPicsKey") || key.equals("commentContentKey") || key.equals("commentUrl") || key.equals("hint")) {
                    continue;
                }
                net.param(key, value);
            }
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result res) {
                    // A failed result leaves the screen open with its input in place.
                    if (res.success()) {
                        onCommentSuccess();
                        finish();
                    }
                }
            });
        } else {
            onCommentSuccess();
            finish();
        }
    }

    /**
     * After 100 ms it passes the current text and picture values to the callback, then sets it to
     * null so one registration is notified at most once.
     */
    public void onCommentSuccess() {
        if (callBack != null) {
            postDelay(new Runnable() {
                @Override
                public void run() {
                    callBack.onCommentSuccess(contentV.getText().toString(), picuploadlayout.getValues());
                    callBack = null;
                }
            }, 100);
        }
    }

    /**
     * Static and shared by all instances, so it must be set before a publish succeeds for anyone
     * to hear of the reply.
     */
    static public CommentCallBack callBack;

    public static interface CommentCallBack {
        public void onCommentSuccess(String content, String pics);
    }
}
