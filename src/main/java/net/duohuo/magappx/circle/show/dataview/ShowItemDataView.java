/*
 * Renders one post row in a feed list and handles every tap on it. On bind, the post's ShowItem
 * goes into the inflated layout: the author head and name, pictures, vote, and goods blocks are
 * handed to child data views, and this class sets the text, cover image, applaud avatars, and
 * comment areas itself. Post type "2" gets a long-form layout with a single cover image; other
 * types get expandable text and a picture grid. The comment area shows either the last two
 * comments or a highlighted top comment with its own applaud, picture, and video controls. Click
 * handlers update the bound item in place and then call notifyChange() so that bindView redraws
 * the row. A lifecycle observer listens for vote updates and patches the matching item in the
 * shared adapter.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.ClickAlpha;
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
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * Each instance owns one inflated show_list_item view; the ButterKnife-bound fields below are used
 * only after the constructor calls setView(view).
 */
public class ShowItemDataView extends DataView<ShowItem> implements View.OnClickListener {

	@BindView(R.id.connectView)
	LinearLayout connectView;
	@BindView(R.id.topic_participation_cover)
	FrescoImageView topicPartivipationCover;
	@BindView(R.id.item_view)
	@ClickAlpha
	LinearLayout itemV;
	@BindView(R.id.zan)
	ImageView zanPic;
	@BindView(net.duohuo.core.R.id.content)
	TextView contentV;
	@BindView(R.id.longcontent)
	TextView longcontentV;
	@BindView(R.id.covepic)
	FrescoImageView covepicV;
	@BindView(R.id.video_play)
	ImageView videoPlayV;
	@BindView(R.id.view_long)
	ViewGroup viewLongV;
	@BindView(R.id.share_icon_red)
	ImageView shareIconRedV;
	@BindView(R.id.content_more)
	TextView contentMoreV;
	@BindView(R.id.applauds_count)
	TextView applaudsCount;
	
	@BindView(R.id.comment)
	TextView commentV;
	@BindView(R.id.comment_more)
	TextView commentMore;
	@BindView(R.id.thumbs_num)
	TextView thumbsNumV;
	@BindView(R.id.comment_box)
	LinearLayout commentBox;
	@BindView(R.id.applauds)
	LinearLayout applaudboxs;
	@BindView(R.id.view_share)
	View viewShare;
	
	@BindView(R.id.first_comment)
	TextView firstComment;
	@BindView(R.id.second_comment)
	TextView secondComment;
	@BindView(R.id.third_comment)
	TextView thirdComment;
	@BindView(R.id.forth_comment)
	TextView forthComment;
	@BindView(R.id.fifth_comment)
	TextView fifthComment;
	@BindView(R.id.line)
	View lineV;
	@BindView(R.id.ll_box)
	View llBoxV;
	@BindView(butterknife.R.id.time)
	TextView time;
	@BindView(R.id.comment_divine_box)
	ViewGroup commentDivineBoxV;
	@BindView(R.id.divine_medal)
	SimpleDraweeView divinemedalV;
	@BindView(R.id.divine_level)
	SimpleDraweeView divinelevelV;
	@BindView(R.id.divine_head_tag)
	FrescoImageView divineHeadTagV;
	@BindView(R.id.divine_user_name)
	TextView divineuserNameV;
	@BindView(R.id.divine_coment)
	TextView divineComentV;
	@BindView(R.id.divine_thumbs_num)
	TextView divineThumbsNumV;
	@BindView(R.id.divine_pic_view)
	ViewGroup divinePicViewV;
	@BindView(R.id.divine_mask_view)
	ViewGroup divineMaskViewV;
	@BindView(R.id.divine_video_box)
	ViewGroup divineVideoBoxV;
	@BindView(R.id.divine_pic_box)
	ViewGroup divinePicBoxv;
	@BindView(R.id.divine_video_icon)
	FrescoImageView divineVideoIconv;
	/**
	 * Holds the first and second comment TextViews, filled in the constructor; bindComments writes
	 * the last two comments into these two slots.
	 */
	TextView[] textVS = new TextView[2];
	@BindView(R.id.divine_pic_one)
	FrescoImageView divinePicOneV;
	@BindView(R.id.divine_pic_two)
	FrescoImageView divinePicTwoV;
	@BindView(R.id.divine_pic_three)
	FrescoImageView divinePicThreeV;
	/**
	 * Holds the three top-comment thumbnails in display order, so a thumbnail's position in this
	 * array is the picture index passed to the photo pager.
	 */
	FrescoImageView[] divinePics = new FrescoImageView[3];
	@BindView(R.id.divine_image_num)
	TextView divineImageNumV;
	@BindView(R.id.divine_head)
	FrescoImageView divineHeadv;
	@BindView(R.id.divine_zan)
	ImageView divineZanV;
	@BindView(R.id.goods_content_box)
	View goodsContentBoxV;
	
	@BindView(R.id.location_name)
	TextView locationName;
	@BindView(R.id.location_box)
	LinearLayout locationBox;
	
	@BindView(R.id.divine_ll_member_group)
	LinearLayout divinellMemberGroup;

	/**
	 * Static, so every row shares it; each bindView stores the adapter of the row being bound, and
	 * VoteObserver reads it to find and refresh items.
	 */
	private static BeanAdapter adapter;
	private float downX;
	private float downY;
	/**
	 * Never assigned in this class, so it keeps its default false; bindComments reads it in its
	 * first visibility decision for the comment box.
	 */
	private boolean showApplaoud;
	@BindView(R.id.headView)
	LinearLayout headView;
	@BindView(R.id.circle_name)
	TextView circleNameV;

	/**
	 * One inflated avatar slot per applaud position, created once in the constructor; bindApplaud
	 * reuses the slots and never creates new ones.
	 */
	List<ViewGroup> viewGroups=new ArrayList<>();
	/**
	 * Small URLs of every picture in the top comment, not just the three that are shown;
	 * picOnClick hands the whole list to the photo pager.
	 */
	List<String> picsArray = new ArrayList<>();
	/**
	 * The number of avatar slots that fit across the screen, computed once in the constructor.
	 */
	int applaudMaxCount=0;
	List<ShowItem.ShareInfo> shareInfos;
	/**
	 * The last item passed to bindView; zanClick reads the current applaud state from it.
	 */
	ShowItem showItemV;
	/**
	 * Shared by both comment TextViews; the tapped view's tag carries the Comment being replied
	 * to.
	 */
	View.OnClickListener clickListener;

