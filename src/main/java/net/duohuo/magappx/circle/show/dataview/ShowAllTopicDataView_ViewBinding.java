/*
 * Connects a ShowAllTopicDataView to the views of one inflated layout. The constructor looks up
 * each view by id in source, assigns it to the matching target field, and sends clicks on the item
 * view to the target's onClick. unbind clears every field it set and removes the listener; it must
 * follow the constructor and may run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowAllTopicDataView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private ShowAllTopicDataView target;

    /**
     * Stored solely so unbind can detach the click listener later.
     */
    private View itemView;

    @UiThread
    public ShowAllTopicDataView_ViewBinding(ShowAllTopicDataView target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent from source or the view is not of the
        // requested type, so layout mismatches fail during binding.
        target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
        target.infoV = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'infoV'", TextView.class);
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", SimpleDraweeView.class);
        View view = Utils.findRequiredView(source, R.id.item_view, "method 'onClick'");
        itemView = view;
        // Rapid repeat clicks are discarded by the debouncing listener, so several quick taps
        // produce a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Order follows the ids, so iconTopics[2] is icon_topic3; required lookups are never null,
        // so the array always has three entries.
        target.iconTopics = Utils.arrayFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.icon_topic1, "field 'iconTopics'", FrescoImageView.class),
            Utils.findRequiredViewAsType(source, R.id.icon_topic2, "field 'iconTopics'", FrescoImageView.class),
            Utils.findRequiredViewAsType(source, R.id.icon_topic3, "field 'iconTopics'", FrescoImageView.class));
        target.picLayoutSinglePlays = Utils.arrayFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play1, "field 'picLayoutSinglePlays'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play2, "field 'picLayoutSinglePlays'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play3, "field 'picLayoutSinglePlays'", ImageView.class));
        // The three tag views follow the same rule: tags[0] is tag1, and the array length is
        // always three.
        target.tags = Utils.arrayFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tags'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tags'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tags'", TextView.class));
        target.layouts = Utils.arrayFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layouts'", RelativeLayout.class),
            Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layouts'", RelativeLayout.class),
            Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layouts'", RelativeLayout.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first because the field is cleared before the views are released.
        ShowAllTopicDataView target = this.target;
        // Calling unbind a second time reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameV = null;
        target.infoV = null;
        target.picLayout = null;
        target.level = null;
        target.iconTopics = null;
        target.picLayoutSinglePlays = null;
        target.tags = null;
        target.layouts = null;

        // The listener holds the target through the captured parameter, so detaching it lets the
        // item view stop referencing the target.
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
