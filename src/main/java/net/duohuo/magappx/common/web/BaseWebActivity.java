/*
 * Hosts a web page in an activity and reacts to its loading events. Each page start grows a thin
 * progress bar to 80% of the screen width and shows a loading placeholder; once progress passes 50
 * the bar finishes, and an error shows a blank placeholder that the refresh button hides when a
 * network is available. Back and finish step back through web history before closing, unless a
 * fullscreen video is showing or the last URL passed to loadUrl is an error page. File picks the
 * page asks for are kept as pending callbacks, served by a camera/gallery action sheet or by the
 * platform chooser, and answered in onActivityResult, with null on cancel. The layout must be set
 * through setContentView, and addWebObj must be called before resume, results or page events,
 * because those paths use the script object without a null check.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindColor;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.ValueCallbackWrapper;

/**
 * Implements the web view's event callback and the script object's callbacks; webViewGoback,
 * onWebPageLoadFinished and the navigation methods near the end are empty hooks for subclasses.
 */
public class BaseWebActivity extends MagBaseActivity implements MagBizWebView.WebViewEventCallback, WebObj.WebObjCapable, WebObj.DizUserCallback, WebObj.NavigationBarCallBack {

    protected MagBizWebView webView;
    protected WebObj webobj;
    /**
     * Holds only URLs passed to loadUrl, in order, with duplicates kept and nothing removed;
     * finish and onBackPressed read just the last entry to detect an error page.
     */
    public ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    private View webProgressView;
    /**
     * Looked up lazily in onShowLoading, so onShowErrorPage and the refresh click expect a load to
     * have started first.
     */
    private View placeHolderBgV;// 白布占位
    /**
     * Lets the animated loading image appear only on the first onShowLoading of this activity.
     */
    private boolean firstExecute = true;

    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    // /*  ---------------------- 进度条相关开始 ----------------------  */
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    /**
     * Current bar width as a fraction of the display width, 0 to 1; each animation frame writes it
     * so the hide animation can start where the show animation stopped.
     */
    float aniWidth = 0f;
    /**
     * Animation target: ObjectAnimator finds setWidth by reflection from the property name
     * "width", so renaming the method stops the bar from moving.
     */
    Object progressAnim = new Object() {

        public void setWidth(float curWidth) {
            aniWidth = curWidth;
            ViewGroup.LayoutParams lp = webProgressView.getLayoutParams();
            // The fraction is turned into pixels, e.g. 0.8 on a 1080-pixel-wide display gives 864.
            lp.width = (int) (IUtil.getDisplayWidth() * curWidth);
            webProgressView.setLayoutParams(lp);
        }
    };


    @Override
    public void onShowProgress() {
        // Cached after the first lookup; a layout without the progress view skips the bar
        // entirely.
        if (webProgressView == null) {
            webProgressView = this.findViewById(R.id.web_progress);
        }
        if (webProgressView==null){
            return;
        }
        // Each page start restarts from zero and cancels a running show animation so two animators
        // do not both write the width.
        aniWidth = 0f;
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        webProgressView.setVisibility(View.VISIBLE);
        // Grows from 0 to 80% in one second; the last 20% is left to finishProgress, so the bar
        // never looks complete before the page reports progress.
        showAnimator = ObjectAnimator.ofFloat(progressAnim, "width", aniWidth, 0.8f).setDuration(1000);
        showAnimator.start();

    }

