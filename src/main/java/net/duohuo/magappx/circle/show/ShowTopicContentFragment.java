/*
 * Shows a topic's content as a paged list under a header that describes the topic.
 * onActivityCreated picks one of two list feeds from the tab argument and wires a DataPageAdapter
 * whose builder reshapes each JSON page. It loads the first page, then fetches topic info on its
 * own to fill the header and the topic and circle fields. Scrolling drives the rest: onScroll
 * moves the header's tabs into the pinned container once the header leaves the screen, and slides
 * that container with Up and Down by scroll direction. The three boolean flags are shared by Up
 * and Down so that only one slide runs at a time.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.dataview.ForumFragmentHeadDataView;
import net.duohuo.magappx.circle.forum.model.ForumFragmentHeadBean;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataViewOld;
import net.duohuo.magappx.circle.show.dataview.TopicApplaudDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.model.TopicApplaudItem;
import net.duohuo.magappx.circle.show.model.TopicInfo;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName(value = "topicContentList")
public class ShowTopicContentFragment extends TabFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.listview)
    MagListView listview;

    @BindView(R.id.contain)
    LinearLayout containV;

    /**
     * Initial value only; onActivityCreated replaces it with the topic_id argument, which is null
     * when that argument is absent.
     */
    String topicId = "241";

    /**
     * These three are filled from the topic info response, so they stay null until that request
     * succeeds.
     */
    String topicTitle;
    String circleId;
    String circleTitle;

    /**
     * Holds either the ShowItem feed or the paired TopicApplaudItem feed, and its builders read it
     * back to set the wrap layout or reach the last row.
     */
    DataPageAdapter picPageAdapter;
    ForumFragmentHeadDataView headDataView;
    TopicInfo model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the XML root are dropped.
        View rootview = inflater.inflate(R.layout.view_topic_fragment, null);
        ButterKnife.bind(this, rootview);
        ProxyTool.inject(this);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires arguments to be set on the fragment; getArguments() is dereferenced directly
        // here and again below.
        topicId = getArguments().getString("topic_id");
        String tab = getArguments().getString("tab");
        boolean picZone = true;

        // Only the exact value "2" switches to the applaud feed; a null, empty or any other tab
        // keeps the picture feed.
        if (!TextUtils.isEmpty(tab)) {
            if ("2".equals(tab)) {
                picZone = false;
            }
        }

        listview.setBackgroundResource(R.color.white);
        headDataView = new ForumFragmentHeadDataView(getContext());

        // The header goes in before setAdapter, which older ListView versions require, and it is
        // counted by getHeaderViewsCount in onScroll.
        listview.addHeaderView(headDataView.getRootView());
        if (picZone) {
            picPageAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/circle/v1/show/contentTopicNewv2", ShowItem.class, ShowItemDataViewOld.class);
            picPageAdapter.param("topic_id", topicId);

            // Returns null when the request fails or the list is empty; otherwise it returns the
            // page parsed as ShowItem beans.
            picPageAdapter.setDataBuilder(new DataPage.DataBuilder() {
                @Override
                public List buildList(Result r, int page) {
                    if (r.success()) {
                        JSONArray jsonArray = r.json().getJSONArray("list");
                        if (jsonArray.size() > 0) {
                            // Only the first page chooses the wrap layout, and it does so from its
                            // first item alone; later pages never change it.
                            if (page == 1) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                if (jsonObject.getString("style_type") != null &&
                                        jsonObject.getString("style_type").equals("pintu")) {
                                    jsonObject.put("_type", "pintu");
                                    picPageAdapter.setWrapLayout(R.layout.dataview_wrap_layout, R.id.container);
                                } else {
                                    picPageAdapter.setWrapLayout(0, 0);
                                }
                            }
                            // Every pintu item on every page gets the _type marker before parsing,
                            // even on pages that leave the wrap layout alone.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getString("style_type") != null &&
                                        jsonObject.getString("style_type").equals("pintu")) {
                                    jsonObject.put("_type", "pintu");
                                }
                            }
                            return TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                        }
                    }
                    return null;
                }
            });
        } else {
            picPageAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/circle/v1/Show/contentTopicApplaud", TopicApplaudItem.class, TopicApplaudDataView.class);
            picPageAdapter.setDataBuilder(new DataPage.DataBuilder() {
                @Override
                public List buildList(Result r, int page) {
                    if (r.success()) {
                        JSONArray jsonArray = r.json().getJSONArray("list");
                        if (jsonArray.size() > 0) {
                            JSONArray flowItems = new JSONArray();
                            // Rows hold two items each, so a page that ended on a half row is
                            // topped up first: if the last page had 5 items and this one has 4,
                            // the first new item joins the single-item row and 3 remain to pair.
                            if (page > 1) {
                                try {
                                    if (picPageAdapter.getValues().size() > 0) {
                                        // getCount() - 1 is the last row already shown; the cast
                                        // assumes each adapter item is a TypeBean wrapping a
                                        // TopicApplaudItem, and any exception here skips the
                                        // top-up and keeps the page whole.
                                        TopicApplaudItem lastItem = (TopicApplaudItem) ((TypeBean) picPageAdapter.getTItem(picPageAdapter.getCount() - 1)).getData();
                                        if (lastItem.getFlowItem().size() == 1) {
                                            //还差一个剩余的数据 拿到上一页最后一个对象 之后add下一页第一个数据解决换行问题
                                            lastItem.getFlowItem().add(JSON.parseObject(jsonArray.getJSONObject(0).toJSONString(), TopicApplaudItem.FlowItemBean.class));
                                            jsonArray.remove(0);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The bound rounds an odd size up so the last item still starts a row:
                            // size 5 gives bound 6 and i = 0, 2, 4, making rows of 2, 2 and 1,
                            // while size 4 gives rows at i = 0 and 2.
                            for (int i = 0; i < jsonArray.size() + (jsonArray.size() % 2); i += 2) {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray array = new JSONArray();
                                flowItems.add(jsonObject);
                                jsonObject.put("flow_item", array);
                                array.add(jsonArray.getJSONObject(i));
                                // Guards the second slot so an odd tail row holds one item instead
                                // of reading past the end.
                                if (i + 1 < jsonArray.size()) {
                                    array.add(jsonArray.getJSONObject(i + 1));
                                }
                            }
                            return TypeBean.parseList(flowItems.toJSONString(), TopicApplaudItem.class);
                        }
                    }
                    return null;
                }
            });
        }
        // Both feeds share these parameters, so the applaud feed receives topic_id only from this
        // line.
        picPageAdapter.cache();
        picPageAdapter.param("topic_id", topicId);
        // uniqid is sent only when present, and in that case the tab parameter takes the position
        // argument, not the tab argument read above.
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            picPageAdapter.param("uniqid", getArguments().getString("uniqid"));
            picPageAdapter.param("tab", getArguments().getString("position"));

        }

        // The first page is requested before the adapter is attached; the list shows rows as soon
        // as the result arrives.
        picPageAdapter.next();
        listview.setAdapter(picPageAdapter);
        listview.setOnScrollListener(this);

        // The topic info request runs separately from the list, so the header can fill before or
        // after the first page.
        Net topicInfov2 = Net.url("http://app.example/mag/circle/v1/Show/topicInfov2");
        topicInfov2.param("topic_id", topicId);
        topicInfov2.cache();

        topicInfov2.get(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                if (r.success()) {
                    // A success without data leaves the header and the topic and circle fields
                    // unset.
                    if (r.getData() == null) {
                        return;
                    }

                    ForumFragmentHeadBean circleBean = JSON.parseObject(r.getData().toJSONString(), ForumFragmentHeadBean.class);
                    // Builds the description from watch_count and dynamic_count; a missing value
                    // is joined as the text null.
                    circleBean.setDes(r.getData().getString("watch_count") + "人围观 | " + r.getData().getString("dynamic_count") + "条动态");
                    headDataView.setData(circleBean);
                    // Tapping the header opens the content list for this same topicId.
                    headDataView.getRootView().findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlSchemeProxy.topicContentList(getContext())
                                    .topicId(topicId).go();
                        }
                    });
                    TextView enterV = (TextView) headDataView.getRootView().findViewById(R.id.enter);
                    enterV.setText("立即参与");
                    // The same data is parsed a second time into TopicInfo, which supplies the
                    // circle and topic names.
                    model = JSON.parseObject(r.getData().toJSONString(), TopicInfo.class);
                    circleTitle = model.getCircleName();
                    circleId = model.getCircleId();
                    topicTitle = model.getName();
                }
            }
        });


    }

    boolean isUpping = false;//子布局是否正在向屏幕内滑动的标志位
    boolean isDowning = false;//子布局是否正在向屏幕外滑动的标志位
    boolean isContainShow = false;//子布局是否在屏幕内的标志位


    /**
     * Moves containV down from its resting place by its own height, for example 0 to 120 for a
     * height of 120, over 300 ms, and marks it as shown.
     */
    public void Down() {
        // Ignored while already shown or while either slide is running, so repeated scroll events
        // cannot stack animations.
        if (isContainShow || isDowning || isUpping) {
            return;
        }
        isUpping = true;
        isContainShow = true;
        ValueAnimator va = ValueAnimator.ofFloat(0, containV.getHeight());
        va.setTarget(containV);
        va.setDuration(300).start();
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing this flag at the end is the only thing that lets Up or Down run again.
                isUpping = false;

            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationY(containV, (Float) animation.getAnimatedValue());


            }
        });


    }

    /**
     * Reverses Down, taking translationY from the height back to 0, and runs only when Down has
     * left the container shown.
     */
    public void Up() {
        if (!isContainShow || isDowning || isUpping) {
            return;
        }
        isContainShow = false;
        isDowning = true;
        ValueAnimator animator = ValueAnimator.ofFloat(containV.getHeight(), 0);
        animator.setTarget(containV);
        animator.setDuration(300).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isDowning = false;

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationY(containV, (Float) animation.getAnimatedValue());
            }
        });

    }

    /**
     * The first visible position from the previous onScroll call, used to tell the scroll
     * direction.
     */
    int oldVisibleItem = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * With one header, position 0 gives 0 + 1 > 1, which is false, so the tabs are reset; position
     * 1 gives 2 > 1, which is true, so the tabs move into containV.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem + 1 > listview.getHeaderViewsCount()) {
            headDataView.tabsAddTo(containV);
        } else {
            headDataView.resetTabs();
        }

        // A rising first position calls Up and a falling one calls Down; an unchanged position
        // does neither, so small scrolls within one row never slide the container.
        if (firstVisibleItem > oldVisibleItem) {
            Up();
        }
        if (firstVisibleItem < oldVisibleItem) {
            Down();
        }
        oldVisibleItem = firstVisibleItem;
    }
}
