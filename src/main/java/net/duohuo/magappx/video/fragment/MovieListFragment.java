/*
 * Shows a paged list of videos for one column, chosen by the "columnId" argument, with inline
 * playback handled by MovieListAdapter, an optional recommended-album header and an empty-state
 * panel. onCreateView binds the layout, and onActivityCreated inflates the empty panel and then
 * calls initView, which configures the adapter, starts the first load and attaches the listeners.
 * A successful page 1 sets the header, the title, the empty panel and totalArray. Pages after the
 * first send videoIds filtered from totalArray. The visibility, pause and destroy callbacks stop
 * or pause the current video, and onActivityResume restarts a video that onActivityPause paused.
 */
package net.duohuo.magappx.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.adapter.MovieListAdapter;
import net.duohuo.magappx.video.dataview.VideoRecommendAlbumDataView;
import net.duohuo.magappx.video.model.RecommendAlbumBean;
import net.duohuo.magappx.video.model.VideoListBean;


@FragmentSchemeName("videoColumnList")
public class MovieListFragment extends TabFragment implements FragmentLifecycle {

    private static final int REQUEST_COUNT = 10;
    /**
     * Becomes true once the album header has been added, so later page-1 loads only replace its
     * data and do not stack a second header. It is reset in onActivityCreated.
     */
    boolean isRecommnedAdd;
    VideoRecommendAlbumDataView videoRecommendAlbumDataView;
    private List<VideoListBean> mItemList;
    private MagScollerRecyclerView mRecyclerView;
    private MovieListAdapter recycleAdapter;
    private ViewGroup mCurViewHolder;
    private boolean mNeedRestart; // onpause时视频是否需要在恢复后重新开始播放
    private ViewGroup mTitleBar;

    /**
     * The inflated empty-state panel. It starts hidden and is shown only when page 1 returns an
     * empty list.
     */
    View viewStub;

    @BindView(R.id.empty_box)
    ViewStub stub;

