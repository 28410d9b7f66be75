/*
 * Binds FriendAboutMeActivity's views through ButterKnife. It finds the edit box and the tips view
 * in a root view, assigns them to the activity's fields, and adds a TextWatcher that forwards each
 * text change to onTextChange. unbind() undoes all of this and may run only once.
 */
package net.duohuo.magappx.membermakefriends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FriendAboutMeActivity_ViewBinding implements Unbinder {
    private FriendAboutMeActivity target;

    /**
     * The view and its watcher are kept so that unbind() can remove this exact watcher instance.
     */
    private View view2131231447;
    private TextWatcher view2131231447TextWatcher;

    @UiThread
    public FriendAboutMeActivity_ViewBinding(FriendAboutMeActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendAboutMeActivity_ViewBinding(final FriendAboutMeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.edit_text, "field 'editTextV' and method 'onTextChange'");
        target.editTextV = Utils.castView(view, R.id.edit_text, "field 'editTextV'", EditText.class);
        view2131231447 = view;
        view2131231447TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged is forwarded; the before and after callbacks do nothing.
                target.onTextChange();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131231447TextWatcher);
        target.tipsV = Utils.findRequiredView(source, R.id.tips, "field 'tipsV'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendAboutMeActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextV = null;
        target.tipsV = null;

        ((TextView) view2131231447).removeTextChangedListener(view2131231447TextWatcher);
        view2131231447TextWatcher = null;
        view2131231447 = null;

    }
}
