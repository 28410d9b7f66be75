package net.duohuo.magappx.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The chat input: @-mentions are inserted as one coloured span ("@name "), and a backspace at the end of a
 * mention deletes the whole mention.
 */
public class MsgEditText extends EditText {

    /** A mention in the text; id is the caller's tag for it. */
    public static class AtSpan extends ForegroundColorSpan {
        public final long id;

        AtSpan(long id) {
            super(Color.parseColor("#0099ff"));
            this.id = id;
        }
    }

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts a mention of name at the cursor: mask + name + " " (mask null: the "@" is already typed
     * just before the cursor and becomes part of the mention).
     */
    public void addAtSpan(String mask, String name, long id) {
        Editable text = getText();
        int cursor = Math.max(0, getSelectionStart());
        String inserted = (mask == null ? "" : mask) + name + " ";
        text.insert(cursor, inserted);
        int start = mask == null && cursor > 0 && text.charAt(cursor - 1) == '@' ? cursor - 1 : cursor;
        text.setSpan(new AtSpan(id), start, cursor + inserted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(cursor + inserted.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getText();
            int cursor = getSelectionStart();
            for (AtSpan span : text.getSpans(cursor, cursor, AtSpan.class)) {
                if (text.getSpanEnd(span) == cursor) {
                    int start = text.getSpanStart(span);
                    text.removeSpan(span);
                    text.delete(start, cursor);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
