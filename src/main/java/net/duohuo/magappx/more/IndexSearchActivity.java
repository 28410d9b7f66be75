/*
 * Search screen that shows the results for a query in an embedded web view built from a configured
 * search URL. When started with a circle id, forum id or punch-card circle id, it searches only
 * within that scope and hides the suggestion area. Otherwise a list carries header views for
 * recommended tools, server-configured blocks, hot words and recent searches, fed by one paged
 * request whose first page onLoadSuccess handles. Every non-empty search, whether typed or picked
 * from a hot word or history entry, goes through search, which loads the page and records the
 * query in a per-app history capped at ten entries.
 */
package net.duohuo.magappx.more;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.web.BaseWebActivity;
import net.duohuo.magappx.common.web.WebObj;
import net.duohuo.magappx.more.adapter.HotSearchHistoryDataView;
import net.duohuo.magappx.more.adapter.HotSearchWordDataView;
import net.duohuo.magappx.more.adapter.IndexSearchDataView;
import net.duohuo.magappx.more.adapter.IndexSearchDataViewTop;
import net.duohuo.magappx.more.bean.HotSearchHistoryBean;
import net.duohuo.magappx.more.bean.HotSearchItem;
import net.duohuo.magappx.more.bean.IndexSearchBean;

/**
 * 搜索页
 */
