/*
 * Screen for editing a forum's filter selections. It seeds two JSON objects from the incoming
 * selection strings, loads the option list for fid and sortid from the server, and shows it in a
 * FilterDataView. Change callbacks write each pick into those shared objects. Reset rebuilds the
 * view by fetching again, and submit returns both objects as strings with RESULT_OK. firstJson and
 * secondJson are never replaced after onCreate, so their contents survive every reset.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.circle.forum.dataview.FilterDataView;
import net.duohuo.magappx.circle.forum.dataview.TitleArrowDataView;
import net.duohuo.magappx.circle.forum.model.FilterItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SchemeName("filter_activity")
public class FilterActivity extends MagBaseActivity {

    @BindView(R.id.bottom)
    LinearLayout bottomV;
    /**
     * Sent as the fid parameter of every option-list request, including the ones made by reset.
     */
    @Extra
    String fid;
    @Extra
    String sortid;
    /**
     * Besides being parsed, these raw strings decide later whether a freshly built filter view is
     * seeded with the current objects.
     */
    @Extra
    String firstJsonStr;
    @Extra
    String secondJsonStr;

    @BindView(net.duohuo.magapp.R.id.reset)
    @ClickAlpha
    View resetV;
    @BindView(net.duohuo.magapp.R.id.submit)
    @ClickAlpha
    View submitV;

    /**
     * Replaced by each successful response; an empty list stops the view from being attached.
     */
    private List<FilterItem> filterItems;

    private FilterDataView filterDataView;
    TitleArrowDataView titleArrowDataView;

    /**
     * firstJson holds top-level choice keys plus the clickReset marker; secondJson holds child
     * choice keys plus a single shared "position" entry.
     */
    JSONObject firstJson;
    JSONObject secondJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.activity_filter);

        // Both parses share one try, so a malformed first string also skips the second; both then
        // fall back to empty objects below.
        try {
            if(!TextUtils.isEmpty(firstJsonStr)) {
                firstJson = new JSONObject(firstJsonStr);
            }
            if(!TextUtils.isEmpty(secondJsonStr)) {
                secondJson = new JSONObject(secondJsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From here both objects are non-null, which the callbacks, markReset and submit rely on
        // when calling put, has and toString.
        if(firstJson == null) {
            firstJson = new JSONObject();
        }
        if(secondJson == null) {
            secondJson = new JSONObject();
        }
        setDataToNavi();
        setDataToFilter();
    }

    private void setDataToNavi() {
        getNavigator().setTitle("筛选");
    }

    private void setDataToFilter() {
        // A new view is created on every call, before the request returns. The reference is
        // replaced even if the request then fails.
        filterDataView = new FilterDataView(getActivity());
        Net net = Net.url("http://app.example/mag/circle/v1/forum/forumClassified");
        net.showProgress(false);
        net.param("fid", fid);
        net.param("sortid", sortid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure or an empty option list nothing is attached, so the bottom area stays
                // empty while the JSON objects keep their values.
                if (result.success()) {
                    // The array is serialised back to a string so fastjson can map it onto
                    // FilterItem objects.
                    JSONArray temp = result.json().getJSONArray("select_option_list");
                    String arr = temp.toJSONString();
                    filterItems = JSON.parseArray(arr, FilterItem.class);
                    if (filterItems == null || filterItems.size() <= 0) {
                        return;
                    }
                    bottomV.addView(filterDataView.getRootView());
                    // The gate is the original extra, not the current object. Example: open with
                    // an empty firstJsonStr, pick an option, then reset; the rebuilt view is not
                    // handed firstJson even though it now has entries.
                    if(!TextUtils.isEmpty(firstJsonStr)) {
                        filterDataView.setFirstData(firstJson);
                    }
                    if(!TextUtils.isEmpty(secondJsonStr)) {
                        filterDataView.setSecondData(secondJson);
                    }
                    filterDataView.setData(filterItems);
                    // Every callback ends with markReset(false), so any change made after a reset
                    // removes the clickReset marker again.
                    filterDataView.setOnAction(new FilterDataView.OnActionChange() {
                        @Override
                        public void onSortChange(FilterItem.ChoicesBean choicesBean) {
                            try {
                                firstJson.put(choicesBean.getKey(), choicesBean.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            markReset(false);
                        }
                        @Override
                        public void onChoiceChange(FilterItem.ChoicesBean choicesBean) {
                            // Choosing the option at position 0 drops any child pick stored under
                            // the same key. Example: key "type" with a child selected, then the
                            // first option chosen, removes "type" from secondJson and refreshes
                            // the view.
                            if(choicesBean.getPosition() == 0) {
                                if(secondJson.has(choicesBean.getKey())) {
                                    secondJson.remove(choicesBean.getKey());
                                    filterDataView.setSecondData(secondJson);
                                }
                            }
                            try {
                                firstJson.put(choicesBean.getKey(), choicesBean.getValue());
                                filterDataView.setFirstData(firstJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            markReset(false);
                        }
                        @Override
                        public void onChildrenChange(FilterItem.ChoicesBean.ChildrenBeanX children) {
                            try {
                                secondJson.put(children.getKey(), children.getValue());
                                // A single "position" key is overwritten by the latest child
                                // change, whichever key it belongs to.
                                secondJson.put("position", children.getPosition());
                                filterDataView.setSecondData(secondJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            markReset(false);
                        }
                    });
                }
            }
        });
    }

    @OnClick(net.duohuo.magapp.R.id.reset)
    public void reSet(View view) {
        // The old view is reset and the marker is set before the container is cleared;
        // setDataToFilter then attaches a newly fetched view.
        filterDataView.resetData();
        markReset(true);
        bottomV.removeAllViews();
        setDataToFilter();
    }

    @OnClick(net.duohuo.magapp.R.id.submit)
    public void submit(View view) {
        // Reuses the launching intent as the result, so the caller gets its original extras back
        // alongside the two serialised objects.
        Intent intent = getIntent();
        intent.putExtra("firstJson", firstJson.toString());
        intent.putExtra("secondJson", secondJson.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * true adds "clickReset" with an empty value to firstJson; false removes it if present. Submit
     * therefore carries the marker only when no change followed the last reset.
     */
    public void markReset(boolean reset){
        if(reset){
            try {
                firstJson.put("clickReset","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            if(firstJson.has("clickReset")){
                firstJson.remove("clickReset");
            }
        }
    }
}
