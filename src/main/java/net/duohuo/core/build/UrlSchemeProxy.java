/*
 * Builds explicit Android Intents for the app's screens and maps route names to Activity or
 * Fragment classes. The static initializer fills two lookup tables, urls for Activity classes and
 * fragments for Fragment classes, and urlToActivity and urlToFragment read them by exact,
 * case-sensitive key. Next to them, a static factory per route returns a nested builder that holds
 * the given Context and a fresh Intent aimed at one Activity. Callers chain the builder's setters,
 * which store String extras, and end with go() or goForResult(). Setters must come first, because
 * those two calls start the Activity with whatever the Intent holds at that moment.
 */
package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member here is static, so the two tables and the factories are shared by the whole
 * process. The nested builder classes are static too, so a factory can create one without an
 * instance of the outer class. Each builder holds its own Context and Intent and shares nothing
 * with the other builders or with the tables.
 */
public class UrlSchemeProxy {

	// 路由名 -> 页面类
	static Map<String,Class> urls=new HashMap();
	// 路由名 -> 碎片类
	static Map<String,Class> fragments=new HashMap();
	static{
		// Targets are written with fully qualified names, which keeps classes with the same simple
		// name apart. groupDetail and groupchatdetail both point to a class called
		// GroupDetailActivity, one under chat.activity.group and one under openimui.group, and the
		// nested builders below use the same qualified names.
		urls.put("chatApply",net.duohuo.magappx.chat.activity.ChatApplyActivity.class);
		urls.put("groupAnnouncement",net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity.class);
		urls.put("punchCardList",net.duohuo.magappx.circle.clockin.ClockinActivity.class);
		urls.put("nearby",net.duohuo.magappx.chat.activity.NearByActivity.class);
		urls.put("topiclist",net.duohuo.magappx.circle.show.ShowAllTopicActivity.class);
		urls.put("businessInfo",net.duohuo.magappx.circle.business.BusinessInfoActivity.class);
		urls.put("groupCateIndex",net.duohuo.magappx.circle.circle.ClassifyAdditionActivity.class);
		urls.put("columnShare",net.duohuo.magappx.specialcolumn.ColumnShareActivity.class);
		urls.put("setting",net.duohuo.magappx.main.user.SettingActivity.class);
		urls.put("columnHome",net.duohuo.magappx.specialcolumn.ColumnInfoActivity.class);
		urls.put("communityInfo",net.duohuo.magappx.chat.activity.CommunityInfoActivity.class);
		urls.put("systemRemind",net.duohuo.magappx.chat.activity.SystemRemindActivity.class);
		urls.put("search_topic",net.duohuo.magappx.circle.show.SearchTopicActivity.class);
		urls.put("errorPage",net.duohuo.magappx.common.activity.ErrorActivity.class);
		urls.put("recordPost",net.duohuo.magappx.circle.clockin.RecordActivity.class);
		urls.put("announcementEdit",net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity.class);
		urls.put("addAccountLogin",net.duohuo.magappx.main.login.AddAccountLoginActivity.class);
		urls.put("businessCircle",net.duohuo.magappx.circle.business.BusinessListActivity.class);
		urls.put("showMember",net.duohuo.magappx.circle.show.ShowMemberActivity.class);
		urls.put("circleSearch",net.duohuo.magappx.circle.circle.SearchActivity.class);
		urls.put("animateList",net.duohuo.magappx.circle.show.AnimateListActivity.class);
		urls.put("videoAlbum",net.duohuo.magappx.video.VideoAlbumListActivity.class);
		urls.put("videoContent",net.duohuo.magappx.video.VideoDetailActivity.class);
		urls.put("columnPurchased",net.duohuo.magappx.specialcolumn.PurchasedColumnActivity.class);
		// groupChatlist resolves to chat.activity.group.GroupListActivity, while grouplistActivity
		// further down resolves to openimui.group.GroupListActivity. The keys differ only in
		// spelling, so a mistyped key reaches a different screen or returns null.
		urls.put("groupChatlist",net.duohuo.magappx.chat.activity.group.GroupListActivity.class);
		urls.put("user_tools",net.duohuo.magappx.find.UserToolActivity.class);
		urls.put("columnVideoView",net.duohuo.magappx.specialcolumn.VideoCourseDetailActivity.class);
		urls.put("infoNotification",net.duohuo.magappx.main.user.InfoNotificationActivity.class);
		urls.put("threadInfo",net.duohuo.magappx.circle.forum.ThreadInfoActivity.class);
		urls.put("rollingNotice",net.duohuo.magappx.common.activity.RollingNoticeActivity.class);
		urls.put("atFans",net.duohuo.magappx.common.activity.AtFansActivity.class);
		urls.put("groupchatindex",net.duohuo.magappx.chat.activity.group.GroupChatHomePageActivity.class);
		urls.put("cardRecord",net.duohuo.magappx.main.user.CardRecordActivity.class);
		urls.put("filter_activity",net.duohuo.magappx.circle.forum.FilterActivity.class);
		urls.put("finisList",net.duohuo.magappx.circle.clockin.FinishListActivity.class);
		urls.put("findtaglist",net.duohuo.magappx.main.user.InterestSearchUserActivity.class);
		urls.put("finduserlist",net.duohuo.magappx.main.user.LabelSearchUserActivity.class);
		urls.put("topicContentList",net.duohuo.magappx.circle.show.ShowTopicIndexActivity.class);
		urls.put("userVisitCard",net.duohuo.magappx.main.user.UserHomeQRcodeActivity.class);
		urls.put("userCollection",net.duohuo.magappx.main.user.UserCollectActivity.class);
		urls.put("groupDetail",net.duohuo.magappx.chat.activity.group.GroupDetailActivity.class);
		urls.put("groupShareQRcode",net.duohuo.magappx.chat.activity.group.GroupShareQRActivity.class);
		urls.put("groupBlack",net.duohuo.magappx.chat.activity.group.GroupBlackListActivity.class);
		urls.put("image_zoom",net.duohuo.magappx.common.comp.picpick.ImageZoomActivity.class);
		urls.put("showInfodetail",net.duohuo.magappx.circle.show.ShowInfoActivity.class);
		urls.put("clockInTask",net.duohuo.magappx.circle.clockin.ClockInTaskActivity.class);
		urls.put("visitorlist",net.duohuo.magappx.chat.activity.ResentVisitActivity.class);
		urls.put("business_circle",net.duohuo.magappx.circle.business.BusinessCircleActivity.class);
		urls.put("taskDetail",net.duohuo.magappx.circle.clockin.TaskDetailsActivity.class);
		urls.put("businessMember",net.duohuo.magappx.circle.business.BusinessMemberActivity.class);
		urls.put("activitylist",net.duohuo.magappx.find.AllFindActivity.class);
		urls.put("contactsList",net.duohuo.magappx.main.user.ContactsListActivity.class);
		urls.put("videoSearch",net.duohuo.magappx.video.VideoSearchActivity.class);
		urls.put("login",net.duohuo.magappx.main.login.LoginActivity.class);
		urls.put("topicContentSearch",net.duohuo.magappx.circle.show.TopicSearchActivity.class);
		urls.put("xygBusinessCircle",net.duohuo.magappx.circle.xinyuegou.XinyuegouListAcitivity.class);
		urls.put("userSharePost",net.duohuo.magappx.main.user.UserReplyActivity.class);
		urls.put("latestcontentlist",net.duohuo.magappx.circle.show.NewPostSquareActivity.class);
		urls.put("cardwallet",net.duohuo.magappx.main.user.CardPackageActivity.class);
		urls.put("usersearch",net.duohuo.magappx.chat.activity.SearchPeopleActivity.class);
		urls.put("phoneBind",net.duohuo.magappx.main.login.PhoneBindActivity.class);
		urls.put("meetEdit",net.duohuo.magappx.membermakefriends.MeetEditInfoActivity.class);
		urls.put("photoActivity",net.duohuo.magappx.circle.business.PhotoShopActivity.class);
		// This is the only key in the table that begins with a capital letter. A lookup of
		// notifyActivity returns null, because matching is exact.
		urls.put("NotifyActivity",net.duohuo.magappx.chat.activity.NotifyActivity.class);
		urls.put("longcontentPost",net.duohuo.magappx.circle.show.LongContentPostAcitivity.class);
		urls.put("qqBind",net.duohuo.magappx.main.login.QQBindActivity.class);
		urls.put("forumThreadList",net.duohuo.magappx.circle.forum.ForumStyleListActivity.class);
		urls.put("topiclistnew",net.duohuo.magappx.circle.show.TopicListNewActivity.class);
		urls.put("friendTimeline",net.duohuo.magappx.main.user.FriendDynamicActivity.class);
		urls.put("columnArticleView",net.duohuo.magappx.specialcolumn.TextCourseDetailActivity.class);
		urls.put("draftlist",net.duohuo.magappx.main.user.DraftBoxActivity.class);
		urls.put("showAllTopics",net.duohuo.magappx.circle.show.ShowAllTopicsActivity.class);
		urls.put("jsCallNativeShareCard",net.duohuo.magappx.common.activity.JsCallNativeShareCardActivity.class);
		urls.put("verifyLogin",net.duohuo.magappx.main.login.UVerifyLoginActivity.class);
		urls.put("wxBind",net.duohuo.magappx.main.login.WxBindActivity.class);
		urls.put("simple_edit",net.duohuo.magappx.main.user.SimpleEditActivity.class);
		urls.put("groupQRcode",net.duohuo.magappx.chat.activity.group.GroupQRcodeActivity.class);
		urls.put("allBusiness",net.duohuo.magappx.circle.business.AllBusinessActivity.class);
		urls.put("userBussinessHome",net.duohuo.magappx.circle.business.BusinessHomepageActivity.class);
		urls.put("lookPicture",net.duohuo.magappx.circle.show.LookPictureActivity.class);
		urls.put("useredit",net.duohuo.magappx.main.user.UserInformationActivity.class);
		urls.put("meetHome",net.duohuo.magappx.membermakefriends.FriendIndexActivity.class);
		urls.put("registerPhone",net.duohuo.magappx.main.login.RegisterPhoneActivity.class);
		urls.put("chat",net.duohuo.magappx.openimui.chat.ChatView.class);
		urls.put("threadPost",net.duohuo.magappx.circle.forum.ThreadPostActivity.class);
		urls.put("threadSort",net.duohuo.magappx.circle.forum.ThreadSortActivity.class);
		urls.put("sendApply",net.duohuo.magappx.chat.activity.SendApplyActivity.class);
		urls.put("securitySetting",net.duohuo.magappx.main.user.AccountSecurityActivity.class);
		urls.put("userForumPost",net.duohuo.magappx.main.user.UserForumContentActivity.class);
		urls.put("accountManage",net.duohuo.magappx.main.user.AccountManageActivity.class);
		urls.put("datingIndex",net.duohuo.magappx.makefriends.MakeFriendsActivity.class);
		urls.put("recommend",net.duohuo.magappx.circle.circle.RecommendActivity.class);
		urls.put("allCoupon",net.duohuo.magappx.circle.business.AllCouponActivity.class);
		urls.put("activeUserList",net.duohuo.magappx.main.user.MemberListActivity.class);
		urls.put("gallery",net.duohuo.magappx.picspecial.PhotosActivity.class);
		urls.put("groupContentRank",net.duohuo.magappx.circle.show.ShowHotListActivity.class);
		urls.put("contactIndex",net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity.class);
		urls.put("systemNotify",net.duohuo.magappx.chat.activity.SystemNotifyActivity.class);
		urls.put("ticketlist",net.duohuo.magappx.main.user.TicketlistAcitivity.class);
		urls.put("mainIndex",net.duohuo.magappx.main.IndexTabActivity.class);
		urls.put("showView",net.duohuo.magappx.circle.show.ShowDetailActivity.class);
		urls.put("payVerify",net.duohuo.magappx.main.user.PayVerifyActivity.class);
		urls.put("cardlist",net.duohuo.magappx.main.user.CardlistActivity.class);
		urls.put("userHome",net.duohuo.magappx.main.user.UserHomeActivity.class);
		urls.put("clockInRemind",net.duohuo.magappx.circle.clockin.ClockInRemindActivity.class);
		urls.put("threadMember",net.duohuo.magappx.circle.forum.ThreadMemberActivity.class);
		// grouplist gives CircleSortActivity through urlToActivity, while the fragments table maps
		// the same key to CircleSortFragment.
		urls.put("grouplist",net.duohuo.magappx.circle.circle.CircleSortActivity.class);
		urls.put("videoHistory",net.duohuo.magappx.video.WatchVideoRecordActivity.class);
		urls.put("followlist",net.duohuo.magappx.chat.activity.FollowsActivity.class);
		urls.put("groupInfoCheck",net.duohuo.magappx.chat.activity.group.GroupInfoCheckActivity.class);
		urls.put("showList",net.duohuo.magappx.circle.show.ShowListActivity.class);
		urls.put("storeActivity",net.duohuo.magappx.circle.business.StoreActivity.class);
		urls.put("showAllCircle",net.duohuo.magappx.circle.circle.ShowAllCircleActivity.class);
		urls.put("punchCardContentView",net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity.class);
		urls.put("showPost",net.duohuo.magappx.circle.show.ShowPostActivity.class);
		urls.put("groupchatedit",net.duohuo.magappx.chat.activity.group.GroupInforUpdateActivity.class);
		urls.put("userRename",net.duohuo.magappx.main.user.ChangeNameActivity.class);
		urls.put("datingChatPay",net.duohuo.magappx.makefriends.SayHelloActivity.class);
		urls.put("meetLike",net.duohuo.magappx.membermakefriends.MeetLikeActivity.class);
		urls.put("videoRecord",net.duohuo.magappx.video.videorecord.VideoRecordActivity.class);
		urls.put("fanslist",net.duohuo.magappx.chat.activity.FansActivity.class);
		urls.put("sellerService",net.duohuo.magappx.main.user.MerchantHomeActivity.class);
		urls.put("meet",net.duohuo.magappx.membermakefriends.IndexRunIntoSbActivity.class);
		urls.put("groupchatdetail",net.duohuo.magappx.openimui.group.GroupDetailActivity.class);
		urls.put("videoPlayer",net.duohuo.magappx.video.videoplay.VideoPlayActivity.class);
		urls.put("mutualConcern",net.duohuo.magappx.main.user.MutualConcernActivity.class);
		urls.put("seniorShortVideo",net.duohuo.magappx.video.videorecord.ShotVideoActivity.class);
		urls.put("history",net.duohuo.magappx.main.user.BrowseRecordsActivity.class);
		urls.put("phoneToBind",net.duohuo.magappx.main.user.ChangePhoneActivity.class);
		urls.put("groupChatCreate",net.duohuo.magappx.chat.activity.group.CreateGroupActivity.class);
		urls.put("groupAddApply",net.duohuo.magappx.chat.activity.group.GroupAddApplyActivity.class);
		urls.put("userAuthentication",net.duohuo.magappx.main.user.UserAuthenticationActivity.class);
		urls.put("grouplistActivity",net.duohuo.magappx.openimui.group.GroupListActivity.class);
		urls.put("toollist",net.duohuo.magappx.find.ToolsActivity.class);
		urls.put("galleryAlbum",net.duohuo.magappx.picspecial.PicSpecialDetailActivity.class);
		urls.put("groupMember",net.duohuo.magappx.chat.activity.group.GroupMemberActivity.class);
		urls.put("rankList",net.duohuo.magappx.circle.clockin.RankListActivtiy.class);
		urls.put("onSiteLetter",net.duohuo.magappx.chat.activity.OnSiteLetterActivity.class);
		urls.put("columnAudioView",net.duohuo.magappx.specialcolumn.VoiceCourseDetailActivity.class);
		urls.put("groupMemberListActivity",net.duohuo.magappx.chat.activity.group.AtGroupMemberListActivity.class);
		urls.put("groupchatapplylist",net.duohuo.magappx.chat.activity.group.JoinGroupApplysActivity.class);
		urls.put("meetRank",net.duohuo.magappx.membermakefriends.MeetRankListActivity.class);
		urls.put("comment",net.duohuo.magappx.common.activity.CommentActivity.class);
		urls.put("tagedit",net.duohuo.magappx.main.user.UserLabelActivity.class);
		urls.put("assistant",net.duohuo.magappx.chat.activity.CommunityAssistantActivity.class);
		urls.put("letterChat",net.duohuo.magappx.chat.activity.LetterChatActivity.class);
		urls.put("videoAlbumList",net.duohuo.magappx.video.AllVideoAlbumActivity.class);
		urls.put("privacySetting",net.duohuo.magappx.main.user.PrivacySettingActivity.class);
		urls.put("userInfo",net.duohuo.magappx.main.user.UserInfoActivity.class);
		urls.put("chatRoomlist",net.duohuo.magappx.chat.activity.group.ChatRoomListActivity.class);
		urls.put("praiseMember",net.duohuo.magappx.circle.circle.PraiseMemberActivity.class);
		urls.put("topicsearch",net.duohuo.magappx.circle.show.AllTopicSearchActivity.class);
		urls.put("topicrecommendlist",net.duohuo.magappx.circle.show.RecommendTopicListActivity.class);
		urls.put("shareCard",net.duohuo.magappx.circle.show.ShareCardActivity.class);
		urls.put("change_pwd",net.duohuo.magappx.main.login.ChangePasswordActivity.class);
		urls.put("mysticalPerson",net.duohuo.magappx.membermakefriends.MysticalPersonActivity.class);
		urls.put("pic_pick_album",net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity.class);
		urls.put("friendAboutMe",net.duohuo.magappx.membermakefriends.FriendAboutMeActivity.class);
		urls.put("serviceChat",net.duohuo.magappx.chat.activity.ServiceChatActivity.class);
		urls.put("search",net.duohuo.magappx.more.IndexSearchActivity.class);

		// Nothing in this class starts these fragment classes. They are reachable only as Class
		// values from urlToFragment, and no builder exists for them.
		fragments.put("showMultiplelist",net.duohuo.magappx.circle.show.ShowMultipleFragment.class);
		fragments.put("grouplist",net.duohuo.magappx.circle.circle.CircleSortFragment.class);
		fragments.put("infolist",net.duohuo.magappx.info.InfoListFragment.class);
		fragments.put("message",net.duohuo.magappx.chat.fragment.MessageFromIconFragment.class);
		fragments.put("topiclistnew",net.duohuo.magappx.circle.show.TopicListNewFragment.class);
		fragments.put("forumThreadList",net.duohuo.magappx.circle.forum.ForumStyleListFragment.class);
		fragments.put("forumColumn",net.duohuo.magappx.circle.forum.ForumColumnFragment.class);
		fragments.put("groupTree",net.duohuo.magappx.circle.circle.CircleFragmentTree.class);
		fragments.put("stickyList",net.duohuo.magappx.circle.forum.ForumTopListFragment.class);
		fragments.put("activitylist",net.duohuo.magappx.find.AllFindActivityFragment.class);
		fragments.put("subjectlist",net.duohuo.magappx.info.SubjectListFragment.class);
		fragments.put("friendTimeline",net.duohuo.magappx.main.user.fragment.FriendDynamicFragment.class);
		fragments.put("showList",net.duohuo.magappx.circle.show.ShowFragment.class);
		fragments.put("showStaggeredVideolist",net.duohuo.magappx.circle.show.ShowStaggeredVideoFragment.class);
		// showStaggeredVideolist and showStaggeredVideoListFragment are two separate keys for two
		// separate classes, ShowStaggeredVideoFragment and ShowStaggeredVideoListFragment.
		fragments.put("showStaggeredVideoListFragment",net.duohuo.magappx.circle.show.ShowStaggeredVideoListFragment.class);
		fragments.put("videoColumn",net.duohuo.magappx.video.fragment.VideoContainerFragment.class);
		fragments.put("galleryColumn",net.duohuo.magappx.picspecial.fragment.GalleryColumnFragment.class);
		fragments.put("infoWaterfallList",net.duohuo.magappx.info.InforStaggeredFragment.class);
		fragments.put("userPhotoAlbum",net.duohuo.magappx.main.user.fragment.UserPhotoAlbumFragment.class);
		fragments.put("galleryAlbumList",net.duohuo.magappx.picspecial.fragment.GalleryAlbumListFragment.class);
		fragments.put("videoHome",net.duohuo.magappx.video.fragment.VideoGridFragment.class);
		fragments.put("videoColumnList",net.duohuo.magappx.video.fragment.MovieListFragment.class);
		fragments.put("forumMultiplelist",net.duohuo.magappx.circle.forum.ForumMultipleFragment.class);
		fragments.put("channelList",net.duohuo.magappx.info.ChanelListFragment.class);
		fragments.put("groupJoinedList",net.duohuo.magappx.circle.circle.GroupJoinedListFragment.class);
		fragments.put("topicContentList",net.duohuo.magappx.circle.show.ShowTopicContentFragment.class);
		fragments.put("topicrecommendlist",net.duohuo.magappx.circle.show.RecommendTopicListFragment.class);
		fragments.put("videoColumnCardList",net.duohuo.magappx.video.fragment.VideoDoubleColumnFragment.class);
		fragments.put("nearby",net.duohuo.magappx.chat.fragment.NearByFragment.class);
		fragments.put("videoColumnWaterfallList",net.duohuo.magappx.video.fragment.ColumnShortVideoStaggeredFragment.class);
		fragments.put("forumList",net.duohuo.magappx.circle.forum.ForumListFragment.class);

	}

