/*
 * Shows one video content item: it fetches the item's detail, turns the response into a
 * VideoDetailItem and fills the player, the header data views, the comment list and the bottom
 * comment/applaud bar from it. onCreate builds the views and calls getNetData. setData then
 * switches either to an embedded web page or to the native player through setVipBox. setVipBox
 * plays a free video at once, or shows a paywall box whose buttons lead to a trial, a purchase,
 * VIP signup or playback. Fields such as contentId, model, infoData, isTrySee and isClickVip carry
 * state between the network callbacks, the click handlers and the lifecycle methods.
 */
package net.duohuo.magappx.video;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.source.LiveShift;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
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
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentChoiceDataView;
import net.duohuo.magappx.circle.show.dataview.ShowHotCommentDataView;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.LocalListView;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.dataview.VideoDetailTopDataView;
import net.duohuo.magappx.video.dataview.VideoRecommendDataView;
import net.duohuo.magappx.video.model.VideoDetailItem;
import net.duohuo.magappx.video.util.VideoPlayNumCount;

@SchemeName("videoContent")
public class VideoDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, AudioManager.OnAudioFocusChangeListener{
    /**
     * Id of the content to show. setData replaces it with the server's id, and a tapped
     * recommendation replaces it too; it is then sent as content_id with comments, applauds and
     * share links.
     */
    @Extra(def = "")
    //id
    String contentId;

    /**
     * URL last handed to setVideo; it is overwritten with the full, trial or VIP URL depending on
     * which path starts playback.
     */
    @Extra(def = "")
    //视频地址
    String videoPath;

    /**
     * When set, the first comment load sends this id; onLoadSuccess clears it after the first
     * successful non-empty first page.
     */
    @Extra
    //定位的评论ID
    String comment_id;

    /**
     * Any non-empty value makes initAdapter jump the list toward the comments shortly after the
     * screen is built.
     */
    @Extra(def = "")
    //跳转评论
    String jumpToComment;

    VideoDetailItem model;

    /**
     * Cover thumbnail URL; setData overwrites it from the detail, and it is used as the player
     * cover and the paywall background.
     */
    @Extra(def = "")
    String pic;

    @Inject
    EventBus bus;

    @Inject
    UserPreference preference;

    /**
     * One instance is shared by the adapter (under "commenttag") and the comment bar, so count
     * changes made here show in both after notifyChange.
     */
    CommentInfo commentInfo = new CommentInfo();
    Share share = new Share();
    /**
     * Created only when the detail carries share info, so the top share menu offers collecting
     * only after such a load.
     */
    Collect collect;

    NetParams netParams;

    CommentApplaudView commentApplaudView;

    ShowHotCommentDataView showHotCommentDataView;LookAllCommentDataView lookAllCommentDataView;
    VideoDetailTopDataView videoDetailTopDataView;VideoRecommendDataView videoRecommendDataView;
    ShowCommentChoiceDataView commentChoiceDataView;//选择
    private int page = 1;
    private AudioManager mAudioManager;
    /**
     * Starts as a loss; tryToGetAudioFocus moves it to a gain only when the system grants the
     * request.
     */
    private int mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
    private boolean mPlayOnFocusGain;
    private boolean portrait;

