/*
 * Renders one feed entry into a row built from the weibo_style_show layout: author avatar and
 * badge, title and body text, up to three picture or video thumbnails, vote and goods sub-views,
 * comment and praise counts, and an optional circle link. The constructor inflates the layout,
 * binds the views, and sizes the thumbnail grid once. bindView then fills every widget from the
 * item. Click handlers read the bound item back through getData(). A lifecycle observer on the
 * hosting activity listens for vote updates between resume and stop and writes them into matching
 * items held by the shared adapter.
 */
package net.duohuo.magappx.info.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.dataview.GoodsContentDataView;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.textview.QMUISpanTouchFixTextView;
import net.duohuo.magappx.info.model.WeiBoInfoItem;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class WeiBoInfoListDataView extends DataView<WeiBoInfoItem>{

	
	
	@BindView(R.id.head_tag)
	FrescoImageView headTag;

	@BindView(R.id.head)
	FrescoImageView headV;
	@BindView(R.id.title)
	TextView titleV;
	@BindView(R.id.content)
	QMUISpanTouchFixTextView contentV;
	@BindView(R.id.click_number)
	TextView clickNumberV;
	@BindView(R.id.pic_zan)
	TextView numnberZan;//赞的数量
	@BindView(R.id.applaudicon)
	ImageView zanV;//赞的按钮
	@BindView(R.id.pic_box)
	LinearLayout layoutPicBoxV;
	@BindView(R.id.pic_layout_single_pic)
	FrescoImageView bigPicV;

	@BindView(R.id.pic_layout_single_play_1)
	ImageView imageView1V;

	@BindView(R.id.pic_layout_single_play_2)
	ImageView imageView2V;

	@BindView(R.id.pic_layout_single_play_3)
	ImageView imageView3V;
	@BindView(R.id.pic_layout_picboxs)
	LinearLayout picBoxV;
	@BindView(R.id.pic1)
	FrescoImageView pic1V;
	@BindView(R.id.pic2)
	FrescoImageView pic2V;
	@BindView(R.id.pic3)
	FrescoImageView pic3V;
	@BindView(R.id.image_num)
	TextView imageNumV;
	@BindView(R.id.mask_view)
	View maskViewV;

	@BindView(R.id.comment)
	LinearLayout comment;

	@BindView(R.id.share)
	LinearLayout shareV;
	@BindView(R.id.thumbs_up)
	LinearLayout thumbsUp;

	@BindView(R.id.video_play)
	ImageView imageViewV;

	@BindView(R.id.circle_name)
	TextView circleNameV;

	/**
	 * Captured in bindView so shareClick can build the share payload without reading the item
	 * again.
	 */
	WeiBoInfoItem.ShareInfo shareInfos;
	Context contextV;

	/**
	 * Side length in pixels of each square thumbnail, computed once in setPic and reused for all
	 * three grid slots and the mask.
	 */
	int width;
	int height;
	@BindView(R.id.time)
	TextView timeV;

	public WeiBoInfoListDataView(Context context) {
		super(context);
		contextV = context;
		// The context is cast to MagBaseActivity here, and that activity is later handed to
		// SharePopWindow and used for lifecycle registration.
		activity = (MagBaseActivity) context;
		View view = LayoutInflater.from(contextV).inflate(R.layout.weibo_style_show, null);
		// The vote box's bottom margin is set to 0 dp before VoteListDataView takes over that
		// container.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.vote_box).getLayoutParams();
		layoutParams.bottomMargin = IUtil.dip2px(context, 0);
		view.findViewById(R.id.vote_box).setLayoutParams(layoutParams);
		voteListDataView = new VoteListDataView(context, view.findViewById(R.id.vote_box));
		goodsContentDataView = new GoodsContentDataView(context, view.findViewById(R.id.goods_content_box));
		setView(view);
		setPic();
		// Slot i in these arrays matches picture i of the item, which lets bindView and picClick
		// address slots by the same index they store as a view tag.
		picVs = new FrescoImageView[]{pic1V, pic2V, pic3V};
		videoPlay = new ImageView[]{imageView1V, imageView2V, imageView3V};

		userNameDataView = new UserNameDataView(context, view);

		// setCompoundDrawables draws with each drawable's own bounds, so both icons get explicit
		// 13 dp and 11 dp squares here. Without bounds they would render at zero size.
		iconLeft = context.getResources().getDrawable(R.drawable.share_icon_source);
		iconLeft.setBounds(0, 0, IUtil.dip2px(context, 13), IUtil.dip2px(context, 13));
		iconRight = context.getResources().getDrawable(R.drawable.share_icon_arrow);
		iconRight.setBounds(0, 0, IUtil.dip2px(context, 11), IUtil.dip2px(context, 11));

		// The observer follows the host activity's lifecycle, so the vote listener is registered
		// on each resume and removed on each stop.
		VoteObserver observer = new VoteObserver();
		if (context instanceof MagBaseActivity) {
			activity.getLifecycle().addObserver(observer);
		} else {
			((FragmentActivity) context).getLifecycle().addObserver(observer);
		}

	}

	/**
	 * 计算图片的宽高
	 */
	public void setPic() {
		// Three equal columns across the screen width minus 30 dp. For example, a 1080 px screen
		// at density 3 gives (1080 − 90) / 3 = 330 px per square, and height equals width.
		width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 3;
		height = width;
		layoutPic(pic1V, width, height);
		layoutPic(pic2V, width, height);
		layoutPic(pic3V, width, height);
		// Each image view gets a GifsControllerListener so animated images loaded through Fresco
		// are handled by that listener.
		bigPicV.setControllerListener(new GifsControllerListener(bigPicV, context));
		pic1V.setControllerListener(new GifsControllerListener(pic1V, context));
		pic2V.setControllerListener(new GifsControllerListener(pic2V, context));
		pic3V.setControllerListener(new GifsControllerListener(pic3V, context));
	}

	/**
	 * 设置图片
	 *
	 * @param v
	 * @param width
	 * @param height
	 */
	public void layoutPic(FrescoImageView v, int width, int height) {
		// Both the LayoutParams and the Fresco view's own size are set, so layout and image
		// decoding use the same dimensions.
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		v.setWidthAndHeight(width, height);
		v.setLayoutParams(layoutParams);
		// The shared mask overlay is resized on every call, so after setPic it matches the last
		// slot laid out. All slots have the same size, so it fits any of them.
		ViewGroup.LayoutParams layoutParams1 = maskViewV.getLayoutParams();
		layoutParams1.width = width;
		layoutParams1.height = height;
		maskViewV.setLayoutParams(layoutParams1);
		// Rounds the mask with the app-wide list radius and fills it with a translucent black
		// colour, so the "+N" count stays readable over the third thumbnail.
		ShapeUtil.shapeRect(maskViewV, MajiaApplication.listRadius, "#99000000");
	}

	@Override
	public void bindView(WeiBoInfoItem item) {
		// Keeps a reference to the row's adapter in a static field so the vote observer can walk
		// the adapter's items.
		adapter = getAdapter();
		shareInfos = item.getShareInfo();
		//头像
		if (item.getUser() != null) {
			headV.loadView(API.fixUrl(item.getUser().getHead()), R.drawable.default_avatar, true);
			// The certification badge shows only when the user has a badge URL. With no user at
			// all it is hidden as well.
			if (TextUtils.isEmpty(item.getUser().getCertPicUrl())) {
				headTag.setVisibility(View.GONE);
			} else {
				headTag.setVisibility(View.VISIBLE);
				headTag.loadView(item.getUser().getCertPicUrl(), R.color.image_def);
			}
		} else {
			headTag.setVisibility(View.GONE);
		}
		userNameDataView.setData(item.getUser());
		// 投票
		if (item.getVoteContent() != null) {
			voteListDataView.set("isDetail", "flase");
			voteListDataView.setData(item.getVoteContent());
		} else {
			voteListDataView.setData(null);
		}

		// Appends " · " and the certification description to the publish time, but only when the
		// user flags cert info as shown and the description is non-empty. Otherwise the time is
		// shown alone.
		if (item.getUser() != null && SafeJsonUtil.getBoolean(item.getUser().getShowCertInfo()) && !TextUtils.isEmpty(item.getUser().getCertDes())) {
			timeV.setText(item.getPublishTime() + " · " + item.getUser().getCertDes());
		} else {
			timeV.setText(item.getPublishTime());
		}
		// Installed on each bind so taps on links in the title reach their ClickableSpan, while
		// taps elsewhere fall through to itemClick.
		titleV.setOnTouchListener(new LinkMovementMethodOverride());
		titleV.setText(item.getTitleSpannable());
		titleV.setVisibility(!TextUtils.isEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
		// With neither title nor description, the body view is hidden and the title is allowed 6
		// lines. When either is present the title is capped at 2 lines, and it is bold only if a
		// description follows it.
		if (TextUtils.isEmpty(item.getDes()) && TextUtils.isEmpty(item.getTitle())) {
			titleV.setMaxLines(6);
			contentV.setVisibility(View.GONE);
			titleV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else {
			titleV.setMaxLines(2);
			titleV.setTypeface(Typeface.defaultFromStyle(TextUtils.isEmpty(item.getDes()) ? Typeface.NORMAL : Typeface.BOLD));
			// The body text forwards touch events to its parent, so a tap outside a link still
			// counts as a row click.
			contentV.setMovementMethodDefault();
			contentV.setNeedForceEventToParent(true);
			contentV.setVisibility(View.VISIBLE);
			contentV.setText(TextFaceUtil.parseFaceLink(item.getDes()));
			TextFaceUtil.addLinks(contentV);
			TextFaceUtil.stripUnderlines(contentV);
			titleV.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
			contentV.setVisibility(TextUtils.isEmpty(item.getDes()) ? View.GONE : View.VISIBLE);
		}

		List<Pic> picList = item.getPicList();
		// Every bind first hides all three slots, their play icons, the mask and the count. Only
		// the slots filled below then become visible.
		for (int j = 0; j < 3; j++) {
			picVs[j].setVisibility(View.INVISIBLE);
			videoPlay[j].setVisibility(View.GONE);
		}
		maskViewV.setVisibility(View.INVISIBLE);
		imageNumV.setVisibility(View.INVISIBLE);
		if (picList == null || picList.size() == 0) {
			layoutPicBoxV.setVisibility(View.GONE);
			picBoxV.setVisibility(View.GONE);
		} else {
			layoutPicBoxV.setVisibility(View.VISIBLE);
			picBoxV.setVisibility(View.VISIBLE);
			// At most three thumbnails are drawn. For example, 5 pictures fill slots 0–2, and 2
			// pictures leave slot 2 INVISIBLE so it still keeps its grid space.
			int len = picList.size() > 3 ? 3 : picList.size();
			for (int i = 0; i < len; i++) {
				//单图片的
				if (picList.size() == 1) {
					bigPicV.setVisibility(View.VISIBLE);
					//视频的标签加4
					if (TextUtils.isEmpty(picList.get(i).getVideoUrl())) {
						imageViewV.setVisibility(View.GONE);
						bigPicV.setTag(0);
					} else {
						imageViewV.setVisibility(View.VISIBLE);
						bigPicV.setTag(i + 4);
					}
					bigPicV.loadView(API.fixUrl(picList.get(i).getUrl()), R.color.image_def);
					picBoxV.setVisibility(View.GONE);
				}
				//多图片的
				else {
					bigPicV.setVisibility(View.GONE);
					imageViewV.setVisibility(View.GONE);
					picBoxV.setVisibility(View.VISIBLE);
					picVs[i].setVisibility(View.VISIBLE);
					picVs[i].loadView(API.fixUrl(picList.get(i).getUrl()), R.color.image_def);
					//视频的标签加4
					if (TextUtils.isEmpty(picList.get(i).getVideoUrl())) {
						videoPlay[i].setVisibility(View.GONE);
						// The tag encodes the click target. Values 0–2 are a picture index, and
						// value index + 4 marks a video at that index. For example, a video in
						// slot 1 gets tag 5.
						picVs[i].setTag(i);
					} else {
						videoPlay[i].setVisibility(View.VISIBLE);
						picVs[i].setTag(i + 4);
					}
				}
			}
		}
		try {
			// An empty pics count is treated as 0. A count above 3 shows the mask and "+N" over
			// the grid; for example, "7" shows "+7". A non-numeric count throws, is caught, and
			// the mask stays hidden from the reset above.
			if (Integer.parseInt(TextUtils.isEmpty(item.getPicsCount()) ? "0" : item.getPicsCount()) > 3) {

				maskViewV.setVisibility(View.VISIBLE);
				imageNumV.setVisibility(View.VISIBLE);
				imageNumV.setText("+" + item.getPicsCount());
			}
		} catch (Exception ex) {
		}
		//评论数量
		if (item.getCommentCount() == 0) {
			clickNumberV.setText("评论");
		} else {
			clickNumberV.setText(item.getCommentCount() + "");
		}
		if (item.isApplaud()) {
			zanV.setImageResource(R.drawable.list_weibo_icon_praise_f);
		} else {
			zanV.setImageResource(R.drawable.list_weibo_icon_praise_n);
		}//赞的数量
		if (item.getApplaudCount() == 0) {
			numnberZan.setText("赞");
		} else {
			numnberZan.setText(item.getApplaudCount() + "");
		}
		// The goods box is shown only when the goods info parses to a non-empty JSON object.
		JSONObject goodsJsonObject = SafeJsonUtil.parseJSONObject(item.getGoodsInfo());
		if (goodsJsonObject != null && goodsJsonObject.size() > 0) {
			goodsContentBoxV.setVisibility(View.VISIBLE);
			goodsContentDataView.setData(goodsJsonObject);
		} else {
			goodsContentBoxV.setVisibility(View.GONE);
		}
		// The circle tag needs both a name and a link, because circleNameClick navigates to the
		// link.
		circleNameV.setVisibility(TextUtils.isEmpty(item.getCircle_name()) || TextUtils.isEmpty(item.getCircle_link()) ? View.GONE : View.VISIBLE);
		circleNameV.setText(item.getCircle_name());
		circleNameV.setCompoundDrawables(iconLeft, null, iconRight, null);

	}

	@OnClick(R.id.circle_name)
	public void circleNameClick() {
		UrlScheme.toUrl(context, getData().getCircle_link());
	}

	@OnClick(R.id.applaudicon)
	public void applaudClick() {
		// The callback runs only once the user is logged in.
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

			@Override
			public void onLogin() {
				boolean applaud = getData().isApplaud();

				// Only item types "6", "2" and "3" send a praise request. Other types do nothing
				// here. The current praise state picks the add or cancel endpoint.
				if ("6".equals(getData().getType()) || "2".equals(getData().getType()) || "3".equals(getData().getType())) {
					String url = "";
					if ("6".equals(getData().getType()) || "2".equals(getData().getType())) {
						if (!applaud) {
							url = "http://app.forum-host.example/mag/circle/v1/Forum/contentAddApplaud";
						} else {
							url = "http://app.forum-host.example/mag/circle/v1/Forum/contentCancelApplaud";
						}
					} else if ("3".equals(getData().getType())) {
						if (!applaud) {
							url = "http://app.forum-host.example/mag/circle/v1/show/contentAddApplaud";
						} else {
							url = "http://app.forum-host.example/mag/circle/v1/show/contentCancelApplaud";
						}
					}


					Net request = Net.url(url);

					// Types "3" and "2" identify the content by typeValue, while type "6" uses the
					// item id.
					if ("3".equals(getData().getType()) || "2".equals(getData().getType())) {
						request.param("content_id", getData().getTypeValue());
					} else if ("6".equals(getData().getType())) {
						request.param("content_id", getData().getId());
					}

					request.post(new Task<Result>() {
						@Override
						public void onResult(Result result) {
							// The praise state is read again when the response arrives, then
							// flipped along with the icon. The count moves by −1 when cancelling
							// and +1 when adding. The Result object itself is not inspected.
							boolean applaud = getData().isApplaud();
							getData().setApplaudCount(getData().getApplaudCount() + (applaud ? -1 : 1));
							if (applaud) {
								zanV.setImageResource(R.drawable.list_weibo_icon_praise_n);
								getData().setApplaud(false);
							} else {
								zanV.setImageResource(R.drawable.list_weibo_icon_praise_f);
								getData().setApplaud(true);
							}
							// 通知更新
							notifyChange();
						}
					});
				}
			}
		});

	}

	//点击事件
	@OnClick({R.id.time, R.id.title, R.id.content, R.id.item})
	public void itemClick() {
		if (getData() == null) {
			return;
		}
		// When the title is empty, the browse record falls back to "[图片]" or "[视频]" depending on
		// whether the first picture has a video URL. With no pictures it stays empty.
		String title = getData().getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "";
			if (((WeiBoInfoItem) getData()).getPicList() != null && ((WeiBoInfoItem) getData()).getPicList().size() > 0) {
				if (TextUtils.isEmpty(((WeiBoInfoItem) getData()).getPicList().get(0).getVideoUrl())) {
					title = "[图片]";
				} else {
					title = "[视频]";
				}
			}
		}
		// The visit is recorded before navigating to the item's link.
		BrowseRecords.browseRecords(title, getData().getLink());
		UrlScheme.toUrl(context, getData().getLink());
	}

	//用户中心
	@OnClick(R.id.head)
	public void headClick() {
		if (getData() == null) {
			return;
		}
		UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
	}

	//图片点击事件
	@OnClick({R.id.pic_layout_single_pic, R.id.pic1, R.id.pic2, R.id.pic3})
	public void picClick(View v) {
		List<Pic> picList = ((WeiBoInfoItem) getData()).getPicList();
		// The tag set in bindView decides the viewer. Tags 4–6 open the video at picture index tag
		// − 4 with its small image as preview. Any lower tag opens the photo pager at that index
		// over all picture URLs.
		int index = (int) v.getTag();
		//视频
		if (index >= 4) {
			String url = "";
			String urlPic = "";
			if (index == 4) {
				url = picList.get(0).getVideoUrl();
				urlPic = picList.get(0).getUrlSmall();
			}
			if (index == 5) {
				url = picList.get(1).getVideoUrl();
				urlPic = picList.get(1).getUrlSmall();
			}
			if (index == 6) {
				url = picList.get(2).getVideoUrl();
				urlPic = picList.get(2).getUrlSmall();
			}
			Intent intent = new Intent(context, VideoPicActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("urlPic", urlPic);
			context.startActivity(intent);
			// The zoom-in transition is applied only when the context is an Activity.
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
			}
		} else {
			//多图片或单图片
			Intent intent = new Intent(context, PhotoPagerActivity.class);
			// All picture URLs are passed, including those beyond the three thumbnails shown, so
			// the pager can page through the full list.
			String[] urls = new String[picList.size()];
			for (int i = 0; i < picList.size(); i++) {
				urls[i] = picList.get(i).getUrl();
			}
			intent.putExtra("pics", urls);
			intent.putExtra("index", index);
			context.startActivity(intent);
			if (context instanceof Activity) {
				((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
			}
		}
	}


	Share share;
	SharePopWindow window;

	@OnClick(R.id.share)
	public void shareClick() {
		// Without share info from the last bind, tapping share does nothing.
		if (shareInfos == null) {
			return;
		}
		share = new Share();
		share.platforms = "ALL";
		share.pic = shareInfos.getShare_pic();
		share.type = 0;
		share.url = shareInfos.getShare_url();
		share.description = shareInfos.getDes();
		share.title = shareInfos.getTitle();
		share.shareType = share.shareChat;
		share.typeText = "";
		// Chat sharing and the original URL both point to the item's own link, while the other
		// share fields come from shareInfos.
		share.toChatUrl = getData().getLink();
		share.originalUrl = getData().getLink();
		if (share == null) {
			showToast("数据加载中，请稍后再试...");
		}
		window = new SharePopWindow(activity, true);
		window.setShare(share);
		// The popup is shown with its share card hidden.
		window.hideShareCard();
		window.show(activity);

	}

	public void showToast(String msg) {
		Ioc.get(IDialog.class).showToastShort(context, msg);
	}

	/**
	 * 投票
	 */
	EventBus bus = Ioc.get(EventBus.class);

	@Inject
	UserPreference preference;

	public class VoteObserver implements LifecycleObserver {

		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			if (bus != null) {
				// The listener key is the observer class's simple name, and onStop removes it with
				// the same key.
				bus.registerListener("update_vote", getClass().getSimpleName(), new OnEventListener() {
					@Override
					public boolean doInUI(Event event) {
						try {
							// Events without parameters, or before any bind has set the adapter,
							// skip the update and go straight to the default handling.
							if (adapter == null || event.getParams().length == 0) {
								return super.doInUI(event);
							}
							VoteListItem voteListItem = (VoteListItem) event.getParams()[0];
							List<TypeBean> typeBeans = adapter.getValues();
							// Finds the first feed item whose vote has the same content id as the
							// event's vote, replaces it, refreshes the whole list and stops. Rows
							// holding other data types or no vote are skipped.
							for (int i = 0; i < typeBeans.size(); i++) {
								if (!(typeBeans.get(i).getData() instanceof WeiBoInfoItem)) {
									continue;
								}
								WeiBoInfoItem item = (WeiBoInfoItem) typeBeans.get(i).getData();
								VoteListItem vote = item.getVoteContent();
								if (vote == null || voteListItem == null) {
									continue;
								}
								if (voteListItem.getContentId().equals(vote.getContentId())) {
									item.setVoteContent(voteListItem);
									adapter.notifyDataSetChanged();
									break;
								}
							}
						} catch (Exception e){

						}
						return super.doInUI(event);
					}
				});
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		public void onStop() {
			if (bus != null) {
				bus.unregisterListener("update_vote", getClass().getSimpleName());
			}
		}

	}


	VoteListDataView voteListDataView;
	GoodsContentDataView goodsContentDataView;
	FrescoImageView[] picVs;
	ImageView[] videoPlay;
	UserNameDataView userNameDataView;
	Drawable iconLeft;
	Drawable iconRight;
	MagBaseActivity activity;
	/**
	 * Static, so it is shared by all instances and holds the adapter from the most recent
	 * bindView.
	 */
	private static BeanAdapter adapter;

	@BindView(R.id.goods_content_box)
	View goodsContentBoxV;

	/**
	 * 处理标题中链接的点击
	 */
	public class LinkMovementMethodOverride implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView tv = (TextView) v;
			Object text = tv.getText();
			if (text instanceof Spanned) {
				Spanned buffer = (Spanned) text;
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// Padding is subtracted and scroll added so the coordinates are relative to
					// the laid-out text. For example, x = 100 with 20 px left padding and no
					// scroll becomes 80.
					x -= tv.getTotalPaddingLeft();
					y -= tv.getTotalPaddingTop();
					x += tv.getScrollX();
					y += tv.getScrollY();
					Layout layout = tv.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);
					ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
					// Both DOWN and UP over a link are consumed so the row click does not fire,
					// but the link itself fires only on UP.
					if (links.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							links[0].onClick(tv);
						}
						return true;
					}
				}
			}
			// Returning false for non-link touches and other actions lets the TextView's own click
			// handling run.
			return false;
		}
	}
}
