/*
 * Runs a swipe-card matching screen. On the first visit it shows a three-page guide, then asks for
 * location permission, takes one location fix, loads the index profile and then loads the
 * candidate list with the coordinates. A rotating radar with a pulse plays while loading; when the
 * list arrives it fades out and the cards appear in a RecyclerView driven by an overlay layout
 * manager and a swipe callback. Likes (button or right swipe) and paid greetings call the server,
 * and a reported pair switches to an animated pair-success panel. Shared fields hold the index
 * bean, the deck (its last element is the top card), a raw JSON copy used to refill the deck, and
 * the chat URL.
 */
package net.duohuo.magappx.makefriends;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.circle.circle.adapter.ViewPagerAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.pay.MagPayer;
import net.duohuo.magappx.common.pay.PayInfo;
import net.duohuo.magappx.common.pay.PayPopWindow;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.RoundImageView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.makefriends.LayoutManager.OverLayCardLayoutManager;
import net.duohuo.magappx.makefriends.adapter.CardAdapter;
import net.duohuo.magappx.makefriends.model.CashPayBean;
import net.duohuo.magappx.makefriends.model.MakeFriendsIndexBean;
import net.duohuo.magappx.makefriends.model.MakeFriendsListItem;
import net.duohuo.magappx.makefriends.model.PairSuccessBean;
import net.duohuo.magappx.makefriends.popuview.PerfectInfoPopuView;
import net.duohuo.magappx.makefriends.swipcallback.MakeFriendsSwipeCallback;

/**
 * 心动交友
 */

@SchemeName("datingIndex")
public class MakeFriendsActivity extends MagBaseActivity {

