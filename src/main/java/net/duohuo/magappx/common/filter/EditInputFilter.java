package net.duohuo.magappx.common.filter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.common.util.IntentUtils;

/**
 * Typing "@" in a post or comment opens the list of the user's follows to pick someone to mention;
 * the screen inserts the picked name on IntentUtils.code_select_name.
 */
public class EditInputFilter implements InputFilter {

    private final Activity activity;
    private final String userId;

    public EditInputFilter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end - start == 1 && source.charAt(start) == '@' && activity != null && !activity.isFinishing()) {
            UrlSchemeProxy.atFans(activity).user_id(userId).goForResult(IntentUtils.code_select_name);
        }
        return null;
    }
}
