/*
 * Pops a two-button bubble beside a post's more button and reports taps through OnClickCallback.
 * The constructor inflates the layout, labels the praise button from the praise flag and wires
 * both buttons to dismiss first, then call the callback. show measures the content and places the
 * bubble left of the anchor.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * The "赞 / 评论" bubble beside a friend-style post's more button: praise true offers to applaud, false to
 * take the applaud back.
 */
public class CircleItemPopWin extends PopupWindow {

    public interface OnClickCallback {
        void praiseCallback(boolean isPraise);

        void commentCallback();
    }

    private OnClickCallback onClickCallback;

    /**
     * The last constructor argument makes the window focusable.
     */
    public CircleItemPopWin(Context activity, final boolean praise) {
        super(LayoutInflater.from(activity).inflate(R.layout.ca_circle_item_pop, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        TextView praiseV = getContentView().findViewById(R.id.praise);
        praiseV.setText(praise ? "赞" : "取消");
        praiseV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback is optional; without one, a tap only closes the bubble. The praise
                // value passed back is the one fixed at construction, so a new window is needed
                // once the praise state changes.
                if (onClickCallback != null) {
                    onClickCallback.praiseCallback(praise);
                }
            }
        });
        getContentView().findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickCallback != null) {
                    onClickCallback.commentCallback();
                }
            }
        });
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /** Shows the bubble to the left of the anchor, vertically centred on it. */
    public void show(View anchor) {
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the offsets below depend on.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // Gravity 0 means plain screen coordinates. For example, an anchor at (600, 400) that is
        // 80 high, with content 300x60, gives x 300 and y 410.
        showAtLocation(anchor, 0, at[0] - getContentView().getMeasuredWidth(),
                at[1] + (anchor.getHeight() - getContentView().getMeasuredHeight()) / 2);
    }
}
