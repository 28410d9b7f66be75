/*
 * Searches circles by keyword. onCreate wires the adapter, the empty-state header and the
 * auto-loading list, but sends no request. The first request comes from search(), which runs from
 * the search button or from the keyboard's search action. search() trims the input and rejects a
 * blank keyword with a toast. Otherwise it hides the keyboard, sets the keyword param and
 * refreshes, so every search reloads the same adapter with the new keyword.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Finds circles by name; each found circle opens and can be joined or left.
 */
@SchemeName("circleSearch")
public class SearchActivity extends MagBaseActivity {

    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/circleSearch";

    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.search_input)
    EditText inputV;
    /**
     * Kept as a field because search() reuses this one adapter for every search rather than
     * building a new list.
     */
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_search_activity);
        setTitle("搜索圈子");
        adapter = new DataPageAdapter(this, URL, CircleListRightItem.class, CircleListRightDataView.class);
        adapter.set("catObj", new JSONObject().fluentPut("isChoose", false));
        CircleLists.emptyHeader(this, listView, adapter, "没有找到相关圈子");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        inputV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; other editor actions do nothing
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after search().
                return false;
            }
        });
    }

    @OnClick(R.id.search_btn)
    public void search() {
        // Trimming makes an input of only spaces count as empty, while " cat " is searched as
        // "cat".
        String keyword = inputV.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast("请输入关键字");
            return;
        }
        IUtil.hideSoftInput(inputV);
        // The keyword param is set again on each search before the refresh, so the request carries
        // the latest input.
        adapter.param("keyword", keyword);
        adapter.refresh();
    }
}