    IncludeEmptyAdapter adapter;
    @BindView(R.id.listview)
    LocalListView listview;
    /**
     * Album link from the detail, copied into the info object and passed to the browse record for
     * embedded videos.
     */
    String link = "";
    @BindView(R.id.videoView)
    AliyunVodPlayerView videoView;
    boolean isApplaud = false;//是否赞
    int commentCount = 0;
    int applaudCount = 0;
    String albumName = "";
    boolean isPlay = false;
    int type = 2;//type默认是2 视频
    /**
     * Reused by every setVideo call, which only replaces its URI before handing it to the player
     * again.
     */
    UrlSource urlSource = new UrlSource();
    LiveShift liveShift = new LiveShift();
    @BindView(R.id.error_tip)
    View errorTipV;
    @BindView(com.umeng.R.id.webView)
    MagWebView webView;
    @BindView(R.id.blank_for_statue)
    View blankForStatueV;
    boolean isFullScreen = false;
    boolean blankForStatue = false;
    @BindView(R.id.video_pay_box)
    ViewGroup videoPayBoxV;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.vip_bg)
    FrescoImageView vipBgV;

    @BindView(R.id.vip_box)
    View vipBoxV;

    @BindView(R.id.vip_toast_text)
    TextView vipToastTextV;

    @BindView(R.id.try_see)
    TextView trySeeV;

    @BindView(R.id.purchase)
    TextView purchaseV;

    @BindView(R.id.vip_opening)
    TextView vipOpeningV;
    
    @BindView(R.id.vip_play)
    TextView vipPlayV;
    
    /**
     * Set when the user leaves for VIP signup or when a purchase request fails; onResume consumes
     * it by reloading the detail so the paid state is current.
     */
    boolean isClickVip;
    /**
     * True only while a trial clip plays, so the completion listener can tell a finished trial
     * from a finished full video.
     */
    boolean isTrySee;
    
    /**
     * Info of the current native-player video. It stays null before the first load and on the
     * embedded-page path, and every paywall button handler does nothing while it is null.
     */
    VideoDetailItem.Info infoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_activity);
        // The status-bar spacer is painted black so it blends with the player area above the
        // content.
        findViewById(R.id.blank_for_statue).setBackgroundColor(Color.BLACK);
        netParams = new NetParams(getBaseContext());
        // On API 23 and above the layout extends behind the status bar; blank_for_statue fills
        // that space while in portrait.
        if(Build.VERSION.SDK_INT >= 23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setSwipeBackEnable(false);
        webView.setVisibility(View.GONE);
        findViewById(R.id.navi_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only after a detail has loaded and no error tip is showing;
                // otherwise the user gets a loading toast.
                if(share!=null&&model!=null&&errorTipV.getVisibility()!=View.VISIBLE){
                    SharePopWindow window  = new SharePopWindow(getActivity());
                    window.setShare(share);
                    if(collect!=null){
                        window.setCollect(collect);
                        window.showCollect();
                    }
                    window.hideShareCard();
                    window.hideReport();
                    window.showWordOfCommand();
                    window.show(getActivity());
                    window.setCallBack(new SharePopWindow.CallBack() {
                        @Override
                        public void onRefresh() {
                            if(adapter != null){
                                adapter.refresh();
                            }
                        }
                    });
                } else {
                    showToast("数据加载中，请稍后再试...");
                }
            }
        });

        // The paywall box takes the full display width at 16:9. For example, a width of 1080 gives
        // 1080 * 9 / 16 = 607, because integer division drops the .5. The same box is then given
        // to the player view.
        ViewGroup.LayoutParams layoutParams = videoPayBoxV.getLayoutParams();
        layoutParams.width = IUtil.getDisplayWidth();
        layoutParams.height = layoutParams.width * 9 / 16;
        videoPayBoxV.setLayoutParams(layoutParams);
        videoView.setViewGroup(videoPayBoxV);

        // The data views and the comment bar must exist before getNetData, because setData writes
        // into all of them.
        videoDetailTopDataView = new VideoDetailTopDataView(this);
        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));

        showHotCommentDataView = new ShowHotCommentDataView(this);
        lookAllCommentDataView = new LookAllCommentDataView(this);
        videoRecommendDataView = new VideoRecommendDataView(this);
        commentChoiceDataView = new ShowCommentChoiceDataView(this);
        setCallBackComment();
        getNetData();
        // Tapping a recommendation reloads this same screen in place: the web view is hidden, the
        // player is stopped, contentId is swapped and the detail is fetched again. A failed
        // response leaves the old content showing.
        videoRecommendDataView.addOnClickListener(new VideoRecommendDataView.OnClickListener() {
            @Override
            public void setOnClickListener(String video_content_id, String title, String video_url) {
                webView.setVisibility(View.GONE);
                if(videoView!=null){
                    videoView.onStop();
                }
                contentId = video_content_id;
                isPlay = false;
                Net net = Net.url(API.Video.videoDetail2);
                net.param("video_content_id", contentId);
                net.get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            setData(result);
                        }
                    }
                });
            }
        });
        initAdapter();

        // Registered under the class's simple name so onDestroy can remove it with the same key;
        // each deletion event reloads the comment list.
        bus.registerListener("comment_delete", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        // If the lookup throws, mAudioManager stays null and tryToGetAudioFocus then behaves as if
        // focus had been granted.
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tryToGetAudioFocus();
    }

    /**
     * Requests lasting focus on the music stream, with this activity as the listener. With no
     * audio manager it calls onAudioFocusChange with a gain directly. A denied request leaves
     * mAudioFocus unchanged.
     */
    private void tryToGetAudioFocus() {
        if (mAudioManager == null){
            onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            return;
        }
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_GAIN;
        }
    }

    /**
     * Runs from onDestroy. mAudioFocus returns to a loss only when the system confirms the
     * release.
     */
    private void giveUpAudioFocus() {
        if (mAudioManager == null){
            return;
        }

        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        this.mAudioFocus = focusChange;
        configMediaPlayerState();
    }

    private void configMediaPlayerState() {
        switch (mAudioFocus) {
            case AudioManager.AUDIOFOCUS_LOSS: {
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN: {
                break;
            }
        }
    }

    /**
     * Builds the comment list. The four headers are added in the order top detail,
     * recommendations, hot comments and sort choice, then a "view all" footer. All of this happens
     * before setAdapter, which older ListView versions require. Comments load from the
     * showCommentv2 endpoint under the "comment" key.
     */
    public void initAdapter(){
        // Pull-to-refresh is off; reloads happen only through adapter.refresh calls in this class.
        listview.isRefreshAble(false);
        listview.addHeaderView(videoDetailTopDataView.getRootView());
        listview.addHeaderView(videoRecommendDataView.getRootView());
        listview.addHeaderView(showHotCommentDataView.getRootView());

        listview.addHeaderView(commentChoiceDataView.getRootView());//选择

        listview.addFooterView(lookAllCommentDataView.getRootView());
        adapter = new IncludeEmptyAdapter(getActivity(), API.Video.showCommentv2, "comment");
        listview.setAdapter(adapter);
        adapter.set("commenttag", commentInfo);

        // Tells the sort bar it is serving video comments.
        commentChoiceDataView.setData("video");
        adapter.addOnLoadSuccessCallBack(this);
        // Hint text and picture for the empty view, which setData enables only when the detail has
        // no info.
        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);

        // Each choice sets one request parameter and reloads the list. Nothing here removes a
        // parameter, so a poster filter stays in place while the sort order changes.
        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean checked) {
                adapter.param("poster",checked);
                adapter.refresh();
            }

            @Override
            public void isHot(boolean checked) {
                adapter.param("sort","hot");
                adapter.refresh();
            }

            @Override
            public void order(boolean isUp) {
                // Ascending order when isUp is true, descending otherwise.
                adapter.param("sort",isUp==true?"asc":"desc");
                adapter.refresh();
            }
        });

        // The 300 ms delay lets the list lay out its four headers before position 5 is selected.
        if(!TextUtils.isEmpty(jumpToComment)){
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.setSelection(5);
                }
            }, 300);
        }
    }

    /**
     * Fetches the detail for the current contentId. Only a successful result reaches setData; a
     * failure leaves the screen as it was. It runs at creation, after a successful purchase and on
     * resume after a VIP or purchase attempt.
     */
    public void getNetData(){
        Net net = Net.url(API.Video.videoDetail2);
        net.param("video_content_id",contentId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    setData(result);
                }
            }
        });
    }

    /**
     * Combines list, info, album name and album link into one JSON object and parses it into
     * model. A present info object leads to the content screen; a missing one leads to the error
     * state.
     */
    public void setData(Result result){
        JSONObject objAll = new JSONObject();
        JSONArray list = result.getList();
        JSONObject info = (JSONObject) result.get("info");
        // A missing album_link or album_name becomes an empty string rather than "null".
        link =  result.get("album_link")==null? "" : result.get("album_link").toString();
        albumName =  result.get("album_name")==null? "" : result.get("album_name").toString();
        // The seek bar stays hidden here; setVideo's prepared listener hands it back to the player
        // once a source is ready.
        seekBar.setVisibility(View.GONE);
        if (info != null) {
            // The album link is put into info before parsing, so the parsed info carries it as
            // well.
            info.put("link", link);

            // A missing count becomes 0. A value that is not a whole number makes parseInt throw a
            // NumberFormatException.
            commentCount =  Integer.parseInt(result.get("comment_count")==null? "0" : result.get("comment_count").toString());
            applaudCount =  Integer.parseInt(result.get("applaud_count")==null? "0" : result.get("applaud_count").toString());
            objAll.put("list", list);
            objAll.put("info", info);
            objAll.put("album_name", albumName);
            objAll.put("album_link", link);
            model = JSON.parseObject(objAll.toJSONString(), VideoDetailItem.class);
            // From here on, contentId is the id the server returned, so comments, applauds and
            // share links use it.
            contentId = model.getInfo().getVideoContentId();
            videoDetailTopDataView.setData(model);
            videoRecommendDataView.setData(model);
            videoView.setVisibility(View.VISIBLE);
            errorTipV.setVisibility(View.GONE);
            findViewById(R.id.comment_bar).setVisibility(View.VISIBLE);
            videoDetailTopDataView.getRootView().findViewById(R.id.layout).setVisibility(View.VISIBLE);
            showHotCommentDataView.getRootView().findViewById(R.id.comment_hot_box).setVisibility(View.VISIBLE);
            commentChoiceDataView.getRootView().findViewById(R.id.choicelayout).setVisibility(View.VISIBLE);
            // The empty view stays off while the first comment page loads for a valid item.
            adapter.isShowEmptyView = false;
            // Runs before setDataComment, so the comment request starts before the bar's counts
            // are filled.
            init();
            // An is_praise value of 1 marks the item as already applauded; any other value means
            // not applauded.
            isApplaud = model.getInfo().getIsPraise() == 1 ? true : false;
            setShareData();
            setDataComment();

            pic = model.getInfo().getCoverPicTburl();
            // For iframe content (is_iframe equal to 1) the web page plays the video. The play
            // count and the browse record are reported here because the native player is not used,
            // and the orientation watcher is stopped so rotating does not switch player modes.
            if (model.getInfo().getIsIframe() == 1) {
                // 外链
                webView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                webView.loadFromNet(model.getInfo().getIframeUrl());
                VideoPlayNumCount.videoPlayNumCount(model.getInfo().getVideoContentId());
                vipBoxV.setVisibility(View.GONE);
                videoView.getmOrientationWatchDog().stopWatch();
                BrowseRecords.videoBrowseRecords(pic, model.getInfo().getTitle(), model.getInfo().getSource(), link, model.getInfo().getDuration());
                
            } else {
                videoView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // infoData is set only on the native path, and setVipBox decides from it whether
                // to play or show the paywall.
                infoData = model.getInfo();
                videoView.getmOrientationWatchDog().startWatch();
                setVipBox();
            }

        } else {
            // Without info the model is still parsed, so the header views receive the list.
            // setShareData finds no share info and leaves the share fields as they were. The error
            // tip is shown, the comments are cleared and the comment widgets are hidden.
            objAll.put("list", list);
            objAll.put("info", info);
            objAll.put("album_name", albumName);
            objAll.put("album_link", link);
            model = JSON.parseObject(objAll.toJSONString(), VideoDetailItem.class);
            videoDetailTopDataView.setData(model);
            videoRecommendDataView.setData(model);
            setShareData();
            videoView.setVisibility(View.GONE);
            errorTipV.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.notifyDataSetChanged();
            videoOccurError();
            findViewById(R.id.comment_bar).setVisibility(View.GONE);
            videoDetailTopDataView.getRootView().findViewById(R.id.layout).setVisibility(View.GONE);
            showHotCommentDataView.getRootView().findViewById(R.id.comment_hot_box).setVisibility(View.GONE);
            commentChoiceDataView.getRootView().findViewById(R.id.choicelayout).setVisibility(View.GONE);

            adapter.isShowEmptyView = true;
        }
    }

    /**
     * Sets the query for the current item: content_id always, and comment_id only when one is
     * pending. The adapter is reattached to both the list and the hot-comment view before refresh
     * loads the first page.
     */
    public void init(){
        adapter.param("content_id",contentId);
        if(!TextUtils.isEmpty(comment_id)){
            adapter.param("comment_id",comment_id);
        }
        listview.setAdapter(adapter);
        showHotCommentDataView.setAdapter(adapter);
        adapter.refresh();
    }

    /**
     * Configures the player for one URL: autoplay, replay, red theme, aspect-fit scaling and the
     * cover picture. It shows the share button again and installs fresh listeners on every call.
     */
    public void setVideo(final String pic, final String videoPath) {
        findViewById(R.id.navi_action).setVisibility(View.VISIBLE);
        videoView.setShowReplay(true);
        videoView.setKeepScreenOn(true);
        videoView.setTheme(Theme.Red);
        videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        videoView.setAutoPlay(true);

        // 设置封面
        videoView.setCoverUri(pic);

        // url
        urlSource.setUri(videoPath);
        videoView.setLocalSource(urlSource);

        videoView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {}

            @Override
            public void onStopPlay() {}

            @Override
            public void onRefreshSts() {}

            @Override
            public void onWait() {}

            @Override
            public void onRetryPlay(int errorCode) {
                setVideo(pic, videoPath);
            }

            @Override
            public void onReplay() {
                if(videoView!=null){
                    videoView.rePlay();
                }
            }

            @Override
            public void onExit() {}
        });

        // The seek bar is attached only once the player has prepared the source.
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.setSeekBar(seekBar);
            }
        });

        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if(isTrySee){
                    infoData.setHasTry(true);
                    isTrySee = false;
                    setVipBox();
                }
            }
        });
    }

    /**
     * Does nothing without infoData. A free video gets the full URL played and the box hidden.
     * Otherwise the share button is hidden and the box is shown. The text is chosen first by trial
     * state (is_open_try_see equal to "1", and whether the trial was used), then by the offers. If
     * neither join nor order is true, the text keeps its previous value.
     */
    public void setVipBox(){
        if(infoData != null){
            if(infoData.isIs_free()){
                videoPath = model.getInfo().getVideoUrl();
                setVideo(pic, videoPath);
                vipBoxV.setVisibility(View.GONE);
            } else {
                findViewById(R.id.navi_action).setVisibility(View.GONE);
                vipBoxV.setVisibility(View.VISIBLE);
                vipBgV.loadView(pic, R.drawable.vipvideo_bg);
                if("1".equals(infoData.getIs_open_try_see())){
                    if(infoData.isHasTry()){
                        // When both VIP join and purchase are offered, the combined message is
                        // used. Otherwise at most one of the two following checks is true, so at
                        // most one message is set.
                        if(infoData.isIs_open_join() && infoData.isIs_need_order()){
                            vipToastTextV.setText("试看结束，本片需购买或开通VIP免费看");
                        } else {
                            if(infoData.isIs_open_join()){
                                vipToastTextV.setText("试看结束，VIP会员可免费观看");
                            }
                            if(infoData.isIs_need_order()){
                                vipToastTextV.setText("试看结束，本片需购买观看");
                            }
                        }
                    } else {
                        if(infoData.isIs_open_join() && infoData.isIs_need_order()){
                            vipToastTextV.setText("购买此视频或开通VIP会员可免费观看，点击试看");
                        } else {
                            if(infoData.isIs_open_join()){
                                vipToastTextV.setText("VIP会员可免费观看，点击试看");
                            }
                            if(infoData.isIs_need_order()){
                                vipToastTextV.setText("本片需购买观看，点击试看");
                            }
                        }
                    }
                } else {
                    if(infoData.isIs_open_join() && infoData.isIs_need_order()){
                        vipToastTextV.setText("此视频需购买或开通VIP会员可免费观看");
                    } else {
                        if(infoData.isIs_open_join()){
                            vipToastTextV.setText("VIP会员可免费观看");
                        }
                        if(infoData.isIs_need_order()){
                            vipToastTextV.setText("此视频为付费内容，请购买后查看");
                        }
                    }
                }

                // can_view overrides the earlier text: only the play button shows. The message
                // depends on a past purchase first, then on VIP membership, then falls back to the
                // purchased wording.
                if(infoData.isCan_view()){
                    vipPlayV.setVisibility(View.VISIBLE);
                    trySeeV.setVisibility(View.GONE);
                    vipOpeningV.setVisibility(View.GONE);
                    purchaseV.setVisibility(View.GONE);

                    if(infoData.isHas_order()){
                        vipToastTextV.setText("已购买此付费视频，点击开始观看");
                    } else if(infoData.isIs_join()){
                        vipToastTextV.setText("已是VIP会员，可免费观看此视频");
                    } else {
                        vipToastTextV.setText("已购买此付费视频，点击开始观看.");
                    }
                } else {
                    // Without access, the purchase and join buttons show only for the offers that
                    // are on, labelled with the server's order_str and join_str.
                    vipPlayV.setVisibility(View.GONE);
                    if(infoData.isIs_need_order()){
                        purchaseV.setVisibility(View.VISIBLE);
                        purchaseV.setText(infoData.getOrder_str());
                    } else {
                        purchaseV.setVisibility(View.GONE);
                    }
                    if(infoData.isIs_open_join()){
                        vipOpeningV.setVisibility(View.VISIBLE);
                        vipOpeningV.setText(infoData.getJoin_str());
                    } else {
                        vipOpeningV.setVisibility(View.GONE);
                    }

                    // The try button shows only while a trial is offered and unused. For example,
                    // after a trial finishes hasTry becomes true and the button is hidden.
                    if("1".equals(infoData.getIs_open_try_see()) && !infoData.isHasTry()){
                        trySeeV.setVisibility(View.VISIBLE);
                    } else {
                        trySeeV.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless share info is present. All share and collect fields come from it, and
     * in-app links use the videoContent scheme with the current contentId.
     */
    public void setShareData(){
        if(model!=null&&model.getInfo()!=null&&model.getInfo().getShareInfo() != null){
            share.platforms = "ALL";
            share.type = 0;
            share.pic = model.getInfo().getShareInfo().getSharePic();
            share.title = model.getInfo().getShareInfo().getTitle();
            share.description = model.getInfo().getShareInfo().getDes();
            share.url = model.getInfo().getShareInfo().getShareUrl();
            share.shareType = share.shareChat;
            share.typeText = "";
            share.toChatUrl =  UrlScheme.appcode + "://videoContent?contentId=" + contentId;
            share.originalUrl = UrlScheme.appcode + "://videoContent?contentId=" + contentId;

            // A new Collect is built on each call. Its key is "video_" plus the id; for example,
            // id 42 gives "video_42".
            collect = new Collect();
            collect.setPic(model.getInfo().getShareInfo().getSharePic());
            collect.setUserId("1");
            collect.setTitle(model.getInfo().getShareInfo().getTitle());
            collect.setKey("video_"+ contentId);
            collect.setCatName(albumName);
            collect.setLink(UrlScheme.appcode + "://videoContent?contentId=" + contentId);
        }
    }

    /**
     * Requires login and then a confirmation dialog. A which value of -1 matches Android's
     * positive-button value. The order link is requested without a progress dialog; success
     * reloads the detail, so can_view reflects the purchase.
     */
    @OnClick(R.id.purchase)
    public void purchaseClick(){
        if(infoData != null){
            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定购买?", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if(which == -1){
                                Net net = Net.url(infoData.getOrder_link());
                                net.showProgress(false);
                                net.get(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        if(result.success()){
                                            // 刷新数据
                                            getNetData();
                                        } else {
                                            // Marks the state as stale, so the next onResume
                                            // reloads the detail.
                                            isClickVip = true;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });

        }

    }

    @OnClick(R.id.vip_opening)
    public void vipOpeningClcik(){
        if(infoData != null){
            // The flag is set before leaving for the join page, so returning here reloads the
            // detail and picks up a new membership.
            isClickVip = true;
            UrlScheme.toUrl(getActivity(), infoData.getOrder_join_link());
        }

    }

    @OnClick(R.id.try_see)
    public void trySeeClick(){
        if(infoData != null){
            // The flag must be set before setVideo, so the completion listener treats this clip as
            // the trial.
            isTrySee = true;
            videoPath = infoData.getTry_see_video_url();
            vipBoxV.setVisibility(View.GONE);
            setVideo(pic, videoPath);
        }

    }

    @OnClick(R.id.vip_play)
    public void vipPlayClick(){
        if(infoData != null){
            // Only reachable when can_view showed the play button; it plays the full video URL.
            videoPath = infoData.getVideoUrl();
            vipBoxV.setVisibility(View.GONE);
            setVideo(pic, videoPath);
        }

    }

    // 视频播放错误
    public void videoOccurError(){
        videoView.onStop();
        errorTipV.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the bottom bar. Its share button opens the menu, and a comment posted through it
     * reloads the list and raises the shared count by one.
     */
    private void setCallBackComment(){
        initShare();
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String users) {
                adapter.refresh();
                commentInfo.setCommentCount(commentInfo.getCommentCount() + 1 );
                commentApplaudView.notifyChange();
            }
        });

        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean applaudornot) {
            }
        });
    }

    /**
     * Unlike the top share menu, this one hides every extra function and never offers collecting.
     */
    public void initShare(){
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
            @Override
            public void shareClick() {
                if (share != null && model != null) {
                    SharePopWindow window = new SharePopWindow(getActivity());
                    window.setShare(share);
                    window.hideShareCard();
                    window.hideOtherFunction();
                    window.show(getActivity());
                } else {
                    showToast("数据加载中，请稍后再试...");
                }
            }
        });
    }

    /**
     * After login, opens the comment editor with picture upload enabled and a reply hint naming
     * the content's user when one is known. The callback is stored in CommonCommentActivity's
     * static field before the activity starts, so the editor can hand the text back here for
     * posting.
     */
    @OnClick(R.id.comment)
    public void commentClick() {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);


                intent.putExtra("uploadType", "1");
                intent.putExtra("picupload", "open");
                if (model != null) {
                    if (model.getUser() != null) {
                        intent.putExtra("hint", "回复" + model.getUser().getName() + ":");
                    }
                }

                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String pics, String users, int type, RichContent.Pic pic) {
                        UserPreference preference = Ioc.get(UserPreference.class);

                        Net net = Net.url(API.Video.contentAddComment);
                        net.param("content", content);
                        net.param("content_id", contentId);
                        // Type 1 sends picture ids; type 2 sends a video id and its thumbnail id
                        // taken from pic.
                        if (type == 1) {
                            net.param("pics", pics);
                        }

                        if (type == 2 && pic != null) {
                            net.param("video", pic.videoAid);
                            net.param("pics", pic.thumbAid);
                        }
                        // The auth value is added only when the partner key resource is non-empty.
                        if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))){
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }
                        if (!TextUtils.isEmpty(users)) {
                            net.param("users", users);
                        }

                        // Adds the shared request parameters from NetParams before posting.
                        netParams.setNetParams(net);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {

                                if (result.success()) {
                                    // On success the returned comment is appended and the list
                                    // scrolls after 100 ms. The cached draft text and mentioned
                                    // users are reset to an empty string and an empty JSON array,
                                    // and the shared count goes up by one.
                                    Comment comment = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);

                                    adapter.add(comment);
                                    listview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.smoothScrollToPosition(listview.getBottom());
                                        }
                                    }, 100);
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());

                                    commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                    commentApplaudView.notifyChange();

                                }
                            }
                        });
                    }
                };

                getActivity().startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    /**
     * Fills the shared CommentInfo from the loaded detail and pushes it to the bar. The counts
     * overwrite any local increments, so each reload resets them to the server's numbers.
     */
    private void setDataComment() {
        commentInfo.setCommentUrl(API.Video.contentAddComment);//发表评论
        commentInfo.addCommentExtra("content_id", contentId);
        commentInfo.setApplaudAddUrl(API.Video.contentAddApplaud);//文章添加赞
        commentInfo.setApplaudCancelUrl(API.Video.contentCancelApplaud);//文章取消赞
        commentInfo.setApplaud(isApplaud);//是否已赞
        commentInfo.setApplaudKey("content_id");//赞的key
        commentInfo.setApplaudValue(contentId);
        commentInfo.setShareUrl("http://baidu.com");//分享文章的 URL
        commentInfo.setApplaudCount(applaudCount);//赞的次数
        commentInfo.setCommentCount(commentCount);

        //评论点赞
        commentInfo.setCommentApplaudAddUrl(API.Video.applaudComment);
        commentInfo.setCommentApplaudCancelUrl(API.Video.cancelApplaudComment);

        commentApplaudView.setData(commentInfo);
    }

    /**
     * With a count of zero the comment editor opens instead. When the list holds only header and
     * footer views, the adapter has contributed no rows, and the first selection branch is used;
     * otherwise position 9 is selected.
     */
    @OnClick(R.id.comment_location)
    public void commentLocation() {
        if(commentInfo.getCommentCount() == 0){
            commentClick();
        } else {
            if(listview.getHeaderViewsCount() + listview.getFooterViewsCount() == listview.getCount()){
                listview.setSelection(listview.getBottom());
            } else {
                listview.setSelection(9);
            }
        }

    }

    /**
     * Portrait shows the share button and the status spacer and leaves full screen; landscape does
     * the opposite. videoModeChange then receives the same landscape flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        findViewById(R.id.navi_action).setVisibility(portrait ? View.VISIBLE : View.GONE);
        blankForStatueV.setVisibility(portrait ? View.VISIBLE : View.GONE);
        tryFullScreen(!portrait);
        videoModeChange(!portrait);
    }

    // 进入全屏
    private void tryFullScreen(boolean fullScreen) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Landscape adds FLAG_FULLSCREEN and lets the layout extend past the screen decorations.
     * Portrait clears just those two bits, leaving the other flags as they were.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused only when it is the visible player, which is the embedded-page
        // path.
        if(webView.getVisibility() == View.VISIBLE){
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops the player and removes the "clickAll" listener that onResume registers, so
        // repeated resumes do not stack listeners.
        super.onStop();
        if (videoView != null) {
            videoView.onStop();
        }
        if (bus != null) {
            bus.unregisterListener("clickAll", getClass().getSimpleName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view returns false for a key, the method returns false at once and the
        // activity's default handling is skipped.
        if(videoView != null && !videoView.onKeyDown(keyCode, event)) return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: the web view resumes only when it is showing.
        if(webView.getVisibility() == View.VISIBLE){
            webView.onResume();
        }
        super.onResume();
        // Registered on every resume and removed in onStop; each "clickAll" event reloads the
        // comments.
        bus.registerListener("clickAll",getClass().getSimpleName(),new OnEventListener(){
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        if(videoView!=null){
            videoView.onResume();
        }
        // The flag is cleared before the reload, so only one request follows each VIP or purchase
        // attempt.
        if(isClickVip){
            isClickVip = false;
            getNetData();
        }
    }

    /**
     * While the player's full-screen lock is on, back does nothing. In full screen it returns the
     * player to portrait; otherwise it pauses the player and closes the screen.
     */
    @OnClick(R.id.navi_back)
    public void naviBackFinish() {
        if(videoView != null){
            if(!videoView.ismIsFullScreenLocked()){
                // 全屏状态切回竖屏，竖屏状态退出页面
                if(videoView.getmCurrentScreenMode() == AliyunScreenMode.Full){
                    videoView.changedToPortrait(true);
                } else {
                    onfinish();
                }
            }
        } else {
            onfinish();
        }
    }

    public void onfinish(){
        videoView.pause();
        finish();
    }

    /**
     * The system back key follows the same rules as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        naviBackFinish();
    }

    /**
     * Runs after each comment page load; type 1 is handled as the first page. A set "isDelete"
     * flag lowers the shared count by one, never below zero (3 becomes 2, 0 stays 0). The flag is
     * then cleared, so each deletion counts once.
     */
    @Override
    public void onLoadSuccess(Task task, int type) {
        if (task == null || task.getResult() == null) {
            return;
        }
        if (type == 1) {
            page = type;
        }
        //刷新 逻辑
        if (adapter.get("isDelete") != null) {
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }
        // On a successful first page the hot comments come from "hot_list", and comment_id is
        // removed from the query so later refreshes load the normal list.
        if (type == 1 && task.getResult().success()) {
            adapter.set("is_open_comment_lzl", "1");
            showHotCommentDataView.setData(SafeJsonUtil.parseList(task.getResult().json().getString("hot_list"),Comment.class));
            adapter.param("comment_id",null);
            JSONArray array = task.getResult().getList();
            if(array != null && array.size()>0){
                // When the page has rows and a comment was targeted, the id is cleared, the footer
                // is told so, and the list scrolls toward the comments.
                if (!TextUtils.isEmpty(comment_id)) {
                    comment_id = null;
                    lookAllCommentDataView.setData(true);
                    if(isFirst){
                        listview.post(new Runnable() {
                            @Override
                            public void run() {
                                listview.smoothScrollToPosition(listview.getBottom());//滚到到评论区
                                isFirst = false;
                            }
                        });
                    }
                } else {
                    lookAllCommentDataView.setData(false);
                }
            } else {
                lookAllCommentDataView.setData(false);
            }
        }
    }

    /**
     * Removes the deletion listener, destroys the web view and the player, and releases audio
     * focus. videoView is set to null so later checks treat the player as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bus != null){
            bus.unregisterListener("comment_delete", getClass().getSimpleName());
        }
        webView.removeAllViews();
        if(webView != null){
            webView.destroy();
        }

        videoView.onDestroy();
        videoView = null;

        giveUpAudioFocus();
    }

    /**
     * Allows the automatic scroll to the comment area at most once per activity.
     */
    boolean isFirst = true;
}
