package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class CircleUserDataView_ViewBinding implements Unbinder {
    private CircleUserDataView target;

    private View itemClickView;

    @UiThread
    public CircleUserDataView_ViewBinding(final CircleUserDataView target, View source) {
        this.target = target;

        View view;
        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
        target.fiipperV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.flipper, "field 'fiipperV'", ViewFlipper.class);
        target.updatecountV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.updatecount, "field 'updatecountV'", TextView.class);
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV', method 'onClick', and method 'onLongClick'");
        target.itemV = view;
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleUserDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconV = null;
        target.nameV = null;
        target.fiipperV = null;
        target.updatecountV = null;
        target.itemV = null;

        itemClickView.setOnClickListener(null);
        itemClickView.setOnLongClickListener(null);
        itemClickView = null;
    }
}
