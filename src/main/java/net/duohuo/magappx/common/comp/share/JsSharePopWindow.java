/*
 * Builds a full-screen share card popup from a JSON string. The string supplies the title, header
 * picture, link, navigation title and platform; the card then shows a QR code for the link, the
 * user's avatar and name, and one button per share target plus a save button. Tapping a button
 * snapshots the card layout into a bitmap with getScreen, which setImgSize scales to 720 px wide
 * when it is wider. The bitmap is then either saved to the gallery or handed to a Umeng
 * ShareAction, with this popup as its UMShareListener. The snapshot size comes from a one-shot
 * layout listener, so a usable snapshot needs the card to have been laid out first. Share outcomes
 * go to an optional CallBack, and each success is also reported to the server.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import java.io.File;

public class JsSharePopWindow extends PopupWindow implements UMShareListener {

	/**
	 * Stays null until setCallBack is called; every listener method checks for null before using
	 * it.
	 */
	private CallBack callBack;
	private final Activity mContext;
	private final int VIEWVISIBLE = 1;
	/**
	 * Pixel size of the card box, captured once by the global layout listener; both are 0 until
	 * that first layout pass runs.
	 */
	private int imageWidth, imageHeight;
	/**
	 * True until the first getScreen call, which clamps imageHeight once and then clears this
	 * flag.
	 */
	boolean isLoadFinished = true;

	@Inject
	UserPreference preference;

	public JsSharePopWindow(final Activity c, String shareData) {
		super(LayoutInflater.from(c).inflate(R.layout.activity_js_call_native_share_card, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		this.mContext = c;
		this.setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		preference = Ioc.get(UserPreference.class);
		avatarV = (FrescoImageView) getContentView().findViewById(R.id.avatar);
		nameV = (TextView) getContentView().findViewById(R.id.name);
		tipV = (TextView) getContentView().findViewById(R.id.tip);
		topicHeadBgV = (FrescoImageView) getContentView().findViewById(R.id.topic_headBg);
		qrcodeV = (ImageView) getContentView().findViewById(R.id.qrcode);
		descerntipsV = (TextView) getContentView().findViewById(R.id.descerntips);

		shareCardBoxV = (LinearLayout) getContentView().findViewById(R.id.share_card_box);
		fromAppV = (TextView) getContentView().findViewById(R.id.fromApp);
		rlSharePlatBoxV = getContentView().findViewById(R.id.rl_share_plat_box);

		getContentView().findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismiss();
			}
		});

		appName = c.getResources().getString(com.umeng.R.string.app_name);

		// Card content width, which is the screen width less 30dp; only the header image is sized
		// from it.
		displayWidth = IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 30);
		final int borderWidth = IUtil.dip2px(mContext, 2);

		// With an empty string no fields are parsed, so naviTitle falls back to the default below
		// and linkUrl stays null when it reaches the QR encoder.
		if (!TextUtils.isEmpty(shareData)) {
			JsShare data = JSON.parseObject(shareData, JsShare.class);
			tips = data.title;
			topicHeadBgUrl = data.pic;
			linkUrl = data.url;
			naviTitle = data.naviTitle;
			des = data.description;
			platform = data.platform;
		}

		if (TextUtils.isEmpty(naviTitle)) {
			naviTitle = "分享";
		}

		// Platform names are matched against the tags of the share buttons, and those tags are
		// also passed to SHARE_MEDIA.valueOf, so the incoming name is mapped to the tag used for
		// that button.
		if ("WEIBO".equals(platform)) {
			platform = "SINA";
		}
		/************* Show Native web site qrcode ***********************/
		Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_256x256);
		// QR code for linkUrl, 80dp square, built with the app icon bitmap passed to the encoder.
		Bitmap qrcode = EncodingHandler.createQRImage(linkUrl, IUtil.dip2px(mContext, 80), mBitmap);
		((TextView) getContentView().findViewById(R.id.navi_title)).setText(naviTitle);
		getContentView().findViewById(R.id.navi_action).setVisibility(View.GONE);
		tipV.setText(tips);
		if (!TextUtils.isEmpty(topicHeadBgUrl)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topicHeadBgV.getLayoutParams();
			params.width = displayWidth;
			// Keeps a 420:315 (4:3) aspect with integer division; for example, a width of 1050
			// gives 1050*315/420 = 787.
			params.height = displayWidth * 315 / 420;
			topicHeadBgV.setLayoutParams(params);
			topicHeadBgV.loadView(topicHeadBgUrl, R.color.grey_bg);
		} else {
			topicHeadBgV.setVisibility(View.GONE);
		}

		qrcodeV.setImageBitmap(qrcode);
		fromAppV.setText(appName);

		avatarV.loadView(preference.getHead(), R.drawable.default_card_head);
		avatarV.asCircle(borderWidth);

		// Logged-in users see their stored name with an invitation suffix; anyone else sees a
		// fixed placeholder text.
		nameV.setText(UserApi.checkLogin() ? preference.getName() + " 的邀请" : "一个神秘 的邀请");
		shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// The listener removes itself on the first callback, so later size changes are not
				// recorded here; getScreen only shrinks the height afterwards.
				shareCardBoxV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				imageWidth = shareCardBoxV.getWidth();
				imageHeight = shareCardBoxV.getHeight();
			}
		});
		wxCircleFriendV = getContentView().findViewById(R.id.circle_friend);
		wxFriendV = getContentView().findViewById(R.id.wx_friend);
		qqV = getContentView().findViewById(R.id.qq);
		qzoneV = getContentView().findViewById(R.id.qq_qzone);
		sinaV = getContentView().findViewById(R.id.sina);

		// All six buttons share one listener, which tells save apart by view id and tells the
		// share targets apart by view tag.
		getContentView().findViewById(R.id.save).setOnClickListener(shareItemClick);
		wxCircleFriendV.setOnClickListener(shareItemClick);
		wxFriendV.setOnClickListener(shareItemClick);
		qqV.setOnClickListener(shareItemClick);
		qzoneV.setOnClickListener(shareItemClick);
		sinaV.setOnClickListener(shareItemClick);
		// Runs only after the five platform views above are looked up, because setView hides some
		// of them.
		setView();
	}

	View.OnClickListener shareItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				JsShare share = new JsShare();
				Bitmap bitmap = getScreen();
				// Snapshots wider than 720 px are scaled down. A null snapshot, which getScreen
				// returns when the memory check fails, skips scaling.
				if (bitmap != null && bitmap.getWidth() > 720) {
					bitmap = setImgSize(bitmap);
				}
				// Save stops here, so it never starts a share or fires the share listener.
				if (view.getId() == R.id.save) {
					saveImageToSysAlbum(bitmap);
					return;
				}
				share.mBitmap = bitmap;
				share.type = 1;
				share.platforms = "ALL";
				// The button tag must be the exact name of a SHARE_MEDIA constant; otherwise
				// valueOf throws and the empty catch below ends the click silently.
				SHARE_MEDIA plat = SHARE_MEDIA.valueOf(SHARE_MEDIA.class, (String) view.getTag());
				UMImage image;
				// When the snapshot is null, the image falls back to either the app icon resource
				// or a picture URL on the share object.
				if (share.mBitmap != null) {
					image = new UMImage(mContext, share.mBitmap);
				} else if (TextUtils.isEmpty(share.pic) && TextUtils.isEmpty(share.imageurl)) {
					image = new UMImage(mContext, R.drawable.icon_256x256);
				} else {
					image = new UMImage(mContext, share.type == 1 ? share.imageurl : share.pic);
				}
				// With type set to 1 above, the snapshot is shared as a bare image with no web
				// link.
				if (share.type == 1) {// 图片底部网页链接无内容，肯定是一张图片
					new ShareAction(mContext).withMedia(image).setPlatform(plat).setCallback(JsSharePopWindow.this).share();
				} else {
					UMWeb umWeb = new UMWeb(share.url);
					umWeb.setThumb(image);
					if (TextUtils.isEmpty(share.description)) {
						share.description = "点击查看详情";
					}
					umWeb.setDescription(share.description);
					umWeb.setTitle(share.title);
					new ShareAction(mContext).withMedia(umWeb).setPlatform(plat).setCallback(JsSharePopWindow.this).share();
				}
			} catch (Exception e) {
			}

		}
	};

	FrescoImageView avatarV;
	TextView nameV;
	TextView tipV;
	FrescoImageView topicHeadBgV;
	ImageView qrcodeV;
	TextView descerntipsV;
	LinearLayout shareCardBoxV;
	TextView fromAppV;
	View rlSharePlatBoxV;
	String appName;
	private int displayWidth;

	String tips;
	String topicHeadBgUrl;
	String linkUrl;
	String naviTitle ;
	String des ;
	String platform;
	
	View wxCircleFriendV;
	View wxFriendV;
	View qqV;
	View qzoneV;
	View sinaV;
	
	public static class CallBack {
		public void onShareSuccess(String platform) {
		}

		public void onShareCancle(String platform) {
		}
	}

	/**
	 * 设置可见性
	 */
	private void setView() {
		LinearLayout shareItemBox = (LinearLayout) getContentView().findViewById(R.id.shareplat);
		// Starts at index 1, so the first child of the row is never touched.
		for (int i = 1; i < shareItemBox.getChildCount(); i++) {
			View viewR = shareItemBox.getChildAt(i);
			// A button shows when the platform is "ALL" or equals its tag; a null platform hides
			// every button checked here.
			viewR.setVisibility("ALL".equals(platform) || ((String) viewR.getTag()).equals(platform) ? View.VISIBLE : View.GONE);
		}
		// 判断微信是否安装/是否有密钥
		if (TextUtils.isEmpty(getContentView().getResources().getString(R.string.wx_appid)) || TextUtils.isEmpty(getContentView().getResources().getString(R.string.wx_secret)) || !AppUtil.uninstallSoftware(mContext, "com.tencent.mm")) {
			wxCircleFriendV.setVisibility(View.GONE);
			wxFriendV.setVisibility(View.GONE);
		}
		// 判断QQ是否安装/是否有密钥
		if (TextUtils.isEmpty(getContentView().getResources().getString(R.string.qq_appid)) || TextUtils.isEmpty(getContentView().getResources().getString(R.string.qq_secret)) || !AppUtil.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
			qqV.setVisibility(View.GONE);
			qzoneV.setVisibility(View.GONE);
		}
		// 判断SINA是否安装/是否有密钥
		if (TextUtils.isEmpty(getContentView().getResources().getString(R.string.sina_appid)) || TextUtils.isEmpty(getContentView().getResources().getString(R.string.sina_secret)) || !AppUtil.uninstallSoftware(mContext, "com.sina.weibo")) {
			sinaV.setVisibility(View.GONE);
		}
	}

	/**
	 * Scales uniformly to a 720 px width; for example, 1080x1620 uses a factor of 720/1080 ≈ 0.667
	 * and gives 720x1080.
	 */
	public Bitmap setImgSize(Bitmap bitmap) {
		int b_width = bitmap.getWidth();
		int b_height = bitmap.getHeight();
		float s_width = 720;
		float scaleWidth = s_width / b_width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap b_bitmap = Bitmap.createBitmap(bitmap, 0, 0, b_width, b_height, matrix, true);
		return b_bitmap;
	}

	public Bitmap getScreen() {
		if (isLoadFinished) {
			// Shrinks the stored height to the box's current height when the box has shrunk since
			// the layout pass; a zero current height is ignored.
			if (shareCardBoxV.getHeight() != 0 && imageHeight > shareCardBoxV.getHeight()) {
				imageHeight = shareCardBoxV.getHeight();
			}

			isLoadFinished = false;
		}

		long heightOutOfMem = getAvailMemory();
		// Gets the bytes per row for the card width from a one-pixel-high bitmap.
		int singleLineMem = Bitmap.createBitmap(imageWidth, 1, Bitmap.Config.ARGB_8888).getRowBytes();
		// convert to ARGB_8888, 4 bytes each pixel
		int bytesSingleScreen = imageHeight * singleLineMem;
		// the memory be needed
		if (bytesSingleScreen >= heightOutOfMem) {
			return null;
		}
		// create new image
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		// config Canvas from image
		Canvas canvas = new Canvas(bitmap);
		// 用白色填充屏幕区域
		canvas.drawColor(Color.WHITE);
		// 将当前图像绘制到画布上
		shareCardBoxV.draw(canvas);
		return bitmap;
	}

	private long getAvailMemory() {
		// Runtime.maxMemory is the heap ceiling the VM will try to use, not the memory currently
		// free.
		return Runtime.getRuntime().maxMemory();
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).showProgress("分享中");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).hideProgress();
			}
		} catch (Exception e) {
		}
		// Reports the shared title and link to the server; the response is ignored.
		Net shareNet = Net.url("http://app.example/mag/user/v1/share/successCallBack");
		shareNet.param("title", naviTitle);
		shareNet.param("url", linkUrl);
		shareNet.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
			}
		});

		if (callBack != null) {
			// Passes the platform's enum name, for example "SINA", to the callback.
			callBack.onShareSuccess(share_media.toString());
		}
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).hideProgress();
			}
			if (callBack != null) {
				// On failure the callback gets the error message instead of a platform name,
				// through the same cancel method.
				callBack.onShareCancle(throwable.getMessage());
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).hideProgress();
			}

			if (callBack != null) {
				callBack.onShareCancle(share_media.toString());
			}
		} catch (Exception e) {
		}

	}

	private void saveImageToSysAlbum(final Bitmap bitmap2) {
		// Returns silently when storage permission is not granted, so nothing is saved and no
		// toast appears.
		PermissionChecker pc = new PermissionChecker(Ioc.getCurrentActivity());
		if (!pc.isStoragePermissionOK()) {
			return;
		}
		if (bitmap2 != null) {
			try {
				File file = ImageUtil.saveImageToGallery(mContext, bitmap2);
				RecognitionUtil.scanSystemFile(mContext, file);
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public void show(Activity context) {
		showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View shareContaniner = getContentView().findViewById(R.id.rl_share_plat_box);
		// Slides the share panel up from 250dp below its resting place and fades it in; both
		// animations run for 200 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(shareContaniner, "translationY", new float[]{IUtil.dip2px(mContext, 250), 0}).setDuration(200);
		ObjectAnimator.ofFloat(shareContaniner, "alpha", new float[]{0, 1}).setDuration(200).start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The share panel is set visible only once the slide animation ends.
				rlSharePlatBoxV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		animator.start();
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	/**
	 * Replaces any earlier callback; passing null stops outcome reporting.
	 */
	public void setCallBack(final CallBack c) {
		callBack = c;
	}
}
