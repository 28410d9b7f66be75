/*
 * Connects a SpecialColumnInforDataView to the views of its layout and later undoes it. The
 * constructor fills the target's picV, titleV, desV, priceV and buyV fields. It also sets layoutV
 * to the layout view, whose clicks call target.toColumnHome through a debouncing listener. Only
 * that one clickable view is kept, in view2131231940, so unbind can clear its listener after
 * nulling the target's fields. A second unbind throws because target is already null.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class SpecialColumnInforDataView_ViewBinding implements Unbinder {
    private SpecialColumnInforDataView target;

    private View view2131231940;

    @UiThread
    public SpecialColumnInforDataView_ViewBinding(SpecialColumnInforDataView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if its id is missing from source or the view
        // has the wrong type.
        target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
        target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
        target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
        target.priceV = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceV'", TextView.class);
        target.buyV = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'toColumnHome'");
        // layoutV is declared as a plain View, so the found view is assigned without castView.
        target.layoutV = view;
        view2131231940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toColumnHome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialColumnInforDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picV = null;
        target.titleV = null;
        target.desV = null;
        target.priceV = null;
        target.buyV = null;
        target.layoutV = null;

        // The listener is removed through the stored reference because target.layoutV was nulled
        // just above.
        view2131231940.setOnClickListener(null);
        view2131231940 = null;
    }
}
