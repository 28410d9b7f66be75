/*
 * Stand-in for LRecyclerView's load-more footer contract (com.github.jdsjlzx, jitpack only): the
 * footer view shows loading, loaded (idle) or "no more" as LRecyclerView tells it.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface ILoadMoreFooter {
    void onLoading();

    void onComplete();

    void onNoMore();

    View getFootView();
}
