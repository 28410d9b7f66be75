package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import net.duohuo.core.fresco.FrescoImageView;

/**
 * A round picture (a user's head): a FrescoImageView drawn as a circle.
 */
public class RoundImageView extends FrescoImageView {

    public RoundImageView(Context context) {
        super(context);
        asCircle();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        asCircle();
    }
}
