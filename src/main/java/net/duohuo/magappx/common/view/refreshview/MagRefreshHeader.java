/*
 * Implements the pull-to-refresh header as a LinearLayout whose own LayoutParams height is the
 * visible pull distance. Inside it, layoutV has a fixed 60dp height. The NORMAL, RELEASE and
 * REFRESHING states drive the label and spinner: onMove grows the height, onRelease and
 * onRefreshing animate it to 60dp or 0, and complete() animates it back to 0. Only one
 * ValueAnimator runs at a time, and a new animation or any finger move cancels the running one.
 */
package net.duohuo.magappx.common.view.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;

import net.duohuo.core.util.IUtil;

/**
 * The app's pull-to-refresh header (for LRecyclerView lists, MagListView and the sticky layouts): its
 * height follows the pull; past 60dp it reads "release to refresh", on release it stays open and spins
 * while refreshing, and when the refresh is done it shows the outcome briefly and closes.
 * layoutV is the visible box (callers colour its background).
 */
public class MagRefreshHeader extends LinearLayout implements IRefreshHeader {

    private static final int NORMAL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;

    public final LinearLayout layoutV;
    private final ProgressBar progressV;
    private final TextView statusV;
    /**
     * Serves both as the pull distance past which a release starts a refresh and as the height
     * held open while refreshing.
     */
    private final int refreshHeight;
    private int state = NORMAL;
    /**
     * 0 means no refresh has completed yet, and then no time is appended to the label.
     */
    private long lastTime;
    private ValueAnimator animator;

    public MagRefreshHeader(Context context) {
        super(context);
        // Bottom gravity keeps layoutV against the lower edge, so while the header is shorter than
        // 60dp it is revealed from the bottom up.
        setGravity(Gravity.BOTTOM);
        refreshHeight = IUtil.dip2px(context, 60);
        layoutV = new LinearLayout(context);
        layoutV.setGravity(Gravity.CENTER);
        progressV = new ProgressBar(context);
        int p = IUtil.dip2px(context, 18);
        layoutV.addView(progressV, new LayoutParams(p, p));
        statusV = new TextView(context);
        statusV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        statusV.setPadding(IUtil.dip2px(context, 8), 0, 0, 0);
        layoutV.addView(statusV);
        addView(layoutV, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        // Starts at height 0, fully hidden until pulled.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(NORMAL);
    }

    /** The time of the last refresh, shown while pulling. */
    public void setLastTime(long time) {
        this.lastTime = time;
        // Re-applies the current state so the label shows the new time at once.
        setState(state);
    }

    private void setState(int state) {
        this.state = state;
        progressV.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        String text = state == REFRESHING ? "正在刷新..." : state == RELEASE ? "释放立即刷新" : "下拉刷新";
        // For example, in NORMAL with a last refresh at 14:05 the label reads "下拉刷新  上次更新 14:05".
        // While refreshing, no time is shown.
        if (lastTime > 0 && state != REFRESHING) {
            text += "  上次更新 " + DateFormat.format("HH:mm", lastTime);
        }
        statusV.setText(text);
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The clamp matters because negative heights are the MATCH_PARENT and WRAP_CONTENT
        // constants. An upward drag past 0 would otherwise make the header fill or wrap instead of
        // hiding.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    private void animateTo(int height, long delay) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current height, so an interrupted animation or a drag
        // continues smoothly. It always lasts 250ms after the given delay.
        animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(250);
        animator.setStartDelay(delay);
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
        // && binds tighter than ||. Drags are ignored during a refresh, and while the header is
        // closed an upward move changes nothing, so the list scrolls as usual.
        if (state == REFRESHING || getVisibleHeight() <= 0 && offSet <= 0) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The pull maps 1:1 to height. For example, with refreshHeight at 180px, a height of 170
        // plus an offset of 15 gives 185, which is above 180, so the state becomes RELEASE.
        setVisibleHeight(getVisibleHeight() + (int) offSet);
        setState(getVisibleHeight() > refreshHeight ? RELEASE : NORMAL);
    }

    @Override
    public boolean onRelease() {
        // A refresh starts only if the last move left the header past the threshold. Otherwise it
        // springs back to 0 and returns false.
        boolean refresh = state == RELEASE;
        if (refresh) {
            setState(REFRESHING);
        }
        animateTo(refresh ? refreshHeight : 0, 0);
        return refresh;
    }

    @Override
    public void onRefreshing() {
        // Opens the header to refresh height with no pull, for a refresh started from code.
        setState(REFRESHING);
        animateTo(refreshHeight, 0);
    }

    @Override
    public void refreshComplete() {
        complete(null);
    }

    /** Ends the refresh: shows msg (when there is one) for a moment, then closes. */
    public void complete(String msg) {
        // With no refresh running and the header already closed, an extra call does nothing, and
        // in particular does not reset lastTime.
        if (state != REFRESHING && getVisibleHeight() == 0) {
            return;
        }
        lastTime = System.currentTimeMillis();
        setState(NORMAL);
        if (!TextUtils.isEmpty(msg)) {
            // A message replaces the label and is kept on screen for 600ms before closing. Without
            // a message the header closes at once.
            statusV.setText(msg);
        }
        animateTo(0, TextUtils.isEmpty(msg) ? 0 : 600);
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view has LayoutParams this reports 0, and negative constant heights also
        // count as 0.
        return lp == null ? 0 : Math.max(lp.height, 0);
    }
}
