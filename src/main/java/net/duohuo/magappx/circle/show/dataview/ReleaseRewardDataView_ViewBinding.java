/*
 * Connects ReleaseRewardDataView's annotated fields to views found in the inflated source view and
 * routes clicks on the layout container to toReward. The constructor looks up the views and
 * attaches a debounced listener; unbind clears the fields and detaches that listener.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ReleaseRewardDataView_ViewBinding implements Unbinder {
    private ReleaseRewardDataView target;

    private View layoutClickView;

    @UiThread
    public ReleaseRewardDataView_ViewBinding(ReleaseRewardDataView target, View source) {
        this.target = target;

        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
        // One view backs both the layoutV field and the toReward click, so it is looked up once
        // and kept in layoutClickView for unbind.
        View view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'toReward'");
        target.layoutV = Utils.castView(view, R.id.layout, "field 'layoutV'", LinearLayout.class);
        layoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.toReward(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseRewardDataView target = this.target;
        // unbind works only once; a second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headV = null;
        target.nameV = null;
        target.layoutV = null;

        // Removing the listener drops the anonymous class, which holds a reference to the target
        // view.
        layoutClickView.setOnClickListener(null);
        layoutClickView = null;
    }
}
