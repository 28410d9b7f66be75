/*
 * Once setMovementMethodDefault() has been called, onTouchEvent handles spans itself. It finds the
 * span under the finger with spanAt, tracks the single pressedSpan from DOWN through MOVE to UP,
 * and clicks only when the finger is lifted on that same span. Touches that miss every span fall
 * through to normal TextView handling. With needForceEventToParent set, they instead return false
 * so the event reaches the parent.
 */
package net.duohuo.magappx.common.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView whose link spans (ITouchableSpan / ClickableSpan) are pressed and clicked by touch while a
 * touch anywhere else stays the view's own, or, with setNeedForceEventToParent(true), goes to the
 * parent (so a list row under the text still gets its click).
 */
public class QMUISpanTouchFixTextView extends TextView {

    /**
     * While false, the view behaves as a plain TextView.
     */
    private boolean spanTouch;
    private boolean needForceEventToParent;
    /**
     * Holds the span pressed by the current gesture, and null between gestures.
     */
    private Object pressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Spans in the text take their touches (instead of a LinkMovementMethod, which would take them all). */
    public void setMovementMethodDefault() {
        spanTouch = true;
        // With no movement method, the TextView itself does not consume link taps. The transparent
        // highlight hides the colour that would flash over a tapped span.
        setMovementMethod(null);
        setHighlightColor(Color.TRANSPARENT);
    }

    /** Touches off the spans go to the parent view. */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
        // Clickable, long-clickable and focusable are turned off together, so the view registers
        // no click of its own when touches go to the parent.
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // spanAt casts the text to Spanned, so plain text takes the ordinary path.
        if (!spanTouch || !(getText() instanceof Spanned)) {
            return super.onTouchEvent(event);
        }
        Object span = spanAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (span != null) {
                    press(span);
                    // Consuming DOWN on a span makes the following MOVE and UP come to this view.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the pressed span releases it, so lifting later elsewhere clicks
                // nothing.
                if (pressedSpan != null && span != pressedSpan) {
                    press(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the finger lifted on the span pressed at DOWN. ITouchableSpan is
                // checked first because a span may be both types.
                if (pressedSpan != null && span == pressedSpan) {
                    press(null);
                    if (span instanceof ITouchableSpan) {
                        ((ITouchableSpan) span).onClick(this);
                    } else {
                        ((ClickableSpan) span).onClick(this);
                    }
                    return true;
                }
                press(null);
                break;
            // Covers ACTION_CANCEL and the other actions: any unexpected action clears the press.
            default:
                press(null);
                break;
        }
        // While a span is pressed, every event of the gesture is consumed here.
        if (pressedSpan != null) {
            return true;
        }
        // When forcing to the parent, false is returned so the parent's own touch handling runs.
        return !needForceEventToParent && super.onTouchEvent(event);
    }

    private void press(Object span) {
        // The old span is unpressed before the new one is pressed, and invalidate redraws the text
        // so the pressed look updates.
        if (pressedSpan instanceof ITouchableSpan) {
            ((ITouchableSpan) pressedSpan).setPressed(false);
        }
        pressedSpan = span;
        if (span instanceof ITouchableSpan) {
            ((ITouchableSpan) span).setPressed(true);
        }
        invalidate();
    }

    private Object spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch beside the drawn text, such as right of a short last line, counts as no span.
        // getOffsetForHorizontal would otherwise snap it to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        Spanned text = (Spanned) getText();
        // ITouchableSpan takes priority, and ClickableSpan is the fallback.
        ITouchableSpan[] touchable = text.getSpans(offset, offset, ITouchableSpan.class);
        if (touchable.length > 0) {
            return touchable[0];
        }
        ClickableSpan[] clickable = text.getSpans(offset, offset, ClickableSpan.class);
        return clickable.length > 0 ? clickable[0] : null;
    }
}
