/*
 * Stand-in for LRecyclerView's default pull-to-refresh header (com.github.jdsjlzx, jitpack only):
 * a text line whose height follows the pull; past 60dp it says "release to refresh", on release it
 * settles at 60dp while refreshing, and slides away when the refresh completes.
 */
package com.github.jdsjlzx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;

/**
 * Keeps its visible height in its own layout params, starting at 0, and moves among normal,
 * release-to-refresh and refreshing states as onMove, onRelease, onRefreshing and refreshComplete
 * are called. Height changes after release animate over 300 ms. It shows only a status text line.
 */
public class ArrowRefreshHeader extends LinearLayout implements IRefreshHeader {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private final TextView statusView;
    private final int refreshHeight;
    private int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        addView(statusView);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    private void setState(int state) {
        this.state = state;
        statusView.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    private void smoothScrollTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void onMove(float offSet, float sumOffSet) {
        if (getVisibleHeight() > 0 || offSet > 0) {
            setVisibleHeight(getVisibleHeight() + (int) offSet);
            if (state != STATE_REFRESHING) {
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean startRefresh = state == STATE_RELEASE_TO_REFRESH && getVisibleHeight() > refreshHeight;
        if (startRefresh) {
            setState(STATE_REFRESHING);
        }
        smoothScrollTo(state == STATE_REFRESHING ? refreshHeight : 0);
        return startRefresh;
    }

    @Override
    public void onRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(refreshHeight);
    }

    @Override
    public void refreshComplete() {
        setState(STATE_NORMAL);
        smoothScrollTo(0);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        return getLayoutParams().height;
    }
}
