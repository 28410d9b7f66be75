/*
 * A RecyclerView holder for one post in a two-column grid. The constructor finds the views and
 * wires both click listeners once. bindValue stores the current JSON object in data before filling
 * the views, so the listeners always read the object bound last. The cover height follows the
 * first picture's aspect ratio, limited to between half and twice the column width.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;

/**
 * A post as a card of a two-column waterfall: its cover (first picture or video frame, at its proportions),
 * a play mark for videos, its text and author; a tap opens the post, the author opens the user's home.
 */
public class ShowVideoViewHolder extends DataPageRecycleAdapter.MagViewHolder<JSONObject> {

    final Context context;
    final FrescoImageView coverV;
    final ImageView playV;
    final TextView contentV;
    final FrescoImageView headV;
    final TextView nameV;
    final TextView applaudV;
    /**
     * Replaced on every bind; both listeners read it at click time, so they follow the holder's
     * reuse.
     */
    JSONObject data;

    public ShowVideoViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ca_show_video_item, null));
        this.context = context;
        coverV = itemView.findViewById(R.id.cover);
        playV = itemView.findViewById(R.id.play);
        contentV = itemView.findViewById(R.id.content);
        headV = itemView.findViewById(R.id.head);
        nameV = itemView.findViewById(R.id.name);
        applaudV = itemView.findViewById(R.id.applauds_count);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is null until the first bind, so taps are only expected on a bound card.
                UrlSchemeProxy.showView(ShowVideoViewHolder.this.context).id(data.getString("id")).go();
            }
        });
        headV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.userHome(ShowVideoViewHolder.this.context).userId(data.getString("user_id")).go();
            }
        });
    }

    @Override
    public void bindValue(JSONObject data, int position) {
        this.data = data;
        JSONArray pics = data.getJSONArray("pics");
        JSONObject pic = pics == null || pics.isEmpty() ? null : pics.getJSONObject(0);
        // Column width is the screen width minus 15 dp of gaps, halved; if 15 dp is 40 px on a
        // 1080 px screen, (1080 - 40) / 2 = 520.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 15)) / 2;
        // The height is width times height over width, multiplied before dividing to keep integer
        // precision; a 1000x1500 picture in a 520 column gives 780. A missing picture or a zero
        // width gives a square.
        int height = pic != null && pic.getIntValue("width") > 0 ? width * pic.getIntValue("height") / pic.getIntValue("width") : width;
        // The clamp keeps covers between half and twice the width: a 100x1000 picture would be
        // 5200 and is cut to 1040, while 1000x100 gives 52 and is raised to 260.
        coverV.getLayoutParams().height = Math.max(width / 2, Math.min(height, width * 2));
        // The existing layout params are changed in place, so a new layout pass has to be
        // requested.
        coverV.requestLayout();
        // With no picture an empty url is loaded, leaving the placeholder colour.
        coverV.loadView(pic == null ? "" : pic.getString("url"), R.color.image_def);
        playV.setVisibility(TextUtils.isEmpty(data.getString("video_url")) ? View.GONE : View.VISIBLE);
        contentV.setText(data.getString("content"));
        JSONObject user = data.getJSONObject("user");
        headV.loadView(user == null ? "" : user.getString("head"), R.drawable.default_user, true);
        nameV.setText(user == null ? "" : user.getString("name"));
        // The int is turned into a String, because setText(int) would treat the number as a
        // resource id.
        applaudV.setText("" + data.getIntValue("applaud_count"));
    }
}
