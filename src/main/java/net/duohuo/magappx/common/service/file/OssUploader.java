/*
 * Queues picture, audio and video items and uploads them to Alibaba OSS with temporary STS
 * credentials fetched from the app server, then registers each stored object with that server to
 * get its attachment id and URL. uploadPic queues an item and calls checkToken unless a credential
 * fetch is pending; checkToken refreshes credentials when they are over two minutes old, then
 * uploadTask starts one async put per queued item and empties the queue. A put's success leads to
 * a registration call (getAid, getAudioUrl, or a cover upload then getVideoAid), and each result
 * goes to that item's callback. Failures collect in failPics, which uploadTask reports to
 * uploadCallBack only when it runs with an empty queue.
 */
package net.duohuo.magappx.common.service.file;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.view.RichContent.Pic;

/**
 * 上传图片
 */
public class OssUploader implements FileUploader {

	/**
	 * Client rebuilt on each successful credential fetch with the server-supplied host as
	 * endpoint; it stays null until the first fetch succeeds.
	 */
	OSS oss;
	/**
	 * STS key id, secret and token from the server, used together to build the credential provider
	 * for oss.
	 */
	String accessKeyId;
	String accessKeySecret;
	String securityToken;

	String bucket;
	String host;
	/**
	 * Sent with every put so OSS calls the server with callbackBody and hands the server's reply
	 * back as the callback return body parsed in onSuccess.
	 */
	String callbackUrl;
	String callbackBody;

	//保存待上传的图片
	List<Pic> pics;

	/**
	 * Batch-level listener that gets onPicFail or onUploaded from uploadTask.
	 */
	UploadCallBack uploadCallBack;
	
	/**
	 * Millisecond time of the last credential fetch; starting at 0 forces a fetch on the first
	 * upload.
	 */
	long lastTokenTime = 0;
	
	/**
	 * True while a fetch is in flight; uploadPic then only queues, and the pending fetch's task
	 * drains everything queued meanwhile.
	 */
	boolean isGettingToken = false;
	
	/**
	 * Items whose upload or registration failed, kept until uploadTask reports them to
	 * uploadCallBack and clears them.
	 */
	List<Pic> failPics = new ArrayList<>();

	@Override
	public void uploadPic(Pic pic) {
		if (pics == null) {
			pics = new ArrayList<>();
		}
		pics.add(pic);
		if (!isGettingToken) {
			checkToken();
		}
	}

	public void checkToken() {
		long now = System.currentTimeMillis();
		//token失效时，重新获取token
		if (now - lastTokenTime > 120000) {
			isGettingToken = true;
			updateToken(new Task<Object>(){
				@Override
				public void onResult(Object result) {
					uploadTask();
				}
			});
		} else {
			uploadTask();
		}
	}

	/**
	 * On failure or a missing data object, the flag is cleared and every queued item fails; the
	 * task only runs after the fields and client are set.
	 */
	public void updateToken(final Task task) {
		Net.url("http://app.example/core/attachment/Attachment/getOssStsInfo").showProgress(false).get(new Task<Result>() {

			@Override
			public void onError() {
				super.onError();
				isGettingToken=false;
				failQueued();
			}

			@Override
			public void onResult(Result result) {
				isGettingToken = false;
				if (result.getData() == null) {
					failQueued();
					return;
				}
				accessKeyId = result.getData().getString("AccessKeyId");
				accessKeySecret = result.getData().getString("AccessKeySecret");
				securityToken = result.getData().getString("SecurityToken");
				bucket = result.getData().getString("bucket");
				host = result.getData().getString("host");
				callbackUrl = result.getData().getString("callbackUrl");

				callbackBody = result.getData().getString("callbackBody");

				String endpoint = result.getData().getString("host");
				OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
				
				oss = new OSSClient(Ioc.getApplicationContext(), endpoint, credentialProvider);
				if (task != null) {
					// Runs before lastTokenTime is stamped, so the uploads it starts use the new
					// client; an upload requested meanwhile would still see the old timestamp and
					// refetch.
					task.onResult(null);
				}
				lastTokenTime = System.currentTimeMillis();
			}
		});
	}


