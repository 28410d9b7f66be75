/*
 * Connects CircleFragmentGroup's six view fields to the inflated layout and passes navi_action
 * clicks, with the clicked view, to onNavActionClick. Each lookup is required, so a missing id or
 * wrong view type throws at bind time. unbind() nulls every field, detaches the click listener and
 * may run only once.
 */
package net.duohuo.magappx.circle.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;

public class CircleFragmentGroup_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the click listener can reach the fragment, then cleared there.
     */
    private CircleFragmentGroup target;

    private View view2131232197;

    @UiThread
    public CircleFragmentGroup_ViewBinding(final CircleFragmentGroup target, View source) {
        this.target = target;

        View view;
        target.naviTabs = Utils.findRequiredViewAsType(source, R.id.navi_tabs, "field 'naviTabs'", LinearLayout.class);
        target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
        // navi_action is both a field and a click target, so it is found once, cast for the field,
        // and kept in view2131232197 for unbind.
        view = Utils.findRequiredView(source, R.id.navi_action, "field 'naviActionV' and method 'onNavActionClick'");
        target.naviActionV = Utils.castView(view, R.id.navi_action, "field 'naviActionV'", ImageView.class);
        view2131232197 = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a rapid
        // double tap does not call onNavActionClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavActionClick(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
        target.navibarView = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibarView'", NavibarView.class);
        // normalNaviV is typed as a plain View, so it needs no cast.
        target.normalNaviV = Utils.findRequiredView(source, R.id.navigator_bar, "field 'normalNaviV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFragmentGroup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.naviTabs = null;
        target.naviTitle = null;
        target.naviActionV = null;
        target.listView = null;
        target.navibarView = null;
        target.normalNaviV = null;

        // Detaching the listener removes the view's reference back to the fragment.
        view2131232197.setOnClickListener(null);
        view2131232197 = null;
    }
}
