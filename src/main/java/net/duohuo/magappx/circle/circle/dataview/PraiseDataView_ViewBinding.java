/*
 * Connects PraiseDataView's annotated fields to views found in a source view and sends clicks on
 * the member row to memberClick. The constructor fills each field with a required view of the
 * expected type. unbind clears those fields and the click listener, and a second call to unbind
 * throws.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PraiseDataView_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, and null afterwards marks the bindings as cleared.
     */
    private PraiseDataView target;

    /**
     * Holds the clicked view so unbind can detach its listener.
     */
    private View itemClickView;

    @UiThread
    public PraiseDataView_ViewBinding(final PraiseDataView target, View source) {
        this.target = target;

        View view;
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
        target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", ImageView.class);
        // The same item_member view serves both as the itemV field and as the click target.
        view = Utils.findRequiredView(source, R.id.item_member, "field 'itemV' and method 'memberClick'");
        target.itemV = view;
        itemClickView = view;
        // The debouncing listener drops rapid repeat clicks before calling memberClick with the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memberClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headV = null;
        target.headTag = null;
        target.nameV = null;
        target.sexV = null;
        target.itemV = null;

        // Removing the listener stops the view from keeping the anonymous listener, which refers
        // to the target.
        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
