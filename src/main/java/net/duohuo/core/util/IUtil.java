/*
 * Keeps the activity window's size in static fields for getDisplayWidth and getDisplayHeight.
 * Until init has stored a positive size, both fall back to the system display metrics. dip2px and
 * px2dip convert with the context's density, using system resources when ctx is null. The
 * remaining methods attach view behaviour: a touch listener that dims the view while pressed,
 * showing and hiding the soft keyboard, and an input filter that strips emoji.
 */
package net.duohuo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen sizes and small view helpers.
 */
public class IUtil {

    private static int displayWidth;
    private static int displayHeight;

    /**
     * Remembers the activity window's size (what getDisplayWidth/Height answer).
     */
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A zero size, as can be reported before the window is laid out, is ignored so the last
        // good size or the fallback stays in use.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            displayWidth = dm.widthPixels;
            displayHeight = dm.heightPixels;
        }
    }

    private static Resources res(Context ctx) {
        return ctx != null ? ctx.getResources() : Resources.getSystem();
    }

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * res(ctx).getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ctx, float px) {
        return (int) (px / res(ctx).getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return displayWidth > 0 ? displayWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return displayHeight > 0 ? displayHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        // A device without the "status_bar_height" dimen yields id 0, and the height is then
        // reported as 0.
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }

    /**
     * Dims the view while it is pressed (clicks still reach its OnClickListener).
     */
    public static void touchAlpha(View view) {
        if (view == null) {
            return;
        }
        // setOnTouchListener replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled too, so the view regains full opacity when a scrolling
                    // parent takes over the gesture.
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still runs.
                return false;
            }
        });
    }

    public static void showSoftInput(EditText et) {
        if (et == null) {
            return;
        }
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * showSoftInput once the view has settled (after a window change or an activity result).
     */
    public static void delayShowSoftInput(final EditText et) {
        if (et == null) {
            return;
        }
        // postDelayed runs the call on the view's UI thread 300 ms later.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(et);
            }
        }, 300);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adds a filter that drops emoji (characters outside the basic plane) from what is typed.
     */
    public static void addFilter(EditText et) {
        if (et == null) {
            return;
        }
        InputFilter emoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // sb stays null while nothing has been dropped, and a null return tells the
                // EditText to keep the typed text unchanged.
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Besides surrogate pairs, this drops the symbol and dingbat block 0x2600 to
                    // 0x27BF, the emoji variation selector (0xFE0F) and the zero-width joiner
                    // (0x200D).
                    boolean drop = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
                    if (drop && sb == null) {
                        // On the first dropped character, sb starts with the kept prefix. For
                        // "a😀b", i=1 starts sb as "a", i=2 is skipped and i=3 appends 'b', giving
                        // "ab"; input that is all emoji gives "".
                        sb = new StringBuilder(source.subSequence(start, i));
                    } else if (!drop && sb != null) {
                        sb.append(c);
                    }
                }
                return sb;
            }
        };
        // The existing filters, such as a length limit, are kept and the emoji filter runs after
        // them.
        InputFilter[] old = et.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emoji;
        et.setFilters(filters);
    }
}
