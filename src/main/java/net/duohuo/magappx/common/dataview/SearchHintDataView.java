/*
 * Shows a tappable search box with a hint line, shown or hidden per item, and opens the search
 * screen that matches the item's search type when tapped. The constructor inflates the layout and
 * wraps its top_blank child in a TopBlankDataView, which bindView then feeds the item's top-blank
 * data.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.SearchHintItem;

public class SearchHintDataView extends DataView<SearchHintItem> {
    @BindView(R.id.hint)
    TextView hintV;
    @BindView(R.id.friend_search)
    LinearLayout searchBox;
    private TopBlankDataView topBlankDataView;

    public SearchHintDataView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        setView(inflater.inflate(R.layout.search_hint_item, null));
        View rootView = getRootView();
        topBlankDataView = new TopBlankDataView(context, rootView.findViewById(R.id.top_blank));
    }

    @Override
    public void bindView(SearchHintItem searchHintItem) {
        // Visibility is set before the check so a hidden item collapses the box, while its hint
        // text and top blank keep whatever the previous bind set.
        searchBox.setVisibility(searchHintItem.isShow() ? View.VISIBLE : View.GONE);
        if (searchHintItem.isShow()) {
            hintV.setText(searchHintItem.getSearch_prompt_words());
            topBlankDataView.setData(searchHintItem.getTop_blank());
        }
    }

    @OnClick(R.id.friend_search)
    public void searchClick() {
        // The type must not be null, since a switch on a null String throws NullPointerException;
        // "1" and any unlisted code both open the general search.
        switch (getData().getSearch_type()) {
            case "1":
                UrlSchemeProxy.search(context).go();
                break;
            case "2": // 圈子搜索
                UrlSchemeProxy.circleSearch(context).go();
                break;
            case "3": // 用户搜索
                UrlSchemeProxy.usersearch(context).go();
                break;
            case "4": // 话题搜索
                UrlSchemeProxy.topicsearch(context).go();
                break;
            default:
                UrlSchemeProxy.search(context).go();
                break;
        }
    }
}
