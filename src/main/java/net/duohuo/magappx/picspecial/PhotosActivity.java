/*
 * Shows one gallery, fetched by id, as a swipeable pager of picture and video pages, with an
 * optional ad page and related-gallery page after them, plus background music, praise, share,
 * comments and a thumbnail jump. getDataWithNet parses the detail response into galleryBean and a
 * purchase item, then rebuilds galleryPicItems, watchItems and mFragmentList together, so a pager
 * position indexes the same entry in galleryPicItems and mFragmentList. The page listener reads
 * each entry's media type (3 for ad, 4 for recommend, anything else for content) to switch
 * overlays and music through watchContent and pauseMediaPlayer. Purchase clicks set flags that a
 * later reload, onResume or scroll consumes, and music only plays when hasMusic was set by
 * initMediaPlayer.
 */
package net.duohuo.magappx.picspecial;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.show.dataview.ShowCommentChoiceDataView;
import net.duohuo.magappx.circle.show.dataview.ShowHotCommentDataView;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.PurchaseDataView;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.PurchaseItem;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.adapter.UserFragmentAdapter;
import net.duohuo.magappx.main.user.fragment.VideoPicFragment;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;
import net.duohuo.magappx.picspecial.bean.GalleryBean;
import net.duohuo.magappx.picspecial.fragment.GalleryAdFragment;
import net.duohuo.magappx.picspecial.fragment.RelatedGalleryFragment;
import net.duohuo.magappx.video.fragment.OnPurchaseClickListener;
import net.duohuo.magappx.video.util.MagAnimationHelper;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;

