/*
 * Shows a circle's header, with its icon, name, a clickable list of groups, description and fan
 * count. It also handles the member and share buttons. Each group name becomes its own line in a
 * single TextView, with a clickable span that opens that group's list. The share button builds a
 * Share from the first share-info entry and opens a popup. It stores that Share in cardShare,
 * which the popup's card callback reads. The type passed to the constructor only affects the share
 * label, where 2 selects the business-circle text.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowInfo;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;

public class ShowInfoDataView extends DataView<ShowInfo> {

	@BindView(butterknife.R.id.icon)
	FrescoImageView iconV;
	@BindView(R.id.name)
	TextView nameV;
	@BindView(R.id.group)
	TextView groupV;
	@BindView(R.id.des)
	TextView desV;
	@BindView(R.id.count)
	TextView countV;
	@BindView(R.id.member)
	@ClickAlpha
	View memberV;

	@OnClick(R.id.member)
	public void memberClick(View view) {
		// The business flag decides whether the business member list or the show member list opens
		// for this circle id.
		if(getData().isBusiness()){
			UrlSchemeProxy.businessMember(context).circle_id(getData().getId())
			.go();
		}else{
			UrlSchemeProxy.showMember(context).circle_id(getData().getId())
			.go();
		}		

	}

	/**
	 * Set by the three-argument constructor and replaced on each share click, then read by onCard.
	 */
	Share cardShare;
	/**
	 * A value of 2 labels the share as a business circle, and any other value labels it as a
	 * regular circle.
	 */
	int type;

	public ShowInfoDataView(Context context, int type) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.circle_info_top, null));
		this.type = type;
	}

	public ShowInfoDataView(Context context, int type, Share share) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.circle_info_top, null));
		this.type = type;
		this.cardShare = share;
	}

	@Override
	public void bindView(ShowInfo item) {
		// The icon is given a 5dp value converted to pixels for this device before loading.
		iconV.asCircle(IUtil.dip2px(context, 5));
		iconV.loadView(item.getIcon(), R.color.grey_bg);
		nameV.setText(item.getName());
		// Joins the group names with newlines, so groups "A" and "BC" give "A\nBC". A null groups
		// list would throw at the loop.
		String topic = "";
		List<ShowInfo.GroupsBean> groups = item.getGroups();
		for (ShowInfo.GroupsBean groupsBean : groups) {
			// A separator is added only once the text is non-empty, so none comes before the first
			// name.
			if (!TextUtils.isEmpty(topic)) {
				topic = topic + "\n";
			}
			topic = topic + groupsBean.getName();
		}
		SpannableString string = new SpannableString(topic);
		// start tracks each name's offset in the joined text and skips the one-character newline.
		int start = 0;
		for (final ShowInfo.GroupsBean groupsBean : groups) {
			ClickableSpan clickableSpan = new ClickableSpan() {
				public void onClick(View widget) {
					UrlSchemeProxy.grouplist(context).title(groupsBean.getName()).cateId(groupsBean.getId() + "").go();
				}

				// The empty override keeps ClickableSpan's default link colour and underline off,
				// so the groups look like plain text.
				public void updateDrawState(TextPaint ds) {

				}
			};
			// For "A\nBC", the first span covers [0,1), start becomes 2, and the second span
			// covers [2,4).
			string.setSpan(clickableSpan, start, start + groupsBean.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			start = start + groupsBean.getName().length() + 1;
		}
		// Without LinkMovementMethod the spans would get no clicks.
		groupV.setMovementMethod(LinkMovementMethod.getInstance());
		groupV.setText(string);
		desV.setText((item.getDes()));
		// Converting to a String avoids the setText(int) overload, which would treat the count as
		// a resource id.
		countV.setText(item.getFansCount() + "");
	}

	@OnClick(R.id.share_view)
	public void shareClick() {
		// Only the first share-info entry is used, so an empty list throws here.
		Share mShare = new Share();
		mShare.platforms = "ALL";
		mShare.pic = getData().getShareInfo().get(0).getSharePic();
		mShare.title = getData().getShareInfo().get(0).getTitle();
		mShare.description = getData().getShareInfo().get(0).getDes();
		mShare.url = getData().getShareInfo().get(0).getShareUrl();
		mShare.type = 0;
		mShare.shareType = mShare.shareChatCard;
		if (type == 2) {
			mShare.typeText = mShare.bussinessCircle;
		} else {
			mShare.typeText = mShare.circle;
		}
		mShare.toChatUrl = getData().getShareInfo().get(0).getLink();
		mShare.originalUrl = getData().getShareInfo().get(0).getLink();
		// Keeps this Share so that the card callback below builds the card from the same data.
		this.cardShare = mShare;
		SharePopWindow share = new SharePopWindow((Activity) context);
		share.setShare(mShare);
		share.setTopicStyle();
		share.showWordOfCommand();
		share.setCallBack(new SharePopWindow.CallBack() {

			@Override
			public void onShareSuccess(String platform) {

			}

			@Override
			public void onReport() {

			}

			@Override
			public void onRefresh() {

			}

			@Override
			public void onCard() {
				if (cardShare == null) {
					return;
				}
				// Null cover and description become empty strings before they are passed to the
				// share-card page.
				if (cardShare.coverPicUrl == null)
					cardShare.coverPicUrl = "";
				if (cardShare.description == null)
					cardShare.description = "";
				UrlSchemeProxy.shareCard(context).linkUrl(cardShare.url).topicHeadBgUrl(cardShare.coverPicUrl)
						.topicHeadUrl(cardShare.pic).topicTitle(cardShare.title).des(cardShare.description).go();

			}
		});
		share.show((Activity) context);
	}

	/**
	 * Shows a short toast through the dialog service from Ioc.
	 */
	public void showToast(String msg) {
		Ioc.get(IDialog.class).showToastShort(context, msg);
	}

}
