/*
 * Plays a paged feed of short videos in an AliyunListPlayerView, reached through the videoPlayer
 * scheme. onCreate requires login or the site's big-picture flag, normalizes contentId, installs
 * the network, refresh and adapter listeners, then loads the first page. Later pages load when the
 * list view reports load-more. getDatas feeds the list, maps list positions to UUID keys
 * registered in the view's URL cache, and advances contentId to the last item's id. Lifecycle
 * callbacks move the list in and out of background, start and stop a NetWatchdog, and destroy the
 * player.
 */
package net.duohuo.magappx.video.videoplay;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.NetWatchdog;
import com.aliyun.player.aliyunplayer.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.util.LoginHintUtil;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.fragment.FragmentLifecycle;
import net.duohuo.magappx.video.fragment.ShortVideoListFragment;
import net.duohuo.magappx.video.model.VideoItem;
import net.duohuo.magappx.video.videoplay.view.AliyunListPlayerView;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;

@SchemeName("videoPlayer")
public class VideoPlayActivity extends MagBaseActivity{
    @BindView(R.id.list_video_player_view)
    AliyunListPlayerView mListPlayerView;

    private String mUserToken;
    private NetWatchdog mNetWatchDog;

    private ShortVideoListFragment shortVideoListFragment;

    /**
     * Holds only the most recent page; each response replaces it rather than appending to it.
     */
    private ArrayList<VideoItem> mItemList = new ArrayList<>();

    /**
     * Chooses how the next response is applied: false replaces the list through setData and starts
     * a new correlation table, while true appends through addMoreData.
     */
    private boolean mIsLoadMore = false;

    /**
     * Starts as the launching extra; after each non-empty page it becomes the last item's show id
     * and is sent as content_id for the next page.
     */
    @Extra
    String contentId;
    /**
     * Incremented before each request, so the first request sends p=1 and the second sends p=2.
     */
    private int page = 0;
    private boolean hasNext = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while videos play; ADJUST_NOTHING stops the soft keyboard from
        // resizing the player layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_video_paly);
        // From API 23 on, the content is laid out behind the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setSwipeBackEnable(false);
        // Only shows a toast when storage permission is missing; loading continues regardless.
        isStoragePermissionOK();
        boolean islogin =  (UserApi.checkLogin()||SafeJsonUtil.getBoolean(Ioc.get(SiteConfig.class).user_is_open_big_pic));
        // A logged-out user without the site flag gets a hint and nothing else: no listeners or
        // data are set up, which is why onStart and onStop check mNetWatchDog for null.
        if(!islogin){
            LoginHintUtil.showLoginHint(getActivity());
            return;
        }

