/*
 * Builds the consent card entirely in code: a title, a body of html terms in a fixed-height scroll
 * area, and a row of two equal buttons. links() rewires the body's links to go through UrlScheme.
 * Each button dismisses the dialog and then passes its DialogInterface constant to the same
 * DialogCallBack, so the caller handles both answers in one place.
 */
package net.duohuo.magappx.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The first-start consent to the user agreement and privacy policy: the terms (html; their links open
 * the documents) and two answers, "不同意" (DialogInterface.BUTTON_NEGATIVE) and "同意并继续"
 * (BUTTON_POSITIVE). It cannot be dismissed without an answer.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(final Context context, String title, String content, final DialogCallBack callBack) {
        super(context);
        // requestWindowFeature must run before any content is set on the window, so it comes ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The rounded corners come from the card's own background. The window background is made
        // transparent at the end so the dialog's default frame does not show as a square behind
        // the card.
        bg.setCornerRadius(IUtil.dip2px(context, 8));
        box.setBackground(bg);
        int padding = IUtil.dip2px(context, 16);
        TextView titleV = text(context, title, 18, R.color.grey_dark);
        titleV.setPadding(padding, padding, padding, 0);
        box.addView(titleV);
        // links() turns the html into spans, and the LinkMovementMethod set below routes taps to
        // them. Without that movement method the links would show but not respond.
        TextView contentV = text(context, links(context, content), 14, R.color.grey_shallow);
        // text() centres everything, so the body is switched back to START for left-aligned
        // paragraphs while the title and buttons stay centred.
        contentV.setGravity(Gravity.START);
        contentV.setPadding(padding, padding, padding, padding);
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scrollV = new ScrollView(context);
        scrollV.addView(contentV);
        // The scroll area is always 280dp tall whatever the text length. Short terms leave space
        // and long terms scroll, so the buttons stay on screen.
        box.addView(scrollV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 280)));
        LinearLayout buttons = new LinearLayout(context);
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(button(context, "不同意", R.color.grey_light, DialogInterface.BUTTON_NEGATIVE, callBack),
                new LinearLayout.LayoutParams(0, IUtil.dip2px(context, 48), 1));
        buttons.addView(button(context, "同意并继续", R.color.link, DialogInterface.BUTTON_POSITIVE, callBack),
                new LinearLayout.LayoutParams(0, IUtil.dip2px(context, 48), 1));
        box.addView(buttons);
        setContentView(box, new ViewGroup.LayoutParams(IUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        // getWindow() may be null, so the background is only replaced when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shared factory for the title, body and buttons. The size is in sp so it follows the user's
     * font scale, and color is a resource id resolved through ContextCompat.
     */
    private TextView text(Context context, CharSequence text, int sp, int color) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        v.setTextColor(ContextCompat.getColor(context, color));
        return v;
    }

    private TextView button(Context context, String text, int color, final int which, final DialogCallBack callBack) {
        TextView v = text(context, text, 16, color);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the caller reacts with the
                // dialog already gone. callBack is not null-checked, so a null callback throws on
                // the first tap.
                dismiss();
                callBack.onClick(which);
            }
        });
        return v;
    }

    /** The html terms, their links opened inside the app. */
    private static CharSequence links(final Context context, String html) {
        // A null html becomes empty text. Raw newlines are turned into <br/> because Html.fromHtml
        // folds them into spaces, as HTML does.
        Spanned spanned = Html.fromHtml(html == null ? "" : html.replace("\n", "<br/>"));
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // Each URLSpan, whose default click launches an ACTION_VIEW intent, is replaced over the
        // same range by a ClickableSpan that passes the span's URL to UrlScheme.toUrl.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // start and end are read before the span is removed, because a removed span no longer
            // has a position. Removing it also keeps the old URLSpan from firing alongside the new
            // one.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UrlScheme.toUrl(context, span.getURL());
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
