/*
 * Uploads pictures, audio clips and videos to Qiniu cloud storage, then registers each stored
 * object with the app server to get its attachment id and public URL. uploadPic queues a Pic, and
 * checkToken decides whether a fresh upload token is needed. updateToken fetches the token and
 * picks the storage zone before uploadTask starts one onUpload per queued item. Each upload ends
 * in a type-specific server call: getAid for pictures, getAudioUrl for audio, or beginVideothumb
 * followed by getVideoAid for video. Results go back to the item's own callback, and picture
 * failures are also collected in failPics for the batch-level UploadCallBack.
 */
package net.duohuo.magappx.common.service.file;

import android.text.TextUtils;
import android.widget.Toast;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.RichContent.Pic;

import org.json.JSONObject;

public class QiNiuUploader implements FileUploader {
	/**
	 * Items waiting for a token or an upload pass; uploadTask empties it once every item has been
	 * started.
	 */
	List<Pic> pics;
	UploadCallBack uploadCallBack;
	/**
	 * Static, so one token is shared by every instance of this uploader.
	 */
	static String token;
	/**
	 * Starts at 0, so the first checkToken always fetches a token.
	 */
	long lastTokenTime = 0;
	SiteConfig siteConfig;
	Configuration config;
	/**
	 * Index i of httpZones and of httpsZones maps to zones[i] in updateToken.
	 */
	String [] httpZones = new String[]{"http://upload.qiniu.com","http://upload-z1.qiniu.com","http://upload-z2.qiniu.com","http://upload-na0.qiniu.com"};
	String [] httpsZones = new String[]{"https://upload.qbox.me","https://upload-z1.qbox.me","https://upload-z2.qbox.me","https://upload-na0.qbox.me"};
	
	Zone [] zones = new Zone[] {FixedZone.zone0,FixedZone.zone1,FixedZone.zone2,FixedZone.zoneNa0};
	String configZoneStr = "";
	boolean isHttpZone = false;
	Zone configZone = null;
	/**
	 * Set while a token request is in flight, so further uploadPic calls only queue their item and
	 * let that request's callback upload the whole queue.
	 */
	boolean isGettingToken = false;
	@Override
	public void uploadPic(Pic picureDo) {
		if(pics == null) {
			pics = new ArrayList<RichContent.Pic>();
		}
		pics.add(picureDo);
		if(!isGettingToken) {
			checkToken();
		}
	}
	
	public void checkToken() {
		// Reuses the cached token for up to 120 seconds, counted from when it was received.
		if(System.currentTimeMillis() - lastTokenTime > 120 * 1000) {
			isGettingToken = true;
			updateToken(new Task<Object>() {
				@Override
				public void onResult(Object t) {
					uploadTask();
				}
			});
		} else {
			uploadTask();
		}
		
		
		
	}
	

	private void updateToken(final Task task) {
		if(siteConfig == null) {
			siteConfig = Ioc.get(SiteConfig.class);
		}
		configZoneStr = siteConfig.qiNiuUploadUrl;
		if(configZoneStr != null) {
			for (int i = 0; i < httpZones.length; i++) {
				if(configZoneStr.contains(httpZones[i])) {
					configZone = zones[i];
					isHttpZone = true;
					break;
				}
				
			}
			if(!isHttpZone) {
				for (int i = 0; i < httpsZones.length; i++) {
					if(configZoneStr.contains(httpsZones[i])) {
						configZone = zones[i];
						break;
					}
					
				}
			}
		}
		// AutoZone is the fallback when the configured URL is null or matches no known host.
		if(configZone == null) {
			configZone = new AutoZone();
		}
		Net.url("http://app.site.example/core/attachment/attachment/getQiNiuToken").showProgress(false).get(new Task<Result>(){

			@Override
			public void onError() {
				super.onError();
				isGettingToken = false;
				// A failed token request fails every queued item through taskFail and drops the
				// queue, so nothing waits on a token that will not come.
				for (Pic q : pics) {
					taskFail(q);
				}
				pics.clear();
			}

			@Override
			public void onResult(Result t) {
				isGettingToken = false;
				token = t.json().getString("data");
				lastTokenTime = System.currentTimeMillis();
				// The Configuration is rebuilt with each new token and is used by every onUpload
				// until the next refresh.
				config = new Configuration.Builder()
						.zone(configZone)
						.build();
				if(task != null) {
					task.onResult(null);
				}
			}
			
		});
	}

