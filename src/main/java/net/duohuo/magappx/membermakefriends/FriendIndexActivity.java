/*
 * Shows a member's dating profile page: permission check, then a single location fix, then a
 * homepage request that fills the header, a three-per-row photo list and the like button. The call
 * order is fixed: onCreate calls getPermission, which either asks for location permission
 * (continuing in onRequestPermissionsResult) or goes straight to initLocation, whose listener
 * calls init once a fix arrives. The fields jo, is_like and is_matching are shared by the click
 * handlers. jo stays null until the first successful response, so the menu, chat and gift actions
 * do nothing before then. Like, super like, cancel and chat actions post to the server and update
 * the same like state and button image.
 */
package net.duohuo.magappx.membermakefriends;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.common.view.ScrollListView;
import net.duohuo.magappx.common.view.ShareWordOfCommandPopwindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.ContactsListActivity;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;
import net.duohuo.magappx.membermakefriends.dataview.FriendIndexDynamicDataview;
import net.duohuo.magappx.membermakefriends.dataview.FriendIndexHeadDataview;
import net.duohuo.magappx.membermakefriends.popuview.FriendIndexPopupWindow;
import net.duohuo.magappx.membermakefriends.popuview.IndexRunIntoSbPopwindow;
import net.duohuo.magappx.openimui.chat.ChatView;

@SchemeName("meetHome")
public class FriendIndexActivity extends MagBaseActivity {


    /**
     * Custom list that reports pull offsets, so the header box can stretch and spring back; set up
     * in init.
     */
    @BindView(R.id.listview)
    ScrollListView listV;
    /**
     * Id of the profile being shown, read from the launch extras; compared with the logged-in user
     * to pick edit mode or the action menu, and sent as target_user_id with every like, cancel and
     * gift action.
     */
    @Extra(def = "7")
    String userId;

    /**
     * Like state: 1 means the current user already likes this profile. Operations write 2 when it
     * is cleared or replaced by a match. like() branches on it.
     */
    int is_like;
    /**
     * Match state: 1 means both sides matched; it takes priority over is_like when choosing the
     * button image and the action.
     */
    int is_matching;

    /**
     * Full homepage response object, set on each successful load; null-checked by the menu, chat
     * and gift handlers. The "101" like result writes is_can_chat into it.
     */
    JSONObject jo;

    @BindView(R.id.like)
    @ClickAlpha
    ImageView likeV;

    DataPageAdapter adapter;

    /**
     * Static, so it outlives this instance. The location listener writes the coordinates and init
     * reads them as request parameters.
     */
    public static LocationBean locationBean = new LocationBean();

    @BindView(R.id.menu_view)
    View menuViewV;

    /**
     * Optional preview image URL: when present it is shown as a placeholder and suppresses the
     * progress indicator until a network result arrives.
     */
    @Extra
    String picUrl;
    @BindView(R.id.chat)
    @ClickAlpha
    View chatV;

