package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar (the editor's tool bar) that reports where it lands on the screen after every layout, and
 * whether the soft keyboard is up then; it moves when the keyboard opens or closes.
 */
public class LayoutChangeLayout extends LinearLayout {

    public interface OnLayoutChangeListener {
        /** l and t are the bar's new left and top on the screen, oldl and oldt the previous ones. */
        void onLayoutChange(boolean isShowKeyboard, int l, int t, int oldl, int oldt);
    }

    private OnLayoutChangeListener onLayoutChangeListener;
    private final int[] location = new int[2];
    private int lastLeft;
    private int lastTop;

    public LayoutChangeLayout(Context context) {
        super(context);
    }

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.onLayoutChangeListener = listener;
    }

    /**
     * Reports only when the on-screen position moved, so a layout at the same place stays silent.
     * The first report gives 0, 0 as the old position, and a bar first laid out at 0, 0 is not
     * reported.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getLocationOnScreen(location);
        if (location[0] == lastLeft && location[1] == lastTop) {
            return;
        }
        int oldl = lastLeft;
        int oldt = lastTop;
        lastLeft = location[0];
        lastTop = location[1];
        if (onLayoutChangeListener != null) {
            onLayoutChangeListener.onLayoutChange(isKeyboardShown(), lastLeft, lastTop, oldl, oldt);
        }
    }

    /** The window's visible part ends well above the screen's bottom while the keyboard covers it. */
    private boolean isKeyboardShown() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int screen = getRootView().getHeight();
        // More than a fifth of the root height hidden below the visible frame counts as the
        // keyboard. For example, a root of 2000 with a frame bottom of 1200 hides 800, which is
        // more than 400.
        return screen - frame.bottom > screen / 5;
    }
}
