/*
 * Lets a web page take or choose pictures and videos, then compresses and uploads them, reporting
 * each stage back to the page through webObj.jsCallBack. The camera, video recorder and album
 * picker are opened with request codes, and onActivityResult sends images to compressPhoto and a
 * video to uploadVideo. For a picture, compressPhoto records its metadata in photoInfoObj, and
 * once compression finishes uploadPic sends a small base64 preview and hands the file to an
 * uploader whose callback reports success or failure. A key made from the time and random numbers
 * ties the preview, success and fail events of one upload together, and fromType 1 marks camera
 * input while 2 marks album input. getPicFromCamera must run before the camera result arrives,
 * because it sets picTemp.
 */
package net.duohuo.magappx.common.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicUpload {
    boolean isUpload = false;
    BaseWebActivity activity;
    WebObj webObj;

    public PicUpload(BaseWebActivity activity) {
        this.activity = activity;
        this.webObj = activity.webobj;
    }
    private final static int code_camera = 1;
    private final static int code_photos = 2;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
     * stay distinct from each other.
     */
    private final static int code_image_came = 4097;
    private final static int code_image_pick = 4098;
    private final static int code_image_came_video = 4149;

    /**
     * The photo is always written to the same default_image.jpg, so each capture overwrites the
     * last one. Its path is kept in picTemp for onActivityResult.
     */
    public void getPicFromCamera(){//打开照相机
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "default_image.jpg");
        // The authority string must match a declared FileProvider, otherwise getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(activity, "net.duohuo.magapp.shenqiuren.fileprovider", file);
        this.picTemp = file.getAbsolutePath();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Write permission is granted to every app that can handle the capture intent, because the
        // user may choose any of them and it must be able to write to the content URI.
        final List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, code_image_came);

    }

    public void getVideoPicFromCamera() {
        // The advanced short-video recorder is used only when the site flag equals "1" and the tab
        // config enables Qiniu video. Both branches return to code_image_came_video.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            UrlSchemeProxy.seniorShortVideo(activity).uploadType("1").goForResult(code_image_came_video);
        } else {
            UrlSchemeProxy.videoRecord(activity)
                    .uploadType("1")
                    .goForResult(code_image_came_video);

        }
    }

    public void getPicFromPhoto(){
        Intent intent = new Intent(activity, PicPickAlbumActivity.class);
        activity.startActivityForResult(intent, code_image_pick);
    }

    /**
     * The "limit" extra is sent only when pmax is positive. Zero or a negative value leaves the
     * picker's own limit in place.
     */
    public void getPicFromPhoto(int pmax, boolean loaderVideoPic){
        Intent intent = new Intent(activity, PicPickAlbumActivity.class);
        if (pmax > 0) {
            intent.putExtra("limit", pmax);
        }
        if (loaderVideoPic) {
            intent.putExtra("loaderVideo", "1");
        }
        activity.startActivityForResult(intent, code_image_pick);
    }
    public void onPickPic() {
        String[] pics = new String[]{"拍照", "从手机选择"};
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setItems(pics);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
            @Override
            public void onAction(Object object) {
                // The index is the position in pics: 0 opens the camera and 1 opens the album. Any
                // other value does nothing.
                int index = (int) object;
                if (index == 1) {
                    getPicFromPhoto();
                } else if (index == 0) {
                    getPicFromCamera();
                }
            }
        });
        actionSheet.show(activity);
    }
    private void uploadPic(final File file, final int fromType) {
        // If the file cannot be decoded into a preview, the upload is dropped with a toast and the
        // page receives no fail event.
        String ans = bitmapToString(file);
        if (TextUtils.isEmpty(ans)) {
            showToast("一张图片异常,上传失败");
            return;
        }
        String pic = "data:image/jpg;base64," + ans;
        String filename = "";
        if (file.getAbsolutePath().toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(file)) {
            filename = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".gif";
        } else {
            filename = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".jpg";
        }
        org.json.JSONObject object = new org.json.JSONObject();
        // long + int is added as numbers before "_" turns the result into a string. For example,
        // millis 5000 with randoms 42 and 7 gives "5042_7".
        String key = System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000));
        try {
            object.put("key", key);
            object.put("data", pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The preview goes out before the upload starts, so the page can show a placeholder under
        // this key.
        webObj.jsCallBack(fromType == 1 ? "cameraPreview" : "picPickPreview", object);

        final RichContent.Pic pic1 = new RichContent.Pic();
        pic1.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(final RichContent.Pic mPic) {
                // The local path set below is replaced with the server pic_url before serialising,
                // so the page receives the remote address.
                mPic.url = mPic.pic_url;
                JSONObject object = JSON.parseObject(JSON.toJSONString(mPic));
                // fromType is read back from the serialised Pic, where it was set from this
                // method's argument.
                webObj.jsCallBack(object.getIntValue("fromType") == 1 ? "cameraSuccess" : "picPickSuccess", object);
            }

            @Override
            public void failed(RichContent.Pic mPic) {
                JSONObject object = JSON.parseObject(JSON.toJSONString(mPic));
                // "网络异常" is the message used when the uploader gave no custom error.
                object.put("msg", TextUtils.isEmpty(mPic.customErrorMsg) ? "网络异常" : mPic.customErrorMsg);
                webObj.jsCallBack(object.getIntValue("fromType") == 1 ? "cameraFail" : "picPickFail", object);
            }
        });
        pic1.isUpload = false;
        pic1.url = file.getAbsolutePath();
        // Location and date are copied only when the shared photo info has entries.
        if (photoInfoObj != null && photoInfoObj.size() > 0) {
            pic1.time_stamp = photoInfoObj.getString("date");
            pic1.latitude = photoInfoObj.getString("latitude");
            pic1.longitude = photoInfoObj.getString("longitude");
        }
        pic1.key = key;
        pic1.fromType = fromType;
        FileUploaderUtil.getFileUploader("1", pic1).uploadPic(pic1);
    }

    public void uploadVideo(File file, int fromType) {
        // If no frame can be extracted or saved, there is no thumbnail and no preview event, but
        // the video is still uploaded.
        Bitmap videoBitmap = PhotoUtil.getVideoAtTime(file.getAbsolutePath());
        String bitmapToFile = "";
        if(videoBitmap != null){
            bitmapToFile = ImageUtil.saveBitmapFile(videoBitmap);
        }
        final RichContent.Pic pic = new RichContent.Pic();
        org.json.JSONObject object = new org.json.JSONObject();
        String key = System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000));
        if(!TextUtils.isEmpty(bitmapToFile)){
            pic.thumbFile = new File(bitmapToFile);
            String ans = bitmapToString(pic.thumbFile);
            String mpic = "data:image/jpg;base64," + ans;
            try {
                object.put("key", key);
                object.put("data", mpic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webObj.jsCallBack(fromType == 1 ? "cameraPreview" : "picPickPreview", object);
        }
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(final RichContent.Pic mPic) {
                mPic.url = mPic.pic_url;
                // The success payload is built from explicit fields (thumbnail aid/url and video
                // aid/url) instead of serialising the whole Pic as the picture path does.
                JSONObject object = new JSONObject();
                object.put("key", mPic.key);
                object.put("aid", mPic.thumbAid);
                object.put("url", mPic.pic_url);
                object.put("video_aid", mPic.videoAid);
                object.put("video_url", mPic.video_url);
                webObj.jsCallBack(mPic.fromType == 1 ? "cameraSuccess" : "picPickSuccess", object);
            }
            @Override
            public void failed(RichContent.Pic mPic) {
                JSONObject object = JSON.parseObject(JSON.toJSONString(mPic));
                object.put("msg", TextUtils.isEmpty(mPic.customErrorMsg) ? "网络异常" : mPic.customErrorMsg);
                webObj.jsCallBack(object.getIntValue("fromType") == 1 ? "cameraFail" : "picPickFail", object);
            }
        });
        pic.key = key;
        pic.fromType = fromType;
        pic.isUpload = false;
        // isPic false marks this upload as a video, with videoFile as the payload and thumbFile as
        // the cover.
        pic.isPic = false;
        pic.videoFile = file;
        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
    }

    /**
     * Reports a generic network failure for the given key and clears isUpload.
     */
    private void uploadFail(String key, int fromType) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("key", key);
            object.put("msg", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webObj.jsCallBack(fromType == 1 ? "cameraFail" : "picPickFail", object);
        isUpload = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mediatype 2 means a video, and only the first entry is uploaded. Otherwise each path in
        // the result array is compressed and uploaded separately.
        if(requestCode == code_image_came_video){//录制视频
            try {
                String result = data.getStringExtra("result");
                JSONArray mediaFiles = new JSONArray(result);
                // Any exception here, such as a missing or unparsable result, is ignored without
                // notice.
                int isVideo = data.getIntExtra("mediatype",1);
                if(isVideo == 2){
                    String file = mediaFiles.getString(0);
                    uploadVideo(new File(file), 1);
                }else{
                    for (int i = 0; i < mediaFiles.length(); i++) {
                        compressPhoto(mediaFiles.getString(i), 1);
                    }
                }
            }catch (Exception e) {

            }
        } else if (requestCode == code_image_came) {//相机拍照
            // picTemp is set only by getPicFromCamera, so an empty value means no capture file was
            // prepared.
            if (StringUtils.isEmpty(picTemp)) {
                showToast("文件不存在");
                return;
            }
            try {
                compressPhoto(picTemp, 1);
            } catch (Exception e) {
                showToast("拍照出现异常");
            }
        } else if (requestCode == code_image_pick) {//从相册挑选
            String result = data.getStringExtra("result");
            try {
                JSONArray mediaFiles = new JSONArray(result);
                // Album results follow the same rule with fromType 2: one video, or every selected
                // picture.
                int isVideo = data.getIntExtra("mediatype",1);
                if(isVideo == 2){
                    uploadVideo(new File(mediaFiles.getString(0)), 2);
                }else{
                    for (int i = 0; i < mediaFiles.length(); i++) {
                        compressPhoto(mediaFiles.getString(i), 2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void compressPhoto(String path, final int type) {
        /**
         * 压缩完后上传
         */
        final JSONObject photoInfo = PhotoUtil.getPhotoInfo(path);
        // The metadata is stored in the shared field because uploadPic reads it from there rather
        // than taking it as a parameter.
        photoInfoObj = photoInfo;
        // Luban skips compression for files under 100 KB, uses the site's quality ratio, and
        // writes its output into the cache directory.
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // A false result makes Luban pass the file through uncompressed, so GIFs
                        // keep their animation and empty paths are not processed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        // The field is set again at completion, because another compressPhoto call
                        // may have overwritten it while this one was running. uploadPic reads it
                        // synchronously right after.
                        photoInfoObj = photoInfo;
                        uploadPic(file, type);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    public void showToast(String toast) {
        Ioc.get(IDialog.class).showToastShort(activity, toast);
    }

    //拍照后管理图片
    String picTemp;
    String token;
    /**
     * Holds the metadata of the photo most recently handed to compressPhoto.
     */
    JSONObject photoInfoObj;



    /**
     * Produces the small base64 preview sent to the page. It returns "" when decoding fails, which
     * uploadPic treats as a failure.
     */
    private String bitmapToString(File file) {
        // The image is decoded within 100×100 bounds, which keeps the preview string short.
        Bitmap bitmap = PhotoUtil.getLocalImage(file, 100, 100);
        if(bitmap == null){
            return "";
        }
        ImageUtil.zoomBitmap(bitmap, 50, 50);
        StringBuffer buffer = new StringBuffer();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);
            baos.flush();
            baos.close();
            // NO_WRAP keeps the base64 on a single line so it can sit inside a data URI.
            buffer.append(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
