/*
 * Runs a one-field text editor that either hands the edited text back to the caller or posts it to
 * a configured URL. Its @Extra fields hold intent values, with defaults given in the annotations.
 * The title picks the mode: with either of the two report titles, the screen also shows picture
 * and video attachments and submits through toCheck and toPost. Otherwise the "完成" action runs
 * toNet. Picker results arrive in onActivityResult, which sets mediatype, and toPost reads
 * mediatype to decide which media parameters to send. Success in either mode returns the text
 * under "content" with RESULT_OK.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.R;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

@SchemeName("simple_edit")
public class SimpleEditActivity extends MagBaseActivity {
    @Extra
    String title;
    @Extra
    String url;
    @Extra(def = "name")
    String contentKey;
    @Extra(def = "2140")
    String max;
    @Extra(def = "")
    String content;
    @Extra(def = "请输入内容")
    String hint;
    @Extra(def = "")
    String commonJsonStr;
    @Extra(def = "false")
    String textEmptyAble;
    @BindView(R.id.content)
    EditText contentV;
    @BindView(net.duohuo.magapp.R.id.pic_box)
    View picBoxV;
    @BindView(net.duohuo.magapp.R.id.picuploadlayout)
    PicUploadLayout picUploadLayoutV;
    @BindView(net.duohuo.magapp.R.id.video_layout)
    View videoLayoutV;
    @BindView(net.duohuo.magapp.R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    /**
     * Local path of the picked video; set only when a picker result reports mediatype 2, and read
     * by the preview click and uploadVideo.
     */
    String videoPath;

    UserPreference preference;
    SiteConfig siteConfig;
    /**
     * Blocks a second report submission while a request is in flight; cleared in toPost and
     * restored on failure or error.
     */
    boolean canPost = true;
    /**
     * Parsed from commonJsonStr; every key in it is sent as an extra request parameter. It may be
     * null, and both senders check for that.
     */
    JSONObject jsonObject = null;
    /**
     * 0 means no media, 1 means pictures, 2 means video, as set in onActivityResult and read in
     * toPost.
     */
    int mediatype = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(net.duohuo.magapp.R.layout.activity_simple_edit);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        setTitle(title);
        IUtil.showSoftInput(contentV);
        preference = Ioc.get(UserPreference.class);
        // With no initial content, only the hint shows. Otherwise the text is filled in and the
        // cursor is placed after its last character.
        if (TextUtils.isEmpty(content)) {
            contentV.setHint(hint);
        } else {
            contentV.setText(content);
            contentV.setSelection(content.length());
        }
        jsonObject = JSON.parseObject(commonJsonStr);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title alone picks between plain editing and report submission.
                if (!"举报".equals(title) && !"群聊举报".equals(title)){
                    String string = contentV.getText().toString();
                    // Only the exact string "false" forbids empty input; any other textEmptyAble
                    // value lets empty text through.
                    if ("false".equals(textEmptyAble)){
                        if (TextUtils.isEmpty(string)){
                            showToast("输入内容不可为空");
                            return;
                        }
                    }
                    // Unchanged text sends nothing. For example, if the initial content is "abc"
                    // and the field still reads "abc", the toast shows and toNet is not called.
                    if(string.equals(content)){
                        showToast("没有修改哈!");
                        return;
                    }
                    toNet(string);
                    IUtil.addFilter(contentV);
                }else {
                    if(toCheck()){
                        toPost();
                    }
                }

            }
        });
        // Report mode shows the picture picker and hides the video preview until a video is
        // picked; both upload views get type "1".
        if("举报".equals(title) || "群聊举报".equals(title)){
            siteConfig = Ioc.get(SiteConfig.class);
            picBoxV.setVisibility(View.VISIBLE);
            videoThumbnailV.setUploadType("1");
            picUploadLayoutV.setUploadType("1");
            picUploadLayoutV.setVisibility(View.VISIBLE);
            videoLayoutV.setVisibility(View.GONE);
        }else{
            picBoxV.setVisibility(View.GONE);
        }
    }

    private void toNet(final String content) {
        // Repeats the emptiness rule, so this method is also guarded if it is reached without the
        // click handler's check.
        if ("false".equals(textEmptyAble) && TextUtils.isEmpty(content)){
            return;
        }
        // Without a URL, the text goes straight back to the caller through the launch intent, and
        // no request is made.
        if (this.url == null) {
            Intent intent = this.getIntent();
            intent.putExtra("content", contentV.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // The local variable shadows the class name Net, so the static factory has to be
            // called through its fully qualified name.
            Net Net = net.duohuo.core.net.Net.url(url);
            Net.param(contentKey, contentV.getText().toString());
            // The "auth" token is added only when the parameter name is "sign" and the partner key
            // resource is non-empty.
            if ("sign".equals(contentKey)) {
                if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(net.duohuo.magapp.R.string.android_partner_key))){
                    //同盾获取token
                    Net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                }
            }
            if (jsonObject != null) {
                for (String key : jsonObject.keySet()) {
                    Net.param(key, jsonObject.getString(key));
                }
            }
            Net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {

                    // Success returns the text to the caller, shows a toast built from the title,
                    // and closes the screen. Failure shows the server message and keeps the screen
                    // open for another try.
                    if (result.success()) {
                        Intent intent = getIntent();
                        intent.putExtra("content", contentV.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        showToast("已" + title);
                        finish();
                    } else {
                        showToast(result.msg());
                    }

                }
            });

        }
    }

    private void toPost() {
        // Checking and clearing the flag before building the request means a second tap does
        // nothing until the callback restores it.
        if (!canPost) return;
        canPost = false;
        Net Net = net.duohuo.core.net.Net.url(url);
        Net.param(contentKey, contentV.getText().toString());
        if ("sign".equals(contentKey)) {
            if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(net.duohuo.magapp.R.string.android_partner_key))){
                //同盾获取token
                Net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
            }
        }
        if (jsonObject != null) {
            for (String key : jsonObject.keySet()) {
                Net.param(key, jsonObject.getString(key));
            }
        }

        // Pictures send their attachment ids under "pics". A video sends its id under "video" and
        // its thumbnail id under "pics", and only if a picked video is present.
        if(mediatype == 1){
            Net.param("pics",picUploadLayoutV.getPicAids());
        }
        if(mediatype == 2){
            if (videoThumbnailV.getPic() != null){
                Net.param("video",videoThumbnailV.getPic().videoAid);
                Net.param("pics",videoThumbnailV.getPic().thumbAid);
            }
        }
        Net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Intent intent = getIntent();
                    intent.putExtra("content", contentV.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    showToast("已" + title);
                    finish();
                } else {
                    showToast(result.msg());
                    // Failure and error both re-enable posting; success does not need to, because
                    // the activity finishes.
                    canPost = true;
                }

            }
            @Override
            public void onError() {
                super.onError();
                canPost = true;
            }
        });

    }
    /**
     * Returns false after showing a toast when there is nothing to send, when pictures or a video
     * are still uploading, or when a post is already in flight.
     */
    private boolean toCheck() {

        String string = contentV.getText().toString();

        // Empty text is accepted if at least one picture is picked or the video layout is showing.
        if (TextUtils.isEmpty(string) && picUploadLayoutV.getPics().size() < 1 && videoLayoutV.getVisibility()!= View.VISIBLE){
            showToast("请添加内容或图片!");
            return false;
        }

        if(!picUploadLayoutV.isUploadOk()){
            showToast("图片上传中…请稍后");
            return false;
        }

        if (!videoThumbnailV.checkUploadVideoOk()) {
            showToast("视频正在上传中…请稍后");
            return false;
        }

        if(!canPost) return false;

        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored, including a cancelled video-delete preview.
        if(resultCode != Activity.RESULT_OK)return;

        if("举报".equals(title) || "群聊举报".equals(title)){
            // picture / video picker results
            if (requestCode == 4097 || requestCode == 4098 || requestCode == 4099) {
                // A video result carries a JSON array in "result" whose first element is taken as
                // the path. Any other result, including null data, is passed to the picture
                // layout.
                if (null != data && data.getIntExtra("mediatype",0) == 2){
                    JSONArray pic_arr = JSONArray.parseArray(data.getStringExtra("result"));
                    videoPath = pic_arr.getString(0);
                    mediatype = 2;
                    uploadVideo();
                }else{
                    mediatype = 1;
                    picUploadLayoutV.onActivityResult(requestCode,resultCode,data);
                }
            } else if (requestCode == IntentUtils.code_video_delete) {
                // After the preview deletes the video, the picture picker is shown again and the
                // video is cleared, so toPost no longer sends it.
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);
                videoThumbnailV.setPic(null);
            }
        }else{
            // In plain edit mode, no media is ever sent.
            mediatype = 0;
        }
    }

    @OnClick(net.duohuo.magapp.R.id.video_layout)
    public void videoLayoutClick() {
        // Does nothing until a video has been picked.
        if (TextUtils.isEmpty(videoPath)){
            return;
        }
        Intent intent = new Intent(SimpleEditActivity.this, VideoPicActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("isDelete", "1");
        // The preview is started with deletion enabled; if it returns RESULT_OK, the
        // code_video_delete branch in onActivityResult removes the video.
        startActivityForResult(intent, IntentUtils.code_video_delete);
        SimpleEditActivity.this.overridePendingTransition(net.duohuo.magapp.R.anim.zoomin, net.duohuo.magapp.R.anim.alpha_out);
    }

    private void uploadVideo() {
        // Swapping layouts makes the video layout visible, which toCheck counts as content even
        // when the text is empty.
        picUploadLayoutV.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);

        videoThumbnailV.displayVideo(new File(videoPath));
    }
}
