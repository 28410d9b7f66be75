/*
 * Stand-in for LRecyclerView's refresh callback (com.github.jdsjlzx, jitpack only): called when the
 * user pulls the list down past the header's threshold, or on LRecyclerView.forceToRefresh().
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
