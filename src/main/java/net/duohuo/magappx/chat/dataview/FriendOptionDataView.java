/*
 * Fills a caller's container with the fans, follows and groups counts, and sends each tapped entry
 * to its list page through UrlSchemeProxy. The constructor inflates the layout into the container
 * and then makes that container this data view's root. bindView only writes the three numbers.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;

/**
 * The contacts header's entries, filled into the given container: fans, follows and groups with their counts.
 */
public class FriendOptionDataView extends DataView<OptionData> {

    @BindView(R.id.cu_option_fans_count)
    TextView fansCountV;
    @BindView(R.id.cu_option_follow_count)
    TextView followCountV;
    @BindView(R.id.cu_option_group_count)
    TextView groupCountV;

    public FriendOptionDataView(Context context, View container) {
        super(context);
        // With attachToRoot set to true, the inflated layout is added to the container instead of
        // coming back detached. The container is cast to ViewGroup, so it must be one.
        LayoutInflater.from(context).inflate(R.layout.cu_dataview_friend_option, (ViewGroup) container, true);
        setView(container);
    }

    @Override
    public void bindView(OptionData data) {
        // Each count goes through String.valueOf so setText receives text. A count of 0 shows as
        // "0".
        fansCountV.setText(String.valueOf(data.getFans()));
        followCountV.setText(String.valueOf(data.getFollow()));
        groupCountV.setText(String.valueOf(data.getGroup()));
    }

    @OnClick(R.id.cu_option_fans)
    void onFans() {
        UrlSchemeProxy.fanslist(context).go();
    }

    @OnClick(R.id.cu_option_follow)
    void onFollow() {
        UrlSchemeProxy.followlist(context).go();
    }

    @OnClick(R.id.cu_option_group)
    void onGroup() {
        UrlSchemeProxy.groupChatlist(context).go();
    }
}
