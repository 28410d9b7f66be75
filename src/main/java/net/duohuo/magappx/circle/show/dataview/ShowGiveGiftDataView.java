/*
 * Shows a post's gift summary: a giver count with the number in red, up to six giver avatars, and
 * a ViewFlipper that cycles one line per gift. bindView hides the section when data is null.
 * Otherwise it first resets the avatar slots and flipper, then rebuilds them from the "gift_info"
 * array. After login, tapping the icon opens a GiftPopWindow, and a gift sent from it is reported
 * to an optional OnGiftViewListener. Tapping gift_head_all opens the data's "link". Both click
 * handlers read getData() and cast the context to Activity.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Renders a JSONObject whose keys are gift_giving_num, gift_info, link, to_user_id and id.
 */
public class ShowGiveGiftDataView extends DataView<JSONObject> {
    @BindView(R.id.item)
    View itemV;
    @BindView(R.id.gift_view)
    View giftView;
    @BindView(R.id.line)
    View lineV;
    @BindView(butterknife.R.id.text)
    TextView textView;
    @BindView(R.id.gift_head_all)
    ImageView giftHeadAllV;
    /**
     * Six avatar slots; bindView caps the number of entries at 6, so index i never passes this
     * array's end.
     */
    @BindViews({R.id.gift_head1, R.id.gift_head2, R.id.gift_head3, R.id.gift_head4, R.id.gift_head5, R.id.gift_head6})
    FrescoImageView[] giftHeadsv;
    @BindView(R.id.gift_empty)
    View giftEmpty;
    @BindView(butterknife.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.padding)
    View paddingV;
    @BindView(R.id.flipper)
    ViewFlipper fiipperV;

    LayoutInflater inflater;
    public ShowGiveGiftDataView(Context context) {
        super(context);
        // iconV is used two lines later, so setView must already have bound the annotated fields.
        setView(LayoutInflater.from(context).inflate(R.layout.show_give_gife_data_view, null));
        inflater = LayoutInflater.from(context);
        iconV.setImageResource(R.drawable.gift_icon_give);
    }

    /**
     * Optional; when null, a gift sent from the popup is not reported anywhere.
     */
    OnGiftViewListener onGiftViewListener;
    @Override
    public void bindView(JSONObject data) {
        // Null data hides the whole section, including the padding and divider.
        if (data == null) {
            itemV.setVisibility(View.GONE);
            giftView.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
            iconV.setVisibility(View.GONE);
            paddingV.setVisibility(View.GONE);
        } else {
            // The flipper's push-up animations are reloaded on every bind.
            fiipperV.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
            fiipperV.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
            // Count text example: "12" becomes "12人送礼物", with the first 2 characters coloured red.
            // If the key is missing, the previous text stays.
            String gifg_giving_number = data.getString("gift_giving_num");
            if (gifg_giving_number != null) {
                SpannableString spannableString = new SpannableString(gifg_giving_number + "人送礼物");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gife_red)), 0, gifg_giving_number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            JSONArray gift_givingJsonArray = SafeJsonUtil.getJSONArray(data, "gift_info");
                // The reset happens before rebuilding, so avatars and flipper lines left over from
                // an earlier bind of this view do not linger.
                giftHeadAllV.setVisibility(View.GONE);
                for (int i = 0; i < giftHeadsv.length; i++) {
                    giftHeadsv[i].setVisibility(View.GONE);
                }
                fiipperV.removeAllViews();
                // The entry count is capped at six: 9 entries show 6 avatars and 6 lines; 0
                // entries shows the empty state instead.
                int len = gift_givingJsonArray.size() > 6 ? 6 : gift_givingJsonArray.size();
                if (len > 0) {
                    giftView.setVisibility(View.VISIBLE);
                    giftEmpty.setVisibility(View.GONE);
                    for (int i = 0; i < len; i++) {
                        JSONObject userGiftInfoItem = gift_givingJsonArray.getJSONObject(i);
                        // A null entry leaves its avatar slot hidden and adds no line, so the
                        // flipper can hold fewer than len views.
                        if (userGiftInfoItem != null) {
                            giftHeadsv[i].setVisibility(View.VISIBLE);
                            giftHeadsv[i].loadCircleView(userGiftInfoItem.getString("from_user_head"), R.drawable.default_avatar, true);
                            // Example: sender "A", gift "Rose", sum_num 3 gives "A送出 Rose x3".
                            // Characters 0–4 are grey, covering "A送出 ", and 4–11 are red; a null
                            // gift name becomes "".
                            String from_user_name = userGiftInfoItem.getString("from_user_name") + "送出 ";
                            String gift_name = userGiftInfoItem.getString("name") == null ? "" : userGiftInfoItem.getString("name");
                            String center = gift_name + " x" + userGiftInfoItem.getString("sum_num");
                            SpannableString sp = new SpannableString(from_user_name + center);
                            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gife_red)), from_user_name.length(), from_user_name.length() + center.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_dark)), 0, from_user_name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            TextView textView = new TextView(this.context);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);  // 设置字体大小
                            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                            textView.setSingleLine(true);  // 单行显示
                            fiipperV.addView(textView);
                            textView.setText(sp);
                        }
                    }
                    // Flipping starts only after all lines are added. The "view all" arrow appears
                    // only when at least one entry was in range.
                    fiipperV.startFlipping();
                    giftHeadAllV.setVisibility(View.VISIBLE);
                } else {
                    giftView.setVisibility(View.GONE);
                    giftEmpty.setVisibility(View.VISIBLE);
                    // Stops the cycling for an empty list; the flipper is already empty from the
                    // reset above.
                    fiipperV.stopFlipping();
                }
        }
    }

    @OnClick(R.id.gift_head_all)
    public void giftHeadAllClick() {
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                String link = getData().getString("link");
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                UrlScheme.toUrl(getContext(), link);
            }
        });
    }

    @OnClick(butterknife.R.id.icon)
    public void iconClick() {
        //送礼物
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
               GiftPopWindow giftPopWindow = new GiftPopWindow((Activity) getContext(), getData().getString("to_user_id"), getData().getString("id"), 3);
               giftPopWindow.show((Activity) getContext());
               giftPopWindow.setOnUserGivingGiftListener(new GiftPopWindow.OnUserGivingGiftListener() {
                   @Override
                   public void onGivingGiftListener(JSONObject data) {

                   }

                   @Override
                   public void onUserGivingGiftListener(JSONObject data) {
                       if (onGiftViewListener != null) {
                           onGiftViewListener.onGiftViewListener();
                       }
                   }
               });

            }
        });
    }

    /**
     * Callback fired after the user sends a gift through the popup opened by iconClick.
     */
    public interface OnGiftViewListener {
        void onGiftViewListener();
    }

    /**
     * Replaces any earlier listener; passing null turns off notification.
     */
    public void setOnGiftViewListener(OnGiftViewListener onGiftViewListener) {
        this.onGiftViewListener = onGiftViewListener;
    }
}
