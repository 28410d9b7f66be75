/*
 * Shows a two-column staggered grid of items loaded from a remote list endpoint, filtered by the
 * "circle_id" fragment argument, with pull-to-refresh and load-more. onActivityCreated wires
 * everything together: the list view gets a header and footer, recycleAdapter is wrapped for
 * display, pull gestures call recycleAdapter.refresh() and reaching the end calls next(). After
 * each successful load, the success callback ends the loading indicator and marks the list
 * finished when the page is short. refresh() does nothing until onActivityCreated has assigned
 * mRecyclerView.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

public class MagTestFragment2 extends TabFragment{

  /**
   * Short-page threshold: a load returning 7 items is treated as the last page and stops
   * load-more, while one returning 10 leaves it enabled.
   */
  private static final int REQUEST_COUNT = 10;
  MagScollerRecyclerView mRecyclerView = null;
  LRecyclerViewAdapter mLRecyclerViewAdapter = null;

  MagRecycleAdapter recycleAdapter;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

   // Inflating with a null parent means the root's layout_* attributes from the XML are not
   // applied.
   return inflater.inflate(R.layout.mag_test_fragment, null);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getView() is non-null here because onCreateView has already returned the inflated layout.
    mRecyclerView = (MagScollerRecyclerView) getView().findViewById(R.id.list);
    mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
    mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
    recycleAdapter = new MagRecycleAdapter(getActivity(), "http://app.site.example/mag/circle/v2/show/contentVideo");
    // The fragment must be given arguments, or getArguments() returns null and this line throws
    // NullPointerException.
    recycleAdapter.param("circle_id", getArguments().getString("circle_id"));
    recycleAdapter.refresh();
    // Pull-to-refresh stays on unless the caller passes "refreshable" as false.
    mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable", true));
    // The wrapper lets the list add its refresh header and load-more footer around
    // recycleAdapter's rows.
    mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
    mRecyclerView.setAdapter(mLRecyclerViewAdapter);
    recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
      @Override
      public void onLoadSuccess(Task task, int taskId) {
        mRecyclerView.refreshComplete(REQUEST_COUNT);
        // Any result smaller than a full page ends paging, so a final page of exactly 10 items
        // still allows one more empty load.
        if (task.getResult().getList().size()<REQUEST_COUNT){
          mRecyclerView.setNoMore(true);
        }
      }
    });
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.VERTICAL);
    layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
    // With GAP_HANDLING_NONE the layout manager does not move items between columns to close gaps
    // after changes.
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
  }

  @Override
  public MagRecycleAdapter getRecycleAdapter() {
    return recycleAdapter;
  }

  @Override
  public void refresh() {
    if(mRecyclerView!=null){
      // A forced refresh only happens when already at the top; otherwise the list just scrolls up,
      // and a later call then refreshes.
      if(mRecyclerView.isOnTop()){
        mRecyclerView.forceToRefresh();
      }else {
        mRecyclerView.smoothScrollToPosition(0);
      }
    }
  }
}
