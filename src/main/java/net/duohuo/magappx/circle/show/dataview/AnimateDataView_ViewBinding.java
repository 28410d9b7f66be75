/*
 * Connects an AnimateDataView to its inflated row. The constructor finds each bound view by id and
 * stores it in the matching field. It also adds click listeners that forward to attentionClick and
 * headClick, and reads the four rank colours from the source view's context. bindView uses these
 * fields directly, so this binding has to run before any data is bound. unbind clears the fields
 * and listeners and may be called only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AnimateDataView_ViewBinding implements Unbinder {
    private AnimateDataView target;

    /**
     * Both view references are kept only so that unbind can remove their click listeners.
     */
    private View view2131230910;

    private View view2131231882;

    @UiThread
    public AnimateDataView_ViewBinding(final AnimateDataView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout change shows up here rather than later in bindView.
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tagv, "field 'headTag'", FrescoImageView.class);
        target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
        target.randkingV = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'randkingV'", TextView.class);
        target.headTagV = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTagV'", ImageView.class);
        // The attention view is both a field and a click source, so it is found once, then cast
        // and stored.
        view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attentionClick'");
        target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", Button.class);
        view2131230910 = view;
        // The debouncing listener drops a click that follows closely on another one, which keeps a
        // double tap from sending two follow requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attentionClick(p0);
            }
        });
        // item_view has no field in the target. Only its click listener is used.
        view = Utils.findRequiredView(source, R.id.item_view, "method 'headClick'");
        view2131231882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headClick();
            }
        });

        // The colours are read once, here. bindView uses these stored ints rather than looking up
        // resources on each bind.
        Context context = source.getContext();
        target.rankFirst = ContextCompat.getColor(context, R.color.rank_first);
        target.rankSecond = ContextCompat.getColor(context, R.color.rank_second);
        target.rankThird = ContextCompat.getColor(context, R.color.rank_third);
        target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimateDataView target = this.target;
        // A second call throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headV = null;
        target.headTag = null;
        target.desV = null;
        target.randkingV = null;
        target.headTagV = null;
        target.attentionV = null;

        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131231882.setOnClickListener(null);
        view2131231882 = null;
    }
}
