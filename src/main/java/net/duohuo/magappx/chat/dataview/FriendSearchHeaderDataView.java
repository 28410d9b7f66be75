/*
 * Header for the friend list, holding a search entry and an embedded FriendOptionDataView. Binding
 * passes the OptionData straight to that embedded view, and tapping the search entry opens user
 * search.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;

public class FriendSearchHeaderDataView extends DataView<OptionData> {

    @BindView(R.id.friend_search)
    @ClickAlpha
    LinearLayout friendSearch;
    @BindView(R.id.friend_fans_tv)
    TextView friendFansTv;
    @BindView(R.id.friend_fans)
    LinearLayout friendFans;
    @BindView(R.id.data_view_option)
    LinearLayout dataViewOption;

    private FriendOptionDataView optionDataView;

    public FriendSearchHeaderDataView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dataview_search_header, null);
        setView(view);

        // The option view wraps only the data_view_option sub-view, so it manages that part of the
        // header and not the search entry.
        optionDataView = new FriendOptionDataView(context, view.findViewById(R.id.data_view_option));

        // The root is forced visible at construction, whatever visibility the layout declares.
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(OptionData optionData) {

        optionDataView.setData(optionData);
    }

    @OnClick(R.id.friend_search)
    void onclick(){
        UrlSchemeProxy.usersearch(context).go();
    }

}
