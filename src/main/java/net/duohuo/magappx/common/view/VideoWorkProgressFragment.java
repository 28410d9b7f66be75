/*
 * Shows a rounded, dark, semi-transparent dialog with the text given to newInstance, a 0 to 100
 * progress bar with a percent label, and a stop button that forwards clicks to the listener set by
 * setOnClickStopListener. setProgress may be called before the view exists or while it is shown.
 * The clamped value is always kept in progress, and it is pushed to the views only while they
 * exist. onCreateView replays the stored value once the views are built, and onDestroyView drops
 * the view references, so later calls only store the number.
 */
package net.duohuo.magappx.common.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import net.duohuo.core.util.IUtil;

/**
 * The progress dialog of a video being processed: its words (newInstance), the percent done
 * (setProgress, also before it shows) and a "取消" button that calls the stop listener.
 */
public class VideoWorkProgressFragment extends DialogFragment {

    /**
     * Last clamped percent; it outlives the views and is replayed into them by onCreateView.
     */
    private int progress;
    private View.OnClickListener onClickStopListener;
    private ProgressBar progressV;
    private TextView percentV;

    /**
     * The text goes into the arguments bundle under "text", which onCreateView reads; arguments
     * are kept when the framework recreates the fragment.
     */
    public static VideoWorkProgressFragment newInstance(String text) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    public void setProgress(int progress) {
        // Clamps to the bar's range of 0..100, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // Both views are null before onCreateView and after onDestroyView, and both are set before
        // the replay in onCreateView, so checking progressV alone is enough.
        if (progressV != null) {
            progressV.setProgress(this.progress);
            percentV.setText(this.progress + "%");
        }
    }

    /**
     * May be set before or after the view is built, because the button's handler reads this field
     * at click time.
     */
    public void setOnClickStopListener(View.OnClickListener listener) {
        this.onClickStopListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = IUtil.dip2px(getContext(), 20);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(IUtil.dip2px(getContext(), 8));
        box.setBackground(bg);
        TextView textV = new TextView(getContext());
        textV.setTextColor(Color.WHITE);
        // Without arguments, the text view stays empty.
        textV.setText(getArguments() != null ? getArguments().getString("text") : null);
        box.addView(textV);
        progressV = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressV.setMax(100);
        // The bar has a fixed width of 200dp, and its height wraps its content.
        box.addView(progressV, IUtil.dip2px(getContext(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        percentV = new TextView(getContext());
        percentV.setTextColor(Color.WHITE);
        box.addView(percentV);
        TextView stopV = new TextView(getContext());
        stopV.setText("取消");
        stopV.setTextColor(Color.WHITE);
        stopV.setPadding(padding, padding / 2, padding, 0);
        stopV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the click does nothing; the dialog is never dismissed here, so
                // the listener must close it.
                if (onClickStopListener != null) {
                    onClickStopListener.onClick(v);
                }
            }
        });
        box.addView(stopV);
        // Pushes the stored value into the new views, so progress set before showing is displayed
        // at once.
        setProgress(progress);
        // A transparent window background leaves only the rounded box visible; getDialog() is null
        // when the fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return box;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that setProgress after the view is gone only stores the value and never
        // touches destroyed views.
        progressV = null;
        percentV = null;
        super.onDestroyView();
    }
}
