/*
 * Binds CommentRedPackRuleActivity's views and click handlers. The constructor finds each required
 * view under the source view, assigns customV and selectV, and attaches debouncing listeners that
 * forward to onCustom, onNow and onSava. The clickable views are kept so unbind can detach their
 * listeners. unbind clears the activity's fields and may run only once.
 */
package net.duohuo.magappx.main.user.tool;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class CommentRedPackRuleActivity_ViewBinding implements Unbinder {
    private CommentRedPackRuleActivity target;

    private View viewCustom;
    private View viewNow;
    private View viewSave;

    @UiThread
    public CommentRedPackRuleActivity_ViewBinding(CommentRedPackRuleActivity target) {
        // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentRedPackRuleActivity_ViewBinding(final CommentRedPackRuleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string goes into that
        // error. The id comes from net.duohuo.core.R, the same one the activity's field annotation
        // uses.
        view = Utils.findRequiredView(source, R.id.custom, "field 'customV' and method 'onCustom'");
        target.customV = Utils.castView(view, R.id.custom, "field 'customV'", TextView.class);
        viewCustom = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCustom(p0);
            }
        });
        target.selectV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.select, "field 'selectV'");
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.now, "method 'onNow'");
        viewNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNow(p0);
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.save, "method 'onSava'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSava(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentRedPackRuleActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customV = null;
        target.selectV = null;

        // Listeners are removed so the views no longer hold references back to the activity
        // through the anonymous classes.
        viewCustom.setOnClickListener(null);
        viewCustom = null;
        viewNow.setOnClickListener(null);
        viewNow = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