        //初始化监听
        if(TextUtils.isEmpty(contentId)){
            // An empty string extra falls back to an int extra with default 0, giving "0";
            // otherwise the string is normalized through SafeJsonUtil.getInteger, so "57" stays
            // "57".
            contentId = ""+getIntent().getIntExtra("contentId", 0);
        }else{
            contentId = ""+SafeJsonUtil.getInteger(contentId);
        }
        initListener();
        getDatas();
    }

    private void getDatas(){
        // page is bumped before the request is built, and step asks for 10 items per page.
        page++;
        Net request = Net.url(API.Show.showListVideo);
        request.param("content_id", contentId);
        request.param("p", page);
        request.param("step", 10);
        request.showProgress(false);
        request.get(new Task<Result>() {
            private SparseArray<String> mSparseArray;

            @Override
            public void onResult(Result result) {
                if(result.success()){
                    JSONArray contentList = result.getList();
                    // An empty or missing list only adds the no-more toast. The code below then
                    // sets or appends an empty list, adds no table entries and keeps contentId as
                    // it was.
                    if(contentList==null || result.getList().isEmpty()){
                        Toast.makeText(getActivity(), R.string.list_no_more, Toast.LENGTH_SHORT).show();
                    }
                    mItemList = (ArrayList<VideoItem>) SafeJsonUtil.parseList(result.getList(), VideoItem.class);
                    // The first load starts a fresh position-to-key table; load more continues the
                    // view's existing table so that new keys follow the old ones.
                    if (!mIsLoadMore) {
                        //首次加载
                        mSparseArray = new SparseArray<>();
                        mListPlayerView.setData(mItemList);
                    } else {
                        mSparseArray = mListPlayerView.getCorrelationTable();
                        mListPlayerView.addMoreData(mItemList);
                    }

                    // Read before the loop so new entries go after the existing ones: with 10
                    // positions already mapped, a page of 10 fills positions 10 to 19.
                    int size = mSparseArray.size();
                    //添加播放地址,以及缓存地址
                    for (int i = 0; i < mItemList.size(); i++) {
                        JSONObject show = mItemList.get(i).show;
                        // 生成UUID,作为key缓存
                        String id = UUID.randomUUID().toString();
                        String videoUrl = SafeJsonUtil.getString(show, "video_url");
                        // 添加到缓存中心
                        mListPlayerView.addUrl(videoUrl, id);
                        mSparseArray.put(size + i, id);
                    }

                    //记录最后一条数据的id，作为下一页请求的content_id
                    if (!mItemList.isEmpty()) {
                        contentId = SafeJsonUtil.getString(mItemList.get(mItemList.size()-1).show, "id");
                    }
                    //列表位置与缓存key的对应表
                    mListPlayerView.setCorrelationTable(mSparseArray);
                }
                // Runs on failure too, so the refresh indicator stops after every response.
                mListPlayerView.hideRefresh();
            }
        });
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        //内部使用NetWatchdog来监听网络状态
        mNetWatchDog = new NetWatchdog(this);
        // The listeners hold the activity weakly, so the watchdog does not keep a finished
        // activity alive.
        mNetWatchDog.setNetChangeListener(new MyNetChangeListener(VideoPlayActivity.this));
        mNetWatchDog.setNetConnectedListener(new MyNetConnectedListener(VideoPlayActivity.this));

        mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(VideoPlayActivity.this));
        // The adapter callbacks are installed only if the adapter already exists at this point;
        // otherwise close, content and share taps get no handler from here.
        if(mListPlayerView.getmRecyclerViewAdapter()!=null){
            mListPlayerView.getmRecyclerViewAdapter().setLoadListener(new AliyunRecyclerViewAdapter.LoadListener() {
                @Override
                public void close() {
                    finish();
                }

                @Override
                public void onClickContent(String content, List<Topic> topics, int start, int end, String top) {
                    // The sheet is shown first and filled afterwards; the text view belongs to the
                    // same inflated layout, so its content appears in the shown sheet.
                    View bottomSheet = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
                    VideoPopupWindow view = new VideoPopupWindow(getActivity(), bottomSheet);
                    view.show(getActivity());
                    TextView tvDetail = (TextView) bottomSheet.findViewById(R.id.tv_content_detail);
                    tvDetail.setText(TextFaceUtil.parseTopicDigestAndTop(content, topics, start, end, top));
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());//使文字内容可点击
                    // Adds link spans to the text and then strips their underlines.
                    TextFaceUtil.addLinks(tvDetail);
                    TextFaceUtil.stripUnderlines(tvDetail);
                }

                @Override
                public void onClickComment(String commentView, String hint) {

                }

                @Override
                public void onClickCommentDetail(String id, String show, String content) {

                }

                @Override
                public void onLoadNextPage(String lastCommentId) {

                }
                @Override
                public void onShare(VideoItem videoBean) {
                    // Tapping share before the item's data has arrived only shows a wait message.
                    if (videoBean == null) {
                        Toast.makeText(getActivity(), "数据加载中，请稍后再试...", Toast.LENGTH_SHORT).show();
                    } else {
                        // The blacklist entry is offered only to a logged-in user looking at
                        // someone else's video, compared by user id.
                        boolean isSelf = Ioc.get(UserPreference.class).userId == SafeJsonUtil.getInteger(videoBean.show,"user.id");
                        boolean isUserwshareblack = UserApi.checkLogin() && !isSelf;
                        Share share = SafeJsonUtil.parseBean(videoBean.show.getString("sharedata"), Share.class);
                        // Chat shares link back into the app: with show id 42, toChatUrl is
                        // UrlScheme.appcode followed by ://showView?id=42.
                        share.toChatUrl = UrlScheme.appcode + "://showView?id=" + SafeJsonUtil.getString(videoBean.show,"id");
                        // Entries whose condition fails are passed as null: the blacklist entry as
                        // above, and the command-word entry unless ksw_app_key is "1".
                        ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                                .setShare(share)
                                .setType(1)
                                .setVideoUrl(SafeJsonUtil.getString(videoBean.show,"video_url"))
                                .setTypeValue(SafeJsonUtil.getString(videoBean.show,"id"))
                                .setRedPacket(videoBean.red_packet)
                                .setBlackId(SafeJsonUtil.getString(videoBean.show,"user.id"))
                                .setUserName(SafeJsonUtil.getString(videoBean.show,"user.name"))
                                .appendPlatItems(ShareConfig.plats)
                                .appendOtherItem(MAG_SHARE.REPORT)
                                .appendOtherItem(isUserwshareblack ? MAG_SHARE.BLACKLIST : null)
                                .appendOtherItem("1".equals(Ioc.get(SiteConfig.class).ksw_app_key)? MAG_SHARE.WORD_OF_COMMAND:null)
                                .appendOtherItems(MAG_SHARE.DETAIL,MAG_SHARE.SAVE_VIDEO)
                                .build();
                        ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(getActivity(), shareConfig);
                        shareDynamicPopWindow.setCallBack(new ShareDynamicPopWindow.CallBack(){
                            @Override
                            public void onReport() {
                                // After the default handling, the report is filed against the
                                // author's id, kept as the black id, for this video's id.
                                super.onReport();
                                ReportComp report = new ReportComp(getActivity(),shareConfig.getBlackId());
                                report.reportWshare(shareConfig.getTypeValue());
                            }
                        });
                        shareDynamicPopWindow.show(getActivity());
                    }
                }

                @Override
                public void onClickPraise() {

                }

            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the foreground lets the list resume; the watchdog exists only if onCreate
        // got past the login check.
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
        if (mNetWatchDog != null) {
            mNetWatchDog.startWatch();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mListPlayerView != null) {
            // Both onPause and onStop mark the list as backgrounded, so it is backgrounded even
            // when the activity is only paused.
            mListPlayerView.setOnBackground(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if (mNetWatchDog != null) {
            // Pairs with startWatch in onStart, so network callbacks arrive only while the
            // activity is started.
            mNetWatchDog.stopWatch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
    }


    /*=======================  刷新加载  ======================*/
    /**
     * 网络没有连接
     */
    private void onNetUnConnected() {
        ToastUtils.show(this, "无网络");
    }

    /**
     * 重新连接网络
     */
    private void onReNetConnected(boolean isReconnect) {

    }

    /**
     * 刷新加载
     */
    private void onRefresh() {
        // Only clears the load-more flag; no request starts here, so the next getDatas call
        // replaces the list instead of appending to it.
        mIsLoadMore = false;
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // The flag must be set before getDatas, because its response callback reads the flag to
        // choose addMoreData over setData.
        mIsLoadMore = true;
        getDatas();
    }

    /**
     * NetConnectedListener
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        /**
         * Once the activity is collected, the callbacks below are dropped without effect.
         */
        private final WeakReference<VideoPlayActivity> weakReference;

        public MyNetConnectedListener(VideoPlayActivity lpvActivity) {
            this.weakReference = new WeakReference<>(lpvActivity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onNetUnConnected();
            }
        }
    }

    /**
     * MyNetChangeListener
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<VideoPlayActivity> weakReference;

        public MyNetChangeListener(VideoPlayActivity lpvActivity) {
            weakReference = new WeakReference<>(lpvActivity);
        }

        @Override
        public void onWifiTo4G() {
            // Each callback forwards to the activity's matching private method, and only while the
            // activity is still reachable.
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onNetDisconnected();
            }
        }
    }

    /**
     * 4g 切换 wifi
     */
    private void on4GToWifi() {

    }

    /**
     * wifi 切换 4g
     */
    private void onWifiTo4G() {
        // Moving from Wi-Fi to mobile data shows the alivc_operator_play notice.
        ToastUtils.show(this, getString(R.string.alivc_operator_play));
    }

    /**
     * 没有网络
     */
    private void onNetDisconnected() {
    }

    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<VideoPlayActivity> weakReference;

        public MyOnRefreshListener(VideoPlayActivity lpvActivity) {
            weakReference = new WeakReference<>(lpvActivity);
        }

        @Override
        public void onRefresh() {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            VideoPlayActivity lpvActivity = weakReference.get();
            if (lpvActivity != null) {
                lpvActivity.onLoadMore();
            }
        }
    }

    /**
     * Below API 23 this always reports true; from 23 on it asks PermissionChecker and shows a
     * toast when storage access is missing.
     */
    public boolean isStoragePermissionOK() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);

        boolean isPermission = true;
        if (Build.VERSION.SDK_INT >= 23 && !mPermissionChecker.isStoragePermissionOK()) {
            isPermission = false;
        }

        if (!isPermission) {
            Toast.makeText(this, "Storage permissions is necessary !!!", Toast.LENGTH_SHORT).show();
        }
        return isPermission;
    }

    public FragmentLifecycle getCurrentFragment() {
        return shortVideoListFragment;
    }
}
