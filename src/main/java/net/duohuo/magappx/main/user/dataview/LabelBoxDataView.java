/*
 * Shows a user's tags as a row of link-coloured texts, each of which opens its own link. setUserid
 * compares the given id with the logged-in user's id to choose the title and to show the edit
 * button only on one's own home. bindView does not set the title, so setUserid must also be
 * called. The edit button starts UserLabelActivity for a result with REQUEST_EDIT.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.UserLabelActivity;

/**
 * User home box of the user's tags ({id, name, link}); a tag opens the people with it. On one's own
 * home "edit" opens the tag editor, whose answer (request 10003) the home page passes back here.
 */
public class LabelBoxDataView extends DataView<JSONArray> {

    /**
     * The host Activity's onActivityResult must check for this code to recognise the editor's
     * answer.
     */
    public static final int REQUEST_EDIT = 10003;

    @BindView(R.id.title)
    TextView titleV;
    /**
     * The layout's count view serves here as the edit button.
     */
    @BindView(R.id.count)
    TextView editV;
    @BindView(R.id.pics)
    LinearLayout tagsV;

    public LabelBoxDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_box_view, null));
    }

    public void setUserid(String userid) {
        // Concatenation turns the stored id into text so it can be compared with the given text
        // id. A null userid never matches, so it gets the other-user state.
        boolean self = (Ioc.get(UserPreference.class).getUserId() + "").equals(userid);
        titleV.setText(self ? "我的标签" : "ta的标签");
        editV.setText("编辑");
        editV.setVisibility(self ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(JSONArray tags) {
        // The row is cleared first because the same view is bound again when it is reused.
        tagsV.removeAllViews();
        // tags must not be null. An empty array leaves the row empty.
        for (int i = 0; i < tags.size(); i++) {
            // link is final for each tag, so each listener opens its own tag's link.
            final String link = SafeJsonUtil.getString(tags, i + ".link");
            TextView tag = new TextView(context);
            tag.setText(SafeJsonUtil.getString(tags, i + ".name"));
            tag.setTextColor(context.getResources().getColor(R.color.link));
            // A 12dp right padding spaces the tags apart.
            tag.setPadding(0, 0, IUtil.dip2px(context, 12), 0);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toUrl(context, link);
                }
            });
            tagsV.addView(tag);
        }
    }

    /**
     * The cast requires an Activity context, and the editor's result goes to that Activity rather
     * than to this view.
     */
    @OnClick(R.id.count)
    public void editClick() {
        ((Activity) context).startActivityForResult(new Intent(context, UserLabelActivity.class), REQUEST_EDIT);
    }
}
