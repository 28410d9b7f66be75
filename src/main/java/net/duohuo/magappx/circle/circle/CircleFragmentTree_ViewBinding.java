package net.duohuo.magappx.circle.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;

public class CircleFragmentTree_ViewBinding implements Unbinder {
  private CircleFragmentTree target;

  private View viewSource;

  @UiThread
  public CircleFragmentTree_ViewBinding(final CircleFragmentTree target, View source) {
    this.target = target;

    View view;
    target.naviBack = Utils.findRequiredView(source, R.id.navi_back, "field 'naviBack'");
    target.naviBackText = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'naviBackText'", TextView.class);
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_action, "field 'naviActionV' and method 'onNavActionClick'");
    target.naviActionV = Utils.castView(view, R.id.navi_action, "field 'naviActionV'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavActionClick(p0);
      }
    });
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", MagListView.class);
    target.navibarView = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibarView'", NavibarView.class);
    target.normalNaviV = Utils.findRequiredView(source, R.id.navi_bar, "field 'normalNaviV'");
    target.defaultView = Utils.findRequiredView(source, R.id.default_view, "field 'defaultView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragmentTree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviBack = null;
    target.naviBackText = null;
    target.naviTitle = null;
    target.naviActionV = null;
    target.listLeft = null;
    target.listRight = null;
    target.navibarView = null;
    target.normalNaviV = null;
    target.defaultView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
