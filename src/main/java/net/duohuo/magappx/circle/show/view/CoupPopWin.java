/*
 * Shows a focusable copy bubble centred over a touch point inside a view. x and y are that point
 * relative to the view and are fixed at construction. A tap on the bubble goes to OnClickCallback,
 * and the bubble dismisses itself only when no callback is set.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.magapp.R;

/**
 * A small "复制" (copy) bubble shown where a text was long-pressed (x, y inside the pressed view).
 */
public class CoupPopWin extends PopupWindow {

    public interface OnClickCallback {
        void onClic();
    }

    private final int x;
    private final int y;
    private OnClickCallback onClickCallback;

    public CoupPopWin(Context context, int x, int y) {
        super(LayoutInflater.from(context).inflate(R.layout.ca_copy_pop, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.x = x;
        this.y = y;
        setOutsideTouchable(true);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is set, the bubble stays open, so the callback has to dismiss
                // it.
                if (onClickCallback != null) {
                    onClickCallback.onClic();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /** Shows the bubble just above the pressed point of the view. */
    public void show(View view) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view at (100, 500), a touch at (40, 20) and a 120x50 bubble give x = 100+40-60 = 80
        // and y = 500+20-50 = 470, so the bubble's bottom edge sits on the touch point.
        showAtLocation(view, 0, at[0] + x - getContentView().getMeasuredWidth() / 2,
                at[1] + y - getContentView().getMeasuredHeight());
    }
}
