/*
 * Lets the user pick images, and optionally videos, from device media, grouped into per-folder
 * albums, and returns the chosen file paths to the caller. After storage permission is granted,
 * init starts one or two cursor loaders. onLoadFinished merges their rows into the shared photos,
 * albums and als collections, and fills the adapters only once both ImageOk and VideoOk are true.
 * The user switches between the album list and the photo grid through the ViewSwitcher, and
 * selections flow back as a JSON array of paths in the result intent. A selected video is first
 * routed through the video editor, and a camera shot goes through the camera app.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.AlbumnInfo;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.video.videoedit.VideoEditerActivity;

@SchemeName("pic_pick_album")
public class PicPickAlbumActivity extends MagBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.navi_back)
    View backV;
    @BindView(R.id.navi_back_text)
    TextView backTextV;
    @BindView(R.id.preview_view)
    TextView prev;
    @BindView(R.id.pick)
    TextView pickv;
    @BindView(R.id.navi_title)
    TextView naviTitleV;

    AlbumAdapter albumAdapter;
    PhotoAdapter photoAdapter;
    /**
     * When 1, grid position 0 is treated as a camera entry rather than a media item; read from the
     * "iscamera" extra and also handed to PhotoAdapter.
     */
    int iscamera;
    /**
     * Absolute path of the file the camera app is asked to write; set before launching the camera
     * and read back in onActivityResult.
     */
    String pictemp;
    private static final int code_image_came = 4097;
    /**
     * Projection for the image loader; onLoadFinished reads DATE_ADDED, _ID and DATA from it.
     */
    private final static String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.ImageColumns._ID
    };

    /**
     * Projection for the video loader; onLoadFinished also needs DURATION and SIZE from it, which
     * it reads with getColumnIndexOrThrow.
     */
    private final static String[] STORE_VEDIO = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.Media.DATE_ADDED
    };

    /**
     * Non-empty value enables the second (video) loader; empty or absent means images only.
     */
    @Extra
    String loaderVideo;

    /**
     * Parallel to cnname: a lowercased folder name found at index i here is displayed as
     * cnname[i], so both arrays must keep the same length and order.
     */
    String[] enname = {"camera", "screenshots", "weibo", "weixin", "renren", "qq_images", "qqi_images", "qqfile_recv", "download", "100media"};
    String[] cnname = {"相机胶卷", "屏幕截图", "微博", "微信", "人人", "qq", "qqi", "qq接受图片", "下载", "用户媒体"};

    SiteConfig config = Ioc.get(SiteConfig.class);
    /**
     * Every loaded item across all folders; trimmed to at most 100 entries for the synthetic
     * newest album once both loads are done.
     */
    List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * Folder name to album lookup, so each row joins an existing album instead of creating a
     * duplicate.
     */
    Map<String, AlbumnInfo> albums = new HashMap<String, AlbumnInfo>();
    /**
     * Same albums as the map, but in creation order; this list is sorted and handed to the album
     * adapter.
     */
    List<AlbumnInfo> als = new ArrayList<>();

    /**
     * Completion flags for the image and video loads; the grid and album list are rebuilt only
     * when both are true.
     */
    boolean ImageOk = false;
    boolean VideoOk = false;
    /**
     * Last cursor delivered by each loader; a non-null value when a new one arrives marks a
     * reload, which forces a full rebuild.
     */
    private Cursor imageCursor;
    private Cursor videoCursor;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Parallel to PERMISSIONS: the label at index i names the permission at index i in the denial
     * dialog.
     */
    static final String[] PERMISSIONS_MSG = new String[]{"数据存储"};
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 检查权限
     */
    @SuppressLint("NewApi")
    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        // judgePermissions returning true means something is missing, so the system request is
        // made and init waits for onRequestPermissionsResult.
        if (permissionsChecker.judgePermissions(PERMISSIONS)) {//检测是否缺失权限
            getWindow().setBackgroundDrawableResource(R.color.white);
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {//存在则继续进行后续操作
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as granted, because hasAllPermissionsGranted only
        // returns false on an explicit denial.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            init();
        } else {
            // Only the first denied permission gets a dialog, because of the break below; its
            // index i selects the matching PERMISSIONS_MSG label.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    IDialog dialog = Ioc.get(IDialog.class);
                    String appName = Ioc.getApplicationContext().getString(com.umeng.R.string.app_name);
                    dialog.showDialog(this.getActivity(), "权限申请", "在设置-应用-" + appName + "-权限中开启获取" + PERMISSIONS_MSG[i] + "的权限,以正常使用相册功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            // A -1 button code opens this app's system details page; whatever the
                            // choice, the picker then finishes, since it cannot work without
                            // storage access.
                            if (which == -1) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            finish();
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false on the first denial; otherwise true, including for an empty array.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    public void init() {
        // Loader 0 always loads images; loader 1 loads videos only when loaderVideo is set.
        getSupportLoaderManager().initLoader(0, null, this);
        if (!TextUtils.isEmpty(loaderVideo)) {
            getSupportLoaderManager().initLoader(1, null, this);
        } else {
            // Without a video loader, the video half counts as done at once, so the display gate
            // waits on images alone.
            VideoOk = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.uikit_g_grid_view);
        setDataNavi();
        // Adapters are built before the click listeners and before getPermission, so loader
        // callbacks and toolbar updates always find them.
        iscamera = getIntent().getIntExtra("iscamera", 0);
        albumAdapter = new AlbumAdapter(this);

        photoAdapter = new PhotoAdapter(this, iscamera);

        gridView.setAdapter(photoAdapter);
        listView.setAdapter(albumAdapter);
        if (getIntent().getBooleanExtra("single", false)) {
            photoAdapter.setSingleChecked();
        }
        // Selection cap from the "limit" extra, 9 when absent.
        photoAdapter.setLimitNum(getIntent().getIntExtra("limit", 9));
        bindToolBar();
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera entry enabled, position 0 launches the camera; every other tap
                // toggles that item's check state and refreshes the toolbar count.
                if (iscamera == 1 && position < 1) {// 返回相机
                    if (position == 0) {
                        // Without camera permission the tap is ignored.
                        if (!new PermissionChecker(getActivity()).hasCameraPermission(getActivity())) {
                            return;
                        }
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // If no activity can handle image capture, the tap does nothing.
                        if (getImageByCamera.resolveActivity(getPackageManager()) != null) {
                            // Cache file named by the current time in milliseconds, e.g.
                            // 1700000000000.jpg; its path is kept in pictemp so the result can be
                            // returned after capture.
                            File tempFile = new File(FileUtil.getCacheDir(),
                                    System.currentTimeMillis() + ".jpg");
                            pictemp = tempFile.getAbsolutePath();
                            Uri uri = FileProvider.getUriForFile(PicPickAlbumActivity.this, "net.duohuo.magapp.demosite.fileprovider", tempFile);
                            List<ResolveInfo> resInfoList =
                                    PicPickAlbumActivity.this.getPackageManager()
                                            .queryIntentActivities(getImageByCamera,
                                                    PackageManager.MATCH_DEFAULT_ONLY);
                            // Each activity that could handle the capture intent gets write access
                            // to the provider URI, so whichever camera app runs can save the
                            // output file.
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                PicPickAlbumActivity.this.grantUriPermission(packageName, uri,
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }

                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(getImageByCamera, code_image_came);
                        }
                    }
                } else {
                    photoAdapter.changeChecked(view, position);
                    bindToolBar();
                }
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the tapped album's items into the grid and slides the grid into view,
                // replacing whatever the grid showed before.
                AlbumnInfo album = (AlbumnInfo) albumAdapter.getItem(position);
                photoAdapter.clear();
                photoAdapter.addAll(album.getPics());
                gridView.setAdapter(photoAdapter);
                viewSwitcher.setInAnimation(PicPickAlbumActivity.this.getActivity(), R.anim.slide_in_from_right);
                viewSwitcher.setOutAnimation(PicPickAlbumActivity.this.getActivity(), R.anim.slide_out_to_left);
                viewSwitcher.showNext();
                backTextV.setText("相册列表");
            }
        });
        getPermission();
    }

    private void setDataNavi() {
        naviTitleV.setText("相册");
        backTextV.setText("相册列表");
        // The navigator action cancels the picker with no result set.
        getNavigator().setActionText("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 选择图片点击事件
     */
    @OnClick(R.id.pick)
    public void PickClick() {
        // getSelected yields a JSON array whose objects each carry a "path" (and "duration" for
        // video); only the paths go into the result.
        JSONArray array = JSON.parseArray(photoAdapter.getSelected());
        JSONArray arrayPath = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            arrayPath.add(array.getJSONObject(i).getString("path"));
        }
        // With nothing selected, the tap does nothing.
        if (array.size() > 0) {
            // A selected video, on API 18 or later, is not returned directly: the first selected
            // item goes to the video editor, and its result is forwarded in onActivityResult.
            if (photoAdapter.isSelectVideo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Taps within 2000 ms of the previous one are dropped, so the editor is not opened
                // twice.
                if (OnClickUtil.isFastDoubleClick(2000)) {
                    return;
                }
                JSONObject jsonObject = array.getJSONObject(0);
                Intent intent = new Intent(this, VideoEditerActivity.class);
                intent.putExtra("key_video_editer_path", jsonObject.getString("path"));
                intent.putExtra("duration", jsonObject.getString("duration"));
                startActivityForResult(intent, IntentUtils.code_video_edit, null);
            } else {
                // The result reuses the launching intent: mediatype is 2 for video and 1 for
                // images, and result holds the JSON array of paths, e.g. ["/a.jpg","/b.jpg"].
                Intent intent = getIntent();
                intent.putExtra("mediatype", photoAdapter.isSelectVideo() ? 2 : 1);
                if (photoAdapter.isSelectVideo()) {
                    intent.putExtra("duration", array.getJSONObject(0).getString("duration"));
                }
                intent.putExtra("result", arrayPath.toString());
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancelled camera or editor, finishes the picker with no
        // selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentUtils.code_video_edit) {
                Intent intent = getIntent();
                // Passes the editor's result and duration straight through, marked as video
                // (mediatype 2).
                intent.putExtra("result", data.getStringExtra("result"));
                intent.putExtra("duration", data.getStringExtra("duration"));
                intent.putExtra("mediatype", 2);
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == code_image_came) {// 相机
                // A missing temp path means no capture file was prepared, so a toast is shown and
                // the picker stays open.
                if (pictemp == null || pictemp.length() == 0) {
                    showToast("文件不存在");
                    return;
                }
                Intent intent = getIntent();
                // Camera results are a one-element JSON array holding the temp file path; no
                // mediatype extra is added on this path.
                org.json.JSONArray array = new org.json.JSONArray();
                array.put(pictemp);
                intent.putExtra("result", array.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 更改底部菜单
     */
    private void bindToolBar() {
        List<PhotoInfo> selected = photoAdapter.getChecked();
        // Shows the selection count, e.g. 3 checked items give the label with (3); at zero the
        // preview text is greyed and the pick button takes its disabled background.
        pickv.setText("选择" + "(" + selected.size() + ")");
        if (selected.size() == 0) {
            prev.setTextColor(getResources().getColor(R.color.grey_light));
            pickv.setBackgroundResource(R.drawable.btn_round_disable_s);
        } else {
            prev.setTextColor(getResources().getColor(R.color.link));
            pickv.setBackgroundResource(R.drawable.btn_round_link_s);
        }
    }

    /**
     * 预览
     */
    @OnClick(R.id.preview_view)
    public void preView() {
        // Preview needs at least one checked item.
        if (photoAdapter.getChecked().size() == 0)
            return;
        JSONArray array = JSON.parseArray(photoAdapter.getSelected());
        JSONArray arrayPath = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            arrayPath.add(array.getJSONObject(i).getString("path"));
        }
        String img = "";
        // Joins the paths into one comma-terminated string, e.g. "/a.jpg,/b.jpg,", which the
        // preview window receives together with start index 0.
        for (int i = 0; i < arrayPath.size(); i++) {
            arrayPath.getString(i);
            img += arrayPath.getString(i) + ",";
        }

        LocalPhotoPageWindow window = new LocalPhotoPageWindow(this, img, 0);
        window.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        window.setOnPreviewDismiss(new LocalPhotoPageWindow.OnPreviewDismiss() {

            @Override
            public void onDismiss(int status) {
                // 0取消 1确定
                int[] array = window.getStatus();
                List<PhotoInfo> photo = photoAdapter.getChecked();
                List<PhotoInfo> okPhoto = new ArrayList<PhotoInfo>();
                // Targets are collected first and removed afterwards, so indices still line up
                // with the status array while it is scanned.
                for (int i = 0; i < array.length; i++) {
                    if (array[i] == 1) {
                        okPhoto.add(photo.get(i));
                    }
                }
                for (PhotoInfo photoInfo : okPhoto) {
                    photoInfo.checked = false;
                    photo.remove(photoInfo);
                }
                photoAdapter.notifyDataSetChanged();
                // When the preview is confirmed with status 1, the remaining selection is returned
                // at once as images (mediatype 1).
                if (status == 1) {
                    Intent intent = getIntent();
                    JSONArray selectedArray = JSON.parseArray(photoAdapter.getSelected());
                    JSONArray arrayPath = new JSONArray();
                    for (int i = 0; i < selectedArray.size(); i++) {
                        arrayPath.add(selectedArray.getJSONObject(i).getString("path"));
                    }
                    intent.putExtra("result", arrayPath.toJSONString());
                    intent.putExtra("mediatype", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.navi_back)
    public void onChangeView() {
        // From the grid, back slides to the album list; from the album list, back closes the
        // picker.
        if (viewSwitcher.getCurrentView() == gridView) {
            viewSwitcher.setInAnimation(this.getActivity(), R.anim.slide_in_from_left);
            viewSwitcher.setOutAnimation(this.getActivity(), R.anim.slide_out_to_right);
            viewSwitcher.showNext();
            naviTitleV.setText("相册列表");
            backTextV.setText("返回");
            // The adapter is told to pause when the grid is hidden, as in onPause.
            photoAdapter.onPause();
        } else {

            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key follows the same grid-or-close logic as the on-screen back
            // button.
            case KeyEvent.KEYCODE_BACK:
                onChangeView();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {

        // Id 0 queries all external images and any other id queries all external videos, both with
        // no filter and sorted newest first by DATE_ADDED.
        if (id == 0) {
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES,
                    null, // no where clause
                    null, // no where clause
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } else {
            return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    STORE_VEDIO,
                    null, // no where clause
                    null, // no where clause
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        // A non-null stored cursor for this loader means it has delivered before, so this delivery
        // is a reload.
        boolean again = arg0.getId() == 1 ? videoCursor != null : imageCursor != null;
        if (arg0.getId() == 1) {
            videoCursor = cursor;
        } else {
            imageCursor = cursor;
        }
        // On reload, everything built so far is discarded. The other loader's cursor is cleared
        // and replayed through this method, which then treats it as a first delivery. This cursor
        // is then parsed, so both sources end up in the rebuilt lists.
        if (again) {
            ImageOk = false;
            // Restores the initial state: done at once when no video loader exists, otherwise
            // waiting again.
            VideoOk = TextUtils.isEmpty(loaderVideo);
            photos = new ArrayList<PhotoInfo>();
            albums.clear();
            als.clear();
            Cursor other = arg0.getId() == 1 ? imageCursor : videoCursor;
            if (other != null) {
                if (arg0.getId() == 1) {
                    imageCursor = null;
                } else {
                    videoCursor = null;
                }
                onLoadFinished(getSupportLoaderManager().getLoader(arg0.getId() == 1 ? 0 : 1), other);
            }
        }

        // Video rows: each is filed under its parent folder's name as an album, created on first
        // sight with a display name from the enname/cnname lookup.
        if (arg0.getId() == 1) {
            try {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    long timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    long id2 = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // DURATION is milliseconds and becomes whole seconds below, e.g. 65432 gives
                    // 65.
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));//视频长度
                    // Bytes are turned into whole megabytes by integer division, e.g. 5767168
                    // bytes gives 5, and compared against config.videoSize.
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)) / 1024 / 1024;//视频大小
                    File file = new File(imagePath);
                    String folderPath = file.getParentFile().getName();
                    AlbumnInfo albumn = albums.get(folderPath);
                    if (albumn == null) {
                        String name = folderPath;
                        for (int i = 0; i < enname.length; i++) {
                            // Matching is case-insensitive on the folder side, e.g. "Camera"
                            // lowercases to "camera" and takes cnname[0]; unmatched folders keep
                            // their own name.
                            if (enname[i].equals(folderPath.toLowerCase())) {
                                name = cnname[i];
                            }
                        }
                        albumn = new AlbumnInfo(name, folderPath);
                        albums.put(folderPath, albumn);
                        als.add(albumn);
                    }

                    PhotoInfo photoInfo = new PhotoInfo(file.getAbsolutePath());
                    photoInfo.setDuration(duration / 1000);
                    photoInfo.setLastmodifytime(timestamp);
                    photoInfo.setSize(file.length());
                    // type 2 marks video items and type 1 marks images.
                    photoInfo.type = 2;
                    // Oversized videos stay in the list, only flagged with videoSizeOver.
                    if (size > config.videoSize) {
                        photoInfo.videoSizeOver = true;
                    }
                    photos.add(photoInfo);
                    albumn.addPic(photoInfo);
                }
                // Any exception while reading still marks this half as done, so the display is not
                // blocked forever; rows read before the failure are kept.
                VideoOk = true;
            } catch (Exception e) {
                VideoOk = true;
            }
        } else {
            // Image rows go through the same folder grouping as videos, without the duration and
            // size checks.
            try {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    long timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    long id2 = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(imagePath);
                    String folderPath = file.getParentFile().getName();
                    AlbumnInfo albumn = albums.get(folderPath);
                    if (albumn == null) {
                        String name = folderPath;
                        for (int i = 0; i < enname.length; i++) {
                            if (enname[i].equals(folderPath.toLowerCase())) {
                                name = cnname[i];
                            }
                        }
                        albumn = new AlbumnInfo(name, folderPath);
                        albums.put(folderPath, albumn);
                        als.add(albumn);
                    }

                    PhotoInfo photoInfo = new PhotoInfo(file.getAbsolutePath());
                    photoInfo.setLastmodifytime(timestamp);
                    photoInfo.setSize(file.length());
                    photoInfo.type = 1;
                    photos.add(photoInfo);
                    albumn.addPic(photoInfo);
                }
                ImageOk = true;
            } catch (Exception e) {
                ImageOk = true;
            }
        }

        // Runs once per completed pair of loads: each album sorts its items, the album list and
        // the flat list are sorted, and a synthetic newest album is prepended.
        if (ImageOk && VideoOk) {//两个loader都结束后显示
            for (AlbumnInfo albun : als) {
                albun.sortPhoto();
            }
            Collections.sort(als);
            Collections.sort(photos);
            // Keeps only the first 100 sorted items, e.g. 250 items give 100 and 40 give all 40.
            photos = photos.subList(0, photos.size() <= 100 ? photos.size() : 100);
            AlbumnInfo info = new AlbumnInfo("最新照片", "/magappnew");
            info.setPics(photos);
            // The synthetic album is inserted at index 0 after sorting, so it always heads the
            // list and is what the grid shows first.
            als.add(0, info);

            albumAdapter.clear();
            albumAdapter.addAll(als);
            // The title and grid are set from the first album, which is the synthetic one just
            // inserted.
            AlbumnInfo first = (AlbumnInfo) albumAdapter.getItem(0);
            naviTitleV.setText(first.getName());
            photoAdapter.clear();
            photoAdapter.addAll(first.getPics());
            gridView.setAdapter(photoAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the photo adapter along with the activity.
        photoAdapter.onPause();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }
}
