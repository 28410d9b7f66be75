/*
 * Hosts the editor for a long post, made of a title plus a rich content box of text blocks,
 * pictures and videos, and submits it to a circle. onCreate wires the views, refills earlier
 * content from predata, loads the circle's type classes and pay settings, and starts a draft saver
 * bound to the activity lifecycle. Picked topics, mentions and a new circle come back through
 * onActivityResult, which edits the active text block or hands the content to PostHelper.
 * Publishing runs toPost, which checks uploads, flattens the blocks with toThreadContent, gathers
 * mentioned user ids with checkUser and sends the request, with canPost guarding against double
 * submits.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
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
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.SaveDraftUtil;
import net.duohuo.magappx.circle.circle.AllCircleActivity;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.filter.TopicEditInputFilter;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FormFieldView;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.RichContentEditBox;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("longcontentPost")
public class LongContentPostAcitivity extends MagBaseActivity implements FormFieldView.FormActivity {
	/**
	 * Request code used by both circle pickers; onActivityResult matches it to move the post to
	 * the returned circle.
	 */
	public static final int CHOOSE_FORUM = 2999;

	@BindView(butterknife.R.id.title)
	TextView titleV;
	@BindView(R.id.arrow)
	ImageView arrowV;

	@Extra
	String title;
	@Extra
	String circleId;
	/**
	 * Guards publishing. It is cleared while a request is in flight and after success, and set
	 * back on failure or network error so the user can retry.
	 */
	boolean canPost = true;
	/**
	 * JSON with "title" and "richContent" keys that refills the editor; saveDraf and the circle
	 * change build the same shape.
	 */
	@Extra(def = "")
	String predata;
	SaveDraftUtil saveDraftUtil;
	@Extra
	String topicTitle;
	@Extra(def = "false")
	String jumpTo;

	@BindView(R.id.rich_content_box)
	RichContentEditBox richContentBox;
	@BindView(R.id.comment_bar)
	LayoutChangeLayout commentBar;
	@BindView(R.id.facelayout)
	FaceLayout facelayout;
	@BindView(R.id.show_toast)
	TextView showToastV;

	/**
	 * The text block that last reported an edit; topic, mention and face input all go into it.
	 */
	EditText currentContentV;
	@BindView(R.id.topic)
	View topicV;
	NetParams netParams;

	@Inject
	SiteConfig siteConfig;

	/**
	 * Every mentioned user as picked, duplicates included; checkUser filters them later.
	 */
	List<AtUser> atUsers = new ArrayList<>();
	private SharePostPopWindow sharePostPopWindow;
	/**
	 * Topics inserted into the text, in text order, so the delete key can remove a whole topic at
	 * once.
	 */
	private ArrayList<Topic> mList = new ArrayList<>();
	/**
	 * Comma-joined ids that checkUser rebuilds before each post, e.g. "12,34,".
	 */
	String atUserIdsStr = "";
	/**
	 * Starts empty and is replaced by the pay_config object from the type class request.
	 */
	JSONObject payConfig = new JSONObject();
	//	去除集合中的重复数据
	HashSet<AtUser> set = new HashSet<>();
	/**
	 * Users kept after de-duplication. Both set and newList are fields, so they keep growing
	 * across calls to checkUser.
	 */
	List<AtUser> newList = new ArrayList<>();
	long drafid;//草稿id
	/**
	 * Message id of the draft, or -1 when none was passed in.
	 */
	long draftMessageid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_longcontent);
		// Holds the parameters that setNetParams later adds to the post request.
		this.netParams = new NetParams(getBaseContext());
		setSwipeBackEnable(false);
		IUtil.init(this);
		// -1 means there is no existing draft.
		drafid = getIntent().getLongExtra("draftid", -1);
		draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
		isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);//点击草稿箱
		findViewById(R.id.titlelayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Refuses the switch while any attachment is not yet uploaded; the first pending
				// one shows a toast and ends the scan.
				for (RichContent item : richContentBox.getRichContents()) {
					for (RichContent.Pic pic : item.pics) {
						if (!pic.isUpload) {
							showToast("文件正在上传，请稍候切换版块...");
							return;
						}
					}
				}
				// A site config value of "1" opens the group tree page in choose mode, and any
				// other value opens the full circle list; both return through CHOOSE_FORUM.
				if ("1".equals(siteConfig.change_post_is_go_tree)) {
					Intent intent = new Intent(getActivity(), FragmentDisplayActivity.class);
					intent.putExtra("url", getString(R.string.app_code) + "://groupTree?choose=" + 1);
					startActivityForResult(intent, CHOOSE_FORUM);
				} else {
					Intent intent = new Intent(getActivity(), AllCircleActivity.class);
					startActivityForResult(intent, CHOOSE_FORUM);
				}
			}
		});
		// A non-white navigator background gets the white arrow so the arrow stays visible.
		if (!"FFFFFF".equals(getString(R.string.navigator_bg))) {
			arrowV.setImageResource(R.drawable.navi_arrow_white);
		}
		// Focusing the title hides the face panel and the toolbar, which act only on body text
		// blocks.
		titleV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				commentBar.setVisibility(View.GONE);
				facelayout.hide();
			}
		});
		getNavigator().setActionText("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a post is in flight or after it has succeeded.
				if (!canPost) {
					return;
				}
				try {
					// is_open_pay=1 时先提示用户需支付 pay_num 元
					if (payConfig != null && payConfig.getInteger("is_open_pay") != null && payConfig.getInteger("is_open_pay") == 1) {
						String pay_num = payConfig.getString("pay_num");
						if (TextUtils.isEmpty(pay_num)) {
							pay_num = "0";
						}

						// -1 is the choice that goes on to post; any other choice does nothing.
						Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "当前发布圈子需要支付" + pay_num + "元，确认发布？", "取消",
								"确认", new DialogCallBack() {
									@Override
									public void onClick(int which) {
										if (which == -1) {
											toPost();
										}
									}
								});
					} else {
						toPost();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		richContentBox.setUploadType("1");
		// Restores content passed in from a draft or a circle change: the title first, then the
		// rich content blocks.
		if (!TextUtils.isEmpty(predata)) {
			JSONObject preObj = JSON.parseObject(predata);
			if (!TextUtils.isEmpty("title")) {
				titleV.setText(preObj.getString("title"));
			}
			JSONArray richContent = preObj.getJSONArray("richContent");
			richContentBox.setRichContentData(richContent);
		}

		// Runs whenever a text block becomes the active editor, so the per-block wiring below is
		// redone for each block.
		richContentBox.setOnEditChange(new RichContentEditBox.OnEditChange() {
			@Override
			public void onEditChange(EditText editText) {
				currentContentV = editText;
				facelayout.bindContentView(editText);
				commentBar.setVisibility(View.VISIBLE);

				// The topic button shows only when the site's global topic switch is "1"; the same
				// flag goes to TopicEditInputFilter.
				boolean isOpen = "1".equals(Ioc.get(SiteConfig.class).global_is_open_topic);
				topicV.setVisibility(isOpen ? View.VISIBLE : View.GONE);

				// setFilters replaces the block's whole filter array with the mention and topic
				// filters.
				currentContentV.setFilters(
						new InputFilter[]{new EditInputFilter(getActivity(), Ioc.get(UserPreference.class).getUserId() + ""),
								new TopicEditInputFilter(LongContentPostAcitivity.this, circleId, isOpen)});
				currentContentV.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// On delete key down, if the cursor is inside or at the end of a recorded
						// topic, the whole topic is removed. Example: text "hi #a# ok" with topic
						// "#a#" found at 3 and the cursor at 6; since 6 > 3 and 6 <= 3 + 3, the
						// text becomes "hi  ok", the topic leaves mList and the cursor moves to 3.
						if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
							int edLenght = currentContentV.getSelectionStart();
							for (int i = 0, begin = 0; i < mList.size(); i++) {
								// Each search starts where the previous topic was found, so this
								// relies on mList following text order.
								begin = currentContentV.getText().toString()
										.indexOf(mList.get(i).getName(), begin);
								if (begin != -1) {
									if (edLenght > begin
											&& edLenght <= mList.get(i).getName().length() + begin) {
										String str = currentContentV.getText().toString();
										currentContentV.setText(TextFaceUtil.parseTopicLink(str.substring(0, begin) + str
												.substring(begin + mList.get(i).getName().length())));
										mList.remove(i);
										currentContentV.setSelection(begin);
										// Consuming the key stops the normal one-character delete.
										return true;
									}
								} else {
									begin = begin + mList.get(i).getName().length();
								}
							}
						}
						// Any other key, or a cursor outside every topic, falls through to normal
						// editing.
						return false;
					}
				});

			}
		});

		setTitle(title);

		// A topic title passed in is wrapped as " #name# " unless it already starts with "#". It
		// is then put into the current block and recorded so it deletes as a unit.
		if (!TextUtils.isEmpty(topicTitle)) {
			if (!topicTitle.startsWith("#")) {
				topicTitle = " #" + topicTitle + "# ";
			}

			currentContentV.setText(TextFaceUtil.parseTopicLink(topicTitle));
			currentContentV.setSelection(currentContentV.length());
			Topic topic = new Topic();
			topic.setName(topicTitle);
			mList.add(topic);
		}

		// Also loads the pay settings and the hint that the publish button and the toast depend
		// on.
		loadClassType();
		//设置自动保存草稿
		saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
			@Override
			public void onEnd() {
				// The timer callback may run off the main thread, so the view reads and the save
				// are done on the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (richContentBox.isEmpty() && TextUtils.isEmpty(titleV.getText().toString())) {//内容空就不保存草稿
						} else {
							saveDraf();
						}
					}
				});
			}
		});

		// Registered as a lifecycle observer so the draft saver receives this activity's lifecycle
		// events.
		getLifecycle().addObserver(saveDraftUtil);
	}

	@BindView(R.id.sort_box)
	LinearLayout sortBox;
	@BindView(R.id.blank)
	View typeLineV;
	@BindColor(R.color.white)
	int white;
	@BindColor(R.color.grey_dark)
	int grey_dark;
	/**
	 * Id of the picked type class as text; it stays empty until a chip is tapped.
	 */
	private String typeId;
	/**
	 * Set from type_require. When true, toPost refuses to send without a typeId.
	 */
	private boolean typeRequire;
	/**
	 * True when opened from the draft box; it is passed to the draft saver and to a circle change.
	 */
	boolean isFromDraftBox;

	/**
	 * Requests the circle's type classes by circle id. The reply also carries pay_config and
	 * publish_tips_text.
	 */
	private void loadClassType() {
		Net typeNet = Net.url(API.Show.circleTypeClass);
		typeNet.param("circle_id", circleId);
		typeNet.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {//	主题分类
				if (result.success()) {
					payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");
					String publishTipsText = SafeJsonUtil.getString(result.json(), "publish_tips_text");
					// The tip becomes the hint of the box and of the first block's content field;
					// that field falls back to a fixed default when the tip is empty.
					richContentBox.setHint(publishTipsText);
					if (richContentBox.items != null && richContentBox.items.size() > 0) {
						EditText contentET = richContentBox.items.get(0).getRootView()
								.findViewById(net.duohuo.core.R.id.content);
						contentET.setHint(TextUtils.isEmpty(publishTipsText) ? "内容" : publishTipsText);
					}
					// The paid-post notice shows when is_open_pay is present and not -1, with
					// pay_num defaulting to "0".
					showToastV
							.setVisibility(payConfig.getInteger("is_open_pay") != null && payConfig.getInteger("is_open_pay") != -1 ? View.VISIBLE : View.GONE);
					String pay_num = payConfig.getString("pay_num");
					if (TextUtils.isEmpty(pay_num)) {
						pay_num = "0";
					}
					showToastV.setText("该圈子发帖需要付费" + pay_num + "元");

					List<ThreadPostItem.TypesBean> types = SafeJsonUtil
							.parseList(result.getList(), ThreadPostItem.TypesBean.class);
					// The type row and its divider show only when at least one type came back.
					// type_require is read only in that case, so with no types it stays false.
					boolean hastype = types != null && types.size() > 0;
					sortBox.setVisibility(hastype ? View.VISIBLE : View.GONE);
					typeLineV.setVisibility(hastype ? View.VISIBLE : View.GONE);
					if (hastype) {
						bindType(types);
						typeRequire = "1".equals(SafeJsonUtil.getString(result.json(), "type_require"));
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the row of type chips. A chip that matches the current typeId starts highlighted,
	 * so rebinding keeps the earlier choice.
	 */
	private void bindType(List<ThreadPostItem.TypesBean> types) {
		sortBox.removeAllViews();
		final int padding = IUtil.dip2px(this, 8);
		final int margin = IUtil.dip2px(this, 10);
		// Shared click handler: it highlights the tapped chip, greys every other child of the row,
		// and stores the tapped chip's type id from its tag.
		View.OnClickListener oc = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewGroup parent = (ViewGroup) v.getParent();
				for (int i = 0; i < parent.getChildCount(); i++) {
					TextView child = (TextView) parent.getChildAt(i);
					child.setBackgroundResource(
							child.equals(v) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
					child.setTextColor(child.equals(v) ? white : grey_dark);

					ThreadPostItem.TypesBean config = (ThreadPostItem.TypesBean) v.getTag();
					if (config == null) {
						return;
					}
					typeId = config.getId() + "";
				}
			}
		};
		for (int i = 0; i < types.size(); i++) {
			TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);
			textView.setTextColor(grey_dark);
			textView.setText(types.get(i).getName());
			if (!TextUtils.isEmpty(typeId) && typeId.equals(types.get(i).getId() + "")) {
				textView.setBackgroundResource(R.drawable.btn_round_link_n);
				textView.setTextColor(white);
			} else {
				textView.setBackgroundResource(R.drawable.bg_round_grey);
			}
			textView.setOnClickListener(oc);
			// The tag carries the type bean that the click handler reads back.
			textView.setTag(types.get(i));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = margin;
			sortBox.addView(textView, lp);
		}
	}

	@OnClick(R.id.add_content)
	public void addRichContent() {
		richContentBox.addContent();
	}

	@OnClick(R.id.at)
	public void onAt() {
		// Logged-in users pick a fan, and the result comes back with code_select_name_click, which
		// inserts "@name "; other users are sent to login.
		if (UserApi.checkLogin()) {
			UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "")
					.goForResult(IntentUtils.code_select_name_click);
		} else {
			UrlSchemeProxy.login(this).go();
		}
	}

	@OnClick(R.id.face)
	public void onFace(View v) {
		// Toggles the face panel; showing it also hides the soft keyboard of the active block.
		if (facelayout.isShow()) {
			facelayout.hide();
		} else {
			facelayout.show();
			IUtil.hideSoftInput(currentContentV);
		}
	}

	/**
	 * 点击选择话题
	 */
	@OnClick(R.id.topic)
	public void toTopicSelect(View view) {
		// The result for 4101 brings back the topic name.
		UrlSchemeProxy.search_topic(this).circle_id(circleId).goForResult(4101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			// 4103 results go to whichever form field last registered through setCurrentField.
			if (requestCode == 4103) {
				if (fieldView != null) {
					fieldView.onActivityResult(requestCode, resultCode, data);
				}
			} else if (requestCode == 4101) {
				// When doDeal is set, the last character of the block is dropped before the topic
				// goes in.
				boolean isPoint = data.getBooleanExtra("doDeal", false);
				if (isPoint && !TextUtils.isEmpty(currentContentV.getText().toString()))
					currentContentV.getText().delete(currentContentV.length() - 1, currentContentV.length());
				// 将话题转化
				String topicTitle = data.getStringExtra("name");
				// The topic is appended with a space on each side, the text is re-linked, and the
				// cursor moves to the end.
				currentContentV.setText(
						TextFaceUtil.parseTopicLink(currentContentV.getText().toString() + " " + topicTitle + " "));
				currentContentV.setSelection(currentContentV.length());
				Topic topic = new Topic();
				topic.setName(topicTitle);
				mList.add(topic);
			} else if (requestCode == IntentUtils.code_select_name) {
				// Inserts the name and a space at the cursor, re-parses face links, and places the
				// cursor after them at name length + 1.
				String atName = data.getStringExtra("atName");
				String atUerId = data.getStringExtra("atUerId");
				addUser(atName, atUerId);
				int position = currentContentV.getSelectionStart();
				Editable edit = currentContentV.getText();
				edit.insert(position, atName + " ");
				currentContentV.setText(TextFaceUtil.parseFaceLink(currentContentV.getText().toString()));
				currentContentV.setSelection(position + atName.length() + 1);
				IUtil.delayShowSoftInput(currentContentV);
			} else if (requestCode == IntentUtils.code_select_name_click) {
				// Example: at position 5 with name "bob", "@bob " is inserted and the cursor moves
				// to 5 + 3 + 2 = 10, just after the space.
				String atName = data.getStringExtra("atName");
				String atUerId = data.getStringExtra("atUerId");
				addUser(atName, atUerId);
				int position = currentContentV.getSelectionStart();
				Editable edit = currentContentV.getText();
				edit.insert(position, "@" + atName + " ");
				currentContentV.setText(TextFaceUtil.parseFaceLink(currentContentV.getText().toString()));
				currentContentV.setSelection(position + atName.length() + 2);
				IUtil.delayShowSoftInput(currentContentV);
			} else if (requestCode == CHOOSE_FORUM) {

				// Picking the same circle does nothing.
				String newCircleId = data.getStringExtra("circleId");
				if (circleId.equals(newCircleId)) {
					return;
				}
				String fid = data.getStringExtra("fid");
				String newCircleName = data.getStringExtra("title");
				// The current title and blocks are packed in predata form and passed, with the
				// draft ids, to PostHelper, which moves the post to the new circle.
				JSONObject valueObj = new JSONObject();
				valueObj.put("title", titleV.getText().toString());
				valueObj.put("richContent", richContentBox.getRichContentArray());

				PostHelper postHelper = new PostHelper(getActivity(), PostHelper.ForumType.LongContent);
				postHelper.setPredata(valueObj).toChangeForum(fid, newCircleId, newCircleName,
						getIntent().getLongExtra("draftid", -1), saveDraftUtil.getDraftMessageId(),
						isFromDraftBox);
			} else {
				// All other request codes belong to the rich content box.
				richContentBox.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Last form field set through setCurrentField; it receives 4103 results.
	 */
	private FormFieldView fieldView;

	@Override
	public void setCurrentField(FormFieldView fieldView) {
		this.fieldView = fieldView;
	}

	@Override
	public void setPicupload(PicUploadLayout picupload) {

	}

	@Override
	public void onBackPressed() {
		// Back goes through the same exit check as the navigator back button.
		showPostFinish();
	}

	@OnClick(R.id.navigator_back_image)
	public void naviBackClick() {
		showPostFinish();
	}

	/**
	 * 内容为空时直接退出，否则提示保存草稿或直接退出
	 */
	public void showPostFinish() {
		// An open share popup is closed first; its dismiss listener then opens the post link and
		// finishes.
		if (sharePostPopWindow != null && sharePostPopWindow.isShowing()) {
			sharePostPopWindow.dismiss();
			return;
		}

		// If nothing has been written, the activity exits at once without a dialog.
		if (richContentBox.isEmpty() && TextUtils.isEmpty(titleV.getText().toString())) {
			super.onBackPressed();
			return;
		}

		Ioc.get(IDialog.class)
				.showDialog(this.getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
					@Override
					public void onClick(int witch) {
						// exitTip is told the choice before it is acted on. -1 leaves without
						// saving, and the other button saves a draft and finishes.
						saveDraftUtil.exitTip(witch);
						if (witch == -1) {
							LongContentPostAcitivity.super.onBackPressed();
						} else {
							saveDraf();//点击保存草稿进入草稿箱
							finish();
						}
					}
				});

	}

	/**
	 * Saves the title and blocks in predata form through the draft saver and keeps the returned id
	 * as drafid.
	 */
	public void saveDraf() {
		JSONObject valueObj = new JSONObject();
		valueObj.put("title", titleV.getText().toString());
		valueObj.put("richContent", richContentBox.getRichContentArray());
		drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.LongContent, valueObj, circleId, "", title);//保持草稿
	}

	/**
	 * Refuses to post while any attachment is still uploading, then flattens the blocks and posts
	 * them.
	 */
	public void toPost() {
		List<RichContent> richContents = richContentBox.getRichContents();
		for (RichContent item : richContents) {
			for (RichContent.Pic pic : item.pics) {
				if (!pic.isUpload) {
					showToast("文件正在上传，请稍候...");
					return;
				}
			}
		}

		String threadContent = toThreadContent(richContents);
		toPost(threadContent);
	}

	/**
	 * Builds a JSON array in block order: a text entry for non-empty content, then one entry per
	 * attachment. Example: a block "hi" with one picture of aid 7 gives
	 * [{"type":"text","content":"hi"},{"type":"img","list":[7]}]. An editor with nothing in it
	 * gives "", which toPost rejects.
	 */
	public String toThreadContent(List<RichContent> richContents) {
		JSONArray array = new JSONArray();
		for (RichContent item : richContents) {
			String content = item.content;
			if (!TextUtils.isEmpty(content)) {
				JSONObject contentObj = new JSONObject();
				contentObj.put("type", "text");
				contentObj.put("content", content);
				array.add(contentObj);
			}

			List<RichContent.Pic> pics = item.pics;
			if (pics != null && pics.size() > 0) {
				for (int i = 0; i < pics.size(); i++) {
					RichContent.Pic pic = pics.get(i);
					JSONObject picObj = new JSONObject();
					// Anything that is not a picture goes out as a video, with its video aid and
					// thumbnail aid in one list entry.
					if (!pic.isPic) {
						picObj.put("type", "video");
						JSONArray picArray = new JSONArray();
						JSONObject videoInfo = new JSONObject();
						videoInfo.put("video_aid", pic.videoAid);
						videoInfo.put("pic_aid", pic.thumbAid);
						picArray.add(videoInfo);
						picObj.put("list", picArray);
					} else {
						picObj.put("type", "img");
						JSONArray picObjs = new JSONArray();
						picObjs.add(pic.aid);
						picObj.put("list", picObjs);
					}
					array.add(picObj);
				}
			}

		}

		if (array.size() == 0) {
			return "";
		} else {
			return array.toJSONString();
		}
	}

	/**
	 * Checks run in the order title, content, type class; the first one missing shows a toast and
	 * stops the post.
	 */
	private void toPost(String contentdata) {
		if (!canPost) {
			return;
		}
		// Refreshes atUserIdsStr from the current text before it is sent.
		checkUser();
		String titleStr = titleV.getText().toString();
		if (TextUtils.isEmpty(titleV.getText().toString())) {
			showToast("请添加标题后发布...");
			return;
		}
		if (TextUtils.isEmpty(contentdata)) {
			showToast("请添加内容后发布...");
			return;
		}
		if (typeRequire && TextUtils.isEmpty(typeId)) {
			showToast("请选择主题分类");
			return;
		}

		Net net = Net.url("https://app.forum.example/mag/circle/v1/Show/contentTextAdd");
		if (!TextUtils.isEmpty(titleStr)) {
			net.param("title", titleStr);
		}

		net.param("content", TextFaceUtil.addALabel(contentdata));

		net.param("circle_id", circleId);

		// The auth value is added only when the partner key resource is set; it is the result of
		// onEvent on the injected operation.
		if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
			String bh = Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext());
			net.param("auth", bh);
		}
		if (!TextUtils.isEmpty(atUserIdsStr)) {
			net.param("users", atUserIdsStr);
		}

		if (!TextUtils.isEmpty(typeId)) {
			net.param("type_id", typeId);
		}

		netParams.setNetParams(net);
		// Blocks further posts until the reply arrives.
		canPost = false;
		net.progressMsg("发布中...");
		net.post(new Task<Result>() {
			@Override
			public void onResult(final Result result) {
				if (result.success()) {
					showToast("发布成功!");
					// The show_post event fires unless jumpTo is "true".
					if (!"true".equals(jumpTo)) {
						Ioc.get(EventBus.class).fireEvent("show_post");
					}
					saveDraftUtil.postSuccess();
					JSONObject sharedata = result.json().getJSONObject("sharedata");
					Share share = SafeJsonUtil.parseBean(sharedata, Share.class);
					ShareConfig config = ShareConfig.newBuilder(getActivity())
							.appendPlatItems(ShareConfig.platsExcludeLetter).setShare(share)
							.setType(1).setTypeValue(SafeJsonUtil.getString(sharedata, "type_value")).build();
					// After success a share popup opens; dismissing it opens the link from the
					// reply and finishes the activity.
					sharePostPopWindow = new SharePostPopWindow(getActivity(), config);
					sharePostPopWindow.show(getActivity());
					sharePostPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
							getActivity().finish();
						}
					});
					// Stays false after success so the post cannot be sent twice.
					canPost = false;
				} else {
					canPost = true;
				}
				showToast(result.msg());
			}

			@Override
			public void onError() {
				super.onError();
				canPost = true;
			}
		});
	}

	/**
	 * Records a picked mention. checkUser later drops duplicates and users whose name no longer
	 * appears in the text.
	 */
	public void addUser(String name, String id) {
		AtUser user = new AtUser();
		user.setName(name);
		user.setUserId(id);
		atUsers.add(user);
	}

	/**
	 * Joins the ids of mentioned users whose name occurs in the combined text of all blocks, each
	 * id followed by a comma. Example: users "bob" (12) and "amy" (34), with only "bob" in the
	 * text, give "12,". The list is stored in atUserIdsStr and also returned.
	 */
	public String checkUser() {
		for (AtUser user : atUsers) {
			// set.add returns false for a user the set already holds under AtUser's own equality,
			// so each user lands in newList once.
			if (set.add(user))
				newList.add(user);
		}
		atUserIdsStr = "";
		String content = "";
		for (RichContent item : richContentBox.getRichContents()) {
			content = content + item.content;
		}
		for (AtUser user : newList) {
			if (!TextUtils.isEmpty(user.getName()) && content.indexOf(user.getName()) != -1) {
				atUserIdsStr = atUserIdsStr + user.getUserId() + ",";
			}
		}
		return atUserIdsStr;
	}

}
