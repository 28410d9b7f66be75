/*
 * Feeds the full-screen short-video pager from an in-memory list of VideoItem posts, one page per
 * post. onBindViewHolder stores the post on its holder and draws it through the static bindShow,
 * which ShortVideoListAdapter reuses along with praise and gift so that both feeds show and act on
 * a post the same way. Click handlers are set once per holder and read the holder's current item
 * when tapped, so they follow rebinding. praise writes the server's new state back into the post's
 * own JSON and redraws the page, and the actions the page can't handle itself go to the
 * LoadListener when one is set.
 */
package net.duohuo.magappx.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.view.TopicContributionPopWindow;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.video.model.VideoItem;

/**
 * The pages of the full-screen short-video player (AliyunListPlayerView): one video post per page
 * with its author, text, applauds, comments, gifts and topic assist; the player itself is put into the
 * page's root view by the player view. What the page can't do itself (closing, the text sheet,
 * sharing) goes to the LoadListener.
 */
public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter<AliyunRecyclerViewAdapter.MyViewHolder> {

    /** source of a gift given from a video post */
    static final int GIFT_SOURCE_SHOW = 1;

    /**
     * Callbacks to the player view; every call from this adapter is skipped while no listener is
     * set.
     */
    public interface LoadListener {
        void close();

        /**
         * From this adapter, start and end are always 0 and top is the empty string; topics is the
         * post's "topic" array parsed into Topic objects.
         */
        void onClickContent(String content, List<Topic> topics, int start, int end, String top);

        void onClickComment(String commentView, String hint);

        void onClickCommentDetail(String id, String show, String content);

        void onLoadNextPage(String lastCommentId);

        /**
         * Receives the whole VideoItem of the page whose share button was tapped.
         */
        void onShare(VideoItem videoBean);

        /**
         * Called only after an applaud or its cancellation has succeeded on the server, when the
         * page is already redrawn.
         */
        void onClickPraise();
    }

    private final Context context;
    /**
     * Positions in this list are the adapter positions that onBindViewHolder and getItem use.
     */
    private final List<VideoItem> items = new ArrayList<>();
    private LoadListener loadListener;

    public AliyunRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Replaces the whole list; a null list leaves it empty, and the redraw comes from addMoreData.
     */
    public void setData(List<VideoItem> list) {
        items.clear();
        addMoreData(list);
    }

    public void addMoreData(List<VideoItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Runs even when list is null, and redraws every page rather than only the appended range.
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list, such as -1 or size(), where
     * onBindViewHolder's direct get would throw.
     */
    public VideoItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, as RecyclerView
        // requires.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.ma_list_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Kept on the holder so that the listeners set in its constructor act on the post shown
        // now, not on the one shown when the holder was made.
        holder.item = items.get(position);
        bindShow(holder.itemView, holder.item.show);
        // The topic assist button shows only when the post has at least one topic.
        holder.ivTopicAssistV.setVisibility(SafeJsonUtil.getJSONArray(holder.item.show, "topic").isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows a video post on a player page (ma_list_player_item). */
    static void bindShow(View page, JSONObject show) {
        // The cover is made visible on every bind because the player hides it once its first frame
        // renders; without this, a recycled page would show no picture until its video starts.
        FrescoImageView cover = page.findViewById(R.id.cover);
        cover.setVisibility(View.VISIBLE);
        // The post's first picture is the cover, drawn black while loading or when missing.
        cover.loadView(SafeJsonUtil.getString(show, "pics.0.url"), R.color.black);
        ((FrescoImageView) page.findViewById(R.id.head)).loadView(SafeJsonUtil.getString(show, "user.head"), R.drawable.default_user, true);
        ((TextView) page.findViewById(R.id.name)).setText("@" + SafeJsonUtil.getString(show, "user.name"));
        ((TextView) page.findViewById(R.id.content)).setText(SafeJsonUtil.getString(show, "content"));
        // A count of 0 shows a label instead: 0 gives "赞" and 12 gives "12"; the comment count
        // below works the same way with "评论".
        int applauds = SafeJsonUtil.getInteger(show, "applaud_count");
        ((TextView) page.findViewById(R.id.tv_praise_count)).setText(applauds > 0 ? String.valueOf(applauds) : "赞");
        ((ImageView) page.findViewById(R.id.iv_praise)).setImageResource(SafeJsonUtil.getBoolean(show, "is_applaud")
                ? R.drawable.icon_detail_praise_f_white : R.drawable.icon_detail_praise_n_white);
        int comments = SafeJsonUtil.getInteger(show, "comment_count");
        ((TextView) page.findViewById(R.id.comment_count)).setText(comments > 0 ? String.valueOf(comments) : "评论");
        // The blank view is sized to the status bar's height so that the page's top controls sit
        // below the status bar in full screen.
        View status = page.findViewById(R.id.blank_for_statue);
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = IUtil.getStatusHeight();
        status.setLayoutParams(params);
    }

    /** Applauds the post (or takes the applaud back), then shows it again on the page. */
    static void praise(final Activity activity, final JSONObject show, final View page, final Runnable done) {
        // Nothing is sent unless the user is logged in; afterLogin returning false ends the tap
        // here.
        if (!UserApi.afterLogin(activity, null)) {
            return;
        }
        // Read before the request so that the endpoint and the later flip both use the state the
        // user saw: true goes to contentCancelApplaud, false to contentAddApplaud.
        final boolean applauded = SafeJsonUtil.getBoolean(show, "is_applaud");
        Net net = Net.url(applauded ? API.host + "/mag/circle/v1/show/contentCancelApplaud" : API.host + "/mag/circle/v1/show/contentAddApplaud");
        net.param("content_id", SafeJsonUtil.getString(show, "id"));
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the post and the page stay as they were and done is not run.
                if (result.success()) {
                    // The post's JSON is changed in place, so the VideoItem holding it keeps the
                    // new state when the page is bound again.
                    show.put("is_applaud", !applauded);
                    // The count is taken from the server's reply rather than adding or subtracting
                    // one locally.
                    show.put("applaud_count", SafeJsonUtil.getInteger(result.getData(), "applaud_count"));
                    // Redraws the page view that was passed in, so the caller must pass the page
                    // that shows this post.
                    bindShow(page, show);
                    if (done != null) {
                        done.run();
                    }
                }
            }
        });
    }

    /** Opens the gift panel for the post's author. */
    static void gift(Activity activity, JSONObject show) {
        if (UserApi.afterLogin(activity, null)) {
            // Passes the author's id, the post's id and GIFT_SOURCE_SHOW; like praise, it does
            // nothing unless the user is logged in.
            new GiftPopWindow(activity, SafeJsonUtil.getString(show, "user.id"), SafeJsonUtil.getString(show, "id"), GIFT_SOURCE_SHOW).show(activity);
        }
    }

    /**
     * Not static, so its listeners can reach the adapter's context and loadListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        ViewGroup mRootView;
        @BindView(R.id.blank_for_statue)
        View blankForStatusV;
        @BindView(R.id.iv_topic_assist)
        ImageView ivTopicAssistV;

        VideoItem item;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each listener below is set once per holder and reads item at the moment of the tap.
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadListener != null) {
                        loadListener.close();
                    }
                }
            });
            view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadListener != null) {
                        loadListener.onShare(item);
                    }
                }
            });
            view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A post whose text is empty or missing opens nothing.
                    String content = SafeJsonUtil.getString(item.show, "content");
                    if (loadListener != null && !TextUtils.isEmpty(content)) {
                        List<Topic> topics = SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(item.show, "topic"), Topic.class);
                        loadListener.onClickContent(content, topics, 0, 0, "");
                    }
                }
            });
            view.findViewById(R.id.comment_count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the comment count opens the post's own page by its id.
                    UrlSchemeProxy.showView(context).id(SafeJsonUtil.getString(item.show, "id")).go();
                }
            });
            view.findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the author's home page.
                    UrlSchemeProxy.userHome(context).userId(SafeJsonUtil.getString(item.show, "user.id")).go();
                }
            });
        }

        /** The topic of the post: its assist (contribution) panel. */
        @OnClick(R.id.iv_topic_assist)
        public void onClickTopicAssist() {
            // The author is parsed into a User for the contribution panel, and the post's id is
            // read as an integer; context must be an Activity for the cast.
            User user = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(item.show, "user"), User.class);
            new TopicContributionPopWindow((Activity) context, SafeJsonUtil.getInteger(item.show, "id"), user).show();
        }

        @OnClick({R.id.gift_user_num, R.id.ll_gift_box, R.id.iv_gift_icon})
        public void giftBoxClick() {
            // Here and in praiseClick, context must be an Activity for the cast.
            gift((Activity) context, item.show);
        }

        @OnClick({R.id.iv_praise, R.id.tv_praise_count})
        public void praiseClick(View view) {
            // Passes itemView so the redraw lands on this page; the listener hears of it only
            // after a success.
            praise((Activity) context, item.show, itemView, new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.onClickPraise();
                    }
                }
            });
        }
    }
}
