/*
 * Shares a content object to a social platform through the share SDK, or saves its bitmap to the
 * gallery, depending on the item the user picked. sharePlat dispatches each platform item to
 * umengShare, which builds either an image or a web-link payload from the Share fields. The helper
 * is also the SDK listener: it shows a progress message on start and hides it on cancel, error or
 * result. On success it reports the shared title and url to the server and then runs the optional
 * callback.
 */
package net.duohuo.magappx.common.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareItem;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.RecognitionUtil;

public class ShareHelper implements ShareInterface, UMShareListener {

	private Activity mContext;
	private Share share;
	private ShareCallBack shareCallBack;

	/**
	 * The Share object is kept by reference, so umengShare reads its fields when a share runs, not
	 * when the helper is created.
	 */
	public ShareHelper(Activity mContext,Share share) {
		super();
		this.mContext = mContext;
		this.share = share;
	}

	@Override
	public void sharePlat(ShareItem item) {
		MAG_SHARE plat = item.share_type;
		// Five item types go to the SDK and SAVE_PIC is handled locally; any other type does
		// nothing.
		switch (plat) {
			case WEIXIN_CIRCLE:
				umengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case WEIXIN:
				umengShare(SHARE_MEDIA.WEIXIN);
				break;
			case QZONE:
				umengShare(SHARE_MEDIA.QZONE);
				break;
			case QQ:
				umengShare(SHARE_MEDIA.QQ);
				break;
			case SINA:
				umengShare(SHARE_MEDIA.SINA);
				break;
			case SAVE_PIC:
				savePic();
				break;
			default:
				break;
		}
	}

    private void savePic() {
        PermissionChecker permissionChecker = new PermissionChecker(Ioc.getCurrentActivity());
        boolean storagePermissionOK = permissionChecker.isStoragePermissionOK();
        // Without storage permission the method returns silently and nothing is saved.
        if(!storagePermissionOK) {
            return;
        }
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                // Runs off the main thread; a null file means the save produced nothing.
                return ImageUtil.saveImageToGallery(mContext, share.mBitmap);
            }  @Override
            protected void onPostExecute(File file) {
                // No message is shown when the file is null.
                if (file != null) {
                    RecognitionUtil.scanSystemFile(mContext, file);
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

	/**
	 * 分享到平台
	 *
	 * @param platname 平台Code
	 */
	public void umengShare(SHARE_MEDIA platname) {
		try {
			UMImage image = null;
			// The image source is chosen in order: bitmap, then imageurl (only when type is 1),
			// then pic, then the bundled icon. For example, type 0 with no bitmap and an empty pic
			// gets the icon even when imageurl is set.
			if (share.mBitmap != null) {
				image = new UMImage(mContext, share.mBitmap);
			} else if (!TextUtils.isEmpty(share.imageurl) && share.type == 1) {
				image = new UMImage(mContext, share.imageurl);//网络图片
			} else {
				if (!TextUtils.isEmpty(share.pic)) {
					image = new UMImage(mContext, share.pic);//网络图片
				} else {
					image = new UMImage(mContext, R.drawable.icon_256x256);
				}
			}

			// Type 1 shares the image on its own, with itself as the thumbnail; any other type
			// shares a link card for share.url.
			if (share.type == 1) {
				image.setThumb(image);
				new ShareAction(mContext).withMedia(image).setPlatform(platname).setCallback(this).share();
			} else {
				UMWeb web = new UMWeb(share.url);
				web.setThumb(image);  //缩略图
				if (TextUtils.isEmpty(share.description)) {
					// The default text is written back into the Share object, so later shares from
					// it reuse it.
					share.description = "点击查看详情";
				}
				web.setDescription(share.description);
				web.setTitle(share.title);
				new ShareAction(mContext).withMedia(web).setPlatform(platname).setCallback(this).share();
			}
		} catch (Exception e) {
		}
	}

	/*** 友盟分享的监听器*/

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
		hideShareProgress();
	}

	@Override
	public void onError(SHARE_MEDIA arg0, Throwable arg1) {
		hideShareProgress();
	}

	private void hideShareProgress() {
		try {
			// Progress is only shown or hidden when the host activity is a MagBaseActivity;
			// otherwise no progress is shown.
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).hideProgress();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).showProgress("分享中");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(SHARE_MEDIA arg0) {
		try {
			if (mContext instanceof MagBaseActivity) {
				((MagBaseActivity) mContext).hideProgress();
			}
		} catch (Exception e) {
		}
		// Reports the share to the server without a progress dialog; the response is ignored.
		Net request = Net.url("http://app.example/mag/user/v1/share/successCallBack");
		request.param("title", share.title);
		request.param("url", share.url);
		request.showProgress(false);
		request.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {

			}
		});
		// The callback runs only on success, not on cancel or error.
		if(shareCallBack!=null){
			shareCallBack.onSucess();
		}
	}


    public interface ShareCallBack {
        public void onSucess();
    }


    /**
     * Must be set before the share completes to be notified.
     */
    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }


}
