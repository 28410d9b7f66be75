/*
 * Looks up the homepage activity's views inside a given root view, assigns them to the activity's
 * fields, and attaches click listeners that forward to the activity's handler methods; unbind
 * undoes all of it. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set when it runs. Every view that gets a listener is also kept in a
 * field of this binder, so unbind can detach the listener after the activity's fields are cleared.
 * A second unbind throws IllegalStateException because the first one nulls target.
 */
package net.duohuo.magappx.circle.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.common.view.FlowLayout;

public class BusinessHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled and cleared; it becomes null in unbind, which is how a
     * repeated unbind is detected.
     */
    private BusinessHomepageActivity target;

    /**
     * Each of these view fields keeps one clicked view so that unbind can remove its listener;
     * they are assigned only in the two-argument constructor.
     */
    private View view2131296536;

    private View view2131298275;

    private View view2131297376;

    private View view2131298559;

    private View view2131298226;

    private View view2131297520;

    private View view2131297470;

    private View view2131297627;

    private View view2131297055;

    @UiThread
    public BusinessHomepageActivity_ViewBinding(BusinessHomepageActivity target) {
        // Delegates with the window's decor view, so every lookup below searches the whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessHomepageActivity_ViewBinding(final BusinessHomepageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted text names the field in that error message.
        target.layoutV = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutV'", ViewGroup.class);
        target.bottomWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'bottomWebView'", MagBizWebView.class);
        // picV needs both a field and a click handler, so the view is found once as a plain View,
        // cast for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.pic, "field 'picV' and method 'clickPic'");
        target.picV = Utils.castView(view, R.id.pic, "field 'picV'", FrescoImageView.class);
        view2131296536 = view;
        // DebouncingOnClickListener collapses taps that arrive in quick succession into one
        // doClick call, so rapid taps reach clickPic only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPic();
            }
        });
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.leavPic = Utils.findRequiredViewAsType(source, R.id.leav, "field 'leavPic'", FrescoImageView.class);
        target.likePic = Utils.findRequiredViewAsType(source, R.id.like_pic, "field 'likePic'", ImageView.class);
        target.clickCount = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'clickCount'", TextView.class);
        target.shopTime = Utils.findRequiredViewAsType(source, R.id.shop_time, "field 'shopTime'", TextView.class);
        target.youhuiView = Utils.findRequiredViewAsType(source, R.id.youhui_layout, "field 'youhuiView'", LinearLayout.class);
        target.youhuiCardView = Utils.findRequiredViewAsType(source, R.id.youhui_card, "field 'youhuiCardView'", LinearLayout.class);
        target.pivView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'pivView'", LinearLayout.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTextView'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
        target.shopCount = Utils.findRequiredViewAsType(source, R.id.shop_count, "field 'shopCount'", TextView.class);
        // bottomView is stored as a plain View because no narrower type is asked for.
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        // shopCircle is stored uncast and its clicks go to the shared onClick(View); that method
        // receives the clicked view so it can tell the sources apart.
        view = Utils.findRequiredView(source, R.id.shop_circle, "field 'shopCircle' and method 'onClick'");
        target.shopCircle = view;
        view2131298275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.attentionTextV = Utils.findRequiredViewAsType(source, R.id.attention_text, "field 'attentionTextV'", TextView.class);
        target.attentionImg = Utils.findRequiredViewAsType(source, R.id.attention_img, "field 'attentionImg'", ImageView.class);
        target.topicFlowLayoutV = Utils.findRequiredViewAsType(source, R.id.topic_flow_layout, "field 'topicFlowLayoutV'", FlowLayout.class);
        // like_view and youhui_text get only listeners and no activity field, so the binder field
        // is the only reference this class keeps to them.
        view = Utils.findRequiredView(source, R.id.like_view, "method 'lickClick'");
        view2131297376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.youhui_text, "method 'YouhuiClick'");
        view2131298559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.YouhuiClick();
            }
        });
        // photo_layout, phone_layout, address_layout, guanzhu_layout and consultation all route to
        // onClick(p0) like shop_circle, so that method must branch on the view it is passed.
        view = Utils.findRequiredView(source, R.id.photo_layout, "method 'onClick'");
        view2131298226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
        view2131297520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick'");
        view2131297470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guanzhu_layout, "method 'onClick'");
        view2131297627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.consultation, "method 'onClick'");
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local first, so the activity's fields can still be cleared after
        // this.target is set to null.
        BusinessHomepageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the discarded
        // hierarchy.
        target.layoutV = null;
        target.bottomWebView = null;
        target.picV = null;
        target.storeName = null;
        target.leavPic = null;
        target.likePic = null;
        target.clickCount = null;
        target.shopTime = null;
        target.youhuiView = null;
        target.youhuiCardView = null;
        target.pivView = null;
        target.phoneTextView = null;
        target.titleText = null;
        target.contentV = null;
        target.shopCount = null;
        target.bottomView = null;
        target.shopCircle = null;
        target.attentionTextV = null;
        target.attentionImg = null;
        target.topicFlowLayoutV = null;

        // The listeners are removed too, because each anonymous listener holds the activity
        // through the captured target.
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131298275.setOnClickListener(null);
        view2131298275 = null;
        view2131297376.setOnClickListener(null);
        view2131297376 = null;
        view2131298559.setOnClickListener(null);
        view2131298559 = null;
        view2131298226.setOnClickListener(null);
        view2131298226 = null;
        view2131297520.setOnClickListener(null);
        view2131297520 = null;
        view2131297470.setOnClickListener(null);
        view2131297470 = null;
        view2131297627.setOnClickListener(null);
        view2131297627 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
    }
}
