/*
 * Lists the circle categories in one request. A custom DataBuilder turns each category of the
 * answer into a CircleSortItem and sets its link to the app's grouplist scheme with the category's
 * id and name. CircleSortView then shows the rows.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.dataview.CircleSortView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The circle categories; each opens its list of circles (the grouplist page).
 */
@SchemeName("groupCateIndex")
public class ClassifyAdditionActivity extends MagBaseActivity {

    /**
     * Category-list endpoint; its whole answer is read in one page.
     */
    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/circleClassifyList";

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("圈子分类");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, CircleSortItem.class, CircleSortView.class);
        // The category list is not paged, so only one request is made.
        adapter.singlePage();
        // Replaces the adapter's default parsing, because each item also needs a link built from
        // its own id and name.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                List<CircleSortItem> rows = new ArrayList<>();
                // A failed answer or a missing list gives an empty row list, not an exception.
                JSONArray cats = result.success() ? result.getList() : null;
                for (int i = 0; cats != null && i < cats.size(); i++) {
                    JSONObject cat = cats.getJSONObject(i);
                    // The JSON object is converted first, then its link is overwritten, so any
                    // link sent by the server is replaced.
                    CircleSortItem item = cat.toJavaObject(CircleSortItem.class);
                    item.setLink(UrlScheme.appcode + "://grouplist?cateId=" + cat.getString("id") + "&title=" + cat.getString("name"));
                    rows.add(item);
                }
                return rows;
            }
        });
        listView.setAdapter(adapter);
        adapter.refresh();
    }
}
