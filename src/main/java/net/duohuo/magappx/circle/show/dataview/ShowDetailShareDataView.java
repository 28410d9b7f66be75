/*
 * Builds the share panel for a show detail. The constructor inflates share_layout and hides each
 * share target whose id or secret string is empty or for which AppUtil.uninstallSoftware returns
 * false. bindView toggles the share area, the share-task award box and the red-packet markers from
 * the ShowDetail and the SiteConfig held in Ioc. A tap on a target calls share, which builds a
 * web-link share from getSharedata and runs it through ShareAction with umShareListener. On
 * success that listener reports to the server, fires the optional callbacks and may open a
 * red-packet popup, so the bound data must be present before any share tap.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.RedPacketItem;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.ShareMediaUtil;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.main.login.UserApi;

public class ShowDetailShareDataView extends DataView<ShowDetail> {

	@BindView(R.id.circle_friend)
	View circleFriendView;
	@BindView(R.id.wx_friend)
	View wxFriendView;
	@BindView(R.id.qq)
	View qqView;
	@BindView(R.id.qq_qzone)
	View qqZoneView;
	@BindView(R.id.sina)
	View sinaView;
	@BindView(R.id.share_item)
	View shareItem;
	@BindView(R.id.share_titlt_view)
	View shareTitltView;
	@BindView(R.id.share_icon_view)
	View shareIconView;
	@BindView(R.id.award_box)
	View awardBox;
	@BindString(R.string.share_task_des)
	String shareTaskDes;

	@BindView(R.id.red_packet_record)
	TextView redPacketRecordV;
	@BindView(R.id.share_icon_red)
	ImageView shareIconRedV;
	@BindView(R.id.weixin_share_icon_red)
	ImageView weixinShareIconRedV;
	@BindView(R.id.award_rule)
	TextView awardRuleV;
	@BindView(R.id.padding)
	View paddingV;

	/**
	 * Set on each bindView from the red_packet JSON and read later by the share listener, so it
	 * reflects the most recently bound data.
	 */
	private boolean hasRedPacket;

	public ShowDetailShareDataView(Context context) {
		super(context);
		// setVisible reads the @BindView fields, so it runs only after setView.
		setView(LayoutInflater.from(context).inflate(R.layout.share_layout, null));
		setVisible();
	}


	private void setVisible(){


		// A target group is hidden when either credential string is empty or
		// AppUtil.uninstallSoftware returns false for the named package; the two views in each of
		// the first two groups always go together.
		if(TextUtils.isEmpty(getContext().getResources().getString(R.string.wx_appid))
				||TextUtils.isEmpty(getContext().getResources().getString(R.string.wx_secret))
				||! AppUtil.uninstallSoftware(getContext(), "com.tencent.mm")){
			circleFriendView.setVisibility(View.GONE);
			wxFriendView.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(getContext().getResources().getString(R.string.qq_appid))
				||TextUtils.isEmpty(getContext().getResources().getString(R.string.qq_secret))
				||! AppUtil.uninstallSoftware(getContext(), "com.tencent.mobileqq")){

			qqView.setVisibility(View.GONE);
			qqZoneView.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(getContext().getResources().getString(R.string.sina_appid))
				||TextUtils.isEmpty(getContext().getResources().getString(R.string.sina_secret))
				||! AppUtil.uninstallSoftware(getContext(), "com.sina.weibo")){

			sinaView.setVisibility(View.GONE);
		}

		// Padding shows only when all five targets are hidden; if, for example, just sinaView
		// stays visible, padding is GONE.
		if(circleFriendView.getVisibility() == View.GONE && wxFriendView.getVisibility() == View.GONE
				&& qqView.getVisibility()== View.GONE
				&& qqZoneView.getVisibility() == View.GONE
				&&sinaView.getVisibility() == View.GONE){
			paddingV.setVisibility(View.VISIBLE);


		}else{
			paddingV.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindView(ShowDetail data) {

		shareItem.setVisibility(data.isOpenShare() ? View.VISIBLE : View.GONE );
		shareTitltView.setVisibility(data.isOpenShare() ? View.VISIBLE : View.GONE );
		shareIconView.setVisibility(data.isOpenShare() ? View.VISIBLE : View.GONE);
		boolean shareTask="1".equals(Ioc.get(SiteConfig.class).is_open_share_task);
		awardBox.setVisibility(shareTask ? View.VISIBLE : View.GONE);
		// This runs after the isOpenShare line, so for shareTitltView the share-task flag wins:
		// "1" hides it and any other value shows it.
		shareTitltView.setVisibility(shareTask ? View.GONE : View.VISIBLE);

		// 15dp is converted to pixels for the current display density before being passed to
		// ShapeUtil.
		ShapeUtil.shapeRect(redPacketRecordV, IUtil.dip2px(context, 15f), "#FF5A59");
		final String title = SafeJsonUtil.getString(data.getRed_packet(), "title");
		redPacketRecordV.setText(title);
		hasRedPacket = SafeJsonUtil.getBoolean(data.getRed_packet(), "has_red_packet");
		// The record text needs both the flag and a non-empty title, while the two red icons need
		// only the flag.
		redPacketRecordV.setVisibility(hasRedPacket && !TextUtils.isEmpty(title) ? View.VISIBLE: View.GONE);
		shareIconRedV.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);
		weixinShareIconRedV.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);
		// The suffix is appended only when share_task_rule_link is non-empty, the same value
		// awardRuleClick opens.
		awardRuleV.setText(TextUtils.isEmpty(Ioc.get(SiteConfig.class).share_task_rule_link) ? shareTaskDes : shareTaskDes + "，详细规则>");
	}

	@OnClick(R.id.red_packet_record)
	public void redPacketRecordClick(){
		UrlScheme.toUrl(context, SafeJsonUtil.getString(getData().getRed_packet(), "link"));
	}

	@OnClick(R.id.circle_friend)
	public void shareCircleFriend(){
		share(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	@OnClick(R.id.wx_friend)
	public void shareWx(){
		share(SHARE_MEDIA.WEIXIN);
	}

	@OnClick(R.id.qq)
	public void shareQq(){
		share(SHARE_MEDIA.QQ);
	}

	@OnClick(R.id.qq_qzone)
	public void shareQqZone(){
		share(SHARE_MEDIA.QZONE);
	}

	@OnClick(R.id.sina)
	public void shareSina(){
		// Repeats the constructor's check at tap time, and if it now returns false the tap does
		// nothing.
		if(! AppUtil.uninstallSoftware(getContext(), "com.sina.weibo")){
			return;
		}
		share(SHARE_MEDIA.SINA);
	}

	@OnClick(R.id.award_rule)
	public void awardRuleClick(){
		UrlScheme.toUrl(context, Ioc.get(SiteConfig.class).share_task_rule_link);
	}




	public void share(SHARE_MEDIA type) {
		UMWeb web = new UMWeb(getData().getSharedata().getLinkurl());
		String url = getData().getSharedata().getPicurl();
		UMImage image;
		// Without a picture URL the bundled icon_256x256 drawable becomes the thumbnail, and an
		// empty description falls back to a fixed text.
		if(TextUtils.isEmpty(url)) {
			image = new UMImage(getContext(), R.drawable.icon_256x256);
		}else {
			image = new UMImage(getContext(), url);
		}
		web.setThumb(image);  //缩略图
		web.setDescription(TextUtils.isEmpty(getData().getSharedata().getDes()) ?"点击查看详情":getData().getSharedata().getDes());//描述
		web.setTitle(getData().getSharedata().getTitle());
		// The context is cast to Activity, so this view must be built with an Activity context or
		// the cast throws ClassCastException.
		new ShareAction((Activity) getContext()).withMedia(web).setPlatform(type).setCallback(umShareListener).share();
	}

	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {
			LogUtil.i("xsx", "开始");
			// Progress calls are wrapped so an exception from the host activity is swallowed and
			// does not break the share flow, and a context that is not a MagBaseActivity gets no
			// progress at all.
			try {
				Context context = getContext();
				if(context instanceof MagBaseActivity) {
					((MagBaseActivity)context).showProgress("分享中");
				}
			}catch (Exception e) {

			}



		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

			LogUtil.i("xsx", "成功");
			try {
				Context context = getContext();
				if(context instanceof MagBaseActivity) {
					((MagBaseActivity)context).hideProgress();
				}
			}catch (Exception e) {}

			// The success report is fire-and-forget: the Task's onResult ignores the response.
			Net ne  = Net.url ("http://app.site.example/mag/user/v1/share/successCallBack");
			ne.param("title",getData().getSharedata().getTitle());
			ne.param("url", getData().getSharedata().getLinkurl());
			ne.get(new Task<Result>() {
				@Override
				public void onResult(Result data) {
				}
			});

			if(callBack != null) {
				callBack.onShareSuccess(share_media.toString());
			}

			// The task callback fires only for media that ShareMediaUtil.isUmengMedia accepts, and
			// only with a listener set, a logged-in user and is_open_share_task equal to "1".
			if(ShareMediaUtil.isUmengMedia(share_media)){
				if(openTaskCallBack != null
						&& UserApi.checkLogin()
						&& "1".equals(Ioc.get(SiteConfig.class).is_open_share_task)){
					openTaskCallBack.onOpenTaskCallBack();
				}
			}

			// The popup follows only the two WEIXIN media, a logged-in user and a red packet in
			// the last bound data, whose red_packet JSON is parsed into a RedPacketItem.
			if ((share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN) && hasRedPacket && UserApi.checkLogin()) {
				RedPacketItem info = SafeJsonUtil.parseBean(getData().getRed_packet(), RedPacketItem.class);
				new CommentRedPacketPopupWindow(context,info).show((Activity) context);
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

			LogUtil.i("xsx", "失败：" + throwable.getMessage());

			// Cancel and error both only hide progress, so neither reports to the server or fires
			// a callback.
			try {
				Context context = getContext();
				if(context instanceof MagBaseActivity) {
					((MagBaseActivity)context).hideProgress();
				}
			}catch (Exception e) {}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

			LogUtil.i("xsx", "取消");

			try {
				Context context = getContext();
				if(context instanceof MagBaseActivity) {
					((MagBaseActivity)context).hideProgress();
				}
			}catch (Exception e) {}
		}
	};


	/**
	 * Optional; this class only ever calls onShareSuccess on it, passing the media's toString.
	 */
	CallBack callBack;


	public interface  CallBack{
		void onShareSuccess(String mediaTitle);
		void onRefresh();
		void onReport();
		void onCard();
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Optional, and called only from onResult under the conditions checked there.
	 */
	private OpenTaskCallBack openTaskCallBack;

	public interface OpenTaskCallBack{
		void onOpenTaskCallBack();
	}

	public void setOpenTaskCallBack(OpenTaskCallBack openTaskCallBack) {
		this.openTaskCallBack = openTaskCallBack;
	}
}
