package net.duohuo.magappx.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import net.duohuo.core.ioc.Ioc;

/**
 * Helpers of forms: numbered drawables of the configured tabs and filled-in checks.
 */
public class FormUtil {

    /** The drawable named prefix + index + suffix (e.g. navi_0_action_group), 0 when there is none. */
    public static Integer getImgName(String prefix, int index, String suffix) {
        Context context = Ioc.getApplicationContext();
        return context.getResources().getIdentifier(prefix + index + suffix, "drawable", context.getPackageName());
    }

    /** Whether every field holds some text (spaces aside). */
    public static boolean isNotEmpyt(EditText... fields) {
        for (EditText field : fields) {
            if (field == null || TextUtils.isEmpty(field.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }
}
