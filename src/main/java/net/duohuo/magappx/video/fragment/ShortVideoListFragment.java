/*
 * Plays a vertical, snapping feed of video posts that begins at the post named by the "contentId"
 * argument. One AliyunVideoView is shared by all pages: when scrolling settles, play moves it into
 * the fully visible page's root view, hides that page's cover on the first frame and loads the
 * post's video_url. After each load, the request's content_id is set to the last post's id, and
 * onPageSettled asks for more once the shown page is among the last two. Pausing, resuming and
 * releasing the player go through the FragmentLifecycle methods, which onPause and onDestroyView
 * also call.
 */
package net.duohuo.magappx.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.widget.AliyunVideoView;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.adapter.ShortVideoListAdapter;
import net.duohuo.magappx.video.model.VideoItem;

/**
 * A full-screen feed of video posts starting at the post of the "contentId" argument: one per page,
 * paged vertically; the page that comes to rest plays (looping). Each next page of posts follows the
 * last one shown. Its host pauses and resumes it through FragmentLifecycle.
 */
public class ShortVideoListFragment extends TabFragment implements FragmentLifecycle {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ShortVideoListAdapter adapter;
    /**
     * One player for the whole feed, moved from page to page.
     */
    AliyunVideoView player;
    /**
     * Position of the page the player is on; -1 until a page has played.
     */
    int current = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // Black shows behind pages that aren't drawn yet.
        recyclerView.setBackgroundColor(0xFF000000);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        player = new AliyunVideoView(getActivity());
        // The player loops the current video and starts each new source without a separate start
        // call.
        player.setLoop(true);
        player.setAutoPlay(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Makes every fling settle on a single full page, so one item is completely visible when
        // scrolling goes idle.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new ShortVideoListAdapter(getActivity());
        // The first request starts from the argument's post, or sends null when there are no
        // arguments.
        adapter.param("content_id", getArguments() == null ? null : getArguments().getString("contentId"));
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Moves the cursor to the last loaded post: after posts up to id 57 are loaded,
                // the next request sends content_id 57.
                if (!adapter.vaules.isEmpty()) {
                    VideoItem last = (VideoItem) adapter.vaules.get(adapter.vaules.size() - 1);
                    adapter.param("content_id", SafeJsonUtil.getString(last.show, "id"));
                }
                // Before the first play nothing has scrolled, so the first page is started from
                // here; post waits for layout so that the page's view holder exists.
                if (current < 0) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            onPageSettled();
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the idle state counts, so a page plays once the snap has finished and not
                // while it is passing by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSettled();
                }
            }
        });
        // Starts the first load; the callback above then plays the first page.
        adapter.refresh();
    }

    void onPageSettled() {
        // -1 when no page is fully visible, which skips play.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // A page that settles again doesn't reload its video.
        if (position >= 0 && position != current) {
            play(position);
        }
        // Loads more when the shown page is among the last two: with 10 posts, position 8 calls
        // next(); with no posts, -1 >= -2 also calls it.
        if (position >= adapter.getItemCount() - 2) {
            adapter.next();
        }
    }

    void play(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // A page that isn't laid out yet is skipped without setting current, so a later settle
        // tries again.
        if (holder == null) {
            return;
        }
        current = position;
        // The player is taken off the previous page before joining this one, since a view can have
        // only one parent.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        ((ViewGroup) holder.itemView.findViewById(R.id.root_view)).addView(player, 0,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The player went in at index 0, beneath the page's cover and controls; the cover is
        // hidden once the first frame renders, and bindShow shows it again when the page is
        // rebound.
        final View cover = holder.itemView.findViewById(R.id.cover);
        // Replaces the previous page's listener, so only this page's cover gets hidden.
        player.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                cover.setVisibility(View.GONE);
            }
        });
        VideoItem item = (VideoItem) adapter.vaules.get(position);
        UrlSource source = new UrlSource();
        source.setUri(SafeJsonUtil.getString(item.show, "video_url"));
        // With autoplay on, setting the source is enough to start this video.
        player.setLocalSource(source);
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return adapter;
    }

    @Override
    public void onFragmentPause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onFragmentResume() {
        // Nothing resumes before a page has played.
        if (player != null && current >= 0) {
            player.start();
        }
    }

    @Override
    public void onActivityPause() {
        // An activity pause or resume is handled like paging away or back.
        onFragmentPause();
    }

    @Override
    public void onActivityResume() {
        onFragmentResume();
    }

    @Override
    public void onActivityDestroy() {
        if (player != null) {
            // Releases the player; onDestroyView calls this too.
            player.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole activity.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the fragment pauses, not only when the host says so.
        onFragmentPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onActivityDestroy();
    }
}
