package net.duohuo.magappx.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;

/**
 * Small pieces the circle area's list screens share.
 */
public class CircleLists {

    /** Adds a header to the list that tells hint while the first page comes back empty or fails. */
    public static View emptyHeader(Context context, ListView list, DataPageAdapter adapter, String hint) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_empty_view, null);
        final View empty = view.findViewById(R.id.emptylayout);
        ((ImageView) empty.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.exception_no_content);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText(hint);
        empty.setVisibility(View.GONE);
        list.addHeaderView(view);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (page == 1) {
                    JSONArray rows = task.getResult().getList();
                    empty.setVisibility(!task.getResult().success() || rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        return empty;
    }

    /** Parses a page of shows, giving jigsaw-style ("pintu") rows their own view type. */
    public static final DataPage.DataBuilder SHOW_ROWS = new DataPage.DataBuilder() {
        @Override
        public List buildList(Result result, int page) {
            JSONArray list = result.success() ? result.getList() : null;
            if (list == null) {
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject row = list.getJSONObject(i);
                if ("pintu".equals(row.getString("style_type"))) {
                    row.put("_type", "pintu");
                }
            }
            return TypeBean.parseList(list.toJSONString(), ShowItem.class);
        }
    };

    /** Adds to parent a tappable choice, drawn in the link colour when selected. */
    public static TextView chip(Context context, ViewGroup parent, String text, boolean selected, View.OnClickListener click) {
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.ca_chip, parent, false);
        v.setText(text);
        v.setSelected(selected);
        v.setTextColor(ContextCompat.getColor(context, selected ? R.color.link : R.color.grey_dark));
        v.setOnClickListener(click);
        parent.addView(v);
        return v;
    }

    /** A share of a circle (or board, topic) made from its share info; link is the app link it opens. */
    public static Share share(ThreadCircle.ShareInfo info, String link, String typeText) {
        Share share = new Share();
        share.platforms = "ALL";
        share.title = info.getTitle();
        share.description = info.getDes();
        share.pic = info.getSharePic();
        share.url = info.getShareUrl();
        share.shareType = Share.shareChatCard;
        share.typeText = typeText;
        share.toChatUrl = link;
        share.originalUrl = link;
        return share;
    }

    /** Opens the share panel; its "card" choice makes a share card of cardShare (of share when null). */
    public static void openShare(final Activity activity, final Share share, final Share cardShare) {
        SharePopWindow window = new SharePopWindow(activity);
        window.setShare(share);
        window.setTopicStyle();
        window.showWordOfCommand();
        window.setCallBack(new SharePopWindow.CallBack() {
            @Override
            public void onCard() {
                Share card = cardShare != null ? cardShare : share;
                UrlSchemeProxy.shareCard(activity).linkUrl(card.url).topicHeadBgUrl(card.coverPicUrl == null ? "" : card.coverPicUrl)
                        .topicHeadUrl(card.pic).topicTitle(card.title).des(card.description == null ? "" : card.description).go();
            }
        });
        window.show(activity);
    }

    /** Shows the fragment, with the activity's extras as its arguments, in the activity's fragment box. */
    public static Fragment host(FragmentActivity activity, Fragment fragment) {
        Bundle args = activity.getIntent().getExtras();
        fragment.setArguments(args == null ? new Bundle() : new Bundle(args));
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ca_fragment_box, fragment).commit();
        return fragment;
    }
}
