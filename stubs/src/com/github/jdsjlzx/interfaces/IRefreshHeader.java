/*
 * Stand-in for LRecyclerView's pull-to-refresh header contract (com.github.jdsjlzx, jitpack only).
 * The header view starts with a visible height of 0; onMove grows/shrinks it as the finger moves;
 * onRelease answers true when it was pulled far enough and is now refreshing; onRefreshing shows the
 * refreshing state directly; refreshComplete hides it again.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
    void onMove(float offSet, float sumOffSet);

    boolean onRelease();

    void onRefreshing();

    void refreshComplete();

    View getHeaderView();

    int getVisibleHeight();
}
