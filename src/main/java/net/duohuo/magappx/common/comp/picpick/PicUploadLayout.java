/*
 * Lets a user pick, shoot or restore up to nine pictures, shows each one as a square tile in a
 * draggable grid, uploads them, and reports their attachment ids for posting. Two upload paths
 * exist side by side. Tiles tagged with a RichContent.Pic are uploaded by the uploader that
 * FileUploaderUtil picks for uploadType, and are read through isUploadOk, getPics and getPicAids.
 * Tiles tagged with an UploadTask come from the camera, go through a one-at-a-time queue (addTask,
 * beginTask, getAid), and are read through checkUploadOk and getValues. The host Activity must
 * forward its onActivityResult here, and the grid's last child is kept as a non-picture slot that
 * new tiles are inserted before.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.DragGridLayout;
import net.duohuo.magappx.common.view.DragLinearLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;

import org.apache.commons.lang3.StringUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicUploadLayout extends LinearLayout {

	/**
	 * Camera uploads still waiting to start. beginTask takes them from the head and removes each
	 * task before uploading it, so the list only ever holds waiting tasks.
	 */
	List<UploadTask> tasks = new ArrayList<>(); // 用于在layout上点击图片的上传
	/**
	 * Date and location of the photo most recently handed to compressPhoto; addImage(File) copies
	 * them into the new Pic.
	 */
	JSONObject photoInfoObj;

	ActionSheet actionSheet;

	private String data;

	private String picId;

	/**
	 * One queued camera upload: the compressed file, its upload key and its tile. Width, height,
	 * size and location are filled in after the file upload succeeds, and aid after getAid
	 * succeeds.
	 */
	public class UploadTask {
		public String key;
		public File file;
		public String aid;
		public View v;

		public String time_stamp;
		public String latitude;
		public String longitude;
		public String width;
		public String height;
		public int size;

		public UploadTask(File file) {
			this.file = file;
		}
	};

	private WindowManager.LayoutParams mWindowLayoutParams;
	private WindowManager mWindowManager;
	/**
	 * Delete bar shown while a tile is being dragged. It is added to the window manager rather
	 * than to this layout, and exists only between startDrag and endDrag.
	 */
	ViewGroup deleteComp;
	private int displayWidth;

	/**
	 * True while one queued upload is running. beginTask starts nothing until getAid or taskFail
	 * clears it, so queued uploads run strictly one after another.
	 */
	boolean isupload = false;

	ImageView pickV;

	TextView textV;

	/**
	 * Bitmaps waiting to be placed inline by setBitmapFromAid, consumed from the head;
	 * onActivityResult clears the list on each album or recorder result.
	 */
	private List<Bitmap> bitmaps = new ArrayList<>();

	/**
	 * Set by setTypeCamera; it makes the shooting choice in the chooser open the still camera
	 * instead of a video recorder.
	 */
	private boolean isSinglePic = false;

	/** 是否可视化编辑器 */
	private boolean isThreadPost;
	/** 评论类型 */
	boolean isThreadComment;

	public void threadCommentType(boolean isThreadComment) {
		this.isThreadComment = isThreadComment;
	}

	/** 是否删除区域 */
	boolean isEnterDeleteArea = false;

	/**
	 * One-based grid position of the tile being uploaded, shown in the progress label.
	 */
	int taskIndex = 1; // 当前上传图片序号

	private JSONObject picJson = new JSONObject();

	JSONArray contentArr = new JSONArray();

	Activity mContext;

	DragGridLayout fixedGridLayout;

	public PicUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the context is not an Activity, so nothing is inflated and no cast
		// is attempted.
		if (this.isInEditMode()) {
			return;
		}
		// The context must be an Activity, because pickers are started with startActivityForResult
		// on it.
		this.mContext = (Activity) context;
		videoUploadView = new VideoUploadView(context);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_pic_upload, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pickV = view.findViewById(R.id.pic_upload_pick_pic);
		textV = view.findViewById(butterknife.R.id.text);
		textV.setVisibility(View.INVISIBLE);
		fixedGridLayout = view.findViewById(R.id.pic_upload_fixlayout);
		deleteComp = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_picupload_delete_comp, null);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenW = IUtil.getDisplayWidth();
		// Tile edge: five tiles fill the screen width minus this view's 5dp padding on each side.
		// On a 1080px screen at density 3 that is (1080 - 30) / 5 = 210px; the addImage methods
		// use the same formula so every tile matches.
		int p = (screenW - IUtil.dip2px(context, 10)) / 5;
		int padding = IUtil.dip2px(context, 5);
		this.setPadding(padding, padding, padding, padding);
		ViewGroup.LayoutParams params = pickV.getLayoutParams();
		params.height = p;
		params.width = p;
		pickV.setLayoutParams(params);
		pickV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPickPic(v);
			}

		});

		// Dragging a tile shows a delete bar at the bottom of the screen; dropping the tile on
		// that bar removes it.
		fixedGridLayout.setDragListener(new DragLinearLayout.DragListener() {
			@Override
			public void startDrag() {
				IUtil.hideSoftInput(PicUploadLayout.this);
				mWindowLayoutParams = new WindowManager.LayoutParams();
				mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
				mWindowLayoutParams.gravity = Gravity.BOTTOM;
				mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				// The overlay is not touchable and not focusable, so touch events keep going to
				// the dragged tile and the grid instead of the bar.
				mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				mWindowManager.addView(deleteComp, mWindowLayoutParams);
			}

			@Override
			public void onDragging(MotionEvent event) {
				ImageView garBageView = deleteComp.findViewById(R.id.garbage);
				TextView desTextView = deleteComp.findViewById(R.id.des);
				View box = deleteComp.findViewById(R.id.box);
				float rawY = event.getRawY();
				// The finger counts as over the bar when it is within 80dp of the bottom of the
				// display, measured in raw screen coordinates.
				if (rawY > IUtil.getDisplayHeight() - IUtil.dip2px(getContext(), 80)) {
					isEnterDeleteArea = true;
					garBageView.setImageResource(R.drawable.icon_delete_f);
					desTextView.setText("松手即可删除");
					box.setBackgroundColor(Color.parseColor("#D14E4C"));
				} else {
					isEnterDeleteArea = false;
					garBageView.setImageResource(R.drawable.icon_delete_nor);
					desTextView.setText("拖到此处删除");
					box.setBackgroundColor(Color.parseColor("#E85652"));
				}
			}

			@Override
			public void needParentMove(int deltaY) {
			}

			@Override
			public void endDrag(View visibeView) {
				// The tile is removed only when released over the bar. The overlay is removed
				// every time, so each endDrag must follow a startDrag that added it.
				if (isEnterDeleteArea) {
					fixedGridLayout.removeView(visibeView);
					notifyCount();
				}
				isEnterDeleteArea = false;
				mWindowManager.removeView(deleteComp);
			}

			@Override
			public View needAddView(View tv) {
				return null;
			}
		});
	}

	/** 选择图片 */
	public void onPickPic(View view) {
		// Comment threads skip the chooser and open the album with its camera entry, returning
		// through code 4098.
		if (isThreadComment) {
			Intent intent = new Intent(mContext, PicPickAlbumActivity.class);
			intent.putExtra("iscamera", 1);
			mContext.startActivityForResult(intent, 4098);
			return;
		}

		// Once any picture tile exists (more than the trailing slot), the chooser is skipped and
		// the album opens directly.
		if (fixedGridLayout.getChildCount() > 1) {
			getPicFromPhoto();
			return;
		}

		IUtil.hideSoftInput(view);
		final ActionSheet actionSheet = new ActionSheet(mContext);
		View item = LayoutInflater.from(mContext).inflate(R.layout.action_sheet_item_select_pic, null);
		View item2 = LayoutInflater.from(mContext).inflate(R.layout.action_sheet_item_select_pic, null);
		// The shooting item is labelled as advanced shooting only when the site enables it and
		// TabConfig reports Qiniu video; the same test later picks which recorder opens.
		if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
			((TextView) item.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
			((TextView) item.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
		} else {
			((TextView) item.findViewById(R.id.name)).setText(R.string.post_shooting);
			((TextView) item.findViewById(R.id.des)).setVisibility(View.GONE);
		}
		((TextView) item2.findViewById(R.id.name)).setText(R.string.post_album);
		((TextView) item2.findViewById(R.id.des)).setVisibility(View.GONE);
		item.setOnClickListener(actionSheet);
		item.setTag("0");
		item2.setTag("1");
		item2.setOnClickListener(actionSheet);
		actionSheet.addItemView(item);
		actionSheet.addItemView(item2);
		actionSheet.show(mContext);
		actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

			@Override
			public void onAction(Integer selection) {
				// Selection 0 is the shooting item and 1 is the album item.
				switch (selection) {
				case 0:
					if (isSinglePic) {
						getPicFromCamera();
					} else {
						if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
							// Both recorders return through request code 4099, which
							// onActivityResult handles like album results.
							UrlSchemeProxy.seniorShortVideo(mContext).uploadType(uploadType).goForResult(4099);
						} else {
							UrlSchemeProxy.videoRecord(mContext).uploadType(uploadType).goForResult(4099);
						}
					}
					break;
				case 1:
					getPicFromPhoto();
					break;

				}

			}

		});
	}

	/** 记录从相机传来的地址 */
	private String picTemp;

	/** 相机 */
	public void getPicFromCamera() {
		// Without camera permission the method returns and the camera does not open.
		if (!new PermissionChecker(mContext).hasCameraPermission(mContext)) {
			return;
		}

		File pFile = FileUtil.getCacheDir();
		// The photo is written to a timestamp-named file in the cache dir. Its path is kept in
		// picTemp because the camera returns no path; onActivityResult reads it back for code
		// 4097.
		File file = new File(pFile, System.currentTimeMillis() + ".jpg");
		picTemp = file.getAbsolutePath();
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(mContext, "net.duohuo.magapp.shenqiuren.fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		mContext.startActivityForResult(intent, 4097);
	}

	/** 图库 */
	public void getPicFromPhoto() {
		Intent intent = new Intent(mContext, PicPickAlbumActivity.class);
		// The album lists videos only when the upload type allows video. It shows its camera entry
		// only when pictures already exist.
		if (FileUploaderUtil.isVideable(uploadType)) {
			intent.putExtra("loaderVideo", "1");
		}
		if (fixedGridLayout.getChildCount() > 1) {
			intent.putExtra("iscamera", 1);
		}
		mContext.startActivityForResult(intent, 4098);

	}

	/** 图库（带相机入口） */
	public void getPicFromPhotoCamera() {
		Intent intent = new Intent(mContext, PicPickAlbumActivity.class);
		intent.putExtra("iscamera", 1);
		mContext.startActivityForResult(intent, 4098);

	}

	private void showToast(String text) {
		Ioc.get(IDialog.class).showToastShort(mContext, text);
	}

	/**
	 * Must be called from the host Activity's onActivityResult; cancelled results are ignored.
	 * Code 4097 is the camera. Codes 4098 and 4099 are the album and the recorders, which return a
	 * JSON array of paths in the "result" extra; for example ["/a.jpg","/b.jpg"] starts two
	 * compressions on the Pic path. A result that fails to parse adds nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 4097) {
			if (StringUtils.isEmpty(picTemp)) {
				showToast("文件不存在");
				return;
			}

			setCamera();
		} else if (requestCode == 4098 || requestCode == 4099) {
			String result = data.getStringExtra("result");
			bitmaps.clear();
			try {
				JSONArray array = JSONArray.parseArray(result);
				for (int i = 0; i < array.size(); i++) {
					compressPhoto(array.getString(i), false);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Compresses one picture asynchronously, then adds it as a tile: isTask true sends it to the
	 * queued camera path, false to the Pic path. Files under 100 KB, and paths the predicate
	 * rejects (empty or ending in .gif), are passed on without compression. Quality comes from the
	 * site's ratio and output goes to the cache dir. If compression fails, no tile is added.
	 */
	public void compressPhoto(String picPath, boolean isTask) {
		// Metadata is read from the original path and held in a final local, so each callback
		// keeps its own photo's values.
		final JSONObject photoInfo = PhotoUtil.getPhotoInfo(picPath);
		photoInfoObj = photoInfo;
		LogUtil.i("xsx", "dd: " + photoInfoObj.toJSONString());
		Luban.with(mContext).load(picPath).ignoreBy(100).setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
				.setTargetDir(FileUtil.getCacheDir().getAbsolutePath()).filter(new CompressionPredicate() {

					@Override
					public boolean apply(String path) {
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
					}
				}).setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						if (isTask) {
							addImage(new UploadTask(file));
						} else {
							// Several compressions can be in progress at once, and each one
							// overwrites the shared field. Restoring this photo's metadata just
							// before addImage keeps each Pic paired with its own date and
							// location.
							photoInfoObj = photoInfo;
							addImage(file);
						}

					}

					@Override
					public void onError(Throwable e) {
					}

				}).launch();
	}

	public void setPicTemp(String picTemp) {
		this.picTemp = picTemp;
	}

	/** 相机拍照后调用 */
	public void setCamera() {
		try {
			// The limit is checked before compressing, and the count includes the trailing slot.
			// With 9 pictures the count is 10 and the photo is refused; with 8 pictures it is 9
			// and one more picture is allowed.
			if (fixedGridLayout.getChildCount() > 9) {
				showToast("最多上传9张图片");
				return;
			}
			compressPhoto(picTemp, true);
		} catch (Exception e) {
			showToast("拍照出现异常");
		}
	}

	/**
	 * 这个是给后台提交使用，并非提交之后用的
	 * 
	 * @param file
	 */
	private void addImage(File file) {
		// Same limit as setCamera: because the count includes the trailing slot, the grid holds at
		// most nine picture tiles.
		if (fixedGridLayout.getChildCount() > 9) {
			showToast("最多上传9张图片");
			return;
		}

		Bitmap bitmap = PhotoUtil.getLocalImage(file, 1000, 1000);
		ImageView imageView;
		final RelativeLayout layout = new RelativeLayout(mContext);
		int w = (IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 10)) / 5;
		layout.setLayoutParams(new ViewGroup.LayoutParams(w, w));

		// Inserting at childCount - 1 keeps the trailing slot last.
		fixedGridLayout.addView(layout, fixedGridLayout.getChildCount() - 1);
		notifyCount();
		imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView.setImageBitmap(bitmap);
		int padding = IUtil.dip2px(mContext, 5);
		layoutParams.leftMargin = padding;
		layoutParams.topMargin = padding;
		layoutParams.rightMargin = padding;
		layoutParams.bottomMargin = padding;
		layout.addView(imageView, layoutParams);

		ProgressBar loading = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.loading, null);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(IUtil.dip2px(mContext, 20), IUtil.dip2px(mContext, 20));
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(loading, loadingParams);

		// The Pic becomes the tile's tag and is the record that getPics, getPicAids, isUploadOk
		// and getRichContentToJo read. Its callbacks hide the spinner on success and drop the tile
		// on failure.
		RichContent.Pic pic = new RichContent.Pic();
		pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
			@Override
			public void sucess(RichContent.Pic pic) {
				layout.findViewById(R.id.loading).setVisibility(View.GONE);
			}

			@Override
			public void failed(RichContent.Pic pic) {
				// The removal is posted to the current Activity's UI thread, so the failure
				// callback can change views whichever thread it arrives on.
				Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ViewGroup vg = (ViewGroup) layout.getParent();
						if (vg != null) {
							vg.removeView(layout);
						}
					}
				});
			}
		});

		pic.isUpload = false;

		pic.url = file.getAbsolutePath();
		// Date and location come from photoInfoObj, which compressPhoto sets just before calling
		// here; when it is null or empty, the Pic gets neither.
		if (photoInfoObj != null && photoInfoObj.size() > 0) {
			pic.time_stamp = photoInfoObj.getString("date");
			pic.latitude = photoInfoObj.getString("latitude");
			pic.longitude = photoInfoObj.getString("longitude");
		}
		layout.setTag(pic);
		pic.view = layout;
		// The image view's tag holds the local path; the tap handler below joins these paths for
		// the preview.
		imageView.setTag(file.getAbsolutePath());
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a comma-terminated list of every picture tile's path, such as
				// "/a.jpg,/b.jpg,", leaving out the trailing slot. The preview then opens at the
				// tapped tile's index.
				String values = "";

				for (int i = 0; i < fixedGridLayout.getChildCount() - 1; i++) {
					ViewGroup child = (ViewGroup) fixedGridLayout.getChildAt(i);
					values += (child.getChildAt(0).getTag() + ",");
				}

				final LocalPreViewWindow window = new LocalPreViewWindow(getContext(), values, fixedGridLayout.indexOfChild(v));
				window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.TOP, 0, 0);

				window.setOnPreviewDismiss(new LocalPreViewWindow.OnPreviewDismiss() {
					@Override
					public void onDismiss(int positon) {
						int[] status = window.getStatus();
						List<View> removeView = new ArrayList<>();
						// Tiles to delete are collected first and removed afterwards. Removing
						// inside the index loop would shift later indices and delete the wrong
						// tiles.
						for (int i = 0; i < status.length; i++) {
							// 1 表示该图在预览中被删除
							if (status[i] == 1) {
								removeView.add(fixedGridLayout.getChildAt(i));
							}
						}
						for (View view : removeView) {
							fixedGridLayout.removeView(view);
							notifyCount();
						}

					}
				});

			}
		});

		// The uploader is chosen by uploadType and starts at once. Since isUpload was set false
		// above, isUploadOk reports this tile as pending while it stays false.
		FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);

	}

	private VideoUploadView videoUploadView;

	private String uploadType;

	/**
	 * The value is also passed to the video view. It chooses the uploader in addImage and decides
	 * whether the album lists videos.
	 */
	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
		if (videoUploadView != null) {
			videoUploadView.setUploadType(uploadType);
		}
	}

	/**
	 * Returns the Pic of every tagged tile in grid order, and updates each Pic's view to its
	 * current tile. Untagged children are skipped, but every tagged child must carry a Pic because
	 * the tag is cast directly.
	 */
	public List<RichContent.Pic> getPics() {
		List<RichContent.Pic> pics = new ArrayList<>();
		for (int i = 0; i < fixedGridLayout.getChildCount(); i++) {
			View lo = fixedGridLayout.getChildAt(i);
			RichContent.Pic pic = (RichContent.Pic) lo.getTag();
			if (pic != null) {
				pic.view = lo;
				pics.add(pic);
			}
		}
		return pics;
	}

	/**
	 * Writes the text and each Pic's fields as {"content": ..., "pic": [...]}; a missing video or
	 * thumbnail file is written as "". setValue reads isPic, isUpload and url back from this
	 * shape.
	 */
	public JSONObject getRichContentToJo(String content) {
		JSONObject obj = new JSONObject();
		obj.put("content", content);
		JSONArray picsJa = new JSONArray();
		obj.put("pic", picsJa);
		List<RichContent.Pic> pics = getPics();
		for (int i = 0; i < pics.size(); i++) {
			JSONObject picJo = new JSONObject();
			RichContent.Pic pic = pics.get(i);
			picJo.put("isPic", pic.isPic);
			picJo.put("url", pic.url);
			picJo.put("isUpload", pic.isUpload);
			picJo.put("aid", pic.aid);
			picJo.put("width", pic.width);
			picJo.put("uploadkey", pic.uploadkey);
			picJo.put("height", pic.height);
			picJo.put("size", pic.size);
			picJo.put("key", pic.key);
			picJo.put("videoFilePath", pic.videoFile != null ? pic.videoFile.getAbsolutePath() : "");
			picJo.put("thumbFilePath", pic.thumbFile != null ? pic.thumbFile.getAbsolutePath() : "");
			picJo.put("videoAid", pic.videoAid);
			picJo.put("thumbAid", pic.thumbAid);
			picsJa.add(picJo);
		}
		return obj;
	}

	/**
	 * Builds a tile for a queued camera upload. There is no count check here, because setCamera
	 * checks before compressing. The spinner is a rotating icon with id refresh_box that getAid
	 * later hides, and the tile gets its UploadTask tag from addTask instead of a Pic.
	 */
	private void addImage(UploadTask task) {
		int innerPadding = IUtil.dip2px(mContext, 5);
		Bitmap bitmap = PhotoUtil.getLocalImage(task.file, 1000, 1000);
		ImageView imageView;
		final RelativeLayout layout = new RelativeLayout(mContext);
		int w = (IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 10)) / 5;
		layout.setLayoutParams(new ViewGroup.LayoutParams(w, w));
		fixedGridLayout.addView(layout, fixedGridLayout.getChildCount() - 1);
		notifyCount();
		imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView.setImageBitmap(bitmap);

		layoutParams.leftMargin = innerPadding;
		layoutParams.topMargin = innerPadding;
		layoutParams.rightMargin = innerPadding;
		layoutParams.bottomMargin = innerPadding;
		layout.addView(imageView, layoutParams);

		ImageView progressBar = new ImageView(mContext);
		progressBar.setId(R.id.refresh_box);
		// The spinner is a quarter of the tile edge, rounded down by integer division: a 210px
		// tile gives 52px.
		int iconW = w / 4;
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(iconW, iconW);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(progressBar, loadingParams);
		progressBar.setImageResource(R.drawable.voice_icon_loading);
		Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
		progressBar.startAnimation(loadingAnimation);

		// The view must be set before addTask, which tags it and lets getAid and taskFail reach
		// the tile later.
		task.v = layout;

		addTask(task);
		imageView.setTag(task.file.getAbsolutePath());

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String values = "";

				for (int i = 0; i < fixedGridLayout.getChildCount() - 1; i++) {
					ViewGroup child = (ViewGroup) fixedGridLayout.getChildAt(i);
					values += (child.getChildAt(0).getTag() + ",");
				}

				final LocalPreViewWindow window = new LocalPreViewWindow(getContext(), values, fixedGridLayout.indexOfChild(v));
				window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.TOP, 0, 0);

				window.setOnPreviewDismiss(new LocalPreViewWindow.OnPreviewDismiss() {
					@Override
					public void onDismiss(int positon) {
						int[] status = window.getStatus();
						List<View> removeView = new ArrayList<>();
						for (int i = 0; i < status.length; i++) {
							if (status[i] == 1) {
								removeView.add(fixedGridLayout.getChildAt(i));
							}
						}
						for (View view : removeView) {
							fixedGridLayout.removeView(view);
							notifyCount();
						}

					}
				});

			}
		});

	}

	/**
	 * 增加上传图片任务,准备上传 发布逻辑用的
	 * 
	 * @param task
	 */
	private void addTask(UploadTask task) {
		// The key is "qiniu_" plus the current millis and two random numbers from 0 to 999, such
		// as "qiniu_<millis>_42_917". The file is uploaded under this key, and getAid sends the
		// same key to the server.
		task.v.setTag(task);
		task.key = "qiniu_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000));
		tasks.add(task);
		beginTask();
	}

	String picFilePath;

	public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	/**
	 * 拍照完成添加图片 发布逻辑用的
	 */
	public void addPicFile() {
		// Works like setCamera, but for the path given to setPicFilePath, and it goes through the
		// Pic path instead of the queue.
		try {
			if (fixedGridLayout.getChildCount() > 9) {
				showToast("最多上传9张图片");
				return;
			}
			compressPhoto(picFilePath, false);
		} catch (Exception e) {
			showToast("拍照出现异常");
		}
	}

	public int getPicNum() { // 这里减去1 是体现在view上的减去1
		return fixedGridLayout.getChildCount() - 1;
	}

	/**
	 * 开始任务 发布逻辑用的
	 */
	public void beginTask() {

		// The label is refreshed on every call, even when no new upload starts; its total leaves
		// out the trailing slot.
		textV.setText("图片上传中" + taskIndex + "/" + (fixedGridLayout.getChildCount() - 1));
		// Starts at most one upload: the head task is taken only when the queue is non-empty and
		// nothing is running. The next call comes from getAid or taskFail when this upload ends.
		if (tasks.size() != 0 && !isupload) {
			isupload = true;
			final UploadTask task = tasks.get(0);
			// The date and location are read from the file now, so the completion handler can
			// attach them to the task.
			final JSONObject photoObj = PhotoUtil.getPhotoInfo(task.file.getAbsolutePath());
			tasks.remove(0);
			final View v = task.v;
			textV.setVisibility(View.VISIBLE);
			// Converts the tile's grid position to one-based, so the third tile gives 3.
			taskIndex = fixedGridLayout.indexOfChild(v) + 1;

			// Each upload gets a new manager with automatic zone selection. The token must already
			// have been set through setToken.
			Configuration config = new Configuration.Builder().zone(new AutoZone()).build();
			UploadManager uploadManager = new UploadManager(config);
			UpCompletionHandler uch = new UpCompletionHandler() {

				@Override
				public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
					// On success, the response's "data" object must hold w, h and size. These,
					// together with the photo metadata, go to getAid to get the attachment id.
					if (info.isOK()) {
						try {
							org.json.JSONObject jo = response.getJSONObject("data");
							task.width = jo.getString("w");
							task.height = jo.getString("h");
							task.size = jo.getInt("size");
							task.latitude = photoObj.getString("latitude");
							task.longitude = photoObj.getString("longitude");
							task.time_stamp = photoObj.getString("date");
							getAid(task);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						taskFail(task);
					}
				}
			};
			// 上传
			uploadManager.put(task.file, task.key, token, uch, null);
		}
	}

	/**
	 * 发布逻辑用的
	 * 
	 * @param task
	 */
	private void getAid(final UploadTask task) {
		// Registers the uploaded key with the server, sending dimensions, size and photo metadata,
		// and receives the attachment id; no progress dialog is shown.
		Net net = Net.url("http://app.site.example/core/attachment/attachment/uploadQiNiuPicNew");
		net.showProgress(false);
		net.param("key", task.key);
		net.param("width", task.width);
		net.param("height", task.height);
		net.param("size", task.size);
		net.param("time_stamp", task.time_stamp);
		net.param("latitude", task.latitude);
		net.param("longitude", task.longitude);
		net.post(new Task<Result>() {

			@Override
			public void onResult(Result result) {
				// On success the aid is stored on the task, where checkUploadOk and getValues read
				// it. The spinner stops, the inline image is inserted, and the busy flag is
				// cleared before beginTask so the next task can start. The label hides once the
				// queue is empty; a failed result goes to taskFail like a failed upload.
				if (result.success()) {
					task.aid = result.getData().getString("aid");
					View refViiew = task.v.findViewById(R.id.refresh_box);
					refViiew.clearAnimation();
					refViiew.setVisibility(View.GONE);
					isupload = false;
					setBitmapFromAid(task.aid);
					beginTask();
					if (tasks.size() == 0) {
						textV.setVisibility(View.INVISIBLE);
					}
				} else {
					taskFail(task);
				}

			}

		});
	}

	/**
	 * Inserts the first waiting bitmap into the EditText bound with bindContent, as an image span.
	 * Does nothing if no bitmap is waiting or no editor is bound.
	 */
	private void setBitmapFromAid(String aid) {
		if (bitmaps.size() == 0)
			return;
		if (contextV == null)
			return;

		Bitmap bitmap = bitmaps.get(0);
		// The bitmap is scaled to the display width, keeping its aspect: a 540x300 bitmap on a
		// 1080px display gets scale 2.0 and becomes 1080x600.
		float scale = ((float) (IUtil.getDisplayWidth())) / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		UrlDrawable drawable = new UrlDrawable();
		drawable.bitmap = resizeBmp;
		drawable.setBounds(0, 0, drawable.bitmap.getWidth(), drawable.bitmap.getHeight());
		ImageSpan imageSpan = new ImageSpan(mContext, resizeBmp);
		// The span covers the marker text "<img>src=" + aid + "<img>". The editor shows the
		// picture, while the underlying text carries the attachment id.
		String string = "<img>src=" + aid + "<img>";
		SpannableString spannableString = new SpannableString(string);
		spannableString.setSpan(imageSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int selectionStart = contextV.getSelectionStart();
		Editable editable = contextV.getEditableText();
		// The span goes in at the cursor when the cursor lies inside the text, and is appended
		// otherwise; a newline follows it.
		if (selectionStart >= 0 && selectionStart < editable.length()) {
			editable.insert(selectionStart, spannableString);
		} else {
			editable.append(spannableString);
		}
		editable.insert(selectionStart + spannableString.length(), "\n");

		// Dropping the used bitmap from the head means the next upload places the next bitmap.
		bitmaps.remove(0);
	}

	public void setTypeCamera() {
		this.isSinglePic = true;
	}

	// 任务失败 发布逻辑用的
	private void taskFail(UploadTask task2) {
		// Removes the failed tile, clears the busy flag and moves on to the next task, so one
		// failure does not stop the remaining uploads.
		fixedGridLayout.removeView(task2.v);
		notifyCount();
		isupload = false;
		Ioc.get(IDialog.class).showToastLong(mContext, "一张图片上传失败");
		beginTask();
	}

	/**
	 * 检测是否所有图片都上传成功，新版发布用的
	 * 
	 * @return
	 */
	public boolean isUploadOk() {
		// True when no Pic-tagged tile still has isUpload false. Other tags and untagged children
		// are ignored, so an empty grid counts as done.
		for (int i = 0; i < fixedGridLayout.getChildCount(); i++) {
			Object tag = fixedGridLayout.getChildAt(i).getTag();
			if (tag != null && tag instanceof RichContent.Pic && !((RichContent.Pic) tag).isUpload) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检测是否所有图片都上传成功，老版发布用的
	 * 
	 * @return
	 */
	public boolean checkUploadOk() {
		// True when no UploadTask-tagged tile lacks an aid; Pic-tagged tiles are not checked here.
		for (int i = 0; i < fixedGridLayout.getChildCount(); i++) {
			Object tag = fixedGridLayout.getChildAt(i).getTag();
			if (tag != null && tag instanceof UploadTask && TextUtils.isEmpty(((UploadTask) tag).aid)) {
				return false;
			}
		}
		return true;
	}

	/*
	 * 需要绑定文本输入框 老版发布用的
	 */
	private EditText contextV;

	/**
	 * 绑定文本输入框
	 * 
	 * @param content
	 */
	public void bindContent(EditText content) {
		// Binding is required before setBitmapFromAid can insert anything.
		this.contextV = content;
	}

	/**
	 * 老版用的
	 * 
	 * @param picPath
	 * @param isPic
	 * @return
	 */
	@Deprecated
	private JSONArray setContent(String picPath, boolean isPic) {
		String text = contextV.getText().toString();
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		for (int index = 0; index < text.length(); index++) {
		}
		if (isPic) {
			JSONObject picObj = new JSONObject();
			picObj.put("type", "img");
			JSONArray array = new JSONArray();
			String aids = getValues();
			if (!TextUtils.isEmpty(aids)) {
				String[] s = aids.split(",");

				for (int i = 0; i < s.length; i++) {
					array.add(i, s[i]);
				}
			}
			picObj.put("list", array);
			contentArr.add(picObj);
		} else {
			JSONObject textObj = new JSONObject();
			textObj.put("type", "text");
		}
		return null;
	}

	public void setThreadPost(boolean isThreadPost, int displayWidth) {
		this.isThreadPost = isThreadPost;
		this.displayWidth = displayWidth;
	}

	/**
	 * 获取图片对应aid
	 */
	public String getPicAids() {
		// Joins the aids of tagged tiles with commas in grid order, such as "11,12", skipping
		// tiles without an aid. The tag is cast directly, so every tagged child must carry a Pic.
		String values = "";
		for (int i = 0; i < fixedGridLayout.getChildCount(); i++) {
			View v = fixedGridLayout.getChildAt(i);
			RichContent.Pic pic = (RichContent.Pic) v.getTag();
			if (pic != null && !TextUtils.isEmpty(pic.aid)) {
				if (i > 0 && values.length() > 0) {
					values += ",";
				}
				values += pic.aid;
			}
		}
		return values;
	}

	/**
	 * 获取图片对应aid
	 */
	public String getValues() {
		// Same join as getPicAids, but over UploadTask tags only; other tags are skipped rather
		// than cast.
		String values = "";
		for (int i = 0; i < fixedGridLayout.getChildCount(); i++) {
			View v = fixedGridLayout.getChildAt(i);
			Object o = v.getTag();
			if (o != null && o instanceof UploadTask) {
				UploadTask task = (UploadTask) o;
				if (!TextUtils.isEmpty(task.aid)) {
					if (!TextUtils.isEmpty(values)) {
						values += ",";
					}
					values += task.aid;
				}
			}
		}
		return values;
	}

	/**
	 * Restores tiles from a JSON array shaped like getRichContentToJo's "pic". Pictures already
	 * uploaded are shown again without uploading. Pictures never uploaded are re-added from their
	 * local url and uploaded again, and non-picture entries are skipped.
	 */
	public void setValue(JSONArray imgs) {
		for (int i = 0; i < imgs.size(); i++) {
			JSONObject object = imgs.getJSONObject(i);
			RichContent.Pic pic = JSON.parseObject(object.toJSONString(), RichContent.Pic.class);
			if (object.getBoolean("isPic")) {
				if (object.getBoolean("isUpload")) {
					addImageFromValue(pic);
				} else {
					addImage(new File(object.getString("url")));
				}
			}
		}
	}

	/**
	 * 编辑用的
	 * 
	 * @param pic
	 *            图片
	 */
	private void addImageFromValue(final RichContent.Pic pic) {
		// Restored tiles have no spinner and start no upload; the restored Pic is kept as the
		// tile's tag together with its aid.
		if (fixedGridLayout.getChildCount() > 9) {
			showToast("最多上传9张图片");
			return;
		}

		Bitmap bitmap = PhotoUtil.getLocalImage(new File(pic.url), 1000, 1000);
		ImageView imageView;
		final RelativeLayout layout = new RelativeLayout(mContext);
		int w = (IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 10)) / 5;
		layout.setLayoutParams(new ViewGroup.LayoutParams(w, w));
		fixedGridLayout.addView(layout, fixedGridLayout.getChildCount() - 1);
		notifyCount();
		imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView.setImageBitmap(bitmap);
		int innerPadding = IUtil.dip2px(mContext, 5);
		layoutParams.leftMargin = innerPadding;
		layoutParams.topMargin = innerPadding;
		layoutParams.rightMargin = innerPadding;
		layoutParams.bottomMargin = innerPadding;
		layout.addView(imageView, layoutParams);

		layout.setTag(pic);
		pic.view = layout;
		imageView.setTag(pic.url);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String values = "";

				for (int i = 0; i < fixedGridLayout.getChildCount() - 1; i++) {
					ViewGroup child = (ViewGroup) fixedGridLayout.getChildAt(i);
					values += (child.getChildAt(0).getTag() + ",");
				}

				final LocalPreViewWindow window = new LocalPreViewWindow(getContext(), values, fixedGridLayout.indexOfChild(v));
				window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.TOP, 0, 0);

				window.setOnPreviewDismiss(new LocalPreViewWindow.OnPreviewDismiss() {
					@Override
					public void onDismiss(int positon) {
						int[] status = window.getStatus();
						List<View> removeView = new ArrayList<>();
						for (int i = 0; i < status.length; i++) {
							if (status[i] == 1) {
								removeView.add(fixedGridLayout.getChildAt(i));
							}
						}
						for (View view : removeView) {
							fixedGridLayout.removeView(view);
							notifyCount();
						}

					}
				});

			}
		});

	}

	private String token;

	/**
	 * Upload token used by each queued upload; it must be set before beginTask runs.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Draws the stored bitmap at the origin with the drawable's paint, and draws nothing when no
	 * bitmap is set.
	 */
	public class UrlDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	OnChildrenCountChangeListener mListener;

	/**
	 * Reports the full child count including the trailing slot, so two pictures report 3. It is
	 * called after each tile is added or removed.
	 */
	private void notifyCount() {
		if (mListener != null) {
			mListener.onChange(fixedGridLayout.getChildCount());
		}
	}

	public interface OnChildrenCountChangeListener {
		void onChange(int childrenCount);
	}

	public void setOnChildrenCountChangeListener(OnChildrenCountChangeListener onChildrenCountChangeListener) {
		mListener = onChildrenCountChangeListener;
	}

	/**
	 * Returns an empty string whatever the grid holds.
	 */
	public String getData() {
		return "";
	}

}
