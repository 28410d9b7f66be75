/*
 * The constructor builds six one-digit EditTexts, each with a TextWatcher that sends changes to
 * onInput and a key listener for backspace. onInput trims a box that got more than one character,
 * spreads a pasted code across the boxes and moves focus. It then rebuilds the code with getCode
 * and notifies the listener. The filling flag mutes the watchers while onInput itself calls
 * setText, so its own writes do not run it again.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * A row of six boxes for an SMS code, one digit each: typing moves to the next box, deleting in an
 * empty box goes back, a pasted code fills the boxes. The listener hears every change and the complete code.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    /**
     * Number of boxes, and the code length at which onComplete fires.
     */
    private static final int LENGTH = 6;

    private final EditText[] boxes = new EditText[LENGTH];
    private OnCodeFinishListener onCodeFinishListener;
    /**
     * True only while onInput rewrites boxes.
     */
    private boolean filling;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = IUtil.dip2px(context, 44);
        int margin = IUtil.dip2px(context, 5);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // Number input with no length limit, so a second digit or a paste lands in one box and
            // onInput splits it.
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setPadding(0, 0, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(IUtil.dip2px(context, 1), ContextCompat.getColor(context, R.color.grey_light_deep));
            bg.setCornerRadius(IUtil.dip2px(context, 4));
            box.setBackground(bg);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips changes that onInput makes itself.
                    if (!filling) {
                        onInput(index, s.toString());
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Backspace in an empty box clears the box before it and moves there, so each
                    // press erases one digit going back. The first box keeps the default handling.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    private void onInput(int index, String text) {
        int last = index;
        if (text.length() > 1) {
            filling = true;
            // Two characters mean a box that held a digit got another; the box keeps the character
            // after the first.
            if (text.length() == 2) {
                // typed over a digit: keep the new one
                boxes[index].setText(text.substring(1));
            } else {
                // a pasted code: spread it from this box on
                for (int i = 0; i < text.length() && index + i < LENGTH; i++) {
                    // Pasting "123456" into box 2 (counting from 0) fills boxes 2..5 with 1, 2, 3,
                    // 4 and drops the rest; last becomes 5.
                    boxes[index + i].setText(text.substring(i, i + 1));
                    last = index + i;
                }
            }
            filling = false;
        }
        if (text.length() > 0) {
            // Moves focus to the box after the last one written, but no further than the final
            // box; a deletion leaves focus where it is.
            boxes[Math.min(last + 1, LENGTH - 1)].requestFocus();
        }
        // Boxes are joined after trimming, so empty boxes leave no gap: "1", "" and "3" give "13".
        String code = getCode();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, code);
            // Fires on any change that leaves all six boxes filled, not just the first time.
            if (code.length() == LENGTH) {
                onCodeFinishListener.onComplete(this, code);
            }
        }
    }

    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString().trim());
        }
        return code.toString();
    }
}
