/*
 * Shows one video from the url extra full screen in a VideoPicView, passing urlPic along when it
 * is non-empty. An isDelete extra equal to "1" selects a delete-preview mode, where the status bar
 * styling is skipped and the navigator offers a delete action; confirming it returns RESULT_OK and
 * closes the screen. A tap on the view closes it, and the view is released in onDestroy.
 */
package net.duohuo.magappx.video.videoplay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.File;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LoginHintUtil;
import net.duohuo.magappx.common.util.MD5Encoder;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

import okhttp3.Call;

public class VideoPicActivity extends MagBaseActivity{
	@BindView(R.id.videoPicView)
	VideoPicView videoPicView;
	@Extra
	String url;
	@Extra
	String isDelete;
	@Extra(def="")
	String urlPic;
	private String videoName;
	private Call call;
	private int percent ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videopic_view);
		//5.0以上修改状态栏
		setSwipeBackEnable(false);
		// Outside delete mode the window is drawn edge to edge: API 19-20 get a translucent status
		// bar, while API 21+ clear that flag, lay out behind the bar and paint it black.
		if(!"1".equals(isDelete)){
		    if (Build.VERSION.SDK_INT >= 19) {
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    }
		    if (Build.VERSION.SDK_INT >= 21) {
		        Window window = getWindow();
		        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		        window.setStatusBarColor(Color.parseColor("#000000"));
		    }
		}
		// The hint appears only when the user is logged out and user_is_open_big_pic is false; the
		// video still starts either way.
		boolean islogin = (UserApi.checkLogin()||SafeJsonUtil.getBoolean(Ioc.get(SiteConfig.class).user_is_open_big_pic));
		if(!islogin){
			LoginHintUtil.showLoginHint(getActivity());
		}
		// isEmpty covers both null and "", so downVideo never receives a null second argument.
		if(!TextUtils.isEmpty(urlPic)){
			videoPicView.downVideo(url, urlPic);
		}else{
			videoPicView.downVideo(url, "");
		}
		// When playback ends, the view is handed the url again with an empty second argument.
		videoPicView.setOnPlayFinishListener(new VideoPicView.OnPlayFinishListener() {
			@Override
			public void OnFinish() {
				videoPicView.downVideo(url, "");
			}
		});
		videoPicView.setOnPlayErrorListener(new VideoPicView.OnPlayErrorListener() {
			@Override
			public void OnError() {
				showToast("该视频文件暂时无法播放");
			}
		});
		// The delete action set below is reachable only in delete mode, since the navigator is
		// hidden otherwise.
		getNavigator().setVisible("1".equals(isDelete));
		getNavigator().setAction(R.drawable.release_picture_preview_delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "要删除这段视频吗？", new DialogCallBack() {
					
					@Override
					public void onClick(int which) {
						// Only the positive button deletes, and the caller learns of it through
						// RESULT_OK; any other choice leaves the screen open.
						if(which == Dialog.BUTTON_POSITIVE){
							setResult(RESULT_OK);
							finish();
						}
					}
				});
			}
		});
	}
	@OnClick(R.id.videoPicView)
	public void onClick() {
		finish();
	}
	@OnLongClick(R.id.videoPicView)
	public boolean onLongClick() {
        return true;
	}
	
	private void downloadVideo(){
		// Does nothing, without any message, when storage permission is missing.
		if(!new PermissionChecker(Ioc.getCurrentActivity()).isStoragePermissionOK()) return;
		File cacheDir = FileUtil.getVideoDir();
		String key = "";
		try {
			// The file name comes from the MD5 of the url, so the same url always maps to the same
			// file; if hashing throws, the last 10 characters of the url are used instead.
			key = MD5Encoder.encode(url);
		} catch (Exception e) {
			key = url.substring(url.length() - 10, url.length());
		}
		File imageDir = new File(cacheDir+"/DCIM/Camera");
		if(!imageDir.exists()){
			imageDir.mkdirs();
		}
		videoName = imageDir +"/VIDEO_"+  key+".mp4";
		File file=new File(videoName);
		// A file that is already saved counts as success without being downloaded again.
		if(file.exists()){
			showToast("保存成功");
		}else{
			Net request = Net.url(url);
			request.showProgress(false);
			request.download(videoName, new Task() {
				@Override
				public void onResult(Object result) {
					showToast("保存成功");
					scanFile(getActivity(), videoName);
				}
			});
		}
	}
	/**
	 * 刷新相册
	 */
	private static void scanFile(Context context, String filePath) {
	    // There is nothing to index if no file exists; otherwise a media-scanner broadcast for the
	    // file's Uri asks the system to add it to the gallery.
	    if(!new File(filePath).exists()){
	        return ;
	    }
	    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    Uri uri = Uri.fromFile(new File(filePath));
	    scanIntent.setData(uri);
	    context.sendBroadcast(scanIntent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoPicView.onRelease();
	}
}
