/*
 * Shows a user's home page, either as a personal page or as a merchant page. onCreate works out
 * which user to show (id extra, name extra, or the logged-in user) and whether it is the viewer's
 * own page, sets up the "more" action and the current location, then calls loadHeadViewInfo. That
 * response fills userInfo and share, puts either a BusinessHomeFragment or a UserHomeFragment into
 * content_frame, and sets the bottom bar. Follow, unfollow and returning from the edit page call
 * updateUserInfor, which passes the fresh response to the fragment. Click handlers return early
 * while userInfo or share is still null.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.adapter.DataPage;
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
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatAccount;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.RemarkNameBox;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.business.BusinessShareCardActivity;
import net.duohuo.magappx.circle.show.model.GpsItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.fragment.BusinessHomeFragment;
import net.duohuo.magappx.main.user.fragment.UserHomeFragment;
import net.duohuo.magappx.main.user.model.UserInfo;
import net.duohuo.magappx.openimui.chat.ChatView;

import org.json.JSONException;

/**
 * The share and browse-record links built in loadHeadViewInfo use this same userHome name with a
 * userId query.
 */
@SchemeName("userHome")
public class UserHomeActivity extends  MagBaseActivity implements DataPage.OnLoadSuccessCallBack {


    /**
     * Bottom bar holding the follow, chat and gift buttons. It is made visible only on the
     * personal-page path of the load response, and the merchant path sets it to GONE.
     */
    @BindView(R.id.attention_chat_layout)
    View attentionChatLayoutV;

    @BindView(R.id.edit_layout)
    View editlayoutV;
    /**
     * Holds the page fragment. The personal path gives it a 48dp bottom margin so the bottom bar
     * does not cover its content.
     */
    @BindView(R.id.content_frame)
    FrameLayout framelayoutV;

    /**
     * Defaults to empty. It becomes the logged-in user's id when neither extra is given, and it is
     * overwritten with the id from the server response.
     */
    @Extra(def="")
    String userId;

    /**
     * When this is non-empty, both profile requests query by name instead of by user_id.
     */
    @Extra(def = "")
    String username;

    @Inject
    EventBus bus;

    @Inject
    UserPreference preference;

    @BindColor(R.color.grey_bg)
    int grey_bg;

    /**
     * Filled in onCreate from rolelayoutV, which is inflated without a parent.
     */
    TextView roleDesV;//角色视觉属性

    @BindView(R.id.attention_text)
    TextView attentionTextV;

    @BindView(R.id.attention_img)
    ImageView attentionImg;

    View rolelayoutV;


    /**
     * True when userInfo's relation status is -1. It sets the follow button text and chooses
     * between following and offering the unfollow sheet.
     */
    private boolean isNoAttention;
    /**
     * Set once in onCreate and used to pick the self or other layouts, menus and refresh calls.
     */
    private boolean isSelf;

    /**
     * Null until the first successful load.
     */
    private UserInfo userInfo;

    private Activity mContext;

    /**
     * True when the googleMapKey string resource is non-empty. In that case the location read in
     * onCreate is converted through PositionUtil before being sent.
     */
    private boolean hasGoogleMapKey;

    private String code;

    /**
     * Read only to be forwarded to BusinessHomeFragment in its arguments.
     */
    @Extra
    String openBusinessHome;

    /**
     * Both stay 0 when no location is available. A longitude of 0 makes the profile requests leave
     * out lng and lat.
     */
    private double lng;
    private double lat;

    /**
     * Built from the load response. While it is null, the more action only shows a loading toast.
     */
    Share share;

