/*
 * Base of the chat bottom menus: a title-less dialog pinned to the bottom at full width, with a
 * cancel button and a row container that addItem fills in call order. Each row closes the dialog
 * and then runs its action.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * A dialog at the bottom of the screen listing actions, with "取消" last; a tap runs the action and closes it.
 */
abstract class BottomItemsDialog extends Dialog {

    private final LinearLayout items;

    BottomItemsDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cu_items_dialog);
        items = findViewById(R.id.cu_items);
        findViewById(R.id.cu_items_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width is set after content so the dialog spans the screen; height follows the
            // rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    void addItem(String text, final Runnable action) {
        // Inflating against items with attachToRoot false gives the row the container's layout
        // params; it is attached at the end of this method.
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.cu_items_dialog_item, items, false);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets any confirmation dialog the action opens appear without
                // the menu behind it.
                dismiss();
                action.run();
            }
        });
        items.addView(item);
    }
}
