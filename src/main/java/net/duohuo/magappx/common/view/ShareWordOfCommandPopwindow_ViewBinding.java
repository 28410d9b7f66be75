/*
 * Binds the share popup's title and content fields and attaches debounced click listeners to seven
 * views that route to four handler methods. Two pairs of ids share a handler: wx_friend and
 * circle_friend both call wxFriendClick, and qq and qq_qzone both call qqClick. Each clickable
 * view is also held in a viewN field so unbind can detach its listener. unbind clears the popup's
 * fields and listeners and throws if called a second time.
 */
package net.duohuo.magappx.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWordOfCommandPopwindow_ViewBinding implements Unbinder {
    private ShareWordOfCommandPopwindow target;

    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    @UiThread
    public ShareWordOfCommandPopwindow_ViewBinding(final ShareWordOfCommandPopwindow target, View source) {
        this.target = target;

        View view;
        // R here is butterknife.R, so title resolves from that class, while content and the click
        // ids use fully qualified resource classes.
        target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
        target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
        // These views are looked up only for their listeners; the popup holds no field for them,
        // so the viewN field is the only reference kept.
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.wx_friend, "method 'wxFriendClick'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxFriendClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.circle_friend, "method 'wxFriendClick'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxFriendClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.qq, "method 'qqClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.qq_qzone, "method 'qqClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.sina, "method 'sinaClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sinaClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.box, "method 'boxClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.boxClick();
            }
        });
        // The layout view's click calls layoutClicl, which dismisses the popup through its closing
        // animation.
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.layout, "method 'layoutClicl'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutClicl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareWordOfCommandPopwindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the exception above instead
        // of nulling the fields twice.
        this.target = null;

        target.titleV = null;
        target.contentV = null;

        // Detaching listeners matters because each anonymous listener captures the popup; if they
        // stayed, the popup would remain reachable from these views.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
