/*
 * Stand-in for LRecyclerView's load-more callback (com.github.jdsjlzx, jitpack only): called when the
 * list comes to rest with its last item shown and more pages may follow.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
