/*
 * Stand-in for MagicIndicator's SimplePagerTitleView (jitpack only; the app uses a fork that adds
 * setNormalSize/setSelectedSize in sp). A centred one-line TextView whose colour (and, when both sizes
 * are set, text size) goes from the normal to the selected value as its page becomes selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    protected int normalColor;
    protected int selectedColor;
    protected int normalSize;
    protected int selectedSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalSize(int sp) {
        this.normalSize = sp;
    }

    public void setSelectedSize(int sp) {
        this.selectedSize = sp;
    }

    protected boolean hasSizes() {
        return normalSize > 0 && selectedSize > 0;
    }

    @Override
    public void onSelected() {
        onEnter(1f);
    }

    @Override
    public void onDeselected() {
        onEnter(0f);
    }

    @Override
    public void onEnter(float enterPercent) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, normalColor, selectedColor));
        if (hasSizes()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize + (selectedSize - normalSize) * enterPercent);
        }
    }
}
