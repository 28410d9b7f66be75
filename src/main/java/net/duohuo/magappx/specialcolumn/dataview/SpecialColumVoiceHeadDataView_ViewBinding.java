/*
 * Binds a SpecialColumVoiceHeadDataView to the views of its inflated layout and later releases
 * them. The constructor looks up each required view by id and stores it in the target's fields.
 * For five of them it also attaches click listeners that forward to the target's toUserHome,
 * changeClick, playClick and onBuy methods. The up and next_icon views both route to changeClick,
 * which receives the clicked view. Those five clicked views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind may run only once: it nulls the target's
 * fields, then clears each listener.
 */
package net.duohuo.magappx.specialcolumn.dataview;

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

public class SpecialColumVoiceHeadDataView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SpecialColumVoiceHeadDataView target;

    /**
     * Kept only so unbind can remove the click listener set on the name view.
     */
    private View view2131232179;

    /**
     * Kept only so unbind can remove the listener on the up view.
     */
    private View view2131233306;

    /**
     * Kept only so unbind can remove the listener on the play view.
     */
    private View view2131232490;

    /**
     * Kept only so unbind can remove the listener on the next_icon view.
     */
    private View view2131232251;

    /**
     * Kept only so unbind can remove the listener on the buy view.
     */
    private View view2131231044;

    @UiThread
    public SpecialColumVoiceHeadDataView_ViewBinding(SpecialColumVoiceHeadDataView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has another type, so a layout missing any of these ids fails at bind time.
        target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
        // The title id is read from butterknife.R, and the up id below from net.duohuo.core.R,
        // instead of the app's own R class.
        target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
        // The view is found once and reused for the field, the stored reference and the listener;
        // the description string only appears in the error message if the lookup fails.
        view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'toUserHome'");
        target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", TextView.class);
        view2131232179 = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread has run its re-enable post, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUserHome();
            }
        });
        target.beginTime = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'beginTime'", TextView.class);
        target.allTimeV = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeV'", TextView.class);
        view = Utils.findRequiredView(source, net.duohuo.core.R.id.up, "field 'upV' and method 'changeClick'");
        target.upV = Utils.castView(view, net.duohuo.core.R.id.up, "field 'upV'", ImageView.class);
        view2131233306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // changeClick gets the clicked view, which is this up view here and the next_icon
                // view below, since both share one handler.
                target.changeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'playClick'");
        target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
        view2131232490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_icon, "field 'nextIconV' and method 'changeClick'");
        target.nextIconV = Utils.castView(view, R.id.next_icon, "field 'nextIconV'", ImageView.class);
        view2131232251 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeClick(v);
            }
        });
        // playLayoutV and buyLayoutV need no cast and get no listener, so no reference to them is
        // kept for unbind.
        target.playLayoutV = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayoutV'");
        target.buyLayoutV = Utils.findRequiredView(source, R.id.buy_layout, "field 'buyLayoutV'");
        view = Utils.findRequiredView(source, R.id.buy, "field 'buyV' and method 'onBuy'");
        target.buyV = Utils.castView(view, R.id.buy, "field 'buyV'", TextView.class);
        view2131231044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field makes a second call fail the null
        // check and throw, instead of clearing twice.
        SpecialColumVoiceHeadDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picV = null;
        target.titleV = null;
        target.nameV = null;
        target.beginTime = null;
        target.allTimeV = null;
        target.upV = null;
        target.playV = null;
        target.nextIconV = null;
        target.playLayoutV = null;
        target.buyLayoutV = null;
        target.buyV = null;

        // Listeners are removed through the stored references, because the target's fields were
        // just nulled; each reference is then dropped so this binding holds no views.
        view2131232179.setOnClickListener(null);
        view2131232179 = null;
        view2131233306.setOnClickListener(null);
        view2131233306 = null;
        view2131232490.setOnClickListener(null);
        view2131232490 = null;
        view2131232251.setOnClickListener(null);
        view2131232251 = null;
        view2131231044.setOnClickListener(null);
        view2131231044 = null;
    }
}