	/**
	 * Every factory returns a new builder with its own fresh Intent, so calling chatApply(ctx)
	 * twice gives two independent builders, and extras set on one never appear on the other. Keep
	 * the returned builder if extras are to be added before launching.
	 */
	public static ChatApply chatApply(Context context){
		return new ChatApply(context);
	}

	public static GroupAnnouncement groupAnnouncement(Context context){
		return new GroupAnnouncement(context);
	}

	public static PunchCardList punchCardList(Context context){
		return new PunchCardList(context);
	}

	public static Nearby nearby(Context context){
		return new Nearby(context);
	}

	public static Topiclist topiclist(Context context){
		return new Topiclist(context);
	}

	public static BusinessInfo businessInfo(Context context){
		return new BusinessInfo(context);
	}

	public static GroupCateIndex groupCateIndex(Context context){
		return new GroupCateIndex(context);
	}

	public static ColumnShare columnShare(Context context){
		return new ColumnShare(context);
	}

	public static Setting setting(Context context){
		return new Setting(context);
	}

	public static ColumnHome columnHome(Context context){
		return new ColumnHome(context);
	}

	public static CommunityInfo communityInfo(Context context){
		return new CommunityInfo(context);
	}

	public static SystemRemind systemRemind(Context context){
		return new SystemRemind(context);
	}

	public static Search_topic search_topic(Context context){
		return new Search_topic(context);
	}

	public static ErrorPage errorPage(Context context){
		return new ErrorPage(context);
	}

	public static RecordPost recordPost(Context context){
		return new RecordPost(context);
	}

	public static AnnouncementEdit announcementEdit(Context context){
		return new AnnouncementEdit(context);
	}

	public static AddAccountLogin addAccountLogin(Context context){
		return new AddAccountLogin(context);
	}

	public static BusinessCircle businessCircle(Context context){
		return new BusinessCircle(context);
	}

	public static ShowMember showMember(Context context){
		return new ShowMember(context);
	}

	public static CircleSearch circleSearch(Context context){
		return new CircleSearch(context);
	}

	public static AnimateList animateList(Context context){
		return new AnimateList(context);
	}

	public static VideoAlbum videoAlbum(Context context){
		return new VideoAlbum(context);
	}

	public static VideoContent videoContent(Context context){
		return new VideoContent(context);
	}

	public static ColumnPurchased columnPurchased(Context context){
		return new ColumnPurchased(context);
	}

	public static GroupChatlist groupChatlist(Context context){
		return new GroupChatlist(context);
	}

	public static User_tools user_tools(Context context){
		return new User_tools(context);
	}

	public static ColumnVideoView columnVideoView(Context context){
		return new ColumnVideoView(context);
	}

	public static InfoNotification infoNotification(Context context){
		return new InfoNotification(context);
	}

	public static ThreadInfo threadInfo(Context context){
		return new ThreadInfo(context);
	}

	public static RollingNotice rollingNotice(Context context){
		return new RollingNotice(context);
	}

	public static AtFans atFans(Context context){
		return new AtFans(context);
	}

	public static Groupchatindex groupchatindex(Context context){
		return new Groupchatindex(context);
	}

	public static CardRecord cardRecord(Context context){
		return new CardRecord(context);
	}

	public static Filter_activity filter_activity(Context context){
		return new Filter_activity(context);
	}

	public static FinisList finisList(Context context){
		return new FinisList(context);
	}

	public static Findtaglist findtaglist(Context context){
		return new Findtaglist(context);
	}

	public static Finduserlist finduserlist(Context context){
		return new Finduserlist(context);
	}

	public static TopicContentList topicContentList(Context context){
		return new TopicContentList(context);
	}

	public static UserVisitCard userVisitCard(Context context){
		return new UserVisitCard(context);
	}

	public static UserCollection userCollection(Context context){
		return new UserCollection(context);
	}

	public static GroupDetail groupDetail(Context context){
		return new GroupDetail(context);
	}

	public static GroupShareQRcode groupShareQRcode(Context context){
		return new GroupShareQRcode(context);
	}

	public static GroupBlack groupBlack(Context context){
		return new GroupBlack(context);
	}

	public static Image_zoom image_zoom(Context context){
		return new Image_zoom(context);
	}

	public static ShowInfodetail showInfodetail(Context context){
		return new ShowInfodetail(context);
	}

	public static ClockInTask clockInTask(Context context){
		return new ClockInTask(context);
	}

	public static Visitorlist visitorlist(Context context){
		return new Visitorlist(context);
	}

	public static Business_circle business_circle(Context context){
		return new Business_circle(context);
	}

	public static TaskDetail taskDetail(Context context){
		return new TaskDetail(context);
	}

	public static BusinessMember businessMember(Context context){
		return new BusinessMember(context);
	}

	public static Activitylist activitylist(Context context){
		return new Activitylist(context);
	}

	public static ContactsList contactsList(Context context){
		return new ContactsList(context);
	}

	public static VideoSearch videoSearch(Context context){
		return new VideoSearch(context);
	}

	public static Login login(Context context){
		return new Login(context);
	}

	public static TopicContentSearch topicContentSearch(Context context){
		return new TopicContentSearch(context);
	}

	public static XygBusinessCircle xygBusinessCircle(Context context){
		return new XygBusinessCircle(context);
	}

	public static UserSharePost userSharePost(Context context){
		return new UserSharePost(context);
	}

	public static Latestcontentlist latestcontentlist(Context context){
		return new Latestcontentlist(context);
	}

	public static Cardwallet cardwallet(Context context){
		return new Cardwallet(context);
	}

	public static Usersearch usersearch(Context context){
		return new Usersearch(context);
	}

	public static PhoneBind phoneBind(Context context){
		return new PhoneBind(context);
	}

	public static MeetEdit meetEdit(Context context){
		return new MeetEdit(context);
	}

	public static PhotoActivity photoActivity(Context context){
		return new PhotoActivity(context);
	}

	/**
	 * The name starts with a capital letter to match the route key NotifyActivity. Java keeps
	 * method names and nested type names in separate namespaces, so this method and the nested
	 * class NotifyActivity can share the name.
	 */
	public static NotifyActivity NotifyActivity(Context context){
		return new NotifyActivity(context);
	}

	public static LongcontentPost longcontentPost(Context context){
		return new LongcontentPost(context);
	}

	public static QqBind qqBind(Context context){
		return new QqBind(context);
	}

	public static ForumThreadList forumThreadList(Context context){
		return new ForumThreadList(context);
	}

	public static Topiclistnew topiclistnew(Context context){
		return new Topiclistnew(context);
	}

	public static FriendTimeline friendTimeline(Context context){
		return new FriendTimeline(context);
	}

	public static ColumnArticleView columnArticleView(Context context){
		return new ColumnArticleView(context);
	}

	public static Draftlist draftlist(Context context){
		return new Draftlist(context);
	}

	public static ShowAllTopics showAllTopics(Context context){
		return new ShowAllTopics(context);
	}

	public static JsCallNativeShareCard jsCallNativeShareCard(Context context){
		return new JsCallNativeShareCard(context);
	}

	public static VerifyLogin verifyLogin(Context context){
		return new VerifyLogin(context);
	}

	public static WxBind wxBind(Context context){
		return new WxBind(context);
	}

	public static Simple_edit simple_edit(Context context){
		return new Simple_edit(context);
	}

	public static GroupQRcode groupQRcode(Context context){
		return new GroupQRcode(context);
	}

	public static AllBusiness allBusiness(Context context){
		return new AllBusiness(context);
	}

	public static UserBussinessHome userBussinessHome(Context context){
		return new UserBussinessHome(context);
	}

	public static LookPicture lookPicture(Context context){
		return new LookPicture(context);
	}

	public static Useredit useredit(Context context){
		return new Useredit(context);
	}

	public static MeetHome meetHome(Context context){
		return new MeetHome(context);
	}

	public static RegisterPhone registerPhone(Context context){
		return new RegisterPhone(context);
	}

	public static Chat chat(Context context){
		return new Chat(context);
	}

	public static ThreadPost threadPost(Context context){
		return new ThreadPost(context);
	}

	public static ThreadSort threadSort(Context context){
		return new ThreadSort(context);
	}

	public static SendApply sendApply(Context context){
		return new SendApply(context);
	}

	public static SecuritySetting securitySetting(Context context){
		return new SecuritySetting(context);
	}

	public static UserForumPost userForumPost(Context context){
		return new UserForumPost(context);
	}

	public static AccountManage accountManage(Context context){
		return new AccountManage(context);
	}

	public static DatingIndex datingIndex(Context context){
		return new DatingIndex(context);
	}

	public static Recommend recommend(Context context){
		return new Recommend(context);
	}

	public static AllCoupon allCoupon(Context context){
		return new AllCoupon(context);
	}

	public static ActiveUserList activeUserList(Context context){
		return new ActiveUserList(context);
	}

	public static Gallery gallery(Context context){
		return new Gallery(context);
	}

	public static GroupContentRank groupContentRank(Context context){
		return new GroupContentRank(context);
	}

	public static ContactIndex contactIndex(Context context){
		return new ContactIndex(context);
	}

	public static SystemNotify systemNotify(Context context){
		return new SystemNotify(context);
	}

	public static Ticketlist ticketlist(Context context){
		return new Ticketlist(context);
	}

	public static MainIndex mainIndex(Context context){
		return new MainIndex(context);
	}

	public static ShowView showView(Context context){
		return new ShowView(context);
	}

	public static PayVerify payVerify(Context context){
		return new PayVerify(context);
	}

	public static Cardlist cardlist(Context context){
		return new Cardlist(context);
	}

	public static UserHome userHome(Context context){
		return new UserHome(context);
	}

	public static ClockInRemind clockInRemind(Context context){
		return new ClockInRemind(context);
	}

	public static ThreadMember threadMember(Context context){
		return new ThreadMember(context);
	}

	public static Grouplist grouplist(Context context){
		return new Grouplist(context);
	}

