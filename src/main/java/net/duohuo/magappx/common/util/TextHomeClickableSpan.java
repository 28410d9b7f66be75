/*
 * On a tap, opens the user's home page through UrlSchemeProxy, and paints the span in the app's
 * link colour without an underline.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;

/**
 * A user's name in a text: link coloured, a tap opens that user's home page.
 */
public class TextHomeClickableSpan extends ClickableSpan {

    private final Context context;
    private final String userId;

    public TextHomeClickableSpan(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // Without a user id, a tap does nothing.
        if (!TextUtils.isEmpty(userId)) {
            UrlSchemeProxy.userHome(context).userId(userId).go();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.link));
        // ClickableSpan underlines by default; this turns it off.
        ds.setUnderlineText(false);
    }
}
