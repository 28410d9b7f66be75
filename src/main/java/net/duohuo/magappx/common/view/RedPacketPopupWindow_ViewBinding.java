/*
 * Wires a popup window's views to its fields and click handlers, and undoes that wiring in unbind.
 * The constructor looks up each view by id under the given root and stores it in the target's
 * package-visible fields. Clickable views are also kept in a private viewN field so unbind can
 * later detach their listeners. Every click goes through a debouncing listener, which suppresses
 * rapid repeat clicks before the target method runs. unbind may be called only once; afterwards
 * the target holds no references to these views.
 */
package net.duohuo.magappx.common.view;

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

public class RedPacketPopupWindow_ViewBinding implements Unbinder {
    private RedPacketPopupWindow target;

    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    @UiThread
    public RedPacketPopupWindow_ViewBinding(final RedPacketPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the inflated layout, so a layout
        // missing any of these views fails here at construction rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.open, "field 'openV' and method 'onClick'");
        target.openV = view;
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The open view calls the no-argument onClick, while the two layout views below
                // call the overload that receives the clicked view, which lets the target tell
                // them apart.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.unopenlayout, "field 'unopenLayoutV' and method 'onClick'");
        target.unopenLayoutV = view;
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.openlayout, "field 'openLayoutV' and method 'onClick'");
        target.openLayoutV = view;
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.explainV = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explainV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.record, "field 'recordV' and method 'toRecord'");
        // The view is looked up once and cast to TextView for the field, while the uncast
        // reference is kept in view3 so its listener can be removed.
        target.recordV = Utils.castView(view, R.id.record, "field 'recordV'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecord();
            }
        });
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
        target.typeV = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeV'", ImageView.class);
        target.moneylayoutV = Utils.findRequiredView(source, R.id.moneylayout, "field 'moneylayoutV'");
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.statusV = Utils.findRequiredView(source, R.id.status, "field 'statusV'");
        target.endV = Utils.findRequiredView(source, net.duohuo.core.R.id.end, "field 'endV'");
        target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
        // detail and layout have click handlers but no target field, so after construction they
        // are reachable only through view4 and view5.
        view = Utils.findRequiredView(source, R.id.detail, "method 'toDetail'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout, "method 'onClosed'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClosed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketPopupWindow target = this.target;
        // A second unbind throws instead of silently succeeding, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openV = null;
        target.unopenLayoutV = null;
        target.openLayoutV = null;
        target.explainV = null;
        target.recordV = null;
        target.headV = null;
        target.nameV = null;
        target.typeV = null;
        target.moneylayoutV = null;
        target.money = null;
        target.statusV = null;
        target.endV = null;
        target.desV = null;

        // Listeners are removed before the view references are dropped because each anonymous
        // listener captures target, which would otherwise stay reachable from the view hierarchy.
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
    }
}