	public static VideoHistory videoHistory(Context context){
		return new VideoHistory(context);
	}

	public static Followlist followlist(Context context){
		return new Followlist(context);
	}

	public static GroupInfoCheck groupInfoCheck(Context context){
		return new GroupInfoCheck(context);
	}

	public static ShowList showList(Context context){
		return new ShowList(context);
	}

	public static StoreActivity storeActivity(Context context){
		return new StoreActivity(context);
	}

	public static ShowAllCircle showAllCircle(Context context){
		return new ShowAllCircle(context);
	}

	public static PunchCardContentView punchCardContentView(Context context){
		return new PunchCardContentView(context);
	}

	public static ShowPost showPost(Context context){
		return new ShowPost(context);
	}

	public static Groupchatedit groupchatedit(Context context){
		return new Groupchatedit(context);
	}

	public static UserRename userRename(Context context){
		return new UserRename(context);
	}

	public static DatingChatPay datingChatPay(Context context){
		return new DatingChatPay(context);
	}

	public static MeetLike meetLike(Context context){
		return new MeetLike(context);
	}

	public static VideoRecord videoRecord(Context context){
		return new VideoRecord(context);
	}

	public static Fanslist fanslist(Context context){
		return new Fanslist(context);
	}

	public static SellerService sellerService(Context context){
		return new SellerService(context);
	}

	public static Meet meet(Context context){
		return new Meet(context);
	}

	public static Groupchatdetail groupchatdetail(Context context){
		return new Groupchatdetail(context);
	}

	public static VideoPlayer videoPlayer(Context context){
		return new VideoPlayer(context);
	}

	public static MutualConcern mutualConcern(Context context){
		return new MutualConcern(context);
	}

	public static SeniorShortVideo seniorShortVideo(Context context){
		return new SeniorShortVideo(context);
	}

	public static History history(Context context){
		return new History(context);
	}

	public static PhoneToBind phoneToBind(Context context){
		return new PhoneToBind(context);
	}

	public static GroupChatCreate groupChatCreate(Context context){
		return new GroupChatCreate(context);
	}

	public static GroupAddApply groupAddApply(Context context){
		return new GroupAddApply(context);
	}

	public static UserAuthentication userAuthentication(Context context){
		return new UserAuthentication(context);
	}

	public static GrouplistActivity grouplistActivity(Context context){
		return new GrouplistActivity(context);
	}

	public static Toollist toollist(Context context){
		return new Toollist(context);
	}

	public static GalleryAlbum galleryAlbum(Context context){
		return new GalleryAlbum(context);
	}

	public static GroupMember groupMember(Context context){
		return new GroupMember(context);
	}

	public static RankList rankList(Context context){
		return new RankList(context);
	}

	public static OnSiteLetter onSiteLetter(Context context){
		return new OnSiteLetter(context);
	}

	public static ColumnAudioView columnAudioView(Context context){
		return new ColumnAudioView(context);
	}

	public static GroupMemberListActivity groupMemberListActivity(Context context){
		return new GroupMemberListActivity(context);
	}

	public static Groupchatapplylist groupchatapplylist(Context context){
		return new Groupchatapplylist(context);
	}

	public static MeetRank meetRank(Context context){
		return new MeetRank(context);
	}

	public static Comment comment(Context context){
		return new Comment(context);
	}

	public static Tagedit tagedit(Context context){
		return new Tagedit(context);
	}

	public static Assistant assistant(Context context){
		return new Assistant(context);
	}

	public static LetterChat letterChat(Context context){
		return new LetterChat(context);
	}

	public static VideoAlbumList videoAlbumList(Context context){
		return new VideoAlbumList(context);
	}

	public static PrivacySetting privacySetting(Context context){
		return new PrivacySetting(context);
	}

	public static UserInfo userInfo(Context context){
		return new UserInfo(context);
	}

	public static ChatRoomlist chatRoomlist(Context context){
		return new ChatRoomlist(context);
	}

	public static PraiseMember praiseMember(Context context){
		return new PraiseMember(context);
	}

	public static Topicsearch topicsearch(Context context){
		return new Topicsearch(context);
	}

	public static Topicrecommendlist topicrecommendlist(Context context){
		return new Topicrecommendlist(context);
	}

	public static ShareCard shareCard(Context context){
		return new ShareCard(context);
	}

	public static Change_pwd change_pwd(Context context){
		return new Change_pwd(context);
	}

	public static MysticalPerson mysticalPerson(Context context){
		return new MysticalPerson(context);
	}

	public static Pic_pick_album pic_pick_album(Context context){
		return new Pic_pick_album(context);
	}

	public static FriendAboutMe friendAboutMe(Context context){
		return new FriendAboutMe(context);
	}

	public static ServiceChat serviceChat(Context context){
		return new ServiceChat(context);
	}

	/**
	 * The static factories mirror the urls entries. A route added to the table can only be
	 * launched through a builder once a matching factory and nested class are added too.
	 */
	public static Search search(Context context){
		return new Search(context);
	}


	/**
	 * This is a plain HashMap lookup with no fallback. A key that was never put in the static
	 * block, a null key, or a key that differs only in case (Setting instead of setting) all
	 * return null, so callers must check the result before using it. No Intent is built here.
	 */
	public static Class urlToActivity(String urlString){
		return urls.get(urlString);
	}
	
	/**
	 * Same lookup against the fragments table. For example, urlToFragment("infolist") returns
	 * InfoListFragment.class, while urlToActivity("infolist") returns null because that key exists
	 * only among the fragments.
	 */
	public static Class urlToFragment(String urlString){
		return fragments.get(urlString);
	}

	/**
	* 搜索全部
	*/

	public static class Search{
		/**
		 * Builder for the search route, aimed at more.IndexSearchActivity. Its four setters write
		 * the extras url, fid, circleId and punchCardCircleId. Every builder below has the same
		 * two fields, constructor, go, data and goForResult, and differs only in its target class
		 * and its named setters. The context is kept so that go() and goForResult() can launch
		 * from it.
		 */
		Context context;
		/**
		 * One Intent per builder. It is created in the constructor and filled in place by every
		 * setter and by data, and go() and goForResult() send it with whatever extras it holds at
		 * that moment.
		 */
		Intent it;
		public Search(Context context){
			this.context=context;
			// This is an explicit Intent: its component is the named class, so Android does not
			// match actions or intent filters. The target must be declared in the app manifest for
			// the launch to succeed.
			it=new Intent(context,net.duohuo.magappx.more.IndexSearchActivity.class);
		}


		/**
		 * Nothing clears the Intent afterwards. Calling go() twice launches two instances with the
		 * same extras, and setters called between the two calls affect only the second launch.
		 */
		public void go(){
			context.startActivity(it);
		}

		/**
		 * Generic setter for keys that have no named method. It calls value.toString() without a
		 * null check, so a null value throws NullPointerException, unlike the named setters, which
		 * skip null. It returns void, so it cannot sit in the middle of a chain. For example,
		 * data("fid", 7) stores the String "7" under fid.
		 */
		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		/**
		 * Casts context to Activity, so a builder made from an Application or Service context
		 * throws ClassCastException here. The launched screen's result comes back through that
		 * Activity's onActivityResult with the same requestCode.
		 */
		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      搜索关键字
		*/

		public Search url(Object value){
			// A null argument is skipped and this is still returned, so optional values can be
			// chained without checks, and an earlier url value stays as it was. Any other object
			// is stored as its toString() text; for example, a StringBuilder holding abc becomes
			// "abc".
			if(value==null)return this;
			it.putExtra("url", value.toString());
			return this;
		}

		/**
		     版块fid
		*/

		public Search fid(Object value){
			// fid, circleId and punchCardCircleId each go to their own extra key. Setting the same
			// key twice keeps only the last value, because Intent extras hold one value per key.
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		     系列id
		*/

		public Search circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		     打卡系列id
		*/

		public Search punchCardCircleId(Object value){
			if(value==null)return this;
			it.putExtra("punchCardCircleId", value.toString());
			return this;
		}

	}

	/**
	* 在线咨询
	*/

	public static class ServiceChat{
		/**
		 * Builder for the serviceChat route, launching chat.activity.ServiceChatActivity. Its only
		 * named setter writes the extra name. Any other key must go through data, which needs a
		 * non-null value.
		 */
		Context context;
		Intent it;
		public ServiceChat(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.ServiceChatActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      姓名
		*/

		public ServiceChat name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

	}

	/**
	* 相关我的
	*/

