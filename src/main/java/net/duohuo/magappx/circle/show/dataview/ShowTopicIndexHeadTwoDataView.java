/*
 * Binds a TopicInfo into the header of a topic page: a cover image that may be blurred, the title
 * and counts, the initiator, up to four participant avatars, optional rules HTML, a countdown, and
 * sponsor and winner lists. The constructor runs once and sizes the header boxes from the display
 * width, sets their shapes and gives both lists their layout managers. bindView then fills every
 * view for each item, picking a layout by whether the topic is a new activity topic and by the
 * cover's width-to-height ratio. Host code can register an OnCountdownEndListener to learn when
 * the countdown finishes, and calls setBgVague or setBgUnVague to show or hide the blur overlay
 * and shadow over headBgV.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.TopicInfo;
import net.duohuo.magappx.circle.show.model.TopicUser;
import net.duohuo.magappx.circle.show.view.BlurringView;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.common.util.ShapeUtil;

public class ShowTopicIndexHeadTwoDataView extends DataView<TopicInfo> {
    @BindView(R.id.headbg)
    FrescoImageView headBgV;
    @BindView(R.id.old_headbg)
    FrescoImageView oldheadbgV;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.shadow)
    View shadowV;
    @BindView(R.id.topic_name)
    TextView topicTitleV;
    @BindView(R.id.countdownview_title)
    TextView countdownviewTitleV;
    @BindView(R.id.participantCount)
    TextView participantCountV;
    @BindView(R.id.watchCount)
    TextView watchCountV;
    @BindView(R.id.degree_of_heat)
    TextView degreeOfHeatV;
    @BindView(R.id.initiator)
    FrescoImageView initiatorV;
    @BindView(R.id.topic_userName)
    TextView topicUserNameV;
    @BindView(R.id.more_img)
    ImageView moreMmgV;
    @BindViews({R.id.participant_one, R.id.participant_second, R.id.participant_third, R.id.participant_fourth})
    FrescoImageView[] participantVs;
    @BindView(com.umeng.R.id.webView)
    MagBizWebView webView;
    @BindView(R.id.popularity_list)
    TextView popularityListV;
    @BindView(R.id.countdownview_text)
    CountdownView countdownviewTextV;
    @BindView(R.id.countdown_box)
    View countdownBoxV;
    @BindView(R.id.headbg_box)
    ViewGroup headbgBoxV;
    @BindView(R.id.sponsor_recyclerView)
    RecyclerView sponsorRecyclerViewV;
    @BindView(R.id.win_text)
    TextView winTextV;
    @BindView(R.id.business_text)
    TextView businessTextV;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.animateList)
    View animateListV;
    @BindView(R.id.detail_box)
   View detailBoxV;

    /**
     * Sponsor list adapter; a new one is built on each bindView when sponsors are shown.
     */
    private RecyclerCommonAdapter adapter;
    /**
     * Winner list adapter for the four-column grid, rebuilt on each bindView when winners are
     * shown.
     */
    private RecyclerCommonAdapter recyclerCommonAdapter;

    /**
     * Null until the host sets it; the countdown end callback checks for null before calling it.
     */
    OnCountdownEndListener onCountdownEndListener;


    /**
     * Width-to-height threshold for old-style topics: covers whose ratio is at or below it show
     * one plain header, wider ones get a blurred background plus a sharp banner.
     */
    double x = 1.4248;

    public ShowTopicIndexHeadTwoDataView(Context context, View itemView) {
        super(context, itemView);

        initWebView();

        ViewGroup.LayoutParams layoutParams = headbgBoxV.getLayoutParams();
        // Header height follows the screen width at 263/375; on a 1080px-wide display this gives
        // 1080*263/375 = 757px.
        layoutParams.height = IUtil.getDisplayWidth()*263/375;
        headbgBoxV.setLayoutParams(layoutParams);

        ShapeUtil.shapeRect(animateListV, IUtil.dip2px(context,3), "#4dffffff");

        ShapeUtil.shapeRect(countdownBoxV, IUtil.dip2px(context,8), "#F4F9FF");


        // Eight radii, the first four 15dp and the rest zero; in Android's x/y-pair corner order
        // this rounds only the top two corners of the detail box.
        float er[] = new float[]{IUtil.dip2px(context,15), IUtil.dip2px(context,15),IUtil.dip2px(context,15), IUtil.dip2px(context,15), 0f, 0f, 0f, 0f};
        ShapeUtil.setShapeColor(detailBoxV,"#FFFFFF", er);

        // Winners are laid out four to a row, matching the quarter-width cell computed in the
        // winner adapter.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context,4);
        mRecyclerview.setLayoutManager(mLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sponsorRecyclerViewV.setLayoutManager(linearLayoutManager);

        RelativeLayout.LayoutParams oldheadbgVLayoutParams = (RelativeLayout.LayoutParams) oldheadbgV.getLayoutParams();
        // Banner height is 163/375 of the screen width, e.g. 469px on a 1080px-wide display.
        oldheadbgVLayoutParams.height = IUtil.getDisplayWidth() *163 /375;
        if (Build.VERSION.SDK_INT >= 19) {
            // 兼容沉浸式
            oldheadbgVLayoutParams.topMargin = IUtil.getStatusHeight() + IUtil.dip2px(getContext(),48);
        }
        oldheadbgV.setLayoutParams(oldheadbgVLayoutParams);

    }



    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
    }


    @Override
    public void bindView(TopicInfo data) {
        // A null item leaves every view as it was from any earlier bind.
        if (data == null){
            return;
        }
        // New activity topics hide both the banner and the blur overlay; the blur source is still
        // pointed at headBgV so setBgVague can show it later.
        if ("1".equals(data.getIs_new_activity_topic())) {
            blurringView.setBlurredView(headBgV);
            blurringView.setVisibility(View.GONE);
            oldheadbgV.setVisibility(View.GONE);
        }else {
            // Example: a 750x600 cover has ratio 1.25, at or below x, so only headBgV shows; a
            // 1500x600 cover has ratio 2.5, so the else branch runs.
            if ( data.getCoverPicHeight() > 0 && data.getCoverPicWidth() > 0 && (data.getCoverPicWidth() / data.getCoverPicHeight()) <= x){
                oldheadbgV.setVisibility(View.GONE);
                blurringView.setVisibility(View.GONE);
                blurringView.setBlurredView(headBgV);
            }else {
                // The blur post-processor is attached before headBgV.loadView runs further down,
                // so the wide cover appears blurred behind the sharp copy loaded into oldheadbgV.
                headBgV.setPostProcessor(new IterativeBoxBlurPostProcessor(10,10));
                oldheadbgV.loadView(data.getCoverPicTburl(), R.color.image_def);
            }
            popularityListV.setText("活跃榜");
        }

        headBgV.loadView(data.getCoverPicTburl(), R.color.image_def);
        // The countdown box appears only for new activity topics whose call-time block exists and
        // has status "1"; every other case hides it.
        if ("1".equals(data.getIs_new_activity_topic()) && data.getCallTime() != null && "1".equals(data.getCallTime().getStatus())){
            countdownBoxV.setVisibility(View.VISIBLE);
            countdownviewTitleV.setText(data.getCallTime().getDesc());
            if (data.getCallTime().getTime() <= 0){
                countdownviewTextV.setVisibility(View.GONE);
            }else {
                countdownviewTextV.setVisibility(View.VISIBLE);
                // getTime is treated as seconds and scaled to milliseconds, so the countdown
                // starts from the time left; a target 60 seconds ahead starts it at about 60000.
                countdownviewTextV.start(data.getCallTime().getTime()*1000 - System.currentTimeMillis());
                countdownviewTextV.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView countdownView) {
                        if (onCountdownEndListener != null){
                            onCountdownEndListener.end();
                        }
                    }
                });
                // Restarting on attach recomputes the remaining time from the clock, so a view
                // scrolled away and back shows the true time left; detaching stops the ticking.
                countdownviewTextV.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        countdownviewTextV.start(data.getCallTime().getTime()*1000 - System.currentTimeMillis());
                    }
                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        countdownviewTextV.stop();
                    }
                });

            }
        }else {
            countdownBoxV.setVisibility(View.GONE);
        }
        topicTitleV.setText(data.getName());
        watchCountV.setText(data.getWatchCount());
        participantCountV.setText(data.getParticipationCount());
        degreeOfHeatV.setText(data.getDynamicCount());
        if (data.getInitiatorUser()!= null){
            initiatorV.loadCircleView(data.getInitiatorUser().getHead(), R.color.image_def, true);
            topicUserNameV.setText(data.getInitiatorUser().getName());
        }
        if (!TextUtils.isEmpty(data.getActivityRules())){
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("http://site.example/",data.getActivityRules(), "text/html", "utf-8",null);
        }
        List<TopicInfo.UserListBean> userList=data.getUserList();
        if (userList!=null){
            // At most four avatars are used; with six users num is 4 and the more icon shows, with
            // two users only the first two avatars are filled and the icon is hidden.
            int num=userList.size()>4?4:userList.size();
            if (num<4){
                moreMmgV.setVisibility(View.GONE);
            }else{
                moreMmgV.setVisibility(View.VISIBLE);
            }
            for (int i=0;i<num;i++){
                // The fourth avatar is blurred, set before its load below.
                if (i==3){
                    participantVs[3].setPostProcessor(new IterativeBoxBlurPostProcessor(10,10));
                }
                // Only the first num avatar views are loaded and made visible here.
                participantVs[i].loadCircleView(userList.get(i).getHead(),R.color.image_def,true);
                participantVs[i].setVisibility(View.VISIBLE);
            }
        }

        // sponsor_merchant carries an is_show flag and an info string that holds the sponsor list
        // as JSON.
        boolean isShowBusiness = SafeJsonUtil.getBoolean(data.getSponsor_merchant(), "is_show");
        businessTextV.setVisibility(isShowBusiness ? View.VISIBLE : View.GONE);
        if (isShowBusiness){
            String info=SafeJsonUtil.getString(data.getSponsor_merchant(),"info");
            final List<TopicUser> sponsorMerchants = SafeJsonUtil.parseList(info,TopicUser.class);
            adapter = new RecyclerCommonAdapter<TopicUser>(context, R.layout.topic_sponsor_list_item, sponsorMerchants) {
                @Override
                protected void convert(RecyclerViewHolder holder, TopicUser topicUser, int position) {
                    // Any exception while filling a row is caught and ignored, which can leave
                    // that row partly filled.
                    try {
                        holder.setText(R.id.business_name,topicUser.getName());
                        holder.setText(R.id.business_des,topicUser.getRemark());
                        holder.loadView(R.id.head,topicUser.getUser_head(),R.color.image_def,true);
                        holder.loadView(R.id.head_tag,topicUser.getGroup_ico_src(),R.color.image_def,true);
                        // The badge view is hidden when the user has no group icon URL.
                        holder.getView(R.id.head_tag).setVisibility(TextUtils.isEmpty(topicUser.getGroup_ico_src()) ? View.GONE : View.VISIBLE);
                    }catch (Exception e){
                    }
                }
            };
            sponsorRecyclerViewV.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The click position indexes the same list the adapter was built from, opening
                    // that sponsor's link through UrlScheme.
                    UrlScheme.toUrl(context, sponsorMerchants.get(position).getLink());
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // win_user uses the same is_show and info layout as the sponsor block.
        boolean isWinShow = SafeJsonUtil.getBoolean(data.getWin_user(), "is_show");
        winTextV.setVisibility(isWinShow ? View.VISIBLE : View.GONE);
        if (isWinShow){
            String info=SafeJsonUtil.getString(data.getWin_user(),"info");
            final List<TopicUser> winUser = SafeJsonUtil.parseList(info,TopicUser.class);
            recyclerCommonAdapter = new RecyclerCommonAdapter<TopicUser>(context, R.layout.awards_list_item, winUser) {
                @Override
                protected void convert(RecyclerViewHolder holder, TopicUser topicUser, int position) {
                    try {
                        ViewGroup winBoxView = (ViewGroup) holder.getView(R.id.win_box);
                        // Each cell is a quarter of the screen width less 32dp, with height at
                        // 98/85 of it; on a 1080px screen at 3x density, (1080-96)/4 = 246 wide
                        // and 246*98/85 = 283 high.
                        int itemViewWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 32))/4;
                        ViewGroup.LayoutParams viewLayoutParams = winBoxView.getLayoutParams();
                        viewLayoutParams.width=itemViewWidth;
                        viewLayoutParams.height=itemViewWidth*98/85;
                        winBoxView.setLayoutParams(viewLayoutParams);

                        holder.setText(R.id.awards_name,topicUser.getName());
                        holder.setText(R.id.awards_des,topicUser.getRemark());
                        holder.loadView(R.id.heard_pic,topicUser.getUser_head(),R.color.image_def,true);
                    }catch (Exception e){
                    }
                }
            };
            mRecyclerview.setAdapter(recyclerCommonAdapter);
            recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the link of the winner at the clicked position.
                    UrlScheme.toUrl(context, winUser.get(position).getLink());
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        TextUtils.isEmpty(data.getActivityRules());

    }
    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size; the view must already be
     * laid out, as Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap createBitmapFromView(View view) {
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @OnClick(R.id.animateList)
    public void activeListClick(){
        if (getData() == null){
            return;
        }
        if ("1".equals(getData().getIs_new_activity_topic())) {
            UrlScheme.toUrl(getContext(),getData().getLink());
        }else {
            UrlSchemeProxy.animateList(context).topicId(getData().getId()).go();
        }
    }


    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    public interface OnCountdownEndListener{
        void end();
    }

    /**
     * Points the blur overlay at headBgV again each time so it blurs the cover currently loaded,
     * then shows the overlay and shadow together.
     */
    public void setBgVague(){
        blurringView.setVisibility(View.VISIBLE);
        blurringView.setBlurredView(headBgV);
        shadowV.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the overlay and shadow but keeps the blur source, so a later setBgVague can show them
     * again.
     */
    public void setBgUnVague(){
        blurringView.setVisibility(View.GONE);
        shadowV.setVisibility(View.GONE);
    }
}
