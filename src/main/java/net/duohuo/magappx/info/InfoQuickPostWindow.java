/*
 * Full-screen popup over a dimmed background. Tapping the backdrop or cancel only closes it; the
 * show and thread buttons close it and then open an app link built on UrlScheme.appcode. show()
 * places it at the bottom of the activity's decor view.
 */
package net.duohuo.magappx.info;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The quick-post sheet of the news lists' floating button: post a show ("发动态") or a forum thread
 * ("发帖", choosing the board first), or cancel.
 */
public class InfoQuickPostWindow extends PopupWindow {

    private final Activity activity;

    public InfoQuickPostWindow(final Activity activity) {
        // Matches the parent in both directions and is focusable (last argument true), so the
        // content root covers the whole window and its click listener catches taps on the dim
        // area.
        super(LayoutInflater.from(activity).inflate(R.layout.ma_quick_post_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // ARGB colour with alpha 0x66, about 40% opaque black, drawn behind the sheet as the
        // dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        View root = getContentView();
        root.setOnClickListener(dismiss);
        root.findViewById(R.id.cancel).setOnClickListener(dismiss);
        root.findViewById(R.id.post_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before navigating, so it is not still showing when the user
                // comes back.
                dismiss();
                UrlScheme.toUrl(activity, UrlScheme.appcode + "://showPost");
            }
        });
        root.findViewById(R.id.post_thread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UrlScheme.toUrl(activity, UrlScheme.appcode + "://groupTree?type=1");
            }
        });
    }

    /**
     * Shared by the root and cancel. Field initializers run before the constructor body, so this
     * listener already exists when the constructor sets it.
     */
    private final View.OnClickListener dismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void show() {
        // Bottom gravity with zero offsets; because the popup matches the parent, it fills the
        // window from the decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
