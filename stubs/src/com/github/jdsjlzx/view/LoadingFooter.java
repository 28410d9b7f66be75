/*
 * Stand-in for LRecyclerView's default load-more footer (com.github.jdsjlzx, jitpack only): a text
 * line that reads "loading" while a page loads, "no more" at the end, and is hidden otherwise.
 */
package com.github.jdsjlzx.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

public class LoadingFooter extends TextView implements ILoadMoreFooter {
    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        setText("正在加载...");
        setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        setVisibility(GONE);
    }

    @Override
    public void onNoMore() {
        setText("没有更多了");
        setVisibility(VISIBLE);
    }

    @Override
    public View getFootView() {
        return this;
    }
}
