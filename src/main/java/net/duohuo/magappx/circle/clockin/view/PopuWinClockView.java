package net.duohuo.magappx.circle.clockin.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;

/**
 * After a clock-in for a task: how far the task is ("打卡完成 3/7..."), with a way to the circle's ranking.
 */
public class PopuWinClockView extends PopupWindow {

    private final Activity activity;

    public PopuWinClockView(final Activity activity, String text, final String circleId) {
        super(LayoutInflater.from(activity).inflate(R.layout.ca_clock_pop, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        View view = getContentView();
        ((TextView) view.findViewById(R.id.des)).setText(text);
        view.findViewById(R.id.rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UrlSchemeProxy.rankList(activity).circleId(circleId).go();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Shows over the activity's window (the given view only names where; it may be a detached copy). */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent.getWindowToken() != null ? parent : activity.getWindow().getDecorView(), gravity, x, y);
    }
}
