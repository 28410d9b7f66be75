/*
 * Runs a paged search list. onCreate builds the adapter through the overridable adapter() before
 * anything else uses it, attaches an empty-state header and loads the first page with no keyword.
 * search() is reached both from the search button and from the keyboard's search action; it sets
 * the keyword parameter and refreshes, so each search starts paging again. Subclasses change the
 * list's source and item view by overriding adapter(), and they share inputV, listView and
 * adapter.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.show.dataview.TopicItemDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Finds topics by name across all circles; a found topic opens its page. Subclasses search other things
 * with the same search bar (adapter(), search()).
 */
@SchemeName("topicsearch")
public class AllTopicSearchActivity extends MagBaseActivity {

    static final String TOPICS = "http://app.example/mag/circle/v1/show/topicPage";

    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.search_input)
    EditText inputV;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_search_activity);
        setTitle("搜索话题");
        // Must be assigned before emptyHeader and setAdapter, which both take it.
        adapter = adapter();
        CircleLists.emptyHeader(this, listView, adapter, "没有找到相关内容");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        inputV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false lets the editor's default handling of the action go on after the
                // search.
                return false;
            }
        });
        // The first load runs without any keyword parameter.
        adapter.refresh();
    }

    /** The list the search fills. */
    protected DataPageAdapter adapter() {
        return new DataPageAdapter(this, TOPICS, IconName.class, TopicItemDataView.class);
    }

    @OnClick(R.id.search_btn)
    public void search() {
        IUtil.hideSoftInput(inputV);
        // Blank input trims to an empty keyword, which still refreshes the list.
        adapter.param("keyword", inputV.getText().toString().trim());
        adapter.refresh();
    }
}