@SchemeName("gallery")
public class PhotosActivity extends MagBaseActivity {
    /**
     * Sent as the pics_content_id parameter of the detail request; it is the only input a load
     * needs.
     */
    @Extra
    String galleryId;
    @BindView(R.id.tv_title)
    TextView tvTitleV;
    @BindView(R.id.tv_content)
    TextView tvContentV;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_photo_total)
    TextView photoTotalV;
    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;
    @BindView(R.id.zan_number)
    TextView zanNumberV;
    @BindView(R.id.comment_number)
    TextView commentNumberV;
    @BindView(R.id.tv_photo_index)
    TextView photoIndexV;
    @BindView(R.id.vip_box)
    View vipBoxV;
    /**
     * Its tag holds the JSON of watchItems, written on each load and handed to ThumbnailActivity
     * by toSmall.
     */
    @BindView(R.id.iv_small)
    View ivSmallV;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.gallery_group)
    View galleryGroup;
    @BindView(R.id.browse_recommend_group)
    View browseRecommendGroup;


    /**
     * Null until the first successful load; click handlers return early while it is null, and a
     * load that parses to null finishes the activity.
     */
    private GalleryBean galleryBean;
    /**
     * Set by the vip-opening purchase button; the next onResume reloads the whole page once and
     * clears it.
     */
    private boolean needRefresh;
    /**
     * Set by any purchase click and not cleared in this class, so every later load jumps back to
     * page 0 and refreshes the overlay through watchContent(0).
     */
    private boolean needUpdatePart;
    /**
     * Set by the try-see button; onPageScrolled clears it after the user drags past the last
     * watchable page.
     */
    private boolean needIntercept;
    /**
     * One entry per pager page. Watch items come first, then marker entries with media type 3 (ad)
     * and 4 (recommend), kept parallel to mFragmentList.
     */
    private List<GalleryBean.ListBean> galleryPicItems = new ArrayList<>(10);
    /**
     * What the user may view now: the try list in trial mode, otherwise the full list. Also the
     * range of content page indices.
     */
    private List<GalleryBean.ListBean> watchItems = new ArrayList<>(10);

    /**
     * Created each time the comment list popup opens; a new comment is only appended to it when it
     * and commentListView exist.
     */
    private IncludeEmptyAdapter commentAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>(10);
    private MagListView commentListView;
    /**
     * Request code that onActivityResult matches to accept a position picked in ThumbnailActivity.
     */
    private static final int THUMB_NAIL_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        setWhiteStatus();
        setSwipeBackEnable(false);
        // The rotation animator for the music icon (0 to 360 degrees, 3000 ms) is built before any
        // load, because startMediaPlayer and pauseMediaPlayer call start and cancel on it.
        animator = new MagAnimationHelper(getActivity()).creatAnimator(ivMusic, 3000, "rotation", true, 0f, 360f);
        getDataWithNet();
    }

    public void getDataWithNet() {
        // Resets the cached page position to 0 before each load; the page listener overwrites it
        // as the user swipes.
        CacheUtils.putInt(getActivity(), "video_position", 0);
        // A new purchase view is bound to the vip box on every load, and the listeners below
        // capture this instance.
        PurchaseDataView purchaseDataView = new PurchaseDataView(getActivity(), vipBoxV);
        Net net = Net.url("http://app.site.example/mag/info/v1/pics/picsDetail");
        net.param("pics_content_id", galleryId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The same response data is parsed twice: once as the gallery model and once
                    // as the purchase state.
                    galleryBean = SafeJsonUtil.parseBean(result.getData(), GalleryBean.class);
                    PurchaseItem purchaseBean = SafeJsonUtil.parseBean(result.getData(), PurchaseItem.class);
                    // The lists are cleared before the null check, so a failed parse leaves them
                    // empty when the activity finishes.
                    galleryPicItems.clear();
                    watchItems.clear();
                    mFragmentList.clear();
                    if (galleryBean == null) {
                        finish();
                        return;
                    }
                    notifyView();
                    purchaseDataView.setData(purchaseBean);
                    purchaseDataView.setOnPurchaseClickListener(new OnPurchaseClickListener() {
                        @Override
                        public void onPurchaseClick(int id) {
                            // Any purchase action marks the next load to reset to page 0. Purchase
                            // reloads at once, vip opening defers the reload to onResume, and
                            // try-see sets needIntercept. It has no break, so it falls through
                            // into vip_play, and both forward the id to the current page when that
                            // page is a VideoPicFragment.
                            needUpdatePart = true;
                            switch (id) {
                                case R.id.purchase:
                                    getDataWithNet();//刷新整页
                                    break;
                                case R.id.vip_opening:
                                    needRefresh = true;
                                    break;
                                case R.id.try_see: {
                                    needIntercept = true;//预览
                                }
                                case R.id.vip_play:
                                    // Skips forwarding when no content pages were built.
                                    if (watchItems.isEmpty()) return;
                                    Fragment f = mFragmentList.get(viewPager.getCurrentItem());
                                    if (f instanceof VideoPicFragment)
                                        ((VideoPicFragment) f).onPurchaseClick(id);
                                    break;
                            }
                        }
                    });

                    // Picks the viewing mode. 1 means free or already viewable, 2 means locked
                    // with try-see open, 3 means locked without try-see. Only 2 uses the try list.
                    // For example, isFree false, canView false and try-see open gives 2, so
                    // watchItems becomes getTryList(); modes 1 and 3 both take getList().
                    int size;

                    //都是免费的 已购买 预览
                    if (!purchaseBean.isFree() && !purchaseBean.isCanView()) {
                        boolean hasTry = purchaseBean.getIsOpenTrySee();
                        size = hasTry ? 2 : 3;
                    } else {
                        size = 1;
                    }
                    watchItems.addAll(size == 2 ? galleryBean.getTryList() : galleryBean.getList());
                    // The serialized watch list travels to ThumbnailActivity as a string through
                    // this view's tag.
                    ivSmallV.setTag(JSON.toJSONString(watchItems));

                    // Watch items go in first, so indices 0 to n-1 in galleryPicItems line up with
                    // the content fragments built below.
                    galleryPicItems.addAll(watchItems);
                    // The total counts only watch items, because it is set before any marker entry
                    // is appended.
                    photoTotalV.setText(" / " + galleryPicItems.size());
                    tvTitleV.setText(galleryBean.getTitle());
                    tvContentV.setText(galleryPicItems.isEmpty() ? "" : galleryPicItems.get(0).getDesc());
                    // Builds one VideoPicFragment per watch item, carrying its position, image url
                    // and video url. The first page of a non-free gallery is told not to play
                    // automatically.
                    for (int i = 0; i < watchItems.size(); i++) {
                        VideoPicFragment picFragment = new VideoPicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", i);
                        if (i == 0 && !purchaseBean.isFree()) {
                            bundle.putBoolean("shouldPlay", false);
                        }
                        UserPhotoAlbumItem.ItemsBean itemsBean = new UserPhotoAlbumItem.ItemsBean();
                        itemsBean.setUrl(watchItems.get(i).getPic().getUrl());
                        itemsBean.setVideo_url(watchItems.get(i).getPic().getVideoUrl());
                        bundle.putSerializable("item", itemsBean);
                        picFragment.setArguments(bundle);
                        mFragmentList.add(picFragment);
                    }
                    //ad页
                    if (galleryBean.getAd() != null && galleryBean.getAd().getAdUrlBean() != null) {
                        GalleryAdFragment adFragment = new GalleryAdFragment();
                        Bundle bundle = new Bundle();
                        UserPhotoAlbumItem.ItemsBean adBean = new UserPhotoAlbumItem.ItemsBean();
                        adBean.setUrl(galleryBean.getAd().getAdUrlBean().getUrl());
                        adBean.setLink(galleryBean.getAd().getLink());
                        bundle.putSerializable("item", adBean);
                        adFragment.setArguments(bundle);
                        mFragmentList.add(adFragment);

                        GalleryBean.ListBean listBean = new GalleryBean.ListBean();
                        listBean.setMediaTypeRecognition(3);
                        galleryPicItems.add(listBean);
                    }

                    // Adds the related-gallery page when the site config enables it, with a
                    // media-type-4 marker. For example, 5 watch items plus ad plus recommend give
                    // 7 pages, where positions 5 and 6 are markers.
                    if (Ioc.get(SiteConfig.class).getPicsIsOpenRecommend()) {
                        RelatedGalleryFragment relatedGalleryFragment = new RelatedGalleryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pics_content_id", galleryBean.getPicsContentId());
                        bundle.putString("album_id", galleryBean.getAlbumId());
                        relatedGalleryFragment.setArguments(bundle);
                        mFragmentList.add(relatedGalleryFragment);

                        GalleryBean.ListBean listBean = new GalleryBean.ListBean();
                        listBean.setMediaTypeRecognition(4);
                        galleryPicItems.add(listBean);
                    }

                    // A new adapter is built over the rebuilt fragment list on each load.
                    UserFragmentAdapter userFragmentAdapter = new UserFragmentAdapter(getSupportFragmentManager(), mFragmentList);
                    viewPager.setAdapter(userFragmentAdapter);
                    if (needUpdatePart && watchItems.size() > 0) {
                        viewPager.setCurrentItem(0);
                        watchContent(0);
                    }
                    // Music is set up only when the full list is non-empty, which also holds in
                    // trial mode because that check uses getList().
                    if (galleryBean.getList() != null && galleryBean.getList().size() > 0) {
                        initMediaPlayer();
                    }
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Fires once the user drags beyond the last watchable page (position
                            // is the last index and the offset is above 0). It then marks the
                            // trial as used, refreshes the purchase view and clears needIntercept,
                            // so this runs once per try-see.
                            if (needIntercept && position == watchItems.size() - 1) {
                                if (positionOffset > 0) {
                                    purchaseBean.setHasTry(true);
                                    purchaseDataView.setData(purchaseBean);
                                    needIntercept = false;
                                }
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Guards against positions outside galleryPicItems before reading the
                            // media type.
                            if (position < galleryPicItems.size()) {
                                switch (galleryPicItems.get(position).getMediaTypeRecognition()) {
                                    // Ad page: hides the content overlay, music button and counts.
                                    // It shows the browse-recommend prompt only when a recommend
                                    // page follows, hides the top bar action and title, and pauses
                                    // music.
                                    case 3: {
                                        galleryGroup.setVisibility(View.GONE);
                                        ivMusic.setVisibility(View.GONE);
                                        commentNumberV.setVisibility(View.GONE);
                                        zanNumberV.setVisibility(View.GONE);
                                        if (Ioc.get(SiteConfig.class).getPicsIsOpenRecommend())
                                            browseRecommendGroup.setVisibility(View.VISIBLE);

                                        findViewById(R.id.navi_action).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.navi_title).setVisibility(View.INVISIBLE);
                                        pauseMediaPlayer();
                                        break;
                                    }
                                    // Recommend page: hides every overlay, shows only the top bar
                                    // title and pauses music.
                                    case 4: {
                                        galleryGroup.setVisibility(View.GONE);
                                        ivMusic.setVisibility(View.GONE);
                                        browseRecommendGroup.setVisibility(View.GONE);
                                        commentNumberV.setVisibility(View.GONE);
                                        zanNumberV.setVisibility(View.GONE);
                                        findViewById(R.id.navi_action).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.navi_title).setVisibility(View.VISIBLE);
                                        pauseMediaPlayer();
                                        break;
                                    }
                                    default: {
                                        // Any other type is a content page, so its description,
                                        // index and music state are refreshed.
                                        watchContent(position);
                                        break;
                                    }
                                }
                            }


                            // The stored position includes marker pages, not just content pages.
                            CacheUtils.putInt(getActivity(), "video_position", position);

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        });

    }

    /**
     * Refreshes the overlay for content page position, which must index a watch item with a pic
     * (marker entries have none). The index shown is 1-based, so position 2 shows "3". Comment and
     * praise counts show only when above 0. A picture page plays music when the user has turned it
     * on and shows the button only if music exists. A video page pauses music and hides the
     * button.
     */
    public void watchContent(int position) {
        tvContentV.setText(galleryPicItems.get(position).getDesc());
        photoIndexV.setText(position + 1 + "");
        galleryGroup.setVisibility(View.VISIBLE);
        browseRecommendGroup.setVisibility(View.GONE);
        commentNumberV.setVisibility(galleryBean.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        zanNumberV.setVisibility(galleryBean.getPraiseNum() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.navi_action).setVisibility(View.VISIBLE);
        findViewById(R.id.navi_title).setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(galleryPicItems.get(position).getPic().getVideoUrl())) {//非视频不播放
            if (openMusic) { //根据用户的意愿播放或不播放
                startMediaPlayer();
            } else {
                pauseMediaPlayer();
            }
            if (hasMusic) //只有存在背景音乐才加播放按钮
                ivMusic.setVisibility(View.VISIBLE);//非视频显示音乐按钮
        } else {
            pauseMediaPlayer();
            ivMusic.setVisibility(View.GONE);//视频隐藏音乐
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            getDataWithNet();
            needRefresh = false;
        }
        if (openMusic && viewPager.getCurrentItem() < watchItems.size()
                && TextUtils.isEmpty(watchItems.get(viewPager.getCurrentItem()).getPic().getVideoUrl())) {
            startMediaPlayer();
        }
    }



    //音乐处理
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * True only when the loaded gallery has a music url. Every start and pause call does nothing
     * while it is false.
     */
    private boolean hasMusic;
    /**
     * Starts false, so music stays silent until the user taps the music button.
     */
    private boolean openMusic = false;
    private ObjectAnimator animator;

    /**
     * Sets up looping background music from the gallery's music url, going through the app's
     * HttpProxyCacheServer so the audio is read through its local proxy url.
     */
    private void initMediaPlayer() {
        hasMusic = !TextUtils.isEmpty(galleryBean.getMusic());
        if (hasMusic) {
            //如果背景音乐不为空 初始化控件
            try {
                // The button starts visible only when the first full-list item is not a video; any
                // failure reading that item is ignored.
                ivMusic.setVisibility(TextUtils.isEmpty(galleryBean.getList().get(0).getPic().getVideoUrl()) ? View.VISIBLE : View.GONE);
            } catch (Exception ignored) {

            }

            HttpProxyCacheServer proxy = MajiaApplication.getProxy(this);
            try {
                proxy.registerCacheListener(new CacheListener() {
                    @Override
                    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                    }
                }, galleryBean.getMusic());
                // On a reload, pauses and rewinds a playing track before reset.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mMediaPlayer.seekTo(0);
                }
                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again on a later load.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(proxy.getProxyUrl(galleryBean.getMusic()));
                // Preparation runs asynchronously, so this returns before the track is ready.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                    }
                });
                // Loops the track so the music repeats for as long as it plays.
                mMediaPlayer.setLooping(true);

                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call a completion listener.
                        return true;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses music whenever the activity leaves the screen; onResume decides whether to
        // restart it.
        pauseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only when music was configured.
        if (hasMusic) {
            mMediaPlayer.release();
        }
    }

    /**
     * Starts only when music exists and is not already playing, then switches the icon to its on
     * state and starts the rotation.
     */
    public void startMediaPlayer() {
        if (hasMusic && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            ivMusic.setImageResource(R.drawable.gallery_music_on);
            animator.start();
        }
    }

    /**
     * Also resets the icon's rotation to 0 after cancelling the animator, so the next start begins
     * from upright.
     */
    public void pauseMediaPlayer() {
        if (hasMusic && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            ivMusic.setImageResource(R.drawable.gallery_music_off);
            ivMusic.setRotation(0);
            animator.cancel();
        }
    }

    /**
     * After stop, MediaPlayer has to be prepared again before start can play.
     */
    public void stopMediaPlayer() {
        if (hasMusic && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            ivMusic.setImageResource(R.drawable.gallery_music_off);
            animator.cancel();
        }
    }


    /**
     * Refreshes the comment and praise counts and the praise icon from galleryBean; counts of 0
     * are hidden. Called after a load, a praise toggle and a posted comment.
     */
    public void notifyView() {
        if (galleryBean == null) return;
        commentNumberV.setVisibility(galleryBean.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        commentNumberV.setText(galleryBean.getCommentNum() + "");
        zanNumberV.setVisibility(galleryBean.getPraiseNum() > 0 ? View.VISIBLE : View.GONE);
        zanNumberV.setText(galleryBean.getPraiseNum() + "");
        applaudsIconV.setImageResource(galleryBean.getIsPraise() ? R.drawable.icon_detail_praise_f_white : R.drawable.icon_detail_praise_n_white);
    }

    /**
     * 设置状态栏背景状态
     */
    private void setWhiteStatus() {
        // On API 23 and up the layout extends under the status bar, and the status bar placeholder
        // view is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        View statueV = findViewById(R.id.blank_for_statue);
        if (statueV != null) {
            statueV.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.iv_music)
    public void ivMusicClick() {
        // Records the user's choice even when there is no music; start and pause then do nothing.
        openMusic = !openMusic;
        if (openMusic) {
            startMediaPlayer();
        } else {
            pauseMediaPlayer();
        }
    }

    @OnClick({R.id.navi_share, R.id.text_share})
    public void shareClick() {
        // Share opens only when the loaded gallery carries share info.
        if (galleryBean != null && galleryBean.getShareInfo() != null) {
            SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
            sharePopWindow.setTopBoxv(galleryBean.getShareInfo());
            sharePopWindow.show(getActivity());
        }
    }

    @OnClick({R.id.ll_applauds, R.id.right_bottom_box})
    public void setApplaudIconVClick(View view) {
        // Guards against double taps and an unloaded gallery, then requires login before toggling
        // praise.
        if (OnClickUtil.isFastDoubleClick()) return;
        if (galleryBean == null) return;
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The current isPraise value picks the cancel or add endpoint, so one button
                // toggles both ways.
                Net net = Net.url(galleryBean.getIsPraise() ? API.Gallery.contentCancelApplaud : "http://app.site.example/mag/info/v1/pics/contentAddApplaud");
                net.param("content_id", galleryBean.getPicsContentId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {//点赞 刷新点赞数和图标 不刷新图集内容
                            // Updates locally without reloading. For example, 4 praises and not
                            // praised becomes 5 with the flag "1"; cancelling reverses it.
                            galleryBean.setPraiseNum(galleryBean.getIsPraise() ? galleryBean.getPraiseNum() - 1 : galleryBean.getPraiseNum() + 1);
                            galleryBean.setIsPraise(galleryBean.getIsPraise() ? "0" : "1");
                            notifyView();
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.ll_comment)
    public void llCommentClick() {
        openCommentPopup();
    }

    /**
     * Opens a popup comment list backed by a new adapter each time, with a hot-comment header and
     * sort/poster filter buttons. Each filter change sets a request parameter and refreshes the
     * list.
     */
    @OnClick({R.id.comment_text, R.id.right_bottom_box_two})
    public void openCommentListClick() {
        if (OnClickUtil.isFastDoubleClick()) return;
        if (galleryBean == null) return;
        View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_list_comment, null);
        VideoPopupWindow commentPopupWindow = new VideoPopupWindow(getActivity(), commentView);
        commentPopupWindow.show(getActivity());
        //评论列表
        commentAdapter = new IncludeEmptyAdapter(getActivity(), "http://app.site.example/mag/info/v1/pics/showCommentv2", "comment");
        final ShowHotCommentDataView showHotCommentDataView = new ShowHotCommentDataView(getActivity());
        showHotCommentDataView.setAdapter(commentAdapter);
        //底下三个选择按钮
        ShowCommentChoiceDataView showCommentChoiceDataView = new ShowCommentChoiceDataView(getActivity());
        showCommentChoiceDataView.setData("gallery");
        showCommentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
                commentAdapter.param("poster", isPoster);
                commentAdapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {
                // Sets sort to hot whatever the flag passed in.
                commentAdapter.param("sort", "hot");
                commentAdapter.refresh();
            }

            @Override
            public void order(boolean isOrder) {
                commentAdapter.param("sort", isOrder ? "asc" : "desc");
                commentAdapter.refresh();
            }
        });

        TextView commentText = (TextView) commentView.findViewById(R.id.comment);
        commentText.setText(TextFaceUtil.parseCommentHint("C 写评论"));
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentPopup();
            }
        });
        TextView commentCountText = (TextView) commentView.findViewById(R.id.comment_count);
        commentCountText.setText(galleryBean.getCommentNum() + "条评论");
        commentListView = (MagListView) commentView.findViewById(R.id.listview);
        commentListView.addHeaderView(showHotCommentDataView.getRootView());
        commentListView.addHeaderView(showCommentChoiceDataView.getRootView());
        commentAdapter.hideProgress();
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setApplaudAddUrl("http://app.site.example/mag/info/v1/pics/contentAddApplaud");
        commentInfo.setApplaudCancelUrl(API.Gallery.contentCancelApplaud);
        commentInfo.setCommentApplaudAddUrl(API.Gallery.applaudComment);
        commentInfo.setCommentApplaudCancelUrl(API.Gallery.cancelApplaudComment);
        // The adapter carries the praise endpoints, list view, empty-state hint and picture for
        // its item views.
        commentAdapter.set("commenttag", commentInfo);
        commentAdapter.set("listView", commentListView);
        commentAdapter.set("EMPTY_KEY_HINT", "暂无回复");
        commentAdapter.set("EMPTY_KEY_PIC", R.drawable.comment_replies_pic_default);
        commentAdapter.param("content_id", galleryBean.getPicsContentId());
        commentListView.setAdapter(commentAdapter);
        commentAdapter.next();
        commentListView.setAutoLoad();
        // On a successful first page, stores the reply-nesting switch and fills the hot-comment
        // header from hot_list.
        commentAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (page == 1 && task.getResult().success()) {
                    commentAdapter.set("is_open_comment_lzl", SafeJsonUtil.getString(task.getResult().json(), "is_open_comment_lzl"));
                    showHotCommentDataView.setData(
                            SafeJsonUtil.parseList(task.getResult().json().getString("hot_list"), Comment.class));
                }
            }
        });
        commentPopupWindow.show(getActivity());

    }

    /**
     * Requires login, then opens the shared comment editor and installs a static callback that
     * posts the comment to this gallery.
     */
    public void openCommentPopup() {
        if (galleryBean == null) return;
        final Activity activity = getActivity();
        // The content id is captured now, so the callback posts to the gallery that was open when
        // the editor was launched.
        final String contentId = galleryBean.getPicsContentId();
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(activity, CommonCommentActivity.class);
                intent.putExtra("picupload", "open");
                intent.putExtra("uploadType", "1");
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String pics, String commentAtUsers, int type, RichContent.Pic pic) {
                        Net net = Net.url(API.Gallery.contentAddComment);
                        net.param("content", content);
                        net.param("content_id", contentId);
                        // 1: 图文评论
                        if (type == 1) {
                            net.param("pics", pics);
                        }
                        // The device-risk auth parameter is added only when the partner key
                        // resource is non-empty.
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }
                        // 2: 视频评论
                        if (type == 2 && pic != null) {
                            net.param("video", pic.videoAid);
                            net.param("pics", pic.thumbAid);
                        }
                        if (!TextUtils.isEmpty(commentAtUsers)) {
                            net.param("users", commentAtUsers);
                        }
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    // Clears the cached comment draft and at-user list, because
                                    // the comment was accepted.
                                    CacheUtils.putString(activity, CacheUtils.commentKey, "");
                                    CacheUtils.putString(activity, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                    // Appends the new comment to the popup list only if that list
                                    // has been opened. After a 100 ms delay it scrolls toward the
                                    // end.
                                    if (commentAdapter != null && commentListView != null) {
                                        Comment comment = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);
                                        commentAdapter.add(comment);
                                        commentListView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                commentListView.smoothScrollToPosition(commentListView.getBottom());
                                            }
                                        }, 100);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    // The count goes up by one locally, and notifyView shows it.
                                    galleryBean.setCommentNum(galleryBean.getCommentNum() + 1);
                                    notifyView();
                                }
                            }
                        });

                    }
                };
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    /**
     * Shows the current page's full description in a popup, turning topic tags into clickable
     * links, with a shortcut to write a comment.
     */
    @OnClick(R.id.bottom_box)
    public void contentClick() {
        if (OnClickUtil.isFastDoubleClick()) return;
        View commentView = getActivity().getLayoutInflater().inflate(R.layout.photo_list_content, null);
        VideoPopupWindow commentPopupWindow = new VideoPopupWindow(getActivity(), commentView);
        commentPopupWindow.show(getActivity());
        TextView conetentDetail = (TextView) commentView.findViewById(R.id.tv_content_detail);
        conetentDetail.setText(TextFaceUtil.parseTopicLink(tvContentV.getText().toString()));
        //设置了这句#话题能点击了
        conetentDetail.setMovementMethod(LinkMovementMethod.getInstance());
        TextView commentText = (TextView) commentView.findViewById(R.id.comment);
        commentText.setText(TextFaceUtil.parseCommentHint("C 写评论"));
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentPopup();
            }
        });
    }

    @OnClick(R.id.iv_small)
    public void toSmall(View view) {
        // Passes the serialized watch list stored in the clicked view's tag and waits for a chosen
        // position.
        Intent intent = new Intent(getActivity(), ThumbnailActivity.class);
        intent.putExtra("pics", (String) view.getTag());
        startActivityForResult(intent, THUMB_NAIL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == THUMB_NAIL_CODE && resultCode == RESULT_OK) {
            // Jumps to the position returned, defaulting to 0 when the extra is missing.
            viewPager.setCurrentItem(data.getIntExtra("position", 0));
        }
    }

    @OnClick(R.id.navi_action)
    public void iconNaviBackClick() {
        finish();
    }

}
