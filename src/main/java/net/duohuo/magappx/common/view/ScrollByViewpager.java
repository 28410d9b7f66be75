package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that takes the height of its current page (updateHeight) and reports a tap on it
 * (a tap on a share preview closes it).
 */
public class ScrollByViewpager extends ViewPager {

    public interface OnClickListener {
        void onClickListener();
    }

    private OnClickListener onClickListener;
    private final GestureDetector tapDetector;

    public ScrollByViewpager(Context context) {
        this(context, null);
    }

    public ScrollByViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
                return false;
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Resizes the pager to the height the page at position wants. */
    public void updateHeight(int position) {
        View page = pageAt(position);
        if (page == null || getWidth() == 0) {
            return;
        }
        page.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && page.getMeasuredHeight() > 0 && lp.height != page.getMeasuredHeight()) {
            lp.height = page.getMeasuredHeight();
            setLayoutParams(lp);
        }
    }

    /** Pages are laid out side by side, one pager width apart. */
    private View pageAt(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Math.round((float) (child.getLeft() - getPaddingLeft()) / getWidth()) == position) {
                return child;
            }
        }
        return null;
    }
}