@SchemeName("search")
public class IndexSearchActivity extends BaseWebActivity implements DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.short_search_edit)
    EditText shortSearchEdit;
    @BindView(R.id.short_search_cancel)
    TextView shortSearchCancel;
    @BindView(R.id.search_clear)
    View searchClearV;
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.webView)
    MagBizWebView webView;
    /**
     * Filled from the launch intent by IndexSearchActivity$$Proxy; init uses at most one of the
     * three scope ids.
     */
    @Extra
    String fid;
    @Extra
    String url;
    @Extra
    String circleId;
    @Extra
    String punchCardCircleId;

    IndexSearchDataView indexSearchDataView;
    HotSearchWordDataView hotSearchWordDataView;
    HotSearchHistoryDataView hotSearchHistoryDataView;
    IndexSearchDataViewTop indexSearchDataViewTop;

    DataPageAdapter adapter;
    DhDB db;
    /**
     * Last query text, set by search or by a list click; saveToDB records this text.
     */
    private String edInput;

    LinearLayout topLayout;
    /**
     * Query key and value for the search scope, chosen in init; both stay empty for an unscoped
     * search.
     */
    String params = "";
    String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_search_activity);
        // The search icon is given 22dp square bounds because setCompoundDrawables uses the
        // drawable's bounds as they are.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_search);
        drawable.setBounds(0, 0, IUtil.dip2px(getActivity(), 22), IUtil.dip2px(getActivity(), 22));
        shortSearchEdit.setCompoundDrawables(drawable, null, null, null);
        ShapeUtil.shapeRect(shortSearchEdit, IUtil.dip2px(getActivity(), 35), "#f1f1f1");
        addWebObj(new WebObj(this, this));

        db = Ioc.get(DhDB.class);
        init();
    }

    public void init() {
        // A missing or empty url extra falls back to the site's configured search url.
        if (TextUtils.isEmpty(url)) {
            url = Ioc.get(SiteConfig.class).seekUrl;
        }
        shortSearchEdit.requestFocus();
        shortSearchEdit.setFocusable(true);
        shortSearchEdit.setFocusableInTouchMode(true);
        // The keyboard opens 500 ms after init, once the edit text has been given focus above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IUtil.showSoftInput(shortSearchEdit);
            }
        }, 500);
        // Scope priority is circleId, then fid, then punchCardCircleId, and only the first
        // non-empty one is used; for example, circleId 12 gives params circle_id= and value 12.
        if (!TextUtils.isEmpty(circleId)) {
            params = "circle_id=";
            value = circleId;
        } else if (!TextUtils.isEmpty(fid)) {
            params = "fid=";
            value = fid;
        } else if (!TextUtils.isEmpty(punchCardCircleId)) {
            params = "punch_card_circle_id=";
            value = punchCardCircleId;
        }

        shortSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search starts.
                return false;
            }
        });

        // Scoped searches hide the suggestion area and skip building it, so adapter, topLayout and
        // the data views stay null. onLoadSuccess touches them safely because its callback is
        // registered only in the else branch.
        if (!TextUtils.isEmpty(fid) || !TextUtils.isEmpty(circleId) || !TextUtils.isEmpty(punchCardCircleId)) {
            findViewById(R.id.functionlayout).setVisibility(View.GONE);
        } else {
            indexSearchDataViewTop = new IndexSearchDataViewTop(getActivity());
            topLayout = new LinearLayout(getActivity());
            hotSearchWordDataView = new HotSearchWordDataView(getActivity());
            topLayout.setOrientation(LinearLayout.VERTICAL);

            indexSearchDataView = new IndexSearchDataView(getActivity());
            hotSearchHistoryDataView = new HotSearchHistoryDataView(getActivity());

            // Headers appear top to bottom in the order they are added: fixed top view,
            // server-configured blocks, recommended list, hot words, history.
            listView.addHeaderView(indexSearchDataViewTop.getRootView());
            listView.addHeaderView(topLayout);
            listView.addHeaderView(indexSearchDataView.getRootView());
            listView.addHeaderView(hotSearchWordDataView.getRootView());
            listView.addHeaderView(hotSearchHistoryDataView.getRootView());
            adapter = new DataPageAdapter(getActivity(), "http://app.appsite.example/mag/config/v1/Tools/toolsDefaultGetFour");
            adapter.next();
            listView.setAdapter(adapter);
            adapter.addOnLoadSuccessCallBack(this);
            indexSearchDataViewTop.setData(new Object());

            DhDB db = this.db;
            String appcode = UrlScheme.appcode;
            // Recent queries for this app code, newest first, at most ten rows.
            List<HotSearchHistoryBean> beanList = db.queryList(HotSearchHistoryBean.class, "code='" + appcode + "' ORDER BY timestamp desc LIMIT ? ,10", -10);
            hotSearchHistoryDataView.setData(beanList);
            hotSearchHistoryDataView.AddOnClickListener(new HotSearchHistoryDataView.OnClickListener() {
                @Override
                public void onClickListener(String text) {
                    // Picking a history entry fills the box and runs the same search as typing, so
                    // the entry's timestamp is refreshed in history.
                    edInput = text;
                    shortSearchEdit.setText(text);
                    shortSearchEdit.setSelection(text.length());
                    if (!TextUtils.isEmpty(text)) {
                        shortSearchEdit.setSelection(text.length());
                    }
                    search();
                }
            });
            hotSearchWordDataView.addOnClickListener(new HotSearchWordDataView.AddOnClickListener() {

                @Override
                public void addOnClickListener(String text) {
                    edInput = text;
                    shortSearchEdit.setText(edInput);
                    if (!TextUtils.isEmpty(text)) {
                        shortSearchEdit.setSelection(text.length());
                    }
                    search();
                }
            });
        }
    }

    /**
     * Searching a stored query again only refreshes its timestamp, so it moves to the top of the
     * history instead of being stored twice.
     */
    private void saveToDB() {
        HotSearchHistoryBean queryfirst = db.queryFrist(HotSearchHistoryBean.class, "text = ? and code = ?", edInput, UrlScheme.appcode);
        if (queryfirst == null) {
            saveDbData(new HotSearchHistoryBean(), false);
        } else {
            saveDbData(queryfirst, true);
        }
    }

    private void saveDbData(HotSearchHistoryBean hotSearchHistoryBean, boolean updata) {
        if (updata) {
            hotSearchHistoryBean.timestamp = System.currentTimeMillis();
            db.update(hotSearchHistoryBean);
        } else {
            // For a new query, the history rows for this app code are counted first.
            List<HotSearchHistoryBean> queryList = db.queryList(HotSearchHistoryBean.class, "code = ? ", UrlScheme.appcode);

            // with 10 entries stored, the oldest one is overwritten
            boolean bool = queryList.size() >= 10;
            if (bool) {
                // With ten or more entries, the row with the lowest timestamp is reused and
                // overwritten with the new text; if none is found, a fresh bean is used.
                hotSearchHistoryBean = db.queryFrist(HotSearchHistoryBean.class, "code = ?  order by timestamp asc LIMIT 0 , 10", UrlScheme.appcode);
                if (hotSearchHistoryBean == null) {
                    hotSearchHistoryBean = new HotSearchHistoryBean();
                }
            }
            hotSearchHistoryBean.code = UrlScheme.appcode;
            hotSearchHistoryBean.text = edInput;
            hotSearchHistoryBean.timestamp = System.currentTimeMillis();
            if (bool) {
                db.update(hotSearchHistoryBean);
            } else {
                db.save(hotSearchHistoryBean);
            }

        }
    }


    public void search() {
        // Input that is empty after trimming does nothing.
        edInput = shortSearchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(edInput)) {
            findViewById(R.id.functionlayout).setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(value)) {
                    // With base url u and no scope, the page loads u with keywords= added, then
                    // the query, then circle_tab set to the circle tab label, giving
                    // …keywords=cat&circle_tab=<label> for the query cat. A scoped search puts the
                    // scope pair first: …circle_id=12&keywords=cat&circle_tab=<label>.
                    loadUrl(UrlUtils.addGetUrlParameter(url, "keywords=") + edInput + "&circle_tab=" + getString(R.string.tab_circle));
                } else {
                    loadUrl(UrlUtils.addGetUrlParameter(url, params) + value + "&keywords=" + edInput + "&circle_tab=" + getString(R.string.tab_circle));
                }
            }
            IUtil.hideSoftInput(shortSearchEdit);
            // The query is recorded for every non-empty search, even when url is empty and no page
            // loads.
            saveToDB();
        }
    }

    @OnClick(R.id.short_search_cancel)
    void cancel(View v) {
        closeWin();
    }

    @OnClick(R.id.short_search_right_text)
    void onSearch(View view) {
        search();
    }

    @OnClick(R.id.search_clear)
    public void onClear(View view) {
        shortSearchEdit.setText("");
    }

    @OnTextChanged(R.id.short_search_edit)
    public void onTextChanged() {
        // The clear button is visible only while the box holds text.
        searchClearV.setVisibility(!TextUtils.isEmpty(shortSearchEdit.getText().toString()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadSuccess(Task task, int refrushOrNext) {
        // 1: the first page was (re)loaded
        if (refrushOrNext == 1) {
            // A failed load leaves the header views as they were.
            if (!task.getResult().success()) {
                return;
            }
            // topLayout is emptied first so that a reload does not add the configured blocks a
            // second time.
            topLayout.removeAllViews();
            JSONObject searchObject = task.getResult().json();
            // The page's list becomes the recommended entries; if it is empty, that view's layout
            // is hidden instead.
            List<IndexSearchBean> indexSearchBeanList = JSON.parseArray(task.getResult().getList().toJSONString(), IndexSearchBean.class);
            if (indexSearchBeanList != null && indexSearchBeanList.size() > 0) {
                indexSearchDataView.setData(indexSearchBeanList);
            } else {
                indexSearchDataView.getRootView().findViewById(R.id.layout).setVisibility(View.GONE);
            }

            // Hot words come from the hot_search_word_list array of the same result and are hidden
            // when that list is empty.
            List<HotSearchItem> hotSearchItemList = JSON.parseArray(((JSONArray) task.getResult().get("hot_search_word_list")).toJSONString(), HotSearchItem.class);
            if (hotSearchItemList != null && hotSearchItemList.size() > 0) {
                hotSearchWordDataView.setData(hotSearchItemList);
            } else {
                hotSearchWordDataView.getRootView().findViewById(R.id.layout).setVisibility(View.GONE);
            }

             // Server-configured blocks are added to topLayout only when operative_config has
             // entries.
             JSONArray operativeConfig = searchObject.getJSONArray("operative_config");
             if (operativeConfig==null||operativeConfig.size()==0){
                 return;
             }
            DataViewUtil.addView(topLayout, operativeConfig);
        }
    }
}