	private void uploadTask() {
		// With an empty queue this reports the batch: a toast with the failure count, shown on the
		// UI thread, plus onPicFail if any items failed, otherwise onUploaded.
		if(pics.size() == 0) {
			if(uploadCallBack != null) {
				if(failPics.size() > 0) {
					final int size = failPics.size();
					Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(),size+"张图片上传失败");
						}
					});
					uploadCallBack.onPicFail(failPics);
					// Cleared after reporting so the next batch starts with no failures carried
					// over.
					failPics.clear();
				} else {
					uploadCallBack.onUploaded();
				}
				
			}
            return;
		}
		for (int i = 0; i < pics.size(); i++) {
			onUpload(pics.get(i));
		}
		// Safe to clear right away because onUpload only starts asynchronous uploads; each item is
		// still held by its completion handler.
		pics.clear();
	}

	List<Pic> failPics = new ArrayList<Pic>();
	private void onUpload(final Pic p) {
		// Keys follow the pattern [chat/]type/yyyyMMdd/ followed by the current millis, a random
		// 0–999, an underscore, another random 0–999 and an extension, so two items in the same
		// millisecond rarely collide.
		String qiniu_key = "";
		// 重建新的UploadManager实例
		UploadManager uploadManager = new UploadManager(config);
		if(p.isPic) {
			// A GIF is recognised either by its extension or by the file contents, and is always
			// stored with a .gif suffix.
			if (p.url.toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(new File(p.url))) {
				// 是gif图片
				qiniu_key = (p.isChat?"chat/":"") + "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
						+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + ".gif";
			} else {
				qiniu_key = (p.isChat?"chat/":"") + "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
						+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + PhotoUtil.getPicSuffix(p.url);
			}
		} else if(p.isAudio){
			// Audio with moduleType 1 goes under comment/audio/ and never gets the chat/ prefix.
			if(p.moduleType == 1){
				qiniu_key = "comment/audio/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
						+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + ".amr";
			}else{
				qiniu_key = (p.isChat?"chat/":"") + "audio/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
						+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + ".amr";
				
			}
		}  else {
			qiniu_key = (p.isChat?"chat/":"") + "video/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
					+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + ".mp4";
		}
		// Writing the key onto the Pic is what the cancellation signal below compares against.
		p.uploadkey = qiniu_key;
		final String finalKey = qiniu_key; // final需要作用在匿名函数里面故，赋值
		String filePath = "";
		if(p.isPic || p.isAudio){
			filePath = p.url;
		}else{
			filePath = p.videoFile.getAbsolutePath();
		}
		uploadManager.put(filePath, p.uploadkey, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,JSONObject obj) {
						// Cancelled uploads end silently, with no success or failure callback.
						if(info.isCancelled()){
							return;
						}
						if (info.isOK()) {
							LogUtil.i("zmh", "suceess");
							// For pictures, Qiniu's response body is expected to carry w, h and
							// size under "data". These are needed by getAid.
							if(p.isPic) {
								try {
									JSONObject data = obj.getJSONObject("data");
									p.width = data.getInt("w");
									p.height = data.getInt("h");
									p.size = data.getInt("size");
									getAid(p);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if(p.isAudio){
								getAudioUrl(p);
							}else {
								beginVideothumb(key,p);
							}
						} else {
							// HTTP 413 means the file was too large. Pictures and videos get a
							// message and a toast, while audio gets neither.
							if(info.statusCode == 413){
								// 图片过大
								if(p.isPic){
									// 上传图片
									p.customErrorMsg = "图片太大了";
									Toast.makeText(Ioc.getApplicationContext(), p.customErrorMsg, Toast.LENGTH_SHORT).show();
								}else if(!p.isAudio){
									// 上传视频
									p.customErrorMsg = "视频太大了";
									Toast.makeText(Ioc.getApplicationContext(), p.customErrorMsg, Toast.LENGTH_SHORT).show();
								}
							}
							// Only pictures are recorded in failPics; audio and video failures
							// reach only the item's own callback.
							if(p.isPic) {
								//上传图片失败
								taskFail(p);
							} else if (p.callback != null) {
								p.callback.failed(p);
							}
						}
					}
				}, new UploadOptions(null, null, false, null, new UpCancellationSignal() {  
							@Override  
							public boolean isCancelled() {  
								// Cancels this upload once the Pic has been given a different key,
								// for example when it is queued and uploaded again.
								return !finalKey.equals(p.uploadkey);
							}  
				}));

	}
	
	private void getAudioUrl(final Pic p){
		Net n = Net.url("http://app.site.example/core/attachment/attachment/uploadQiNiuAudioNew");
		n.showProgress(false);
		n.param("audio_key", p.uploadkey);
		n.post(new Task<Result>() {
			@Override
			public void onResult(Result t) {
				if(t.success()){
					p.audio_url = SafeJsonUtil.getString(t.json(), "audio_url");
					// A successful response without a non-empty audio_url still counts as a
					// failure.
					if (!TextUtils.isEmpty(p.audio_url)) {
						if (p.callback != null) {
							p.callback.sucess(p);
						}
						return;
					}
				}
				taskFail(p);
			}

			@Override
			public void onError() {
				super.onError();
				taskFail(p);
			}
		});
	}
	
	private void getAid(final Pic p) {
		// Registers the stored picture with its size and location metadata. Success fills aid and
		// pic_url and sets isUpload.
		Net n = Net.url("http://app.site.example/core/attachment/attachment/uploadQiNiuPicNew");
		n.showProgress(false);
		n.param("key", p.uploadkey);
		n.param("width", p.width);
		n.param("height", p.height);
		n.param("size", p.size);
		n.param("time_stamp", p.time_stamp);
		n.param("latitude", p.latitude);
		n.param("longitude", p.longitude);
		n.post(new Task<Result>() {
			@Override
			public void onResult(Result t) {
				if(t.success()) {
					String aid = t.getData().getString("aid");
					p.aid = aid;
					p.pic_url = t.getData().getString("url");
					p.isUpload = true;
					if (p.callback != null) {
						p.callback.sucess(p);
					}
				} else{
					taskFail(p);
				}
			}
		});
	}
	/**
	 * Notifies the item's callback, and records the item so the next empty-queue pass of
	 * uploadTask reports it.
	 */
	private void taskFail(final Pic p){
		if (p.callback != null) {
			p.callback.failed(p);
		}
		failPics.add(p);
	}
	
	private void beginVideothumb(final String key, final Pic p) {
		// The thumbnail upload always uses AutoZone rather than the zone chosen in updateToken,
		// but it reuses the same shared token.
		Configuration config = new Configuration.Builder()
				.zone(new AutoZone())
				.build();
		// 重建新的UploadManager实例
		UploadManager uploadManager = new UploadManager(config);
		// The thumbnail is stored under pic/ with a .jpg suffix, independent of the video key
		// passed in.
		final String qiniu_key = (p.isChat?"chat/":"") + "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())+ "/"
				+ System.currentTimeMillis() + (int)(Math.random()*1000) + "_"+ (int)(Math.random()*1000) + ".jpg";
		// 调用put方法上传
		uploadManager.put(p.thumbFile, qiniu_key, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String thumbkey, ResponseInfo info,JSONObject obj) {
						if (info.isOK()) {
							try {
								JSONObject data = obj.getJSONObject("data");
								p.width = data.getInt("w");
								p.height = data.getInt("h");
								// The thumbnail's dimensions are stored on the Pic as numbers and
								// also sent to the server as strings.
								getVideoAid(p,key,qiniu_key,data.optString("w"),data.optString("h"),data.optString("size"));
							} catch (Exception e) {
							}
							
						} else {
							if (p.callback != null) {
								p.callback.failed(p);
							}
						}
					}
				}, null);
	}
	
	private void getVideoAid(final Pic p ,String videoKey , String thumbkey , String picWidth , String picHeight , String picSize) {
		Net n = Net.url("http://app.site.example/core/attachment/Attachment/uploadQiNiuVideoNew");
		n.showProgress(false);
		n.param("video_key", videoKey);
		n.param("pic_key", thumbkey);
		n.param("pic_width", picWidth);
		n.param("pic_height", picHeight);
		n.param("pic_size", picSize);
		n.post(new Task<Result>() {

			@Override
			public void onResult(Result t) {
				if (t.success()) {
					// Each field is copied only when the response contains it, so any missing key
					// leaves that field on the Pic unchanged.
					if(t.json().containsKey("video_aid")){
						p.videoAid = t.json().getString("video_aid");
					}
					if(t.json().containsKey("pic_aid")){
						p.thumbAid = t.json().getString("pic_aid");
					}
					if(t.json().containsKey("video_url")){
						p.video_url = t.json().getString("video_url");	
					}
					if(t.json().containsKey("pic_url")){
						p.pic_url = t.json().getString("pic_url");
					}
					p.isUpload = true;
					if (p.callback != null) {
						p.callback.sucess(p);
					}
				} else {
					if (p.callback != null) {
						p.callback.failed(p);
					}
				}
			}

		});
	}
}