    /**
     * Starts empty and is replaced by the response's merchant object. It is sent as JSON text to
     * the merchant share card.
     */
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        rolelayoutV = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_role_foot_view,null);
        roleDesV = rolelayoutV.findViewById(R.id.roleDes);
        mContext = this;
        // An empty extra counts as absent for both flags.
        boolean hasId = !TextUtils.isEmpty(userId);
        boolean hasName = !TextUtils.isEmpty(username);

        // With neither extra set, the page falls back to the logged-in user. If nobody is logged
        // in, onCreate returns right after setting the layout, so no action is set up and nothing
        // loads.
        if(!hasId && !hasName) {
            if (!UserApi.checkLogin()) {
                return;
            }
            userId = "" + preference.getUserId();
            hasId = true;
        }
        //判断是否登录用户自己查看自己的主页
        if(hasId) {
            // Ids are compared as strings. For example, a preference id of 42 becomes "42" and
            // matches a userId extra of "42".
            isSelf = userId.equals("" + preference.getUserId());
        } else if (hasName){
            isSelf = username.equals(preference.getName());
        }
        // Stores the flag on the injected preference object and commits it.
        preference.isSelf = isSelf;
        preference.commit();


        // Hidden until the personal-page path of the load response calls showAction. The merchant
        // path never shows it again.
        getNavigator().hideAction();
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserApi.afterLogin(UserHomeActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {

                        // share is assigned only inside the load callback, so a tap before the
                        // response arrives stops here.
                        if (share == null) {
                            showToast("数据加载中，请稍后再试...");
                            return;
                        }

                        SharePopWindow window = new SharePopWindow(getActivity());
                        window.setCallBack(new SharePopWindow.CallBack() {
                                    @Override
                                    public void onReport() {
                                        new ReportComp(mContext, userId).reportUser(userId);
                                    }

                                    @Override
                                    public void onCard() {
                                        // Merchant users (business type "1") get the business card
                                        // built from the merchant JSON and the share link. Other
                                        // users get the generic share card, and the only
                                        // difference between its two branches is that the
                                        // signature is added as des when it is non-empty.
                                        if (userInfo == null) {
                                            return;
                                        }
                                        if ("1".equals(userInfo.getBusinessType())) {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), BusinessShareCardActivity.class);
                                            intent.putExtra("merchant", jsonObject.toJSONString());
                                            intent.putExtra("linkUrl", share.url);
                                            startActivity(intent);
                                        } else {
                                            if(TextUtils.isEmpty( userInfo.getSign())) {
                                                UrlSchemeProxy.shareCard(getActivity()).userTag("1").linkUrl(share.url)
                                                        .topicHeadBgUrl(userInfo.getHeadpic())//背景图
                                                        .topicHeadUrl(userInfo.getHead())//头像
                                                        .topicTitle(userInfo.getName())
                                                        .groupIconSrc(userInfo.getGroupIconSrc())
                                                        .userId(userId)
                                                        .certPicUrl(userInfo.getCertPicUrl() )
                                                        .medalPicUrl(userInfo.getMedalPicUrl())
                                                        .go();
                                            }else {
                                                UrlSchemeProxy.shareCard(getActivity()).userTag("1").linkUrl(share.url)
                                                        .topicHeadBgUrl(userInfo.getHeadpic())//背景图
                                                        .topicHeadUrl(userInfo.getHead())//头像
                                                        .topicTitle(userInfo.getName())
                                                        .des(userInfo.getSign())
                                                        .groupIconSrc(userInfo.getGroupIconSrc())//群组
                                                        .userId(userId)

                                                        .certPicUrl(userInfo.getCertPicUrl() )
                                                        .medalPicUrl(userInfo.getMedalPicUrl())
                                                        .go();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onRefresh() {
                                    }

                                    @Override
                                    public void onShareSuccess(String code) {

                                    }
                                });
                        window.setShare(share);
                        window.setUserHomeOtherUserStyle();

                        // Blacklisting goes through showHint, so the user must confirm before the
                        // request is sent.
                        window.setAddBlackCallBack(new SharePopWindow.AddBlackCallBack() {
                            @Override
                            public void onAdd() {
                                showHint();
                            }
                        });

                        // The manage entry is wired only when the preference marks the viewer as a
                        // manager.
                        if(preference.isManage) {
                            window.setManageCallBack(new SharePopWindow.ManageCallBack() {
                                @Override
                                public void onManage() {
                                    ManageComp.manageUser(getActivity(),userId);
                                }
                            });
                        }

                        // setUserHomeOtherUserStyle is always applied above. The self style is
                        // applied after it, only on the viewer's own page.
                        if (isSelf) {
                            window.setUserHomeSelfStyle();
                        }

                        // The rename entry appears only for another user's non-merchant page, and
                        // only after the profile has loaded.
                        if (null != userInfo && !isSelf && !"1".equals(userInfo.getBusinessType())) {
                            window.setOnRenameCallback(new SharePopWindow.OnRenameCallback() {
                                @Override
                                public void onRename() {
                                    JSONObject common = new JSONObject();
                                    // Prefills the edit box with the stored remark for this
                                    // userId, or with an empty string when there is none.
                                    String oldRemark = !TextUtils.isEmpty(Ioc.get(RemarkNameBox.class).get(userId)) ?
                                            Ioc.get(RemarkNameBox.class).get(userId) : "";
                                    common.put("to_user_id", userId);
                                    // Request code 4150 comes back to onActivityResult, which
                                    // stores or clears the remark in RemarkNameBox.
                                    UrlSchemeProxy.simple_edit(getActivity())
                                            .title("修改备注名")
                                            .url(API.User.saveUserRemarkName)
                                            .contentKey("name")
                                            .content(oldRemark)
                                            .textEmptyAble("true")
                                            .hint("添加备注名")
                                            .commonJsonStr(common.toJSONString())
                                            .goForResult(4150);
                                }
                            });
                        }

                        window.showWordOfCommand();
                        window.show(getActivity());
                    }
                });
            }
        });
        hasGoogleMapKey=!TextUtils.isEmpty(getResources().getString(R.string.googleMapKey));
        // The location can be null. In that case lat and lng stay 0 and the requests carry no
        // coordinates.
        BDLocation bdLocation= Ioc.get(LocationCmp.class).getLocation();
        if (bdLocation!=null) {
            lng = bdLocation.getLongitude();
            lat = bdLocation.getLatitude();
            if (hasGoogleMapKey) {
                GpsItem item = PositionUtil.convertLatLongFromBD(hasGoogleMapKey, lat, lng);
                // After conversion, both values are replaced with the converted pair, so lat and
                // lng stay consistent.
                lat = item.getWgLat();
                lng = item.getWgLon();
            }
        }

        // Runs after the location step so the request can include the coordinates.
        loadHeadViewInfo();
    }
    /**
     * Asks before blacklisting. addBlack runs only when the dialog reports which == -1. The local
     * toast shows at once, and the server's message is toasted again when the post returns.
     */
    private void showHint() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "拉黑用户后，ta将不能和你聊天、不能评论你的主题、不能访问你的主页", "取消", "继续拉黑", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == -1) {
                    addBlack();
                    showToast("用户已加入黑名单");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the viewed userId as black_id and shows whatever message the server returns.
     */
    private void addBlack() {
        Net net=Net.url(API.User.addUserToBlack);
        net.param("black_id",userId);
        net.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                showToast(result.msg());
            }
        });
    }

    /**
     * Fetches the profile. The name takes precedence over the id whenever the username extra is
     * non-empty.
     */
    private void loadHeadViewInfo() {
        Net net = Net.url("https://app.community-host.example/mag/user/v2/user/userHomev2");
        if(TextUtils.isEmpty(username)) {
            net.param("user_id", userId);
        }else {
            net.param("name", username);
        }
        // lng and lat are sent together or not at all, depending only on the longitude.
        if (lng!=0){
            net.param("lng", lng);
            net.param("lat", lat);
        }

        net.get(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    userInfo = JSON.parseObject(result.getData().toJSONString(),UserInfo.class);
                    // Replaces userId with the server's value. A page opened by name then uses the
                    // real id for chat, gifts, follow and the scheme links.
                    userId = userInfo.getUserId();
                    if(!isSelf) {
                        // Updates the chat contact's name and avatar, but only for other users.
                        MagappChatCore.getInstance().getContactManager().updateContact(MagappChatCore.user_prefix + userInfo.getUserId(), 1, userInfo.getName(), userInfo.getHead());
                    }

                    // Starts from the response's sharedata and overrides fields for a personal
                    // card. On the merchant path, url, title, description and pic are overridden
                    // again from the merchant object.
                    share=JSON.parseObject(result.getData().getJSONObject("sharedata").toJSONString(),Share.class);
                    share.platforms = "ALL";
                    share.coverPicUrl = userInfo.getGroupIconSrc();
                    share.title = userInfo.getName() + "的个人主页";
                    // Uses a fixed placeholder text when the user has no signature.
                    share.description = TextUtils.isEmpty( userInfo.getSign()) ? "这是我的秘密空间，进来看看？" :  userInfo.getSign();
                    share.shareType=share.shareChatCard;
                    share.typeText=share.personalCard;
                    share.toChatUrl = UrlScheme.appcode +"://userHome?userId=" + userId;
                    share.originalUrl= UrlScheme.appcode + "://userHome?userId=" + userId;

                    //business_type 为 "1" 时是商家主页
                    boolean auth = result.getData().getString("business_type").equals("1");
                    if (auth){
                        setTitle("商家主页");
                        View view = findViewById(R.id.attention_chat_layout);
                        view.setVisibility(View.GONE);
                        jsonObject = result.getData().getJSONObject("merchant");

                        share.url = jsonObject.getString("link");
                        share.title = jsonObject.getString("title");
                        share.description = jsonObject.getString("des");
                        share.pic = jsonObject.getString("head");

                        fragment = new BusinessHomeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", result.getData().toJSONString());
                        bundle.putString("openBusinessHome",openBusinessHome);
                        // isHomeShow is true only when privacy equals 0.
                        bundle.putBoolean("isHomeShow",userInfo.getPrivacy() == 0);
                        bundle.putString("privacyDes",userInfo.getPrivacyDes());
                        bundle.putString("userId",userId);
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the fragment be added even if the response
                        // arrives after the activity has saved its state, where commit would
                        // throw.
                        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();
                        return;
                    }else {
                        setTitle(isSelf ? "我的主页" : "TA的主页");
                        View titleview = findViewById(R.id.navi_title);
                        if(null != titleview) {
                            // The title view is made fully transparent right after the title is
                            // set.
                            ViewHelper.setAlpha((TextView) titleview, 0);
                        }
                    }

                    // The fragment receives the id and the whole raw response text, not only the
                    // data object.
                    fragment = new UserHomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userId);
                    bundle.putString("userInfor",result.plain());
                    fragment.setArguments(bundle);

                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) framelayoutV.getLayoutParams();
                    layout.setMargins(0,0,0,(int) IUtil.dip2px(getActivity(), 48));
                    framelayoutV.setLayoutParams(layout);

                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();

                    getNavigator().showAction();

                    attentionChatLayoutV.setVisibility(View.VISIBLE);
                    // On the viewer's own page, only the edit button stays visible. On other
                    // pages, follow and chat are shown, and the gift entry and its divider appear
                    // only when is_open_gift is 1.
                    if (isSelf) {
                        editlayoutV.setVisibility(View.VISIBLE);
                        findViewById(R.id.separator).setVisibility(View.GONE);
                        findViewById(R.id.attention).setVisibility(View.GONE);
                        findViewById(R.id.chat_layout).setVisibility(View.GONE);
                        findViewById(R.id.line).setVisibility(View.GONE);
                        findViewById(R.id.gift_layout).setVisibility(View.GONE);
                    }else {
                        int isOpenGift = result.getData().getInteger("is_open_gift");
                        editlayoutV.setVisibility(View.GONE);
                        findViewById(R.id.separator).setVisibility(View.VISIBLE);
                        findViewById(R.id.attention).setVisibility(View.VISIBLE);
                        findViewById(R.id.chat_layout).setVisibility(View.VISIBLE);
                        if (isOpenGift == 1){
                            findViewById(R.id.line).setVisibility(View.VISIBLE);
                            findViewById(R.id.gift_layout).setVisibility(View.VISIBLE);
                        }else {
                            findViewById(R.id.line).setVisibility(View.GONE);
                            findViewById(R.id.gift_layout).setVisibility(View.GONE);
                        }
                    }

                    if (userInfo == null) {
                        return;
                    }

                    // Reconciles the id: an empty local id takes the server's value, otherwise the
                    // local id is written back into userInfo.
                    if(TextUtils.isEmpty(userId)) {
                        userId = userInfo.getUserId();
                    }else {
                        userInfo.setUserId(userId);
                    }

                    // Records on userInfo whether this is the viewer's own page.
                    userInfo.setSelf(isSelf);

                    bindView();

                    // Adds a browse-history entry titled with the user's name and linked back to
                    // this page.
                    BrowseRecords.browseRecords(userInfo.getName() + " 的主页", UrlScheme.appcode + "://userHome?userId=" + userInfo.getUserId());

                }
            }
        });
    }

    /**
     * Relation status -1 means not followed. The follow button text and icon are updated only for
     * other users, because it is hidden on the viewer's own page.
     */
    private void bindView() {
        if (userInfo == null) {
            return;
        }
        isNoAttention = -1 == userInfo.getRelationStatus();
        if (!isSelf) {
            attentionTextV.setText(isNoAttention ? "关注" : "已关注");
            attentionImg.setImageResource(isNoAttention?R.drawable.toolbar_icon_follow_n:R.drawable.toolbar_icon_followed_n);
        }
    }

    @OnClick(R.id.gift_layout)
    public void giftLayoutClick(){
        // An empty userId means the load has not set an id yet, so there is no target for a gift.
        if (TextUtils.isEmpty(userId)){
            return;
        }
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                GiftPopWindow window = new GiftPopWindow(getActivity(),userId,"",1);
                window.show(getActivity());
            }
        });
    }

    /**
     * Logged-in users chat directly when userInfo allows it, or go through applyChat otherwise.
     * Logged-out users are sent to the login screen.
     */
    @OnClick(R.id.chat_layout)
    public void chatLayoutClick(View view) {
        if (null == userInfo) {
            return;
        }

        if (UserApi.checkLogin()) {
            if (userInfo.isChat()) {
                startChat();
            } else {
                applyChat();
            }
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    /**
     * Opens the edit page and sets hasToEdit, so that onResume refreshes the header once the user
     * returns.
     */
    @OnClick(R.id.edit_layout)
    public void onEdit() {
        //跳到编辑我的主页
        UrlScheme.toUrl(getActivity(), getResources().getString(R.string.app_code) + "://useredit");

        hasToEdit = true;
    }

    public boolean hasToEdit = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so the refresh runs once per edit, and only on the
        // viewer's own page.
        if (isSelf && hasToEdit) {
            hasToEdit = false;
            updateUserInfor();
        }
    }

    //开始聊天
    public void startChat() {
        // The chat target id is the chat account prefix followed by userId.
        Intent intent = new Intent(this, ChatView.class);
        intent.putExtra("id", MagappChatAccount.user_prefix + userId);
        intent.putExtra("name", userInfo.getName());
        startActivity(intent);
    }

    //申请聊天
    public void applyChat() {
        // For chat code "1", the cancel label is empty and the callback does nothing. For code "2"
        // with a chat_link, confirming opens that link. For any other code, confirming opens a
        // form that sends apply_message together with user_id.
        String cancel = "1".equals(userInfo.getChatCode()) ? "" : "取消";

        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", userInfo.getChatMsg(), cancel, "确定", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if ("1".equals(userInfo.getChatCode())) {
                    return;
                }
                boolean isOk = which == -1;
                if (isOk) {
                    if ("2".equals(userInfo.getChatCode()) && !TextUtils.isEmpty(userInfo.chat_link)) {
                        UrlScheme.toUrl(UserHomeActivity.this, userInfo.chat_link);
                    } else {
                        // This uses org.json rather than fastjson, so put can throw the checked
                        // JSONException that is caught here.
                        org.json.JSONObject commonJo = new org.json.JSONObject();
                        try {
                            commonJo.put("user_id", userId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UrlSchemeProxy.simple_edit(UserHomeActivity.this).contentKey("apply_message").title("申请聊天")
                                .url("https://app.community-host.example/mag/user/v1/UserRelation/applyFriend")
                                .commonJsonStr(commonJo.toString()).go();
                    }
                }
            }
        });
    }

    //关注
    @OnClick(R.id.attention)
    public void attentionClick(View view) {
        if (null == userInfo) {
            return;
        }
        UserApi.afterLogin(UserHomeActivity.this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // When the user is not followed, the follow request is sent directly, and
                // removeHis -1 is not sent. Otherwise a sheet asks how to unfollow: result 1 sends
                // remove_his 0, result 2 sends remove_his 1, and any other result does nothing.
                if (isNoAttention) {
                    attentionToNet("https://app.community-host.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                } else {
                    ActionSheet actionSheet = new ActionSheet(mContext);
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item,null);
                    TextView sheetTitle = dialogView.findViewById(R.id.name);
                    sheetTitle.setTextColor(getResources().getColor(R.color.grey_light));
                    sheetTitle.setText("确定要取消关注吗");
                    actionSheet.addItemView(dialogView);
                    actionSheet.setItems(new String[]{"取消关注", "取消关注并将我从对方关注列表中删除"});
                    actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer res) {
                            if (1 == res) {
                                attentionToNet("https://app.community-host.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                            }else  if (2 == res) {
                                attentionToNet("https://app.community-host.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                            }
                        }
                    });

                    actionSheet.show(mContext);
                }
            }
        });
    }

    /**
     * Repeats the profile request from loadHeadViewInfo and hands the raw response to the
     * fragment. The viewer's own page refreshes only the header, and other pages refresh the whole
     * user info.
     */
    public void updateUserInfor(){
        Net net = Net.url("https://app.community-host.example/mag/user/v2/user/userHomev2");
        if(TextUtils.isEmpty(username)) {
            net.param("user_id", userId);
        }else {
            net.param("name", username);
        }
        if (lng!=0){
            net.param("lng", lng);
            net.param("lat", lat);
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    if (isSelf){
                        ((UserHomeFragment) fragment).updateHead(result.plain());
                    }else {
                        ((UserHomeFragment) fragment).upDateUserInfor(result.plain());
                    }
                }
            }
        });
    }

    /**
     * remove_his is sent only for removals, while user_id is always sent. On success, the relation
     * is set locally (-1 after a removal, 1 after a follow) and bindView updates the button at
     * once, before updateUserInfor refetches the profile.
     */
    public void attentionToNet(String url, final boolean isRemove, final int removeHis) {
        Net net = Net.url(url);
        if (isRemove) {
            net.param("remove_his", removeHis);
        }

        net.param("user_id", userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    userInfo.setRelationStatus(isRemove ? -1 : 1);
                    bindView();
                    updateUserInfor();
                }
            }
        });
    }

    @Override
    public void onLoadSuccess(Task task, int what) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 100 counts as denied if any single result is not granted. An empty grantResults
        // array leaves the flag true, so no dialog is shown.
        if (requestCode == 100) {
            boolean permissionsResult = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsResult = false;
                    break;
                }
            }
            if (!permissionsResult) {
                Ioc.get(IDialog.class).showDialog(getActivity(), "权限申请", "在设置-应用-"+Ioc.getApplicationContext().getString(R.string.app_name)+"-权限中开启获取拍照的权限,以正常使用拍照功能", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == -1) {
                            //跳转到应用详情页
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);//注意就是"package",不用改成自己的包名
                            intent.setData(uri);
                            try {
                                // Starting the settings screen is wrapped in a try block, and any
                                // exception is only printed.
                                UserHomeActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when they are RESULT_OK and the current fragment is a
        // UserHomeFragment.
        if (resultCode == RESULT_OK) {
            if(null != fragment && fragment instanceof UserHomeFragment) {
                if( requestCode == 10003){
                    ((UserHomeFragment)fragment).onLabelActivityResult(data);
                }else if(requestCode == 4150){
                    // A non-empty trimmed remark is stored under userId, together with the
                    // viewer's id and the username extra. An empty one removes any stored remark.
                    if (!TextUtils.isEmpty(data.getStringExtra("content").trim())){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", Ioc.get(UserPreference.class).userId);
                        jsonObject.put("user_name",username);
                        jsonObject.put("remark_name",data.getStringExtra("content").trim());
                        jsonObject.put("to_user_id",userId);
                        Ioc.get(RemarkNameBox.class).add(userId,jsonObject);
                    }else {
                        Ioc.get(RemarkNameBox.class).remove(userId);
                    }
                }else if (requestCode == IntentUtils.code_bg_pick || requestCode == IntentUtils.code_bg_came){
                    ((UserHomeFragment)fragment).onHeadBgActivityResult(requestCode, data);
                }
                else {
                    ((UserHomeFragment)fragment).onHeadActivityResult(requestCode, data);
                }
            }

        }
    }

    /**
     * Null until the load response creates either the merchant fragment or the personal fragment.
     */
    Fragment fragment = null;
}
