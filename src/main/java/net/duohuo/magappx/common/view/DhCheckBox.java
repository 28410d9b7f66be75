package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box drawn with two pictures (setCheckBg) that tells OnCheckChangeListener each time its state
 * changes (by a tap or by setChecked).
 */
public class DhCheckBox extends CheckBox {

    public interface OnCheckChangeListener {
        void onChange(View view, boolean isCheck);
    }

    private int checkedRes;
    private int uncheckedRes;

    public DhCheckBox(Context context) {
        this(context, null);
    }

    public DhCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
    }

    /** The pictures of the checked and the unchecked state. */
    public void setCheckBg(int checkedRes, int uncheckedRes) {
        this.checkedRes = checkedRes;
        this.uncheckedRes = uncheckedRes;
        showState();
    }

    public void setOnCheckChangeListener(final OnCheckChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onChange(buttonView, isChecked);
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        showState();
    }

    private void showState() {
        int res = isChecked() ? checkedRes : uncheckedRes;
        if (res != 0) {
            setBackgroundResource(res);
        }
    }
}
