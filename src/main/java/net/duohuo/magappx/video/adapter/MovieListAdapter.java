/*
 * Runs a paged list of video rows that all share one Aliyun player workflow, with at most one row
 * at a time held in mCurViewHolder as the row being played. The row's click handlers stop the
 * previously current row, make their own row current, and then either play inline through
 * startCurVideoView or open VideoDetailActivity for iframe and mp3 items. The start and restart
 * paths hide the shared music FloatingView and pause the voice course binder if it is playing. The
 * stop and detach paths make that floating view visible again. Praise taps change the bound bean
 * and the row's views locally, then post an add or cancel applaud request.
 */
package net.duohuo.magappx.video.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.util.NetWorkType;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.specialcolumn.VoiceCourseDetailActivity;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
import net.duohuo.magappx.video.VideoDetailActivity;
import net.duohuo.magappx.video.model.VideoListBean;
import net.duohuo.magappx.video.util.VideoPlayNumCount;

public class MovieListAdapter extends DataPageRecycleAdapter {

    /**
     * This is the row chosen for playback, and only the cover and play-button click handlers
     * assign it. Every play, pause and stop method here does nothing while it is null.
     */
    private ViewHolder mCurViewHolder;
    /**
     * Kept for the NetWorkType checks in restartCurVideoView and playAgainClick.
     */
    private Context mContext;
    public MovieListAdapter(Context context, String url, Class clazz) {
        super(context, url, clazz);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movie_video, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Any row that scrolls out of the window, current or not, is paused and put back to its idle
     * look: cover, play button and info shown, loading and play-again hidden. This keeps
     * off-screen rows from playing on. The instanceof check skips holders of any other type.
     */
    @Override
    public void onViewDetachedFromWindow(MagViewHolder holder) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.videoView.pause();
            viewHolder.videoView.hideTipView();
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.stopPlayImage.setVisibility(View.VISIBLE);
            viewHolder.videoInfoV.setVisibility(View.VISIBLE);
            viewHolder.playAgainV.setVisibility(View.GONE);
            //视频移出窗口时，重新显示音乐的floatingView
            if(FloatingView.get() != null && FloatingView.get().getView() != null){
                FloatingView.get().getView().setVisibility(View.VISIBLE);
            }

        }
    }

    @SuppressLint("NewApi")
    public void startCurVideoView(){//点击开始播放的时候执行

        if(mCurViewHolder!=null){
            // The play count is reported for videoId on every start, including each replay from
            // the play-again button.
            VideoPlayNumCount.videoPlayNumCount(mCurViewHolder.videoId);//调用视频播放量接口
            if(mCurViewHolder.videoPath!=null&&(mCurViewHolder.videoPath.endsWith(".m3u8")||mCurViewHolder.videoPath.endsWith(".mp4") || mCurViewHolder.videoPath.endsWith(".flv")||mCurViewHolder.videoPath.indexOf(".m3u8")!=-1)){
            }
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
            mCurViewHolder.videoInfoV.setVisibility(View.GONE);
            mCurViewHolder.playAgainV.setVisibility(View.GONE);

            // Keeps the screen awake while this player view is showing.
            mCurViewHolder.videoView.setKeepScreenOn(true);

            mCurViewHolder.videoView.setTheme(Theme.Red);

            mCurViewHolder.videoView.setFullBarCanShow(false);
            mCurViewHolder.videoView.setisOpenFullS(false);
            mCurViewHolder.videoView.setCoverUri(mCurViewHolder.coverPath);

            // urlSource is one field shared by all rows, so each start overwrites its cover and
            // URI and hands the same object to the current row's player.
            urlSource.setCoverPath(mCurViewHolder.coverPath);
            urlSource.setUri(mCurViewHolder.videoPath);
            mCurViewHolder.videoView.setLocalSource(urlSource);
            // The listener reads mCurViewHolder when preparation finishes, not when it is set. So
            // it resumes and starts whichever row is current at that moment.
            mCurViewHolder.videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    mCurViewHolder.videoView.onResume();
                    mCurViewHolder.videoView.start();
                }
            });

            //点击开始播放时，隐藏掉音乐播放控件
            if(FloatingView.get() != null && FloatingView.get().getView() != null){
                FloatingView.get().getView().setVisibility(View.GONE);

                //如果此时音乐正在播放则暂停播放
                if(VoiceCourseDetailActivity.mBinder!= null && VoiceCourseDetailActivity.mBinder.isplaying()){
                    VoiceCourseDetailActivity.mBinder.pauseMusic();
                }
            }
        }
    }

    UrlSource urlSource = new UrlSource();
    /**
     * Calls the long overload with -1.
     */
    public void restartCurVideoView(){
        restartCurVideoView(-1);
    }
    @SuppressLint("NewApi")
    public void restartCurVideoView(long position){
        // This check runs before the null check, so a -1 network type leaves every overlay
        // unchanged.
        if(NetWorkType.getNetWorkType(mContext) == -1){
            return;
        }
        if(mCurViewHolder!=null){

            mCurViewHolder.videoView.hideTipView();
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
            mCurViewHolder.playAgainV.setVisibility(View.GONE);
            mCurViewHolder.videoInfoV.setVisibility(View.GONE);
            // Unlike startCurVideoView, this does not set a new source or count a play. It calls
            // start on whatever the player already holds.
            mCurViewHolder.videoView.start();


            //恢复播放时，隐藏掉音乐播放控件
            if(FloatingView.get() != null && FloatingView.get().getView() != null){
                FloatingView.get().getView().setVisibility(View.GONE);
                //如果此时音乐正在播放则暂停播放
                if(VoiceCourseDetailActivity.mBinder!= null && VoiceCourseDetailActivity.mBinder.isplaying()){
                    VoiceCourseDetailActivity.mBinder.pauseMusic();
                }
            }
        }
    }

    /**
     * Returns false when no row has been made current yet.
     */
    public boolean isCurVideoPlaying(){
        return mCurViewHolder!=null&&mCurViewHolder.videoView.isPlaying();
    }

    /**
     * Only pauses and hides the spinner. The cover and play button stay hidden, unlike in
     * stopCurVideoView.
     */
    public void pauseCurVideoView(){
        if(mCurViewHolder!=null){
            mCurViewHolder.videoView.pause();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the current row's player view back to zero rotation.
     */
    private void resetConfig() {
        if(mCurViewHolder!=null){
            mCurViewHolder.videoView.setRotation(0);
        }
    }

    /**
     * The click handlers call this before changing mCurViewHolder, so the row that was playing
     * goes back to its cover look. It pauses only if the player reports playing, and it shows the
     * music floating view again.
     */
    public void stopCurVideoView(){
        if(mCurViewHolder!=null){
            if(mCurViewHolder.videoView.isPlaying()){
                mCurViewHolder.videoView.pause();
            }
            mCurViewHolder.videoView.hideTipView();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.stopPlayImage.setVisibility(View.VISIBLE);
            mCurViewHolder.videoInfoV.setVisibility(View.VISIBLE);
            mCurViewHolder.playAgainV.setVisibility(View.GONE);

            if(FloatingView.get() != null && FloatingView.get().getView() != null){
                FloatingView.get().getView().setVisibility(View.VISIBLE);
            }

        }
    }



    public interface OnFullScreenListener{
    }


    /**
     * Holds the views of one list item plus the fields copied from its bean in bindValue. The
     * click handlers and the adapter's play methods read those fields later.
     */
    class ViewHolder extends MagViewHolder<VideoListBean> {
        ViewGroup layoutV;
        FrescoImageView coverImage;
        ImageButton stopPlayImage;
        View playAgainV;
        AliyunVodPlayerView videoView;
        TextView title;
        TextView durationV;
        TextView playNumV;
        View loadingView;
        View videoInfoV;
        TextView praiseNumV;
        ImageView applaudsIconV;
        TextView commentNumV;
        View detailV;
        View shareV;
        /**
         * This is the adapter position from the last bind, and praiseClick uses it to index
         * vaules.
         */
        int position;
        String videoPath;
        String coverPath;
        String videoId;
        Share share;
        String titles;
        String link;
        String desc;
        int duration;
        boolean isIFrame;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife wires the @OnClick methods below. The views themselves are still looked
            // up by hand.
            ButterKnife.bind(this, itemView);
            layoutV = (ViewGroup) itemView.findViewById(R.id.layout);
            ViewGroup.LayoutParams layoutParams = layoutV.getLayoutParams();
            layoutParams.width = IUtil.getDisplayWidth();
            // Gives a 16:9 box at full display width using integer division. For example, a width
            // of 1080 gives 1080*9/16 = 607.
            layoutParams.height = layoutParams.width * 9 / 16;
            layoutV.setLayoutParams(layoutParams);
            coverImage = (FrescoImageView) itemView.findViewById(R.id.cover_image);
            stopPlayImage = (ImageButton) itemView.findViewById(R.id.cover_stop_play);
            videoView = (AliyunVodPlayerView) itemView.findViewById(R.id.video_texture_view);
            title = (TextView) itemView.findViewById(R.id.title);
            playNumV = (TextView) itemView.findViewById(R.id.play_num);
            loadingView = itemView.findViewById(R.id.loading_view);
            videoInfoV = itemView.findViewById(R.id.video_info);
            praiseNumV = (TextView) itemView.findViewById(R.id.praise_num);
            commentNumV = (TextView) itemView.findViewById(R.id.comment_num);
            detailV = itemView.findViewById(R.id.toDetail);
            durationV = (TextView) itemView.findViewById(R.id.duration);
            shareV = itemView.findViewById(R.id.share_icon);
            applaudsIconV = (ImageView) itemView.findViewById(R.id.applauds_icon);
            playAgainV =  itemView.findViewById(R.id.play_again);

            ViewGroup.LayoutParams layoutParams1 = coverImage.getLayoutParams();
            layoutParams1.width = IUtil.getDisplayWidth();
            layoutParams1.height = layoutParams1.width*9/16;
            coverImage.setLayoutParams(layoutParams1);
            // The same size is passed to the image view so the cover loads at the box size.
            coverImage.setWidthAndHeight(layoutParams1.width, layoutParams1.height);

            //播放完成事件
            videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    playAgainV.setVisibility(View.VISIBLE);
                }
            });

            //提示视图的点击事件
            videoView.setOnTipClickListener(new TipsView.OnTipClickListener() {

                @Override
                public void onRefreshSts() {
                }

                @Override
                public void onReplay() {
                }

                @Override
                public void onContinuePlay() {
                }

                @Override
                public void onStopPlay() {
                }

                @Override
                public void onWait() {
                }

                // This reads the current row's fields, not this row's. The click handlers have
                // already turned a null or empty path into an empty string, so the endsWith checks
                // do not throw for a row made current that way. This row's cover and play button
                // are then hidden.
                @Override
                public void onRetryPlay(int code) {
                    if(!mCurViewHolder.isIFrame&&!mCurViewHolder.videoPath.endsWith(".mp3")&&!mCurViewHolder.videoPath.endsWith(".MP3")) {
                        startCurVideoView();
                    }else{
                        detailClick();
                    }
                    stopPlayImage.setVisibility(View.GONE);
                    coverImage.setVisibility(View.GONE);
                }

                @Override
                public void onExit() {
                }
            });

            // Tapping the cover does not start inline playback for an ordinary video; it only
            // records a browse entry. Iframe and mp3 items still open the detail screen.
            coverImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    stopCurVideoView();
                    mCurViewHolder = ViewHolder.this;
                    // An empty string stands in for a null path so that the endsWith calls below
                    // cannot throw.
                    if(TextUtils.isEmpty(mCurViewHolder.videoPath)){
                        mCurViewHolder.videoPath = "";
                    }
                    // Only the exact suffixes .mp3 and .MP3 count. A path ending in .Mp3 is
                    // treated as a video and played inline.
                    if(mCurViewHolder.isIFrame||mCurViewHolder.videoPath.endsWith(".mp3")||mCurViewHolder.videoPath.endsWith(".MP3")) {
                        detailClick();
                    }else{
                        BrowseRecords.videoBrowseRecords( mCurViewHolder.coverPath, mCurViewHolder.titles, mCurViewHolder.desc, mCurViewHolder.link, mCurViewHolder.duration);
                    }
                }

            });

            stopPlayImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    stopCurVideoView();
                    mCurViewHolder = ViewHolder.this;
                    if(TextUtils.isEmpty(mCurViewHolder.videoPath)){
                        mCurViewHolder.videoPath = "";
                    }
                    if(mCurViewHolder.isIFrame||mCurViewHolder.videoPath.endsWith(".mp3")||mCurViewHolder.videoPath.endsWith(".MP3")) {
                        detailClick();
                    }else{
                        startCurVideoView();
                    }
                    // The cover and play button are hidden even when the detail screen was opened
                    // instead of playing.
                    stopPlayImage.setVisibility(View.GONE);

                    coverImage.setVisibility(View.GONE);
                }

            });
            shareV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item view's context is cast to Activity, so the list must be hosted in
                    // an Activity or this throws ClassCastException.
                    ShareConfig config = ShareConfig.newBuilder((Activity) itemView.getContext())
                            .setShare(share).appendPlatItems(ShareConfig.plats).build();
                    ShareDynamicPopWindow sharePopWndow = new ShareDynamicPopWindow((Activity) itemView.getContext(), config);
                    sharePopWndow.show((Activity) itemView.getContext());
                }
            });
        }

        /**
         * Runs only after UserApi.afterLogin calls back, and it toggles the praise state of the
         * bean at position. For example, a bean that is not praised with 5 praises becomes praised
         * with 6, shows "6", and posts contentAddApplaud. A praised bean with 1 praise becomes -1
         * with 0, shows "赞", and posts contentCancelApplaud.
         */
        @OnClick({R.id.applauds_icon, R.id.praise_num})
        public void praiseClick() {
            UserApi.afterLogin((Activity) itemView.getContext(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    VideoListBean videoListBean = (VideoListBean) vaules.get(position);
                    boolean isChecked = videoListBean.getIs_praise();
                    int num = videoListBean.getPraise_num();

                    // The bean stores praise as a string flag: "1" means praised and "-1" means
                    // not praised.
                    videoListBean.setIs_praise(isChecked ? "-1" : "1");
                    if(isChecked){
                        num--;
                    }else{
                        num ++;
                    }
                    videoListBean.setPraise_num(num);

                    praiseNumV.setText(videoListBean.getPraise_num() == 0 ? "赞":"" + videoListBean.getPraise_num());

                    // isChecked is the state before the tap, so the icon shown is the one for the
                    // new state. This matches bindValue, where a praised item shows
                    // icon_detail_praise_f.
                    applaudsIconV.setImageResource(isChecked ? R.drawable.icon_detail_praise_h:R.drawable.icon_detail_praise_f);

                    Net request = Net.url(isChecked ? API.Video.contentCancelApplaud:API.Video.contentAddApplaud);
                    request.param("content_id", videoId);
                    // The result is not inspected, so the local count and icon stay as set
                    // whatever the server answers.
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                        }
                    });

                }
            });

        }

        /**
         * Copies every field the click handlers need and then fills the views. If any call throws,
         * binding stops silently at that step, and the views after it keep what the recycled row
         * last showed.
         */
        @Override
        public void bindValue(VideoListBean videoListBean, int position) {
            try {
                this.position = position;
                videoPath = videoListBean.getVideo_url();
                isIFrame = videoListBean.getIs_iframe();
                coverPath = videoListBean.getCover_pic_url();
                videoId = videoListBean.getVideo_content_id();
                share = videoListBean.getShareInfo();
                titles = videoListBean.getTitle();
                link = videoListBean.getLink();
                desc = videoListBean.getDesc();
                duration = videoListBean.duration;
                coverImage.loadView(coverPath, R.color.image_def);
                title.setText(videoListBean.getTitle());
                praiseNumV.setText(videoListBean.getPraise_num()==0?"赞":""+videoListBean.getPraise_num());
                // Here the comment count is a string. Exactly "0" shows the label "评论", and any
                // other value is shown as it is.
                commentNumV.setText("0".equals(videoListBean.getComment_num()) ? "评论":videoListBean.getComment_num());
                playNumV.setText(videoListBean.getPlay_num());
                durationV.setText(videoListBean.getDuration());

                applaudsIconV.setImageResource(videoListBean.getIs_praise() ? R.drawable.icon_detail_praise_f:R.drawable.icon_detail_praise_h);
            } catch (Exception e) {
            }
        }



        /**
         * This is bound to the comment views and the detail link, and the click handlers also call
         * it directly for iframe and mp3 items. It passes videoId as the contentId extra.
         */
        @OnClick({R.id.comment_num, R.id.comment_icon, R.id.toDetail})
        public void detailClick() {
            Intent intent = new Intent(itemView.getContext(), VideoDetailActivity.class);
            intent.putExtra("contentId", videoId);
            itemView.getContext().startActivity(intent);
        }

        /**
         * Calls startCurVideoView, so a replay loads the source again and reports one more play.
         */
        @OnClick(R.id.play_again)
        public void playAgainClick() {
            if(NetWorkType.getNetWorkType(mContext) == -1){
                return;
            }
            startCurVideoView();
        }

    }

    /**
     * Always returns false, so this list never asks for background playback.
     */
    public boolean needBackstagePlay() {
        return false;
    }

}
