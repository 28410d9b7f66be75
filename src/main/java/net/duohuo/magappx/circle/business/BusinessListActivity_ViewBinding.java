/*
 * Finds the list activity's list view, navigation bar parts and floating button inside a root view
 * and stores them in the activity's fields. Clicks on the three navigation actions and on the
 * floating button are routed to the activity's handlers. Besides views, it resolves a color and a
 * drawable from resources through the root view's context and writes them into the activity.
 * unbind nulls the view fields and detaches the four listeners, while the two resource fields keep
 * their values.
 */
package net.duohuo.magappx.circle.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class BusinessListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private BusinessListActivity target;

    /**
     * These four fields hold the clickable views and are used only to remove their listeners in
     * unbind.
     */
    private View view2131296481;

    private View view2131298189;

    private View view2131297377;

    private View view2131298190;

    @UiThread
    public BusinessListActivity_ViewBinding(BusinessListActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessListActivity_ViewBinding(final BusinessListActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
        target.iconNaviBack = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBack'", ImageView.class);
        target.naviBackText = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'naviBackText'", TextView.class);
        // navi_action serves as both the searchV field and the selectClick trigger; one lookup
        // covers both, and castView fails if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.navi_action, "field 'searchV' and method 'selectClick'");
        target.searchV = Utils.castView(view, R.id.navi_action, "field 'searchV'", ImageView.class);
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectClick();
            }
        });
        // The second navigation action is bound the same way, with its clicks going to shareClick.
        view = Utils.findRequiredView(source, R.id.navi_action_second, "field 'shareV' and method 'shareClick'");
        target.shareV = Utils.castView(view, R.id.navi_action_second, "field 'shareV'", ImageView.class);
        view2131298189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick();
            }
        });
        target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi_bar, "field 'naviBar'", RelativeLayout.class);
        target.naviLine = Utils.findRequiredView(source, R.id.navi_line, "field 'naviLine'");
        target.navigatorBar = Utils.findRequiredViewAsType(source, R.id.navigator_bar, "field 'navigatorBar'", LinearLayout.class);
        // The floating button is stored as floatAdV and its clicks are forwarded to
        // floatButtonClick.
        view = Utils.findRequiredView(source, R.id.floatButton, "field 'floatAdV' and method 'floatButtonClick'");
        target.floatAdV = Utils.castView(view, R.id.floatButton, "field 'floatAdV'", ImageView.class);
        view2131297377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.floatButtonClick();
            }
        });
        target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.navi_action_third, "field 'detailV' and method 'detailsClick'");
        target.detailV = Utils.castView(view, R.id.navi_action_third, "field 'detailV'", ImageView.class);
        view2131298190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detailsClick();
            }
        });

        // Resources are resolved through the root view's context, so theme-dependent values follow
        // that context.
        Context context = source.getContext();
        // getColor returns a packed ARGB int, which is stored as a plain int field.
        target.navigator_action = ContextCompat.getColor(context, R.color.navigator_action);
        target.navi_fade_bg = ContextCompat.getDrawable(context, R.drawable.navi_fade_bg);
    }

    @CallSuper
    @Override
    public void unbind() {
        BusinessListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled here; navigator_action and navi_fade_bg stay set on the
        // activity after unbind.
        target.listView = null;
        target.iconNaviBack = null;
        target.naviBackText = null;
        target.searchV = null;
        target.shareV = null;
        target.naviBar = null;
        target.naviLine = null;
        target.navigatorBar = null;
        target.floatAdV = null;
        target.tabsLayout = null;
        target.detailV = null;

        // Each listener is removed before its field is nulled, because the anonymous listener
        // captures the activity.
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131298189.setOnClickListener(null);
        view2131298189 = null;
        view2131297377.setOnClickListener(null);
        view2131297377 = null;
        view2131298190.setOnClickListener(null);
        view2131298190 = null;
    }
}
