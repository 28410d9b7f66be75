/*
 * Shows the header of a subject list: a full-width banner picture and a summary with a grey label
 * in front. bindView reads "pic_url" and "des" from the JSON object. The arrow's visibility is
 * decided only after the summary has been laid out, and moreClick flips isAll to switch the
 * summary between collapsed and expanded.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

public class SubjectListHeadDataView extends DataView<JSONObject> {

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.more)
    ImageView moreV;

    @BindColor(R.color.grey_dark)
    int grey_dark;

    public SubjectListHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_subjectlist_headview, null));

        ViewGroup.LayoutParams lp = picV.getLayoutParams();
        lp.width = IUtil.getDisplayWidth();
        // Keeps the banner at a 640:280 ratio across the full screen width. A 1080 px screen gives
        // a height of 1080*280/640 = 472.
        lp.height = lp.width * 280 / 640;
        picV.setWidthAndHeight(lp.width, lp.height);
        picV.setLayoutParams(lp);
    }

    private boolean isAll = false;

    @Override
    public void bindView(JSONObject data) {
        picV.loadView(data.getString("pic_url"), R.color.image_def);
        // When there is no summary, the method stops after loading the picture, and the text and
        // arrow keep their earlier state.
        if (TextUtils.isEmpty(data.getString("des"))) {
            return;
        }
        Spannable wordtoSpan = new SpannableString("摘 要 | " + data.getString("des"));
        // Colours the first five characters, the label up to and including the bar, in grey_dark.
        // The summary text after it keeps the view's own colour.
        wordtoSpan.setSpan(new ForegroundColorSpan(grey_dark), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desV.setText(wordtoSpan);
        // The line count is only known after layout, so this check is posted to run once the text
        // has been measured. The arrow shows only when the summary needs more than 4 lines.
        desV.post(new Runnable() {
            @Override
            public void run() {
                if (desV.getLineCount() > 4) {
                    moreV.setVisibility(View.VISIBLE);
                } else {
                    moreV.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.more})
    public void moreClick() {
        isAll = !isAll;
        // Expanding allows up to 100 lines, and collapsing goes back to 4. The arrow image swaps
        // to match the new state.
        desV.setMaxLines(isAll ? 100 : 4);
        moreV.setImageResource(isAll ? R.drawable.arrow_small_up : R.drawable.arrow_small_down);
    }


}
