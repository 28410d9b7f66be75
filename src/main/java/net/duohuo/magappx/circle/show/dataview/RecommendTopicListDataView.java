/*
 * Binds one recommended-topic JSON object into a row: the name wrapped in '#' marks, two counters,
 * an open-activity badge, and up to three thumbnail slots filled from "new_content_pics". Each
 * slot is a frame, a picture and a play mark held in three parallel ButterKnife arrays that share
 * one index. A tap follows the object's "link" through UrlScheme.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * A recommended topic: its name, how many took part and posted, and the pictures of its latest posts
 * ("new_content_pics", a play mark on videos); a tap opens the topic.
 */
public class RecommendTopicListDataView extends DataView<JSONObject> {

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.participation_count)
    TextView participationCountV;
    @BindView(R.id.pic_count)
    TextView picCountV;
    @BindView(R.id.openParticipation)
    TextView openPartivipationV;
    /**
     * Index i in iconTopics, picLayoutSinglePlays and layouts is the same slot, so the three
     * arrays must keep the same length and order.
     */
    @BindViews({R.id.icon_topic1, R.id.icon_topic2, R.id.icon_topic3})
    FrescoImageView[] iconTopics;
    @BindViews({R.id.pic_layout_single_play1, R.id.pic_layout_single_play2, R.id.pic_layout_single_play3})
    ImageView[] picLayoutSinglePlays;
    @BindViews({R.id.layout1, R.id.layout2, R.id.layout3})
    RelativeLayout[] layouts;

    public RecommendTopicListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_recommend_topic_item, null));
    }

    @Override
    public void bindView(JSONObject data) {
        nameV.setText("#" + data.getString("name") + "#");
        // getIntValue gives 0 for a missing key, so a topic without counts shows 0 instead of
        // failing.
        participationCountV.setText(data.getIntValue("participation_count") + "人参与");
        picCountV.setText(data.getIntValue("dynamic_count") + "条动态");
        // The badge shows only when is_open_activity is exactly the string "1"; any other value,
        // or a missing key, hides it.
        openPartivipationV.setVisibility("1".equals(data.getString("is_open_activity")) ? View.VISIBLE : View.GONE);
        JSONArray pics = data.getJSONArray("new_content_pics");
        // The whole picture strip is hidden when the array is missing or empty.
        picLayout.setVisibility(pics == null || pics.isEmpty() ? View.GONE : View.VISIBLE);
        // The loop always visits all three slots, so a reused row never keeps an earlier topic's
        // thumbnails. With two pictures, slot three becomes INVISIBLE, keeping its space, and is
        // not reloaded. Pictures past the third are ignored.
        for (int i = 0; i < 3; i++) {
            JSONObject pic = pics != null && i < pics.size() ? pics.getJSONObject(i) : null;
            layouts[i].setVisibility(pic == null ? View.INVISIBLE : View.VISIBLE);
            if (pic != null) {
                iconTopics[i].loadView(pic.getString("pic"), R.color.image_def);
                // The play mark appears only on entries whose video_url is non-empty.
                picLayoutSinglePlays[i].setVisibility(TextUtils.isEmpty(pic.getString("video_url")) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.item_view)
    public void onClick() {
        // getData() is read without a check, so the row has to be bound before it can be tapped.
        UrlScheme.toUrl(context, getData().getString("link"));
    }
}
