/*
 * Builds a title-less loading dialog from the cu_loading_dialog layout showing the given message;
 * a touch outside does not close it.
 */
package net.duohuo.magappx.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * A small modal "loading" dialog showing a message.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cu_loading_dialog);
        ((TextView) findViewById(R.id.cu_loading_text)).setText(message);
        setCanceledOnTouchOutside(false);
    }
}
