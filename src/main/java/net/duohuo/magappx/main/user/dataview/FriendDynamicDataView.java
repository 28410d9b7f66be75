/*
 * Binds one friend-feed entry (a FriendDynamicBean) into a list row showing the author, title with
 * links, counts, pictures, vote and goods blocks. The constructor inflates the layout, builds the
 * child data views and attaches a lifecycle observer to the hosting activity. While that activity
 * is resumed, the observer listens for "update_vote" events and patches the matching item in the
 * row's adapter. Clicks open the entry link or the author's home, toggle the applaud through a
 * network call, or pin and unpin the entry after an action sheet and a confirm dialog. On success,
 * applaud updates the bean in place and calls notifyChange, while pin refreshes the whole adapter.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dialog.DialogCallBack;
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
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.NearByActivity;
import net.duohuo.magappx.circle.show.NewPostSquareActivity;
import net.duohuo.magappx.circle.show.dataview.GoodsContentDataView;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class FriendDynamicDataView extends DataView<FriendDynamicBean> {
	@BindView(R.id.theme)
	TextView themeV;
	@BindView(R.id.user_name)
	TextView nameV;
	@BindView(R.id.time)
	TextView timeV;
	@BindView(R.id.title)
	TextView titleV;
	@BindView(R.id.comment_count)
	TextView commentCountV;
	@BindView(R.id.applauds_count)
	TextView applaudsCountV;
	@BindView(R.id.typeinfor)
	TextView typeinforV;
	@BindView(R.id.digest)
	View digestV;
	@BindView(R.id.applaudbox)
	View applaudboxV;
	@BindView(R.id.applaudicon)
	ImageView applaudiconV;
	@BindView(R.id.friend_dynamic_box) @ClickAlpha
	View friendDynamicBoxV;
	@BindView(R.id.head)
	FrescoImageView headV;
	@BindView(R.id.head_tag)
	FrescoImageView headTag;
	@BindView(R.id.goods_content_box)
	View goodsContentBoxV;
	
	int width;

	User user = new User();
	/**
	 * Static, so every row shares it, and each bindView overwrites it with that row's adapter; the
	 * vote listener reads it, and vote events are ignored while it is still null before the first
	 * bind.
	 */
	private static BeanAdapter adapter;
	EventBus bus = Ioc.get(EventBus.class);
    UserNameDataView nameDataView;
    VoteListDataView voteListDataView;
	GoodsContentDataView goodsContentDataView;
    PicBoxDataView picBoxDataView;
    /**
     * The context must be a MagBaseActivity or a FragmentActivity, because the observer
     * registration casts it to one of them and any other context throws ClassCastException.
     */
    public FriendDynamicDataView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.friend_dynamic_item,null);
        nameDataView = new UserNameDataView(context,root.findViewById(R.id.name_box));
        voteListDataView = new VoteListDataView(context,root.findViewById(R.id.vote_box));
		goodsContentDataView = new GoodsContentDataView(context, root.findViewById(R.id.goods_content_box));
        VoteObserver observer = new VoteObserver();
		if(context instanceof  MagBaseActivity){
			((MagBaseActivity)context).getLifecycle().addObserver(observer);
		}else{
			((FragmentActivity)context).getLifecycle().addObserver(observer);
		}

        setView(root);
        picBoxDataView = new PicBoxDataView(context, root.findViewById(R.id.pic_box));
        // The picture box is narrowed by 110dp from the screen width; for example, 1080px at
        // density 3 gives 1080 - 330 = 750px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context,110));
    }

	@Override
	public void bindView(FriendDynamicBean data) {
		if (data == null) {
			return;
		}
        nameDataView.setData(data.getUser());
		adapter = getAdapter();
		// The "isShowDigest" extra only ever makes the pin button visible; no branch here sets it
		// back to hidden.
		if (get("isShowDigest") != null) {
			if ((boolean) get("isShowDigest") == true) {
				digestV.setVisibility(View.VISIBLE);
			}
		}
		final User user = data.getUser();
		if (user != null) {
			headV.loadView(data.getUser().getHead(), R.color.image_def, true);
		}
		// The certification badge is hidden when the author is missing or has an empty certificate
		// URL, so recycled rows do not keep a previous row's badge.
		if (user == null || TextUtils.isEmpty(data.getUser().getCertPicUrl())) {
			headTag.setVisibility(View.GONE);
		} else {
			headTag.setVisibility(View.VISIBLE);
			headTag.loadView(data.getUser().getCertPicUrl(), R.color.image_def);
		}


		// "show" entries fold to 2 title lines when the "type" extra is "newPost"; every other
		// case gets 8 lines.
		if("show".equals(data.getType())){
			String value = (String) get("type");
			if(value!=null&& value.equals("newPost")){
				titleV.setMaxLines(2);
			}else{
				titleV.setMaxLines(8);
			}
		}else{
			titleV.setMaxLines(8); //设置动态的折叠行数
		}

		themeV.setText(data.getForumName());
		// Builds "reads·comments": a click value of "12" with 3 comments gives "12·3评论", an empty
		// click value falls back to "0阅读", and a null comment count prints 0.
		commentCountV.setText((TextUtils.isEmpty(data.getClick()) ? "0阅读" : data.getClick()) + "·"
				+ (data.getCommentCount() == null ? 0 : data.getCommentCount()) + "评论");

		// A zero count shows the plain applaud label instead of the digit 0.
		applaudsCountV.setText(data.getApplaudCount() == 0 ? "赞" : "" + data.getApplaudCount());

		// The top flag is passed as 1 when pinned and -1 otherwise, together with the digest and
		// tags, so topic and top markers are parsed into the title text.
		titleV.setText(TextFaceUtil.parseTopicAndTopLink(data.getTitle(),data.isTop() ? 1 : -1,data.getDigest(),data.getTags()));
		titleV.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);

		TextFaceUtil.addLinks(titleV);
		TextFaceUtil.stripUnderlines(titleV);
		timeV.setText(data.getCreateTimeStr());
		
		//给pics赋视频截图路径
		String videoUrl = data.getVideoUrl();
		// When the entry has a video, every picture gets the video URL as its thumbnail source
		// before the picture box renders them.
		if(!TextUtils.isEmpty(videoUrl)) {
			List<Pic> pics = data.pics;
			if(pics != null && pics.size() > 0) {
				for (int i=  0 ; i < pics.size(); i++) {
					Pic pic = pics.get(i);
					pic.setVideoThumbnail(videoUrl);
				}
				
			}
		}
		
		
        picBoxDataView.setData(data.pics);

        // Passing null when there is no vote clears any vote a recycled row was still showing.
        if (data.getVoteContent() != null){
            voteListDataView.set("isDetail", "flase");
            voteListDataView.setData(data.getVoteContent());
        }else{
            voteListDataView.setData(null);
        }
        // The type info text is only filled in for these four activities; under other hosts the
        // view keeps whatever it already holds.
        if (context instanceof UserHomeActivity || context instanceof FriendDynamicActivity || context instanceof NearByActivity
		|| context instanceof NewPostSquareActivity) {
        	typeinforV.setText(data.getType_info());
		}

		// The count colour and the icon both follow is_applaud, so after the toggle in addApplaud,
		// notifyChange redraws them together.
		applaudsCountV.setTextColor(context.getResources().getColor(data.is_applaud() == true ? R.color.link : R.color.grey_light));
		applaudiconV.setImageResource(data.is_applaud() == true ? R.drawable.list_weibo_icon_zan_f : R.drawable.list_weibo_icon_zan_n);

		// The goods box is shown only when the goods info parses into a non-empty JSON object; a
		// null result or an empty object hides it.
		JSONObject infoJson = SafeJsonUtil.parseJSONObject(data.getGoodsInfo());
		if(infoJson!=null && infoJson.size() > 0){
			goodsContentBoxV.setVisibility(View.VISIBLE);
			goodsContentDataView.setData(infoJson);
		}
		else{
			goodsContentBoxV.setVisibility(View.GONE);
		}

	}

	@OnClick(R.id.friend_dynamic_box)
	public void friendDynamicBoxClick() {
		FriendDynamicBean data = getData();
		if(data==null) {
			return;
		}
		// An entry without a link does nothing; otherwise the visit is recorded in browse records
		// before navigating.
		String link = data.getLink();
		if (TextUtils.isEmpty(link)) {
			return;
		}
		BrowseRecords.browseRecords(data.getTitle(), link);
		UrlScheme.toUrl(context, link);
	}
    
	@OnClick(R.id.head_box)
	public void headBoxClick() {
		FriendDynamicBean data = getData() ;
		if(data==null) {
			return;
		}
		if (data.getUser() == null) {
			return;
		}
		String userId = ""+data.getUser().getId();
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		UrlSchemeProxy.userHome(context).userId(userId).go();
	}

	/**
	 * 点赞
	 */
	@OnClick(R.id.applaudbox)
	public void onApplaud(){
		// The endpoint depends on the current applaud state and the entry type; a type other than
		// punchCard, forum or show sends no request.
		if(getData().is_applaud()){ //取消点赞
			if("punchCard".equals(getData().getType())){ //打卡
				addApplaud("http://app.example/mag/circle/v1/PunchCard/contentCancelApplaud");
			}else if("forum".equals(getData().getType())){ //小组
				addApplaud("http://app.example/mag/circle/v1/Forum/contentCancelApplaud");
			}else if("show".equals(getData().getType())){ //秀
				addApplaud("http://app.example/mag/circle/v1/show/contentCancelApplaud");
			}

		}else{ //点赞
			if("punchCard".equals(getData().getType())){ //打卡
				addApplaud("http://app.example/mag/circle/v1/PunchCard/contentAddApplaud");
			}else if("forum".equals(getData().getType())){ //小组
				addApplaud("http://app.example/mag/circle/v1/Forum/contentAddApplaud");
			}else if("show".equals(getData().getType())){ //秀
				addApplaud("http://app.example/mag/circle/v1/show/contentAddApplaud");
			}
		}

	}
	/**
	 * 置顶
	 */
	@OnClick(R.id.digest)
	public void onDigest(){
		// The sheet has a single item whose label depends on the current pin state; picking it
		// opens a confirm dialog.
		ActionSheet actionSheet = new ActionSheet(getContext());
		actionSheet.setItems(getData().isTop() ? "取消置顶" : "置顶", true);
		actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
			@Override
			public void onAction(Integer item) {
				String title;
				if (getData().isTop()) {
					title = "是否取消该条内容的置顶";
				} else {
					title = "是否置顶该条内容";
				}
				Ioc.get(IDialog.class).showDialog(getContext(),
						"提示", title, new DialogCallBack() {

							@Override
							public void onClick(int clickPos) {

								// -1: confirm button
								if (clickPos == -1) {

									// On success, the row's adapter is cast to DataPageAdapter and
									// reloaded, and "refresh_dynamic_userhome" is fired so other
									// screens can reload.
									Task<Result> task = new Task<Result>() {
										@Override
										public void onResult(Result result) {
											if (result.success()) {
												((DataPageAdapter) getAdapter()).refresh();
												Ioc.get(EventBus.class).fireEvent("refresh_dynamic_userhome");
											}
										}
									};

									Net net;
									if (getData().isTop()) {
										net = Net.url("http://app.example/mag/user/v2/User/cancelUserTopRecord");
									} else {
										net = Net.url("http://app.example/mag/user/v2/User/userTopRecord");
									}
									net.param("type", getData().getType());
									// Forum entries are identified by tid and all other types by
									// id; addApplaud applies the same rule to content_id.
									net.param("type_value", "forum".equals(getData().getType()) ? getData().getTid() : getData().getId());
									net.get(task);
								}
							}
						});
			}
		});
		// The context must be an Activity for the sheet to show.
		actionSheet.show((Activity) getContext());
	}

	/**
	 * 是否是给自己的小组内容点赞
	 */
	public boolean isSelf(String type){
		// Only forum entries are checked: when the logged-in user id equals the author id, a toast
		// is shown and true blocks the request.
		if("forum".equals(type) && getData().getUser() != null && Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()){
			Toast.makeText(context, "不能给自己点赞", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * 点赞或取消点赞
	 */
	private void addApplaud(String http){
		if(isSelf(getData().getType())){ //不能点赞
			return;
		}
		Net net = Net.url(http);
		net.param("content_id","forum".equals(getData().getType()) ? getData().getTid() : getData().getId());
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result r) {
				if(r.success()){
					// The flag flips first and the count then follows the new state; for example,
					// 5 applauds while not applauded becomes applauded with 6, and toggling back
					// gives 5.
					getData().setIs_applaud(!getData().is_applaud());
					if(getData().is_applaud()){
						getData().setApplaudCount(getData().getApplaudCount() + 1);
					}else{
						getData().setApplaudCount(getData().getApplaudCount() - 1);
					}
					notifyChange();
				}
			}
		});
	}

	/**
	 * Registers the vote listener on ON_RESUME and removes it on ON_STOP. Both calls use the
	 * observer's own simple class name as the tag, so they pair up.
	 */
	public class VoteObserver implements LifecycleObserver {
		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			if(bus!=null){
				bus.registerListener("update_vote", getClass().getSimpleName(),
						new OnEventListener() {
							@Override
							public boolean doInUI(Event event) {
								try{
									if(adapter == null || event.getParams().length==0){
										return super.doInUI(event);
									}
									// Only the first event parameter is used. The loop replaces
									// the vote of the first item with the same content id,
									// refreshes the list and stops. Any exception, such as a value
									// that is not a TypeBean, is swallowed.
									VoteListItem voteItem = (VoteListItem)event.getParams()[0];
									List datas = adapter.getValues();
									for(int i=0;i<datas.size();i++){
										FriendDynamicBean showItem = (FriendDynamicBean)((TypeBean)datas.get(i)).getData();
										VoteListItem oldVote = showItem.getVoteContent();
										if(oldVote!=null && voteItem!=null && voteItem.getContentId().equals(oldVote.getContentId())){
											showItem.setVoteContent(voteItem);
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
		public void onStop() {
			if(bus!=null){
				bus.unregisterListener("update_vote", this.getClass().getSimpleName());
			}
		}
	}


}
