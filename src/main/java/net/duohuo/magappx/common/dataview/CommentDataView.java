/*
 * Binds one Comment model to a list row that shows the author, certification text, pictures or a
 * video thumbnail, the applaud state, a quoted reply, the content, the time and up to two nested
 * replies. Taps either open a thread detail screen or the shared comment composer. Network calls
 * for applaud, set or cancel divine, limit-hot, delete and report then update the model in place
 * or refresh the owning adapter. The endpoint and the menu items depend on which Activity hosts
 * the row, checked with instanceof. State is shared through adapter keys ("commenttag",
 * "is_open_comment_lzl", "listView", "isDelete"), the static callback on CommonCommentActivity,
 * and the touch coordinates that the touch listener writes and the long-press copy popup reads.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity;
import net.duohuo.magappx.circle.show.ShowCommentDetailActivity;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.util.TextHomeClickableSpan;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.picspecial.PhotosActivity;
import net.duohuo.magappx.video.VideoDetailActivity;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

/**
 * One instance owns one inflated row, and bindView may run again on the same row, so bindView
 * resets each visibility from the current data.
 */
public class CommentDataView extends DataView<Comment> {

	@BindView(R.id.item_view)@ClickAlpha
	View itemV;
	@BindColor(R.color.link)
	int link;
	@BindColor(R.color.grey_light)
	int grey;
	@BindView(R.id.reply_info)
	TextView replyInfoV;
	@BindView(net.duohuo.core.R.id.content)
	TextView contentV;
	@BindView(butterknife.R.id.time)
	TextView timeV;
	@BindView(R.id.applauds_count)
	TextView applaudsCountV;
	@BindView(R.id.applauds_icon)
	ImageView applaudsIconV;
	@BindView(R.id.more)
	ImageView moreV;

	@BindView(R.id.reply_box)
	LinearLayout replyBoxV;
	@BindView(R.id.cert_des)
	TextView certDesV;

	@BindView(R.id.reply_lzl_box)
	View replyLzlBox;
	/**
	 * Only two nested reply lines exist, so bindView caps the replies it shows at 2 to match this
	 * array.
	 */
	@BindViews({R.id.reply_lzl_first, R.id.reply_lzl_second})
	TextView[] replyLzLs;
	@BindView(R.id.reply_more)
	View replyMoreV;
	@BindView(R.id.reply_content)
	TextView replyContentV;
	@BindView(R.id.icon_divine)
	ImageView iconDivineV;


	/**
	 * These child views are bound to sub-containers of the inflated layout in the constructor, and
	 * bindView feeds them the comment's user and pictures.
	 */
	HeadDataView headDataView;
	UserNameDataView nameDataView;
	PicBoxDataView picBoxDataView;
	/**
	 * Holds the same context given to the constructor; the copy popup is built with it.
	 */
	Context mContext;
	/**
	 * Applied to the new-comment request in toComment just before it is posted.
	 */
	NetParams netParams;

	/**
	 * Read from the adapter in bindView; itemClick uses it to pick between detail screen and
	 * composer, and the post-comment callback uses it to pick nested reply or appended row.
	 */
	private boolean openLzl;

