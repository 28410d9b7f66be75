/*
 * Binds SearchTopicHeadDataView's icon, name, info, title and item views from the source view and
 * sends debounced clicks on the item view to onClick. The ids come from two R classes, and each
 * lookup uses the same class as the matching annotation in the view. unbind nulls the fields and
 * removes the listener; a second call throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class SearchTopicHeadDataView_ViewBinding implements Unbinder {
    private SearchTopicHeadDataView target;

    private View itemView;

    @UiThread
    public SearchTopicHeadDataView_ViewBinding(SearchTopicHeadDataView target, View source) {
        this.target = target;

        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
        target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
        target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
        // item_view is both the itemV field and the click target, so it is also stored in
        // itemView, where unbind can detach its listener.
        View view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
        target.itemV = view;
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTopicHeadDataView target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails fast instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconV = null;
        target.nameV = null;
        target.infoV = null;
        target.titleV = null;
        target.itemV = null;

        // Detaching the listener releases the anonymous class, which refers back to the target
        // view.
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