	/**
	 * Each queued item is passed through taskFail, then the queue is emptied so a later uploadTask
	 * does not retry them.
	 */
	private void failQueued() {
		if (pics == null) {
			return;
		}
		for (Pic pic : pics) {
			taskFail(pic);
		}
		pics.clear();
	}

	/**
	 * An empty queue means a reporting pass: failures give a toast plus onPicFail, otherwise
	 * onUploaded. A non-empty queue starts every upload and then clears the list.
	 */
	private void uploadTask() {
		if(pics.size() == 0){
			if(uploadCallBack != null){
				if(failPics.size()>0){
					// The count is copied because failPics is cleared before the posted runnable
					// shows the toast.
					final int size = failPics.size();
					Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), size+"张图片上传失败");
						}
					});
					
					uploadCallBack.onPicFail(failPics);

					failPics.clear();
				}else{
					uploadCallBack.onUploaded();
				}
			}
			return;
		}else {
			for(int i=0; i<pics.size(); i++){
				onUpload(pics.get(i));
			}
		}

		// Each started upload holds its own Pic reference, so clearing the list does not affect
		// uploads in progress.
		pics.clear();
	}
	/**
	 * Keys are an optional chat/ prefix, a type folder, the yyyyMMdd date, the millisecond time
	 * followed directly by a random 0-999, an underscore, another random 0-999 and an extension:
	 * time 1700000000000 with randoms 42 and 7 gives .../170000000000042_7 plus the extension.
	 */
	private void onUpload(Pic pic){
		if (pic.isPic) {
			// A GIF is found by its extension or by its file contents, and always gets a .gif key.
			if(pic.url.toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(new File(pic.url))){
				pic.uploadkey = (pic.isChat?"chat/":"")+"pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ "/" + System.currentTimeMillis() + ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + ".gif";
			}else{
				pic.uploadkey = (pic.isChat?"chat/":"")+"pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ "/" + System.currentTimeMillis() + ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + PhotoUtil.getPicSuffix(pic.url);
			}
		} else if(pic.isAudio){
			// Module type 1 audio goes under comment/audio with no chat prefix.
			if (pic.moduleType == 1) {
				pic.uploadkey = "comment/audio/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ "/" + System.currentTimeMillis() + ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + ".amr";
			} else {
				pic.uploadkey = (pic.isChat?"chat/":"")+"audio/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ "/" + System.currentTimeMillis() + ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + ".amr";
			}
		} else {
			//上传视频
			pic.uploadkey = (pic.isChat?"chat/":"")+"video/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis()
					+ ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + ".mp4";
		}

		// Pictures and audio upload from the url path; videos upload from videoFile.
		String fpath = pic.isPic || pic.isAudio ? pic.url : pic.videoFile.getAbsolutePath();
		PutObjectRequest put = new PutObjectRequest(bucket, pic.uploadkey, fpath);

		put.setCallbackParam(new HashMap<String, String>() {
			{
				put("callbackUrl", callbackUrl);
				put("callbackBody", callbackBody);
			}
		});
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				// Pictures take width, height and size from the callback body's data before
				// registering; audio registers by its key alone; videos pass on the key returned
				// in the callback body and go on to upload the cover.
				if (pic.isPic) {
					JSONObject data = JSONObject.parseObject(result.getServerCallbackReturnBody()).getJSONObject("data");
					pic.width = data.getInteger("width");
					pic.height = data.getInteger("height");
					pic.size = data.getInteger("size");
					getAid(pic);
				} else if(pic.isAudio){
					getAudioUrl(pic);
				}else{
					JSONObject data = JSONObject.parseObject(result.getServerCallbackReturnBody()).getJSONObject("data");
					beginVideothumb(data.getString("key"), pic);
				}
			}
			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				taskFail(pic);
			}
		});
	}

	/**
	 * Counts as success only when the server reports success and returns a non-empty audio_url;
	 * any other outcome, including a network error, goes to taskFail.
	 */
	private void getAudioUrl(final Pic pic){
		Net net = Net.url("http://app.example/core/attachment/attachment/uploadOssAudioNew");
		net.showProgress(false);
		net.param("audio_key", pic.uploadkey);
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					pic.audio_url = SafeJsonUtil.getString(result.json(), "audio_url");
					if (!TextUtils.isEmpty(pic.audio_url)) {
						if (pic.callback != null) {
							pic.callback.sucess(pic);
						}
						return;
					}
				}
				taskFail(pic);
			}

			@Override
			public void onError() {
				super.onError();
				taskFail(pic);
			}
		});
	}
	/**
	 * Registers the picture key with its size and location metadata; on success the item is marked
	 * uploaded with the returned aid and url.
	 */
	private void getAid(final Pic pic) {
		Net net = Net.url("http://app.example/core/attachment/attachment/uploadOssPicNew");
		net.showProgress(false);
		net.param("key", pic.uploadkey);
		net.param("width", pic.width);
		net.param("height", pic.height);
		net.param("size", pic.size);
		net.param("time_stamp", pic.time_stamp);
		net.param("latitude", pic.latitude);
		net.param("longitude", pic.longitude);
		net.post(new Task<Result>() {

			@Override
			public void onResult(Result result) {
				if (result.success()) {
					String aid = result.getData().getString("aid");

					pic.aid = aid;
					pic.isUpload = true;
					pic.pic_url = result.getData().getString("url");

					if (pic.callback != null) {
						pic.callback.sucess(pic);
					}
				} else {
					taskFail(pic);
				}
			}

		});
	}


	/**
	 * Notifies the item's own callback and records it for the batch report on the next empty-queue
	 * uploadTask.
	 */
	private void taskFail(Pic pic){
		if (pic.callback != null) {
			pic.callback.failed(pic);
		}

		failPics.add(pic);
	}

	/**
	 * 上传视频的封面图
	 * @param videoKey
	 * @param pic
	 */
	private void beginVideothumb(final String videoKey, final Pic pic){
		// The cover key follows the picture key scheme but always ends in .jpg, and the cover is
		// read from thumbFile.
		final String key = (pic.isChat?"chat/":"")+"pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ "/" + System.currentTimeMillis() + ((int)(1000*Math.random())) + "_" + ((int)(1000*Math.random())) + ".jpg";
		PutObjectRequest thumb = new PutObjectRequest(bucket, key, pic.thumbFile.getAbsolutePath());

		thumb.setCallbackParam(new HashMap<String, String>() {
			{
				put("callbackUrl", callbackUrl);
				put("callbackBody", callbackBody);
			}
		});
		oss.asyncPutObject(thumb, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				JSONObject data = JSONObject.parseObject(result.getServerCallbackReturnBody()).getJSONObject("data");
				pic.width = data.getInteger("width");
				pic.height = data.getInteger("height");
				// Width and height are stored on the item as integers and sent to the server as
				// strings along with the size.
				getVideoAid(pic, videoKey, key, data.getString("width"), data.getString("height"), data.getString("size"));
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				// A failed cover upload only tells the item's callback; the item is not added to
				// failPics.
				if (pic.callback != null) {
					pic.callback.failed(pic);
				}
			}
		});
	}


	/**
	 * Links the video and cover keys on the server; only fields present in the response are
	 * copied, so an absent one keeps its earlier value.
	 */
	private void getVideoAid(final Pic pic, String videoKey, String picKey, String width, String height, String size) {
		Net net = Net.url("http://app.example/core/attachment/Attachment/uploadOssVideoNew");
		net.showProgress(false);
		net.param("video_key", videoKey);
		net.param("pic_key", picKey);
		net.param("pic_width", width);
		net.param("pic_height", height);
		net.param("pic_size", size);
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					if(result.json().containsKey("video_aid")){
						pic.videoAid = result.json().getString("video_aid");
					}
					if(result.json().containsKey("pic_aid")){
						pic.thumbAid = result.json().getString("pic_aid");
					}
					if(result.json().containsKey("video_url")){
						pic.video_url = result.json().getString("video_url");
					}
					if(result.json().containsKey("pic_url")){
						pic.pic_url = result.json().getString("pic_url");
					}

					// Marked uploaded on any successful response, even one that carries none of
					// the four fields.
					pic.isUpload = true;
					if (pic.callback != null) {
						pic.callback.sucess(pic);
					}
				}else{
					if(pic.callback != null){
						pic.callback.failed(pic);
					}
				}
			}
		});
	}
}