    @BindView(R.id.gift)
    @ClickAlpha
    View giftV;
    /**
     * Placeholder image inside the header dataview; looked up in init, not bound by ButterKnife,
     * because it lives in the header's own layout.
     */
    FrescoImageView frescoV;
    @BindView(R.id.pair_box)
    View pairBoxV;
    @BindView(R.id.pair_pic)
    FrescoImageView pairPicV;
    @BindView(R.id.pair_edit_text)
    EditText pairEditTextV;
    @BindView(R.id.edit_info)
    View editInfoV;
    /**
     * Membership purchase link from the homepage response; opened from showPopwindow for
     * non-members and copied into the header data.
     */
    String buy_member_url;
    FriendIndexHeadDataview friendIndexHeadDataview;
    @BindView(R.id.superlike)
    @ClickAlpha
    View superlikeV;
    /**
     * Set on each like or super like result; decides the popup button text and whether its click
     * opens the purchase link.
     */
    boolean isMember;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.friend_index_activity);
        // Lets content draw under the status bar and reveals a transparent spacer view so the
        // layout keeps room for the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            View view = findViewById(R.id.blank_for_statue);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

        findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The preference id is concatenated with an empty string so a string comparison can be
        // made; only the owner sees the rounded edit button, everyone else sees the action menu.
        if (userId.equals(Ioc.get(UserPreference.class).userId + "")) {
            editInfoV.setVisibility(View.VISIBLE);
            menuViewV.setVisibility(View.GONE);
            ShapeUtil.shapeRect(editInfoV, IUtil.dip2px(getActivity(), 25), "#ffffff");
        } else {
            menuViewV.setVisibility(View.VISIBLE);
            editInfoV.setVisibility(View.GONE);
        }
        // Nothing else is built here; the list, header and request all wait for the permission and
        // location steps.
        getPermission();
    }

    private void getPermission() {
        // A true result from the checker leads to a runtime request; a false one starts location
        // at once.
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
        if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            initLocation();
        }
    }

    /**
     * 定位
     */
    public static LocationClient mLocationClient;

    /**
     * Creates a client asking for GPS and "bd09ll" coordinates. The listener ignores null fixes,
     * stores the first real fix in locationBean, stops the client so no further updates arrive,
     * then calls init to build the page.
     */
    public void initLocation() {
        mLocationClient = new LocationClient(this);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                double latitudeValue = location.getLatitude();
                double longitudeValue = location.getLongitude();
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                // Stopping before init keeps later fixes from calling init again and adding a
                // second set of header and footer views.
                mLocationClient.stop();
                init();
            }
        });
        mLocationClient.start();
    }

    public void init() {
        // The top-right action opens a popup with four callbacks: share card, command word share,
        // report and chat-card share. It does nothing until jo is loaded.
        findViewById(R.id.navi_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jo != null) {
                    new FriendIndexPopupWindow(getActivity(), new FriendIndexPopupWindow.FriendIndexActionCallback() {
                        @Override
                        public void cardAction() {
                            Intent intent = new Intent(getActivity(), FriendShareActivity.class);
                            // Passes only the info sub-object, serialized to a string, to the
                            // share-card screen.
                            intent.putExtra("info", SafeJsonUtil.getJSONObject(jo, "info").toJSONString());
                            startActivity(intent);
                        }

                        @Override
                        public void commandAction() {
                            // afterLogin runs the callback once the user is logged in; the share
                            // link opens this same page for the same userId.
                            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    Share share = new Share();
                                    share.url = "magapp://meetHome?userId=" + userId;
                                    share.pic = SafeJsonUtil.getString(jo, "info.pic_list.0.pic");
                                    share.title = SafeJsonUtil.getString(jo, "info.nickname");
                                    new ShareWordOfCommandPopwindow(getActivity(), share).show(getActivity());
                                }
                            });
                        }

                        @Override
                        public void reportAction() {
                            new ReportComp(getActivity(), userId).reportFriend(userId);
                        }

                        @Override
                        public void chatAction() {
                            // Unlike commandAction, a logged-out user is sent to login here
                            // instead of resuming after it.
                            if (UserApi.checkLogin()) {
                                Share share = new Share();
                                share.url = "magapp://meetHome?userId=" + userId;
                                share.toChatUrl = "magapp://meetHome?userId=" + userId;
                                share.pic = SafeJsonUtil.getString(jo, "info.pic_list.0.pic");
                                share.title = SafeJsonUtil.getString(jo, "info.nickname");
                                share.platforms = "ALL";
                                // Builds text like "170cm，60kg，<distance>，<active time>" from the
                                // info fields; a missing field still leaves its separator in
                                // place.
                                share.description = SafeJsonUtil.getString(jo, "info.height") + "cm，" + SafeJsonUtil.getString(jo, "info.weight") + "kg，" + SafeJsonUtil.getString(jo, "info.distance") + "，" +SafeJsonUtil.getString(jo, "info.active_time_str");
                                share.shareType = share.shareChatCard;
                                share.typeText = "交友";
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ContactsListActivity.class);
                                // Wraps the Share in a JSON object so it serializes to a JSON
                                // string, which the contact list receives as the shareInfo extra.
                                JSONObject object = new JSONObject();
                                object.put("share", share);
                                intent.putExtra("shareInfo", object.getJSONObject("share").toString());
                                startActivity(intent);
                            } else {
                                UrlSchemeProxy.login(getActivity()).go();
                            }
                        }
                    }).show(getActivity());
                }
            }
        });
        // Header dataview holds the profile info and the stretchable box used by the pull listener
        // below.
        friendIndexHeadDataview = new FriendIndexHeadDataview(getActivity());
        frescoV = friendIndexHeadDataview.getRootView().findViewById(R.id.placeholder);
        if (!TextUtils.isEmpty(picUrl)) {
            frescoV.setVisibility(View.VISIBLE);
            frescoV.loadView(picUrl, R.color.image_def);
        }
        // The fade from 0.5 to full opacity over 600 ms runs even when no preview URL was given
        // and the placeholder stays hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(frescoV, "alpha", 0.5f, 1f);
        animator.setDuration(600);
        animator.start();
        // An empty header goes before the profile header and an empty footer after the list, so
        // the rows sit between spacer views.
        listV.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.friend_index_head_empty_view, null));
        listV.addHeaderView(friendIndexHeadDataview.getRootView());
        listV.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.friend_index_foot_empty_view, null));
        // The adapter gets an empty URL and is filled by hand from the homepage response. Each
        // item is a JSONArray of up to three photos, drawn by the dynamic dataview.
        adapter = new DataPageAdapter(getActivity(), "", JSONArray.class, FriendIndexDynamicDataview.class);
        listV.setAdapter(adapter);
        Net net = Net.url(API.MemberMakeFriends.makeFriendsHomepage);
        // The progress indicator shows only when there is no preview picture to look at while
        // loading.
        net.showProgress(TextUtils.isEmpty(picUrl));
        // With caching on, the callback may receive a cached result; such a result fills the page
        // but leaves the placeholder visible.
        net.cache();
        net.param("user_id", userId);
        net.param("longitude", locationBean.getLongitude());
        net.param("latitude", locationBean.getLatitude());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    jo = result.jo;
                    JSONObject job = SafeJsonUtil.getJSONObject(result.json(), "info");
                    is_matching = SafeJsonUtil.getInteger(job, "is_matching");
                    is_like = SafeJsonUtil.getInteger(job, "is_like");
                    // Button image priority: matched, then liked, then the default like image.
                    if (is_matching == 1) {
                        likeV.setImageResource(R.drawable.socialcard_btn_match);
                    } else if (is_like == 1) {
                        likeV.setImageResource(R.drawable.socialcard_btn_like_alreadylike);
                    } else {
                        likeV.setImageResource(R.drawable.meet_match_btn_like);
                    }
                    buy_member_url = SafeJsonUtil.getString(result.json(), "buy_member_url");
                    // Top-level fields are copied into info so the header dataview gets membership
                    // link, picture visibility and match type in the one object it receives.
                    SafeJsonUtil.getJSONObject(result.json(), "info").put("buy_member_url", buy_member_url);
                    SafeJsonUtil.getJSONObject(result.json(), "info").put("is_can_see_user_all_pics", SafeJsonUtil.getString(result.json(), "is_can_see_user_all_pics"));
                    SafeJsonUtil.getJSONObject(result.json(), "info").put("match_type", SafeJsonUtil.getInteger(result.json(), "match_type"));
                    friendIndexHeadDataview.setData(SafeJsonUtil.getJSONObject(result.json(), "info"));
                    JSONArray items = SafeJsonUtil.getJSONArray(result.json(), "album_list");
                    // group the album into rows of three
                    List<JSONArray> item = new ArrayList<>();
                    // Row count is the ceiling of size/3. For 7 photos: 7/3 = 2 plus 1 for the
                    // remainder gives 3 rows holding indices 0–2, 3–5 and 6; the index check keeps
                    // the last row short instead of overrunning.
                    for (int row = 0; row < items.size() / 3 + (items.size() % 3 > 0 ? 1 : 0); row++) {
                        JSONArray rowItems = new JSONArray();
                        for (int col = 0; col < 3; col++) {
                            int index = row * 3 + col;
                            if (index < items.size()) {
                                rowItems.add(items.get(index));
                            }
                        }
                        item.add(rowItems);
                    }
                    // The flat photo list is parsed into beans and copied into a new list, kept on
                    // the adapter under "pics" next to the grouped rows.
                    List<UserPhotoAlbumItem.ItemsBean> photos = JSON.parseArray(items.toJSONString(), UserPhotoAlbumItem.ItemsBean.class);
                    List<UserPhotoAlbumItem.ItemsBean> newList = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        UserPhotoAlbumItem.ItemsBean item2 = photos.get(i);
                        newList.add(item2);
                    }
                    adapter.set("pics", newList);
                    // Clearing before addAll replaces the rows, so a network result after a cached
                    // one does not duplicate them.
                    adapter.clear();
                    adapter.addAll(item);
                    // Only a live network result hides the placeholder, so the preview stays until
                    // fresh data has replaced the cached view.
                    if (!result.isCache()) {
                        frescoV.setVisibility(View.GONE);
                    }
                }
            }
        });
        listV.setOnUpdateViewListener(new ScrollListView.OnUpdateViewListener() {
            @Override
            public void onUpdaetBottom(float bottomOfset) {
            }

            @Override
            public void onUpdateTop(float topOfset) {
                // The pull offset is capped at 1.2, so the box grows at most 12 percent.
                if (topOfset > 1.2) {
                    topOfset = 1.2f;
                }
                View matchsync_top_bg = friendIndexHeadDataview.getRootView().findViewById(R.id.box);
                ViewGroup.LayoutParams layoutParams = matchsync_top_bg.getLayoutParams();
                // Base height is 426/320 of the display width, stretched by offset/10. If the
                // width is 1080, the base is about 1437 px, and the full 1.2 cap gives 1.12 × 1437
                // ≈ 1609 px.
                layoutParams.height = (int) ((1 + topOfset / 10) * (426 * IUtil.getDisplayWidth() / 320));
                matchsync_top_bg.setLayoutParams(layoutParams);
            }

            @Override
            public boolean onTopUp(float topOfset) {
                View matchsync_top_bg = friendIndexHeadDataview.getRootView().findViewById(R.id.box);
                ViewGroup.LayoutParams layoutParams = matchsync_top_bg.getLayoutParams();
                // On release, animates the box height from its current value back to the base
                // height over 150 ms. The anonymous object exposes a height property whose setter
                // writes the layout params on each frame.
                com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(new Object() {
                    public int height;

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        View matchsync_top_bg = friendIndexHeadDataview.getRootView().findViewById(R.id.box);
                        ViewGroup.LayoutParams layoutParams = matchsync_top_bg.getLayoutParams();
                        layoutParams.height = height;
                        matchsync_top_bg.setLayoutParams(layoutParams);
                        this.height = height;
                    }
                }, "height", layoutParams.height, 426 * IUtil.getDisplayWidth() / 320).setDuration(150);
                animator.start();
                // Returning false here and in onBottomUp leaves the list's own release handling in
                // place.
                return false;
            }

            @Override
            public boolean onBottomUp(float bottomOfset) {
                return false;
            }
        });
    }

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both fine and coarse location are requested together; all must be granted for location to
     * start.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, falls into the dialog branch.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            initLocation();
        } else {
            IDialog createlovercircle = Ioc.get(IDialog.class);
            String appName = Ioc.getApplicationContext().getString(com.umeng.R.string.app_name);
            // The message tells the user to enable location in the app's permission settings, with
            // the app name inserted. Whichever button is pressed, the page finishes afterwards,
            // because without a fix init never runs.
            createlovercircle.showDialog(getActivity(), "权限申请", "在设置-应用-" + appName + "-权限中开启获取位置的权限,以正常使用定位功能", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    // A which of -1 opens this app's system detail settings; an exception from
                    // starting that screen is printed and ignored.
                    if (which == -1) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            });
        }
    }

    /**
     * 判断权限是否全部授予
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array, such as from a cancelled request, has no denied entry and counts
        // as granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.edit_info)
    public void editInfoClick() {
        UrlSchemeProxy.meetEdit(getActivity()).go();
    }

    @OnClick(R.id.chat)
    public void toChat(View view) {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (jo != null) {
                    if (SafeJsonUtil.getInteger(jo, "is_can_chat") == 2) {
                        IndexRunIntoSbPopwindow runIntoSbPopwindow = new IndexRunIntoSbPopwindow(getActivity(), getResources().getDrawable(R.drawable.meet_pop_icon_pal), "互相喜欢后才能聊天", "你也可以送ta一份礼物，说不定ta会主动联系你哦～", "送礼物给Ta");
                        runIntoSbPopwindow.addClickCallback(new IndexRunIntoSbPopwindow.ClickCallback() {
                            @Override
                            public void clickCallback() {
                                giftClick();
                            }
                        });
                        runIntoSbPopwindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
                    } else {
                        Intent toonversation = new Intent(getActivity(), ChatView.class);
                        toonversation.putExtra("id", MagappChatCore.user_prefix + userId);
                        startActivity(toonversation);
                    }
                }
            }
        });
    }

    @OnClick(R.id.like)
    public void like() {
        // Rapid repeated taps are dropped so one tap sends one like or cancel request.
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        // A match takes priority: tapping while matched asks to unmatch, tapping while liked asks
        // to cancel the like, otherwise a like (type 2) is sent.
        if (is_matching == 1) {
            operationLike(API.MemberMakeFriends.cancelMatching, "是否确定解除匹配");
        } else if (is_like == 1) {
            operationLike(API.MemberMakeFriends.cancelLike, "是否确定取消喜欢");
        } else {
            toEncounterOperation(2);
        }
    }

    @OnClick(R.id.superlike)
    public void superlike() {
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        // Super like always posts type 3, whatever the current like or match state.
        toEncounterOperation(3);
    }

    /**
     * Asks for confirmation with the given message. Only a which of -1 posts the cancel URL. Code
     * "10005" asks the user to complete their profile, and "100" resets both states to 2 and shows
     * the default like image.
     */
    public void operationLike(String url, String msg) {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", msg, "取消", "确认", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == -1) {
                    final Net net = Net.url(url);
                    net.param("target_user_id", userId);
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                if ("10005".equals(result.code())) {
                                    perfectInfo();
                                }
                                if ("100".equals(result.code())) {
                                    // Both flags are reset even when only a like was cancelled, so
                                    // the next tap sends a fresh like.
                                    is_matching = 2;
                                    is_like = 2;
                                    likeV.setImageResource(R.drawable.meet_match_btn_like);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Confirmation with -1 opens the profile editor; the same dialog is built inline in giftClick.
     */
    public void perfectInfo() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "完善资料", "上传本人清晰照片，为你提供更优质的匹配体验", "取消", "完善资料", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == -1) {
                    UrlSchemeProxy.meetEdit(getActivity()).go();
                }
            }
        });
    }

    /**
     * Posts a like (opt_type 2) or super like (opt_type 3) for this profile with no progress
     * indicator. The membership flag from the response picks the popup button text before the
     * result code is checked.
     */
    public void toEncounterOperation(int opt_type) {
        Net net = Net.url(API.MemberMakeFriends.toEncounterOperation);
        net.param("opt_type", opt_type);
        net.param("target_user_id", userId);
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    isMember = "1".equals(SafeJsonUtil.getString(result.json(), "is_make_friends_member"));
                    String no;
                    if (isMember) {
                        no = "知道了";
                    } else {
                        no = "开启会员";
                    }
                    // Codes "10003", "10004", "10005" and "101" return early without a toast.
                    // "100" and any other code reach the toast at the end, which shows the like or
                    // super like message by opt_type.
                    switch (result.code()) {
                        case "10003":
                            showPopwindow(getResources().getDrawable(R.drawable.meet_pop_icon_pal), SafeJsonUtil.getString(result.json(), "title"), SafeJsonUtil.getString(result.json(), "des"), no);
                            return;
                        case "10004":
                            showPopwindow(getResources().getDrawable(R.drawable.meet_pop_icon_superlike), SafeJsonUtil.getString(result.json(), "title"), SafeJsonUtil.getString(result.json(), "des"), no);
                            return;
                        case "10005":
                            perfectInfo();
                            return;
                        // A mutual result marks the match, opens the pair box and sets is_can_chat
                        // to 1 in jo, so toChat opens the chat directly instead of the gift popup.
                        case "101":
                            is_matching = 1;
                            is_like = 2;
                            pairView();
                            if (jo != null) {
                                jo.put("is_can_chat", 1);
                            }
                            return;
                        case "100":
                            // Only a plain like changes the button here; a super like with code
                            // "100" leaves state and image as they were and just shows its toast.
                            if (opt_type == 2) {
                                is_matching = 2;
                                is_like = 1;
                                likeV.setImageResource(R.drawable.socialcard_btn_like_alreadylike);
                            }
                            break;
                    }
                    showToast(opt_type == 2 ? "已喜欢" : "已送出超级喜欢");
                }
            }
        });
    }

    /**
     * Reveals the pair box by fading and scaling it from zero to full size over 500 ms. It loads
     * the first profile picture into it and switches the like button to the matched image.
     */
    public void pairView() {
        pairBoxV.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(pairBoxV, "alpha", 0, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(pairBoxV, "scaleY", 0, 1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(pairBoxV, "scaleX", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator3).with(animator2);
        animatorSet.setDuration(500);
        animatorSet.start();
        pairPicV.loadView(SafeJsonUtil.getString(jo, "info.pic_list.0.pic"), R.color.image_def);
        likeV.setImageResource(R.drawable.socialcard_btn_match);
    }

    @OnClick(R.id.pair_on)
    public void onPairBoxClick() {

    }

    @OnClick(R.id.pair_send_msg)
    public void pairSendMsgClick() {
        // An empty message is refused with a toast before any conversation is created.
        String text = pairEditTextV.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("消息不可为空");
            return;
        }
        // Creates the conversation with the prefixed user id if it does not exist yet, using type
        // 1, then sends the text.
        MagappChatConversation magappChatConversation = MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist(MagappChatCore.user_prefix + userId , 1);
        magappChatConversation.sendMessage(magappChatConversation.getMessageCreater().createTextMessage(text), new MagappChatConversation.OnSendCallback() {
            @Override
            public void onSucess() {
                // On success and on failure alike the field is cleared and the pair box closed;
                // failure also shows a retry toast.
                pairEditTextV.setText("");
                onContinuePair();
            }

            @Override
            public void onFail() {
                pairEditTextV.setText("");
                showToast("消息方发送失败，请重试");
                onContinuePair();
            }
        });
    }

    @OnClick(R.id.continue_pair)
    public void onContinuePair() {
        pairBoxV.setVisibility(View.GONE);
    }

    public void showPopwindow(Drawable drawable, String title, String des, String buttonText) {
        // Both popup types share one layout centred on the root view; the button text is chosen by
        // the caller from isMember.
        IndexRunIntoSbPopwindow runIntoSbPopwindow = new IndexRunIntoSbPopwindow(getBaseContext(), drawable, title, des, buttonText);
        runIntoSbPopwindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
        runIntoSbPopwindow.addClickCallback(new IndexRunIntoSbPopwindow.ClickCallback() {
            @Override
            public void clickCallback() {
                // For non-members the button opens the purchase link and closes this page; for
                // members it only dismisses.
                if (!isMember) {
                    UrlScheme.toUrl(getActivity(), buy_member_url);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.gift)
    public void giftClick() {
        // Requires login and loaded data. A profile without is_info_perfect equal to 1 gets the
        // completion dialog; otherwise the gift popup opens for this userId on the current
        // activity.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (jo != null) {
                    if (SafeJsonUtil.getInteger(jo, "is_info_perfect") != 1) {
                        Ioc.get(IDialog.class).showDialog(getActivity(), "完善资料", "上传本人清晰照片，为你提供更优质的匹配体验", "取消", "完善资料", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == -1) {
                                    UrlSchemeProxy.meetEdit(getActivity()).go();
                                }
                            }
                        });
                    } else {
                        GiftPopWindow giftPopWindow = new GiftPopWindow(Ioc.getCurrentActivity(), userId, "", 5);
                        giftPopWindow.setOnUserGivingGiftListener(new GiftPopWindow.OnUserGivingGiftListener() {
                            @Override
                            public void onUserGivingGiftListener(JSONObject gift) {

                            }

                            @Override
                            public void onGivingGiftListener(JSONObject gift) {

                            }
                        });
                        giftPopWindow.show(getActivity());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The client is static, so it is stopped and cleared here to keep a pending request from
        // calling init on a destroyed page.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The fade transition is applied after super.finish so it replaces the default close
        // animation, including when the permission dialog or the membership popup closes the page.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
