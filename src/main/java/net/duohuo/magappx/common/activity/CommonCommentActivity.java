/*
 * A comment composer screen: an EditText with a face panel, a picture/video picker, an audio
 * recorder and an @-mention picker, each opened from a toolbar button that closes the other
 * panels. onCreate restores a cached draft and cached @ users, applies the launch extras and
 * decides which toolbar buttons show. Sending checks that uploads have finished and caches the
 * draft. It then passes text, picture ids, mentioned user ids, media type and video Pic to the
 * static commentCallBack and finishes. A recorded audio clip is uploaded at once and reported
 * through the same callback with media type 3. atUsers, array and atUserIdsStr are shared between
 * addUser, checkUser and the caching calls.
 */
package net.duohuo.magappx.common.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.LyeahActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.RichContent.Pic;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.common.view.popup.RecordPopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class CommonCommentActivity extends LyeahActivity {


    @BindView(R.id.faceLayout)
    FaceLayout faceLayout;
    @BindView(R.id.contentV)
    EditText contentV;
    @BindView(R.id.reply_name)
    TextView replyNameV;
    @BindView(R.id.send)
    TextView send;

    @BindView(R.id.at)
    View atV;

    @Extra
    String allowType;
    @Extra
    String toUserName;

    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayout;

    @Extra
    String commentContent;
    /**
     * mediatype in this activity is 1 for pictures, 2 for a video and 3 for an uploaded audio
     * clip; pic is the video thumbnail's Pic or the uploaded audio Pic, and may be null.
     */
    public interface CommentCallBack {
        void onCommentSuccess(String content, String picAids, String relatedusers, int mediatype, RichContent.Pic pic);
    }



    @BindView(R.id.head)
    FrescoImageView headV;

    /**
     * Passed to both picUploadLayout and videoThumbnailV in onCreate.
     */
    @Extra(def = "1")
    String uploadType;



    /**
     * Static, so whoever opens this screen sets it beforehand; it is not cleared here, and a null
     * value just means send results go nowhere.
     */
    public static CommentCallBack commentCallBack;

    @BindView(R.id.img)
    ImageView picV;

    @BindView(R.id.rl_record_box)
    View rlRecordBoxV;

    @BindView(R.id.iv_record)
    ImageView ivRecordV;


    @BindView(R.id.pic_count)
    TextView picCountV;

    @BindString(R.string.content_bottom_comment)
    String commentHint;

    /**
     * 0 until a picker result arrives; onActivityResult sets 1 for pictures and 2 for a video, and
     * setPicCountView and onImg branch on it.
     */
    private int mediatype;
    Context mContext;
    @BindView(R.id.faceV)
    @ClickAlpha
    ImageView faceV;
    @Extra
    String picupload;

    @BindView(R.id.video_layout)
    View videoLayoutV;
    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;



    private String videoPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.common_comment_activity);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because the injected proxy touches faceV and fills the
        // @Extra fields that the code below reads.
        ProxyTool.inject(this);
        faceLayout.bindContentView(contentV);
        IUtil.showSoftInput(contentV);
        final UserPreference userPreference = Ioc.get(UserPreference.class);
        // The order matters: allowType codes 1 to 4 index this array, so 1 is face, 2 is record, 3
        // is picture and 4 is @.
        final View[] views = new View[]{faceV, ivRecordV, picV, atV};

        picUploadLayout.setUploadType(uploadType);
        videoThumbnailV.setUploadType(uploadType);
        int toUserId = getIntent().getIntExtra("toUserId", -1);
        // With magCommentType 1, an explicit hint wins over the reply name. Otherwise the reply
        // label appears only when the target user is not the logged-in user; for example, toUserId
        // equal to userPreference.userId leaves the label untouched.
        if (getIntent().getIntExtra("magCommentType", -1) == 1) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("magCommentHint"))) {
                replyNameV.setText(getIntent().getStringExtra("magCommentHint"));
            } else if (!TextUtils.isEmpty(toUserName)) {
                replyNameV.setText("回复 " + toUserName);
            }
        } else if (!TextUtils.isEmpty(toUserName) && toUserId != userPreference.userId) {
            replyNameV.setText("回复 " + toUserName);
        }
        headV.loadView(userPreference.head, R.color.white, true);
        // This local shadows the field, so this.commentContent below means the Intent extra. A
        // cached draft takes precedence over that extra, and the hint shows only when both are
        // empty.
        String commentContent = CacheUtils.getString(this, CacheUtils.commentKey);
        String commentAtUsersJson = CacheUtils.getString(this, CacheUtils.commentAtUsers);
        // Cached @ users replace the empty list only when the cached JSON parses to at least one
        // entry.
        if(!TextUtils.isEmpty(commentAtUsersJson)){
            List<AtUser> dbList = JSON.parseArray(commentAtUsersJson,AtUser.class);
            if(dbList!=null&&dbList.size()>0){
                atUsers = dbList;
            }
        }
        if (!TextUtils.isEmpty(commentContent)) {
            contentV.setText(TextFaceUtil.parseTopicLink(commentContent));
            contentV.setSelection(contentV.getText().length());
        } else {
            if(TextUtils.isEmpty(this.commentContent)){
                contentV.setHint(commentHint);
            }else{
                contentV.setText(TextFaceUtil.parseTopicLink(this.commentContent));
                contentV.setSelection(contentV.getText().length());
            }
        }
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the text box closes every panel and resets the toolbar icons.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.GONE);
                rlRecordBoxV.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.toolbar_btn_expression);
                picV.setImageResource(R.drawable.toolbar_btn_image);
                ivRecordV.setImageResource(R.drawable.toolbar_btn_microphone_n);

                setPicCountView(false);
                return false;
            }
        });
        contentV.setFilters(new InputFilter[]{new EditInputFilter(this, "" + Ioc.get(UserPreference.class).getUserId())});
        // Without allowType, the picture button is forced visible only when picupload is
        // non-empty; other buttons keep their layout visibility.
        if (TextUtils.isEmpty(allowType)) {
            if (!TextUtils.isEmpty(picupload)) {
                picV.setVisibility(View.VISIBLE);
            }
        } else {
            // With a parseable allowType array, all four buttons are hidden, then those listed are
            // shown again. For example, "[1,3]" shows face and picture only. Each entry is cast to
            // Integer and used as a 1-based index.
            JSONArray allowArray = SafeJsonUtil.parseJSONArray(allowType);
            if (allowArray != null) {
                for (int i = 0; i < views.length; i++) {
                    views[i].setVisibility(View.GONE);
                }
                // Caps the loop at four entries so a longer array reads no more than the four
                // buttons.
                int y = allowArray.size() > views.length ? views.length : allowArray.size();
                for (int j = 0; j < y; j++) {
                    views[((Integer) allowArray.get(j)) - 1].setVisibility(View.VISIBLE);
                }
            }
        }
    }



    @OnTextChanged(R.id.contentV)
    public void onTextChanged() {
        String text = contentV.getText().toString();
        // The send button is enabled only while the text box is non-empty; picture and video
        // results enable it through toggleContentView(true).
        toggleContentView(!TextUtils.isEmpty(text));
    }

    public void toggleContentView(boolean have) {
        if (have) {
            send.setClickable(true);
            send.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_3));
        } else {
            send.setClickable(false);
            send.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
        }
    }

    /**
     * hide is true while a panel is open, so the keyboard and the panel never share the screen.
     */
    public void toggleView(boolean hide) {
        if (hide) {
            IUtil.hideSoftInput(contentV);
        } else {
            IUtil.showSoftInput(contentV);
        }
    }

    /**
     * When a picker panel is open the badge is hidden. Otherwise it shows the picture count for
     * mediatype 1, or 1 for a video with a thumbnail Pic. For example, three picked pictures show
     * "3"; zero hides it.
     */
    public void setPicCountView(boolean isShowImgPick) {
        int count = 0;
        if (isShowImgPick) {
            picCountV.setVisibility(View.GONE);
            return;
        }
        if (mediatype == 1) {
            count = picUploadLayout.getPics().size();
        } else if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            count = 1;
        }
        if (count > 0) {
            picCountV.setVisibility(View.VISIBLE);
            picCountV.setText("" + count);
        } else {
            picCountV.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.faceV)
    public void onFace() {
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.GONE);
        rlRecordBoxV.setVisibility(View.GONE);
        // Toggles the face panel; its icon becomes the keyboard icon while the panel is open, and
        // the keyboard hides.
        faceLayout.setVisibility(faceLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        picV.setImageResource(R.drawable.toolbar_btn_image);
        ivRecordV.setImageResource(R.drawable.toolbar_btn_microphone_n);
        faceV.setImageResource(faceLayout.getVisibility() == View.VISIBLE ? R.drawable.toolbar_btn_keyboard : R.drawable.toolbar_btn_expression);

        toggleView(faceLayout.getVisibility() == View.VISIBLE);
        setPicCountView(false);
    }

    @OnClick(R.id.iv_record)
    public void ivRecordClick(){
        faceLayout.hide();
        IUtil.hideSoftInput(contentV);
        faceV.setImageResource(R.drawable.toolbar_btn_expression);
        picV.setImageResource(R.drawable.toolbar_btn_image);
        faceLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.GONE);
        picUploadLayout.setVisibility(View.GONE);
        // Toggles the record box after closing the other panels; the microphone icon switches to
        // its focused form while the box is open.
        rlRecordBoxV.setVisibility(rlRecordBoxV.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        setPicCountView(false);
        ivRecordV.setImageResource(rlRecordBoxV.getVisibility() == View.VISIBLE ? R.drawable.toolbar_btn_microphone_f : R.drawable.toolbar_btn_microphone_n);


        toggleView(rlRecordBoxV.getVisibility() == View.VISIBLE);
    }

    @OnClick(R.id.img)
    public void onImg() {
        faceLayout.hide();
        faceV.setImageResource(R.drawable.toolbar_btn_expression);
        ivRecordV.setImageResource(R.drawable.toolbar_btn_microphone_n);
        rlRecordBoxV.setVisibility(View.GONE);
        // Once a video has been chosen, the picture button toggles the video preview instead of
        // the picture grid, so only one media kind is offered at a time.
        if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            videoLayoutV.setVisibility(videoLayoutV.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            picV.setImageResource(videoLayoutV.getVisibility() == View.VISIBLE ? R.drawable.toolbar_btn_keyboard : R.drawable.toolbar_btn_image);
            toggleView(videoLayoutV.getVisibility() == View.VISIBLE);
            setPicCountView(videoLayoutV.getVisibility() == View.VISIBLE);
        } else {
            picUploadLayout.setVisibility(picUploadLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            picV.setImageResource(picUploadLayout.getVisibility() == View.VISIBLE ? R.drawable.toolbar_btn_keyboard : R.drawable.toolbar_btn_image);
            toggleView(picUploadLayout.getVisibility() == View.VISIBLE);
            setPicCountView(picUploadLayout.getVisibility() == View.VISIBLE);
        }

    }

    @OnClick(R.id.at)
    public void onAt() {
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
        rlRecordBoxV.setVisibility(View.GONE);
        faceV.setImageResource(R.drawable.toolbar_btn_expression);
        picV.setImageResource(R.drawable.toolbar_btn_image);
        ivRecordV.setImageResource(R.drawable.toolbar_btn_microphone_n);
        setPicCountView(false);
        // Logged-in users open the fan picker, whose result returns under code_select_name_click;
        // others are sent to login.
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id("" + Ioc.get(UserPreference.class).getUserId()).goForResult(IntentUtils.code_select_name_click);
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    @OnClick(R.id.send)
    public void onSend() {
        // Ignores rapid repeated taps so the callback is not fired twice.
        if(OnClickUtil.isFastDoubleClick()){
            return;
        }
        String comment = contentV.getText().toString();
        // Needs text, at least one picture or a visible video preview.
        if (TextUtils.isEmpty(comment) && picUploadLayout.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            Ioc.get(IDialog.class).showToastShort(this ,"请输入回复内容");
            return;
        }
        // 看评论中是否有@某人
        checkUser();
        if (picUploadLayout.isUploadOk() == false) {
            Ioc.get(IDialog.class).showToastShort(this,"图片正在上传，请稍后发布");
            return;
        }

        //评论视频
        if (!videoThumbnailV.checkUploadVideoOk()) {
            Toast.makeText(this, "视频正在上传中…请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current text and the @ users JSON are cached on send as well as on exit, so onCreate
        // restores them on the next visit.
        CacheUtils.putString(this,CacheUtils.commentKey,contentV.getText().toString());
        CacheUtils.putString(this,CacheUtils.commentAtUsers,array.toJSONString());
        KeyboardUtil.hideKeyboard(contentV);
        if (commentCallBack != null) {
            commentCallBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids(), atUserIdsStr,mediatype, videoThumbnailV.getPic());
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is handled as the recording permission request. Any denied result shows a
        // dialog whose positive button opens this app's settings page and stops there. Only when
        // every result is granted does recording start again.
        if (requestCode == 100) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Ioc.get(IDialog.class).showDialog(CommonCommentActivity.this, "权限申请", "在设置-应用-" + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name) + "-权限中开启获取录音的权限,以正常使用录音功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return;
                }
            }
            ivRcordLayoutClick();
        }
    }

    /**
     * Returns early when the audio permission is missing. Otherwise it opens the record popup, and
     * a finished recording is wrapped as an audio Pic with its file path and duration and uploaded
     * with uploader type "1".
     */
    @OnClick(R.id.iv_record_layout)
    public void ivRcordLayoutClick(){
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (!permissionChecker.hasAudioPermission(this)) {
            return;
        }
        if(OnClickUtil.isFastDoubleClick()){
            return;
        }
        RecordPopWindow record = new RecordPopWindow(getActivity());
        record.show(getActivity());
        record.setFinishRecorderCallBack(new RecordPopWindow.AudioFinishRecorderCallBack() {


            @Override
            public void onFinish(float seconds, String filePath) {
                // The progress dialog is dismissed in both upload outcomes;
                // dismissAllowingStateLoss avoids state errors if the activity has already saved
                // its state.
                final DialogFragment p = Ioc.get(IDialog.class).showProgress(mContext, "加载中...");
                final Pic audio = new Pic();
                audio.moduleType = 1;
                audio.url = filePath;
                audio.isUpload = false;
                audio.isPic = false;
                audio.isAudio = true;
                audio.duration = seconds;
                audio.setMediaUploadCallback(new Pic.MediaUploadCallback() {
                    @Override
                    public void sucess(Pic result) {
                        if (p != null) {
                            try {
                                p.dismissAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }
                        if (commentCallBack != null) {
                            // Reports the audio with mediatype 3 together with the current text
                            // and picture ids. Unlike onSend, the activity is not finished here.
                            commentCallBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids(), atUserIdsStr, 3, result);
                        }
                    }

                    @Override
                    public void failed(Pic result) {
                        if (p != null) {
                            try {
                                p.dismissAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }

                        Toast.makeText(CommonCommentActivity.this, "语音发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });

                FileUploaderUtil.getFileUploader("1", audio).uploadPic(audio);

            }
        });
    }


    @OnClick(R.id.video_layout)
    public void videoLayoutClick() {
        // Does nothing until a video has been picked; otherwise it opens a preview that allows
        // deletion, returning under code_video_delete.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(this, VideoPicActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("isDelete", "1");
        startActivityForResult(intent, IntentUtils.code_video_delete);
        overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finishShowTip();
    }
    /**
     * Always caches the text and @ users, so an empty box overwrites the cached draft with an
     * empty string. Non-empty text asks for confirmation before finishing; empty text finishes at
     * once.
     */
    public void finishShowTip(){
        checkUser();
        CacheUtils.putString(this,CacheUtils.commentKey,contentV.getText().toString());
        CacheUtils.putString(this,CacheUtils.commentAtUsers,array.toJSONString());
        if(!TextUtils.isEmpty(contentV.getText().toString())){
            Ioc.get(IDialog.class).showDialog(getActivity(),"提示", "是否确认退出评论，退出后会帮您保存最新的一条评论", "取消", "确定",new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishShowTip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // This path inserts only the name and a space, so the cursor moves by name length plus 1.
        // For example, pos 5 and "Tom" give selection 9. The text is re-parsed for face links and
        // the keyboard reopens after a delay.
        if (requestCode == IntentUtils.code_select_name) {
            String atName =data.getStringExtra("atName");
            addUser(atName,data.getStringExtra("atUerId"));
            int pos = contentV.getSelectionStart();
            contentV.getText().insert(pos, atName + " ");
            String text = contentV.getText().toString();
            contentV.setText(TextFaceUtil.parseFaceLink(text));
            contentV.setSelection(pos+atName.length()+1);
            IUtil.delayShowSoftInput(contentV);
        } else if (requestCode == IntentUtils.code_select_name_click) {
            String atName = data.getStringExtra("atName");
            addUser(atName,data.getStringExtra("atUerId"));
            int pos = contentV.getSelectionStart();
            contentV.getText().insert(pos, "@" + atName + " ");
            String text = contentV.getText().toString();
            contentV.setText(TextFaceUtil.parseFaceLink(text));
            contentV.setSelection(pos+atName.length()+2);
            IUtil.delayShowSoftInput(contentV);
        } else if (requestCode == 4097 || requestCode == 4098||requestCode == 4099) {
            //拍摄照片，选择图片
            if (data == null || data.getIntExtra("mediatype", 0) != 2) {
                mediatype = 1;
                picUploadLayout.onActivityResult(requestCode, resultCode, data);
                toggleContentView(true);
                return;
            }
            JSONArray pathArray = JSONArray.parseArray(data.getStringExtra("result"));
            videoPath = pathArray.getString(0);
            mediatype = 2;
            uploadVideo();
            toggleContentView(true);
        } else if (requestCode == IntentUtils.code_video_delete) {
            // After the preview's delete, the video Pic is cleared and the picture grid shown
            // again.
            picUploadLayout.setVisibility(View.VISIBLE);
            videoThumbnailV.setPic(null);
            videoLayoutV.setVisibility(View.GONE);
        } else {
            picUploadLayout.onActivityResult(requestCode, resultCode, data);
            toggleContentView(true);
        }

    }


    /**
     * Hides the picture grid and shows the video preview, loading the thumbnail from the chosen
     * file.
     */
    private void uploadVideo() {
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        videoThumbnailV.displayVideo(new File(videoPath));
    }
    /**
     * JSON mirror of the @ users added in this session; it is what gets cached under
     * commentAtUsers.
     */
    JSONArray array = new JSONArray();
    List<AtUser> atUsers = new ArrayList<>();
    /**
     * Appends to both atUsers and array without checking for duplicates.
     */
    public void addUser(String name,String userId){
        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(userId);
        atUsers.add(atUser);
        JSONObject object = new JSONObject();
        object.put("name",name);
        object.put("userId",userId);
        array.add(object);
    }

    /**
     * Accumulates "id," entries across checkUser calls and is never reset in this class.
     */
    String atUserIdsStr = "";
    /**
     * The set remembers which AtUser objects were already moved into newList, using AtUser's
     * equals and hashCode.
     */
    HashSet<AtUser> set = new HashSet<>();
    List<AtUser> newList = new ArrayList<>();

    public String checkUser(){
        for(AtUser atUser:atUsers){
            if (set.add(atUser)) {
                newList.add(atUser);
            }
        }

        String s = contentV.getText().toString();
        for (AtUser item:newList){
            if(!TextUtils.isEmpty(item.getName())){
                if(s.indexOf(item.getName())!=-1){
                    atUserIdsStr += item.getUserId() + ",";
                }
            }
        }
        return atUserIdsStr;
    }


}
