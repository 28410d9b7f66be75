/*
 * Attaches a TextWatcher that runs each change through the style's correct() rule. When the result
 * differs, the field is replaced with the corrected text and the cursor is put at the end. Only
 * text already in corrected form reaches the caller's ExtraHandle. Each style also sets the
 * matching numeric input type.
 */
package net.duohuo.magappx.common.util;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to money (at most two decimals) or to a whole number while the user types.
 */
public class InputNumUtil {

    /** Told each change after the field has been corrected. */
    public interface ExtraHandle {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /** Money: digits with at most two decimals, no leading zeros ("." becomes "0."). */
    public static void moneyStyle(final EditText editText, final ExtraHandle handle) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new Watcher(editText, handle) {
            @Override
            String correct(String s) {
                if (s.startsWith(".")) {
                    s = "0" + s;
                }
                int dot = s.indexOf('.');
                if (dot >= 0) {
                    // Everything after the first dot, with any further dots removed, is cut to two
                    // digits: "1.2.3" gives "1.23", and "1.234" gives "1.23".
                    String decimals = s.substring(dot + 1).replace(".", "");
                    s = s.substring(0, dot + 1) + (decimals.length() > 2 ? decimals.substring(0, 2) : decimals);
                }
                // Leading zeros are dropped unless a dot follows: "007" gives "7", "00.5" gives
                // "0.5", and "0" stays.
                while (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                    s = s.substring(1);
                }
                return s;
            }
        });
    }

    /** A whole number without leading zeros. */
    public static void IntegerStyle(final EditText editText, final ExtraHandle handle) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new Watcher(editText, handle) {
            @Override
            String correct(String s) {
                // Strips every non-digit, then the leading zeros: "0a123" gives "0123", then
                // "123".
                s = s.replaceAll("[^0-9]", "");
                while (s.length() > 1 && s.charAt(0) == '0') {
                    s = s.substring(1);
                }
                return s;
            }
        });
    }

    private abstract static class Watcher implements TextWatcher {
        final EditText editText;
        final ExtraHandle handle;

        Watcher(EditText editText, ExtraHandle handle) {
            this.editText = editText;
            this.handle = handle;
        }

        abstract String correct(String s);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            String fixed = correct(text);
            if (!fixed.equals(text)) {
                // setText re-enters this watcher with the corrected text, which passes correct()
                // unchanged, so that nested pass is the one that tells the handle; this pass
                // returns without telling it.
                editText.setText(fixed);
                editText.setSelection(fixed.length());
                return;
            }
            if (handle != null) {
                handle.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check is repeated so afterTextChanged of a change that still needs correcting is
            // not forwarded.
            if (handle != null && correct(s.toString()).equals(s.toString())) {
                handle.afterTextChanged(s);
            }
        }
    }
}
