/*
 * A full-screen popup that offers two ways to reach the merchant described by a BusinessHomeBean:
 * a private chat keyed by merchant id and title, or the dialer with its phone number. Each button
 * dismisses the popup before acting. The cancel button and taps on the dimmed backdrop only close
 * it.
 */
package net.duohuo.magappx.circle.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;

/**
 * "Ask the merchant": a private letter to the merchant, or a call to its phone (when it has one).
 */
public class ShopPopuView extends PopupWindow {

    public ShopPopuView(final Context context, final BusinessHomeBean bean) {
        // The content is inflated with no parent and fills the screen in both directions;
        // focusable=true lets the window take key events such as back.
        super(LayoutInflater.from(context).inflate(R.layout.ca_shop_pop, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Black at alpha 0x66 dims the screen behind the options.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        View view = getContentView();
        view.findViewById(R.id.letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The merchant id is the chat partner's uid and the title is the name shown in the
                // chat.
                UrlSchemeProxy.letterChat(context).uid(bean.getMerchantId()).name(bean.getTitle()).go();
            }
        });
        TextView phoneV = view.findViewById(R.id.phone);
        // With a null or empty phone the phone option is hidden, so only chat and cancel remain.
        phoneV.setVisibility(TextUtils.isEmpty(bean.getPhone()) ? View.GONE : View.VISIBLE);
        phoneV.setText("电话咨询 " + bean.getPhone());
        phoneV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed without the user.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.cancel).setOnClickListener(close);
        // Clicks on the root view itself, outside the option views, also close the popup.
        view.setOnClickListener(close);
    }
}
