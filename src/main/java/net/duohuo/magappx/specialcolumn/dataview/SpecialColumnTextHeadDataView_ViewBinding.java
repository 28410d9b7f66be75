/*
 * Attaches a SpecialColumnTextHeadDataView to its inflated layout by looking up required views by
 * id, storing them in the target's fields, and giving the head, name and buy views debounced click
 * listeners that call toUserHome or onBuy. The three clickable views are also kept here so unbind
 * can detach their listeners. unbind nulls every field it set and may run once per binding.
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
import net.duohuo.magappx.common.view.MagWebView;

public class SpecialColumnTextHeadDataView_ViewBinding implements Unbinder {
    private SpecialColumnTextHeadDataView target;

    private View view2131231693;

    private View view2131232179;

    private View view2131231044;

    @UiThread
    public SpecialColumnTextHeadDataView_ViewBinding(SpecialColumnTextHeadDataView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MagWebView.class);
        target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
        // Looking the view up once lets it serve both as the headV field and as the click target
        // for toUserHome.
        view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'toUserHome'");
        target.headV = Utils.castView(view, R.id.head, "field 'headV'", FrescoImageView.class);
        // The reference is kept only so unbind can remove this listener later.
        view2131231693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUserHome();
            }
        });
        // Both the name and the head route to toUserHome, so either tap opens the same user page.
        view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'toUserHome'");
        target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", TextView.class);
        view2131232179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUserHome();
            }
        });
        // buy_layout is stored as a plain View, while the buy button below gets only a listener
        // and no field.
        target.buyLayoutV = Utils.findRequiredView(source, R.id.buy_layout, "field 'buyLayoutV'");
        target.buyDesV = Utils.findRequiredViewAsType(source, R.id.buy_des, "field 'buyDesV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buy, "method 'onBuy'");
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
        SpecialColumnTextHeadDataView target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.titleV = null;
        target.headV = null;
        target.nameV = null;
        target.buyLayoutV = null;
        target.buyDesV = null;

        // Removing the listeners drops the anonymous listeners' hold on the target along with the
        // views.
        view2131231693.setOnClickListener(null);
        view2131231693 = null;
        view2131232179.setOnClickListener(null);
        view2131232179 = null;
        view2131231044.setOnClickListener(null);
        view2131231044 = null;
    }
}
