package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class JoinCircleDataView_ViewBinding implements Unbinder {
    private JoinCircleDataView target;

    private View addClickView;
    private View exitClickView;
    private View itemClickView;

    @UiThread
    public JoinCircleDataView_ViewBinding(final JoinCircleDataView target, View source) {
        this.target = target;

        View view;
        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.msgDotV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDotV'");
        target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
        target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
        view = Utils.findRequiredView(source, net.duohuo.core.R.id.add, "field 'addV' and method 'addClick'");
        target.addV = Utils.castView(view, net.duohuo.core.R.id.add, "field 'addV'", ImageView.class);
        addClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitV' and method 'addClick'");
        target.exitV = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitV'", ImageView.class);
        exitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick();
            }
        });
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
        target.itemV = view;
        itemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinCircleDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconV = null;
        target.msgDotV = null;
        target.nameV = null;
        target.desV = null;
        target.addV = null;
        target.exitV = null;
        target.itemV = null;

        addClickView.setOnClickListener(null);
        addClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
