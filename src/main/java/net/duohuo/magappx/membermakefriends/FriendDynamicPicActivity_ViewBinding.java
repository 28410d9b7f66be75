/*
 * Binds FriendDynamicPicActivity's pager and content text view from a root view. It wires the
 * close button to onClose through a debouncing listener, which drops clicks that repeat in quick
 * succession. unbind() clears the fields and that listener, and throws if called twice.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FriendDynamicPicActivity_ViewBinding implements Unbinder {
    private FriendDynamicPicActivity target;

    private View view2131231218;

    @UiThread
    public FriendDynamicPicActivity_ViewBinding(FriendDynamicPicActivity target) {
        // Uses the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendDynamicPicActivity_ViewBinding(final FriendDynamicPicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or not of the given class.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // The content id comes from the core R class while the other ids use the app's R, matching
        // the activity's annotations.
        target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
        // The close button has no activity field; only this binding keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
        view2131231218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendDynamicPicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.contentV = null;

        // Clearing the listener stops the button from referencing the activity after unbind.
        view2131231218.setOnClickListener(null);
        view2131231218 = null;

    }
}
