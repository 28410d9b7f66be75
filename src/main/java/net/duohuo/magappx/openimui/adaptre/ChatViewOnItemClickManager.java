/*
 * Supplies the click listeners that the chat message adapter attaches to its row views. Most of
 * them read the row's adapter position from the view tag and fetch that message from the adapter's
 * list. Image and video taps open full-screen viewers, using local files for the current user's
 * own messages when those files exist. Voice taps play audio, first downloading remote clips into
 * an audio cache whose file names are MD5 hashes. The voice listeners share the animation and
 * audioMessage fields, so a new tap stops the previous bubble and playSound's completion resets
 * it. Red packet and card taps open either a details URL or an opening screen; setGroupInfor
 * should run first so group_id and isManager are filled.
 */
package net.duohuo.magappx.openimui.adaptre;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.message.model.MagAudioMessage;
import net.duohuo.magapp.chat.message.model.MagImageMessage;
import net.duohuo.magapp.chat.message.model.MagVideoMessage;
import net.duohuo.magapp.chat.message.model.MagappCardMessage;
import net.duohuo.magapp.chat.message.model.MagappLocationMessage;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magapp.chat.message.model.MagappRedPacketMessage;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.chat.view.dialog.BottomGroupPanelDialog;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.tool.RedPackOpenActivity;
import net.duohuo.magappx.main.user.tool.TicketOpenActivity;
import net.duohuo.magappx.openimui.chat.ChatView;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class ChatViewOnItemClickManager {
	 public ChatView mActivity;
	 public ChatMsgAdapter msgAdapter;
	 /**
	  * Animation of the voice bubble that is playing now. Each voice tap replaces it, and
	  * playSound's completion listener stops whichever one is stored at that moment.
	  */
	 private AnimationDrawable animation;
	 /**
	  * Voice message whose playing flag is set. It is cleared before another voice message starts
	  * and again when playback completes.
	  */
	 private MagAudioMessage audioMessage;
	 /**
	  * Until setGroupInfor is called, isManager stays false and group_id stays empty. These values
	  * go to the red packet and card screens and decide what a tap on another user's head opens.
	  */
	 private boolean isManager = false;
	private String group_id = "";


	 public ChatViewOnItemClickManager(ChatView mActivity, ChatMsgAdapter msgAdapter) {
		 this.msgAdapter = msgAdapter;
		 this.mActivity = mActivity;
	 }


	 public void setGroupInfor (boolean isManager, String group_id){
		 this.isManager = isManager;
		 this.group_id = group_id;
	 }

	 /**
	  * Stops the previous animation and rewinds it to frame 0 before starting the new one, so only
	  * one bubble animates. The argument must not be null, because start is called on it directly.
	  */
	 public void playVoiceAnimation(AnimationDrawable animation) {
		 if (this.animation != null) {
			 this.animation.stop();
			 this.animation.selectDrawable(0);
		 }
		 this.animation = animation;
		 animation.start();
	 }

	 /**
	  * Rewinding to frame 0 leaves the icon in its idle look instead of frozen on whatever frame
	  * was showing.
	  */
	 public void stopVoiceAnimation(AnimationDrawable animation) {
		 animation.stop();
		 animation.selectDrawable(0);
	 }

	 
	 public View.OnClickListener imageClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 // Each listener relies on the adapter tagging the clicked view with an Integer
			 // position. Any other tag fails this cast.
			 int position = (Integer) v.getTag();
			 int index = 0;
			 // Gathers every image in the conversation so the pager can swipe through all of them,
			 // then maps the tapped position to its place in that filtered list. Example: rows 0
			 // text, 1 image, 2 text, 3 image; tapping row 3 gives two pics and index 1.
			 List<String> pics = new ArrayList();
			 List<MagappMessage> messageList = msgAdapter.getMessageList();
			 for (int i = 0; i < messageList.size(); i++) {
				 // body type 3 is an image message
				 if (msgAdapter.getMessageList().get(i).getBodyType() == 3) {
					 MagImageMessage imessage = (MagImageMessage) messageList.get(i);
					 if (imessage.getFromUserId().equals(MagappChatCore.getInstance().getUserid()) && new File(imessage.getLocalPicPath()).exists()) {
						 pics.add("file://"+imessage.getLocalPicPath());
						 if (i == position) {
							 // If the tapped row is not an image, index keeps its default of 0 and
							 // the pager opens on the first picture.
							 index = pics.size() - 1;
						 }

					 } else {
						 pics.add(imessage.getRemotePicPath());
						 if (i == position) {
							 index = pics.size() - 1;
						 }

					 }

				 }

			 }
			 String[] picAry = new String[pics.size()];
			 Intent it = new Intent(mActivity, PhotoPagerActivity.class);
			 it.putExtra("pics", pics.toArray(picAry));
			 it.putExtra("index", index);
			 // The fromChat extra tells PhotoPagerActivity that it was opened from the chat
			 // screen.
			 it.putExtra("fromChat", "fromChat");
			 mActivity.startActivity(it);
			 mActivity.overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
		 }
	 };


	 public View.OnClickListener videoClick = new View.OnClickListener() {

		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 MagVideoMessage videoMessage = (MagVideoMessage) msgAdapter.getMessageList().get(position);
			 // The local video and local cover are used only when the current user sent the
			 // message and the video file still exists. Otherwise both come from their remote
			 // paths.
			 if (videoMessage.getFromUserId().equals(MagappChatCore.getInstance()
					 .getUserid())
					 && new File(videoMessage.getlocalVideoPath()).exists()) {
				 Intent intent = new Intent(mActivity,
						 VideoPicActivity.class);
				 intent.putExtra("url", videoMessage.getlocalVideoPath());
				 intent.putExtra("urlPic",
						 videoMessage.getLocalPicPath());
				 mActivity.startActivity(intent);
				 mActivity.overridePendingTransition(
						 R.anim.zoomin, R.anim.alpha_out);
			 } else {
				 Intent intent = new Intent(mActivity,
						 VideoPicActivity.class);
				 intent.putExtra("url", videoMessage.getRemoteVideoPath());
				 intent.putExtra("urlPic", videoMessage.getRemotePicPath());
				 mActivity.startActivity(intent);
				 mActivity.overridePendingTransition(
						 R.anim.zoomin, R.anim.alpha_out);

			 }
		 }
	 };
	 
	 public View.OnClickListener myViceClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 // The clicked view is the bubble, and the animated icon is found inside it. Setting
			 // the image resource again gives a drawable that is then cast to AnimationDrawable,
			 // so that resource must be an animation list.
			 final ImageView ivVoice = (ImageView) v.findViewById(R.id.chat_voice_play_me_ani);
			 ivVoice.setImageResource(R.drawable.voice_play_me);
			 // Stops the previous bubble's animation and clears its message's playing flag before
			 // switching both shared fields to this tap.
			 if(animation != null){
				 stopVoiceAnimation(animation);
			 }
			 if(audioMessage != null){
				 audioMessage.setPlaying(false);
			 }
			 animation = (AnimationDrawable) ivVoice.getDrawable();
			 animation.start();
			 audioMessage = (MagAudioMessage) msgAdapter.getMessageList().get(position);
			 audioMessage.setPlaying(true);
			 // For the user's own clips, the recorded file is played directly when it is still on
			 // disk.
			 final File audio = new File(audioMessage.getLocalAudioPath());
			 if (audio.exists()) {
				 if (TextUtils.isEmpty(audio.getAbsolutePath())) {
					 return;
				 } else {
					 playSound(audio.getAbsolutePath());
				 }

			 } else {
				 final String path = audioMessage.getLocalAudioPath();
				 String md5Name = StrUtil.md5(path);
				 // When the recording is gone, the cache name is the MD5 of the local path.
				 // Incoming clips are keyed by the MD5 of their remote path instead.
				 final File remoteAudio = new File(FileUtil.getExternalFilesDir("audio") + "/" + md5Name);

				 // The download runs asynchronously and playback starts only in onResult, so the
				 // animation keeps running while the file arrives.
				 Net.url(audioMessage.getRemoteAudioPath()).download(remoteAudio.getAbsolutePath(), new Task() {
					 public void onResult(Object result) {
						 if (TextUtils.isEmpty(remoteAudio.getAbsolutePath())) {
							 return;

						 } else {

							 playSound(remoteAudio.getAbsolutePath());

						 }

					 }

				 });

			 }

		 }

	 };
	 
	 public View.OnClickListener otherViceClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 final ImageView ivVoice = (ImageView) v.findViewById(R.id.chat_voice_play_other_ani);
			 ivVoice.setImageResource(R.drawable.voice_play_other);
			 if(animation != null){
				 stopVoiceAnimation(animation);
			 }
			 if(audioMessage != null){
				 audioMessage.setPlaying(false);
			 }
			 animation = (AnimationDrawable) ivVoice.getDrawable();
			 animation.start();
			 audioMessage = (MagAudioMessage) msgAdapter.getMessageList().get(position);
			 // Marks the incoming clip as heard through the hassee extra before playback begins.
			 audioMessage.addExtra("hassee","1");
			 audioMessage.setPlaying(true);
			 // The cached file is named from the remote URL's MD5, so a later tap on the same clip
			 // plays from disk without downloading again.
			 String md5Name = StrUtil.md5(audioMessage.getRemoteAudioPath());
			 final File audio = new File(FileUtil.getExternalFilesDir("audio") + "/" + md5Name);
			 if (audio.exists()) {
				 if (TextUtils.isEmpty(audio.getAbsolutePath())) {
					 return;
				 } else {
					 playSound(audio.getAbsolutePath());
				 }

			 } else {
				 Net.url(audioMessage.getRemoteAudioPath()).download(audio.getAbsolutePath(), new Task() {
					 public void onResult(Object result) {
						 if (TextUtils.isEmpty(audio.getAbsolutePath())) {
							 return;

						 } else {
							 playSound(audio.getAbsolutePath());

						 }

					 }

				 });

			 }

		 }

	 };

	 /**
	  * Hands the path to MediaPlayerManager. On completion it reads the shared fields as they
	  * stand at that moment, stopping that animation, clearing that message's playing flag and
	  * refreshing the whole list so rows redraw their idle state.
	  */
	 private void playSound(String path) {
		 mActivity.getPlayerManager();
		 MediaPlayerManager.playSound(path, new MediaPlayer.OnCompletionListener() {

			 public void onCompletion(MediaPlayer mp) {
				 stopVoiceAnimation(animation);
				 audioMessage.setPlaying(false);
				 msgAdapter.notifyDataSetChanged();

			 }
		 });

	 }


	 public View.OnClickListener localClick = new View.OnClickListener() {


		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 // Coordinates and name are captured as finals because the action sheet callback uses
			 // them after onClick returns.
			 final MagappLocationMessage locationMessage = (MagappLocationMessage) msgAdapter.getMessageList().get(position);
			 final double latitude = locationMessage.getLatitude();
			 final double longitude = locationMessage.getLongitude();
			 final String title = locationMessage.getLocationName();
			 // A choice of map apps is offered only when the map key string resource is non-empty.
			 // Otherwise ChatMapActivity opens directly.
			 if(!TextUtils.isEmpty(mActivity.getResources().getString(R.string.googleMapKey))){
				 ActionSheet actionSheet = new ActionSheet(mActivity);
				 String[] items = new String[]{"谷歌地图","百度地图"};
				 actionSheet.setItems(items);
				 actionSheet.show(mActivity);
				 actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
					 @Override
					 public void onAction(Integer index) {
						 // Index 0, the first sheet item, goes to openGoogleMap. Any other index
						 // opens ChatMapActivity with the address and isWatching set to true.
						 if(index == 0){
							 openGoogleMap(latitude,longitude,title);
						 }else{
							 Intent baiDumap = new Intent(mActivity, ChatMapActivity.class);
							 baiDumap.putExtra("latitude",latitude);
							 baiDumap.putExtra("longitude",longitude);
							 baiDumap.putExtra("title",title);
							 baiDumap.putExtra("des",locationMessage.getDetailAddress());
							 baiDumap.putExtra("isWatching",true);
							 mActivity.startActivity(baiDumap);
						 }

					 }
				 });

			 }else{
				 Intent baiDumap = new Intent(mActivity, ChatMapActivity.class);
				 baiDumap.putExtra("latitude",latitude);
				 baiDumap.putExtra("longitude",longitude);
				 baiDumap.putExtra("title",title);
				 baiDumap.putExtra("des",locationMessage.getDetailAddress());
				 baiDumap.putExtra("isWatching", true);
				 mActivity.startActivity(baiDumap);
			 }


		 }

	 };

	 /**
	  * Builds a geo URI such as geo:30.5,114.3?q=Name and limits the intent to the maps package,
	  * after checking that the package is installed. If it is not installed, a toast is shown
	  * instead.
	  */
	 private void openGoogleMap(double latitude,double longitude,String labelName){
		 if(isAvilible(mActivity, "com.google.android.apps.maps")){
			 Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + labelName);
			 Intent it = new Intent(Intent.ACTION_VIEW,mUri);
			 it.setPackage("com.google.android.apps.maps");
			 mActivity.startActivity(it);

		 }else{
			 mActivity.showToast("您尚未安装谷歌地图或地图版本过低");

		 }

	 }


	 public View.OnClickListener redPackClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 final int position = (Integer) v.getTag();
			 final MagappRedPacketMessage redPacketMessage = (MagappRedPacketMessage) msgAdapter
					 .getMessageList().get(position);
			 // Builds the info that the popup shows. When no contact is found for the sender, the
			 // name falls back to the raw sender id and the head to an empty string.
			 Map data = new HashMap();
			 Contact c = MagappChatCore.getInstance().getContactManager().getContact(redPacketMessage.getFromUserId(), 1);
			 if (c != null) {
				 data.put("user_head", c.head);
				 data.put("user_name", c.showName);
			 } else {
				 data.put("user_head", "");
				 data.put("user_name", redPacketMessage.getFromUserId());
			 }
			 data.put("des", redPacketMessage.getDes());
			 data.put("link", redPacketMessage.getLink());
			 data.put("id", redPacketMessage.getId());
			 data.put("key", redPacketMessage.getKey());
			 data.put("type", redPacketMessage.getTypeText());
			 data.put("user_id", redPacketMessage.getFromUserId());
			 data.put("msgId", redPacketMessage.getMsgId()+"");
			 data.put("big_cover_id_url",redPacketMessage.getBigCoverUrl());
			 data.put("group_id",group_id);
			 // In a group, only packets already opened (hassee is 1) go straight to the details
			 // page. In a one-to-one chat, the sender's own packets also go there. The return
			 // skips the popup.
			 if(msgAdapter.isGroup){
				 if("1".equals(redPacketMessage.getExtraValue("hassee"))){
					 String url = "http://app.example/mag/operative/v1/redPacket/redpacket?id="+redPacketMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }
			 }else{
				 if(redPacketMessage.getFromUserId().equals(MagappChatCore.getInstance().getUserid())){
					 String url = "http://app.example/mag/operative/v1/redPacket/redpacket?id="+redPacketMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }

				 if("1".equals(redPacketMessage.getExtraValue("hassee"))){
					 String url = "http://app.example/mag/operative/v1/redPacket/redpacket?id="+redPacketMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }


			 }

			 // Any other case shows the opening popup. On open, the message is flagged and only
			 // its row is rebound, so the next tap takes the details path.
			 JSONObject info = new JSONObject(data);
			 CommentRedPacketPopupWindow commentInputPop = new CommentRedPacketPopupWindow(mActivity, info,0);
			 commentInputPop.show(mActivity);
			 commentInputPop.setOnopenCallback(new CommentRedPacketPopupWindow.OnopenCallback() {
				 @Override
				 public void onOpen() {
					 redPacketMessage.addExtra("hassee", "1");
					 msgAdapter.notifyItemChanged(position);
				 }
			 });






		 }

	 };


	 public View.OnClickListener cardClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 final MagappCardMessage cardMessage = (MagappCardMessage) msgAdapter.getMessageList().get(position);
			 Intent intent = new Intent(mActivity,
					 TicketOpenActivity.class);
			 // Uses the same sender fallback and the same details-or-open rules as redPackClick,
			 // but with a card receive URL.
			 Map info = new HashMap();
			 info.put("des", cardMessage.getDes());
			 info.put("id", cardMessage.getId());
			 info.put("user_id", cardMessage.getFromUserId());
			 info.put("group_id",group_id);
			 Contact c = MagappChatCore.getInstance().getContactManager().getContact(cardMessage.getFromUserId(), 1);
			 if (c != null) {
				 info.put("user_head", c.head);
				 info.put("user_name", c.showName);
			 } else {
				 info.put("user_head", "");
				 info.put("user_name", cardMessage.getFromUserId());
			 }
			 info.put("link", cardMessage.getLink());
			 info.put("num", cardMessage.getNum());
			 info.put("type_text", cardMessage.getTypeText());
			 info.put("msgId", cardMessage.getMsgId()+"");
			 if(msgAdapter.isGroup){
				 if("1".equals(cardMessage.getExtraValue("hassee"))){
					 String url = "http://app.example/mag/user/v1/card/receiveCardView?id="+ cardMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }
			 }else{
				 if(cardMessage.getFromUserId().equals(MagappChatCore.getInstance().getUserid())){
					 String url = "http://app.example/mag/user/v1/card/receiveCardView?id="+ cardMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }
				 if("1".equals(cardMessage.getExtraValue("hassee"))){
					 String url = "http://app.example/mag/user/v1/card/receiveCardView?id="+ cardMessage.getId();
					 UrlScheme.toUrl(mActivity, url);
					 return;
				 }


			 }


			 // The callback is passed through a static field on RedPackOpenActivity, so each card
			 // tap overwrites the previous one. It sets hassee but does not refresh the row
			 // itself.
			 RedPackOpenActivity.onCallBack = new RedPackOpenActivity.OnopenCallback() {
				 @Override
				 public void onOpen() {
					 cardMessage.addExtra("hassee","1");
				 }
			 };
			 intent.putExtra("infos", new JSONObject(info).toString());
			 // Request code 6 identifies this launch in the activity's onActivityResult.
			 mActivity.startActivityForResult(intent, 6);
			 mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);


		 }

	 };


	 public View.OnClickListener otherHeadClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 MagappMessage msg = msgAdapter.getMessageList().get(position);
			 // Sender ids no longer than user_prefix are ignored. Longer ones have the prefix
			 // stripped to get the user id for the home page.
			 if(msg.getFromUserId().length()>MagappChatCore.user_prefix.length()){
				 // Group managers get the member panel, titled with the contact's display name or
				 // the raw id. Everyone else opens the user's home page.
				 if(isManager && msgAdapter.isGroup){
					 Contact c = MagappChatCore.getInstance().getContactManager().getContact(msg.getFromUserId(), 1);
					 BottomGroupPanelDialog bottomGroupPanelDialog = new BottomGroupPanelDialog(mActivity,msg.getFromUserId(),msg.getConversationId(),group_id,c != null ? c.showName : msg.getFromUserId(),isManager);
					 bottomGroupPanelDialog.show();

				 }else{
					 UrlSchemeProxy.userHome(mActivity).userId(msg.getFromUserId().substring(MagappChatCore.user_prefix.length())).go();
				 }
			 }

		 }
	 };


	 public View.OnClickListener myHeadClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 // The user's own head uses the stored user id directly, with no prefix to strip.
			 UrlSchemeProxy.userHome(mActivity).userId(Ioc.get(UserPreference.class).getUserId()).go();

		 }
	 };


	 public View.OnClickListener onTipClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 int position = (Integer) v.getTag();
			 MagappMessage msg = msgAdapter.getMessageList().get(position);
			 // A tip message's content is JSON, and its link field is opened through UrlScheme.
			 UrlScheme.toUrl(mActivity, SafeJsonUtil.getString(msg.getContent(), "link"));
		 }
	 };




	 public View.OnClickListener giftClick = new View.OnClickListener() {
		 public void onClick(View v) {
			 // The gift action is handled entirely by the chat view.
			 mActivity.setGiftAction();
		 }
	 };



	 /**
	  * Collects the name of every package returned by getInstalledPackages(0) and checks whether
	  * the given name is among them. A null list yields false.
	  */
	 public static boolean isAvilible(Context context, String packageName){
		 final PackageManager packageManager = context.getPackageManager();
		 List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		 List<String> pName = new ArrayList<String>();
		 if(pinfo != null){
			 for(int i = 0; i < pinfo.size(); i++){
				 String pn = pinfo.get(i).packageName;
				 pName.add(pn);
			 }
		 }
		 return pName.contains(packageName);
	 }



}
