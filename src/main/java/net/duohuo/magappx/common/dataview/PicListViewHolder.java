/*
 * Binds one JSON item from a paged list into a card of a two-column staggered grid. The "_type"
 * field picks the layout: a post card with author, text, picture count, play badge and applaud
 * control, or a picture-only ad card. bindValue scales the first picture to the column width, caps
 * the height, and caches that height back into the item's JSON so later rebinds reuse it. Each
 * clickable view carries the bound JSONObject as its tag, and the shared listeners read it back on
 * click. The applaud listener changes the JSON and views locally after login, then posts the
 * change to the server.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.RoundingParams;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class PicListViewHolder extends DataPageRecycleAdapter.MagViewHolder<JSONObject> {

    @BindView(R.id.content_layout)
    View contentLayoutV;

    @BindView(R.id.view_box)
    View viewBoxV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.icon_play)
    View playV;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.click)
    TextView clickV;

    @BindView(R.id.layout)
    View layoutV;

    @BindView(R.id.num)
    TextView numV;

    @BindView(R.id.applaud_layout)
    LinearLayout applaudV;

    @BindView(R.id.applaud_icon)
    ImageView applaudIconV;

    @BindView(R.id.head_tag)
    FrescoImageView headTagV;


    int picWidth;
    int roundPx;
    Context mcontext;
    /**
     * Two-thirds of the screen height, divided before multiplying, so a 1920px screen gives 1920 /
     * 3 * 2 = 1280px.
     */
    int maxHeight = IUtil.getDisplayHeight() / 3 * 2;

    public PicListViewHolder(Context context ) {
        // viewBoxV is used right after super(...) returns, so the base class must already have
        // bound the @BindView fields by then.
        super(LayoutInflater.from(context).inflate(R.layout.item_staggeredgrid_card, null));
        // Column width is the screen width minus 30dp, halved. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 2 = 495px.
        picWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(Ioc.getApplicationContext(), 30)) / 2;
        // Corner radius of the picture in pixels, 8dp.
        roundPx = IUtil.dip2px(Ioc.getApplicationContext(), 8);
        this.mcontext = context;
        // Gives the card box a dark rounded background with the same 8dp radius as the picture.
        ShapeUtil.shapeRect(viewBoxV, IUtil.dip2px(mcontext, 8), "#161616");
    }

    @Override
    public void bindValue(JSONObject data, int pos) {
        try {
            // Any "_type" other than "pic_ad", including a missing one, takes the post branch.
            if (!"pic_ad".equals(SafeJsonUtil.getString(data, "_type"))) {
                // Holders are recycled, and an earlier ad bind may have hidden these views, so
                // they are shown again before the per-field checks.
                contentLayoutV.setVisibility(View.VISIBLE);
                numV.setVisibility(View.VISIBLE);
                contentV.setVisibility(View.VISIBLE);
                playV.setVisibility(View.VISIBLE);
                int picH = -1;
                // Posts read the key "pics_arr"; the ad branch reads "pic_arr".
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(data, "pics_arr"), "0");
                // the computed height is cached on the item under "picHeight"
                if (SafeJsonUtil.getInteger(pic, "picHeight") == 0) {
                    // Aspect-ratio scaling to the column width: width 1000 and height 1500 with
                    // picWidth 495 give 495 / 1000 * 1500 = 742. A width of 0 with a nonzero
                    // height gives Infinity, which casts to Integer.MAX_VALUE and is then capped.
                    // Both dimensions 0 give NaN, which casts to 0.
                    picH = (int) ((float) picWidth / SafeJsonUtil.getInteger(pic, "width") * (float) SafeJsonUtil.getInteger(pic, "height"));
                    if (picH > maxHeight) {
                        picH = maxHeight;
                    }
                    // A zero height, for example when both dimensions are missing, falls back to a
                    // square picture.
                    if (picH == 0) {
                        picH = picWidth;
                    }
                    // Writing into the item's JSON makes the next bind of the same item skip the
                    // calculation.
                    pic.put("picHeight", picH);
                } else {
                    picH = SafeJsonUtil.getInteger(pic, "picHeight");
                }
                // The cast requires the picture's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picV.getLayoutParams();
                layoutParams.height = picH;
                picV.setLayoutParams(layoutParams);
                picV.setWidthAndHeight(picWidth, picH);
                // Only the top corners are rounded because the text and author row sit below the
                // picture; the ad branch rounds all four.
                picV.setRoundingParmas(new RoundingParams().setCornersRadii(roundPx, roundPx, 0, 0));
                picV.loadView(API.fixUrl(SafeJsonUtil.getString(pic, "url")), R.color.image_def);

                if (TextUtils.isEmpty(SafeJsonUtil.getString(data, "content"))) {
                    contentV.setVisibility(View.GONE);
                } else {
                    contentV.setVisibility(View.VISIBLE);
                    // Anchor tags are stripped first, then topic links are parsed from the
                    // remaining text.
                    contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(SafeJsonUtil.getString(data, "content"))));
                }
                contentV.setTextColor(ContextCompat.getColor(mcontext, R.color.grey_shallow));
                TextFaceUtil.addLinks(contentV);
                // Runs after addLinks so the link spans it created lose their underline.
                TextFaceUtil.stripUnderlines(contentV);

                picV.setOnClickListener(picClick);
                picV.setTag(data);
                nameV.setText(SafeJsonUtil.getString(data, "user.name"));
                boolean isVip = "1".equals(SafeJsonUtil.getString(data, "user.is_vip"));
                String colorStr = SafeJsonUtil.getString(data, "user.vip_name_color");
                // VIP users get the colour from "user.vip_name_color"; everyone else gets the
                // default grey.
                nameV.setTextColor(isVip ? SafeJsonUtil.parseColor(colorStr) : ContextCompat.getColor(mcontext, R.color.grey_shallow));
                nameV.setTypeface(Typeface.defaultFromStyle("1".equals(SafeJsonUtil.getString(data, "user.is_vip")) ? Typeface.BOLD : Typeface.NORMAL));
                headV.loadCircleView(SafeJsonUtil.getString(data, "user.head"), R.color.image_def, true);
                layoutV.setOnClickListener(itemClick);
                layoutV.setTag(data);

                // The play badge shows exactly when the item has a "video_url".
                playV.setVisibility(TextUtils.isEmpty(SafeJsonUtil.getString(data, "video_url")) ? View.GONE : View.VISIBLE);
                // The count badge appears only on picture posts with more than one picture, for
                // example "3图" for three pictures.
                if (TextUtils.isEmpty(SafeJsonUtil.getString(data, "video_url")) && SafeJsonUtil.getJSONArray(data, "pics_arr").size() > 1) {
                    numV.setText(SafeJsonUtil.getJSONArray(data, "pics_arr").size() + "图");
                    numV.setVisibility(View.VISIBLE);
                } else {
                    numV.setVisibility(View.GONE);
                }

                // A count below 1 shows the placeholder "赞" instead of the number.
                clickV.setText(SafeJsonUtil.getInteger(data, "applaud_count") < 1 ? "赞" : ("" + SafeJsonUtil.getInteger(data, "applaud_count")));
                clickV.setTextColor(ContextCompat.getColor(mcontext, R.color.grey_shallow));
                applaudV.setOnClickListener(onplaudClick);
                applaudV.setTag(data);
                // The filled icon means the current user has already applauded.
                applaudIconV.setImageResource(SafeJsonUtil.getBoolean(data, "is_applaud") ? R.drawable.photo_action_like_f : R.drawable.photo_action_like_grey_n);

                // The certification badge over the avatar appears only when the user has a cert
                // picture URL.
                if (!TextUtils.isEmpty(SafeJsonUtil.getString(data, "user.cert_pic_url"))) {
                    headTagV.loadView(SafeJsonUtil.getString(data, "user.cert_pic_url"), R.color.image_def);
                    headTagV.setVisibility(View.VISIBLE);
                } else {
                    headTagV.setVisibility(View.GONE);
                }
            } else {
                // Unlike the post branch, there is no square fallback here, so missing dimensions
                // leave picH at 0. Because 0 is what triggers the calculation, the height is
                // recomputed on every bind.
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(data, "pic_arr"), "0");
                int picH = -1;
                if (SafeJsonUtil.getInteger(pic, "picHeight") == 0) {
                    picH = (int) ((float) picWidth / SafeJsonUtil.getInteger(pic, "width") * (float) SafeJsonUtil.getInteger(pic, "height"));
                    if (picH > maxHeight) {
                        picH = maxHeight;
                    }
                    pic.put("picHeight", picH);
                } else {
                    picH = SafeJsonUtil.getInteger(pic, "picHeight");
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picV.getLayoutParams();
                layoutParams.height = picH;
                picV.setRoundingParmas(new RoundingParams().setCornersRadii(roundPx, roundPx, roundPx, roundPx));
                picV.setLayoutParams(layoutParams);
                picV.setWidthAndHeight(picWidth, picH);
                picV.loadView(API.fixUrl(SafeJsonUtil.getString(pic, "url")), R.color.image_def);
                // Hides the text, count and play badge so the ad card shows only its picture.
                contentLayoutV.setVisibility(View.GONE);
                contentV.setVisibility(View.GONE);
                numV.setVisibility(View.GONE);
                playV.setVisibility(View.GONE);
                // The whole card and the picture both open the ad's "link".
                layoutV.setOnClickListener(adClick);
                layoutV.setTag(data);
                picV.setOnClickListener(adClick);
                picV.setTag(data);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts without "video_url" open their detail view by "id" through UrlSchemeProxy. Video posts
     * start VideoPlayActivity with the id passed as an integer "contentId".
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url"))) {
                UrlSchemeProxy.showView(mcontext).id(SafeJsonUtil.getString(jsonObject, "id")).go();
            } else {
                Intent intent = new Intent(mcontext, VideoPlayActivity.class);
                intent.putExtra("contentId", SafeJsonUtil.getInteger(jsonObject, "id"));
                mcontext.startActivity(intent);
            }
        }
    };

    /**
     * Routes the ad's "link" value through UrlScheme.
     */
    View.OnClickListener adClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            UrlScheme.toUrl(mcontext, SafeJsonUtil.getString(jsonObject, "link"));
        }
    };

    /**
     * Behaves the same as itemClick, but is attached to the picture instead of the card.
     */
    View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url"))) {
                UrlSchemeProxy.showView(mcontext).id(SafeJsonUtil.getString(jsonObject, "id")).go();
            } else {
                Intent intent = new Intent(mcontext, VideoPlayActivity.class);
                intent.putExtra("contentId", SafeJsonUtil.getInteger(jsonObject, "id"));
                mcontext.startActivity(intent);
            }
        }
    };

    /**
     * mcontext is cast to Activity, so the holder must be built with an Activity context. The
     * toggle runs only inside the login callback.
     */
    View.OnClickListener onplaudClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UserApi.afterLogin((Activity) mcontext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    JSONObject data = (JSONObject) v.getTag();
                    boolean isApplaud = SafeJsonUtil.getBoolean(data, "is_applaud");
                    int count = SafeJsonUtil.getInteger(data, "applaud_count");
                    // Toggles the applaud state from the value before the click. For example,
                    // count 5 while applauded becomes 4 and not applauded.
                    data.put("applaud_count", count + (isApplaud ? -1 : 1));
                    data.put("is_applaud", !isApplaud);
                    // v is the applaud layout, so the text and icon are looked up inside the view
                    // that was clicked.
                    TextView clickV = (TextView) v.findViewById(R.id.click);
                    clickV.setText(SafeJsonUtil.getInteger(data, "applaud_count") < 1 ? "赞" : ("" + SafeJsonUtil.getInteger(data, "applaud_count")));
                    ImageView applaudIcon = (ImageView) v.findViewById(R.id.applaud_icon);
                    applaudIcon.setImageResource(SafeJsonUtil.getBoolean(data, "is_applaud") ? R.drawable.photo_action_like_f : R.drawable.photo_action_like_grey_n);
                    // The endpoint is chosen from the state before the toggle: cancel if it was
                    // applauded, add otherwise.
                    Net net = Net.url(isApplaud ? "http://app.community.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.community.example/mag/circle/v1/show/contentAddApplaud");
                    net.param("content_id", SafeJsonUtil.getString(data, "id"));
                    net.showProgress(false);
                    // The result is ignored, so the local count and icon stay toggled whatever the
                    // server returns.
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                        }
                    });
                }
            });
        }
    };
}