	public static class FriendAboutMe{
		/**
		 * Builder for the friendAboutMe route, aimed at membermakefriends.FriendAboutMeActivity.
		 * type and text are written as separate String extras, so a numeric type such as 2 arrives
		 * as "2" and has to be parsed by the receiver.
		 */
		Context context;
		Intent it;
		public FriendAboutMe(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.FriendAboutMeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      查看标识
		*/

		public FriendAboutMe type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		      查看标识文字
		*/

		public FriendAboutMe text(Object value){
			if(value==null)return this;
			it.putExtra("text", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the pic_pick_album route, starting common.comp.picpick.PicPickAlbumActivity.
	 * loaderVideo stores its flag as text, so passing Boolean.TRUE writes the extra "true", and
	 * the receiver must parse the string instead of reading a boolean extra.
	 */
	public static class Pic_pick_album{
		Context context;
		Intent it;
		public Pic_pick_album(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      是否加载视频
		*/

		public Pic_pick_album loaderVideo(Object value){
			if(value==null)return this;
			it.putExtra("loaderVideo", value.toString());
			return this;
		}

	}

	/**
	* 神秘人
	*/

	public static class MysticalPerson{
		/**
		 * Builder for the mysticalPerson route, aimed at membermakefriends.MysticalPersonActivity,
		 * with setters userId, isRemind and itemPosition. Only null is filtered, so a position of
		 * 0 is still written, as "0".
		 */
		Context context;
		Intent it;
		public MysticalPerson(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.MysticalPersonActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      用户id
		*/

		public MysticalPerson userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		      是否有神秘人提醒
		*/

		public MysticalPerson isRemind(Object value){
			if(value==null)return this;
			it.putExtra("isRemind", value.toString());
			return this;
		}

		/**
		    在列表中的位置
		*/

		public MysticalPerson itemPosition(Object value){
			// An int position is autoboxed to Integer before the null check, so it is never
			// skipped. For example, itemPosition(3) stores "3".
			if(value==null)return this;
			it.putExtra("itemPosition", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the change_pwd route, launching main.login.ChangePasswordActivity. Its one named
	 * setter writes fromWhere. If fromWhere is never called, the extra is simply absent from the
	 * Intent.
	 */
	public static class Change_pwd{
		Context context;
		Intent it;
		public Change_pwd(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.ChangePasswordActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     从何处进入
		*/

		public Change_pwd fromWhere(Object value){
			if(value==null)return this;
			it.putExtra("fromWhere", value.toString());
			return this;
		}

	}

	/**
	* 分享卡片页
	*/

	public static class ShareCard{
		/**
		 * Builder for the shareCard route, aimed at circle.show.ShareCardActivity. It has twelve
		 * named setters, from topicHeadBgUrl to medalPicUrl, and each writes an extra of the same
		 * name. topicHeadBgUrl, linkUrl and des use the same key spellings as
		 * JsCallNativeShareCard.
		 */
		Context context;
		Intent it;
		public ShareCard(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShareCardActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      顶部背景图
		*/

		public ShareCard topicHeadBgUrl(Object value){
			if(value==null)return this;
			it.putExtra("topicHeadBgUrl", value.toString());
			return this;
		}

		/**
		      顶部图标略图
		*/

		public ShareCard topicHeadUrl(Object value){
			if(value==null)return this;
			it.putExtra("topicHeadUrl", value.toString());
			return this;
		}

		/**
		      话题名
		*/

		public ShareCard topicTitle(Object value){
			if(value==null)return this;
			it.putExtra("topicTitle", value.toString());
			return this;
		}

		/**
		      话题规则
		*/

		public ShareCard activityRules(Object value){
			if(value==null)return this;
			it.putExtra("activityRules", value.toString());
			return this;
		}

		/**
		    分享链接
		*/

		public ShareCard linkUrl(Object value){
			// linkUrl has a capital U here. The latestcontentlist builder writes linkurl in lower
			// case, and the two spellings are different extra keys.
			if(value==null)return this;
			it.putExtra("linkUrl", value.toString());
			return this;
		}

		/**
		      分享描述
		*/

		public ShareCard des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

		/**
		      话题标签
		*/

		public ShareCard topicTag(Object value){
			if(value==null)return this;
			it.putExtra("topicTag", value.toString());
			return this;
		}

		/**
		   用户标签
		*/

		public ShareCard userTag(Object value){
			if(value==null)return this;
			it.putExtra("userTag", value.toString());
			return this;
		}

		/**
		      分区图标
		*/

		public ShareCard groupIconSrc(Object value){
			if(value==null)return this;
			it.putExtra("groupIconSrc", value.toString());
			return this;
		}

		/**
		      用户id
		*/

		public ShareCard userId(Object value){
			// userId here is camel case, while builders such as Fanslist and AtFans write user_id.
			// The receiver sees only the exact key written, so the two are not interchangeable.
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		     认证图标
		*/

		public ShareCard certPicUrl(Object value){
			if(value==null)return this;
			it.putExtra("certPicUrl", value.toString());
			return this;
		}

		/**
		    勋章图标
		*/

		public ShareCard medalPicUrl(Object value){
			if(value==null)return this;
			it.putExtra("medalPicUrl", value.toString());
			return this;
		}

	}

	/**
	* 话题推荐广场
	*/

	public static class Topicrecommendlist{
		/**
		 * Builder for the topicrecommendlist route, which launches
		 * circle.show.RecommendTopicListActivity. The same key in the fragments table maps to
		 * RecommendTopicListFragment, which this builder never uses. circleId is its only named
		 * setter.
		 */
		Context context;
		Intent it;
		public Topicrecommendlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.RecommendTopicListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       系列id
		*/

		public Topicrecommendlist circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 跳转话题搜索页面
	*/

	public static class Topicsearch{
		/**
		 * Builder for the topicsearch route, starting circle.show.AllTopicSearchActivity. It has
		 * no named setters, so every extra must be added through data before go() or
		 * goForResult().
		 */
		Context context;
		Intent it;
		public Topicsearch(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.AllTopicSearchActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 获取赞用户
	*/

	public static class PraiseMember{
		/**
		 * Builder for the praiseMember route, aimed at circle.circle.PraiseMemberActivity, with
		 * setters circle_id, url and des. The key is circle_id with an underscore, unlike circleId
		 * in other builders, and renaming it would change the extra the receiver looks up.
		 */
		Context context;
		Intent it;
		public PraiseMember(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.PraiseMemberActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public PraiseMember circle_id(Object value){
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

		/**
		      查询url
		*/

		public PraiseMember url(Object value){
			// url is written like any other extra, as the argument's toString(). A java.net.URI
			// and a String both end up as plain text under the key url.
			if(value==null)return this;
			it.putExtra("url", value.toString());
			return this;
		}

		/**
		     其他参数
		*/

		public PraiseMember des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

	}

	/**
	* 聊天室列表
	*/

	public static class ChatRoomlist{
		/**
		 * Builder for the chatRoomlist route, launching chat.activity.group.ChatRoomListActivity,
		 * with no named setters. A bare go() starts it with an Intent that carries only its
		 * component.
		 */
		Context context;
		Intent it;
		public ChatRoomlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.ChatRoomListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 普通用户资料卡
	*/

	public static class UserInfo{
		/**
		 * Builder for the userInfo route, aimed at main.user.UserInfoActivity, with no named
		 * setters. The useredit route is a separate builder aimed at UserInformationActivity, so
		 * the two are not interchangeable.
		 */
		Context context;
		Intent it;
		public UserInfo(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 隐私设置
	*/

	public static class PrivacySetting{
		/**
		 * Builder for the privacySetting route, starting main.user.PrivacySettingActivity, with no
		 * named setters. goForResult needs the builder to have been created from an Activity
		 * context.
		 */
		Context context;
		Intent it;
		public PrivacySetting(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.PrivacySettingActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 专辑列表页
	*/

	public static class VideoAlbumList{
		/**
		 * Builder for the videoAlbumList route, which targets video.AllVideoAlbumActivity, while
		 * the similarly named videoAlbum route targets VideoAlbumListActivity. Builder names and
		 * target class names do not line up here, so check the constructor when choosing one. It
		 * has no named setters.
		 */
		Context context;
		Intent it;
		public VideoAlbumList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.AllVideoAlbumActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 社区私信一对一
	*/

	public static class LetterChat{
		/**
		 * Builder for the letterChat route, launching chat.activity.LetterChatActivity, with
		 * setters uid and name. Both are optional at this level: a null uid leaves the extra unset
		 * instead of writing the text "null".
		 */
		Context context;
		Intent it;
		public LetterChat(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.LetterChatActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      用戶id
		*/

		public LetterChat uid(Object value){
			if(value==null)return this;
			it.putExtra("uid", value.toString());
			return this;
		}

		/**
		      对方昵称
		*/

		public LetterChat name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

	}

	/**
	* 社区小助手
	*/

	public static class Assistant{
		/**
		 * Builder for the assistant route, aimed at chat.activity.CommunityAssistantActivity, with
		 * four setters: id, name, type and menu. The communityInfo route passes an id under a
		 * different key, assistantId.
		 */
		Context context;
		Intent it;
		public Assistant(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.CommunityAssistantActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      小助手id
		*/

		public Assistant id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

		/**
		      姓名
		*/

		public Assistant name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

		/**
		      类型
		*/

		public Assistant type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		      菜单
		*/

		public Assistant menu(Object value){
			// menu is stored as the argument's toString(), so a JSONArray passed here arrives as
			// its JSON string rather than as a structured object.
			if(value==null)return this;
			it.putExtra("menu", value.toString());
			return this;
		}

	}

	/**
	* 编辑标签
	*/

	public static class Tagedit{
		/**
		 * Builder for the tagedit route, starting main.user.UserLabelActivity. It has no named
		 * setters, so extras go through data, which stores every value as a String.
		 */
		Context context;
		Intent it;
		public Tagedit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserLabelActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 评论
	*/

	public static class Comment{
		/**
		 * Builder for the comment route, launching common.activity.CommentActivity, with setters
		 * postUrl, contentKey, picsKey and hint. The Simple_edit builder also writes contentKey
		 * and hint, with identical key strings, to a different Activity.
		 */
		Context context;
		Intent it;
		public Comment(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.activity.CommentActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      发表评论路径
		*/

		public Comment postUrl(Object value){
			if(value==null)return this;
			it.putExtra("postUrl", value.toString());
			return this;
		}

		/**
		      评论内容键
		*/

		public Comment contentKey(Object value){
			if(value==null)return this;
			it.putExtra("contentKey", value.toString());
			return this;
		}

		/**
		      图片键
		*/

		public Comment picsKey(Object value){
			if(value==null)return this;
			it.putExtra("picsKey", value.toString());
			return this;
		}

		/**
		      提示语
		*/

		public Comment hint(Object value){
			if(value==null)return this;
			it.putExtra("hint", value.toString());
			return this;
		}

	}

	/**
	* 邂逅排行榜
	*/

	public static class MeetRank{
		/**
		 * Builder for the meetRank route, aimed at membermakefriends.MeetRankListActivity. It has
		 * no named setters; any extras must go through data.
		 */
		Context context;
		Intent it;
		public MeetRank(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.MeetRankListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 入群申请列表
	*/

	public static class Groupchatapplylist{
		/**
		 * Builder for the groupchatapplylist route, which starts
		 * chat.activity.group.JoinGroupApplysActivity. Its key groupId is camel case, while other
		 * group builders write group_id, id or groupid, and the receiver treats each as a distinct
		 * key.
		 */
		Context context;
		Intent it;
		public Groupchatapplylist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.JoinGroupApplysActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     群id
		*/

		public Groupchatapplylist groupId(Object value){
			if(value==null)return this;
			it.putExtra("groupId", value.toString());
			return this;
		}

	}

	/**
	* @用户列表页
	*/

	public static class GroupMemberListActivity{
		/**
		 * Builder for the groupMemberListActivity route; despite its name it launches
		 * chat.activity.group.AtGroupMemberListActivity. Its setters group_id and isManager write
		 * String extras, so isManager(false) stores "false", which is still a present, non-null
		 * extra.
		 */
		Context context;
		Intent it;
		public GroupMemberListActivity(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.AtGroupMemberListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    群组id
		*/

		public GroupMemberListActivity group_id(Object value){
			if(value==null)return this;
			it.putExtra("group_id", value.toString());
			return this;
		}

		/**
		    是否为管理员
		*/

		public GroupMemberListActivity isManager(Object value){
			if(value==null)return this;
			it.putExtra("isManager", value.toString());
			return this;
		}

	}

	/**
	* 音频打开
	*/

	public static class ColumnAudioView{
		/**
		 * Builder for the columnAudioView route, aimed at specialcolumn.VoiceCourseDetailActivity.
		 * Its setters contentId and comment_id match those of ColumnVideoView and
		 * ColumnArticleView key for key, but each builder sends them to a different Activity.
		 */
		Context context;
		Intent it;
		public ColumnAudioView(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.VoiceCourseDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    列表id
		*/

		public ColumnAudioView contentId(Object value){
			if(value==null)return this;
			it.putExtra("contentId", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public ColumnAudioView comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

	}

	/**
	* 站内信
	*/

	public static class OnSiteLetter{
		/**
		 * Builder for the onSiteLetter route, launching chat.activity.OnSiteLetterActivity, with
		 * no named setters.
		 */
		Context context;
		Intent it;
		public OnSiteLetter(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.OnSiteLetterActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 挑战排位
	*/

	public static class RankList{
		/**
		 * Builder for the rankList route, targeting circle.clockin.RankListActivtiy exactly as
		 * that class is spelled. Its setters are circleId and pushCardNum; a count such as 15 is
		 * stored as "15".
		 */
		Context context;
		Intent it;
		public RankList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.RankListActivtiy.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public RankList circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		     数量
		*/

		public RankList pushCardNum(Object value){
			if(value==null)return this;
			it.putExtra("pushCardNum", value.toString());
			return this;
		}

	}

	/**
	* 群成员
	*/

	public static class GroupMember{
		/**
		 * Builder for the groupMember route, starting chat.activity.group.GroupMemberActivity,
		 * with no named setters. The groupMemberListActivity route targets a different class.
		 */
		Context context;
		Intent it;
		public GroupMember(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupMemberActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 相册详情
	*/

	public static class GalleryAlbum{
		/**
		 * Builder for the galleryAlbum route, aimed at picspecial.PicSpecialDetailActivity, with
		 * the one setter albumId. The videoAlbum builder also writes albumId, but to a different
		 * Activity.
		 */
		Context context;
		Intent it;
		public GalleryAlbum(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.picspecial.PicSpecialDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      相册id
		*/

		public GalleryAlbum albumId(Object value){
			if(value==null)return this;
			it.putExtra("albumId", value.toString());
			return this;
		}

	}

	/**
	* 查看全部工具列表
	*/

	public static class Toollist{
		/**
		 * Builder for the toollist route, launching find.ToolsActivity, with no named setters. The
		 * user_tools route goes to the separate find.UserToolActivity.
		 */
		Context context;
		Intent it;
		public Toollist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.find.ToolsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 群聊列表
	*/

	public static class GrouplistActivity{
		/**
		 * Builder for the grouplistActivity route, which starts openimui.group.GroupListActivity.
		 * GroupChatlist starts the GroupListActivity under chat.activity.group, and only the fully
		 * qualified name in each constructor tells the two apart.
		 */
		Context context;
		Intent it;
		public GrouplistActivity(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.openimui.group.GroupListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 认证
	*/

	public static class UserAuthentication{
		/**
		 * Builder for the userAuthentication route, aimed at main.user.UserAuthenticationActivity,
		 * with no named setters.
		 */
		Context context;
		Intent it;
		public UserAuthentication(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserAuthenticationActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 加群
	*/

	public static class GroupAddApply{
		/**
		 * Builder for the groupAddApply route, launching
		 * chat.activity.group.GroupAddApplyActivity, with nine setters. id and groupid are
		 * separate keys, as are the poster flags isPoster and posterIsDefault. Each counter, such
		 * as joinGroupCount, is sent as text, so 4 becomes "4".
		 */
		Context context;
		Intent it;
		public GroupAddApply(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupAddApplyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    群id
		*/

		public GroupAddApply id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

		/**
		      剩余可加入群最大数量
		*/

		public GroupAddApply userCanJoinMax(Object value){
			if(value==null)return this;
			it.putExtra("userCanJoinMax", value.toString());
			// userCanJoinMax and joinGroupCount are written independently; nothing here compares
			// them, so any relationship between the two is left to the receiver.
			return this;
		}

		/**
		    当前加入群数量
		*/

		public GroupAddApply joinGroupCount(Object value){
			if(value==null)return this;
			it.putExtra("joinGroupCount", value.toString());
			return this;
		}

		/**
		    是否使用海报
		*/

		public GroupAddApply isPoster(Object value){
			if(value==null)return this;
			it.putExtra("isPoster", value.toString());
			return this;
		}

		/**
		   是否需要审核
		*/

		public GroupAddApply needAudit(Object value){
			if(value==null)return this;
			it.putExtra("needAudit", value.toString());
			return this;
		}

		/**
		     海报是否为默认
		*/

		public GroupAddApply posterIsDefault(Object value){
			if(value==null)return this;
			it.putExtra("posterIsDefault", value.toString());
			return this;
		}

		/**
		     海报图片地址
		*/

		public GroupAddApply posterPicUrl(Object value){
			if(value==null)return this;
			it.putExtra("posterPicUrl", value.toString());
			return this;
		}

		/**
		    分区id
		*/

		public GroupAddApply groupid(Object value){
			// groupid is all lower case and separate from id above. The GroupQRcode and
			// GroupShareQRcode builders write the same groupid key.
			if(value==null)return this;
			it.putExtra("groupid", value.toString());
			return this;
		}

		/**
		     分区名称
		*/

		public GroupAddApply name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

	}

	/**
	* 新建群聊
	*/

	public static class GroupChatCreate{
		/**
		 * Builder for the groupChatCreate route, aimed at chat.activity.group.CreateGroupActivity,
		 * with setters createMax and groupsCount. Both counts arrive as strings: createMax(5) and
		 * groupsCount(2) give "5" and "2", and any comparison between them happens in the
		 * receiver.
		 */
		Context context;
		Intent it;
		public GroupChatCreate(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.CreateGroupActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     可创建群的最大数量
		*/

		public GroupChatCreate createMax(Object value){
			if(value==null)return this;
			it.putExtra("createMax", value.toString());
			return this;
		}

		/**
		      已创建群数量
		*/

		public GroupChatCreate groupsCount(Object value){
			if(value==null)return this;
			it.putExtra("groupsCount", value.toString());
			return this;
		}

	}

	/**
	* 新绑定手机号码页
	*/

	public static class PhoneToBind{
		/**
		 * Builder for the phoneToBind route, which launches main.user.ChangePhoneActivity, not the
		 * PhoneBindActivity used by the phoneBind route. code is its only named setter.
		 */
		Context context;
		Intent it;
		public PhoneToBind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.ChangePhoneActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      验证码
		*/

		public PhoneToBind code(Object value){
			if(value==null)return this;
			it.putExtra("code", value.toString());
			return this;
		}

	}

	/**
	* 浏览记录
	*/

	public static class History{
		/**
		 * Builder for the history route, starting main.user.BrowseRecordsActivity, with no named
		 * setters.
		 */
		Context context;
		Intent it;
		public History(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.BrowseRecordsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 录制高级视频
	*/

	public static class SeniorShortVideo{
		/**
		 * Builder for the seniorShortVideo route, aimed at video.videorecord.ShotVideoActivity.
		 * Its uploadType setter writes the same key as the videoRecord builder, which targets
		 * VideoRecordActivity instead.
		 */
		Context context;
		Intent it;
		public SeniorShortVideo(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.videorecord.ShotVideoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     文件类型
		*/

		public SeniorShortVideo uploadType(Object value){
			if(value==null)return this;
			it.putExtra("uploadType", value.toString());
			return this;
		}

	}

	/**
	* 相互关注列表
	*/

	public static class MutualConcern{
		/**
		 * Builder for the mutualConcern route, launching main.user.MutualConcernActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public MutualConcern(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.MutualConcernActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 视频播放
	*/

	public static class VideoPlayer{
		/**
		 * Builder for the videoPlayer route, aimed at video.videoplay.VideoPlayActivity, with the
		 * single setter contentId. A Long id such as 1024L is stored as "1024".
		 */
		Context context;
		Intent it;
		public VideoPlayer(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.videoplay.VideoPlayActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     内容id
		*/

		public VideoPlayer contentId(Object value){
			if(value==null)return this;
			it.putExtra("contentId", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the groupchatdetail route, which targets openimui.group.GroupDetailActivity. The
	 * groupDetail builder targets the class of the same simple name under chat.activity.group and
	 * adds a group_id setter that this one lacks.
	 */
	public static class Groupchatdetail{
		Context context;
		Intent it;
		public Groupchatdetail(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.openimui.group.GroupDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 遇见界面
	*/

	public static class Meet{
		/**
		 * Builder for the meet route, starting membermakefriends.IndexRunIntoSbActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public Meet(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.IndexRunIntoSbActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 商家服务页
	*/

	public static class SellerService{
		/**
		 * Builder for the sellerService route, aimed at main.user.MerchantHomeActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public SellerService(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.MerchantHomeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 粉丝列表
	*/

	public static class Fanslist{
		/**
		 * Builder for the fanslist route, launching chat.activity.FansActivity. Its setters
		 * fans_count, action_name and user_id use the same three keys as the followlist builder,
		 * so the same values can be applied to either; only the target class differs.
		 */
		Context context;
		Intent it;
		public Fanslist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.FansActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      粉丝数量
		*/

		public Fanslist fans_count(Object value){
			if(value==null)return this;
			it.putExtra("fans_count", value.toString());
			return this;
		}

		/**
		    动作
		*/

		public Fanslist action_name(Object value){
			if(value==null)return this;
			it.putExtra("action_name", value.toString());
			return this;
		}

		/**
		      用户id
		*/

		public Fanslist user_id(Object value){
			if(value==null)return this;
			it.putExtra("user_id", value.toString());
			return this;
		}

	}

	/**
	* 录制初级视频
	*/

	public static class VideoRecord{
		/**
		 * Builder for the videoRecord route, aimed at video.videorecord.VideoRecordActivity, with
		 * uploadType as its only setter.
		 */
		Context context;
		Intent it;
		public VideoRecord(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.videorecord.VideoRecordActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      文件类型
		*/

		public VideoRecord uploadType(Object value){
			if(value==null)return this;
			it.putExtra("uploadType", value.toString());
			return this;
		}

	}

	/**
	* 喜欢的人页面
	*/

	public static class MeetLike{
		/**
		 * Builder for the meetLike route, starting membermakefriends.MeetLikeActivity. tabType is
		 * written as text, so tabType(1) gives "1".
		 */
		Context context;
		Intent it;
		public MeetLike(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.MeetLikeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      tab类型
		*/

		public MeetLike tabType(Object value){
			if(value==null)return this;
			it.putExtra("tabType", value.toString());
			return this;
		}

	}

	/**
	* 打招呼付费聊天界面
	*/

	public static class DatingChatPay{
		/**
		 * Builder for the datingChatPay route, which launches makefriends.SayHelloActivity; the
		 * builder name and the target class name differ. userId is its only setter.
		 */
		Context context;
		Intent it;
		public DatingChatPay(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.makefriends.SayHelloActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      用户id
		*/

		public DatingChatPay userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the userRename route, aimed at main.user.ChangeNameActivity, with no named
	 * setters, so any extra has to go through data.
	 */
	public static class UserRename{
		Context context;
		Intent it;
		public UserRename(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.ChangeNameActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 群聊内容编辑
	*/

	public static class Groupchatedit{
		/**
		 * Builder for the groupchatedit route, launching
		 * chat.activity.group.GroupInforUpdateActivity. Its one setter writes the group identifier
		 * under the bare key id.
		 */
		Context context;
		Intent it;
		public Groupchatedit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupInforUpdateActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      群id
		*/

		public Groupchatedit id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

	}

	/**
	* 发布内容
	*/

	public static class ShowPost{
		/**
		 * Builder for the showPost route, aimed at circle.show.ShowPostActivity, with eighteen
		 * setters, the most of any builder here. Flags such as showCamera or addPicFromPick,
		 * identifiers such as circle_id and token, and coordinates all become String extras, and
		 * each can be left out by passing null.
		 */
		Context context;
		Intent it;
		public ShowPost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowPostActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		   从相册添加图片
		*/

		public ShowPost addPicFromPick(Object value){
			if(value==null)return this;
			it.putExtra("addPicFromPick", value.toString());
			return this;
		}

		/**
		       拍照添加图片
		*/

		public ShowPost addPicFromCamera(Object value){
			if(value==null)return this;
			it.putExtra("addPicFromCamera", value.toString());
			return this;
		}

		/**
		       拍摄添加视频
		*/

		public ShowPost addVideoFromCamera(Object value){
			if(value==null)return this;
			it.putExtra("addVideoFromCamera", value.toString());
			return this;
		}

		/**
		      当前系列id
		*/

		public ShowPost circle_id(Object value){
			// circle_id is written with an underscore, while the neighbouring circleTitle is camel
			// case. Both spellings must stay as they are for the receiver to find them.
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

		/**
		      当前系列
		*/

		public ShowPost circleTitle(Object value){
			if(value==null)return this;
			it.putExtra("circleTitle", value.toString());
			return this;
		}

		/**
		      发布后跳转去向
		*/

		public ShowPost jumpTo(Object value){
			// jumpTo and predata use the same key strings here as in ThreadSort, ThreadPost and
			// LongcontentPost.
			if(value==null)return this;
			it.putExtra("jumpTo", value.toString());
			return this;
		}

		/**
		      预留数据
		*/

		public ShowPost predata(Object value){
			if(value==null)return this;
			it.putExtra("predata", value.toString());
			return this;
		}

		/**
		     输入框提示语
		*/

		public ShowPost hint(Object value){
			if(value==null)return this;
			it.putExtra("hint", value.toString());
			return this;
		}

		/**
		    用户所点击的话题
		*/

		public ShowPost topicContentStr(Object value){
			if(value==null)return this;
			it.putExtra("topicContentStr", value.toString());
			return this;
		}

		/**
		   用户所点击的话题token
		*/

		public ShowPost token(Object value){
			if(value==null)return this;
			it.putExtra("token", value.toString());
			return this;
		}

		/**
		    用户所点击的话题title
		*/

		public ShowPost topicTitle(Object value){
			if(value==null)return this;
			it.putExtra("topicTitle", value.toString());
			return this;
		}

		/**
		      从本地添加视频
		*/

		public ShowPost addVideoFromLocal(Object value){
			if(value==null)return this;
			it.putExtra("addVideoFromLocal", value.toString());
			return this;
		}

		/**
		    是否显示拍照
		*/

		public ShowPost showCamera(Object value){
			if(value==null)return this;
			it.putExtra("showCamera", value.toString());
			return this;
		}

		/**
		     是否显示相册
		*/

		public ShowPost showPhotos(Object value){
			if(value==null)return this;
			it.putExtra("showPhotos", value.toString());
			return this;
		}

		/**
		       是否显示投票
		*/

		public ShowPost showVote(Object value){
			if(value==null)return this;
			it.putExtra("showVote", value.toString());
			return this;
		}

		/**
		      类型
		*/

		public ShowPost type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		      当前用户经度
		*/

		public ShowPost longitude(Object value){
			// Coordinates go through Double.toString, so 120.15 becomes "120.15", but a very small
			// value such as 0.0001 becomes "1.0E-4". The receiver must parse both forms.
			if(value==null)return this;
			it.putExtra("longitude", value.toString());
			return this;
		}

		/**
		      当前用户纬度
		*/

		public ShowPost latitude(Object value){
			if(value==null)return this;
			it.putExtra("latitude", value.toString());
			return this;
		}

	}

	/**
	* 打卡内容详情
	*/

	public static class PunchCardContentView{
		/**
		 * Builder for the punchCardContentView route, starting
		 * circle.clockin.ClockInContentDetailActivity, with setters id and comment_id.
		 */
		Context context;
		Intent it;
		public PunchCardContentView(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      id
		*/

		public PunchCardContentView id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public PunchCardContentView comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

	}

	/**
	* 全部系列
	*/

	public static class ShowAllCircle{
		/**
		 * Builder for the showAllCircle route, aimed at circle.circle.ShowAllCircleActivity, with
		 * setters user_id and mark. The search_topic builder writes the same two keys.
		 */
		Context context;
		Intent it;
		public ShowAllCircle(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.ShowAllCircleActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     用戶id
		*/

		public ShowAllCircle user_id(Object value){
			if(value==null)return this;
			it.putExtra("user_id", value.toString());
			return this;
		}

		/**
		      标记
		*/

		public ShowAllCircle mark(Object value){
			if(value==null)return this;
			it.putExtra("mark", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the storeActivity route. The nested class shares its simple name with
	 * circle.business.StoreActivity, so inside it an unqualified StoreActivity means this builder,
	 * and the constructor names the target by its full package. userId is its only setter.
	 */
	public static class StoreActivity{
		Context context;
		Intent it;
		public StoreActivity(Context context){
			this.context=context;
			// This must stay fully qualified. Written as StoreActivity.class it would compile to
			// this builder class, which is not an Activity.
			it=new Intent(context,net.duohuo.magappx.circle.business.StoreActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     用户id
		*/

		public StoreActivity userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	* 话题内容列表
	*/

	public static class ShowList{
		/**
		 * Builder for the showList route, starting circle.show.ShowListActivity, with the setter
		 * circleId. The fragments table maps the same key to ShowFragment, which plays no part in
		 * this Intent.
		 */
		Context context;
		Intent it;
		public ShowList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public ShowList circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the groupInfoCheck route, aimed at chat.activity.group.GroupInfoCheckActivity.
	 * Its one setter writes the bare key id.
	 */
	public static class GroupInfoCheck{
		Context context;
		Intent it;
		public GroupInfoCheck(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupInfoCheckActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      群id
		*/

		public GroupInfoCheck id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

	}

	/**
	* 关注列表
	*/

	public static class Followlist{
		/**
		 * Builder for the followlist route, launching chat.activity.FollowsActivity. Its count
		 * setter also writes the key fans_count, the same key the fanslist builder uses, so the
		 * receiver reads the count from that key for both screens.
		 */
		Context context;
		Intent it;
		public Followlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.FollowsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     关注数量
		*/

		public Followlist fans_count(Object value){
			if(value==null)return this;
			it.putExtra("fans_count", value.toString());
			return this;
		}

		/**
		      动作
		*/

		public Followlist action_name(Object value){
			if(value==null)return this;
			it.putExtra("action_name", value.toString());
			return this;
		}

		/**
		      用户id
		*/

		public Followlist user_id(Object value){
			if(value==null)return this;
			it.putExtra("user_id", value.toString());
			return this;
		}

	}

	/**
	* 视频观看记录
	*/

	public static class VideoHistory{
		/**
		 * Builder for the videoHistory route, aimed at video.WatchVideoRecordActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public VideoHistory(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.WatchVideoRecordActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 分区列表
	*/

	public static class Grouplist{
		/**
		 * Builder for the grouplist route, which starts circle.circle.CircleSortActivity. The
		 * setters type, cateId and title each write their own key. urlToFragment with the same
		 * route key returns CircleSortFragment instead.
		 */
		Context context;
		Intent it;
		public Grouplist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.CircleSortActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    类型
		*/

		public Grouplist type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		   子分区id
		*/

		public Grouplist cateId(Object value){
			if(value==null)return this;
			it.putExtra("cateId", value.toString());
			return this;
		}

		/**
		      标题
		*/

		public Grouplist title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

	}

	/**
	* 版块用户列表
	*/

	public static class ThreadMember{
		/**
		 * Builder for the threadMember route, aimed at circle.forum.ThreadMemberActivity, with
		 * setters circle_id and fid. businessMember uses the same pair of keys.
		 */
		Context context;
		Intent it;
		public ThreadMember(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.ThreadMemberActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public ThreadMember circle_id(Object value){
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

		/**
		      版块id
		*/

		public ThreadMember fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

	}

	/**
	* 提醒
	*/

	public static class ClockInRemind{
		/**
		 * Builder for the clockInRemind route, launching circle.clockin.ClockInRemindActivity,
		 * with setters circleId and remindtime. The time is stored as toString() text, so a
		 * java.util.Date would be stored in its default toString form, not in any chosen format.
		 */
		Context context;
		Intent it;
		public ClockInRemind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.ClockInRemindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public ClockInRemind circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		      提醒默认时间
		*/

		public ClockInRemind remindtime(Object value){
			if(value==null)return this;
			it.putExtra("remindtime", value.toString());
			return this;
		}

	}

	/**
	* 用户首页
	*/

	public static class UserHome{
		/**
		 * Builder for the userHome route, aimed at main.user.UserHomeActivity, with setters
		 * userId, username and openBusinessHome. username is all lower case, so it is a different
		 * key from userName.
		 */
		Context context;
		Intent it;
		public UserHome(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserHomeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       用户id
		*/

		public UserHome userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		       用户名
		*/

		public UserHome username(Object value){
			if(value==null)return this;
			it.putExtra("username", value.toString());
			return this;
		}

		/**
		     打开商家主页
		*/

		public UserHome openBusinessHome(Object value){
			// openBusinessHome(true) stores "true". To leave the flag unset, pass null or skip the
			// call.
			if(value==null)return this;
			it.putExtra("openBusinessHome", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the cardlist route, launching main.user.CardlistActivity, with no named setters.
	 * The cardwallet route is a separate builder for CardPackageActivity.
	 */
	public static class Cardlist{
		Context context;
		Intent it;
		public Cardlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.CardlistActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 支付验证页
	*/

	public static class PayVerify{
		/**
		 * Builder for the payVerify route, starting main.user.PayVerifyActivity, with no named
		 * setters. If the result has to come back to the caller, use goForResult on a builder
		 * created from an Activity context.
		 */
		Context context;
		Intent it;
		public PayVerify(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.PayVerifyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 内容详情
	*/

	public static class ShowView{
		/**
		 * Builder for the showView route, aimed at circle.show.ShowDetailActivity, with setters
		 * id, jumpToComment and comment_id. videoContent uses the same jumpToComment and
		 * comment_id keys.
		 */
		Context context;
		Intent it;
		public ShowView(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     内容id
		*/

		public ShowView id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

		/**
		     是否跳转到评论区
		*/

		public ShowView jumpToComment(Object value){
			if(value==null)return this;
			it.putExtra("jumpToComment", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public ShowView comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

	}

	/**
	* 社区-首页tab
	*/

	public static class MainIndex{
		/**
		 * Builder for the mainIndex route, which launches main.IndexTabActivity, with one setter,
		 * toUrl. The builder adds no launch flags, so each go() starts the target with the default
		 * launch behaviour.
		 */
		Context context;
		Intent it;
		public MainIndex(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.IndexTabActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    跳转地址
		*/

		public MainIndex toUrl(Object value){
			if(value==null)return this;
			it.putExtra("toUrl", value.toString());
			return this;
		}

	}

	/**
	* 消费券列表
	*/

	public static class Ticketlist{
		/**
		 * Builder for the ticketlist route, aimed at main.user.TicketlistAcitivity as that class
		 * is spelled, with no named setters.
		 */
		Context context;
		Intent it;
		public Ticketlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.TicketlistAcitivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 系统通知
	*/

	public static class SystemNotify{
		/**
		 * Builder for the systemNotify route, starting chat.activity.SystemNotifyActivity, with no
		 * named setters. The systemRemind route is a different builder with a different Activity.
		 */
		Context context;
		Intent it;
		public SystemNotify(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.SystemNotifyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 搜索联系人首页
	*/

	public static class ContactIndex{
		/**
		 * Builder for the contactIndex route, launching chat.activity.SearchPeopleIndexActivity,
		 * while usersearch launches SearchPeopleActivity. Neither has named setters.
		 */
		Context context;
		Intent it;
		public ContactIndex(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.SearchPeopleIndexActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 内容排行
	*/

	public static class GroupContentRank{
		/**
		 * Builder for the groupContentRank route, which targets circle.show.ShowHotListActivity,
		 * with setters circleId and title.
		 */
		Context context;
		Intent it;
		public GroupContentRank(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowHotListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public GroupContentRank circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		    标题
		*/

		public GroupContentRank title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

	}

	/**
	* 新图片系列详情
	*/

	public static class Gallery{
		/**
		 * Builder for the gallery route, aimed at picspecial.PhotosActivity. Its setter writes
		 * galleryId, a key no other builder here uses.
		 */
		Context context;
		Intent it;
		public Gallery(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.picspecial.PhotosActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      图集id
		*/

		public Gallery galleryId(Object value){
			if(value==null)return this;
			it.putExtra("galleryId", value.toString());
			return this;
		}

	}

	/**
	* 活跃用户榜
	*/

	public static class ActiveUserList{
		/**
		 * Builder for the activeUserList route, launching main.user.MemberListActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public ActiveUserList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.MemberListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 全部优惠券
	*/

	public static class AllCoupon{
		/**
		 * Builder for the allCoupon route, aimed at circle.business.AllCouponActivity, with
		 * setters circleId and userId. Either or both can be skipped by passing null.
		 */
		Context context;
		Intent it;
		public AllCoupon(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.AllCouponActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public AllCoupon circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		    用户id
		*/

		public AllCoupon userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	* 推荐圈
	*/

	public static class Recommend{
		/**
		 * Builder for the recommend route, starting circle.circle.RecommendActivity, with no named
		 * setters.
		 */
		Context context;
		Intent it;
		public Recommend(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.RecommendActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 新交友首页
	*/

	public static class DatingIndex{
		/**
		 * Builder for the datingIndex route, which launches makefriends.MakeFriendsActivity, with
		 * no named setters.
		 */
		Context context;
		Intent it;
		public DatingIndex(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.makefriends.MakeFriendsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 账号管理
	*/

	public static class AccountManage{
		/**
		 * Builder for the accountManage route, aimed at main.user.AccountManageActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public AccountManage(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.AccountManageActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 我的论坛帖
	*/

	public static class UserForumPost{
		/**
		 * Builder for the userForumPost route, launching main.user.UserForumContentActivity, with
		 * no named setters.
		 */
		Context context;
		Intent it;
		public UserForumPost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserForumContentActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 账号与安全
	*/

	public static class SecuritySetting{
		/**
		 * Builder for the securitySetting route, which targets main.user.AccountSecurityActivity,
		 * with no named setters.
		 */
		Context context;
		Intent it;
		public SecuritySetting(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.AccountSecurityActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 申请发送
	*/

	public static class SendApply{
		/**
		 * Builder for the sendApply route, aimed at chat.activity.SendApplyActivity, with setters
		 * title, content and des. Each is written only when its argument is non-null, so content
		 * can be sent without a title.
		 */
		Context context;
		Intent it;
		public SendApply(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.SendApplyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      标题
		*/

		public SendApply title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		     申请内容
		*/

		public SendApply content(Object value){
			if(value==null)return this;
			it.putExtra("content", value.toString());
			return this;
		}

		/**
		    描述
		*/

		public SendApply des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

	}

	/**
	* 分类信息
	*/

	public static class ThreadSort{
		/**
		 * Builder for the threadSort route, launching circle.forum.ThreadSortActivity, with
		 * setters fid, circleId, jumpTo and predata. predata holds whatever text the argument's
		 * toString() gives, so a JSONObject passed here arrives as its JSON string.
		 */
		Context context;
		Intent it;
		public ThreadSort(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.ThreadSortActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      版块id
		*/

		public ThreadSort fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		      系列id
		*/

		public ThreadSort circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		     发布后跳转去向
		*/

		public ThreadSort jumpTo(Object value){
			if(value==null)return this;
			it.putExtra("jumpTo", value.toString());
			return this;
		}

		/**
		    预留数据
		*/

		public ThreadSort predata(Object value){
			if(value==null)return this;
			it.putExtra("predata", value.toString());
			return this;
		}

	}

	/**
	* 论坛发帖
	*/

	public static class ThreadPost{
		/**
		 * Builder for the threadPost route, aimed at circle.forum.ThreadPostActivity, with eight
		 * setters. sortId and typeId are camel case, unlike sortid in the filter_activity builder,
		 * and showSort(true) stores the text "true".
		 */
		Context context;
		Intent it;
		public ThreadPost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.ThreadPostActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      圈子名字
		*/

		public ThreadPost name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

		/**
		      系列id
		*/

		public ThreadPost circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		      版块id(fid)
		*/

		public ThreadPost fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		      预留数据
		*/

		public ThreadPost predata(Object value){
			if(value==null)return this;
			it.putExtra("predata", value.toString());
			return this;
		}

		/**
		      分类id
		*/

		public ThreadPost sortId(Object value){
			if(value==null)return this;
			it.putExtra("sortId", value.toString());
			return this;
		}

		/**
		      是否显示分类栏
		*/

		public ThreadPost showSort(Object value){
			if(value==null)return this;
			it.putExtra("showSort", value.toString());
			return this;
		}

		/**
		      类型id
		*/

		public ThreadPost typeId(Object value){
			if(value==null)return this;
			it.putExtra("typeId", value.toString());
			return this;
		}

		/**
		     发布后跳转去向
		*/

		public ThreadPost jumpTo(Object value){
			if(value==null)return this;
			it.putExtra("jumpTo", value.toString());
			return this;
		}

	}

	/**
	* 聊天
	*/

	public static class Chat{
		/**
		 * Builder for the chat route. Its constructor names openimui.chat.ChatView as the
		 * component. An Intent accepts any class there, but the launch works only if that class is
		 * an Activity registered in the manifest. type is its one setter.
		 */
		Context context;
		Intent it;
		public Chat(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.openimui.chat.ChatView.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      会话类型
		*/

		public Chat type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the registerPhone route, launching main.login.RegisterPhoneActivity. Its nine
	 * setters, from type to heardUrl, include openid, accessToken, account and password, and all
	 * write plain String extras under those exact key names.
	 */
	public static class RegisterPhone{
		Context context;
		Intent it;
		public RegisterPhone(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.RegisterPhoneActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      类型
		*/

		public RegisterPhone type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		      qq或微信标识
		*/

		public RegisterPhone qqWx(Object value){
			if(value==null)return this;
			it.putExtra("qqWx", value.toString());
			return this;
		}

		/**
		      第三方登录openid
		*/

		public RegisterPhone openid(Object value){
			if(value==null)return this;
			it.putExtra("openid", value.toString());
			return this;
		}

		/**
		     第三方登录accessToken
		*/

		public RegisterPhone accessToken(Object value){
			if(value==null)return this;
			it.putExtra("accessToken", value.toString());
			return this;
		}

		/**
		      account
		*/

		public RegisterPhone account(Object value){
			if(value==null)return this;
			it.putExtra("account", value.toString());
			return this;
		}

		/**
		     password
		*/

		public RegisterPhone password(Object value){
			// Like every setter, password is skipped when null and otherwise stored as the
			// argument's toString(). A char[] would therefore be stored as an array identity
			// string, not as its characters.
			if(value==null)return this;
			it.putExtra("password", value.toString());
			return this;
		}

		/**
		     账号类型
		*/

		public RegisterPhone accountType(Object value){
			if(value==null)return this;
			it.putExtra("accountType", value.toString());
			return this;
		}

		/**
		    绑定后的昵称
		*/

		public RegisterPhone name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

		/**
		     绑定后的头像
		*/

		public RegisterPhone heardUrl(Object value){
			if(value==null)return this;
			it.putExtra("heardUrl", value.toString());
			return this;
		}

	}

	/**
	* 邂逅页
	*/

	public static class MeetHome{
		/**
		 * Builder for the meetHome route, aimed at membermakefriends.FriendIndexActivity, with
		 * setters userId and picUrl.
		 */
		Context context;
		Intent it;
		public MeetHome(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.FriendIndexActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      用户id
		*/

		public MeetHome userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		     图片地址
		*/

		public MeetHome picUrl(Object value){
			if(value==null)return this;
			it.putExtra("picUrl", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the useredit route, launching main.user.UserInformationActivity, with no named
	 * setters. It is separate from the userInfo builder.
	 */
	public static class Useredit{
		Context context;
		Intent it;
		public Useredit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserInformationActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 查看图片
	*/

	public static class LookPicture{
		/**
		 * Builder for the lookPicture route, starting circle.show.LookPictureActivity, with no
		 * named setters, so any picture data must be passed through data as text.
		 */
		Context context;
		Intent it;
		public LookPicture(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.LookPictureActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	 * Builder for the userBussinessHome route, named exactly as the route key is, which targets
	 * circle.business.BusinessHomepageActivity. userId is its only setter.
	 */
	public static class UserBussinessHome{
		Context context;
		Intent it;
		public UserBussinessHome(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.BusinessHomepageActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		   用户id
		*/

		public UserBussinessHome userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	* 全部商家列表
	*/

	public static class AllBusiness{
		/**
		 * Builder for the allBusiness route, aimed at circle.business.AllBusinessActivity, with
		 * the single setter circleId.
		 */
		Context context;
		Intent it;
		public AllBusiness(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.AllBusinessActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public AllBusiness circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 群二维码
	*/

	public static class GroupQRcode{
		/**
		 * Builder for the groupQRcode route, launching chat.activity.group.GroupQRcodeActivity,
		 * with setters groupid and qrcode_url. groupShareQRcode writes the same two keys and adds
		 * poster and apply flags.
		 */
		Context context;
		Intent it;
		public GroupQRcode(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupQRcodeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    群id
		*/

		public GroupQRcode groupid(Object value){
			if(value==null)return this;
			it.putExtra("groupid", value.toString());
			return this;
		}

		/**
		       加群url
		*/

		public GroupQRcode qrcode_url(Object value){
			if(value==null)return this;
			it.putExtra("qrcode_url", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the simple_edit route, aimed at main.user.SimpleEditActivity, with eight
	 * setters: max, content, hint, commonJsonStr, title, url, contentKey and textEmptyAble. Each
	 * writes a key of the same name.
	 */
	public static class Simple_edit{
		Context context;
		Intent it;
		public Simple_edit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.SimpleEditActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     字符长度
		*/

		public Simple_edit max(Object value){
			// max arrives as text, so max(30) stores "30". This builder makes no check against the
			// length of content.
			if(value==null)return this;
			it.putExtra("max", value.toString());
			return this;
		}

		/**
		      内容
		*/

		public Simple_edit content(Object value){
			if(value==null)return this;
			it.putExtra("content", value.toString());
			return this;
		}

		/**
		       提示语
		*/

		public Simple_edit hint(Object value){
			if(value==null)return this;
			it.putExtra("hint", value.toString());
			return this;
		}

		/**
		     提交的json
		*/

		public Simple_edit commonJsonStr(Object value){
			if(value==null)return this;
			it.putExtra("commonJsonStr", value.toString());
			return this;
		}

		/**
		    标题
		*/

		public Simple_edit title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		      提交地址
		*/

		public Simple_edit url(Object value){
			if(value==null)return this;
			it.putExtra("url", value.toString());
			return this;
		}

		/**
		    内容键
		*/

		public Simple_edit contentKey(Object value){
			if(value==null)return this;
			it.putExtra("contentKey", value.toString());
			return this;
		}

		/**
		    是否允许内容为空
		*/

		public Simple_edit textEmptyAble(Object value){
			// textEmptyAble(false) still writes the text "false", because only null is skipped.
			// Leaving the call out is the way to omit the extra.
			if(value==null)return this;
			it.putExtra("textEmptyAble", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the wxBind route, launching main.login.WxBindActivity, with no named setters.
	 */
	public static class WxBind{
		Context context;
		Intent it;
		public WxBind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.WxBindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	 * Builder for the verifyLogin route, which targets main.login.UVerifyLoginActivity, with no
	 * named setters.
	 */
	public static class VerifyLogin{
		Context context;
		Intent it;
		public VerifyLogin(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.UVerifyLoginActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	 * Builder for the jsCallNativeShareCard route, aimed at
	 * common.activity.JsCallNativeShareCardActivity, with six setters. topicHeadBgUrl, linkUrl and
	 * des share their key spelling with ShareCard, while naviTitle, tips and mShareStr are used
	 * only here.
	 */
	public static class JsCallNativeShareCard{
		Context context;
		Intent it;
		public JsCallNativeShareCard(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.activity.JsCallNativeShareCardActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      标题
		*/

		public JsCallNativeShareCard naviTitle(Object value){
			if(value==null)return this;
			it.putExtra("naviTitle", value.toString());
			return this;
		}

		/**
		      提示语
		*/

		public JsCallNativeShareCard tips(Object value){
			if(value==null)return this;
			it.putExtra("tips", value.toString());
			return this;
		}

		/**
		     顶部背景图
		*/

		public JsCallNativeShareCard topicHeadBgUrl(Object value){
			if(value==null)return this;
			it.putExtra("topicHeadBgUrl", value.toString());
			return this;
		}

		/**
		    分享链接
		*/

		public JsCallNativeShareCard linkUrl(Object value){
			if(value==null)return this;
			it.putExtra("linkUrl", value.toString());
			return this;
		}

		/**
		    分享描述
		*/

		public JsCallNativeShareCard des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

		/**
		      分享内容
		*/

		public JsCallNativeShareCard mShareStr(Object value){
			if(value==null)return this;
			it.putExtra("mShareStr", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the showAllTopics route, launching circle.show.ShowAllTopicsActivity. The
	 * topiclist builder has the same four setters and keys but targets ShowAllTopicActivity,
	 * without the final s, so check the constructor before choosing one.
	 */
	public static class ShowAllTopics{
		Context context;
		Intent it;
		public ShowAllTopics(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowAllTopicsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       系列id
		*/

		public ShowAllTopics circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		    用户id
		*/

		public ShowAllTopics userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		    所有话题
		*/

		public ShowAllTopics isAllTopic(Object value){
			// isAllTopic and isMyTopic are two separate extras. This builder does not stop both
			// from being set, and the receiver decides what that means.
			if(value==null)return this;
			it.putExtra("isAllTopic", value.toString());
			return this;
		}

		/**
		     我的话题
		*/

		public ShowAllTopics isMyTopic(Object value){
			if(value==null)return this;
			it.putExtra("isMyTopic", value.toString());
			return this;
		}

	}

	/**
	* 草稿箱
	*/

	public static class Draftlist{
		/**
		 * Builder for the draftlist route, starting main.user.DraftBoxActivity, with no named
		 * setters.
		 */
		Context context;
		Intent it;
		public Draftlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.DraftBoxActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 图文打开
	*/

	public static class ColumnArticleView{
		/**
		 * Builder for the columnArticleView route, aimed at
		 * specialcolumn.TextCourseDetailActivity, with setters contentId and comment_id. The audio
		 * and video column builders use the same key names.
		 */
		Context context;
		Intent it;
		public ColumnArticleView(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.TextCourseDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     列表id
		*/

		public ColumnArticleView contentId(Object value){
			if(value==null)return this;
			it.putExtra("contentId", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public ColumnArticleView comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

	}

	/**
	* 朋友的动态
	*/

	public static class FriendTimeline{
		/**
		 * Builder for the friendTimeline route, launching main.user.FriendDynamicActivity, with
		 * setters userId and title. The fragments table maps the same key to
		 * FriendDynamicFragment.
		 */
		Context context;
		Intent it;
		public FriendTimeline(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.FriendDynamicActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       用户id
		*/

		public FriendTimeline userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		      标题
		*/

		public FriendTimeline title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

	}

	/**
	* 话题内容广场
	*/

	public static class Topiclistnew{
		/**
		 * Builder for the topiclistnew route, aimed at circle.show.TopicListNewActivity. type is
		 * its only named extra, and urlToFragment maps the same key to TopicListNewFragment.
		 */
		Context context;
		Intent it;
		public Topiclistnew(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.TopicListNewActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     类型
		*/

		public Topiclistnew type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

	}

	/**
	* 版块帖子列表
	*/

	public static class ForumThreadList{
		/**
		 * Builder for the forumThreadList route, launching circle.forum.ForumStyleListActivity,
		 * with setters fid and circleId. The same key in the fragments table resolves to
		 * ForumStyleListFragment.
		 */
		Context context;
		Intent it;
		public ForumThreadList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.ForumStyleListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     版块id
		*/

		public ForumThreadList fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		     系列id
		*/

		public ForumThreadList circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* QQ绑定
	*/

	public static class QqBind{
		/**
		 * Builder for the qqBind route, starting main.login.QQBindActivity, with no named setters.
		 */
		Context context;
		Intent it;
		public QqBind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.QQBindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 帖子模式编辑器
	*/

	public static class LongcontentPost{
		/**
		 * Builder for the longcontentPost route, which targets
		 * circle.show.LongContentPostAcitivity as that class is spelled, with setters circleId,
		 * title, topicTitle, predata and jumpTo.
		 */
		Context context;
		Intent it;
		public LongcontentPost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.LongContentPostAcitivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     系列id
		*/

		public LongcontentPost circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		      文章题目
		*/

		public LongcontentPost title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		    话题title
		*/

		public LongcontentPost topicTitle(Object value){
			if(value==null)return this;
			it.putExtra("topicTitle", value.toString());
			return this;
		}

		/**
		      预留数据
		*/

		public LongcontentPost predata(Object value){
			if(value==null)return this;
			it.putExtra("predata", value.toString());
			return this;
		}

		/**
		     发布后跳转去向
		*/

		public LongcontentPost jumpTo(Object value){
			if(value==null)return this;
			it.putExtra("jumpTo", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the NotifyActivity route. As with StoreActivity, the nested class shares its
	 * simple name with its target, chat.activity.NotifyActivity, so the constructor must keep the
	 * fully qualified name. The setters title and code write their own keys.
	 */
	public static class NotifyActivity{
		Context context;
		Intent it;
		public NotifyActivity(Context context){
			this.context=context;
			// Written unqualified, NotifyActivity.class would refer to this builder class, which
			// is not an Activity.
			it=new Intent(context,net.duohuo.magappx.chat.activity.NotifyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     消息标题
		*/

		public NotifyActivity title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		     消息代码
		*/

		public NotifyActivity code(Object value){
			if(value==null)return this;
			it.putExtra("code", value.toString());
			return this;
		}

	}

	/**
	* 商家相册
	*/

	public static class PhotoActivity{
		/**
		 * Builder for the photoActivity route, aimed at circle.business.PhotoShopActivity despite
		 * its name, with setters title and userId.
		 */
		Context context;
		Intent it;
		public PhotoActivity(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.PhotoShopActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      标题
		*/

		public PhotoActivity title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		    用户id
		*/

		public PhotoActivity userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	* 邂逅-完善资料
	*/

	public static class MeetEdit{
		/**
		 * Builder for the meetEdit route, launching membermakefriends.MeetEditInfoActivity, with
		 * no named setters.
		 */
		Context context;
		Intent it;
		public MeetEdit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.membermakefriends.MeetEditInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 手机号绑定
	*/

	public static class PhoneBind{
		/**
		 * Builder for the phoneBind route, aimed at main.login.PhoneBindActivity, with setters
		 * type, key and value, whose extra keys are literally type, key and value.
		 */
		Context context;
		Intent it;
		public PhoneBind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.PhoneBindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      类型
		*/

		public PhoneBind type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		    键
		*/

		public PhoneBind key(Object value){
			if(value==null)return this;
			it.putExtra("key", value.toString());
			return this;
		}

		/**
		      值
		*/

		public PhoneBind value(Object value){
			// The method and its parameter are both called value, and inside the body the name
			// means the parameter. The extra key is the literal "value", and its content is the
			// argument's text.
			if(value==null)return this;
			it.putExtra("value", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the usersearch route, launching chat.activity.SearchPeopleActivity, with no
	 * named setters.
	 */
	public static class Usersearch{
		Context context;
		Intent it;
		public Usersearch(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.SearchPeopleActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 卡包列表
	*/

	public static class Cardwallet{
		/**
		 * Builder for the cardwallet route, aimed at main.user.CardPackageActivity, with setters
		 * type and from, which write keys of exactly those names.
		 */
		Context context;
		Intent it;
		public Cardwallet(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.CardPackageActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     类型
		*/

		public Cardwallet type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

		/**
		    来源
		*/

		public Cardwallet from(Object value){
			if(value==null)return this;
			it.putExtra("from", value.toString());
			return this;
		}

	}

	/**
	* 最新帖广场
	*/

	public static class Latestcontentlist{
		/**
		 * Builder for the latestcontentlist route, starting circle.show.NewPostSquareActivity. Its
		 * linkurl and picurl keys are all lower case, so they do not match the linkUrl or picUrl
		 * keys written by other builders.
		 */
		Context context;
		Intent it;
		public Latestcontentlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.NewPostSquareActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     标题
		*/

		public Latestcontentlist title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		    简介
		*/

		public Latestcontentlist des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

		/**
		    分享链接
		*/

		public Latestcontentlist linkurl(Object value){
			if(value==null)return this;
			it.putExtra("linkurl", value.toString());
			return this;
		}

		/**
		    分享图片地址
		*/

		public Latestcontentlist picurl(Object value){
			if(value==null)return this;
			it.putExtra("picurl", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the userSharePost route, which targets main.user.UserReplyActivity, with no
	 * named setters.
	 */
	public static class UserSharePost{
		Context context;
		Intent it;
		public UserSharePost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserReplyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 有圈有礼圈子首页
	*/

	public static class XygBusinessCircle{
		/**
		 * Builder for the xygBusinessCircle route, aimed at
		 * circle.xinyuegou.XinyuegouListAcitivity, with setters fid and circleId.
		 */
		Context context;
		Intent it;
		public XygBusinessCircle(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.xinyuegou.XinyuegouListAcitivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       版块id
		*/

		public XygBusinessCircle fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		    系列id
		*/

		public XygBusinessCircle circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 话题内容搜索
	*/

	public static class TopicContentSearch{
		/**
		 * Builder for the topicContentSearch route, launching circle.show.TopicSearchActivity,
		 * with one setter, topicId. search_topic is a separate builder for SearchTopicActivity.
		 */
		Context context;
		Intent it;
		public TopicContentSearch(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.TopicSearchActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     话题id
		*/

		public TopicContentSearch topicId(Object value){
			if(value==null)return this;
			it.putExtra("topicId", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the login route, aimed at main.login.LoginActivity, with setters accountType and
	 * fromPage. A caller that wants the outcome back must use goForResult, which needs an Activity
	 * context.
	 */
	public static class Login{
		Context context;
		Intent it;
		public Login(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.LoginActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     登录方式
		*/

		public Login accountType(Object value){
			if(value==null)return this;
			it.putExtra("accountType", value.toString());
			return this;
		}

		/**
		     当前页面
		*/

		public Login fromPage(Object value){
			// fromPage stores the argument's text. Passing a Class object stores a string such as
			// "class net.duohuo.magappx.main.user.SettingActivity", because Class.toString
			// prefixes the word class.
			if(value==null)return this;
			it.putExtra("fromPage", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the videoSearch route, starting video.VideoSearchActivity, with no named
	 * setters.
	 */
	public static class VideoSearch{
		Context context;
		Intent it;
		public VideoSearch(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.VideoSearchActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 手机通讯录
	*/

	public static class ContactsList{
		/**
		 * Builder for the contactsList route, launching main.user.ContactsListActivity, with a
		 * type setter only.
		 */
		Context context;
		Intent it;
		public ContactsList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.ContactsListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     类型
		*/

		public ContactsList type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the activitylist route, which starts find.AllFindActivity, with no named
	 * setters. The fragments table maps the same key to AllFindActivityFragment.
	 */
	public static class Activitylist{
		Context context;
		Intent it;
		public Activitylist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.find.AllFindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 店铺成员
	*/

	public static class BusinessMember{
		/**
		 * Builder for the businessMember route, aimed at circle.business.BusinessMemberActivity,
		 * with setters circle_id and fid.
		 */
		Context context;
		Intent it;
		public BusinessMember(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.BusinessMemberActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public BusinessMember circle_id(Object value){
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

		/**
		      版块id
		*/

		public BusinessMember fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

	}

	/**
	* 个人任务详情
	*/

	public static class TaskDetail{
		/**
		 * Builder for the taskDetail route, launching circle.clockin.TaskDetailsActivity, with
		 * setters link, title, circleId and taskId. taskId is the same key that punchCardList
		 * writes.
		 */
		Context context;
		Intent it;
		public TaskDetail(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.TaskDetailsActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      链接
		*/

		public TaskDetail link(Object value){
			if(value==null)return this;
			it.putExtra("link", value.toString());
			return this;
		}

		/**
		      标题
		*/

		public TaskDetail title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		    系列id
		*/

		public TaskDetail circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		    任务id
		*/

		public TaskDetail taskId(Object value){
			if(value==null)return this;
			it.putExtra("taskId", value.toString());
			return this;
		}

	}

	/**
	* 商家主页--商家圈
	*/

	public static class Business_circle{
		/**
		 * Builder for the business_circle route, targeting circle.business.BusinessCircleActivity.
		 * BusinessCircle, without the underscore, is another builder, for the businessCircle
		 * route, and launches BusinessListActivity instead, so the underscore decides which screen
		 * opens.
		 */
		Context context;
		Intent it;
		public Business_circle(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.BusinessCircleActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		       用户id
		*/

		public Business_circle userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	* 谁看过我
	*/

	public static class Visitorlist{
		/**
		 * Builder for the visitorlist route, launching chat.activity.ResentVisitActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public Visitorlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.ResentVisitActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 任务模版
	*/

	public static class ClockInTask{
		/**
		 * Builder for the clockInTask route, aimed at circle.clockin.ClockInTaskActivity, with
		 * setters typeV and circleId. typeV is its own key, not type.
		 */
		Context context;
		Intent it;
		public ClockInTask(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.ClockInTaskActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      类型
		*/

		public ClockInTask typeV(Object value){
			if(value==null)return this;
			it.putExtra("typeV", value.toString());
			return this;
		}

		/**
		      系列id
		*/

		public ClockInTask circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 消息分享页
	*/

	public static class ShowInfodetail{
		/**
		 * Builder for the showInfodetail route, starting circle.show.ShowInfoActivity. Its
		 * typeShare setter writes the same key as the businessInfo builder.
		 */
		Context context;
		Intent it;
		public ShowInfodetail(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      分享方式
		*/

		public ShowInfodetail typeShare(Object value){
			if(value==null)return this;
			it.putExtra("typeShare", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the image_zoom route, aimed at common.comp.picpick.ImageZoomActivity, with
	 * setters file, topath and compress. Passing a java.io.File stores its path text, since
	 * File.toString returns the path.
	 */
	public static class Image_zoom{
		Context context;
		Intent it;
		public Image_zoom(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.comp.picpick.ImageZoomActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      图片地址
		*/

		public Image_zoom file(Object value){
			if(value==null)return this;
			it.putExtra("file", value.toString());
			return this;
		}

		/**
		     保存路径
		*/

		public Image_zoom topath(Object value){
			if(value==null)return this;
			it.putExtra("topath", value.toString());
			return this;
		}

		/**
		    是否压缩
		*/

		public Image_zoom compress(Object value){
			if(value==null)return this;
			it.putExtra("compress", value.toString());
			return this;
		}

	}

	/**
	* 群黑名单
	*/

	public static class GroupBlack{
		/**
		 * Builder for the groupBlack route, launching chat.activity.group.GroupBlackListActivity,
		 * with no named setters.
		 */
		Context context;
		Intent it;
		public GroupBlack(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupBlackListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 群聊-管理者分享二维码
	*/

	public static class GroupShareQRcode{
		/**
		 * Builder for the groupShareQRcode route, which targets
		 * chat.activity.group.GroupShareQRActivity, with setters groupid, qrcode_url,
		 * posterIsDefault and fromAddApply. posterIsDefault is the same key that GroupAddApply
		 * writes.
		 */
		Context context;
		Intent it;
		public GroupShareQRcode(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupShareQRActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    群id
		*/

		public GroupShareQRcode groupid(Object value){
			if(value==null)return this;
			it.putExtra("groupid", value.toString());
			return this;
		}

		/**
		      加群url
		*/

		public GroupShareQRcode qrcode_url(Object value){
			if(value==null)return this;
			it.putExtra("qrcode_url", value.toString());
			return this;
		}

		/**
		     海报是否为默认
		*/

		public GroupShareQRcode posterIsDefault(Object value){
			if(value==null)return this;
			it.putExtra("posterIsDefault", value.toString());
			return this;
		}

		/**
		   是否来自加群申请
		*/

		public GroupShareQRcode fromAddApply(Object value){
			if(value==null)return this;
			it.putExtra("fromAddApply", value.toString());
			return this;
		}

	}

	/**
	* 群详情
	*/

	public static class GroupDetail{
		/**
		 * Builder for the groupDetail route, aimed at chat.activity.group.GroupDetailActivity;
		 * Groupchatdetail targets the openimui.group class of the same simple name. group_id is
		 * its only setter.
		 */
		Context context;
		Intent it;
		public GroupDetail(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      群id
		*/

		public GroupDetail group_id(Object value){
			if(value==null)return this;
			it.putExtra("group_id", value.toString());
			return this;
		}

	}

	/**
	* 我的收藏
	*/

	public static class UserCollection{
		/**
		 * Builder for the userCollection route, launching main.user.UserCollectActivity, with one
		 * setter, userId.
		 */
		Context context;
		Intent it;
		public UserCollection(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserCollectActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     用户id
		*/

		public UserCollection userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the userVisitCard route, which starts main.user.UserHomeQRcodeActivity, with no
	 * named setters.
	 */
	public static class UserVisitCard{
		Context context;
		Intent it;
		public UserVisitCard(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.UserHomeQRcodeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 话题内容
	*/

	public static class TopicContentList{
		/**
		 * Builder for the topicContentList route, aimed at circle.show.ShowTopicIndexActivity,
		 * with the setter topicId. The same route key in the fragments table maps to
		 * ShowTopicContentFragment.
		 */
		Context context;
		Intent it;
		public TopicContentList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowTopicIndexActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     话题id
		*/

		public TopicContentList topicId(Object value){
			if(value==null)return this;
			it.putExtra("topicId", value.toString());
			return this;
		}

	}

	/**
	* 找人标签用户搜索列表
	*/

	public static class Finduserlist{
		/**
		 * Builder for the finduserlist route, launching main.user.LabelSearchUserActivity, with
		 * setters tag_id and type.
		 */
		Context context;
		Intent it;
		public Finduserlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.LabelSearchUserActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      传过来的标签id
		*/

		public Finduserlist tag_id(Object value){
			if(value==null)return this;
			it.putExtra("tag_id", value.toString());
			return this;
		}

		/**
		    类型
		*/

		public Finduserlist type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

	}

	/**
	* 兴趣标签搜索页面
	*/

	public static class Findtaglist{
		/**
		 * Builder for the findtaglist route, aimed at main.user.InterestSearchUserActivity, with
		 * setters tag_group_id and type. Apart from tag_group_id versus tag_id it mirrors
		 * Finduserlist, but the two target different classes.
		 */
		Context context;
		Intent it;
		public Findtaglist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.InterestSearchUserActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      传过来的标签组id
		*/

		public Findtaglist tag_group_id(Object value){
			if(value==null)return this;
			it.putExtra("tag_group_id", value.toString());
			return this;
		}

		/**
		    类型
		*/

		public Findtaglist type(Object value){
			if(value==null)return this;
			it.putExtra("type", value.toString());
			return this;
		}

	}

	/**
	* 打卡完成列表
	*/

	public static class FinisList{
		/**
		 * Builder for the finisList route, named as the key is, which launches
		 * circle.clockin.FinishListActivity, with one setter, circleId.
		 */
		Context context;
		Intent it;
		public FinisList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.FinishListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public FinisList circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 筛选
	*/

	public static class Filter_activity{
		/**
		 * Builder for the filter_activity route, aimed at circle.forum.FilterActivity, with
		 * setters fid, sortid, firstJsonStr and secondJsonStr. sortid is lower case here, unlike
		 * sortId in ThreadPost.
		 */
		Context context;
		Intent it;
		public Filter_activity(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.FilterActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    版块id
		*/

		public Filter_activity fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

		/**
		      版块分类
		*/

		public Filter_activity sortid(Object value){
			if(value==null)return this;
			it.putExtra("sortid", value.toString());
			return this;
		}

		/**
		     第一层数据
		*/

		public Filter_activity firstJsonStr(Object value){
			// The JSON setters store toString() output, so a JSONObject argument arrives as its
			// JSON text and a String is stored unchanged. Nothing here checks that the text is
			// valid JSON.
			if(value==null)return this;
			it.putExtra("firstJsonStr", value.toString());
			return this;
		}

		/**
		     第二层数据
		*/

		public Filter_activity secondJsonStr(Object value){
			if(value==null)return this;
			it.putExtra("secondJsonStr", value.toString());
			return this;
		}

	}

	/**
	* 消费券使用记录
	*/

	public static class CardRecord{
		/**
		 * Builder for the cardRecord route, starting main.user.CardRecordActivity, with no named
		 * setters.
		 */
		Context context;
		Intent it;
		public CardRecord(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.CardRecordActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	 * Builder for the groupchatindex route, whose key is all lower case, which targets
	 * chat.activity.group.GroupChatHomePageActivity, with setters id, name, des and picUrl.
	 */
	public static class Groupchatindex{
		Context context;
		Intent it;
		public Groupchatindex(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupChatHomePageActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      群id
		*/

		public Groupchatindex id(Object value){
			if(value==null)return this;
			it.putExtra("id", value.toString());
			return this;
		}

		/**
		    群名称
		*/

		public Groupchatindex name(Object value){
			if(value==null)return this;
			it.putExtra("name", value.toString());
			return this;
		}

		/**
		      群简介
		*/

		public Groupchatindex des(Object value){
			if(value==null)return this;
			it.putExtra("des", value.toString());
			return this;
		}

		/**
		     群头像
		*/

		public Groupchatindex picUrl(Object value){
			if(value==null)return this;
			it.putExtra("picUrl", value.toString());
			return this;
		}

	}

	/**
	* @我的
	*/

	public static class AtFans{
		/**
		 * Builder for the atFans route, aimed at common.activity.AtFansActivity, with one setter,
		 * user_id.
		 */
		Context context;
		Intent it;
		public AtFans(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.activity.AtFansActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      用户id
		*/

		public AtFans user_id(Object value){
			if(value==null)return this;
			it.putExtra("user_id", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the rollingNotice route, launching common.activity.RollingNoticeActivity, with
	 * one setter, catId.
	 */
	public static class RollingNotice{
		Context context;
		Intent it;
		public RollingNotice(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.activity.RollingNoticeActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     分类id
		*/

		public RollingNotice catId(Object value){
			if(value==null)return this;
			it.putExtra("catId", value.toString());
			return this;
		}

	}

	/**
	* 帖子详情页
	*/

	public static class ThreadInfo{
		/**
		 * Builder for the threadInfo route, aimed at circle.forum.ThreadInfoActivity. It has no
		 * named setters, so any thread identifier must be added with data, which throws if the
		 * value is null.
		 */
		Context context;
		Intent it;
		public ThreadInfo(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.forum.ThreadInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	 * Builder for the infoNotification route, starting main.user.InfoNotificationActivity, with no
	 * named setters.
	 */
	public static class InfoNotification{
		Context context;
		Intent it;
		public InfoNotification(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.InfoNotificationActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 视频打开
	*/

	public static class ColumnVideoView{
		/**
		 * Builder for the columnVideoView route, which targets
		 * specialcolumn.VideoCourseDetailActivity, with setters contentId and comment_id. The
		 * videoContent builder reuses both keys for VideoDetailActivity.
		 */
		Context context;
		Intent it;
		public ColumnVideoView(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.VideoCourseDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    列表id
		*/

		public ColumnVideoView contentId(Object value){
			if(value==null)return this;
			it.putExtra("contentId", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public ColumnVideoView comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

	}

	/**
	* 全部工具
	*/

	public static class User_tools{
		/**
		 * Builder for the user_tools route, launching find.UserToolActivity, with no named
		 * setters. It is not the same as Toollist, which targets find.ToolsActivity.
		 */
		Context context;
		Intent it;
		public User_tools(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.find.UserToolActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 群聊列表
	*/

	public static class GroupChatlist{
		/**
		 * Builder for the groupChatlist route, aimed at chat.activity.group.GroupListActivity,
		 * with no named setters. GrouplistActivity targets the openimui.group class of the same
		 * simple name.
		 */
		Context context;
		Intent it;
		public GroupChatlist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 已购专辑
	*/

	public static class ColumnPurchased{
		/**
		 * Builder for the columnPurchased route, starting specialcolumn.PurchasedColumnActivity,
		 * with no named setters.
		 */
		Context context;
		Intent it;
		public ColumnPurchased(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.PurchasedColumnActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 视频详情
	*/

	public static class VideoContent{
		/**
		 * Builder for the videoContent route, launching video.VideoDetailActivity, with setters
		 * contentId, videoPath, pic, comment_id and jumpToComment, each stored as text.
		 */
		Context context;
		Intent it;
		public VideoContent(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.VideoDetailActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    列表id
		*/

		public VideoContent contentId(Object value){
			if(value==null)return this;
			it.putExtra("contentId", value.toString());
			return this;
		}

		/**
		     地址
		*/

		public VideoContent videoPath(Object value){
			// An android.net.Uri argument is stored through Uri.toString, so the extra holds the
			// full URI text, not a parcelled Uri object.
			if(value==null)return this;
			it.putExtra("videoPath", value.toString());
			return this;
		}

		/**
		      封面
		*/

		public VideoContent pic(Object value){
			if(value==null)return this;
			it.putExtra("pic", value.toString());
			return this;
		}

		/**
		     评论id
		*/

		public VideoContent comment_id(Object value){
			if(value==null)return this;
			it.putExtra("comment_id", value.toString());
			return this;
		}

		/**
		     是否跳转到评论区
		*/

		public VideoContent jumpToComment(Object value){
			if(value==null)return this;
			it.putExtra("jumpToComment", value.toString());
			return this;
		}

	}

	/**
	* 新专辑
	*/

	public static class VideoAlbum{
		/**
		 * Builder for the videoAlbum route, aimed at video.VideoAlbumListActivity, with setters
		 * title and albumId. VideoAlbumList, despite the matching name, targets
		 * AllVideoAlbumActivity.
		 */
		Context context;
		Intent it;
		public VideoAlbum(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.video.VideoAlbumListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		   标题
		*/

		public VideoAlbum title(Object value){
			if(value==null)return this;
			it.putExtra("title", value.toString());
			return this;
		}

		/**
		    专辑id
		*/

		public VideoAlbum albumId(Object value){
			if(value==null)return this;
			it.putExtra("albumId", value.toString());
			return this;
		}

	}

	/**
	* 动态查看全部
	*/

	public static class AnimateList{
		/**
		 * Builder for the animateList route, launching circle.show.AnimateListActivity, with one
		 * setter, topicId.
		 */
		Context context;
		Intent it;
		public AnimateList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.AnimateListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      话题id
		*/

		public AnimateList topicId(Object value){
			if(value==null)return this;
			it.putExtra("topicId", value.toString());
			return this;
		}

	}

	/**
	* 系列搜索
	*/

	public static class CircleSearch{
		/**
		 * Builder for the circleSearch route, which targets circle.circle.SearchActivity, with no
		 * named setters. The search builder at the top targets more.IndexSearchActivity instead.
		 */
		Context context;
		Intent it;
		public CircleSearch(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.SearchActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 系列用户
	*/

	public static class ShowMember{
		/**
		 * Builder for the showMember route, aimed at circle.show.ShowMemberActivity, with one
		 * setter, circle_id.
		 */
		Context context;
		Intent it;
		public ShowMember(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowMemberActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public ShowMember circle_id(Object value){
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

	}

	/**
	* 商家列表
	*/

	public static class BusinessCircle{
		/**
		 * Builder for the businessCircle route, launching circle.business.BusinessListActivity,
		 * with setters circleId and fid. Business_circle is a different builder that opens a
		 * different screen.
		 */
		Context context;
		Intent it;
		public BusinessCircle(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.BusinessListActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     系列id
		*/

		public BusinessCircle circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		   版块id
		*/

		public BusinessCircle fid(Object value){
			if(value==null)return this;
			it.putExtra("fid", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the addAccountLogin route, aimed at main.login.AddAccountLoginActivity, with no
	 * named setters.
	 */
	public static class AddAccountLogin{
		Context context;
		Intent it;
		public AddAccountLogin(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.login.AddAccountLoginActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 群公告编辑
	*/

	public static class AnnouncementEdit{
		/**
		 * Builder for the announcementEdit route, launching
		 * chat.activity.group.GroupAnnouncementEditActivity, with setters group_id and
		 * group_announcement. The groupAnnouncement builder writes the same group_id key.
		 */
		Context context;
		Intent it;
		public AnnouncementEdit(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     群id
		*/

		public AnnouncementEdit group_id(Object value){
			if(value==null)return this;
			it.putExtra("group_id", value.toString());
			return this;
		}

		/**
		       已保存的群公告
		*/

		public AnnouncementEdit group_announcement(Object value){
			// The announcement text goes in as one String extra, passed through the Intent as it
			// is, with no trimming or length check here.
			if(value==null)return this;
			it.putExtra("group_announcement", value.toString());
			return this;
		}

	}

	/**
	* 打卡发表--选择系列
	*/

	public static class RecordPost{
		/**
		 * Builder for the recordPost route, aimed at circle.clockin.RecordActivity, with one
		 * setter, circleId.
		 */
		Context context;
		Intent it;
		public RecordPost(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.RecordActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public RecordPost circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

	}

	/**
	* 错误页
	*/

	public static class ErrorPage{
		/**
		 * Builder for the errorPage route, launching common.activity.ErrorActivity, with one
		 * setter, errorTips.
		 */
		Context context;
		Intent it;
		public ErrorPage(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.common.activity.ErrorActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     提示语
		*/

		public ErrorPage errorTips(Object value){
			if(value==null)return this;
			it.putExtra("errorTips", value.toString());
			return this;
		}

	}

	/**
	 * Builder for the search_topic route, aimed at circle.show.SearchTopicActivity, with setters
	 * circle_id, user_id, mark and isInput. isInput(false) still stores the text "false".
	 */
	public static class Search_topic{
		Context context;
		Intent it;
		public Search_topic(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.SearchTopicActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     系列id
		*/

		public Search_topic circle_id(Object value){
			if(value==null)return this;
			it.putExtra("circle_id", value.toString());
			return this;
		}

		/**
		     用戶id
		*/

		public Search_topic user_id(Object value){
			if(value==null)return this;
			it.putExtra("user_id", value.toString());
			return this;
		}

		/**
		     标记
		*/

		public Search_topic mark(Object value){
			if(value==null)return this;
			it.putExtra("mark", value.toString());
			return this;
		}

		/**
		     是否可输入
		*/

		public Search_topic isInput(Object value){
			if(value==null)return this;
			it.putExtra("isInput", value.toString());
			return this;
		}

	}

	/**
	* 系统提醒
	*/

	public static class SystemRemind{
		/**
		 * Builder for the systemRemind route, starting chat.activity.SystemRemindActivity, with no
		 * named setters.
		 */
		Context context;
		Intent it;
		public SystemRemind(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.SystemRemindActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 社区信息
	*/

	public static class CommunityInfo{
		/**
		 * Builder for the communityInfo route, launching chat.activity.CommunityInfoActivity. Its
		 * one setter writes assistantId, a different key from the id written by the assistant
		 * builder.
		 */
		Context context;
		Intent it;
		public CommunityInfo(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.CommunityInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		    小助手id
		*/

		public CommunityInfo assistantId(Object value){
			if(value==null)return this;
			it.putExtra("assistantId", value.toString());
			return this;
		}

	}

	/**
	* 专辑主页
	*/

	public static class ColumnHome{
		/**
		 * Builder for the columnHome route, aimed at specialcolumn.ColumnInfoActivity, with one
		 * setter, columnId.
		 */
		Context context;
		Intent it;
		public ColumnHome(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.ColumnInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      专辑id
		*/

		public ColumnHome columnId(Object value){
			if(value==null)return this;
			it.putExtra("columnId", value.toString());
			return this;
		}

	}

	/**
	* 设置
	*/

	public static class Setting{
		/**
		 * Builder for the setting route, launching main.user.SettingActivity, with no named
		 * setters.
		 */
		Context context;
		Intent it;
		public Setting(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.main.user.SettingActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 专辑分享
	*/

	public static class ColumnShare{
		/**
		 * Builder for the columnShare route, aimed at specialcolumn.ColumnShareActivity. sharedata
		 * stores the argument's toString() text as a single extra.
		 */
		Context context;
		Intent it;
		public ColumnShare(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.specialcolumn.ColumnShareActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      分享内容
		*/

		public ColumnShare sharedata(Object value){
			if(value==null)return this;
			it.putExtra("sharedata", value.toString());
			return this;
		}

	}

	/**
	* 附加分类
	*/

	public static class GroupCateIndex{
		/**
		 * Builder for the groupCateIndex route, which starts
		 * circle.circle.ClassifyAdditionActivity, with no named setters.
		 */
		Context context;
		Intent it;
		public GroupCateIndex(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.circle.ClassifyAdditionActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 商家详情
	*/

	public static class BusinessInfo{
		/**
		 * Builder for the businessInfo route, launching circle.business.BusinessInfoActivity, with
		 * one setter, typeShare.
		 */
		Context context;
		Intent it;
		public BusinessInfo(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.business.BusinessInfoActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		   分享方式
		*/

		public BusinessInfo typeShare(Object value){
			if(value==null)return this;
			it.putExtra("typeShare", value.toString());
			return this;
		}

	}

	/**
	* 查看全部话题
	*/

	public static class Topiclist{
		/**
		 * Builder for the topiclist route, aimed at circle.show.ShowAllTopicActivity, with setters
		 * circleId, userId, isAllTopic and isMyTopic, the same as those of ShowAllTopics.
		 */
		Context context;
		Intent it;
		public Topiclist(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.show.ShowAllTopicActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		     系列id
		*/

		public Topiclist circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		   用戶id
		*/

		public Topiclist userId(Object value){
			if(value==null)return this;
			it.putExtra("userId", value.toString());
			return this;
		}

		/**
		    所有话题
		*/

		public Topiclist isAllTopic(Object value){
			if(value==null)return this;
			it.putExtra("isAllTopic", value.toString());
			return this;
		}

		/**
		    我的话题
		*/

		public Topiclist isMyTopic(Object value){
			if(value==null)return this;
			it.putExtra("isMyTopic", value.toString());
			return this;
		}

	}

	/**
	* 附近的人
	*/

	public static class Nearby{
		/**
		 * Builder for the nearby route, launching chat.activity.NearByActivity, with no named
		 * setters. urlToFragment("nearby") returns NearByFragment instead.
		 */
		Context context;
		Intent it;
		public Nearby(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.NearByActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}

	/**
	* 打卡记录
	*/

	public static class PunchCardList{
		/**
		 * Builder for the punchCardList route, which targets circle.clockin.ClockinActivity, with
		 * setters circleId and taskId.
		 */
		Context context;
		Intent it;
		public PunchCardList(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.circle.clockin.ClockinActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      系列id
		*/

		public PunchCardList circleId(Object value){
			if(value==null)return this;
			it.putExtra("circleId", value.toString());
			return this;
		}

		/**
		     任务id
		*/

		public PunchCardList taskId(Object value){
			if(value==null)return this;
			it.putExtra("taskId", value.toString());
			return this;
		}

	}

	/**
	* 群公告
	*/

	public static class GroupAnnouncement{
		/**
		 * Builder for the groupAnnouncement route, aimed at
		 * chat.activity.group.GroupAnnouncementActivity, with one setter, group_id.
		 */
		Context context;
		Intent it;
		public GroupAnnouncement(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

		/**
		      群id
		*/

		public GroupAnnouncement group_id(Object value){
			if(value==null)return this;
			it.putExtra("group_id", value.toString());
			return this;
		}

	}

	/**
	* 会话页
	*/

	public static class ChatApply{
		/**
		 * Builder for the chatApply route, launching chat.activity.ChatApplyActivity, with no
		 * named setters. Like every builder here, it does nothing until go() or goForResult() is
		 * called.
		 */
		Context context;
		Intent it;
		public ChatApply(Context context){
			this.context=context;
			it=new Intent(context,net.duohuo.magappx.chat.activity.ChatApplyActivity.class);
		}


		public void go(){
			context.startActivity(it);
		}

		public void data(String key,Object value){
			it.putExtra(key, value.toString());
		}

		public void goForResult(int requestCode){
	        ((Activity)context).startActivityForResult(it, requestCode);
	    }

	}
}
