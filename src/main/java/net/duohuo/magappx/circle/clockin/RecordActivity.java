/*
 * Composes and submits a punch-card post for a circle, made of text, picked pictures or one video,
 * and an optional location. The mediatype field records which kind of media was chosen. It is set
 * in onActivityResult from the picker results, and toPost reads it to decide which media params to
 * send. The location result from ShowPositionActivity fills location, lng and lat. Posting goes
 * through toCheck and then toPost, and the canPost flag blocks a second submission while a request
 * is in flight. A successful post sets RESULT_OK, fires the "recordOk" event and closes the
 * screen.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import java.io.File;

import net.duohuo.core.R;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.circle.show.ShowPositionActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.PicUploadLine;
import net.duohuo.magappx.common.view.VideoUploadView;

@SchemeName("recordPost")
public class RecordActivity extends MagBaseActivity {
    @BindView(R.id.content)
    EditText contentV;
    @BindView(net.duohuo.magapp.R.id.picuploadlayout)
    PicUploadLine picUploadLayoutV;
    @BindView(net.duohuo.magapp.R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;
    @BindView(net.duohuo.magapp.R.id.video_layout)
    RelativeLayout videoLayoutV;
    @BindView(net.duohuo.magapp.R.id.locplace)
    TextView locPlaceV;
    @BindView(net.duohuo.magapp.R.id.facelayout)
    FaceLayout facelayout;
    @Extra(def = "")
    String circleId;

    /**
     * Cleared when a post starts and set back only if the server reports failure, so toCheck
     * rejects taps during that time.
     */
    private boolean canPost = true;

    @Inject
    FileUploader fileUploader;


    String videoPath;
    /**
     * 0 means no media has been chosen, 1 means pictures and 2 means a video; only
     * onActivityResult changes it.
     */
    int mediatype = 0;


    private String location;
    Video video;
    /**
     * Boxed Doubles that stay null until a location result of type 1 arrives.
     */
    Double lng;
    Double lat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hasNavigatorBar(false);
        setContentView(net.duohuo.magapp.R.layout.record_activity);
        ButterKnife.bind(this);
        picUploadLayoutV.setUploadType("3");
        videoThumbnailV.setUploadType("3");
        facelayout.setShowPost(true);
        facelayout.bindContentView(contentV);
    }

    @OnClick({net.duohuo.magapp.R.id.tv_cancel, net.duohuo.magapp.R.id.tv_action})
    void onClick(View view) {
        switch (view.getId()) {
            case net.duohuo.magapp.R.id.tv_cancel:
                Ioc.get(IDialog.class).showDialog(RecordActivity.this, "提示：", "是否取消发布？", new DialogCallBack() {
                    @Override
                    public void onClick(int i) {
                        // Only the callback value -1 closes the screen. Any other button leaves
                        // the draft open.
                        if (i == -1) {
                            RecordActivity.this.finish();
                        }
                    }
                });
                break;
            case net.duohuo.magapp.R.id.tv_action:
                if(toCheck()){
                    toPost();
                }

                break;
        }
    }
    private boolean toCheck() {
        // A post needs text, at least one picture, or a video. For example, empty text with zero
        // pics and mediatype 1 is rejected.
        if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayoutV.getPics().size() < 1 && mediatype != 2) {
            showToast("请添加内容或图片!");
            return false;
        }
        if (!picUploadLayoutV.isUploaded()) {
            showToast("图片上传中…请稍后");
            return false;
        }
        if (!videoThumbnailV.checkUploadVideoOk()) {
            showToast("视频正在上传中…请稍后");
            return false;
        }

        // A false value here means a post is already in flight, so the tap is ignored without a
        // toast.
        if (!canPost) {
            return false;
        }
        return true;
    }

    @OnClick(net.duohuo.magapp.R.id.location)
    public void locationClick() {
        startActivityForResult(new Intent(this, ShowPositionActivity.class), 4100);
    }

    @OnClick(net.duohuo.magapp.R.id.face)
    public void onFace(View view) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            // The keyboard is hidden only when the panel opens. Closing the panel does not bring
            // the keyboard back.
            IUtil.hideSoftInput(contentV);
        }
    }

    private void toPost() {
        // Set before the request is built, so a repeat tap fails toCheck until onResult runs.
        canPost = false;
        Net request = Net.url("http://app.clockin.example/mag/circle/v1/PunchCard/contentAdd");
        request.param("circle_id",circleId);
        ///普通图片
        if (mediatype == 1) {
            // Picture ids are sent only in picture mode, so pictures picked before switching to
            // video are not posted.
            request.param("pics", picUploadLayoutV.getPicAids());
        }
        //内容
        request.param("content", contentV.getText().toString());
        //定位
        if (!TextUtils.isEmpty(location)) {
            request.param("location", location);
            request.param("lng", lng);
            request.param("lat", lat);
        }
        ///视频
        if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            request.param("video", videoThumbnailV.getPic().videoAid);
            // In video mode the "pics" param carries the video's thumbnail id.
            request.param("pics", videoThumbnailV.getPic().thumbAid);
        }

        request.post(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                if (data.success()) {
                    setResult(RESULT_OK);
                    Ioc.get(EventBus.class).fireEvent("recordOk");
                    finish();
                } else {
                    canPost = true;
                }
                // The server message is shown for both success and failure.
                showToast(data.msg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or location screen leaves the current media and location unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 4097-4099: picture / video picker results
        if (requestCode == 4097
                || requestCode == 4098
                || requestCode == 4099) {

            // A missing Intent, or any mediatype other than 2, is treated as a picture result and
            // handed to picUploadLayoutV as is.
            if (data != null && data.getIntExtra("mediatype", 0) == 2) {
                JSONArray paths = JSONArray.parseArray(data.getStringExtra("result"));
                // Only the first path of the JSON "result" array is used. For example,
                // ["a.mp4","b.mp4"] gives a.mp4.
                videoPath = paths.getString(0);
                mediatype = 2;
                uploadVideo();
            } else {
                mediatype = 1;
                picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 4100) {
            int chooseType = data.getIntExtra("type", 0);
            // Type 0 clears the location and resets the label, type 1 stores the chosen place, and
            // other types change nothing.
            if (chooseType == 0) {
                locPlaceV.setText("所在位置");
                location = null;
            } else if (1 == chooseType) {
                location = data.getStringExtra("address");
                // A coordinate missing from the result falls back to 0.
                lng  = data.getDoubleExtra("lng", 0);
                lat = data.getDoubleExtra("lat", 0);
                locPlaceV.setText(location);
            }
        }
    }
    /**
     * Swaps the picture strip for the video area and hands the file to the video view. toCheck
     * later waits on checkUploadVideoOk before a post is allowed.
     */
    private void uploadVideo() {
        picUploadLayoutV.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        videoThumbnailV.displayVideo(new File(videoPath));

    }

}
