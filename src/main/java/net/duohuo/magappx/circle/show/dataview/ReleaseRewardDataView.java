/*
 * Renders one reward record held in a JSON object. It shows the user avatar, then a name line
 * joined to the creation time, then one text row for each entry of the "rule_content" array,
 * appended to a container. Tapping the container or the first row opens the record's "link"
 * through UrlScheme.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

public class ReleaseRewardDataView extends DataView<JSONObject> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.layout)
    LinearLayout layoutV;
    public ReleaseRewardDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.release_reward_view, null));
    }

    /**
     * Bound to the container's click by the binding class; it reads "link" from the data that is
     * bound at click time, not at bind time.
     */
    @OnClick(R.id.layout)
    public void toReward(View v){
        UrlScheme.toLink(getContext(), SafeJsonUtil.getString(getData(),"link"));
    }

    @Override
    public void bindView(JSONObject data){
        headV.loadView(SafeJsonUtil.getString(data,"user_head"), R.color.image_def, true);
        // Name and time are joined with a middle dot; for example, user_name "A" and
        // create_time_str "B" give "A·B".
        nameV.setText(SafeJsonUtil.getString(data, "user_name") + "·" +SafeJsonUtil.getString(data, "create_time_str"));
        JSONArray array = SafeJsonUtil.getJSONArray(data, "rule_content");
        // Each array entry becomes its own inflated TextView, appended to layoutV in array order;
        // an empty array adds no rows.
        for(int i =0; i<array.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.release_reward_view_text, null);
            if(i == 0) {
                SpannableString spanStr = new SpannableString((i == 0 ? "管理员评论：" : "") + array.getString(i));
                // The span from 0 to 6 covers exactly the six-character label prefix, so only the
                // label is colored and the entry text keeps the layout's color.
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4F2D")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanStr);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The first row gets its own click handler, which opens the same link as toReward,
                // so tapping that row leads to the same place as tapping the container.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlScheme.toLink(getContext(), SafeJsonUtil.getString(getData(),"link"));
                    }
                });
            }else {
                textView.setText(array.getString(i));
            }
            layoutV.addView(textView);
        }
    }
}