    /**
     * Called once progress passes 50: hides and stops the loading image, then stretches the bar
     * from its current width to full in 100 ms and hides it.
     */
    public void finishProgress() {
        ImageView holderImageV = this.findViewById(R.id.list_empty_image);
        if (holderImageV != null && holderImageV.getVisibility() == View.VISIBLE) {
            holderImageV.setVisibility(View.GONE);
            AnimationDrawable anim = (AnimationDrawable) holderImageV.getDrawable();
            if (anim != null) {
                anim.stop();
            }
        }
        // A non-null hideAnimator means a hide is already running, so repeated progress reports
        // (51, 60, 90) start only one; a bar that is already gone is left alone.
        if (hideAnimator == null && webProgressView != null && webProgressView.getVisibility() != View.GONE) {
            if (showAnimator != null) {
                // Stops the show animation so it cannot keep writing the width while the hide
                // runs.
                showAnimator.cancel();
                showAnimator = null;
            }
            // 隐藏动画
            hideAnimator = ObjectAnimator.ofFloat(progressAnim, "width", aniWidth, 1f).setDuration(100);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    webProgressView.setVisibility(View.GONE);
                    // Clearing the field lets the next page's finishProgress start a new hide.
                    hideAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    /*  ---------------------- 进度条相关结束 ----------------------  */

    public void loadUrl(String url) {
        // Recorded before loading so the error-page check in finish sees it.
        loadHistoryUrls.add(url);
        webView.loadFromNet(url);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super must run first so the web view exists; the layout must contain the webView id, and
        // the event callback is bound here for every later page event.
        super.setContentView(layoutResID);
        webView = this.findViewById(R.id.webView);
        webView.setWebViewEventCallback(this);
        initView();
    }

    private void initView() {
        View refreshBtn = findViewById(R.id.btn_refresh);
        if (refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads first; the error placeholder is hidden only when an active network
                    // is reported, otherwise it stays visible.
                    webView.reload();
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isAvailable()) {
                        placeHolderBgV.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public MagBizWebView getWebView() {
        return webView;
    }

    @Override
    public String getBaseUrl() {
        return webView.getBaseUrl();
    }


    /**
     * Empty hook run after each back step inside web history.
     */
    public void webViewGoback() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The script object gets the first chance; returning true consumes the result.
        if (webobj.onHandlerRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        // Request code 0 with nothing denied reloads the page; an empty result array counts as all
        // granted. Otherwise the first denied entry shows one dialog and stops.
        if (requestCode == 0 && hasAllPermissionsGranted(grantResults)) {
            webView.reload();
        } else {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //弹出对话框引导用户去设置
                    IDialog dialog = Ioc.get(IDialog.class);
                    Context context = Ioc.getApplicationContext();
                    String appName = context.getString(R.string.app_name);
                    dialog.showDialog(getActivity(), "权限申请",
                            "在设置-应用-" + appName + "-权限中开启获取位置的权限后刷新页面,以正常使用" + appName, new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    // Only which == -1 opens the application settings list; any
                                    // other button just closes the dialog.
                                    if (which == -1) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            });
                    return;
                }
            }
        }


    }

    /**
     * Returns false at the first denied entry; true when none is denied, including for an empty
     * array.
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    // //////////////////////////全屏播放时的相关变量/////////////////////
    View customView;
    CustomViewCallbackWrapper customViewCallback;

    /**
     * Only one fullscreen view at a time: a second request is refused at once by telling its own
     * callback it was hidden. The accepted view covers the decor view with a black background and
     * the sensor picks orientation.
     */
    private void showCustomView(View view, CustomViewCallbackWrapper callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 设置全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customView.setBackgroundResource(android.R.color.black);
        customViewCallback = callback;
    }

    private void hideCustomView() {

        // Portrait is restored even when no fullscreen view is showing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customView == null) {
            return;
        }

        // Remove the custom view from its container.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        // The callback is told only after the view is removed and the field cleared.
        customViewCallback.onCustomViewHidden();

    }

