/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching Intent. When a
 * JSON item is also supplied, it adds an author header, comment and like counts, a share menu and
 * a final page with a grid of related picture sets. onCreate reads the extras, builds the
 * watermark query suffixes and attaches SamplePagerAdapter, whose pages load through Fresco and
 * switch to a tiled view for tall pictures. A long press opens an ActionSheet and starts a
 * background QR decode of that picture, whose text is kept in jsonObject for onQrCode.
 */
package net.duohuo.magappx.common.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zxing.decoding.QRCodeDecoder;

import java.io.File;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.SiteUrlUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.CustomerDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.PicListViewHolder;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.model.PhotoPagerItem;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.LoginHintUtil;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.frescoutil.FrescoHelper;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.PhotoDraweeView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.photoview.lately.OnViewTapListener;

// 默认全屏
public class PhotoPagerActivity extends MagBaseActivity{

    private static final Object FAILFROMQRCODE = "failfromqrcode";
    /**
     * Starting page from the "index" extra; it is applied with setCurrentItem only after the page
     * listener is registered, so the counter follows it.
     */
    int index;
    /**
     * URLs from the "pics" extra; their count sets the page count and the "n/total" counters, and
     * a null or empty array makes onCreate return before any adapter is set.
     */
    String[] pics;
    ImageView[] imagevs;
    @BindView(R.id.pager_view)
    ViewPager mViewPager;
    @BindView(R.id.count)
    @ClickAlpha
    TextView countV;
    LayoutInflater inflater;
    @BindView(R.id.save)
    @ClickAlpha
    View saveV;
    /**
     * Screen size captured once in onCreate; it is used as the resize bound for every picture
     * request and as the width in the query suffixes.
     */
    private int displayHeight;
    private int displayWidth;
    @BindView(R.id.menu_box)
    View menuBoxV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.head_tag)
    FrescoImageView headTagV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.title_box)
    View titleBoxV;

    @BindView(R.id.bottom_box)
    View bottomBoxV;

    @BindView(R.id.bottom_layout)
    View bottomLayoutV;

    @BindView(R.id.comment_num)
    TextView commentNumV;

    @BindView(R.id.thumbs_up_icon)
    ImageView thumbsUpIcon;

    @BindView(R.id.thumbs_up_num)
    TextView thumbsUpNum;

    @BindView(R.id.shrink)
    ImageView shrinkV;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    NetParams netParams;

    @Inject
    SiteConfig siteConfig;

    /**
     * Parsed from the "object" extra; null selects the plain gallery, while non-null enables the
     * header, the bottom bar, the share data and the extra related-sets page.
     */
    PhotoPagerItem pagerItem;

    @BindView(R.id.counts)
    TextView countsV;

    /**
     * True while the user has collapsed the menu with the shrink button; onPageSelected reads it,
     * so paging does not bring the title bar back.
     */
    private boolean isShow;

    private boolean isThumbsUp;

    /**
     * From the "isHead" extra; it makes getWaterMarkPicUrl drop the query part of hosted URLs
     * instead of adding one.
     */
    private boolean isHead;

    /**
     * The sheet from the latest long press; the QR decode callbacks update whichever sheet is
     * stored here when they finish.
     */
    private ActionSheet sheet;

    /**
     * Holds only the cached-bitmap decode task, so finish can cancel that one.
     */
    private AsyncTask<Void,Void,String> asyncTask;

    /**
     * Created each time the related-sets page is built and dismissed when its list first loads.
     */
    private CustomerDialog mDialog;

    private JSONObject object;

    /**
     * Carries the decoded QR text, under urlKey, from the decode callback to onQrCode.
     */
    JSONObject jsonObject = new JSONObject();

    /**
     * True when the "fromChat" extra is non-empty; getWaterMarkPicUrl then returns every URL
     * unchanged.
     */
    private boolean isChat = false;

    private String urlKey = "urlKey";

    /**
     * Query suffixes built in onCreate, one with the site watermark and one without; they are
     * equal when no watermark is configured.
     */
    private String hasWaterMarkUrl = "";

    private String noWaterMarkUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.g_photo_view);
        // On API 23 and above, content is laid out under the status bar area while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setSwipeBackEnable(false);
        this.displayWidth = IUtil.getDisplayWidth();
        this.displayHeight = IUtil.getDisplayHeight();
        String picurl = "qiniu";
        // True only when the upload-type string resource equals the literal above; it selects the
        // imageView2 query syntax, and otherwise the x-oss-process syntax is used.
        boolean file_upload_type = picurl.equals(getResources().getString(R.string.file_upload_type));

        // 七牛 使用这个参数
        String nomal_param_pic = "imageView2/3/w/"+displayWidth;
        // 阿里 使用这个参数
        String  oss_param_pic = "x-oss-process=image/resize,m_mfit,w_"+displayWidth;

        // 获取水印
        String waterMark = file_upload_type ? this.siteConfig.qiNiuWatermark : this.siteConfig.ossWatermark;
        //未加水印
        noWaterMarkUrl = file_upload_type ?  nomal_param_pic  + "|imageslim" : oss_param_pic ;
        // Example: with displayWidth 1080 and the imageView2 syntax, noWaterMarkUrl is
        // "imageView2/3/w/1080|imageslim" and a non-empty watermark W gives
        // "imageView2/3/w/1080|imageslim|W"; the other syntax appends W after a "/".
        if (!TextUtils.isEmpty(waterMark)){
            //加了水印
            hasWaterMarkUrl = file_upload_type ?  nomal_param_pic + "|imageslim|"+waterMark : oss_param_pic + "/" + waterMark;
        } else {
            hasWaterMarkUrl = noWaterMarkUrl;
        }

        pics = this.getIntent().getStringArrayExtra("pics");
        index = this.getIntent().getIntExtra("index", 0);
        isChat = !TextUtils.isEmpty(getIntent().getStringExtra("fromChat"));
        // Any failure to parse the extra leaves pagerItem null, which falls back to plain gallery
        // mode instead of crashing.
        try {
            pagerItem = SafeJsonUtil.parseBean(SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("object")), PhotoPagerItem.class);
        } catch (Exception e) {
            pagerItem = null;
            e.getMessage();
        }
        if(pagerItem != null){
            titleBoxV.setVisibility(View.VISIBLE);
            bottomBoxV.setVisibility(View.VISIBLE);
            bottomLayoutV.setVisibility(View.GONE);
            // Dark-to-clear gradients behind the top and bottom bars keep their white text
            // readable over bright pictures.
            ShapeUtil.shapeRectShadow(titleBoxV, "#99000000", "#00000000", GradientDrawable.Orientation.TOP_BOTTOM);
            ShapeUtil.shapeRectShadow(bottomBoxV, "#99000000", "#00000000", GradientDrawable.Orientation.BOTTOM_TOP);
            netParams = new NetParams(this);
            headV.loadCircleView(pagerItem.getData().getHeard(), R.drawable.default_avatar, true);
            headTagV.loadView(pagerItem.getData().getCertPicUrl(), R.color.white_transparent);
            isHead = getIntent().getBooleanExtra("isHead", false);
            nameV.setText(pagerItem.getData().getUserName());
            nameV.setTextColor(ContextCompat.getColor(getActivity(), pagerItem.getData().isVip() ? R.color.red : R.color.white));
            int count = pagerItem.getData().getCommentCount();
            // A count of zero or less shows the text label instead of a number; the like count
            // below follows the same rule.
            commentNumV.setText(count > 0 ? "" + count : "评论");
            count = pagerItem.getData().getApplaudCount();
            thumbsUpNum.setText(count > 0 ? "" + count : "赞");
            thumbsUpIcon.setImageDrawable(pagerItem.getData().isApplaud() ? getResources().getDrawable(R.drawable.photo_action_like_f) : getResources().getDrawable(R.drawable.photo_action_like_n));
            // Fills the shared Share object that naviActionClick and shareBox pass on; toChatUrl
            // deep-links back to this item through the app scheme and its id.
            share.pic = pagerItem.getShareInfo().getPic();
            share.title = pagerItem.getShareInfo().getTitle();
            share.description = pagerItem.getShareInfo().getDes();
            share.url = pagerItem.getShareInfo().getLink();
            share.platforms = "ALL";
            share.shareType = share.shareChat;
            share.typeText = "";
            String appcode = UrlScheme.appcode + "://";
            share.toChatUrl = appcode + "showView?id=" + pagerItem.getData().getId();
        }else{
            titleBoxV.setVisibility(View.GONE);
            bottomBoxV.setVisibility(View.GONE);
            bottomLayoutV.setVisibility(View.VISIBLE);
        }
        // With no pictures nothing more is set up: the pager has no adapter and imagevs stays
        // null.
        if (pics == null || pics.length == 0) {
            return;
        }
        // Blur mode: a visitor who is not logged in gets blurred pictures (see instantiateItem)
        // and a login hint, unless the site config opens big pictures to everyone.
        isProcessor = (!UserApi.checkLogin()) && !SafeJsonUtil.getBoolean(Ioc.get(SiteConfig.class).user_is_open_big_pic) ? true : false;
        if (isProcessor) {
            LoginHintUtil.showLoginHint(getActivity());
        }
        // Both counters start at "1/n"; setCurrentItem below fires onPageSelected whenever index
        // is not 0, so index 2 of 5 pictures shows "3/5".
        countV.setText("1/" + pics.length);
        countsV.setText("1/" + pics.length);
        inflater = LayoutInflater.from(this);
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setPageMargin(IUtil.dip2px(this, 10));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Plain mode updates countV. Item mode updates countsV and treats position
                // pics.length, the related-sets page, as the signal to hide the header and the
                // bottom bar.
                if( pagerItem == null){
                    countV.setText((pos + 1) + "/" + pics.length);
                }else{
                    if(pos == pics.length){
                        titleBoxV.setVisibility(View.GONE);
                        bottomBoxV.setVisibility(View.GONE);
                    }else{
                        bottomBoxV.setVisibility(View.VISIBLE);
                        // The title bar comes back only if the user has not collapsed the menu.
                        titleBoxV.setVisibility(isShow ? View.GONE : View.VISIBLE);
                        countsV.setText((pos + 1) + "/" + pics.length);
                    }
                }
            }
        });
        mViewPager.setCurrentItem(index);
        imagevs = new ImageView[pics.length];
    }

    /**
     * Looks only in Fresco's bitmap memory cache; with the caller-thread executor the result is
     * ready at once and is null when the picture is not cached. The bitmap is copied before the
     * reference is closed, because closing it releases the pipeline's bitmap. The finally blocks
     * close both the reference and the data source on every path.
     */
    private Bitmap getBitmapFromCache(String url){
        DataSource<CloseableReference<CloseableImage>>  dataSource = null;
        dataSource = Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build(), CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> result = dataSource.getResult();
            if(result != null){
                try {
                    Bitmap bitmap = ((CloseableBitmap) (result.get())).getUnderlyingBitmap();
                    if(bitmap != null){
                        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                }finally {
                    CloseableReference.closeSafely(result);
                }
            }
        }finally {
            dataSource.close();
        }
        return null;
    }

    /**
     * Decodes a QR code from the picture at url on a background thread. It uses the cached bitmap
     * when there is one and otherwise fetches and decodes it through the pipeline; an empty url
     * returns at once.
     */
    private void qrCodeForBitmap(String url){
        if(TextUtils.isEmpty(url))return;
        Bitmap bitmap = getBitmapFromCache(url);
        if(bitmap != null){
            final Bitmap fbitmap = bitmap;
            asyncTask = new AsyncTask<Void,Void,String>(){

                @Override
                protected String doInBackground(Void... voids) {
                    String text = QRCodeDecoder.syncDecodeQRCode(fbitmap);
                    return text;
                }

                @Override
                protected void onPostExecute(String s) {
                    // The item is added only while the sheet still holds just the save item, so a
                    // result appends the recognise item at most once. The decoded text is stored
                    // under urlKey for onQrCode, which handles action index 1.
                    if(sheet != null && !TextUtils.isEmpty(s) && sheet.getItemCount() == 1){
                        jsonObject.put(urlKey, s);
                        sheet.setItems("识别图中二维码");
                        sheet.update();
                    }
                }
            }.execute();
        }else{
            // When the picture is not cached, the subscriber's bitmap is valid only during the
            // callback, so it is copied before being handed to the background task.
            ImageRequest request  = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
            Fresco.getImagePipeline().fetchDecodedImage(request, this).subscribe(
                    new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            if(bitmap == null || bitmap.isRecycled())return;
                            final Bitmap decoded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                            if(decoded == null)return;
                            // This task is not stored in asyncTask, so finish does not cancel it.
                            new AsyncTask<Void,Void,String>(){
                                @Override
                                protected String doInBackground(Void... voids) {
                                    String text = QRCodeDecoder.syncDecodeQRCode(decoded);
                                    return text;
                                }
                                @Override
                                protected void onPostExecute(String s) {
                                    if(sheet != null && !TextUtils.isEmpty(s) && sheet.getItemCount() == 1){
                                        jsonObject.put(urlKey, s);
                                        sheet.setItems("识别图中二维码");
                                        sheet.update();
                                    }
                                }
                            }.execute();
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {

                        }
                    },
                    CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public void finish(){
        // Runs the exit animation right after super.finish and cancels a pending cached-path
        // decode.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.zoomout);
        if(asyncTask != null)
            asyncTask.cancel(true);
    }

    private boolean isProcessor = false;

    /**
     * One page per picture, plus, in item mode, a final page at position pics.length that holds
     * the related-sets grid; for example 5 pictures give 5 pages, or 6 when pagerItem is set.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
           return pagerItem == null ? pics.length: pics.length + 1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if(position == pics.length){
                // Related-sets page: its close button finishes the activity, and it hosts a
                // refreshable list with header, footer and empty view all on black.
                mDialog = new CustomerDialog(PhotoPagerActivity.this.getActivity(),"加载中...");
                View mRelativeLayout = LayoutInflater.from(PhotoPagerActivity.this.getActivity()).inflate(R.layout.related_atlas_view,container,false);
                final MagScollerRecyclerView mRecyclerView = mRelativeLayout.findViewById(R.id.list);

                View mImageViewClose = mRelativeLayout.findViewById(R.id.close);

                mImageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                MagRefreshHeader header = new MagRefreshHeader(PhotoPagerActivity.this.getActivity());
                MagLoadingFooter footer = new MagLoadingFooter(PhotoPagerActivity.this.getActivity());
                mRecyclerView.setRefreshHeader(header);
                mRecyclerView.setLoadMoreFooter(footer);

                // The empty view is added as a list header and stays hidden until a load reports
                // no items or fails.
                final View emptyView = LayoutInflater.from(PhotoPagerActivity.this.getActivity()).inflate(R.layout.include_list_empty, null);
                ViewGroup layout = emptyView.findViewById(R.id.listview_empty);
                layout.setBackgroundResource(R.color.black);
                final  ImageView listEmptyImage = emptyView.findViewById(R.id.list_empty_image);
                final  TextView listEmptyText = emptyView.findViewById(R.id.list_empty_text);
                listEmptyImage.setImageResource(R.drawable.exception_empty);
                emptyView.setVisibility(View.GONE);
                listEmptyImage.setVisibility(View.GONE);
                listEmptyText.setVisibility(View.GONE);
                listEmptyText.setText("暂无相关图集");

                mRecyclerView.setBackgroundResource(R.color.black);
                header.layoutV.setBackgroundResource(R.color.black);
                footer.layoutV.setBackgroundResource(R.color.black);

                // cache() and then refresh() start the first load before the adapter is attached
                // to the list.
                DataPageRecycleAdapter dataPageRecycleAdapter = new DataPageRecycleAdapter(PhotoPagerActivity.this.getActivity(),"http://app.forum.example/mag/circle/v1/circle/picSet") {
                    @Override
                    public DataPageRecycleAdapter.MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new PicListViewHolder(PhotoPagerActivity.this.getActivity());
                    }
                };
                dataPageRecycleAdapter.getLRecyclerViewAdapter().addHeaderView(emptyView);
                dataPageRecycleAdapter.cache();
                dataPageRecycleAdapter.refresh();
                mRecyclerView.setAdapter(dataPageRecycleAdapter.getLRecyclerViewAdapter());

                dataPageRecycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                    @Override
                    public void onLoadSuccess(Task task, int requestType) {
                        // Pages hold 10 items: a result shorter than 10 marks the end, so 7 items
                        // stop any further load-more.
                        mRecyclerView.refreshComplete(10);
                        if (task.getResult().getList().size() < 10) {
                            mRecyclerView.setNoMore(true);
                        }
                        mDialog.dismiss();
                        if(task.getResult().success()){
                            // The empty state is switched by list size only for requestType 1,
                            // while a failed request of any type shows it.
                            if(requestType == 1){
                                if(task.getResult().getList().size() > 0){
                                    listEmptyImage.setVisibility(View.GONE);
                                    listEmptyText.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.GONE);
                                }else{
                                    listEmptyImage.setVisibility(View.VISIBLE);
                                    listEmptyText.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            listEmptyImage.setVisibility(View.VISIBLE);
                            listEmptyText.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }
                });
                // A two-column vertical staggered grid; GAP_HANDLING_NONE keeps items from being
                // moved between columns to fill gaps.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                container.addView(mRelativeLayout);
                return mRelativeLayout;
            } else {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(PhotoPagerActivity.this.getActivity()).inflate(R.layout.g_photo_view_item,null);
                String url = PhotoPagerActivity.this.pics[position];
                // Picture pages: the URL passes through getWaterMarkPicUrl and API.fixUrl. The
                // request is resized to the screen with a 4000 max bitmap size and blurred with
                // IterativeBoxBlurPostProcessor(1, 10) in blur mode.
                String picUrl = getWaterMarkPicUrl(url);
                final PhotoDraweeView photoDraweeView = layout.findViewById(R.id.image_item_nomal);
                final SubsamplingScaleImageView subsamplingScaleImageView = layout.findViewById(R.id.image_item_big);
                BasePostprocessor postprocessor = null;
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(API.fixUrl(picUrl)))
                        .setPostprocessor((isProcessor ? new IterativeBoxBlurPostProcessor(1, 10) : postprocessor))
                        .setResizeOptions(new ResizeOptions(displayWidth, displayHeight, 4000)).build();
                PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                DraweeController controller = pipelineDraweeControllerBuilder
                        .setAutoPlayAnimations(true)
                        .setUri(Uri.parse(API.fixUrl(picUrl)))
                        .setOldController(photoDraweeView.getController())
                        .setImageRequest(request)
                        .setControllerListener(new BaseControllerListener<ImageInfo>(){
                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                // Once the final image is set, a picture taller than 2048 px moves
                                // to the tiled SubsamplingScaleImageView and hides the drawee;
                                // shorter ones stay in the PhotoDraweeView, sized to the decoded
                                // width and height.
                                if (imageInfo == null) {
                                    return;
                                }
                                progressBar.setVisibility(View.GONE);
                                if(imageInfo.getHeight() > 2048){
                                    FrescoHelper.loadBigImage(PhotoPagerActivity.this.getActivity(), subsamplingScaleImageView, API.fixUrl(picUrl), R.drawable.ic_launcher);
                                    subsamplingScaleImageView.setVisibility(View.VISIBLE);
                                    photoDraweeView.setVisibility(View.GONE);
                                }else{
                                    subsamplingScaleImageView.setVisibility(View.GONE);
                                    photoDraweeView.setVisibility(View.VISIBLE);
                                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                                }
                            }
                        })
                        .build();
                photoDraweeView.setController(controller);
                // The tiled view is also loaded here at once, apart from the listener's choice of
                // which view is shown.
                FrescoHelper.loadBigImage(PhotoPagerActivity.this.getActivity(), subsamplingScaleImageView, API.fixUrl(picUrl), R.drawable.ic_launcher);
                // An addView failure is only logged, and the page is still returned.
                try {
                    container.addView(layout, -1, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both views share the long-press menu and hold picUrl as their tag, so the
                // listener knows which picture to decode; a tap on either view closes the
                // activity.
                photoDraweeView.setOnLongClickListener(longClick);
                subsamplingScaleImageView.setOnLongClickListener(longClick);
                subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                subsamplingScaleImageView.setTag(picUrl);
                photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v1) {
                        finish();
                    }
                });
                photoDraweeView.setTag(picUrl);
                return layout;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // isViewFromObject compares by identity, which works because instantiateItem returns
            // the page view itself as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    Share share = new Share();

    /**
     * Builds a new ActionSheet with only the save item, shows it, then starts the QR decode that
     * may append a second item. Action 0 saves the current picture and action 1 opens the decoded
     * text; the press is ignored while the activity is finishing.
     */
    private View.OnLongClickListener longClick = new View.OnLongClickListener(){
        @Override
        public boolean onLongClick(View v) {
            if(getActivity() == null || getActivity().isFinishing())return true;
            sheet = new ActionSheet(getActivity());
            sheet.setItems("保存图片", true);
            sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>(){

                @Override
                public void onAction(Integer typeAction) {
                    if(1 == typeAction){
                        onQrCode();
                    }else if(typeAction == 0){
                        onSavePic();
                    }
                }
            });
            sheet.show(getActivity());
            qrCodeForBitmap((String)v.getTag());
            return true;
        }
    };

    /**
     * Checks in order: for head pictures on a hosted URL the query is stripped, so ".../a.jpg?x=1"
     * becomes ".../a.jpg". Chat mode, picWatermark "-1" or a URL already holding "?" return it as
     * is. Otherwise a hosted ".../a.gif" gets "?" plus noWaterMarkUrl and a hosted ".../a.jpg"
     * gets "?" plus hasWaterMarkUrl. Hosted means SiteUrlUtil matches qiniuUrl or ossUrl.
     */
    public String getWaterMarkPicUrl(String urlFixed) {
        boolean inQiuniu = SiteUrlUtil.contains(urlFixed, siteConfig.qiniuUrl, siteConfig.ossUrl);
        if(isHead && inQiuniu){
            return StringUtils.substringBefore(urlFixed, "?");
        }
        if(isChat || "-1".equals(siteConfig.picWatermark) || urlFixed.contains("?")) {
            return urlFixed;
        }
        if(inQiuniu){
            // GIFs take the suffix without a watermark; the check is a case-insensitive substring
            // match, so ".gif" anywhere in the URL counts.
            boolean isGif = urlFixed.toLowerCase().contains(".gif");
            String watermark = isGif ? noWaterMarkUrl : hasWaterMarkUrl;
            return urlFixed +  "?" + watermark;
        }
        return urlFixed;
    }

    /**
     * Reads the text stored by the decode callback, closes the viewer, then hands the text to
     * UrlScheme for navigation.
     */
    private void onQrCode() {
        String url = jsonObject.getString(urlKey);
        finish();
        UrlScheme.toUrl(getActivity(),url);
    }

    /**
     * Returns a file name for a URL: it drops the query, keeps the last path segment when it ends
     * in a known image extension, and otherwise appends the current time in milliseconds and
     * ".jpg". For example ".../photo.png?x" gives "photo.png" and ".../photo.webp" gives
     * "photo.webp" plus the millis plus ".jpg"; an empty url gives "".
     */
    public  String resolveUrl(String url){
        if(TextUtils.isEmpty(url))return "";
        if (url.contains("?")) {
            url = StringUtils.substringBefore(url, "?");
        }
        String name = "";
        try {
            name = url.substring(url.lastIndexOf("/") + 1);
        }catch (Exception e){
            return url;
        }
        try {
            if(name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith("jpeg")){
                return name;
            }
        }catch (Exception e){
        }
        return  name + System.currentTimeMillis() + ".jpg";
    }
    @OnClick(R.id.save)
    public void onSavePic(){
        try {
            PermissionChecker permissionChecker = new PermissionChecker(this);
            boolean isStoragePermissionOK = permissionChecker.isStoragePermissionOK();
            if(!isStoragePermissionOK)return;
            String urlFixed = getWaterMarkPicUrl(pics[mViewPager.getCurrentItem()]);
            if (TextUtils.isEmpty(urlFixed)) {
                showToast("正在加载中...");
                return;
            }
            final File file = FileUtil.getPictureFile(urlFixed);
            Net.url(urlFixed).download(file.getAbsolutePath(), new Task<File>() {
                @Override
                public void onResult(File result) {
                    try {
                        RecognitionUtil.scanSystemFile(getActivity(),file);
                        showToast("保存成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.head_box)
    public void headBoxClick() {
        // Opens the author's profile; it does nothing in plain gallery mode.
        if(pagerItem != null){
            UrlSchemeProxy.userHome(getActivity()).userId(pagerItem.getData().getUserId()).go();
        }
    }

    @OnClick(R.id.navi_action)
    public void naviActionClick() {
        if (pagerItem == null) return;
        // The blacklist entry is offered only to logged-in users who are not the author; in every
        // other case null is passed in its place.
        boolean isSelf = Ioc.get(UserPreference.class).userId == pagerItem.getData().getUserId();
        boolean showBlackAction = UserApi.checkLogin() && (!isSelf);
        Collect collect = new Collect();
        collect.setPic(pagerItem.getShareInfo().getPic());
        collect.setUserId(pagerItem.getData().getUserId() + "");
        collect.setTitle(pagerItem.getShareInfo().getTitle());
        // The collect entry is keyed "show_" plus the item id and links back to the item through
        // the app scheme.
        collect.setKey("show_" + pagerItem.getData().getId());
        collect.setLink(UrlScheme.appcode + "://" +"showView?id=" + pagerItem.getData().getId());
        ShareConfig config = ShareConfig.newBuilder(getActivity())
                .setShare(share)
                .setType(1)
                .setTypeValue(pagerItem.getData().getId())
                .setBlackId(pagerItem.getData().getUserId() + "")
                .appendPlatItems(ShareConfig.plats)
                .appendOtherItem(MAG_SHARE.REPORT)
                .appendOtherItem(showBlackAction ? MAG_SHARE.BLACKLIST : null)
                .appendOtherItem(MAG_SHARE.SAVE_PIC)
                .build();
        ShareDynamicPopWindow pop = new ShareDynamicPopWindow(getActivity(), config);
        pop.show(getActivity());
        pop.setOnSavePicListener(new ShareDynamicPopWindow.OnSavePicListener() {
            @Override
            public void onSavePicListener() {
                onSavePic();
            }
        });
        pop.setCollect(collect);
        pop.setCallBack(new ShareDynamicPopWindow.CallBack() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onReport() {
                ReportComp reportComp = new ReportComp(getActivity(), pagerItem.getData().getUserId() + "");
                reportComp.reportWshare(pagerItem.getData().getId());
            }
        });
        pop.setDeleteCallBack(new ShareDynamicPopWindow.DeleteCallBack() {
            @Override
            public void onDelete() {
                // Deleting needs confirmation: only the positive button sends the request, and a
                // successful result closes the viewer.
                Ioc.get(IDialog.class).showDialog(PhotoPagerActivity.this, "提示", "确定删除？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Net net = Net.url("http://app.forum.example/mag/circle/v1/Show/showDel");
                            net.param("id", pagerItem.getData().getId());
                            net.get(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        showToast("删除成功");
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });
    }

    @OnClick(R.id.share_box)
    public void shareBox() {
        if(pagerItem == null) return;
        // Unlike the menu button, this share sheet lists only the platform items, without report,
        // blacklist or save.
        ShareConfig config = ShareConfig.newBuilder(getActivity())
                .setShare(share)
                .setType(1)
                .setTypeValue(pagerItem.getData().getId())
                .setBlackId(pagerItem.getData().getUserId() + "")
                .appendPlatItems(ShareConfig.plats)
                .build();
        new ShareDynamicPopWindow(getActivity(), config).show(getActivity());
    }

    @OnClick(R.id.shrink)
    public void shrinkClick(){
        // Collapsing flips the icon and hides the menu box and the title bar together;
        // onPageSelected then keeps the title hidden.
        isShow = !isShow;
        shrinkV.setImageDrawable(isShow ? getResources().getDrawable(R.drawable.upward_icon) : getResources().getDrawable(R.drawable.down_icon));
        menuBoxV.setVisibility(isShow ? View.GONE : View.VISIBLE);
        titleBoxV.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.comment_box)
    public void commentBoxClick(){
        // Opens the item's detail view through the app scheme, where its comments live.
        if(pagerItem != null){
            String appcode = UrlScheme.appcode + "://";
            UrlScheme.toUrl(getActivity(),appcode + "showView?id="+ pagerItem.getData().getId());
        }
    }

    /**
     * Binding a click handler makes both bottom bars clickable, so taps on them are consumed by
     * the bars and don't reach the views beneath.
     */
    @OnClick({R.id.bottom_box,R.id.bottom_layout})
    public void bottomBoxClikc(){
    }

    @OnClick(R.id.thumbs_up_box)
    public void thumbsUpBoxClick(){
        // Only items of type "1" can be liked; the endpoint that adds or cancels the like is
        // chosen from the current state.
        if(pagerItem == null || !"1".equals(pagerItem.getData().getType()))return;
        Net net = Net.url(pagerItem.getData().isApplaud() ? "http://app.forum.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.forum.example/mag/circle/v1/show/contentAddApplaud");
        net.param("content_id", pagerItem.getData().getId());
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // On success the count and icon come from the state before the toggle, and
                    // then the flag is flipped and the count saved. For example, a liked item with
                    // 3 likes shows 2 with the unliked icon and ends with the flag false; a count
                    // of 0 makes the number INVISIBLE.
                    int num = pagerItem.getData().getApplaudCount();
                    if(pagerItem.getData().isApplaud()){
                        num = num - 1;
                    }else{
                        num = num + 1;
                    }
                    thumbsUpNum.setText(num +"");
                    thumbsUpNum.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                    thumbsUpIcon.setImageDrawable(!pagerItem.getData().isApplaud() ? getResources().getDrawable(R.drawable.photo_action_like_f) :getResources().getDrawable(R.drawable.photo_action_like_n));
                    pagerItem.getData().setApplaud(!pagerItem.getData().isApplaud());
                    pagerItem.getData().setApplaudCount(num);
                }
            }
        });
    }
}