	/**
	 * Inflates with a null parent and wires the child data views to sub-containers of that layout
	 * before any bindView call.
	 */
	public CommentDataView(Context context) {
		super(context);
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.data_view_comment, null);
		setView(view);
		netParams = new NetParams(context);
		headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
		nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
		picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
		// The picture box gets the screen width minus 110dp, e.g. 1080px at density 3 leaves 1080
		// - 330 = 750px.
		picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
		// Cached once here; the action sheet reads its isManage flag and disposeComment reads its
		// name.
		preference = Ioc.get(UserPreference.class);
	}


	/**
	 * Last touch position in the touched view's coordinates; the touch listener writes it and the
	 * long-press popup is placed at it.
	 */
	int x, y;

	// Remembers the touch position for the copy popup and lets clickable spans receive taps
	public class LinkMovementMethodOverride implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stored before any span handling, so a later long press has the position of the
			// finger.
			CommentDataView.this.x = (int) event.getX();
			CommentDataView.this.y = (int) event.getY();
			TextView widget = (TextView) v;
			Object text = widget.getText();
			if (text instanceof Spanned) {
				Spanned buffer = (Spanned) text;
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
					// Moves the touch from view coordinates into text layout coordinates by
					// removing padding and adding scroll, e.g. x 100 with 16px padding and no
					// scroll gives 84.
					int x = (int) event.getX();
					int y = (int) event.getY();
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();
					x += widget.getScrollX();
					y += widget.getScrollY();
					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);
					// A zero-length range at the touched offset returns the clickable spans that
					// cover that character.
					ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
					// Returning true skips the TextView's own touch handling, so a tap on a link
					// fires only the span, and only on UP, not the row click or long press.
					if (link.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							link[0].onClick(widget);
						}
						return true;
					}
				}
			}
			// Touches off any link fall through to the TextView, so its click, long-press copy and
			// movement method still work.
			return false;
		}
	}

	@Override
	public void bindView(Comment data) {

		getData().setClick(false);

		if (data == null) {
			return;
		}

		// The host flag is set only when the row has an adapter: it is true when the cached
		// "ISHOUSE" id equals the commenter's id, and it is forced false inside
		// VideoDetailActivity.
		if (getAdapter() != null && data.getUser() != null) {
			boolean ishouse = CacheUtils.getInt(context, "ISHOUSE") == data.getUser().getId();
			if (context instanceof VideoDetailActivity) {
				data.getUser().setHouser(false);
			} else {
				data.getUser().setHouser(ishouse);
			}
		}

		// The certification line shows only when there is a user, the show flag parses as true and
		// the text is non-empty.
		if(data.getUser() != null && SafeJsonUtil.getBoolean(data.getUser().getShowCertInfo()) && !TextUtils.isEmpty(data.getUser().getCertDes())){
			certDesV.setText(data.getUser().getCertDes());
			certDesV.setVisibility(View.VISIBLE);
		}else{
			certDesV.setVisibility(View.GONE);
		}

		//这里是头像
		headDataView.setData(data.getUser());
		//用户名
		nameDataView.setData(data.getUser());


		//视频评论的单独处理
		if(!TextUtils.isEmpty(data.video_url)){
			List<Pic> pics = data.getPic_arr();
			if(pics != null && pics.size() > 0){
				pics.get(0).setVideoThumbnail(data.video_url);
				data.setPic_arr(pics);
			}
		}//这里是图片
		picBoxDataView.setData(data.getPic_arr());
		// A positive count shows the number, e.g. 3 shows "3"; zero or less shows a fixed label.
		applaudsCountV.setText(data.getApplaudCount() > 0 ? data.getApplaudCount() + "" : "赞");
		applaudsIconV.setImageResource(data.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
		applaudsCountV.setTextColor(data.isApplaud() ? link : grey);

		// The quoted reply text is set even when the box is hidden, because the visibility depends
		// only on the reply info.
		replyBoxV.setVisibility(!TextUtils.isEmpty(data.getReplyInfo()) ? View.VISIBLE : View.GONE);
		replyInfoV.setText(TextFaceUtil.parseFaceLink(data.getReplyInfo() + "：" + data.getReplyContent(), false));
		contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
		contentV.setText(TextFaceUtil.parseFaceLink(data.getContent(), true));
		// Links in the content use LinkMovementMethod, and the override listener records the touch
		// and dispatches span taps; links are added and underlines stripped after the text is set.
		contentV.setMovementMethod(LinkMovementMethod.getInstance());
		contentV.setOnTouchListener(new LinkMovementMethodOverride());
		TextFaceUtil.addLinks(contentV);
		TextFaceUtil.stripUnderlines(contentV);

		// The copy long press is registered only when the displayed content is non-empty.
		if(!TextUtils.isEmpty(contentV.getText().toString())){
			contentV.setOnLongClickListener(onLongClickListener);
		}

		timeV.setText(data.getCreateTimeStr());

		if (getAdapter() != null) {
			// Nested replies are on only when the adapter value is exactly "1"; without an
			// adapter, the value from the previous bind is kept.
			openLzl = "1".equals(getAdapter().get("is_open_comment_lzl"));
		}

		// The box needs at least one reply item, while the "more" link depends on the server's
		// reply count being over 2, not on the list size.
		replyLzlBox.setVisibility(openLzl && data.getReply_item() != null && data.getReply_item().size() > 0 ? View.VISIBLE : View.GONE);
		replyMoreV.setVisibility(openLzl && data.getReply_item() != null && data.getReplyCount() > 2 ? View.VISIBLE : View.GONE);
		if(data.getReply_item() != null && data.getReply_item().size() > 0 && openLzl){
			int replyLen = data.getReply_item().size() > 2 ? 2 : data.getReply_item().size() ;
			for(int i = 0; i< replyLen; i++){
				replyLzLs[i].setVisibility(View.VISIBLE);
				Comment.ReplyItem reply = data.getReply_item().get(i);

				// The author name length sets where the first span ends and where the second one
				// starts; it is 0 when the name is missing.
				int user = TextUtils.isEmpty(reply.getName()) ? 0 : reply.getName().length();
				// The text is built as name, a two-character reply word, "@", target name, a
				// full-width colon, then the content.
				CharSequence replayC = TextFaceUtil.parseFaceLink(new StringBuilder(TextUtils.isEmpty(reply.getName()) ? "" : reply.getName())
						.append("回复")
						.append("@").append(reply.getReply_name())
						.append("：").append(reply.getContent()).toString(), true);


				SpannableString spannableString = new SpannableString(replayC);
				if (!TextUtils.isEmpty(reply.getName())) {
					// The author span covers [0, user) and opens that author's page by user id.
					spannableString.setSpan(new TextHomeClickableSpan(context, reply.getUser_id()), 0, user, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				if (!TextUtils.isEmpty(reply.getReply_name())) {
					// The target span starts at the "@" and ends after the target name, e.g. name
					// "Ann" and target "Bo" give 3+2=5 to 3+3+2=8, covering "@Bo".
					spannableString.setSpan(new TextHomeClickableSpan(context, reply.getReply_id()), user + 2, user + 3 + reply.getReply_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				replyLzLs[i].setText(spannableString);
				replyLzLs[i].setMovementMethod(LinkMovementMethod.getInstance());
				replyLzLs[i].setOnTouchListener(new LinkMovementMethodOverride());
				// Taps outside the two spans open the thread through itemClick.
				replyLzLs[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						itemClick();
					}
				});
			}

			// Hides the second line when only one reply is shown, so a recycled row drops a stale
			// reply.
			for(int i = replyLen; i< replyLzLs.length; i++){
				replyLzLs[i].setVisibility(View.GONE);
			}

		}

		iconDivineV.setVisibility(!data.isDivinity() ? View.GONE : View.VISIBLE);
	}

	/**
	 * With nested replies on and a host of show, video-play, video-detail or photos, opens the
	 * thread screen with the whole comment as JSON; detailType is "1" for video detail, "2" for
	 * photos and absent otherwise. Other cases fall back to the composer.
	 */
	@OnClick({R.id.reply_more,R.id.reply_box})
	public void itemClick() {
		if(openLzl && (context instanceof ShowDetailActivity || context instanceof VideoPlayActivity
				|| context instanceof VideoDetailActivity || context instanceof PhotosActivity)){
			Intent intent = new Intent(getContext(), ShowCommentDetailActivity.class);
			Comment comment = getData();
			intent.putExtra("headComment", JSON.toJSONString(getData()));
			if(context instanceof VideoDetailActivity){
				intent.putExtra("detailType","1");
			}

			if(context instanceof PhotosActivity){
				intent.putExtra("detailType","2");
			}

			((Activity) getContext()).startActivity(intent);
		}else {
			replyClick();
		}
	}

	/**
	 * afterLogin runs the callback only once the user is logged in, and the data is read again at
	 * that moment, so a row rebound meanwhile answers its current comment.
	 */
	@OnClick({R.id.reply_text,R.id.item_view})
	public void replyClick() {
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				Comment comment = getData();
				if (comment != null) {
					toComment(comment);
				}
			}
		});

	}

	/**
	 * The URLs come from a CommentInfo stored under "commenttag", first on this view and then on
	 * the adapter; the current isApplaud picks the cancel URL over the add URL.
	 */
	@OnClick({R.id.applauds_icon, R.id.applauds_count})
	public void onZan() {
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				CommentInfo info = (CommentInfo) get("commenttag");
				if (info == null && getAdapter() == null) { // 这些因为不固定所以不能写死传过来
					return;
				}
				if (info == null && getAdapter() != null) {
					info = (CommentInfo) getAdapter().get("commenttag");
				}

				String actionUrl = !getData().isApplaud ? info.getCommentApplaudAddUrl() : info.getCommentApplaudCancelUrl();

				Net.url(actionUrl).param("content_id", getData().getContentId()).
						param("comment_id", getData().getId())
						.post(new Task<Result>() {
							@Override
							public void onResult(Result result) {
								// The count moves one step against the old flag, e.g. applauded
								// with 5 becomes 4 and unapplauded; notifyChange then re-binds the
								// row.
								if (getData().isApplaud) {
									getData().setApplaudCount(getData().getApplaudCount() - 1);
								} else {
									getData().setApplaudCount(getData().getApplaudCount() + 1);
								}
								getData().isApplaud = !getData().isApplaud;
								notifyChange();

							}
						});
			}
		});
	}

	/**
	 * Shows the action sheet only for a comment with a user and only in the five host activities
	 * listed below; in other hosts the tap does nothing.
	 */
	@OnClick(R.id.more)
	public void onClick(View m) {
		UserApi.afterLogin((Activity)context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				Comment clockComment = getData();
				if (clockComment == null || clockComment.getUser() == null) {
					return;
				}

				ActionSheet sheet = new ActionSheet(context);
				// Compares the logged-in user id with the author id; only the author gets the
				// delete item.
				isSelf = Ioc.get(UserPreference.class).getUserId() == clockComment.getUser().getId();
				List<ActionItem> actions = new ArrayList<ActionItem>();
		        if(context instanceof ShowDetailActivity || context instanceof ClockInContentDetailActivity || context instanceof VideoPlayActivity
						|| context instanceof VideoDetailActivity || context instanceof PhotosActivity){

		        	if (preference.isManage){
						ActionItem menuManage = new ActionItem();
						menuManage.setName("管理");
						menuManage.setValue("manage");
						actions.add(menuManage);
					}

					ActionItem menuComment = new ActionItem();
					menuComment.setName("评论");
					menuComment.setValue("comment");
					actions.add(menuComment);
					ActionItem menuReport = new ActionItem();
					menuReport.setName("举报");
					menuReport.setValue("report");
					actions.add(menuReport);
					if (isSelf) {
						ActionItem menuDelete = new ActionItem();
						menuDelete.setName("删除");
						menuDelete.setValue("delete");
						actions.add(menuDelete);
					}

					// Divine and limit-hot items appear only for managers, and only when the host
					// is ShowDetailActivity or VideoPlayActivity.
					boolean disableDivine = context instanceof ClockInContentDetailActivity
							|| context instanceof VideoDetailActivity || context instanceof PhotosActivity;
					if(preference.isManage && !disableDivine){
						ActionItem menuSetDivine = new ActionItem();
						// The label and value follow the current divinity, so one item toggles it
						// either way.
						if(clockComment.isDivinity()){
							menuSetDivine.setName("取消神评");
							menuSetDivine.setValue("canceldivine");
						}else{
							menuSetDivine.setName("设为神评");
							menuSetDivine.setValue("setdivine");
						}

						actions.add(menuSetDivine);
					}

					if(!disableDivine && preference.isManage){
						ActionItem limitHotCommit = new ActionItem();
						limitHotCommit.setName("限制热评");
						limitHotCommit.setValue("limitHotCommit");
						actions.add(limitHotCommit);
					}


					sheet.setListItems(actions);
					sheet.show((Activity) context);
					sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>() {
						@Override
						public void onAction(ActionItem data) {
							// Dispatches on the value string each ActionItem was given above;
							// unknown values do nothing.
							switch (data.getValue()) {
							case "manage":
								ManageComp.manageComment(context, getData().getContentId(), getData().getId()+"");
								break;
							case "comment":
								toComment(clockComment);
								break;
							case "setdivine":
								setDivine(clockComment);
								break;
							case "canceldivine":
								cancelDivine(clockComment);
								break;
							case "delete":
								Ioc.get(IDialog.class).showDialog(context,
										"提示", "确定删除？", new DialogCallBack() {
											@Override
											public void onClick(int which) {
												// Only a callback value of -1 deletes; any other
												// value leaves the comment.
												if (which == -1) {
													toDeleteComment(clockComment);
												}
											}
										}).show();
								break;
							case "report":
								// Report type follows the host: show and video-play use the share
								// report, video detail and photos have their own, and any other
								// host, in practice clock-in, uses the clock-in report.
								if(context instanceof  ShowDetailActivity || context instanceof VideoPlayActivity){
									new ReportComp(context, clockComment.getUser().getId()+"").reportWshareComment(clockComment.contentId,clockComment.getId()+"");
								}else if(context instanceof  VideoDetailActivity){
									new ReportComp(context, clockComment.getUser().getId()+"").reportVideoComment(clockComment.contentId,clockComment.getId()+"");
								}else if (context instanceof PhotosActivity){
									new ReportComp(context, clockComment.getUser().getId()+"").reportGalleryComment(clockComment.contentId,clockComment.getId()+"");
								}else {
									new ReportComp(context, clockComment.getUser().getId()+"").reportClokinComment(clockComment.contentId,clockComment.getId()+"");
								}
								break;
							case "limitHotCommit":
								toLimitCommentHot(clockComment);
								break;
							default:
								break;
							}
						}

					});
				}

			}
		});
	}


	/**
	 * Set in the constructor before any click handler can read it.
	 */
	UserPreference preference;
	private boolean isSelf;
	/**
	 * Posts the content and comment ids, then refreshes the adapter on any result when it is a
	 * DataPageAdapter so the list reloads the new divinity.
	 */
	private void setDivine(Comment clockComment) {
		Net net = Net.url(API.Show.setDivinityComment);
		net.param("content_id",clockComment.getContentId()).param("comment_id",clockComment.getId()).post(new Task() {
			@Override
			public void onResult(Object t) {
				if(getAdapter() != null && (getAdapter() instanceof DataPageAdapter)){
					((DataPageAdapter) getAdapter()).refresh();
				}
			}
		});
	}

	/**
	 * Mirrors setDivine with the cancel endpoint and the same refresh.
	 */
	private void cancelDivine(Comment clockComment) {
		Net net = Net.url(API.Show.cancelDivinityComment);
		net.param("content_id",clockComment.getContentId()).param("comment_id",clockComment.getId()).post(new Task() {
			@Override
			public void onResult(Object t) {
				if(getAdapter() != null && (getAdapter() instanceof DataPageAdapter)){
					((DataPageAdapter) getAdapter()).refresh();
				}
			}
		});
	}

	/**
	 * Same request shape and refresh as setDivine, against the limit-hot endpoint.
	 */
	private void toLimitCommentHot(Comment comment) {
		Net net = Net.url(API.Show.limitCommentHot);
		net.param("content_id",comment.getContentId()).param("comment_id",comment.getId()).post(new Task() {
			@Override
			public void onResult(Object t) {
				if(getAdapter() != null && (getAdapter() instanceof DataPageAdapter)){
					((DataPageAdapter) getAdapter()).refresh();
				}
			}
		});
	}

	/**
	 * The delete endpoint follows the host activity; any other host returns without a request, and
	 * the list refreshes only when the result reports success.
	 */
	private void toDeleteComment(Comment clockComment) {
		Net net = null;
		if(context instanceof ShowDetailActivity || context instanceof VideoPlayActivity){
			net = Net.url("https://app.community.example/mag/circle/v1/Show/commentDelete");
		}else if(context instanceof ClockInContentDetailActivity){
			net = Net.url("https://app.community.example/mag/circle/v1/PunchCard/commentDelete");
		}else if(context instanceof VideoDetailActivity){
			net = Net.url(API.Video.deleteComment);
		}else if(context instanceof PhotosActivity){
			net = Net.url(API.Gallery.deleteComment);
		}else{
			return;
		}
		net.param("content_id", clockComment.getContentId())
				.param("comment_id", clockComment.getId())
				.post(new Task<Result>() {
					@Override
					public void onResult(Result r) {
						if (r.success()) {
							toRefresh(r);
						}
					}
				});

	}

	/**
	 * Casts the adapter to DataPageAdapter, marks "isDelete" as "1", hides its progress and
	 * reloads the list.
	 */
	private void toRefresh(Result r) {
		DataPageAdapter adapter = (DataPageAdapter) getAdapter();

		if (adapter != null) {
			adapter.set("isDelete", "1");
			adapter.hideProgress();
			adapter.refresh();
		}
	}

	/**
	 * Opens the shared composer aimed at this comment's author; picture upload is turned on for
	 * every host except clock-in, and "uploadType" is always "1".
	 */
	public void toComment(Comment comment) {
		Intent intent = new Intent(Ioc.getCurrentActivity(),
				CommonCommentActivity.class);
		if(context instanceof ShowDetailActivity || context instanceof VideoPlayActivity
				|| context instanceof VideoDetailActivity || context instanceof PhotosActivity){
			intent.putExtra("picupload", "open");
		}
		if (comment.getUser() != null) {
			intent.putExtra("toUserName", comment.getUser().getName());
			intent.putExtra("toUserId", comment.getUser().getId());
		}
		intent.putExtra("uploadType", "1");

		// The callback lives in a static field, so only the most recent toComment call receives
		// the composer's result.
		CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {

			@Override
			public void onCommentSuccess(String content, String pics, String userIds, int type, RichContent.Pic pic) {
				Net net = null;
				UserPreference preference = Ioc.get(UserPreference.class);
				// Endpoint choice matches toDeleteComment; for an unsupported host the result is
				// dropped.
				if(context instanceof ShowDetailActivity || context instanceof VideoPlayActivity){
			        net = Net.url("https://app.community.example/mag/circle/v2/show/contentAddComment");
					// The auth parameter is added only when the partner key string resource is
					// non-empty.
					if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))){
						net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
					}

				}else if(context instanceof ClockInContentDetailActivity){
			        net = Net.url("https://app.community.example/mag/circle/v1/PunchCard/contentAddComment");
				}else if(context instanceof VideoDetailActivity){
					net = Net.url(API.Video.contentAddComment);
				}else if(context instanceof PhotosActivity){
					net = Net.url(API.Gallery.contentAddComment);
				}else{
					return;
				}

				net.param("content", content)
						.param("content_id", comment.getContentId())
						.param("comment_id", comment.getId());
				if(!TextUtils.isEmpty(userIds)){
					net.param("users", userIds);
				}
				// Type 1 sends picture ids; type 2 with a pic sends the video id and its thumbnail
				// id as "pics".
				if(type == 1){
					net.param("pics", pics);
				}
				if(type == 2 && pic != null){
                    net.param("video", pic.videoAid);
                    net.param("pics",pic.thumbAid);
                }
				// Common parameters are applied last, after all comment fields are set.
				netParams.setNetParams(net);

				net.post(new Task<Result>() {
					@Override
					public void onResult(Result r) {
						if (r.success()) {
							// On success, clears the cached draft and resets the cached @-user
							// list to an empty JSON array before using the returned comment.
							CacheUtils.putString(context, CacheUtils.commentKey, "");
							CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
							Comment comment = SafeJsonUtil.parseBean(r.json().getString("comment"), Comment.class);
							// With nested replies on, the new reply goes into this comment's reply
							// list; otherwise it is appended to the adapter and the list scrolls
							// after 100ms so the new row is laid out first.
							if(openLzl){
								disposeComment(comment);
							}else if (getAdapter() != null) {
								getAdapter().add(comment);
								getAdapter().notifyDataSetChanged();

								final ListView listView = (ListView) getAdapter().get("listView");
								if(listView != null){
									listView.postDelayed(new Runnable() {
										@Override
										public void run() {
											listView.smoothScrollToPosition(listView.getBottom());

										}
									}, 100);
								}

							}
						}
					}
				});
			}

		};

		Ioc.getCurrentActivity().startActivity(intent);
		Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

	}

	/**
	 * Ignores a null comment; otherwise builds a reply item from the logged-in user's name and the
	 * returned target, adds a video or picture marker to the content, and re-binds.
	 */
	public void disposeComment(Comment comment) {
		if(comment == null){
			return;
		}
		List<Comment.ReplyItem> replyList = getData().getReply_item();
		if(replyList == null){
			replyList = new ArrayList<>();
		}
		Comment.ReplyItem replyItem = new Comment.ReplyItem();
		replyItem.setName(preference.name);
		replyItem.setReply_name(comment.reply_user_name);
		replyItem.setReply_id(comment.to_user_id);
		StringBuilder contentString = new StringBuilder(comment.getContent());
		// A video marker takes precedence; the picture marker needs a positive count and a
		// non-empty picture list.
		if(!TextUtils.isEmpty(comment.video_url)){
			contentString.append("[视频]");
		}else if(comment.getPicCount() > 0 && comment.getPic_arr() != null && comment.getPic_arr().size() > 0){
			contentString.append("[图片]");
		}
		replyItem.setContent(contentString.toString());
		// Inserting at index 0 puts the new reply first among the at most two lines bindView
		// shows.
		replyList.add(0, replyItem);
		getData().setReply_item(replyList);

		notifyChange();
	}

	/**
	 * Copies the content as it reads at press time, trimmed, through a popup placed at the last
	 * recorded touch point.
	 */
	View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			String textC = contentV.getText().toString();
			final CoupPopWin win = new CoupPopWin(mContext, x, y);
			win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
				@Override
				public void onClic() {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

					cmb.setPrimaryClip(ClipData.newPlainText(null, textC.trim()));
					showToast("复制成功");
					win.dismiss();
				}
			});

			win.show(v);
			return false;
		}
	};

	/**
	 * Short toast through the injected IDialog.
	 */
	private void showToast(String message) {
		Ioc.get(IDialog.class).showToastShort(context, message);
	}


	/**
	 * Key used to find the CommentInfo that holds the applaud URLs, on this view or on its
	 * adapter.
	 */
	public static final String commenttag = "commenttag";
}
