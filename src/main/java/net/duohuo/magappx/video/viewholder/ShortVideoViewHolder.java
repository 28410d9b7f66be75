/*
 * Binds one JSON item of a two-column staggered grid into the card views injected by @BindView,
 * where the item is either a picture ad or a user post with pictures or a video. bindValue picks
 * the branch from the _type field, sizes the cover from the picture's own width and height, and
 * caches that height back into the JSON. It also stores the item in the tags of the clickable
 * views. The click listeners read the item back from the tag of the tapped view, so they act on
 * whatever item was last bound to that view. The applaud listener edits that same JSON, so a later
 * rebind shows the toggled state.
 */
package net.duohuo.magappx.video.viewholder;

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
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class ShortVideoViewHolder  extends DataPageRecycleAdapter.MagViewHolder<JSONObject> {

    /**
     * Used for colors, navigation and the login check; the applaud handler casts it to Activity,
     * so the holder must be built with an Activity context.
     */
    Context mcontext;
    public ShortVideoViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_staggeredgrid_card, null));
         this.mcontext = context;
    }

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.icon_play)
    View playV;

    @BindView(R.id.content)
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

    @BindView(R.id.content_layout)
    View contentLayoutV;

    /**
     * Column width: half the screen after 30dp of margins, e.g. a 1080px screen at density 3 gives
     * (1080 - 90) / 2 = 495px.
     */
    int  picWidth =  (IUtil.getDisplayWidth() - IUtil.dip2px(Ioc.getApplicationContext(),30)) /2;

    int roundPx =  IUtil.dip2px(Ioc.getApplicationContext(),8);
    /**
     * Height cap of two thirds of the screen; the integer division runs first, e.g. 1920 / 3 * 2 =
     * 1280.
     */
    int maxHeight = IUtil.getDisplayHeight() / 3 * 2;

    @Override
    public void bindValue(JSONObject jsonObject, int index) {
        try {
            // Ads show only a picture with all four corners rounded, and the whole card opens the
            // ad link.
            if ("pic_ad".equals(SafeJsonUtil.getString(jsonObject,"_type"))) {
                // Ads read their picture from "pic_arr", while posts read from "pics_arr".
                JSONObject picJson = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject, "pic_arr"), "0");
                int picHeight = 0;
                // the computed height is cached in the picture json
                if (SafeJsonUtil.getInteger(picJson, "picHeight") == 0) {
                    // Keeps the aspect ratio at column width, e.g. 1000x1500 at 495px gives 742px.
                    // A width of 0 yields infinity, which the int cast turns into
                    // Integer.MAX_VALUE and the cap then lowers to maxHeight.
                    picHeight = (int)((float)picWidth / (float)SafeJsonUtil.getInteger(picJson, "width") * (float)(SafeJsonUtil.getInteger(picJson, "height")));
                    if (picHeight > maxHeight) {
                        picHeight = maxHeight;
                    }
                    // A result of 0 is cached as 0, which the check above treats as not cached, so
                    // it is computed again on every bind.
                    picJson.put("picHeight", picHeight);
                } else {
                    picHeight = SafeJsonUtil.getInteger(picJson, "picHeight");
                }
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) picV.getLayoutParams();
                rl.height = picHeight;
                picV.setRoundingParmas(new RoundingParams().setCornersRadii(roundPx, roundPx, roundPx, roundPx));
                picV.setLayoutParams(rl);
                picV.setWidthAndHeight(picWidth, picHeight);
                picV.loadView(API.fixUrl(SafeJsonUtil.getString(picJson, "url")), R.color.image_def);

                // Holders are recycled, so every view hidden here must be shown again in the post
                // branch.
                contentLayoutV.setVisibility(View.GONE);
                contentV.setVisibility(View.GONE);

                numV.setVisibility(View.GONE);
                playV.setVisibility(View.GONE);
                layoutV.setOnClickListener(adClick);
                layoutV.setTag(jsonObject);
                picV.setOnClickListener(adClick);
                picV.setTag(jsonObject);
            } else {
                // Restores the views that the ad branch may have hidden on this recycled holder.
                contentLayoutV.setVisibility(View.VISIBLE);
                numV.setVisibility(View.VISIBLE);
                playV.setVisibility(View.VISIBLE);
                contentV.setVisibility(View.VISIBLE);

                JSONObject picJson = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject, "pics_arr"), "0");

                int picHeight = 0;
                if (SafeJsonUtil.getInteger(picJson, "picHeight") == 0) {
                    picHeight = (int)((float)picWidth / (float)SafeJsonUtil.getInteger(picJson, "width") * (float)(SafeJsonUtil.getInteger(picJson, "height")));
                    if (picHeight > maxHeight) {
                        picHeight = maxHeight;
                    }
                    // A result of 0 comes from a height of 0, or from both sides being 0 (NaN
                    // casts to 0); the card then falls back to a square.
                    if (picHeight == 0) {
                        picHeight = picWidth;
                    }
                    picJson.put("picHeight", picHeight);
                } else {
                    picHeight = SafeJsonUtil.getInteger(picJson, "picHeight");
                }


                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) picV.getLayoutParams();
                rl.height = picHeight;
                picV.setLayoutParams(rl);
                picV.setWidthAndHeight(picWidth, picHeight);

                // Only the top corners are rounded, because the text section sits below the
                // picture.
                picV.setRoundingParmas(new RoundingParams().setCornersRadii(roundPx, roundPx, 0, 0));
                picV.loadView(API.fixUrl(SafeJsonUtil.getString(picJson, "url")), R.color.image_def);

                if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "content"))) {
                    contentV.setVisibility(View.GONE);
                } else {
                    contentV.setVisibility(View.VISIBLE);
                    contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(SafeJsonUtil.getString(jsonObject, "content"))));
                }
                TextFaceUtil.addLinks(contentV);
                TextFaceUtil.stripUnderlines(contentV);
                picV.setOnClickListener(picClick);
                picV.setTag(jsonObject);

                nameV.setText(SafeJsonUtil.getString(jsonObject, "user.name"));

                // VIP names use the server-sent color and bold type, and other names use grey and
                // normal type.
                boolean isVip = "1".equals(SafeJsonUtil.getString(jsonObject, "user.is_vip"));
                String color = SafeJsonUtil.getString(jsonObject, "user.vip_name_color");
                nameV.setTextColor(isVip ? SafeJsonUtil.parseColor(color) : ContextCompat.getColor(mcontext, R.color.grey_light));
                nameV.setTypeface(Typeface.defaultFromStyle("1".equals(SafeJsonUtil.getString(jsonObject, "user.is_vip")) ? Typeface.BOLD : Typeface.NORMAL));
                headV.loadCircleView(SafeJsonUtil.getString(jsonObject, "user.head"), R.color.image_def, true);

                layoutV.setOnClickListener(itemClick);
                layoutV.setTag(jsonObject);

                // Overrides the VISIBLE set above: the play icon shows only when the item has a
                // video_url.
                playV.setVisibility(TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url")) ? View.GONE : View.VISIBLE);

                // The picture-count badge appears only on picture posts with more than one
                // picture, e.g. 3 pictures show "3" followed by a suffix.
                if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url"))
                        && SafeJsonUtil.getJSONArray(jsonObject, "pics_arr").size() > 1) {
                    numV.setText(SafeJsonUtil.getJSONArray(jsonObject, "pics_arr").size() + "图");
                    numV.setVisibility(View.VISIBLE);
                } else {
                    numV.setVisibility(View.GONE);
                }

                // Counts below 1 show a fixed word instead of a number.
                clickV.setText(SafeJsonUtil.getInteger(jsonObject, "applaud_count") < 1 ?  "赞" : "" +  SafeJsonUtil.getInteger(jsonObject, "applaud_count"));
                applaudV.setOnClickListener(onplaudClick);
                applaudV.setTag(jsonObject);
                applaudIconV.setImageResource(SafeJsonUtil.getBoolean(jsonObject, "is_applaud") ? R.drawable.list_waterfall_icon_zan_f : R.drawable.list_waterfall_icon_zan_n);


                // The certification badge over the avatar is shown only when the user has a
                // cert_pic_url.
                if (!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "user.cert_pic_url"))) {
                    headTagV.loadView(SafeJsonUtil.getString(jsonObject, "user.cert_pic_url"), R.color.image_def);
                    headTagV.setVisibility(View.VISIBLE);
                } else {
                    headTagV.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {

        }
    }

    /**
     * Posts without a video_url open through UrlSchemeProxy with the id as a string; video posts
     * start VideoPlayActivity with the id as an integer "contentId" extra.
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_url"))){
                UrlSchemeProxy.showView(mcontext)
                        .id(SafeJsonUtil.getString(jsonObject,"id"))
                        .go();
            } else {
                Intent intent = new Intent(mcontext, VideoPlayActivity.class);
                intent.putExtra("contentId",SafeJsonUtil.getInteger(jsonObject,"id"));
                mcontext.startActivity(intent);
            }
        }
    };

    /**
     * Opens the ad's "link" field through UrlScheme.
     */
    View.OnClickListener adClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            UrlScheme.toUrl(mcontext,SafeJsonUtil.getString(jsonObject,"link"));
        }
    };

    /**
     * Routes a tap on the picture the same way itemClick routes a tap on the card.
     */
    View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_url"))){
                UrlSchemeProxy.showView(mcontext)
                        .id(SafeJsonUtil.getString(jsonObject,"id"))
                        .go();
            }else {
                Intent intent = new Intent(mcontext, VideoPlayActivity.class);
                intent.putExtra("contentId",SafeJsonUtil.getInteger(jsonObject,"id"));
                mcontext.startActivity(intent);
            }
        }
    };


    /**
     * Runs only after UserApi confirms a login. It then flips the like state in the item's JSON,
     * redraws the count and icon, and posts the change to the server.
     */
    View.OnClickListener onplaudClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UserApi.afterLogin((Activity) mcontext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    JSONObject jsonObject = (JSONObject) v.getTag();
                    boolean applaud = SafeJsonUtil.getBoolean(jsonObject, "is_applaud");
                    // Example: is_applaud false with a count of 4 becomes true with 5, and
                    // toggling back gives 4.
                    jsonObject.put("applaud_count", SafeJsonUtil.getInteger(jsonObject, "applaud_count") + (applaud ? -1 : 1));
                    jsonObject.put("is_applaud", !applaud);
                    // Looks inside v, the tapped applaud layout, so the count and icon views must
                    // be its descendants.
                    TextView text = v.findViewById(R.id.click);
                    text.setText(SafeJsonUtil.getInteger(jsonObject, "applaud_count") < 1 ? "赞" : "" + SafeJsonUtil.getInteger(jsonObject, "applaud_count"));
                    ImageView icon = v.findViewById(R.id.applaud_icon);
                    icon.setImageResource(SafeJsonUtil.getBoolean(jsonObject, "is_applaud") ? R.drawable.list_waterfall_icon_zan_f : R.drawable.list_waterfall_icon_zan_n);
                    // The endpoint is chosen from the state before the toggle: cancel if the item
                    // was applauded, add if it was not.
                    Net net = Net.url(applaud ? "http://app.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.example/mag/circle/v1/show/contentAddApplaud");
                    net.param("content_id", SafeJsonUtil.getString(jsonObject, "id"));
                    net.showProgress(false);
                    // The response is ignored, so the card keeps the toggled state whatever the
                    // server returns.
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result data) {

                        }
                    });
                }
            });


        }


    };

}