	Activity activity;
	HeadDataView headDataView;
	UserNameDataView nameDataView;
	ShowPicBoxDataView showPicBoxDataView;
	VoteListDataView voteListDataView;
	GoodsContentDataView goodsContentDataView;
	Drawable iconLeft;
	Drawable iconRight;

	/**
	 * Setup order matters: the reply listener is created first, then the layout is inflated and
	 * split among the child data views, then setView, and only then are the bound views sized and
	 * styled.
	 */
	public ShowItemDataView(Context context) {
		super(context);
		// 点击列表中的评论，回复该评论
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Comment originComment = (Comment) v.getTag();
				UserApi.afterLogin((Activity) ShowItemDataView.this.context, new UserApi.LoginCallBack() {
					@Override
					public void onLogin() {
						UserPreference user = Ioc.get(UserPreference.class);
						Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
						intent.putExtra("toUserName", originComment.getName());
						intent.putExtra("toUserId", originComment.getUserId());
						intent.putExtra("uploadType", "1");
						// The callback is stored in a static field of the comment activity, so
						// whichever callback was set last receives the result.
						CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
							@Override
							public void onCommentSuccess(String content, String pics, String users, int mediatype, RichContent.Pic pic) {
								Net netWork = Net.url("http://app.site.example/mag/circle/v2/show/contentAddComment");
								netWork.param("content", content);
								netWork.param("content_id", getData().getId());
								// mediatype 1 sends the picture attachment ids; mediatype 2 with a
								// non-null pic sends the video id and sends its thumbnail id as
								// pics.
								if (mediatype == 1) {
									netWork.param("pics", pics);
								}
								if (mediatype == 2 && pic != null) {
									netWork.param("video", pic.videoAid);
									netWork.param("pics", pic.thumbAid);
								}
								// The auth value is attached only when the partner key string
								// resource is non-empty.
								if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
									netWork.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
								}
								if (!TextUtils.isEmpty(users)) {
									netWork.param("users", users);
								}
								// The comment_id is sent only when the reply target's name differs
								// from the current user's, so replying to your own comment posts a
								// plain comment.
								if (!originComment.getName().equals(user.getName())) {
									netWork.param("comment_id", originComment.getId());
								}
								// Unlike commentClick, this path adds the comment to the list only
								// after the server reports success.
								netWork.post(new Task<Result>() {
									@Override
									public void onResult(Result result) {
										if (result.success()) {
											// On success, clears the cached draft text and @-user
											// list so the comment screen does not reopen with
											// them.
											CacheUtils.putString(ShowItemDataView.this.context, CacheUtils.commentKey, "");
											CacheUtils.putString(ShowItemDataView.this.context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
											UserPreference preference = Ioc.get(UserPreference.class);
											List<Comment> commentlist = getData().getCommentList();
											Comment comment = new Comment();
											comment.setName(preference.getName());
											comment.setUserId(preference.getUserId());
											StringBuilder stringBuilder = new StringBuilder(content);
											if (mediatype == 2 && pic != null) {
												stringBuilder.append("［视频］");
											} else if (mediatype == 1 && !TextUtils.isEmpty(pics)) {
												stringBuilder.append("［图片］");
											}
											comment.setContent(stringBuilder.toString());
											// The reply target is recorded with the same name test
											// as above, so the local entry matches what was
											// posted.
											if (!originComment.getName().equals(preference.getName())) {
												comment.setReplyName(originComment.getName());
												comment.setReplyId(originComment.getUserId());
											}
											commentlist.add(comment);
											getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);
											// The "view all" link is shown once the local list
											// holds more than five comments; for example, a sixth
											// local comment turns it on.
											getData().setHasMoreComment(commentlist.size() > 5);
											notifyChange();
										}
									}
								});
							}
						};
						intent.putExtra("picupload", "open");
						Ioc.getCurrentActivity().startActivity(intent);
						Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					}
				});
			}
		};
		// The cast assumes the row is always built with an Activity context; the same context is
		// later treated as a lifecycle owner.
		activity = (Activity) context;
		View view = LayoutInflater.from(context).inflate(R.layout.show_list_item, null);
		headDataView= new HeadDataView(context,view.findViewById(R.id.head_box));
		nameDataView = new UserNameDataView(context,view.findViewById(R.id.name_box));
		showPicBoxDataView = new ShowPicBoxDataView(context,view.findViewById(R.id.pic_box_show));
		// The picture box spans the display width minus 20dp of side margins.
		showPicBoxDataView.width(IUtil.getDisplayWidth()- IUtil.dip2px(context,20));
		voteListDataView = new VoteListDataView(context,view.findViewById(R.id.vote_box));
		goodsContentDataView = new GoodsContentDataView(activity,view.findViewById(R.id.goods_content_box));
		this.setView(view);
		iconLeft = context.getResources().getDrawable(R.drawable.share_icon_source);
		// Compound drawables need explicit bounds; the two icons are sized to 13dp and 11dp and
		// framed on each side of the circle name.
		iconLeft.setBounds(0, 0, IUtil.dip2px(context, 13), IUtil.dip2px(context, 13));
		iconRight = context.getResources().getDrawable(R.drawable.share_icon_arrow);
		iconRight.setBounds(0, 0, IUtil.dip2px(context, 11), IUtil.dip2px(context, 11));

		VoteObserver voteObserver = new VoteObserver();
		// The observer is attached to the hosting activity's lifecycle, so the vote listener is
		// registered on every resume and removed on every stop.
		if(context instanceof MagBaseActivity){
			((MagBaseActivity) context).getLifecycle().addObserver(voteObserver);
		}else{
			((FragmentActivity) context).getLifecycle().addObserver(voteObserver);
		}
		// Assigned here and used later only by commentClick to add the shared request parameters.
		netParams = new NetParams(context);
		textVS[0] = firstComment;
		textVS[1] = secondComment;
		for (int i =0;i<2;i++) {
			// Each comment TextView gets a touch handler so that links inside the comment can be
			// tapped without stealing taps on the rest of the text.
			textVS[i].setOnTouchListener(new LinkMovementMethodOverride());
		}
		// Stores the full content width in the field; the local variable of the same name further
		// down holds the top-comment thumbnail size instead.
		width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);
		ViewGroup.LayoutParams layoutParams = covepicV.getLayoutParams();
		layoutParams.width = width;
		// The cover keeps a 496:244 aspect ratio; for example, a 1020px width gives 1020*244/496 =
		// 501px of height under integer division.
		layoutParams.height = layoutParams.width * 244 / 496;
		covepicV.setLayoutParams(layoutParams);
		covepicV.setWidthAndHeight(width, layoutParams.width * 244 / 496);
		// This listener overlays a GIF badge when the loaded cover turns out to be animated.
		covepicV.setControllerListener(new GifControllerListener(covepicV));
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) goodsContentBoxV.getLayoutParams();
		layoutParams1.rightMargin = IUtil.dip2px(context,10);
		goodsContentBoxV.setLayoutParams(layoutParams1);

		// Example: a 1080px display at density 3 gives (1080-60-165)/90 = 855/90 = 9 slots, with
		// integer division dropping the remainder.
		applaudMaxCount=(IUtil.getDisplayWidth()- IUtil.dip2px(getContext(),20)- IUtil.dip2px(getContext(),55))/ IUtil.dip2px(getContext(),30);//20为左右margin的值30为头像宽度
		for (int i=0;i<applaudMaxCount;i++){
			ViewGroup group = (ViewGroup) ViewGroup.inflate(getContext(),R.layout.show_user_head_tagv,null);
			((FrescoImageView) group.findViewById(R.id.head)).setCircle(ContextCompat.getColor(context,R.color.white));
			viewGroups.add(group);
			// Each slot is inserted before the box's last child, so whatever view sits last in the
			// layout stays at the end of the row.
			applaudboxs.addView(group,applaudboxs.getChildCount() - 1);
		}

		ShapeUtil.shapeRect(commentBox, IUtil.dip2px(getContext(), 6), "#F9F9F9");
		ShapeUtil.shapeRect(commentDivineBoxV, IUtil.dip2px(getContext(), 6), "#F9F9F9");
		ShapeUtil.shapeRect(divineMaskViewV, MajiaApplication.listRadius, "#99000000");
		// Three equal squares, with 50dp removed for margins and gaps; for example, (1080-150)/3 =
		// 310px each on a 1080px, density-3 display.
		int width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 50)) / 3;
		ViewGroup.LayoutParams params = divineVideoBoxV.getLayoutParams();
		params.width = width;
		params.height = width;
		divineVideoBoxV.setLayoutParams(params);

		params = divineMaskViewV.getLayoutParams();
		params.width = width;
		params.height = width;
		divineMaskViewV.setLayoutParams(params);
		divinePics[0] = divinePicOneV;
		divinePics[1] = divinePicTwoV;
		divinePics[2] = divinePicThreeV;
		for (int i = 0; i < divinePics.length; i++) {
			ViewGroup.LayoutParams layoutParams2 = divinePics[i].getLayoutParams();
			layoutParams2.width = width;
			layoutParams2.height = width;
			divinePics[i].setLayoutParams(layoutParams2);
			divinePics[i].setWidthAndHeight(width, width);
		}
		picsArray.clear();
	}

	@Override
	public void bindView(ShowItem showItem) {
		if (showItem == null) {
			return;
		}
		adapter = getAdapter();
		
		// The circle label is shown only when both the name and the link are non-empty, because
		// tapping it opens the link.
		if(TextUtils.isEmpty(showItem.getCircle_name())||TextUtils.isEmpty(showItem.getCircle_link())){
			circleNameV.setVisibility(View.GONE);
		}else {
			circleNameV.setVisibility(View.VISIBLE);
		}

		circleNameV.setText(showItem.getCircle_name());
		circleNameV.setCompoundDrawables(iconLeft, null, iconRight, null);


		// Whether the divider shows depends on an "isShowLine" extra set on this data view,
		// compared against the string "true".
		lineV.setVisibility("true".equals(get("isShowLine")) ? View.VISIBLE : View.GONE);

		shareInfos = showItem.getSharedata();
		showItemV=showItem;
		headDataView.setData(showItem.getUser());
		nameDataView.setData(showItem.getUser());

		// Type "2" is the long-form post: its text goes to longcontentV and only the first picture
		// is shown as a cover; the picture box and the short text are hidden.
		if("2".equals(showItem.getType())){
			contentV.setVisibility(View.GONE);
			contentMoreV.setVisibility(View.GONE);
			covepicV.setVisibility(View.VISIBLE);
			showPicBoxDataView.getRootView().setVisibility(View.GONE);
			// The text is built together with the digest, top, and red-packet flags, so any
			// markers these produce appear inside the text itself.
			longcontentV.setText(TextFaceUtil.parseTopicDigestAndTop(showItem.getContent(),null,showItem.getDigest(),showItem.getTop(), SafeJsonUtil.getInteger(showItem.getRed_packet(),"has_red_packet")));
			longcontentV.setVisibility(!TextUtils.isEmpty(showItem.getContent())?View.VISIBLE:View.GONE);
			TextFaceUtil.addLinks(longcontentV);
			TextFaceUtil.stripUnderlines(longcontentV);
			List<Pic> pics = showItem.getPics();
			if (pics != null && pics.size() > 0) {
				viewLongV.setVisibility(View.VISIBLE);
				PicSetUitl.picWithRadius(covepicV);
				// The play icon over the cover appears only when the item has a video URL.
				if (TextUtils.isEmpty(showItem.getVideoUrl())) {
					videoPlayV.setVisibility(View.GONE);
				} else {
					videoPlayV.setVisibility(View.VISIBLE);
				}
				covepicV.setVisibility(View.VISIBLE);
				covepicV.loadView(pics.get(0).getUrl(), R.color.image_def);
			} else {
				viewLongV.setVisibility(View.GONE);
				covepicV.setVisibility(View.GONE);
			}
		}else {
			viewLongV.setVisibility(View.GONE);
			longcontentV.setVisibility(View.GONE);
			covepicV.setVisibility(View.GONE);
			videoPlayV.setVisibility(View.GONE);

			showPicBoxDataView.getRootView().setVisibility(View.VISIBLE);
			// Short posts show the spannable content with the link-aware touch handler, and the
			// topic cover appears only when its URL is non-empty.
			contentV.setOnTouchListener(new LinkMovementMethodOverride());
			contentV.setText(showItem.getContentSpannable());
			contentV.setVisibility(!TextUtils.isEmpty(showItem.getContent())?View.VISIBLE:View.GONE);
			topicPartivipationCover.loadView(showItem.getTopic_activity_cover(),R.color.white);
			topicPartivipationCover.setVisibility(TextUtils.isEmpty(showItem.getTopic_activity_cover())?View.GONE:View.VISIBLE);
			// Posted so that the check runs after the TextView has laid out; before layout,
			// getLayout() can be null and the line counts are not ready.
			contentV.post(new Runnable() {
				@Override
				public void run() {
					if (contentV.getLayout() != null) {
						// The toggle appears when the last line is ellipsized or the text is
						// longer than six lines; it then switches between 100 lines and 6 lines,
						// following the item's readAll flag.
						if (contentV.getLayout().getEllipsisCount(contentV.getLineCount() - 1) > 0) {
							contentMoreV.setVisibility(View.VISIBLE);
							if (showItem.isReadAll()) {
								contentV.setMaxLines(100);
								contentMoreV.setText("收起");
							} else {
								contentV.setMaxLines(6);
								contentV.setEllipsize(TextUtils.TruncateAt.END);
								contentMoreV.setText("全文");
							}

						} else if (contentV.getLayout().getLineCount() > 6) {
							contentMoreV.setVisibility(View.VISIBLE);
							if (showItem.isReadAll()) {
								contentV.setMaxLines(100);
								contentMoreV.setText("收起");
							} else {
								contentV.setMaxLines(6);
								contentMoreV.setText("全文");
							}
						} else {
							contentMoreV.setVisibility(View.GONE);
						}
					} else {
						contentMoreV.setVisibility(View.GONE);
					}
				}
			});

			// When the post has a video, each picture's video thumbnail field is set to the video
			// URL; itemClick later uses that field to label the post as a video.
			String videoUrl = showItem.getVideoUrl();
			if (!TextUtils.isEmpty(videoUrl)) {
				List<Pic> pics = showItem.getPics();
				if (pics != null && pics.size() > 0) {
					for (int n = 0; n < pics.size(); n++) {
						pics.get(n).setVideoThumbnail(videoUrl);
					}
				}
			}

			// Builds the author, counts, applaud state, and first share entry into a JSON object
			// that is passed to the picture box; shareInfo stays empty when there is no share
			// data.
			JSONObject object=new JSONObject();
			JSONObject data=new JSONObject();
			data.put("userId",showItem.getUser().getId());
			data.put("userName",showItem.getUser().getName());
			data.put("heard",showItem.getUser().getHead());
			data.put("isVip",showItem.getUser().getIsVip());
			data.put("cert_pic_url",showItem.getUser().getCertPicUrl());
			data.put("redPacket ",showItem.getRed_packet());
			data.put("comment_count",showItem.getCommentTotalCount());
			data.put("applaud_count",showItem.getApplaudCount());
			data.put("is_applaud",showItem.isApplaud());
			data.put("type","1");
			data.put("id",showItem.getId());
			JSONObject shareinfo=new JSONObject();
			if (showItem.getSharedata()!=null&&showItem.getSharedata().size()>0){
				shareinfo.put("des",showItem.getSharedata().get(0).getDes());
				shareinfo.put("link",showItem.getSharedata().get(0).getLinkurl());
				shareinfo.put("pic",showItem.getSharedata().get(0).getPicurl());
				shareinfo.put("title",showItem.getSharedata().get(0).getTitle());
			}
			object.put("shareInfo",shareinfo);
			object.put("data",data);
			// The picture grid uses full width unless the item's pintu type is "1".
			showPicBoxDataView.fullWidth(!"1".equals(showItem.getPintuType()));
			showPicBoxDataView.setData(showItem.getPics());
			showPicBoxDataView.setContentId(showItem.getId());
			showPicBoxDataView.setTitle(showItem.getContent());
			showPicBoxDataView.setObject(object);
		}
		if(showItem.getVoteContent()!=null){
			voteListDataView.set("isDetail","flase");
			voteListDataView.setData(showItem.getVoteContent());
 		}else{
			// Passes null when the item has no vote, so the vote view can clear whatever an
			// earlier item left in this reused row.
			voteListDataView.setData(null);
		}

		// The certification description is appended after the time only when the user exists, the
		// show-cert flag is true, and the description is non-empty.
		if(showItem.getUser()!=null&&SafeJsonUtil.getBoolean(showItem.getUser().getShowCertInfo())&&!TextUtils.isEmpty(showItem.getUser().getCertDes())){
			time.setText(showItem.getCreateTimeStr()+" · "+showItem.getUser().getCertDes());
		}else{
			time.setText(showItem.getCreateTimeStr());
		}

		// Link processing runs on contentV for both post types, even when it is hidden in the
		// long-form layout.
		TextFaceUtil.addLinks(contentV);
		TextFaceUtil.stripUnderlines(contentV);
		zanPic.setImageResource(showItem.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
		boolean has_red_packet = SafeJsonUtil.getBoolean(showItem.getRed_packet(), "has_red_packet");
		shareIconRedV.setVisibility(has_red_packet ? View.VISIBLE : View.GONE);

		locationName.setText(showItem.getLocation());
		locationBox.setVisibility(TextUtils.isEmpty(showItem.getLocation()) ? View.GONE : View.VISIBLE);

		// Applauds are bound before comments; the comment area also uses the total comment count
		// for its labels.
		bindApplaud(showItem);
		bindComments(showItem);
		// A zero count shows the word label instead of the number.
		commentV.setText(showItem.getCommentTotalCount() == 0 ? "评论" : showItem.getCommentTotalCount() + "");
		thumbsNumV.setText(showItem.getApplaudCount() == 0 ? "赞":showItem.getApplaudCount()+"");

		// The goods block appears only when goods_info parses into a non-empty JSON object.
		JSONObject goodsInfoArr = SafeJsonUtil.parseJSONObject(showItem.getGoods_info());
		if (goodsInfoArr != null && goodsInfoArr.size() > 0) {
			goodsContentBoxV.setVisibility(View.VISIBLE);
			goodsContentDataView.setData(goodsInfoArr);
		} else {
			goodsContentBoxV.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the fixed avatar slots from the applaud list: slot i shows applaud i, and slots past
	 * the end of the list are hidden. Applauds beyond applaudMaxCount are not drawn, but the count
	 * label uses the item's full applaud count. When the list is null or empty, the whole box is
	 * hidden and the slots are left untouched.
	 */
	public void bindApplaud(ShowItem showItem) {
		List<Applaud> applauds = showItem.getApplauds();
		boolean flag;
		if(applauds!= null && applauds.size() >0){
			flag =true;
		}else{
			flag=false;
		}
		applaudboxs.setVisibility(flag ? View.VISIBLE : View.GONE);
		if(flag){
			for (int i=0;i<applaudMaxCount;i++){
				if(i<applauds.size()){
					viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.VISIBLE);

					FrescoImageView frescoImageView = viewGroups.get(i).findViewById(R.id.head);
					FrescoImageView frescoImageViewTag = viewGroups.get(i).findViewById(R.id.head_tag);
					frescoImageView.setVisibility(View.VISIBLE);
					frescoImageViewTag.setVisibility(View.VISIBLE);
					frescoImageView.loadView(applauds.get(i).getHead(), R.drawable.default_avatar, true);
					// The certification badge on each avatar appears only when that applauder has
					// a badge URL.
					if (TextUtils.isEmpty(applauds.get(i).getCertPicUrl())) {
						frescoImageViewTag.setVisibility(View.GONE);
					} else {
						frescoImageViewTag.setVisibility(View.VISIBLE);
						frescoImageViewTag.loadView(applauds.get(i).getCertPicUrl(), R.color.image_def);
					}
				}else {
					viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.GONE);
					FrescoImageView frescoImageView = viewGroups.get(i).findViewById(R.id.head);
					FrescoImageView frescoImageViewTag = viewGroups.get(i).findViewById(R.id.head_tag);
					frescoImageView.setVisibility(View.GONE);
					frescoImageViewTag.setVisibility(View.GONE);
				}
			}
			applaudsCount.setText(showItem.getApplaudCount() + "赞");
		}
	}

	/**
	 * Chooses between two comment areas. If the item has a top comment list, the plain comment box
	 * is hidden and the first top comment fills the highlighted box. Otherwise the highlighted box
	 * is hidden and the plain box shows the last two comments whenever the list is non-empty.
	 */
	public void bindComments(ShowItem showItem) {
		List<Comment> commentlist = showItem.getCommentList();
		boolean flag;
		if(commentlist != null && commentlist.size() > 0){
			flag = true;
		}else{
			flag = false;
		}
		commentBox.setVisibility(flag || showApplaoud ? View.VISIBLE : View.GONE);

		// Both slots are hidden first, so a row reused for an item with fewer comments shows no
		// leftover text.
		for(int i=0;i<textVS.length;i++){
			textVS[i].setVisibility(View.GONE);
		}

		if (commentlist != null) {
			int commentlistSize = commentlist.size();
			// Maps the last two comments into the two slots; for example, with 5 comments, i=3
			// goes to slot 0 and i=4 to slot 1. With a single comment, i=-1 is skipped and comment
			// 0 lands in slot 1.
			for (int i = commentlistSize - 2 ; i <commentlistSize ; i++) {
				if (i >= 0) {
					textVS[i+2- commentlistSize].setText(commentlist.get(i).getContentForListSpannable(context));
					textVS[i+2- commentlistSize].setVisibility(View.VISIBLE);
					textVS[i+2- commentlistSize].setTag(commentlist.get(i));
					textVS[i+2- commentlistSize].setOnClickListener(clickListener);
					TextFaceUtil.addLinks(textVS[i+2- commentlistSize]);
					TextFaceUtil.stripUnderlines(textVS[i+2- commentlistSize]);
				}
			}
		}
		// This replaces the visibility set above, so the plain box now depends only on whether the
		// comment list is non-empty.
		commentBox.setVisibility(commentlist != null && commentlist.size() > 0 ? View.VISIBLE : View.GONE);
		commentMore.setText("查看全部"+showItem.getCommentTotalCount()+"条评论");
		commentMore.setVisibility(showItem.isHasMoreComment()?View.VISIBLE:View.GONE);

		if (showItem.getComment() != null && showItem.getComment().size() > 0) {
			commentBox.setVisibility(View.GONE);
			commentDivineBoxV.setVisibility(View.VISIBLE);
			// Only the first entry of the top comment list is displayed.
			Comment topComment = showItem.getComment().get(0);
			if (topComment == null) {
				return;
			}
			divineThumbsNumV.setText(topComment.getApplaudCount() > 0 ? topComment.getApplaudCount() + "" : "赞");
			divineZanV.setImageResource(topComment.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
			divineHeadv.loadView(API.fixUrl(topComment.getUser().getHead()), R.drawable.default_avatar, true);
			if(TextUtils.isEmpty(topComment.getUser().getCertPicUrl())){
				divineHeadTagV.setVisibility(View.GONE);
			}else{
				divineHeadTagV.setVisibility(View.VISIBLE);
				divineHeadTagV.loadView(topComment.getUser().getCertPicUrl(),R.color.image_def);
			}
			divineuserNameV.setText(topComment.getUser().getName());
			// VIP authors get their name color and bold text, plus group icons; non-VIP authors
			// get normal weight and no icons.
			if (topComment.getUser().getIsVip()) {
				divineuserNameV.setTextColor(SafeJsonUtil.parseColor(topComment.getUser().getVipNameColor()));
				divineuserNameV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				List<String> memberGroupIco = topComment.getUser().getMemberGroupIco();
				if (memberGroupIco.size() > 0) {
					divinellMemberGroup.setVisibility(View.VISIBLE);
					for (int i = 0; i < memberGroupIco.size(); i++) {
						String ico = memberGroupIco.get(i);
						if(!TextUtils.isEmpty(ico)){
							// Existing icon views are reused by position, and a new 13dp-high view
							// is appended only when there are more icons than children.
							if (i < divinellMemberGroup.getChildCount()) {
								SimpleDraweeView simpleDraweeView = (SimpleDraweeView) divinellMemberGroup.getChildAt(i);
								simpleDraweeView.setVisibility(View.VISIBLE);
								FrescoResizeUtil.loadPic(simpleDraweeView, ico);
							} else {
								SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, IUtil.dip2px(getContext(), 13));
								layoutParams.leftMargin = IUtil.dip2px(getContext(), 5);
								FrescoResizeUtil.loadPic(draweeView, ico);
								divinellMemberGroup.addView(draweeView, layoutParams);
							}
						}
					}
					// Children beyond the current icon count are hidden, so icons left from a
					// previous item do not show.
					for (int i = memberGroupIco.size(); i < divinellMemberGroup.getChildCount(); i++) {
						divinellMemberGroup.getChildAt(i).setVisibility(View.GONE);
					}
				} else {
					divinellMemberGroup.setVisibility(View.GONE);
				}
			} else {
				divineuserNameV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				divinellMemberGroup.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(topComment.getUser().getLevel())){
				FrescoResizeUtil.loadPic(divinelevelV, API.fixUrl(topComment.getUser().getLevel()));
				divinelevelV.setVisibility(View.VISIBLE);
			}else {
				divinelevelV.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(topComment.getUser().getMedalPicUrl())){
				divinemedalV.setVisibility(View.VISIBLE);
				FrescoResizeUtil.loadPic(divinemedalV, API.fixUrl(topComment.getUser().getMedalPicUrl()));
			}else {
				divinemedalV.setVisibility(View.GONE);
			}

			divineComentV.setVisibility(TextUtils.isEmpty(topComment.getContent()) ? View.GONE : View.VISIBLE);
			divineComentV.setText(TextFaceUtil.parseFaceLink(topComment.getContent(), true));
			divineComentV.setMovementMethod(LinkMovementMethod.getInstance());
			// Uses the custom touch handler so that only taps that land on a link are consumed.
			divineComentV.setOnTouchListener(new LinkMovementMethodOverride());
			TextFaceUtil.addLinks(divineComentV);
			TextFaceUtil.stripUnderlines(divineComentV);

			PicSetUitl.picWithRadius(divineVideoIconv);
			// With no video URL, the picture grid is used; otherwise only the video box is shown,
			// with the first picture as its thumbnail.
			if (TextUtils.isEmpty(topComment.video_url)) {
				divineVideoBoxV.setVisibility(View.GONE);
				divinePicBoxv.setVisibility(topComment.getPicCount() > 0 ? View.VISIBLE : View.GONE);
				for (int i = 0; i < 3; i++) {
					divinePics[i].setVisibility(View.GONE);
				}
				picsArray.clear();
				List<Pic> pic_arr = topComment.getPic_arr();
				// At most three thumbnails load; for example, 5 pictures give loadSize 3, and a
				// null list gives 0.
				int loadSize = pic_arr == null ? 0 : pic_arr.size() > 3 ? 3 : pic_arr.size();
				if (pic_arr != null) {
					for (int i = 0; i < pic_arr.size(); i++) {
						picsArray.add(pic_arr.get(i).getUrlSmall());
					}
					for (int i = 0; i < loadSize; i++) {
						divinePics[i].setVisibility(View.VISIBLE);
						divinePics[i].loadView(pic_arr.get(i).getUrlSmall(), R.color.image_def);
						PicSetUitl.picWithRadius(divinePics[i]);
					}
				}
				// The mask and count label appear only when the comment has more than three
				// pictures.
				divineMaskViewV.setVisibility(topComment.getPicCount() > 3 ? View.VISIBLE : View.GONE);
				divineImageNumV.setVisibility(topComment.getPicCount() > 3 ? View.VISIBLE : View.GONE);
				divineImageNumV.setText("+" + topComment.getPicCount());
			} else {
				divinePicBoxv.setVisibility(View.GONE);
				divineVideoBoxV.setVisibility(View.VISIBLE);
				List<Pic> pic_arr = topComment.getPic_arr();
				if(pic_arr!=null&&pic_arr.size()>0){
					divineVideoIconv.loadView(pic_arr.get(0).getUrlSmall(), R.color.image_def);
				}
			}
		} else {
			commentDivineBoxV.setVisibility(View.GONE);
			commentBox.setVisibility(commentlist != null && commentlist.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@OnClick(R.id.circle_name)
	public void circleNameClick(){
		UrlScheme.toUrl(context,getData().getCircle_link());
	}
	@OnClick({R.id.divine_zan, R.id.divine_thumbs_num})
	public void divineZanClick() {
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				if (getData() == null || getData().getComment() == null || getData().getComment().size() == 0) {
					return;
				}
				Comment topComment = getData().getComment().get(0);
				if (topComment == null) {
					return;
				}
				// The current applaud flag decides whether the cancel or the add endpoint is
				// called.
				Net netWork = Net.url(topComment.isApplaud() ? "http://app.site.example/mag/circle/v1/show/cancelApplaudComment" : "http://app.site.example/mag/circle/v1/show/applaudComment");
				netWork.param("content_id", topComment.getContentId());
				netWork.param("comment_id", topComment.getId());
				netWork.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// When the request returns, the local count and flag flip to the opposite
						// of the state that picked the endpoint, and the row is redrawn.
						if (topComment.isApplaud()) {
							topComment.setApplaudCount(topComment.getApplaudCount() - 1);
							topComment.setApplaud(false);
						} else {
							topComment.setApplaudCount(topComment.getApplaudCount() + 1);
							topComment.setApplaud(true);
						}
						notifyChange();
					}
				});
			}
		});
	}

	@OnClick(R.id.divine_video_icon)
	public void divineVideoIconClick() {
		if (getData() == null || getData().getComment() == null || getData().getComment().size() == 0) {
			return;
		}
		List<Pic> pic_arr = getData().getComment().get(0).getPic_arr();
		if(pic_arr!=null&&pic_arr.size()>0){
			// Reloads the first thumbnail with a different placeholder color before opening the
			// video player.
			divineVideoIconv.loadView(pic_arr.get(0).getUrlSmall(), R.color.grey_dark);
		}
		Intent intent = new Intent(context, VideoPicActivity.class);
		// The player gets the top comment's video URL, plus the thumbnail URL when there is one.
		intent.putExtra("url", getData().getComment().get(0).video_url);
		if (pic_arr != null && pic_arr.size() > 0) {
			intent.putExtra("urlPic", pic_arr.get(0).getUrlSmall());
		}
		context.startActivity(intent);
		if(context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
		}
	}

	/**
	 * 多图查看
	 */
	@OnClick({R.id.divine_pic_one, R.id.divine_pic_two, R.id.divine_pic_three})
	public void picOnClick(View view) {
		if (getData() == null || getData().getComment() == null || getData().getComment().size() == 0) {
			return;
		}
		view.getId();
		// The index follows the thumbnail order: one is 0, two is 1, three is 2.
		int index = 0;
		if (view.getId() == R.id.divine_pic_two) {
			index = 1;
		}
		if (view.getId() == R.id.divine_pic_three) {
			index = 2;
		}
		Intent intent = new Intent(getContext(), PhotoPagerActivity.class);
		// Copies every stored picture URL, so the pager can page past the three shown thumbnails.
		String[] pics = new String[picsArray.size()];
		for (int i = 0; i < picsArray.size(); i++) {
			pics[i] = picsArray.get(i);
		}
		intent.putExtra("pics", pics);
		intent.putExtra("index", index);
		getContext().startActivity(intent);
		if(getContext() instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
		}
	}

	@OnClick(R.id.divine_head_box)
	public void divineHeadBoxClick() {
		if (getData() == null || getData().getComment() == null || getData().getComment().size() == 0) {
			return;
		}
		UrlSchemeProxy.userHome(context).userId(getData().getComment().get(0).getUser().getId()).go();
	}

	@OnClick(R.id.divine_mask_view)
	public void divineMaskViewClick() {
		// Tapping the "more pictures" mask opens the post, the same as tapping the row.
		itemClick();
	}

	@OnClick(R.id.location_box)
	public void locationBoxClick() {
		Intent intent = new Intent(context, ChatMapActivity.class);
		// The stored coordinates are converted to doubles and shown read-only on the map screen.
		intent.putExtra("latitude",SafeJsonUtil.getDouble(getData().getLat()));
		intent.putExtra("longitude",SafeJsonUtil.getDouble(getData().getLng()));
		intent.putExtra("title", getData().getLocation());
		intent.putExtra("isWatching", true);
		context.startActivity(intent);
	}

	int width;
	@Override
	@OnClick({R.id.comment_more,R.id.content_more})
	public void onClick(View v){
		int id = v.getId();
		switch (id){
			case R.id.content_more:
				// Flipping readAll and redrawing makes the posted layout check choose 100 or 6 max
				// lines.
				getData().setReadAll(!getData().isReadAll());
				notifyChange();
				break;
			case R.id.comment_more:
				if (getData() == null) {
					return;
				}
				// Opens the post detail screen scrolled to its comments.
				UrlSchemeProxy.showView(context).id(getData().getId()).jumpToComment("jump").go();
				break;
		}
	}

	@OnClick(R.id.comment)
	public void commentClick() {
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {

				Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
				intent.putExtra("uploadType", "1");
				CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
					@Override
					public void onCommentSuccess(String content, String pics, String users, int mediatype, RichContent.Pic pic) {
						// The comment is added to the list and the counts are updated before the
						// request is sent, so the row changes even if the post later fails.
						UserPreference user = Ioc.get(UserPreference.class);
						List<Comment> commentlist = getData().getCommentList();
						Comment comment = new Comment();
						comment.setName(user.getName());
						StringBuilder stringBuilder = new StringBuilder(content);
						if (mediatype == 2 && pic != null) {
							stringBuilder.append("［视频］");
						} else if (mediatype == 1 && !TextUtils.isEmpty(pics)) {
							stringBuilder.append("［图片］");
						}
						comment.setContent(stringBuilder.toString());
						comment.setUserId(user.getUserId());
						commentlist.add(comment);
						getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);
						getData().setHasMoreComment(commentlist.size() > 5);
						notifyChange();
						// This path always sends the pics value, overwrites it with the thumbnail
						// id for videos, and adds the shared parameters from netParams.
						Net netWork = Net.url("http://app.site.example/mag/circle/v2/show/contentAddComment");
						netWork.param("content", content);
						netWork.param("content_id", getData().getId());
						netWork.param("pics", pics);
						if (mediatype == 2 && pic != null) {
							netWork.param("video", pic.videoAid);
							netWork.param("pics", pic.thumbAid);
						}
						if (!TextUtils.isEmpty(users)) {
							netWork.param("users", users);
						}
						netParams.setNetParams(netWork);
						netWork.post(new Task<Result>() {
							@Override
							public void onResult(Result result) {
								// Only the cached draft is cleared on success; the list was
								// already updated.
								if (result.success()) {
									CacheUtils.putString(context, CacheUtils.commentKey, "");
									CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
								}
							}
						});
					}
				};
				intent.putExtra("picupload", "open");
				Ioc.getCurrentActivity().startActivity(intent);
				Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});

	}

	@OnClick(R.id.view_share)
	public void setShare(View v) {
		// Does nothing when there is no share data or no activity.
		if (shareInfos == null || shareInfos.isEmpty() || activity == null) {
			return;
		}
		Share share = new Share();
		share.platforms = "ALL";
		share.pic = shareInfos.get(0).getPicurl();
		share.type = 0;
		share.url = shareInfos.get(0).getLinkurl();
		share.description = shareInfos.get(0).getDes();
		share.title = shareInfos.get(0).getTitle();
		share.shareType =share.shareChat;
		share.typeText = "";
		// The in-app chat share link points at this post's showView scheme URL with its id.
		share.toChatUrl = UrlScheme.appcode + "://showView?id=" + getData().getId();

		// The share panel also receives the post id and the red-packet data.
		ShareConfig shareConfig = ShareConfig.newBuilder(activity).setShare(share).setType(1).setTypeValue(getData().getId() + "").setRedPacket(getData().getRed_packet()).appendPlatItems(ShareConfig.plats).build();
		new ShareDynamicPopWindow(activity, shareConfig).show(activity);
	}

	@OnClick(R.id.zan)
	public void zanClick() {
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				// Reads the state from showItemV, the last bound item, to pick the cancel or add
				// endpoint.
				Net netWork = Net.url(showItemV.isApplaud() ? "http://app.site.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.site.example/mag/circle/v1/show/contentAddApplaud");
				netWork.param("content_id", getData().getId());
				netWork.showProgress(false);
				netWork.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// When the request returns, the count changes by plus or minus one against
						// the earlier state, the user's own entry is added to or removed from the
						// applaud list, and the icon updates at once before the redraw.
						boolean preApplaud = showItemV.isApplaud();
						getData().setApplaudCount(showItemV.getApplaudCount() + (preApplaud ? -1 : 1));
						if (preApplaud) {
							getData().cancelMyApplaud();
							zanPic.setImageResource(R.drawable.list_weibo_icon_praise_n);
							getData().setApplaud(false);
						} else {
							getData().addMyApplaud();
							zanPic.setImageResource(R.drawable.list_weibo_icon_praise_f);
							getData().setApplaud(true);
						}
						notifyChange();
					}
				});
			}
		});

	}

	@OnClick({R.id.item_view,R.id.video_play,R.id.long_content_box})
	public void itemClick() {
		if(getData() == null){
			return;
		}
		// Posts with no text are recorded under a video or picture marker, chosen by whether the
		// first picture carries a video thumbnail; posts with no text and no pictures are recorded
		// with an empty label.
		String content = getData().getContent();
		if (TextUtils.isEmpty(content)) {
			if (getData().getPics() != null && getData().getPics().size() > 0) {
				if (!TextUtils.isEmpty(getData().getPics().get(0).getVideoThumbnail())) {
					content = "［视频］";
				} else {
					content = "［图片］";
				}
			} else {
				content = "";
			}
		}
		BrowseRecords.browseRecords(content, UrlScheme.appcode + "://showView?id=" + getData().getId());
		UrlSchemeProxy.showView(context).id(getData().getId()).go();
	}

	@OnClick(R.id.applauds)
	public void applaudsClick() {
		ShowItem showItem  = getData();
		if(showItem == null){
			return;
		}
		// The post id is passed as circle_id to the screen that lists applauding members.
		UrlSchemeProxy.praiseMember(context).circle_id(showItem.getId()).go();
	}

	/*
	 *操作Toast提示
	 *@param text 提示内容
	 */
	public void showToast(String text) {
		IDialog iDialog = Ioc.get(IDialog.class);
		iDialog.showToastShort(context,text);
	}

	/**
	 * Marks animated images: when Fresco delivers a final image that is animatable, a GIF badge is
	 * drawn over the view. The other callbacks do nothing.
	 */
	class GifControllerListener implements ControllerListener {
		SimpleDraweeView draweeView;

		public GifControllerListener(SimpleDraweeView imageRect) {
			this.draweeView = imageRect;
		}

		@Override
		public void onSubmit(String id, Object callerContext) {

		}

		@Override
		public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
			if (animatable != null) {
				draweeView.getHierarchy().setControllerOverlay(context.getResources().getDrawable(R.drawable.gif));
			}
		}

		@Override
		public void onIntermediateImageSet(String id, Object imageInfo) {

		}

		@Override
		public void onIntermediateImageFailed(String id, Throwable throwable) {

		}

		@Override
		public void onFailure(String id, Throwable throwable) {

		}

		@Override
		public void onRelease(String id) {

		}
	}
	/**
	 * Keeps vote results in the list current while the host is visible: it registers on resume and
	 * unregisters on stop, both under this class's simple name.
	 */
	public class VoteObserver implements LifecycleObserver {
		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume(){
			if(bus!=null){
				bus.registerListener("update_vote",getClass().getSimpleName(), new OnEventListener() {
					@Override
					public boolean doInUI(Event event) {
						try {
							// Returns without changes when no row has been bound yet or the event
							// has no parameters.
							if(adapter==null||event.getParams().length==0){
								return super.doInUI(event);
							}
							// The first parameter is the updated vote; the first list item whose
							// vote has the same content id takes it, and the adapter redraws.
							VoteListItem updateItem = (VoteListItem) event.getParams()[0];
							List values = adapter.getValues();
 							for (int i = 0; i < values.size(); i++) {
								ShowItem showItem = (ShowItem) ((TypeBean) values.get(i)).getData();
								VoteListItem voteListItem = showItem.getVoteContent();
								if (voteListItem != null &&updateItem!=null && updateItem.getContentId().equals(voteListItem.getContentId())) {
									showItem.setVoteContent(updateItem);
									adapter.notifyDataSetChanged();
									break;
								}
							}
						}catch (Exception e){
						}

						return super.doInUI(event);
					}
				});
			}
		}
		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		public void onStop(){
			if(bus!=null){
				bus.unregisterListener("update_vote",getClass().getSimpleName());
			}
		}
	}

	/**
	 * A field initializer, so it is set before the constructor body runs and is already available
	 * when the observer registers.
	 */
	EventBus bus = Ioc.get(EventBus.class);
	NetParams netParams;
	/**
	 * Makes only the links inside a TextView tappable. It turns the touch point into a character
	 * offset and looks for a ClickableSpan there. Presses and releases on a link are consumed, and
	 * the link fires on release. Any other touch returns false, so the normal row click still
	 * works.
	 */
	public class LinkMovementMethodOverride implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView widget = (TextView) v;
			Object text = widget.getText();
			if (text instanceof Spanned) {
				Spanned buffer = (Spanned) text;
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Removes padding and adds scroll offset so the coordinates are relative to
					// the laid-out text, as getLineForVertical and getOffsetForHorizontal expect.
					x = x - widget.getTotalPaddingLeft();
					y = y - widget.getTotalPaddingTop();

					x = x + widget.getScrollX();
					y = y + widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					// Only the span at that exact character is checked, and when several spans
					// overlap there, only the first one is used.
					ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
					if (link.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							link[0].onClick(widget);
						}
						return true;
					}
				}
			}
			return false;
		}
	}

}
