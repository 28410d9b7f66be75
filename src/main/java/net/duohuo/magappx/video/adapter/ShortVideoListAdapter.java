/*
 * Feeds a full-screen short-video feed from the paged video list endpoint, one post per page,
 * using the same layout and the same drawing, applaud and gift code as AliyunRecyclerViewAdapter.
 * Loading and paging come from DataPageRecycleAdapter, which calls bindValue with each VideoItem;
 * the holder keeps that post so its click handlers act on it. Share and topic assist are hidden,
 * the close button ends the activity, and the text opens the post just as the comment count does.
 */
package net.duohuo.magappx.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.video.model.VideoItem;

/**
 * The pages of a short-video feed (ShortVideoListFragment), loaded from the video posts that follow
 * the one the feed starts at: one post per full-screen page with its author, text, applauds,
 * comments and gifts. The feed puts the player into the page shown.
 */
public class ShortVideoListAdapter extends DataPageRecycleAdapter {

    /**
     * Sent as the "step" parameter with every request.
     */
    public static final int STEP = 10;

    public ShortVideoListAdapter(Context context) {
        // Loaded pages are parsed into VideoItem, which bindValue receives.
        super(context, API.Show.showListVideo, VideoItem.class);
        param("step", STEP);
    }

    @Override
    public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ma_list_player_item, parent, false));
    }

    public class ViewHolder extends MagViewHolder<VideoItem> {
        @BindView(R.id.blank_for_statue)
        View blankForStatusV;

        VideoItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The share button and topic assist button are hidden, since this feed has no handlers
            // for them.
            view.findViewById(R.id.share).setVisibility(View.GONE);
            view.findViewById(R.id.iv_topic_assist).setVisibility(View.GONE);
            // Close finishes the hosting activity, so context must be an Activity.
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
            // One listener serves both the comment count and the text, and opens the post's page
            // by its id.
            View.OnClickListener openPost = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.showView(context).id(SafeJsonUtil.getString(item.show, "id")).go();
                }
            };
            view.findViewById(R.id.comment_count).setOnClickListener(openPost);
            view.findViewById(R.id.content).setOnClickListener(openPost);
            view.findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.userHome(context).userId(SafeJsonUtil.getString(item.show, "user.id")).go();
                }
            });
        }

        @Override
        public void bindValue(VideoItem data, int position) {
            // Kept for the click handlers, which read it when tapped.
            item = data;
            AliyunRecyclerViewAdapter.bindShow(itemView, data.show);
        }

        @OnClick({R.id.gift_user_num, R.id.ll_gift_box, R.id.iv_gift_icon})
        public void giftBoxClick() {
            AliyunRecyclerViewAdapter.gift((Activity) context, item.show);
        }

        @OnClick({R.id.iv_praise, R.id.tv_praise_count})
        public void praiseClick(View view) {
            // With no callback, the page redraw after a successful applaud is the only effect.
            AliyunRecyclerViewAdapter.praise((Activity) context, item.show, itemView, null);
        }
    }
}
