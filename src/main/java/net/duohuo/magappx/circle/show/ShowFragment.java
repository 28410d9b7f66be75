/*
 * Shows a circle's paged show feed under a circle header, and moves the header's tabs into a
 * separate container once the list scrolls past its header rows. onActivityCreated builds a
 * DataPageAdapter whose refresh also calls loadCircleInfo, so each refresh reloads both the feed
 * and the header. The data builder tags pintu and friends items before parsing, and picks the wrap
 * layout from the first item of page 1. The scroll listener compares the first visible position
 * with the previous one and calls Up or Down, which animate the container's vertical translation
 * while shared flags keep a second animation from starting.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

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
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.model.ShowListHeadModel;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("showList")
public class ShowFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.contain)
    LinearLayout containV;
    ForumFragmentHeadDataView headDataView;

    DataPageAdapter adapter;

    /**
     * Sent as circle_id on both requests, and replaced by the id the circle-info response returns.
     */
    String circleId;
    /**
     * First visible position from the previous onScroll call, used to tell the scroll direction.
     */
    int oldVisibleItem = 0;
    /**
     * Set while the animation started by Down runs; Up and Down both refuse to start while it is
     * set.
     */
    boolean isUpping = false;
    /**
     * Set while the animation started by Up runs; it blocks Up and Down the same way.
     */
    boolean isDowning = false;
    /**
     * True after Down has run and until Up runs, so neither animation is repeated in the same
     * direction.
     */
    boolean isContainShow = false;
    ShowListHeadModel model = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_forum_style_list_fragment,null);
        ButterKnife.bind(this,view);
        // Injection runs after ButterKnife binding, so bound views already exist when injected
        // fields are filled.
        ProxyTool.inject(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here, because circleId and the optional uniqid are read
        // from it.
        circleId = getArguments().getString("circleId");
        listview.setBackgroundResource(R.color.white);
        headDataView = new ForumFragmentHeadDataView(getContext());
        // Overriding refresh ties the header to the feed, so a pull to refresh also reloads the
        // circle info.
        adapter = new DataPageAdapter(getActivity(),"http://app.sample.example/mag/circle/v1/show/contentNewv3","show_item") {
            @Override
            public void refresh() {
                super.refresh();
                loadCircleInfo();
            }
        };
        adapter.param("circle_id",circleId);
        // uniqid and the tab taken from the position argument are sent only when uniqid is
        // non-empty.
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))){
            adapter.param("uniqid",getArguments().getString("uniqid"));
            adapter.param("tab",getArguments().getString("position"));
        }
        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result result, int page) {
                // A failed result or an empty list array returns null, leaving the builder no
                // items for that page.
                if (result.success()) {
                    JSONArray jsonArray =  result.json().getJSONArray("list");
                    if (jsonArray.size() > 0) {
                        // Only page 1 chooses the wrap layout, and it applies to every page after
                        // it: a first item styled pintu wraps items in dataview_wrap_layout, while
                        // any other style clears the wrap with 0, 0.
                        if (page==1){
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                jsonObject.put("_type","pintu");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout,R.id.container);
                            }else {
                                adapter.setWrapLayout(0,0);
                            }
                        }
                        // The _type tag is written into the JSON before it is serialized again, so
                        // it reaches TypeBean.parseList with each item.
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                jsonObject.put("_type","pintu");
                            }
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("friends")){
                                jsonObject.put("_type","show_friends");
                            }
                        }
                        List<ShowItem> data = TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                        return data;
                    }
                }
                return null;
            }
        });
        // The header is added before setAdapter, so its row counts toward getHeaderViewsCount in
        // onScroll.
        listview.addHeaderView(headDataView.getRootView());
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With a header count of 2, positions 0 and 1 keep the tabs in the header; from
                // position 2 on they move into containV.
                if (firstVisibleItem + 1 > listview.getHeaderViewsCount()) {
                    headDataView.tabsAddTo(containV);
                } else {
                    headDataView.resetTabs();
                }
                // Positions are compared with the last call only, so scrolling within one item's
                // rows triggers neither animation.
                if (firstVisibleItem > oldVisibleItem){
                    //向下滚动
                    Up();
                }
                if (firstVisibleItem < oldVisibleItem){
                    //向上滚动
                    Down();
                }
                oldVisibleItem = firstVisibleItem;
            }
        });
        listview.setAdapter(adapter);
        // cache is set before the first refresh so that first load can use cached data.
        adapter.cache();
        adapter.refresh();
        listview.setAutoLoad();
    }

    /**
     * Animates containV's translationY from 0 down to its own height over 300 ms, and runs only
     * when the container is not yet marked shown and no animation is running.
     */
    public void Down(){
        if ( isContainShow ||isDowning ||isUpping){
            return;
        }
        isUpping = true;
        isContainShow = true;
        // The height is read when the animation starts, so a container not yet laid out has height
        // 0 and does not move.
        ValueAnimator down1 = ValueAnimator.ofFloat(0,containV.getHeight());
        down1.setTarget(containV);
        down1.setDuration(300).start();
        down1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpping = false;
            }
        });
        down1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationY(containV,(Float)animation.getAnimatedValue());
            }
        });
    }

    /**
     * Reverses Down by animating translationY from containV's height back to 0 over 300 ms, and
     * runs only after Down has marked the container shown and no animation is running.
     */
    public void Up(){
        if (!isContainShow || isDowning ||isUpping){return;}
        isContainShow = false;
        isDowning = true;
        ValueAnimator up1 = ValueAnimator.ofFloat(containV.getHeight(),0);
        up1.setTarget(containV);
        up1.setDuration(300).start();
        up1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isDowning = false;
            }
        });
        up1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewHelper.setTranslationY(containV,(Float)animation.getAnimatedValue());
            }
        });
    }


    /**
     * Loads the circle's details without a progress dialog and with caching, then fills the header
     * and makes its head view open the show list for that circle.
     */
    private void loadCircleInfo() {
        Net net = Net.url("http://app.sample.example/mag/circle/v1/show/circleInfo");
        net.param("circle_id", circleId);
        net.showProgress(false);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    try {
                        // circleId is replaced before the click listener is set, so the header
                        // click and later feed requests use the id from the server.
                        circleId = result.json().getJSONObject("circle").getString("id");
                        ForumFragmentHeadBean bean = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), ForumFragmentHeadBean.class);
                        headDataView.setData(bean);
                        headDataView.getRootView().findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UrlSchemeProxy.showList(getContext()).circleId(circleId).go();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

}
