/*
 * Connects an AnimateHeadDataView to its header layout. It finds the head image, follow button,
 * label, row and divider views by id and routes clicks on the button and the row to attentionClick
 * and headClick. Unlike the row binding, item_view is also stored in itemV, because bindView
 * toggles its visibility. unbind clears all five fields and both listeners, and throws if called
 * twice.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AnimateHeadDataView_ViewBinding implements Unbinder {
    private AnimateHeadDataView target;

    /**
     * Kept so that unbind can detach the attention button's listener.
     */
    private View view2131230910;

    private View view2131231882;

    @UiThread
    public AnimateHeadDataView_ViewBinding(final AnimateHeadDataView target, View source) {
        this.target = target;

        View view;
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        // A missing or wrongly typed view throws here, when binding, rather than later during
        // bindView.
        view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attentionClick'");
        target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", Button.class);
        view2131230910 = view;
        // The debouncing listener drops a click that comes right after another, so rapid taps send
        // one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attentionClick(p0);
            }
        });
        // One lookup serves both the itemV field and the headClick listener.
        view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'headClick'");
        target.itemV = view;
        view2131231882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headClick();
            }
        });
        // Label and line are plain views with no click handling, and are stored only for
        // visibility changes.
        target.labelV = Utils.findRequiredView(source, R.id.label, "field 'labelV'");
        target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimateHeadDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headV = null;
        target.attentionV = null;
        target.itemV = null;
        target.labelV = null;
        target.lineV = null;

        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131231882.setOnClickListener(null);
        view2131231882 = null;
    }
}