    @Override
    public void finish() {
        // Order matters: a fullscreen video closes first and the activity stays; an error page
        // closes at once; otherwise one history step back; only with no history is the page
        // blanked and the activity closed.
        if (customView != null) {
            hideCustomView();
            return;
        }
        if (loadHistoryUrls.size() > 0
                && loadHistoryUrls.get(loadHistoryUrls.size() - 1).contains("error.html")) {
            super.finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            webViewGoback();
        } else {
            // Replaces the page with empty content before the activity closes.
            webView.loadData("", "text/html", "utf8");
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (loadHistoryUrls.size() > 0
                && loadHistoryUrls.get(loadHistoryUrls.size() - 1).contains("error.html")) {
            super.onBackPressed();
        }

        webView.copyBackForwardList();
        // Steps back inside web history when possible, otherwise default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
            webViewGoback();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes directly, skipping the fullscreen and history checks in finish.
     */
    public void closeWin() {
        super.finish();
    }

    /*
     *
     *
     * 处理JS交互
     *
     */
    /************* 处理文件选择开始 ***************/
    private ValueCallbackWrapper<Uri> mUploadMessage;
    /**
     * Request codes route results in onActivityResult: file_chooser_result_code is the gallery
     * pick from the sheet, file_chooser_camera the camera from the sheet,
     * file_chooser_camera_up_android5 the platform chooser intent.
     */
    private final static int file_chooser_result_code = 4099;
    private final static int file_chooser_camera = 4102;
    private final static int file_chooser_camera_up_android5 = 4103;
    /**
     * Absolute path of the file handed to the camera; read back in handleActivityResultCamera.
     */
    String picTemp;
    private PicUpload picUpload;
    /**
     * At most one pending callback of each kind; each is answered once and then set to null.
     */
    private ValueCallbackWrapper<Uri[]> mFilePathCallback;

    public void addWebObj(WebObj webobj) {
        this.webobj = webobj;
        // Needs webView, so call after setContentView; the object is exposed to page scripts under
        // the given name.
        webView.addJavascriptInterface(webobj, "MagAndroidClient");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The script object sees every result, including those handled below.
        webobj.onHandlerActivityResult(requestCode, resultCode, intent);
        // On any non-OK result the chooser callbacks get null for the three chooser codes and both
        // are cleared for every code, even unrelated ones.
        if (resultCode != Activity.RESULT_OK) {// result is not correct
            if (requestCode == file_chooser_result_code
                    || requestCode == file_chooser_camera
                    || requestCode == file_chooser_camera_up_android5) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (mFilePathCallback != null) {
                    // An exception while delivering null is swallowed so the cleanup below still
                    // runs.
                    try {
                        mFilePathCallback.onReceiveValue(null);
                    } catch (Exception ignored) {
                    }
                }
            }

            mUploadMessage = null;
            mFilePathCallback = null;
            return;
        }
        // Parsed by the platform helper from 5.0 on; this code is not among the two below, so it
        // also reaches picUpload when one exists.
        if (requestCode == file_chooser_camera_up_android5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(results);
                }
                mFilePathCallback = null;
            }
        }
        if (requestCode == file_chooser_result_code) {// from the file selector
            handleActivityResultFile(intent);
        } else if (requestCode == file_chooser_camera) {// from the camera
            handleActivityResultCamera(intent);
        } else if (picUpload != null) {// from the web img
            picUpload.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void handleActivityResultFile(Intent intent) {
        // When the result has no URI, nothing is delivered and the callbacks are only cleared.
        Uri resUri = intent.getData();
        if (resUri != null) {
            if (mUploadMessage != null) {// Android 5.0以下处理方式
                mUploadMessage.onReceiveValue(resUri);
            }
            if (mFilePathCallback != null) {// Android 5.0以上处理方式
                mFilePathCallback.onReceiveValue(new Uri[]{resUri});
            }
        }
        mUploadMessage = null;
        mFilePathCallback = null;
    }

    private void handleActivityResultCamera(Intent intent) {
        // The camera wrote to picTemp through EXTRA_OUTPUT, so the file path is used instead of
        // the intent data.
        File image = new File(picTemp);
        Uri resUri = Uri.fromFile(image);
        if (resUri != null) {
            if (mUploadMessage != null) {// Android 5.0以下处理方式
                mUploadMessage.onReceiveValue(resUri);
            }
            if (mFilePathCallback != null) {// Android 5.0以上处理方式
                mFilePathCallback.onReceiveValue(new Uri[]{resUri});
            }
        }
        mUploadMessage = null;
        mFilePathCallback = null;

    }

    /**
     * Tells a dismiss after a choice apart from a cancel; reset on every dismiss.
     */
    boolean hasSelect = false;

    public void showFileUploadType() {
        ActionSheet sheet = new ActionSheet(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
                // Closed without a choice: pending callbacks get null so the page is not left
                // waiting; after a choice they stay for onActivityResult.
                if (!hasSelect) {
                    if (mUploadMessage != null || mFilePathCallback != null) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                        }
                        mUploadMessage = null;
                        mFilePathCallback = null;
                    }
                }
                hasSelect = false;
            }
        };
        sheet.setItems(new String[]{"拍照", "从手机相册选择"});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer code) {
                hasSelect = true;
                switch (code) {
                    case 0:// 拍照
                        PermissionChecker permissionChecker = new PermissionChecker(getActivity());
                        // Without camera permission it returns with hasSelect already true, so
                        // dismiss does not answer the callbacks and they stay pending.
                        if (!permissionChecker.hasCameraPermission(getActivity())) {
                            return;
                        }
                        File fileP = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
                        if (!fileP.exists()) {
                            fileP.mkdirs();
                        }
                        File file = new File(fileP, System.currentTimeMillis()
                                + ".jpg");
                        // The content URI from FileProvider; its authority must match a provider
                        // declared for the app.
                        Uri uriForFile = FileProvider.getUriForFile(getActivity(), "net.duohuo.magapp.shenqiuren.fileprovider", file);
                        picTemp = file.getAbsolutePath();
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        List<ResolveInfo> resInfoList = getPackageManager()
                                .queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
                        // Grants write access on the URI to every app that can handle the capture
                        // intent, so whichever camera runs can save the photo.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, uriForFile,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        it.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                        startActivityForResult(it, file_chooser_camera);
                        break;
                    case 1:// 从手机相册中选取
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        // The picked image returns under file_chooser_result_code and is read by
                        // handleActivityResultFile.
                        getActivity().startActivityForResult(
                                Intent.createChooser(i, "完成操作需要使用"),
                                file_chooser_result_code);
                        break;
                }
            }
        });
        sheet.show(getActivity());
    }

    /**
     * Created once and reused; once it exists, onActivityResult forwards unmatched request codes
     * to it.
     */
    public PicUpload picUpload() {
        if (picUpload == null) {
            picUpload = new PicUpload(this);
        }
        return picUpload;
    }
