/*
 * Renders one comment row, or a header when the adapter's headview flag is "1", and handles every
 * action on that comment. bindView fills the author views, text, pictures, applaud state, reply
 * box and badge, and takes a CommentInfo from the adapter under commenttag; that object supplies
 * the applaud, delete and reply URLs used later. Clicks first pass through UserApi.afterLogin and
 * then open the composer, flip the applaud state, or open an action sheet whose entries depend on
 * manager rights, ownership and detailType. Server-side changes refresh the DataPageAdapter. The
 * touch listener records the last touch point, which the long-press copy popup then uses as its
 * position.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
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

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.CommentDetail;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommentDetailDataView extends DataView<CommentDetail> {
	/**
	 * Adapter key under which the list stores the shared CommentInfo that bindView reads.
	 */
	public static final String commenttag = "commenttag";
	/**
	 * Adapter key whose value "1" makes a successful delete close the activity instead of
	 * refreshing the list.
	 */
	public static String HEADVIEW_KEY = "headview";
	@BindColor(R.color.grey_light) int grey;
	@BindColor(R.color.link)
	int link;
	@BindView(R.id.item_view) @ClickAlpha
	View itemV;
	@BindView(R.id.more)
	ImageView moreV;
	@BindView(net.duohuo.core.R.id.content) TextView contentV;
	@BindView(butterknife.R.id.time)
	TextView timeV;
	@BindView(R.id.applauds_icon) ImageView applaudsIconV;
	@BindView(R.id.applauds_count) TextView applaudsCountV;
	@BindView(R.id.reply_box) LinearLayout replyBoxV;
	@BindView(R.id.reply_content) TextView replyContentV;
	@BindView(R.id.reply_info) TextView replyInfoV;
	@BindViews({R.id.reply_lzl_first, R.id.reply_lzl_second})
	TextView[] replyLzLs;
	@BindView(R.id.reply_lzl_box)
	View replyLzlBox;
	@BindView(R.id.icon_divine) ImageView iconDivineV;
	@BindView(R.id.cert_des) TextView certDesV;
	HeadDataView headDataView;
	UserNameDataView nameDataView;
	PicBoxDataView picBoxDataView;
	private boolean openLzl;
	Context mContext;
	UserPreference preference;
	private boolean isSelf;
	/**
	 * When false, replies posted from this row have their reply info cleared before being added to
	 * the adapter.
	 */
	private boolean replyBoxVisible=true;
	/**
	 * Starts as an empty CommentInfo so the URL getters have an object even before a bind with an
	 * adapter replaces it.
	 */
	CommentInfo commentInfo = new CommentInfo();

	public CommentDetailDataView(Context context) {
		super(context);
		mContext = context;
		// The layout is inflated without a parent, so setView receives the root view, which is
		// sized by whoever attaches it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.data_view_comment, null);
		setView(view);

		// The three child DataViews each wrap one container of the inflated layout and are fed by
		// bindView on every bind.
		headDataView = new HeadDataView(context,
				view.findViewById(R.id.head_box));
		nameDataView = new UserNameDataView(context,
				view.findViewById(R.id.name_box));
		picBoxDataView = new PicBoxDataView(context,
				view.findViewById(R.id.pic_box));
		// The picture grid width is the screen width minus 110dp; for example, 1080px at density 3
		// gives 1080 - 330 = 750px.
		picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));

		// Cached here and reused by the action sheet for the isManage checks.
		preference = Ioc.get(UserPreference.class);
	}

	@Override
	public void bindView(CommentDetail comment) {
		if (comment == null) {
			return;
		}
		// Without an adapter, the house flag is left as it was and the previous commentInfo stays
		// in use.
		if(getAdapter() != null){
			if(comment.getUser() != null) {
				// Marks the author as houser only when the int cached under "ISHOUSE" equals the
				// author's id. The flag is written into the model before the name view is bound.
				boolean isHouse = CacheUtils.getInt(context,"ISHOUSE") == comment.getUser().getId();
				comment.getUser().setHouser(isHouse);
			}
			// An adapter with nothing under commenttag yields null, which is replaced by an empty
			// CommentInfo so later URL lookups don't fail on null.
			commentInfo = (CommentInfo) getAdapter().get(commenttag);
			if(commentInfo == null){
				commentInfo = new CommentInfo();
			}
		}
		timeV.setText(comment.getCreateTimeStr());
		
		// The cert line shows only when the user exists, the show-cert flag parses as true and the
		// description is non-empty; otherwise it is hidden.
		if(comment.getUser() != null && SafeJsonUtil.getBoolean(comment.getUser().getShowCertInfo())
				&& !TextUtils.isEmpty(comment.getUser().getCertDes())){
			certDesV.setText(comment.getUser().getCertDes());
			certDesV.setVisibility(View.VISIBLE);
		} else
			certDesV.setVisibility(View.GONE);
		 	
		headDataView.setData(comment.getUser());
		nameDataView.setData(comment.getUser());
		// With a video URL, the first picture is tagged as the video's thumbnail before the grid
		// is bound. A comment with a video but no pictures shows nothing extra.
		if(!TextUtils.isEmpty(comment.video_url)){
			List<Pic> pic_arr = comment.getPic_arr();
			if(pic_arr != null && pic_arr.size() > 0) {
				pic_arr.get(0).setVideoThumbnail(comment.video_url);
				comment.setPic_arr(pic_arr);
			}
		}
		picBoxDataView.setData(comment.getPic_arr());
		// A positive count is shown as a number, for example 3 shows "3". Zero or a negative count
		// shows the fixed label instead.
		applaudsCountV.setText(comment.getApplaudCount() >0 ? comment.getApplaudCount()+"" : "赞");
		applaudsIconV.setImageResource(comment.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
		applaudsCountV.setTextColor(comment.isApplaud() ? link : grey );
		
		// The box is hidden when reply info is empty, but replyInfoV is still given the joined
		// text, in which a null part becomes the string "null".
		replyBoxV.setVisibility(TextUtils.isEmpty(comment.getReplyInfo()) ? View.GONE:View.VISIBLE);
		replyInfoV.setText(TextFaceUtil.parseFaceLink(comment.getReplyInfo() + "：" + comment.getReplyContent(), false));
		
		contentV.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
		contentV.setText(TextFaceUtil.parseFaceLink(comment.getContent(), true));
		// The movement method lets link spans react. The custom touch listener then runs before
		// the TextView's own touch handling and saves the touch point for the copy popup.
		contentV.setMovementMethod(LinkMovementMethod.getInstance());
		contentV.setOnTouchListener(new LinkMovementMethodOverride());
		// The long-click copy handler is attached only when the parsed content has text.
		if(!TextUtils.isEmpty(contentV.getText().toString())){
			contentV.setOnLongClickListener(onLongClickListener);
		}
		// Link detection and underline removal run after setText, so they act on the face-parsed
		// text that is displayed.
		TextFaceUtil.addLinks(contentV);
		TextFaceUtil.stripUnderlines(contentV);
		iconDivineV.setVisibility(comment.isDivinity() ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Shows a copy popup at the last touch point stored in x and y. Confirming copies the trimmed
	 * content text to the clipboard, shows a toast and closes the popup.
	 */
	View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			 final String textC = contentV.getText().toString();
			 final CoupPopWin win = new CoupPopWin(mContext,x,y);
			 win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
				@Override
				public void onClic() {	
					ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText(null, textC.trim()));
					showToast("复制成功");
					win.dismiss();
				}
			});
			win.show(v);
			return false;
		}
	};
	
	/**
	 * A tap on the row or on its existing-reply area opens the reply composer for this comment,
	 * once the user is logged in.
	 */
	@OnClick({R.id.item_view, R.id.existent_reply})
	public void itemClick(View view) {
		UserApi.afterLogin((Activity) context,new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				CommentDetail c = getData();
                toComment(c);
            }
		});
	}

	/**
	 * Posts to the add URL when the comment is not yet applauded, and to the cancel URL otherwise,
	 * with the content and comment ids.
	 */
	@OnClick({R.id.applauds_icon, R.id.applauds_count})
	public void onZan() {
		UserApi.afterLogin((Activity) context,new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				String editUrl =  (!getData().isApplaud) ? commentInfo.getCommentApplaudAddUrl() : commentInfo.getCommentApplaudCancelUrl();
				Net net = Net.url(editUrl);
				net.param("content_id", getData().getContentId());
				net.param("comment_id", getData().getId());
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// The count is adjusted before the flag is flipped because the branch
						// reads the old flag. For example, count 5 and not applauded becomes 6 and
						// applauded. notifyChange then re-binds to repaint.
						if(getData().isApplaud){
							getData().setApplaudCount(getData().getApplaudCount() - 1);
						} else {
							getData().setApplaudCount(getData().getApplaudCount() + 1);
						} 
						((CommentDetail)getData()).isApplaud = !(((CommentDetail)getData()).isApplaud);
						notifyChange();
					}
				});
            }
		});
	}

	@OnClick(R.id.more)
	public void onClick(View v) {
		UserApi.afterLogin((Activity) context,new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				final CommentDetail comment = getData();
				if (comment == null || comment.getUser() == null) {
					return;
				}
				final ActionSheet actionSheet = new ActionSheet(context);
				int userId = Ioc.get(UserPreference.class).getUserId();
				// Ownership is recomputed each time the sheet opens, against the logged-in user
				// id.
				isSelf = userId == comment.getUser().getId();
				// Items are added in a fixed order: manage, comment, report, delete, divinity
				// toggle, hot limit. A non-manager viewing their own comment gets comment, report
				// and delete.
				List<ActionItem> actionItems = new ArrayList<ActionItem>();
				if (preference.isManage) {
					ActionItem manageItem = new ActionItem();
					manageItem.setName("管理");
					manageItem.setValue("manage");
					actionItems.add(manageItem);
				}
				ActionItem commentItem = new ActionItem();
				commentItem.setName("评论");
				commentItem.setValue("comment");
				actionItems.add(commentItem);

				ActionItem actionItem = new ActionItem();
				actionItem.setName("举报");
				actionItem.setValue("report");
				actionItems.add(actionItem);
				if (isSelf || preference.isManage) {
					ActionItem deleteItem = new ActionItem();
					deleteItem.setName("删除");
					deleteItem.setValue("delete");
					actionItems.add(deleteItem);
				}
				// The divinity toggle appears only for managers and only when the adapter's
				// detailType is "0". Its label and value follow the comment's current divinity
				// state.
				if(preference.isManage && "0".equals(get("detailType"))){
					ActionItem divineItem = new ActionItem();
					if(comment.isDivinity()) {
						divineItem.setName("取消神评");
						divineItem.setValue("canceldivine");
					} else {
						divineItem.setName("设为神评");
						divineItem.setValue("setdivine");
					}
					actionItems.add(divineItem);
				}
				
				if(preference.isManage){
					ActionItem limitItem = new ActionItem();
					limitItem.setName("限制热评");
					limitItem.setValue("limitHotCommit");
					actionItems.add(limitItem);
				}

				actionSheet.setListItems(actionItems);
				actionSheet.show((Activity) context);
				actionSheet
						.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>() {

							@Override
							public void onAction(ActionItem item) {
								// Each item value chosen above maps to one branch. Report picks
								// its endpoint from detailType "0", "1" or "2", and any other
								// value uses the clock-in report.
								switch (item.getValue()) {
								case "manage": 
									{
										String contentId = getData().getContentId();
										String commentId = "" + getData().getId();
										ManageComp.manageComment(context, contentId, commentId);
									}
									break;
								case "comment":
									toComment(comment);
									break;
								case "report":
									if("0".equals(get("detailType")))
										new ReportComp(context, comment.getUser().getId() + "")
												.reportWshareComment(comment.contentId, comment.getId()+ "");
									else if("1".equals(get("detailType")))
										new ReportComp(context, comment.getUser().getId() + "")
												.reportVideoComment(comment.contentId, comment.getId() + "");
									else if("2".equals(get("detailType")))
										new ReportComp(context,
												comment.getUser().getId() + "")
												.reportGalleryComment(comment.contentId, comment.getId() + "");
									else
										new ReportComp(context,
												comment.getUser().getId() + "")
												.reportClokinComment(comment.contentId, comment.getId() + "");
									break;
								case "delete":
									// The comment is deleted only when the positive dialog button
									// is pressed.
									Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack(){
										@Override
										public void onClick(int which) {
											if(DialogInterface.BUTTON_POSITIVE == which){
												toDeleteComment(comment);
											}
										} 
									}).show();
									break;
								case "setdivine":
									setDivine(comment);
									break;
								case "canceldivine":
									cancelDivine(comment);
									break;
								case "limitHotCommit":
									toLimitCommentHot(comment);
								default:
									break;
								}
							}
						});
			}
		});
	}
	
	/**
	 * Marks the comment as divine on the server, then reloads the list so the badge and ordering
	 * come from fresh data. The reload happens only when the adapter is a DataPageAdapter.
	 */
	private void setDivine(CommentDetail comment) {
		Net net = Net.url(API.Show.setDivinityComment);
		net.param("content_id", comment.getContentId());
		net.param("comment_id", comment.getId());
		net.post(new Task() {
			
			@Override
			public void onResult(Object object) {
				if(getAdapter() != null && getAdapter() instanceof DataPageAdapter){
					((DataPageAdapter)getAdapter()).refresh();
				}
			}
		});
	}
	
	/**
	 * Mirror of setDivine, using the cancel endpoint with the same parameters and the same list
	 * reload.
	 */
	private void cancelDivine(CommentDetail comment) {
		Net net = Net.url(API.Show.cancelDivinityComment);
		net.param("content_id", comment.getContentId());
		net.param("comment_id", comment.getId());
		net.post(new Task() {
			
			@Override
			public void onResult(Object object) {
				if(getAdapter() != null && getAdapter() instanceof DataPageAdapter){
					((DataPageAdapter)getAdapter()).refresh();
				}
			}
		});
	}
	
	/**
	 * Posts the hot-comment limit for this comment and reloads a DataPageAdapter list when the
	 * call returns.
	 */
	private void toLimitCommentHot(CommentDetail comment){
		Net net = Net.url(API.Show.limitCommentHot);
		net.param("content_id", comment.getContentId());
		net.param("comment_id", comment.getId());
		net.post(new Task() {
			
			@Override
			public void onResult(Object object) {
				if(getAdapter() != null && getAdapter() instanceof DataPageAdapter){
					((DataPageAdapter)getAdapter()).refresh();
				}
			}
		});
	}

	/**
	 * Uses commentInfo's delete URL, so an adapter that bound no CommentInfo leaves the URL to an
	 * empty CommentInfo. Nothing happens when the result is not a success.
	 */
	private void toDeleteComment(final CommentDetail comment) {
		Net net = Net.url(commentInfo.getDeleteComment());
		net.param("content_id", comment.getContentId());
		net.param("comment_id", comment.getId());
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					if(!"1".equals(get(HEADVIEW_KEY))){
						toRefresh(result);
					}else{
						// In header mode, the comment is the page's subject, so the hosting
						// activity is closed and other listeners are told through the
						// "comment_delete" event.
						Activity activity = (Activity) getContext();
						activity.finish();
						Ioc.get(EventBus.class).fireEvent("comment_delete");
					}
				}
			}
		});
	}

	private void toRefresh(Result result) {
		// The "isDelete" flag is set on the adapter before the refresh, so the reload happens with
		// the flag already present.
		DataPageAdapter adapter = (DataPageAdapter) getAdapter();
		if (adapter != null) {
			adapter.set("isDelete", "1");
			adapter.hideProgress();
			adapter.refresh();
		}
	}

	/**
	 * The composer receives the target author's name and id when there is one. The callback is
	 * stored in a static field on the composer activity, so each call replaces any callback set
	 * earlier.
	 */
	public void toComment(final CommentDetail comment) {
		Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
		intent.putExtra("picupload", "open");
		if(comment.getUser() != null){
			intent.putExtra("toUserName", comment.getUser().getName());
			intent.putExtra("toUserId", comment.getUser().getId());
		}
		intent.putExtra("uploadType", "1");
		CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
			@Override
			public void onCommentSuccess(String content, String pics,String users,int picscount, RichContent.Pic picvideo) {
				UserPreference preference = Ioc.get(UserPreference.class);
				// The reply is posted with the parent comment's id. Mentioned users are added only
				// when non-empty.
				Net net = Net.url(commentInfo.getCommentUrl());
				net.param("content", content);
				net.param("content_id", comment.getContentId());
				net.param("comment_id", comment.getId());
				if (!TextUtils.isEmpty(users)) {
					net.param("users", users);
				}
				// One picture sends the pics value. A count of 2 with a video object sends the
				// video aid and puts the thumbnail aid in pics, and any other count sends no
				// media.
				if (picscount == 1){
					net.param("pics", pics);
				}
				if (picscount == 2 && picvideo != null){
					net.param("video", picvideo.videoAid);
					net.param("pics", picvideo.thumbAid);
				}
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						if (result.success()) {
							// After success, the cached draft text is cleared and the cached
							// mention list is reset to an empty JSON array.
							CacheUtils.putString(context,CacheUtils.commentKey, "");
							CacheUtils.putString(context,CacheUtils.commentAtUsers,new JSONArray().toJSONString());
							// The new comment is parsed from the "comment" field of the response
							// and appended to the current adapter, if one is set.
							CommentDetail commentDetail = SafeJsonUtil.parseBean(result.json().getString("comment"), CommentDetail.class);
							if (getAdapter() != null) {
								if(!replyBoxVisible){
									commentDetail.setReplyInfo(null);
								}
								getAdapter().add(commentDetail);
								final ListView listView = (ListView) getAdapter().get("listView");
								if (listView != null) {
									// The scroll runs 100ms later, giving the list time to take
									// the added row first.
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
		Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
	}

	private void showToast(String toast) {
		Ioc.get(IDialog.class).showToastShort(context, toast);
	}
	
	/**
	 * Last touch coordinates, relative to the content view and without padding or scroll
	 * correction; written by the touch listener and read when the copy popup is created.
	 */
	int x;int y;
	// Remembers the touch position for the copy popup and handles taps on link spans.
	public class LinkMovementMethodOverride implements View.OnTouchListener {
		@Override  
        public boolean onTouch(View v, MotionEvent event) {  
			// These fields are set on every touch event before any other check, so a later long
			// press uses where the finger went down.
			x = (int)event.getX();
			y = (int)event.getY();
            TextView widget = (TextView) v;  
            CharSequence text = widget.getText();  
            if (text instanceof Spanned) {  
                Spanned buffer = (Spanned) text;  
                   
                int action = event.getAction();         
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {  
                    // These locals shadow the outer x and y. Only the locals are moved into layout
                    // coordinates below.
                    int x = (int) event.getX();  
                    int y = (int) event.getY();  
                       
                    // Padding is removed and scroll added to reach layout coordinates; for
                    // example, touch x 50, padding 12 and scroll 0 give 38.
                    x -= widget.getTotalPaddingLeft();  
                    y -= widget.getTotalPaddingTop();  
                       
                    x += widget.getScrollX();  
                    y += widget.getScrollY();  
                       
                    Layout layout = widget.getLayout();  
                    int line = layout.getLineForVertical(y);  
                    int off = layout.getOffsetForHorizontal(line, x);  
                       
                    // The line and horizontal offset give one character offset, and only spans
                    // covering that offset count.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);  
                       
                    if (link.length != 0) {  
                        // The link fires only on ACTION_UP. ACTION_DOWN still returns true so that
                        // the later events of the same gesture come back here.
                        if (action == MotionEvent.ACTION_UP) {                    
                        	link[0].onClick(widget);
                        }  
                        return true;  
                    }  
                }  
            }  
            // Returning false lets the TextView handle the event itself, which keeps long-click
            // and the movement method working outside links.
            return false;  
        }  
	}

	/**
	 * Must be set before a reply is posted through toComment, because the stored flag is read when
	 * the reply succeeds.
	 */
	public void setReplyBoxVisible(boolean b) {
		this.replyBoxVisible = b;
	}
}
