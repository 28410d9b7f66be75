/*
 * Shows one category's info items as a two-column staggered waterfall, loaded page by page from a
 * remote endpoint through MagRecycleAdapter, with pull-to-refresh calling refresh and load-more
 * calling next. All setup happens in onActivityCreated and reads cat_id, uniqid, position,
 * refreshable and _page from the arguments bundle, so arguments must be set before the fragment is
 * attached. The load callback keeps the first page's totalList, and the page listener turns it
 * into a content_id filter for later pages. When _page is present, a floating ad slides sideways
 * out of view while the list scrolls and back when it stops; shared boolean flags keep at most one
 * slide animation running.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("infoWaterfallList")
public class InforStaggeredFragment extends TabFragment {


    /**
     * Page size: it is passed to refreshComplete, and a page holding fewer items than this ends
     * load-more.
     */
    private static final int REQUEST_COUNT = 10;

    MagScollerRecyclerView mRecyclerView = null;
    MagRecycleAdapter recycleAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    FrescoImageView floatAdV;
    /**
     * Set only by loads of type 1; stays null until such a load succeeds, and is then read by the
     * page listener for pages after the first.
     */
    private JSONArray totalArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.infor_with_ad_staggered, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (MagScollerRecyclerView) getView().findViewById(R.id.list);
        mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
        // All parameters are set before cache and refresh so the first request carries them;
        // is_app_first starts at 1 and is switched to -1 after the first non-cached result.
        recycleAdapter = new MagRecycleAdapter(getActivity(), "http://app.site.example/mag/info/v3/info/infoListByCatId", "infoWaterfallList");
        // The tab parameter is only sent together with a non-empty uniqid.
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            recycleAdapter.param("uniqid", getArguments().getString("uniqid"));
            recycleAdapter.param("tab", getArguments().getString("position"));
        }
        recycleAdapter.param("cat_id", getArguments().getString("cat_id"));
        recycleAdapter.param("waterfall", "1");
        recycleAdapter.param("is_app_first", 1);
        recycleAdapter.cache();
        recycleAdapter.refresh();

        // Pull-to-refresh stays enabled when the refreshable argument is absent.
        mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable", true));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int loadType) {
                // Ends the running refresh or load-more indicator before the result is examined.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // Loads of other types keep the totalArray from the earlier type 1 load.
                if (loadType == 1) {
                    totalArray = (JSONArray) task.getResult().get("totalList");
                }
                // Once a non-cached result has arrived, later requests are no longer the first one
                if (!task.getResult().isCache()) {
                    recycleAdapter.param("is_app_first", -1);
                }
                // For example, a page returning 7 items sets no-more and stops further next calls,
                // while a page of 10 keeps load-more active.
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    mRecyclerView.setNoMore(true);
                } else {
                    mRecyclerView.setNoMore(false);
                }
                // The category name from the response JSON is handed on with the load type, so
                // TabFragment decides when the title changes.
                setFragmentTitle(loadType, SafeJsonUtil.getString(task.getResult().json(),"cat_name"));
            }
        });
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleAdapter.refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleAdapter.next();
            }
        });
        // For later pages, pass the ids to filter based on the full list from the first page
        recycleAdapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int i) {
                // Page 1 sends no content_id; from page 2 on the filter is computed from the page
                // number and the stored totalArray.
                if (i > 1) {
                    recycleAdapter.param("content_id", FilterUtil.filterVideoIds(i, totalArray));
                }
            }
        });

        // Without a _page argument floatAdV stays null and no scroll listener is added, so
        // switchIn and switchOut are never triggered here.
        if (!TextUtils.isEmpty(getArguments().getString("_page"))) {
            floatAdV = (FrescoImageView) getView().findViewById(R.id.float_ad);
            loadAd();

            // Slide the floating ad out while scrolling and back in when idle
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // isScrolling is updated on every state change, so an animation that ends
                    // later reads the latest scroll state and can reverse itself.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        switchIn();
                        isScrolling = false;
                    } else {
                        switchOut();
                        isScrolling = true;
                    }
                }
            });
        }

    }

    /**
     * True while the slide-in animation runs; with isSwitchOuting it blocks starting a second
     * animation.
     */
    boolean isSwitchining = false;
    boolean isSwitchOuting = false;
    /**
     * True when the ad rests at its shown position, false once the slide-out has finished.
     */
    boolean isSwitchShow = true;

    boolean isScrolling = false;

    /**
     * Animates a value from minus 50dp to 0 and applies minus three times it as X translation, so
     * the ad moves from 150dp right back to 0; at density 2 that is 300px to 0px. It returns early
     * if already shown, animating or detached.
     */
    public void switchIn() {
        if (isSwitchShow || isSwitchOuting || isSwitchining || this.isDetached()) {
            return;
        }
        isSwitchining = true;
        ValueAnimator animator = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(), 50), 0);
        animator.setTarget(floatAdV);
        animator.setDuration(300).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = true;
                isSwitchining = false;
                // If scrolling resumed during the slide-in, the ad immediately slides out again.
                if (isScrolling) {
                    switchOut();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationX(floatAdV, -(float) (animation.getAnimatedValue()) * 3);
            }
        });
    }

    /**
     * Mirror of switchIn: translation goes from 0 to three times 50dp to the right, and only
     * starts from the fully shown, idle state.
     */
    public void switchOut() {
        if (!isSwitchShow || isSwitchOuting || isSwitchining || this.isDetached()) {
            return;
        }
        isSwitchOuting = true;

        ValueAnimator animator = ValueAnimator.ofFloat(0, -IUtil.dip2px(getActivity(), 50));
        animator.setTarget(floatAdV);
        animator.setDuration(300).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = false;
                isSwitchOuting = false;
                // If scrolling stopped during the slide-out, the ad slides straight back in.
                if (!isScrolling) {
                    switchIn();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationX(floatAdV, -(float) (animation.getAnimatedValue()) * 3);
            }
        });
    }


    /**
     * Requests the index_floating ad list and uses only the first ad and its first picture; a
     * click opens the ad's link through UrlScheme.
     */
    public void loadAd() {
        Ioc.get(ConfigService.class).loadAd("index_floating", new Task<List<PicAd>>() {
            @Override
            public void onResult(List<PicAd> picAds) {
                // An empty or null list leaves the ad view without an image or click handler.
                if (picAds == null || picAds.size() <= 0) {
                    return;
                }
                // An ad with no pictures throws from get(0); the exception is caught and the view
                // stays blank.
                try {
                    final PicAd ad = picAds.get(0);
                    Pic pic = ad.getPics().get(0);
                    floatAdV.loadView(pic.getUrl(), R.color.transparent);
                    floatAdV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlScheme.toUrl(getActivity(), ad.getLink());
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Lets TabFragment reach the list's data adapter.
     */
    @Override
    public MagRecycleAdapter getRecycleAdapter() {
        return recycleAdapter;
    }

    @Override
    public void refresh() {
        // Does nothing before onActivityCreated has created the list.
        if(mRecyclerView != null){
            // At the top the list is force-refreshed; elsewhere it only scrolls back to the first
            // item without reloading.
            if(mRecyclerView.isOnTop()){
                mRecyclerView.forceToRefresh();
            }else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
