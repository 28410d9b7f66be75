/*
 * Builds its views in code: a RecyclerView with a vertical LinearLayoutManager and a
 * PagerSnapHelper inside a SwipeRefreshLayout, plus one AliyunVideoView that belongs to no page
 * until the first play. Each time scrolling stops, onPageSettled takes the first fully visible
 * position. If that differs from current, play moves the single player into that page's root_view
 * and gives it a new source. current holds the playing position, or -1 for none, and play,
 * setData, setOnBackground and destroy all share it.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.widget.AliyunVideoView;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.model.VideoItem;

/**
 * The full-screen short-video feed: one video per page, paged vertically; the page that comes to
 * rest plays (looping) in the Aliyun player, which moves from page to page. Play addresses are kept
 * by key (addUrl) and the position-to-key table (setCorrelationTable) says which page plays which;
 * a page without one plays its post's video_url. Pulling down asks the listener to refresh, nearing
 * the last page asks it for more. In the background (setOnBackground) the player pauses.
 */
public class AliyunListPlayerView extends FrameLayout {

    /**
     * Callbacks to the owner: onRefresh on a pull-down, and onLoadMore when the settled page is
     * one of the last two.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final AliyunRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * The single player reused by every page; looping and aspect-fit scaling are set once in the
     * constructor.
     */
    private final AliyunVideoView player;
    /**
     * Play addresses by key, filled through addUrl; the keys come from correlationTable.
     */
    private final Map<String, String> urls = new HashMap<>();
    /**
     * Position to key; never null, because setCorrelationTable swaps null for an empty table.
     */
    private SparseArray<String> correlationTable = new SparseArray<>();
    private OnRefreshDataListener onRefreshDataListener;
    /**
     * The position now in the player, or -1 when nothing has played since construction, setData or
     * destroy.
     */
    private int current = -1;
    /**
     * When true, play sets the source without auto-starting it.
     */
    private boolean onBackground;

    public AliyunListPlayerView(Context context) {
        this(context, null);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Makes each fling come to rest with one page filling the view, so
        // findFirstCompletelyVisibleItemPosition names the page to play.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        mRecyclerViewAdapter = new AliyunRecyclerViewAdapter(context);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a finished scroll counts, so pages passed mid-fling are never loaded into
                // the player.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSettled();
                }
            }
        });
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    onRefreshDataListener.onRefresh();
                }
                // Stops the spinner at once, whether or not the owner's refresh has finished.
                refreshLayout.setRefreshing(false);
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Created here but attached to a page only in play.
        player = new AliyunVideoView(context);
        player.setLoop(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    }

    private void onPageSettled() {
        // Returns RecyclerView.NO_POSITION (-1) when no page is fully visible, and play is then
        // skipped.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position >= 0 && position != current) {
            play(position);
        }
        // With 10 pages, settling on position 8 or 9 asks for more, and it asks again on every
        // settle there. On an empty list, -1 >= -2 also holds, so onLoadMore is called.
        if (position >= mRecyclerViewAdapter.getItemCount() - 2 && onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    private void play(int position) {
        // The holder is null while the page is not laid out; current then stays as it was, so a
        // later settle tries again.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        VideoItem item = mRecyclerViewAdapter.getItem(position);
        if (holder == null || item == null) {
            return;
        }
        // Set before loading, so settling on the same page again does not restart it.
        current = position;
        // A view can have only one parent, so the player leaves the previous page before joining
        // this one.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        ((ViewGroup) holder.itemView.findViewById(R.id.root_view)).addView(player, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page's cover stays up until the first frame renders and then hides; the listener is
        // replaced on each play, so only the newest page's cover reacts.
        final View cover = holder.itemView.findViewById(R.id.cover);
        player.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                cover.setVisibility(View.GONE);
            }
        });
        // A position with a key that has a stored url plays that url; otherwise the post's own
        // video_url plays. For example, position 3 mapped to "a" after addUrl(u, "a") plays u,
        // while an unmapped position plays show.video_url.
        String key = correlationTable.get(position);
        String url = key != null ? urls.get(key) : null;
        UrlSource source = new UrlSource();
        source.setUri(url != null ? url : SafeJsonUtil.getString(item.show, "video_url"));
        // The cover path is read from the post with the path pics.0.url.
        source.setCoverPath(SafeJsonUtil.getString(item.show, "pics.0.url"));
        // In the background the source is set but not started; setOnBackground(false) starts it
        // later.
        player.setAutoPlay(!onBackground);
        player.setLocalSource(source);
    }

    /** Shows these videos from the first one. */
    public void setData(ArrayList<VideoItem> list) {
        // Resets current so the first page counts as new and plays, even if position 0 played
        // before.
        current = -1;
        mRecyclerViewAdapter.setData(list);
        recyclerView.scrollToPosition(0);
        // Posted so the check runs after the new rows are laid out, when the first page's holder
        // can be found.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                onPageSettled();
            }
        });
    }

    /**
     * Appends pages without touching the player; the new pages play once they are scrolled to.
     */
    public void addMoreData(ArrayList<VideoItem> list) {
        mRecyclerViewAdapter.addMoreData(list);
    }

    /** Keeps the play address of a video under key. */
    public void addUrl(String url, String key) {
        // A later url under the same key replaces the earlier one.
        urls.put(key, url);
    }

    /**
     * Returns the live table, so changes to it change which address play picks.
     */
    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    /** Which key (see addUrl) each position plays. */
    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable == null ? new SparseArray<String>() : correlationTable;
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.onRefreshDataListener = listener;
    }

    /** In the background the video pauses; back in front it goes on. */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        if (onBackground) {
            player.pause();
        } else if (current >= 0) {
            // Resumes only when a page has been played; with current at -1 the player has no
            // source.
            player.start();
        }
    }

    public AliyunRecyclerViewAdapter getmRecyclerViewAdapter() {
        return mRecyclerViewAdapter;
    }

    /** Stops the player for good. */
    public void destroy() {
        player.onDestroy();
        // Reset so that setOnBackground(false) no longer calls start on the destroyed player.
        current = -1;
    }
}
