/*
 * Drives the bottom comment bar of a web page screen: views are bound through ButterKnife, and
 * taps become JavaScript callbacks on the activity's webobj. Comment taps require login. They set
 * a static success callback on CommonCommentActivity and then open that screen; the callback
 * builds a JSON payload and sends it to the page as "commentBar". Applaud, page selection and
 * comment-list taps also report to the page, while the page pushes state back through public
 * setters such as zanNumber, applaud, replyCount and totalPage. Share opens a popup built from the
 * webobj's config JSON.
 */
package net.duohuo.magappx.common.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.CommentSelectWindow;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommentBar {
	@BindView(R.id.comment)
	TextView comment;
	
	@BindView(R.id.page)
	TextView page;
	@BindView(R.id.page_icon)
	ImageView pageIcon;
	
	@BindView(R.id.applauds_icon)
	ImageView applaudsIcon;
	
	@BindView(R.id.share_icon)
	ImageView iconShare;
	
	@BindView(R.id.comment_bar)
	LinearLayout commentBar;
	
	@BindView(R.id.comment_number)
	TextView commentNumberV;
	@BindView(R.id.zan_number)
	TextView zanNumberV;
	
	String hint;
	
	/**
	 * Page counters shown as "current/total" by bindPage; both start at 1 and change through
	 * currentPage, totalPage or a choice in the page window.
	 */
	int totalPage = 1;
	int currentPage = 1;
	
	@BindView(R.id.ll_bottom_reply)
	View llBottomReplyV;
	@BindView(R.id.ll_bottom_normal)
	View llBottomNormalV;
	@BindView(R.id.head)
	FrescoImageView headV;
	@BindView(R.id.reply_name)
	TextView replyNameV;
	@BindView(R.id.reply_icon_red)
	ImageView replyIconRedV;
	@BindString(R.string.content_bottom_comment)
	String contentHint;
	BaseWebActivity activity;
	
	private String toUserName;
	
	private String defaultText;
	
	 private String allowType;
	 
	 /**
	  * Applaud count copied from zanNumber; it stays null until that setter runs, and while it is
	  * null onApplauds skips its local toggle.
	  */
	 Integer applaudCount;
	 
	 /**
	  * Whether the user has applauded, as last set by applaud or flipped by onApplauds; it picks
	  * the icon and whether a tap adds or subtracts one.
	  */
	 boolean isOk;
	 
	/**
	 * Binding must run first because it fills both comment and contentHint before bottomHint reads
	 * them; the first hint is the resource text with a "C " prefix, passed through
	 * TextFaceUtil.parseCommentHint.
	 */
	public CommentBar(BaseWebActivity activity, View view) {
		ButterKnife.bind(this, view);
		this.activity = activity;
		bottomHint("C " + contentHint);
		// Location, MAC address and network state from netParams are added to each comment payload
		// sent to the page.
		netParams = new NetParams(activity);
	}

	NetParams netParams;
	
	@OnClick({R.id.comment, R.id.ll_bottom_reply})
	public void onComment() {
		// Runs only after login; the result handler is assigned to the static
		// CommonCommentActivity.commentCallBack before the comment screen is started.
		UserApi.afterLogin(activity, new UserApi.LoginCallBack() {

			@Override
			public void onLogin() {
				CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
					
					@Override
					public void onCommentSuccess(String content, String pics, String users, int type,
							RichContent.Pic pic) {
						JSONObject jsonObject = new JSONObject();
						String text = WebObj.webAddALabel(content); //加入a链接高亮处理
						String result = string2Json(text);
						// Type 3 carries audio_url and audio_duration instead of text content, and
						// pics are sent only for type 1.
						if(type != 3) {
							jsonObject.put("content", result);
						}
						// The uploader source follows the config type: type 1 passes "2" and
						// anything else "1", the same rule used for the uploadType extra below.
						jsonObject.put("source", FileUploaderUtil.getUploaderString(SafeJsonUtil.getInteger(activity.webobj.configJo, "type") == 1? "2": "1"));
						if(!TextUtils.isEmpty(pics) && type == 1) {
							jsonObject.put("pics", pics);
						}
						if(!TextUtils.isEmpty(users)) {
							jsonObject.put("users", users);
						}
						if (pic != null) {
							if (type == 2) {
								JSONObject picJsonObject = new JSONObject();
								picJsonObject.put("pic_aid", pic.thumbAid);
								picJsonObject.put("video_aid", pic.videoAid);	
								// The video object is serialized and then escaped with
								// string2Json, so the page receives it as an escaped string rather
								// than a nested object.
								jsonObject.put("video", string2Json(picJsonObject.toJSONString()));  //视频回调
							}else if (type == 3) {
								jsonObject.put("audio_url", pic.audio_url);
								jsonObject.put("audio_duration", pic.duration);
							}
						}
						
						if(netParams != null) {
							jsonObject.put("lng", netParams.getLongitude());
							jsonObject.put("lat", netParams.getLatitude());
							jsonObject.put("mac_address", netParams.getMacAddress());
							jsonObject.put("network_state", netParams.getNetworkState());
						}
						activity.webobj.jsCallBack("commentBar",jsonObject);
						// Once the page has the comment, the cached draft text and at-user list
						// are cleared so the next comment starts empty.
						CacheUtils.putString(activity, CacheUtils.commentKey, "");
						CacheUtils.putString(activity, CacheUtils.commentAtUsers, "");
					}
				};
				// Without config JSON the screen is not opened, although the callback above has
				// already been replaced.
				if (activity.webobj.configJo != null) {
					Intent intent = new Intent(activity, CommonCommentActivity.class);
					intent.putExtra("uploadType",  SafeJsonUtil.getInteger(activity.webobj.configJo, "type") == 1? "2": "1");
					intent.putExtra("commentContent", defaultText);
					intent.putExtra("picupload", "open");
					intent.putExtra("allowType", allowType);
					intent.putExtra("toUserName", toUserName);
					intent.putExtra("magCommentType", 1);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}
		});
	}
	
	 /**
	  * Puts a backslash before quote, backslash and slash, and turns backspace, form feed,
	  * newline, carriage return and tab into \b, \f, \n, \r and \t, so the text can sit inside a
	  * JSON string literal; other characters pass through. Example: a"b followed by a newline
	  * becomes a\"b\n.
	  */
	 public String string2Json(String s) {
         StringBuffer stringBuffer = new StringBuffer();
         for (int i = 0; i < s.length(); i++) {
             char c = s.charAt(i);
             switch (c) {
             case '\"':
                 stringBuffer.append("\\\"");
                 break;
             case '\\':       //如果只是单个"\"而没有后面的转义字符的话，无法解析。   
                 stringBuffer.append("\\\\");
                 break;
             case '/':
                 stringBuffer.append("\\/");
                 break;
             case '\b':       //退格
                 stringBuffer.append("\\b"); 
                 break;
             case '\f':       //走纸换页 
                 stringBuffer.append("\\f");
                 break;
             case '\n':       //换行 
                 stringBuffer.append("\\n");
                 break;
             case '\r':       //回车 
                 stringBuffer.append("\\r");
                 break;
             case '\t':       //横向跳格 
                 stringBuffer.append("\\t");
                 break;
             default:
                 stringBuffer.append(c);  
             }
         }
         return stringBuffer.toString();
     }

	/**
	 * 点赞
	 */
	@OnClick(R.id.applauds_icon)
	public void onApplauds() {
    	UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
        @Override
        public void onLogin() {
            Ioc.get(UserPreference.class).getUserId(); 
    		// A quick second tap is dropped before anything reaches the page.
    		if (OnClickUtil.isFastDoubleClick()) {
				return;
			}
   		
            // The page is told first; the icon and count change locally only when zanNumber has
            // supplied a count.
            activity.webobj.jsCallBack("applaud", null);
            if(applaudCount == null){
            	return;
            }
            // Example: a count of 5 with isOk false shows share_list_praise_f and "6" and sets
            // isOk true, and a second tap shows "5" again. A result of 0 hides the number, and
            // applaudCount is parsed back from the shown text.
            applaudsIcon.setImageResource(!isOk?R.drawable.share_list_praise_f: R.drawable.icon_detail_praise_h);
        	zanNumberV.setText(((isOk?(applaudCount  - 1) : (applaudCount + 1 )))+ "");
        	zanNumberV.setVisibility("0".equals(zanNumberV.getText())?View.GONE: View.VISIBLE);
        	isOk = !isOk;
        	applaudCount = Integer.valueOf(zanNumberV.getText().toString());

            }
        });
	}
	
	@OnClick(R.id.icon_share)
	public void share() {
		// Bound to icon_share; it passes "ALL" as the platform list to webobj's share.
		activity.webobj.share("ALL");
	}
	
	/**
	 * 分享
	 */
	@OnClick(R.id.share_icon)
	public void onShare() {
		// Both the config JSON and its shareData must be present, otherwise a loading toast is
		// shown and no popup opens.
		final JSONObject configJo = activity.webobj.getConfigJo();
		if(configJo == null) {
			activity.showToast("数据加载中，请稍后再试...");
			return;
		}
		JSONObject shareData = configJo.getJSONObject("shareData");
		if(shareData == null) {
			activity.showToast("数据加载中，请稍后再试...");
			return;
		}
		Share share = new Share();
		share.platforms = "ALL";
		share.pic = shareData.getString("picurl");
		share.type = 0;
		share.url = shareData.getString("linkurl");
		share.description = shareData.getString("des");;
		share.title = shareData.getString("title");
		share.shareType = share.shareChat;
		share.typeText = "";
		share.toChatUrl = shareData.getString("linkurl");
		
		// Red-packet mode needs both contentId and circleId, and it forces the config type passed
		// to setType to 2.
		boolean redPacket = !TextUtils.isEmpty(SafeJsonUtil.getString(configJo, "contentId")) && 
							!TextUtils.isEmpty(SafeJsonUtil.getString(configJo, "circleId"));
		// Config type maps to share type: 1 gives 2, 3 or 101 give 3, and anything else gives 0;
		// only share types 2 and 3 add MAG_SHARE.CONTENT to the platform items.
		int type = SafeJsonUtil.getInteger(configJo, "type");
		int shareType = 0;
		if(type == 1) {
			shareType = 2;
		}else if(type == 3 || type == 101) {
			shareType = 3;
		}
		ShareConfig shareConfig = ShareConfig.newBuilder(activity)
				.setShare(share)  
				.setShareType(shareType)
				.setType(redPacket? 2: shareType)
				.setTypeValue(SafeJsonUtil.getString(configJo, "contentId"))
				.setCircleId(SafeJsonUtil.getString(configJo, "circleId"))
				.setRedPacket(SafeJsonUtil.getJSONObject(configJo, "red_packet"))
				.appendPlatItems(2 != shareType && 3 != shareType? null: MAG_SHARE.CONTENT)
				.appendPlatItems(ShareConfig.plats)
				.build();
		
		ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(activity, shareConfig);
		// The cast throws when the activity is not a CommonWebActivity; the exception is caught
		// and the popup opens without a chat share URL.
		try {
			shareDynamicPopWindow.setChatShareUrl(((CommonWebActivity) activity).url);
		} catch (Exception e) {
		}
		shareDynamicPopWindow.show(activity);
	}

	@OnClick(R.id.comment_view)
	public void commentClick() {
		// Does nothing until replyCount has run. With zero replies it opens the comment screen,
		// otherwise it asks the page to show the comment list through onCommentShow.
		if(replyCountV == null){
			return;
		}
		if(replyCountV == 0) {
			onComment();
		} else {
			activity.webobj.jsCallBack("onCommentShow", null);
		}
	}
	
	@OnClick({R.id.page, R.id.page_icon})
	public void selectPage() {
		// The window opens at the current page. A choice updates the label and sends the page
		// number, as a string inside a JSON string, to the page's pageSelect callback.
		new CommentSelectWindow(activity, currentPage, totalPage, new CommentSelectWindow.OnSelectCallback() {
			
			@Override
			public void select(int page) {
				currentPage(page);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("page", page+"");
				activity.webobj.jsCallBack("pageSelect", jsonObject.toJSONString());
			}
		}).show(activity);
	}
	
	public void showPage(Boolean show) {
		page.setVisibility(show? View.VISIBLE:View.GONE);
		pageIcon.setVisibility(show? View.VISIBLE:View.GONE);
	}
	
	
	public void hint(String hint) {
		this.hint = hint;
	}
	public void bottomHint(String hint) {
		comment.setText(TextFaceUtil.parseCommentHint(hint));
	}
	
	public void replyRedPackIcon() {
		replyIconRedV.setVisibility(View.VISIBLE);
	}

	public void currentPage(int currentPage) {
		this.currentPage = currentPage;
		bindPage();
	}

	public void totalPage(int totalPage) {
		this.totalPage = totalPage;
		bindPage();
	}
	
	public void bindPage() {
		// For page 2 of 5 this writes "2/5".
		page.setText(currentPage+"/"+totalPage);
	}

	public void showApplaud(Boolean show) {
	}
	
	
	/**
	 * Null hides the applaud icon and leaves isOk as it was; true or false stores the state and
	 * picks the matching icon.
	 */
	public void applaud(Boolean ok) {
		boolean isNull = ok == null;
		applaudsIcon.setVisibility(isNull? View.GONE: View.VISIBLE);
		if(isNull) {
			return;
		}
		isOk = ok;
		applaudsIcon.setImageResource(ok? R.drawable.share_list_praise_f: R.drawable.icon_detail_praise_h);
	}
	
	/**
	 * Stores the count that commentClick checks and hides the number when it is zero.
	 */
	public void replyCount(Integer count){
		replyCountV = count;
		commentNumberV.setVisibility(count == 0? View.GONE: View.VISIBLE);
		commentNumberV.setText(count + "");
	}
	
	/**
	 * Null counts as 0. Zero hides the number, and the value becomes the base for the local toggle
	 * in onApplauds.
	 */
	public void zanNumber(Integer zanNumber){
		if(zanNumber == null) {
			zanNumber = 0;
		}
		zanNumberV.setVisibility(zanNumber == 0? View.GONE: View.VISIBLE);
		applaudCount = zanNumber;
		zanNumberV.setText(zanNumber + "");
	}

	public void showShare(Boolean show) {
	}

	public void defaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	public void allowType(String allowType) {
		this.allowType = allowType;
	}
	
	private Integer replyCountV;

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	
	/**
	 * Swaps the normal bar for the reply bar, showing "回复 " plus toUserName and the user's head
	 * image, so setToUserName should run first; it does nothing when no activity is held.
	 */
	public void setBottomStyle() {
		if (activity == null) {
			return;
		}
		llBottomReplyV.setVisibility(View.VISIBLE);
		llBottomNormalV.setVisibility(View.GONE);
		replyNameV.setText("回复 "+toUserName);
		headV.loadView(Ioc.get(UserPreference.class).head, R.color.white, true);
	}
	
}