/************* 处理文件选择结束 ***************/

    CommentBar commentBar;

    /**
     * Built once: inflates the bar, adds it at the bottom of the root constraint layout below the
     * web box, then anchors the web box bottom to the bar's id, so the inflated view must carry
     * the comment_bar id.
     */
    public CommentBar commentBar() {
        if (commentBar == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.include_comment_bar, null);
            commentBar = new CommentBar(this, view);
            ViewGroup viewGroup = this.findViewById(R.id.activity_root);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomToBottom = R.id.activity_root;
            lp.topToBottom = R.id.ll_web_box;
            viewGroup.addView(view, lp);

            View webBox = this.findViewById(R.id.ll_web_box);
            if (webBox != null) {
                ConstraintLayout.LayoutParams orginLlp = (ConstraintLayout.LayoutParams) webBox.getLayoutParams();
                orginLlp.bottomToTop = R.id.comment_bar;
                webBox.setLayoutParams(orginLlp);
            }
        }
        return commentBar;
    }

    /* ----------------------------------- H5交互接口 ----------------------------------- */

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle changes reach the page script as pageAppear, pageDisappear and pageDestroy
        // with an empty payload.
        webobj.jsCallBack("pageAppear", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        webobj.jsCallBack("pageDisappear", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webobj.jsCallBack("pageDestroy", "");
    }

    /**************** web回调接口开始****************/

    @Override
    public void onPageStarted(String url) {
        // Share info is reset for each new page; URLs carrying mag_hide_progress=1 skip the bar
        // but still show the loading placeholder.
        webobj.clearShareInfo();
        if (!TextUtils.isEmpty(url) && !url.contains("mag_hide_progress=1")) {
            onShowProgress();
        }
        onShowLoading();
    }

    @Override
    public void onReceivedTitle(String title) {
        if (TextUtils.isEmpty(webobj.mtitle)) {// activity未指定标题
            if (title.startsWith("http")){
                return;
            }
            // url标题不设置
            if (webView.getUrl().equals("http://"+title)||webView.getUrl().equals("https://"+title)){
                return;
            }
            setTitle(title);
        }
    }

    @Override
    public void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg,
                                String acceptType, String capture) {
        // Older chooser path: the callback is stored and answered by the action sheet flow.
        mUploadMessage = uploadMsg;
        showFileUploadType();
    }

    @Override
    public void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback,
                                  FileChooserParamsWrapper fileChooserParams) {
        // Only from 5.0; when no activity resolves the intent the callback is neither stored nor
        // answered.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = fileChooserParams.createIntent();
            if (intent.resolveActivity(getPackageManager()) != null) {
                mFilePathCallback = filePathCallback;
                getActivity().startActivityForResult(intent, file_chooser_camera_up_android5);
            }
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Two thresholds: above 20 hides the loading image, above 50 finishes the bar; 30 does the
        // first only, 70 does both.
        if (newProgress > 20) {
            ImageView placeHolderProgressV = this.findViewById(R.id.list_empty_image);
            if (placeHolderProgressV != null && placeHolderProgressV.getVisibility() == View.VISIBLE) {
                placeHolderProgressV.setVisibility(View.GONE);
            }
        }
        if (newProgress > 50) {
            finishProgress();
        }
    }

    @Override
    public void onPageFinished() {
        onWebPageLoadFinished();
    }

    public void onWebPageLoadFinished() {

    }

    @Override
    public void onShowLoading() {
        // The web view is resumed on every loading start.
        webView.onResume();
        if (placeHolderBgV == null) {
            // Looked up once and hidden; later loads keep whatever visibility error handling gave
            // it.
            placeHolderBgV = findViewById(R.id.placeholder_bg);
            placeHolderBgV.setVisibility(View.GONE);
        }
        ImageView placeHolderProgressV = this.findViewById(R.id.list_empty_image);
        if (placeHolderProgressV != null && firstExecute) {
            placeHolderProgressV.setVisibility(View.VISIBLE);
            // The string resource picks the animation: "2" or "3" selects the matching drawable
            // and starts it; any other value keeps the layout's image unanimated.
            String count = this.getResources().getString(R.string.web_placeholder_count);
            if ("2".equals(count) || "3".equals(count)) {
                int countResId = "2".equals(count) ? R.drawable.loading_2 : R.drawable.loading_3;
                placeHolderProgressV.setImageResource(countResId);
                AnimationDrawable anim = (AnimationDrawable) placeHolderProgressV.getDrawable();
                anim.start();
            }
            firstExecute = false;
        }
    }

    @Override
    public void onShowErrorPage() {
        // Stays visible until the refresh button finds an active network.
        placeHolderBgV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallbackWrapper callback) {
        showCustomView(view, callback);

    }
    /**************** web回调接口结束****************/

    /**************** 底部导航栏联动(导航栏由H5控制)****************/
    // 标记是否要更新webview的布局，只更新一次
    private boolean updateWebView = true;

    /**
     * Only the first call with isShow true pins the web box top to the root top; false and later
     * calls change nothing.
     */
    public void updateWebViewLayout(boolean isShow) {
        if (updateWebView && isShow) {// 显示导航栏
            View webParent = findViewById(R.id.ll_web_box);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) webParent.getLayoutParams();
            layoutParams.topToTop = R.id.activity_root;
            webParent.setLayoutParams(layoutParams);
            updateWebView = false;
        }
    }

    /**
     * Empty defaults for the script object's navigation callbacks, for subclasses to override.
     */
    @Override
    public void getLocation() {

    }

    @Override
    public void setRefreshAble(boolean able) {

    }

    @Override
    public void updateNavigationStyle(JSONObject jsonObject) {

    }

    @Override
    public void showNaviAuthor() {

    }

    @Override
    public void hideNaviAuthor() {

    }

    @Override
    public void followAuthorFromWeb(int status) {

    }

    /**************** web相关回调结束****************/
}