    /**
     * The "totalList" array from the latest page-1 response. FilterUtil combines it with the page
     * number to build videoIds for later pages. It is null until page 1 has loaded.
     */
    private JSONArray totalArray;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
        // The binding must happen here, because onActivityCreated uses stub right afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isRecommnedAdd = false;
        videoRecommendAlbumDataView = new VideoRecommendAlbumDataView(getActivity());
        // Inflating replaces the stub in its parent, so it happens once per bound view. The
        // returned view is kept for later visibility changes.
        viewStub = stub.inflate();
        ImageView listEmptyImage = (ImageView) viewStub.findViewById(R.id.list_empty_image);
        TextView listEmpty = (TextView) viewStub.findViewById(R.id.list_empty_text);
        listEmptyImage.setImageResource(R.drawable.exception_no_content);
        // This default text is replaced on every page-1 load, depending on whether the response
        // has a "name".
        listEmpty.setText("内容找不到了，请查看其他精彩内容");
        viewStub.setVisibility(View.GONE);
        initView(getView());
    }

    private void initView(View view) {
        mRecyclerView = (MagScollerRecyclerView) view.findViewById(R.id.video_list);
        mTitleBar = (ViewGroup) view.findViewById(R.id.title_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        recycleAdapter = new MovieListAdapter(getActivity(), API.Video.columnVideoList, VideoListBean.class);
        // getArguments() must not be null here, or this line throws. The column id goes out with
        // every request, including page changes.
        recycleAdapter.param("column_id", getArguments().getString("columnId"));
        recycleAdapter.refresh();
        // The recycler gets the wrapping LRecyclerViewAdapter, because that wrapper holds the
        // album header view.
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());

        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only the page-1 response drives the header, the title, the empty panel and
                // totalArray. Later pages just append items.
                if (page == 1) {
                    // If "recommend_album" is missing or empty, the header and its data stay as
                    // they were.
                    if (task.getResult().json().containsKey("recommend_album") && task.getResult().json().getJSONArray("recommend_album").size() > 0) {
                        List list = SafeJsonUtil.parseList(task.getResult().json().getJSONArray("recommend_album"), RecommendAlbumBean.class);
                        videoRecommendAlbumDataView.setData(list);
                        if (!isRecommnedAdd) {
                            isRecommnedAdd = true;
                            recycleAdapter.getLRecyclerViewAdapter().addHeaderView(videoRecommendAlbumDataView.getRootView());
                        }
                    }

                    totalArray = task.getResult().json().getJSONArray("totalList");
                    // The empty panel follows the size of the page-1 list, so a refresh that
                    // returns items hides it again.
                    if (task.getResult().getList().size() == 0) {
                        viewStub.setVisibility(View.VISIBLE);
                    } else {
                        viewStub.setVisibility(View.GONE);
                    }
                    // With no column name, the title becomes "详情" and the panel shows the
                    // no-content image with the not-found message. With a name, the name becomes
                    // the title and the panel shows the inaccessible image with "暂无视频".
                    if (TextUtils.isEmpty(SafeJsonUtil.getString(task.getResult().json(), "name"))) {
                        setFragmentTitle(page, "详情");
                        ImageView listEmptyImage = (ImageView) viewStub.findViewById(R.id.list_empty_image);
                        TextView listEmpty = (TextView) viewStub.findViewById(R.id.list_empty_text);
                        listEmptyImage.setImageResource(R.drawable.exception_no_content);
                        listEmpty.setText("内容找不到了，请查看其他精彩内容");
                    } else {
                        setFragmentTitle(page, SafeJsonUtil.getString(task.getResult().json(), "name"));
                        ImageView listEmptyImage = (ImageView) viewStub.findViewById(R.id.list_empty_image);
                        TextView listEmpty = (TextView) viewStub.findViewById(R.id.list_empty_text);
                        listEmptyImage.setImageResource(R.drawable.exception_inaccessible);
                        listEmpty.setText("暂无视频");
                    }
                }
            }
        });


        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing videoIds stops a filter left over from a later page from going out with
                // the fresh page-1 request.
                recycleAdapter.param("videoIds", null);
                recycleAdapter.refresh();
            }
        });


        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleAdapter.next();
            }
        });

        // For page 2 and up, videoIds is rebuilt from totalArray and the page number. Page 1 keeps
        // whatever videoIds holds, which the refresh listener clears.
        recycleAdapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int page) {
                //获取过滤完的videoIds
                if (page > 1) {
                    String filterIds = FilterUtil.filterVideoIds(page, totalArray);
                    recycleAdapter.param("videoIds", filterIds);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until initView runs, and this hint can arrive before that. The check
        // stops playback only when the tab leaves view while a video is playing.
        if (!isVisibleToUser && recycleAdapter != null && recycleAdapter.isCurVideoPlaying()) {
            recycleAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops a playing video in the same way as losing the visibility hint.
        if (hidden && recycleAdapter != null && recycleAdapter.isCurVideoPlaying()) {
            recycleAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recycleAdapter != null) {
            // onPause always stops the current video, whatever needBackstagePlay returns.
            recycleAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recycleAdapter != null) {
            recycleAdapter.stopCurVideoView();
        }
    }

    private void onLandscapeChanged() {

    }

    private void onPortraitChanged() {

        // The navigation bar is restored only when the host is a FragmentDisplayActivity. Any
        // other host is left unchanged.
        if (getActivity() instanceof FragmentDisplayActivity) {
            ((FragmentDisplayActivity) getActivity()).showNaviBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setFullScreen(boolean enable) {
        // Changes to the attributes only take effect after setAttributes. FLAG_LAYOUT_NO_LIMITS is
        // set and cleared together with FLAG_FULLSCREEN, so disabling reverses enabling.
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        if (enable) {
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void captureImage() {

    }

    public MagBaseActivity getMainActivity() {
        // This throws ClassCastException if the host is not a MagBaseActivity.
        return (MagBaseActivity) getActivity();
    }

    @Override
    public void onFragmentPause() {
        if (recycleAdapter != null) {
            recycleAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onActivityPause() {
        if (recycleAdapter != null) {
            // If the adapter allows background playback, nothing happens. Otherwise a playing
            // video is paused and marked for restart, and any other state is stopped.
            if (!recycleAdapter.needBackstagePlay()) {
                mNeedRestart = recycleAdapter.isCurVideoPlaying();
                if (mNeedRestart) {
                    recycleAdapter.pauseCurVideoView();
                } else {
                    recycleAdapter.stopCurVideoView();
                }
            }
        }
    }

    @Override
    public void onActivityResume() {
        // Only a video paused by onActivityPause is restarted. Clearing the flag keeps a later
        // resume from restarting it again.
        if (recycleAdapter != null && mNeedRestart) {
            recycleAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
    }

    @Override
    public void onActivityDestroy() {
        if (recycleAdapter != null) {
            recycleAdapter.stopCurVideoView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the whole host activity instead of popping this fragment.
        getActivity().finish();
    }

    @Override
    public void refresh() {
        // When the list is already at the top, this forces a pull-to-refresh. Otherwise it only
        // scrolls to the top, so a second call is needed to reload. Before initView has run, it
        // does nothing.
        if (mRecyclerView != null) {
            if (mRecyclerView.isOnTop()) {
                mRecyclerView.forceToRefresh();
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }


}