    /**
     * Radar sweep image that radaScanning rotates; leiboImg is the pulse ring and head is the
     * user's own avatar in the radar centre.
     */
    @BindView(R.id.radar)
    ImageView radarImageView;
    @BindView(R.id.recycler)
    RecyclerView recyclerV;
    @BindView(R.id.left_head)
    RoundImageView leftHead;
    @BindView(R.id.right_head)
    RoundImageView rightHead;
    @BindView(R.id.leida)
    ViewGroup leidaV;
    @BindView(R.id.leibo)
    ImageView leiboImg;
    @BindView(R.id.head)
    RoundImageView head;
    @BindView(R.id.viewstub)
    ViewStub viewStub;
    @BindView(R.id.default_page)
    View defaultPage;
    @BindView(R.id.pair_success)
    View pairSuccess;
    @BindView(R.id.loading_pager)
    View loadingPager;
    @BindView(R.id.makefriendbg)
    FrescoImageView makefriendbgV;
    @BindView(R.id.title_view1)
    View titleView1;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.bottom1)
    View bottom1;
    @BindView(R.id.perfect_info)
    View perfectInfo;
    @BindView(R.id.perfect_info1)
    View perfectInfo1;
    @BindView(R.id.pair_success_like)
    ImageView pairSuccessLike;
    @BindView(R.id.pair_success_text)
    TextView pairSuccessText;
    @BindView(R.id.pair_success_img)
    ImageView pairSuccessImg;
    @BindView(R.id.continue_chat)
    TextView continueChat;
    @BindView(R.id.start_chat)
    TextView startChat;
    @BindView(R.id.navi_title)
    TextView textView;

    /**
     * Both preferences are fetched from the Ioc container in onCreate; appPreference holds the
     * flag that decides whether the guide pager is shown.
     */
    AppPreference appPreference;
    UserPreference preference;
    @Inject
    EventBus bus;
    /**
     * Current radar rotation. radaScanning replaces it on each call, so the list handler in
     * makeFriends can cancel only the newest rotation.
     */
    ObjectAnimator animator;
    /**
     * Pulse animation set, rebuilt on every radar repeat; the field keeps the latest one so
     * makeFriends can cancel it when the list arrives.
     */
    AnimatorSet leiboImgAnimator;
    /**
     * Index profile from the index request. Most click handlers and the list handlers call
     * isInfoPerfect on it, so they depend on it having loaded.
     */
    MakeFriendsIndexBean friendsIndexBean;
    /**
     * The card deck. Every removal and server call works on its last element, which is treated as
     * the top card; it stays null until the first list result arrives.
     */
    List<MakeFriendsListItem> makeFriendsListItem;
    PairSuccessBean pairSuccessBean;
    CashPayBean cashPayBean;
    /**
     * Kept in a field so onResume can dismiss the prompt once a refreshed index reports the
     * profile as complete.
     */
    PerfectInfoPopuView perfectInfoPopuView;
    OverLayCardLayoutManager overLayCardLayoutManager;
    CardAdapter adapter;
    MakeFriendsSwipeCallback callback;
    /**
     * Coordinates from the last valid location fix. They stay 0.0 until one arrives and are sent
     * as userLng/userLat with the list request.
     */
    private double lng;
    private double lat;
    private LocationClient mLocationClient;
    /**
     * Request code matched in onRequestPermissionsResult; any other code falls through to the
     * denial toast.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Chat target for the pair-success panel. A like match, a paid greeting or a cash payment sets
     * it, and it stays null until one of these happens, so "start chat" does nothing before that.
     */
    String chatUrl;

    /**
     * One image per guide page; the inflation loop in onCreate runs exactly three times to match.
     */
    int[] pics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    private List<View> viewList = new ArrayList<View>(); // 存储要滑动的页面
    LayoutInflater inflater;// 动态布局映射
    /**
     * Raw list from the last list response. "Continue" and "look again" rebuild the deck from it.
     * It starts as an empty array, so size checks made before any response see 0 instead of null.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Set in onResume and read in onDestroy, so the event listener is unregistered only when the
     * last resume registered it.
     */
    boolean hasItems = false;

    /**
     * Sizes the radar, then either starts the location flow at once or shows the guide pager
     * first. It always ends in the hidden-panels loading state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makefriends_activity);
        preference = Ioc.get(UserPreference.class);
        setTitle("心动交友");

        appPreference = Ioc.get(AppPreference.class);

        // The radar container is a square one screen width minus 15dp wide; for example 1080px at
        // density 3 gives 1080 - 45 = 1035px on each side.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 15);
        ViewGroup.LayoutParams params = leidaV.getLayoutParams();
        params.width = width;
        params.height = width;
        leidaV.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = leiboImg.getLayoutParams();
        // Pulse and avatar are sized to the radar width divided by 2.5, so 1035px gives 414px, and
        // they scale together with the radar.
        params1.height = (int) (width / 2.5f);
        params1.width = (int) (width / 2.5f);
        leiboImg.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = head.getLayoutParams();
        params2.height = (int) (width / 2.5f);
        params2.width = (int) (width / 2.5f);
        head.setLayoutParams(params2);

        // The guide is shown only until its button is pressed once. After that the saved flag
        // skips straight to the permission step, and location never starts while the guide is
        // still showing.
        if (appPreference.hasMakeFriends) {
            getPermission();
        } else {
            viewStub.inflate();
            ViewPager pager = (ViewPager) findViewById(R.id.page);
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            layoutParams.width = IUtil.getDisplayWidth();
            // Keeps a 1080:1237 width-to-height ratio at any screen width; with integer division a
            // 720px screen gives 720*1237/1080 = 824px.
            layoutParams.height = IUtil.getDisplayWidth() * 1237 / 1080;
            pager.setLayoutParams(layoutParams);
            inflater = LayoutInflater.from(getActivity());
            viewList.clear();// 首先清空
            for (int i = 0; i < 3; i++) {
                // Each guide page is inflated without a parent and holds one image from pics.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.make_friends_viewpager_item, null);
                ImageView imageView1 = (ImageView) layout.findViewById(R.id.pic);
                imageView1.setImageResource(pics[i]);
                viewList.add(layout);
            }
            pager.setAdapter(new ViewPagerAdapter(viewList));
            // The guide's button hides the stub, saves the seen flag with commit and starts the
            // permission and location flow.
            findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewStub.setVisibility(View.GONE);
                    appPreference = Ioc.get(AppPreference.class);
                    appPreference.hasMakeFriends = true;
                    appPreference.commit();
                    getPermission();
                }
            });
        }

        //初始化数据
        perfectInfo1.setVisibility(View.GONE);
        // Every content panel starts hidden, so only the loading page that radaScanning shows is
        // visible until data arrives.
        perfectInfo.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        titleView1.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        bottom1.setVisibility(View.GONE);
        recyclerV.setVisibility(View.GONE);
        loadingPager.setVisibility(View.GONE);
        perfectInfo.setVisibility(View.GONE);
        defaultPage.setVisibility(View.GONE);
        pairSuccess.setVisibility(View.GONE);

        // A repeat count of 0 gives one 2-second sweep with no repeat, so the pulse in
        // onAnimationRepeat never fires on this first call.
        radaScanning(0, false);

    }

    //雷达扫描
    public void radaScanning(int repeatCount, boolean isShow) {
        if (isShow == false) {
            loadingPager.setVisibility(View.VISIBLE);
        }

        // Before the index bean exists an empty URL is passed, so the default avatar is shown.
        String angdImg = friendsIndexBean == null ? "" : friendsIndexBean.getAuthHead();
        head.loadView(angdImg, R.drawable.default_user, true);

        animator = ObjectAnimator.ofFloat(radarImageView, "rotation", 0f, 360f);
        LinearInterpolator lin = new LinearInterpolator();
        animator.setDuration(2000L);
        animator.setInterpolator(lin);
        // With 1000 repeats the sweep runs up to 1001 turns, about 2002 seconds, which in practice
        // lasts until makeFriends cancels it.
        animator.setRepeatCount(repeatCount);
        animator.start();

        // The listener is attached after start, but repeats come on later frames, so it still
        // receives every onAnimationRepeat.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow == true) {

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat makes the ring visible and grows it from 1 to 2.5 times while the
                // avatar bumps 1 to 1.1 to 1. The 500 ms set fits inside the 2000 ms turn.
                leiboImg.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(leiboImg, "scaleY", 1, 2.5f);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(leiboImg, "scaleX", 1, 2.5f);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(head, "scaleY", 1f, 1.1f, 1f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(head, "scaleX", 1f, 1.1f, 1f);

                leiboImgAnimator = new AnimatorSet();
                leiboImgAnimator.play(objectAnimator).with(objectAnimator3).with(objectAnimator1).with(objectAnimator2);
                leiboImgAnimator.setDuration(500L);
                leiboImgAnimator.start();
            }
        });
    }

    //展示加载动画
    public void loadingPager() {
        loadingPager.setVisibility(View.VISIBLE);
        leiboImg.setVisibility(View.GONE);
        recyclerV.setVisibility(View.GONE);
        radaScanning(1000, true);
    }

    //提示完善信息
    public void prompt() {
        perfectInfoPopuView = new PerfectInfoPopuView(getActivity(), friendsIndexBean, 0);
        perfectInfoPopuView.showAtLocation(recyclerV, Gravity.CENTER, 0, 0);
    }

    //匹配好友
    public void makeFriends() {
        Net net = Net.url(API.MakeFriends.makeFriendsList);
        net.showProgress(false);
        net.param("userLng", lng);
        net.param("userLat", lat);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Stops the pulse and the radar, then fades the loading page from alpha 1 to 0
                // over 500 ms. All deck setup waits for the fade's end callback, so cards appear
                // only after the loading page has faded out.
                if (result.success()) {
                    leiboImg.setVisibility(View.GONE);
                    if (animator != null) {
                        animator.cancel();
                    }
                    if (leiboImgAnimator != null) {
                        leiboImgAnimator.cancel();
                    }
                    // This local animator shadows the field, so the field still refers to the
                    // cancelled radar rotation.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(loadingPager, "alpha", 1f, 0f);
                    animator.setDuration(500L);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            recyclerV.setVisibility(View.VISIBLE);
                            defaultPage.setVisibility(View.GONE);
                            pairSuccess.setVisibility(View.GONE);
                            // The two complete-your-profile banners show only while the index says
                            // the profile is incomplete.
                            perfectInfo.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
                            perfectInfo1.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
                            titleView.setVisibility(View.VISIBLE);
                            titleView1.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                            bottom1.setVisibility(View.VISIBLE);

                            // The raw array is kept so that "continue" and "look again" can
                            // rebuild the deck after cards are used up.
                            jsonArray = result.getList();

                            // An empty result shows the default page instead of the card list.
                            if (jsonArray.size() == 0) {
                                recyclerV.setVisibility(View.GONE);
                                defaultPage.setVisibility(View.VISIBLE);
                            } else {
                                recyclerV.setVisibility(View.VISIBLE);
                                defaultPage.setVisibility(View.GONE);
                            }

                            // A fresh layout manager, adapter and swipe helper are built on every
                            // successful list load. isSetPadding receives the same info-perfect
                            // flag that controls the banners.
                            makeFriendsListItem = JSON.parseArray(result.getList().toString(), MakeFriendsListItem.class);
                            overLayCardLayoutManager = new OverLayCardLayoutManager();
                            recyclerV.setLayoutManager(overLayCardLayoutManager);
                            overLayCardLayoutManager.isSetPadding(friendsIndexBean.isInfoPerfect());
                            adapter = new CardAdapter(getActivity(), makeFriendsListItem);
                            recyclerV.setAdapter(adapter);

                            // Tapping a card opens the profile prompt when the profile is
                            // incomplete; otherwise it opens the top card's profile jump. With an
                            // empty deck nothing happens.
                            adapter.clickCallBack(new CardAdapter.clickCallBack() {
                                @Override
                                public void clickCallBck() {
                                    if (friendsIndexBean.isInfoPerfect() == false) {
                                        perfectInfo.setVisibility(View.VISIBLE);
                                        perfectInfo1.setVisibility(View.VISIBLE);
                                        prompt();
                                    } else {
                                        if (makeFriendsListItem.size() < 1) {
                                            return;
                                        }
                                        UrlScheme.toUrl(getActivity(), makeFriendsListItem.get(makeFriendsListItem.size() - 1).getProfileJump());
                                    }
                                }
                            });

                            // The swipe callback gets the deck and the info-perfect flag; onResume
                            // updates that flag when a refreshed index arrives.
                            callback = new MakeFriendsSwipeCallback(recyclerV, makeFriendsListItem);
                            callback.setInfoPerfect(friendsIndexBean.isInfoPerfect());
                            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                            itemTouchHelper.attachToRecyclerView(recyclerV);
                            callback.setSwipeActionCall(new MakeFriendsSwipeCallback.SwipeActionCallback() {
                                @Override
                                public void slideRight() {
                                    if (friendsIndexBean.isInfoPerfect() == false) {
                                        perfectInfo.setVisibility(View.VISIBLE);
                                        perfectInfo1.setVisibility(View.VISIBLE);
                                        prompt();
                                    } else {
                                        if (makeFriendsListItem.size() == 1) {
                                            recyclerV.setVisibility(View.GONE);
                                            defaultPage.setVisibility(View.VISIBLE);
                                            bottom.setVisibility(View.GONE);
                                            bottom1.setVisibility(View.GONE);
                                            titleView.setVisibility(View.VISIBLE);
                                            titleView1.setVisibility(View.VISIBLE);
                                        }
                                        Net net = Net.url(API.MakeFriends.makeFriendsSaveLike);
                                        net.showProgress(false);
                                        LogUtil.i("xsx", "asd: " + makeFriendsListItem.size());
                                        if (makeFriendsListItem.size() < 1) {
                                            return;
                                        }
                                        // The liked item is captured before the request, so the
                                        // later remove targets that object even if the deck has
                                        // changed by the time the response arrives.
                                        final MakeFriendsListItem likedItem = makeFriendsListItem.get(makeFriendsListItem.size() - 1);
                                        net.param("user_id", makeFriendsListItem.get(makeFriendsListItem.size() - 1).getUserid());
                                        net.get(new Task<Result>() {
                                            @Override
                                            public void onResult(Result result) {
                                                if (result.success()) {
                                                    // Only a reported pairSuccess changes the screen. It
                                                    // loads the partner image into the right head,
                                                    // removes the liked item and switches to the success
                                                    // panel; a false flag leaves everything as it is.
                                                    boolean isLike = result.getData().getBoolean("pairSuccess");
                                                    if (isLike) {
                                                        // Drops from the raw copy the entry at the deck's
                                                        // current last index, before the deck itself shrinks
                                                        // on the next lines.
                                                        jsonArray.remove(makeFriendsListItem.size() - 1);
                                                        pairSuccessBean = JSON.parseObject(result.getData().toJSONString(), PairSuccessBean.class);
                                                        chatUrl = pairSuccessBean.getChatUrl();
                                                        rightHead.loadView(pairSuccessBean.getUserImage(), R.drawable.default_user, true);
                                                        makeFriendsListItem.remove(likedItem);
                                                        adapter.notifyDataSetChanged();
                                                        setShowHide();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void slideLeft() {
                                    if (friendsIndexBean.isInfoPerfect() == false) {
                                        perfectInfo.setVisibility(View.VISIBLE);
                                        perfectInfo1.setVisibility(View.VISIBLE);
                                        prompt();
                                    } else {
                                        if (makeFriendsListItem.size() == 1) {
                                            recyclerV.setVisibility(View.GONE);
                                            defaultPage.setVisibility(View.VISIBLE);
                                            bottom.setVisibility(View.GONE);
                                            bottom1.setVisibility(View.GONE);
                                            titleView.setVisibility(View.VISIBLE);
                                            titleView1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void isListEmpty(boolean isEmpty) {
                                    if (isEmpty == true) {
                                        recyclerV.setVisibility(View.GONE);
                                        defaultPage.setVisibility(View.VISIBLE);
                                        bottom.setVisibility(View.GONE);
                                        bottom1.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void isShow(boolean isShow) {
                                    if (isShow == true) {
                                        perfectInfo.setVisibility(View.VISIBLE);
                                        perfectInfo1.setVisibility(View.VISIBLE);
                                        prompt();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a new location client with GPS on and the bd09ll coordinate type, and takes a single
     * fix. It is called from getPermission, after permission is granted, and on return from the
     * location settings screen.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型

        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix returns early, before mLocationClient.stop() at the end of this
                // callback, so the client stays started.
                if (bdLocation == null) {
                    return;
                }
                // The code treats Double.MIN_VALUE in either coordinate as a failed fix.
                if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
                    lng = bdLocation.getLongitude();
                    lat = bdLocation.getLatitude();
                    // After a valid fix the coordinates are stored, then the index is loaded.
                    // loadingPager and makeFriends run only inside its success handler, so
                    // friendsIndexBean is set before the list handler reads isInfoPerfect.
                    Net net = Net.url(API.MakeFriends.makeFriendsIndex);
                    net.showProgress(false);
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                friendsIndexBean = JSON.parseObject(result.getData().toJSONString(), MakeFriendsIndexBean.class);
                                friendsIndexBean.isInfoPerfect();
                                makefriendbgV.loadView(friendsIndexBean.getIndexBg(), R.color.make_friend_bg);
                                loadingPager();
                                makeFriends();
                            }
                        }
                    });

                } else {
                    // After a failed fix the network is checked. With no active network, both
                    // dialog buttons and cancelling close the screen.
                    ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info == null || !info.isAvailable()) {
                        IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "提示", "没有网络连接，请检查网络", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void onClick(int position) {
                                MakeFriendsActivity.this.finish();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                MakeFriendsActivity.this.finish();
                            }
                        });
                        return;
                    } else {
                        // With a network but no fix, the radar runs long and a dialog offers
                        // location settings. Position -1 opens them with request code 10, which
                        // onActivityResult uses to retry; any other choice or a cancel closes the
                        // screen.
                        radaScanning(1000, false);
                        IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "提示", "获取位置失败，请检查", "取消", "确定", new DialogCallBack() {
                            @Override
                            public void onClick(int position) {
                                if (position == -1) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 10);
                                } else {
                                    MakeFriendsActivity.this.finish();
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                MakeFriendsActivity.this.finish();
                            }
                        });
                    }
                }
                // Stopping after the first callback makes each initLocation produce one fix; a
                // retry builds a new client.
                mLocationClient.stop(); // 停止百度定位

            }
        });
        // Starting the client triggers the listener above asynchronously; nothing else waits on
        // it.
        mLocationClient.start();
    }

    //点击召唤列表
    @OnClick(R.id.beckoning)
    public void beckoningClick(View view) {
        if (friendsIndexBean.isInfoPerfect() == false) {
            perfectInfo.setVisibility(View.VISIBLE);
            perfectInfo1.setVisibility(View.VISIBLE);
            prompt();
        } else {
            if (friendsIndexBean != null && !TextUtils.isEmpty(friendsIndexBean.getHeartRankLink())) {
                UrlScheme.toUrl(getActivity(), friendsIndexBean.getHeartRankLink());
            }
        }
    }

    //点击我的
    @OnClick(R.id.wode)
    public void wodeClick() {
        if (friendsIndexBean != null && !TextUtils.isEmpty(friendsIndexBean.getHomeLink())) {
            UrlScheme.toUrl(getActivity(), friendsIndexBean.getHomeLink());
        }
    }

    //点击不喜欢
    @OnClick(R.id.dislike)
    public void dislikeClick() {
        if (friendsIndexBean.isInfoPerfect() == false) {
            perfectInfo.setVisibility(View.VISIBLE);
            perfectInfo1.setVisibility(View.VISIBLE);
            prompt();
        } else {
            if (OnClickUtil.isFastDoubleClick()) {
                return;
            }
            isLike(false);
        }
    }

    //点击喜欢
    @OnClick(R.id.like)
    public void likeClick() {
        if (friendsIndexBean.isInfoPerfect() == false) {
            perfectInfo.setVisibility(View.VISIBLE);
            perfectInfo1.setVisibility(View.VISIBLE);
            prompt();
        } else {
            if (OnClickUtil.isFastDoubleClick()) {
                return;
            }
            isLike(true);
            Net net = Net.url(API.MakeFriends.makeFriendsSaveLike);
            net.showProgress(false);
            // With an empty deck no request is sent, although isLike has already been called
            // above.
            if (makeFriendsListItem.size() < 1) {
                return;
            }
            // Captured now, while the animating card is still the last element, so the response
            // can refer to the same card after the animation has removed it.
            MakeFriendsListItem likedItem = makeFriendsListItem.get(makeFriendsListItem.size() - 1);
            net.param("user_id", makeFriendsListItem.get(makeFriendsListItem.size() - 1).getUserid());
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        boolean isLike = result.getData().getBoolean("pairSuccess");
                        if (isLike) {
                            jsonArray.remove(makeFriendsListItem.size() - 1);
                            pairSuccessBean = JSON.parseObject(result.getData().toJSONString(), PairSuccessBean.class);
                            rightHead.loadView(pairSuccessBean.getUserImage(), R.drawable.default_user, true);
                            chatUrl = pairSuccessBean.getChatUrl();
                            // When the response arrives while a swipe animation is still running,
                            // that animation's end handler removes the top card, so the liked item
                            // is removed here only when no animation is in progress.
                            if (!isAnimating) {
                                makeFriendsListItem.remove(likedItem);
                            }
                            adapter.notifyDataSetChanged();
                            setShowHide();
                        }
                    }
                }
            });
        }
    }

    /**
     * Switches to the pair-success panel: it hides the deck, title bars, bottom bars and the
     * perfectInfo banner, puts the user's own avatar on the left head and plays the entrance
     * animation.
     */
    public void setShowHide() {
        titleView.setVisibility(View.GONE);
        titleView1.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        bottom1.setVisibility(View.GONE);
        recyclerV.setVisibility(View.GONE);
        defaultPage.setVisibility(View.GONE);
        pairSuccess.setVisibility(View.VISIBLE);
        perfectInfo.setVisibility(View.GONE);
        perfectInfo.setVisibility(View.GONE);

        leftHead.loadView(friendsIndexBean.getAuthHead(), R.drawable.default_user, true);
        setAnimation();
    }

    //点击打招呼
    @OnClick(R.id.hi)
    public void hiClick(View view) {
        if (friendsIndexBean.isInfoPerfect() == false) {
            perfectInfo.setVisibility(View.VISIBLE);
            perfectInfo1.setVisibility(View.VISIBLE);
            prompt();
        } else {
            if (jsonArray.size() == 0) {
                return;
            }
            PerfectInfoPopuView perfectInfoPopuView = new PerfectInfoPopuView(getActivity(), friendsIndexBean, 1);
            perfectInfoPopuView.showAtLocation(recyclerV, Gravity.CENTER, 0, 0);

            perfectInfoPopuView.payCallBck(new PerfectInfoPopuView.payCallBack() {
                @Override
                public void payCallBck(boolean isPay) {
                    if (isPay) {
                        // This check runs before the request, so an emptied deck sends nothing;
                        // the raw list check above does not guarantee the deck still has cards.
                        if (makeFriendsListItem.size() < 1) {
                            return;
                        }
                        Net net = Net.url(API.MakeFriends.makeFriendsPayHiPair);
                        net.showProgress(false);
                        net.param("user_id", makeFriendsListItem.get(makeFriendsListItem.size() - 1).getUserid());
                        net.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    // pay_type "1" needs no cash step: the pop-up closes and the
                                    // success panel opens at once for the top card. "2" goes
                                    // through the payment window below; other values do nothing.
                                    if ("1".equals(result.getData().getString("pay_type"))) {
                                        perfectInfoPopuView.dismiss();
                                        chatUrl = makeFriendsListItem.get(makeFriendsListItem.size() - 1).getChatUrl();
                                        // The partner image is the first slide image of the top
                                        // card only when the deck holds more than one item; with
                                        // one card an empty URL is passed and the default avatar
                                        // is shown.
                                        rightHead.loadView(makeFriendsListItem.size() > 1 ? makeFriendsListItem.get(makeFriendsListItem.size() - 1).getSlideImageArr().get(0).getUrl() : "", R.drawable.default_user, true);
                                        // The chat URL and image are read before the top card is
                                        // removed, because they come from that card.
                                        makeFriendsListItem.remove(makeFriendsListItem.size() - 1);
                                        adapter.notifyDataSetChanged();
                                        setShowHide();
                                    }
                                    if ("2".equals(result.getData().getString("pay_type"))) {
                                        // The cash response is parsed into a bean that fills the
                                        // payment info. The money string goes through
                                        // Float.parseFloat and the first offered pay way is used.
                                        cashPayBean = JSON.parseObject(result.getData().toJSONString(), CashPayBean.class);

                                        PayInfo info = new PayInfo();
                                        info.setTitle(cashPayBean.getTitle());
                                        info.setDes(cashPayBean.getDesc());
                                        info.setMoney(Float.parseFloat(cashPayBean.getMoney()));
                                        info.setPayWay(cashPayBean.getPayWay().get(0));
                                        info.setNotifyUrl(cashPayBean.getNotifyUrl());
                                        info.setOrderNum(cashPayBean.getOrderNum());
                                        info.setUnionOrderNum(cashPayBean.getUnionOrderNum());
                                        info.setType(cashPayBean.getType());

                                        PayPopWindow window = new PayPopWindow(getActivity(), info);
                                        // Only onSuccess completes the greeting, with the same
                                        // steps as pay_type "1" but using the chat URL from the
                                        // payment response. onFail leaves the pop-up open.
                                        window.setPayCallBack(new MagPayer.PayCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                perfectInfoPopuView.dismiss();
                                                rightHead.loadView(makeFriendsListItem.size() > 1 ? makeFriendsListItem.get(makeFriendsListItem.size() - 1).getSlideImageArr().get(0).getUrl() : "", R.drawable.default_user, true);
                                                chatUrl = cashPayBean.getChatUrl();
                                                makeFriendsListItem.remove(makeFriendsListItem.size() - 1);
                                                adapter.notifyDataSetChanged();
                                                setShowHide();
                                            }

                                            @Override
                                            public void onFail(int i, String s) {

                                            }
                                        });

                                        window.show(getActivity());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Slides both heads in from off-screen toward the centre over 400 ms, then bumps the pair
     * image, pops in the like icon from scale 0 and shows the two chat buttons.
     */
    public void setAnimation() {
        pairSuccessLike.setVisibility(View.GONE);
        startChat.setVisibility(View.GONE);
        continueChat.setVisibility(View.GONE);

        // The offset is half of the screen width plus 10dp; at 1080px and density 3 that is (1080
        // + 30) / 2 = 555px.
        int translationX = IUtil.getDisplayWidth() + IUtil.dip2px(getActivity(), 10);
        // The start translation is read before animating and used as the end value, so repeated
        // pair screens return each head to the same resting spot.
        float x = leftHead.getTranslationX();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(leftHead, "translationX", -translationX / 2f, x);

        float x1 = rightHead.getTranslationX();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rightHead, "translationX", translationX / 2f + x1, x1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(400);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // These run only after the heads arrive, so the icon and buttons appear once the
                // slide-in is done. Both 200 ms sets start together.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(pairSuccessImg, "scaleY", 1f, 1.1f, 1f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(pairSuccessImg, "scaleX", 1f, 1.1f, 1f);

                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.play(objectAnimator1).with(objectAnimator2);
                animatorSet1.setDuration(200);
                animatorSet1.start();

                pairSuccessLike.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(pairSuccessLike, "scaleY", 0f, 1f);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(pairSuccessLike, "scaleX", 0f, 1f);

                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(objectAnimator3).with(objectAnimator4);
                animatorSet2.setDuration(200);
                animatorSet2.start();

                startChat.setVisibility(View.VISIBLE);
                continueChat.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    //点完善信息
    @OnClick(R.id.perfect_info)
    public void perfectInfoClick(View view) {
        if (friendsIndexBean != null) {
            UrlScheme.toUrl(getActivity(), friendsIndexBean.getHomeLink());
        }
    }

    //点击继续滑动
    @OnClick(R.id.continue_chat)
    public void continueClick(View view) {
        titleView.setVisibility(View.VISIBLE);
        titleView1.setVisibility(View.VISIBLE);
        recyclerV.setVisibility(View.VISIBLE);
        pairSuccess.setVisibility(View.GONE);
        perfectInfo.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
        perfectInfo1.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
        bottom1.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);
        if (makeFriendsListItem.size() == 0) {
            makeFriendsListItem.addAll(JSON.parseArray(jsonArray.toString(), MakeFriendsListItem.class));
            adapter.notifyDataSetChanged();
        }
    }

    //点谁召唤了他
    @OnClick(2131232078)
    public void lookBeckoningClick(View view) {
        if (friendsIndexBean != null && !TextUtils.isEmpty(friendsIndexBean.getHeartRankLink())) {
            UrlScheme.toUrl(getActivity(), friendsIndexBean.getHeartRankLink());
        }
    }

    //点击再看一下，加载心动交友列表
    @OnClick(2131232077)
    public void lookAgainClick(View view) {
        defaultPage.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        recyclerV.setVisibility(View.VISIBLE);
        pairSuccess.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
        bottom1.setVisibility(View.VISIBLE);
        makeFriendsListItem.addAll(JSON.parseArray(jsonArray.toString(), MakeFriendsListItem.class));
        adapter.notifyDataSetChanged();

        if (jsonArray.size() == 0) {
            recyclerV.setVisibility(View.GONE);
            defaultPage.setVisibility(View.VISIBLE);
        } else {
            recyclerV.setVisibility(View.VISIBLE);
            defaultPage.setVisibility(View.GONE);
        }
    }

    //点击开始聊天
    @OnClick(R.id.start_chat)
    public void startChatClick() {
        if (chatUrl != null) {
            UrlScheme.toUrl(getActivity(), chatUrl);
        }
    }

    /**
     * When the checker's judgePermissions returns true, both location permissions are requested
     * and location starts from onRequestPermissionsResult; otherwise location starts at once.
     */
    private void getPermission() {
        PermissionsChecker checker = new PermissionsChecker(this);
        if (checker.judgePermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            //获取GPS定位
            initLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasItems = makeFriendsListItem != null;

        if (hasItems) {
            bus.registerListener("paySuccess", getClass().getSimpleName(), new OnEventListener() {
                @Override
                public boolean doInUI(Event event) {
                    // A payment event removes the top card only while more than one card remains;
                    // with a single card the deck is left unchanged.
                    if (makeFriendsListItem.size() > 1) {
                        makeFriendsListItem.remove(makeFriendsListItem.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    return super.doInUI(event);
                }
            });
        }

        // The refreshed index replaces the bean and pushes the new info-perfect flag to the swipe
        // callback and layout manager. It then restores the deck panels and closes an open prompt.
        if (friendsIndexBean != null && !friendsIndexBean.isInfoPerfect()) {
            Net net = Net.url(API.MakeFriends.makeFriendsIndex);
            net.showProgress(false);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        friendsIndexBean = JSON.parseObject(result.getData().toJSONString(), MakeFriendsIndexBean.class);
                        makefriendbgV.loadView(friendsIndexBean.getIndexBg(), R.color.make_friend_bg);
                        if (callback != null) {
                            callback.setInfoPerfect(friendsIndexBean.isInfoPerfect());
                        }
                        if (overLayCardLayoutManager != null) {
                            overLayCardLayoutManager.isSetPadding(friendsIndexBean.isInfoPerfect());
                        }
                        loadingPager.setVisibility(View.GONE);
                        recyclerV.setVisibility(View.VISIBLE);
                        defaultPage.setVisibility(View.GONE);
                        pairSuccess.setVisibility(View.GONE);
                        perfectInfo.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
                        perfectInfo1.setVisibility(friendsIndexBean.isInfoPerfect() == true ? View.GONE : View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        titleView1.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                        bottom1.setVisibility(View.VISIBLE);
                        if (perfectInfoPopuView != null) {
                            if (perfectInfoPopuView.isShowing()) {
                                perfectInfoPopuView.dismiss();
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10 is the request code used when the location settings screen was opened; location is
        // retried whatever the result code is.
        if (requestCode == 10) {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            initLocation();
        } else {
            showToast("位置权限已被禁止");
        }
    }

    /**
     * Returns false on the first denied entry; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True from the start to the end of a button-triggered swipe animation. It blocks overlapping
     * isLike calls and tells likeClick's response whether the card will be removed by the
     * animation.
     */
    boolean isAnimating = false;

    /**
     * Animates the top child off-screen over 300 ms: it moves the display width times the
     * fraction, rotates up to plus or minus 15 degrees by direction, and moves the cards beneath
     * up one step. At fraction 0.5 on a 1080px screen the top card is 540px across and turned 7.5
     * degrees.
     */
    public void isLike(boolean isLike) {
        if (recyclerV.getChildCount() >= 1) {
            if (isAnimating) {
                return;
            }

            // The last child is the top card. Indices below zero return null from getChildAt, so
            // with fewer than four cards the lower views are null and skipped below.
            View topV = recyclerV.getChildAt(recyclerV.getChildCount() - 1);
            View secondV = recyclerV.getChildAt(recyclerV.getChildCount() - 2);
            View thirdV = recyclerV.getChildAt(recyclerV.getChildCount() - 3);
            View forthV = recyclerV.getChildAt(recyclerV.getChildCount() - 4);

            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            animator.setTarget(recyclerV.getChildAt(recyclerV.getChildCount() - 1));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float tranX = IUtil.getDisplayWidth() * (float) valueAnimator.getAnimatedValue();
                    float tran = isLike == true ? tranX : -tranX;

                    topV.setTranslationX(tran);
                    if (isLike) {
                        topV.setRotation((float) valueAnimator.getAnimatedValue() * 15);
                    } else {
                        topV.setRotation((float) valueAnimator.getAnimatedValue() * -15);
                    }

                    if (secondV!=null){
                        // The second card grows from scale 0.96 by one SCALE_GAP, fades from 0.9
                        // to full, and rises from one TRANS_Y_GAP to 0, taking the top card's
                        // place.
                        secondV.setScaleX(0.96f + (float) valueAnimator.getAnimatedValue() * OverLayCardLayoutManager.SCALE_GAP);
                        secondV.setAlpha(0.9f + (float) valueAnimator.getAnimatedValue() * 0.1f);
                        secondV.setTranslationY((OverLayCardLayoutManager.TRANS_Y_GAP)-(float) valueAnimator.getAnimatedValue() * (OverLayCardLayoutManager.TRANS_Y_GAP));
                    }
                    if (thirdV!=null){
                        // The third card follows the same pattern one step lower: its scale starts
                        // at 0.92 and alpha at 0.8, and it rises from two gaps to one.
                        thirdV.setScaleX(0.92f + (float) valueAnimator.getAnimatedValue() * OverLayCardLayoutManager.SCALE_GAP);
                        thirdV.setTranslationY((OverLayCardLayoutManager.TRANS_Y_GAP*2)-(float) valueAnimator.getAnimatedValue() * (OverLayCardLayoutManager.TRANS_Y_GAP));
                        thirdV.setAlpha(0.8f + (float) valueAnimator.getAnimatedValue() * 0.1f);
                    }
                    if (forthV!=null){
                        forthV.setScaleX(0.88f + (float) valueAnimator.getAnimatedValue() * OverLayCardLayoutManager.SCALE_GAP);
                        // The fourth card stays at two gaps while its scale and alpha rise by one
                        // step.
                        forthV.setTranslationY((OverLayCardLayoutManager.TRANS_Y_GAP*2));
                        forthV.setAlpha(0.7f + (float) valueAnimator.getAnimatedValue() * 0.1f);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                    // The top card's transforms are reset before notifyDataSetChanged, so a reused
                    // view does not appear moved or turned.
                    if (makeFriendsListItem.size()>0){
                        makeFriendsListItem.remove(makeFriendsListItem.size() - 1);
                        LogUtil.i("xsx","长度：" +makeFriendsListItem.size());
                        topV.setRotation(0);
                        topV.setTranslationX(0);
                        adapter.notifyDataSetChanged();
                    }

                    // When the last card is gone the default page replaces the list, and the title
                    // bars stay visible.
                    if (makeFriendsListItem.size() == 0) {
                        recyclerV.setVisibility(View.GONE);
                        defaultPage.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.GONE);
                        bottom1.setVisibility(View.GONE);
                        titleView.setVisibility(View.VISIBLE);
                        titleView1.setVisibility(View.VISIBLE);
                    }

                }
            });
            animator.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasItems) {
            bus.unregisterListener("paySuccess", getClass().getSimpleName());
        }
    }
}
