/*
 * Connects an AddRedPackCoverActivity to its views by looking up the submit view, the edit field
 * and the R.id.textView6 view inside a source view. It stores them on the activity's fields and
 * routes their clicks to the activity's submit and toCommunityAssistant methods. unbind reverses
 * this wiring and may run only once.
 */
package net.duohuo.magappx.main.user.tool;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AddRedPackCoverActivity_ViewBinding implements Unbinder {
    private AddRedPackCoverActivity target;

    private View viewSubmit;
    private View viewCommunityAssistant;

    @UiThread
    public AddRedPackCoverActivity_ViewBinding(AddRedPackCoverActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set, or findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddRedPackCoverActivity_ViewBinding(final AddRedPackCoverActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.submit, "field 'submitV' and method 'submit'");
        target.submitV = view;
        viewSubmit = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
        // submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
        target.editTextV = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTextV'", EditText.class);
        view = Utils.findRequiredView(source, R.id.textView6, "method 'toCommunityAssistant'");
        viewCommunityAssistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCommunityAssistant(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRedPackCoverActivity target = this.target;
        // A null target marks bindings as already cleared, so a second unbind throws instead of
        // touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.submitV = null;
        target.editTextV = null;

        // Detaching the listeners stops the views from keeping references back to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCommunityAssistant.setOnClickListener(null);
        viewCommunityAssistant = null;
    }
}
