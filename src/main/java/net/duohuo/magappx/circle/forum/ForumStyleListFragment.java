/*
 * Loads a forum's thread list into a MagListView that has a circle header and a pinned-threads
 * header, and slides a container strip as the user scrolls. onActivityCreated reads fid and
 * circleId from the arguments, sets up a paging DataPageAdapter whose data builder turns each
 * server page into typed list rows, and starts the first load. Each finished load comes back
 * through onLoadSuccess, which shows an empty-state message on failure and, for the first page
 * only, fills both headers. The scroll listener decides when the header tabs move into containV
 * and calls Up or Down, which share the isContainShow, isUpping and isDowning flags so only one
 * slide animation runs at a time.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.forum.dataview.ForumFragmentHeadDataView;
import net.duohuo.magappx.circle.forum.dataview.FroumDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListTopHeadDataView;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.circle.forum.model.ForumFragmentHeadBean;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("forumThreadList")
public class ForumStyleListFragment extends TabFragment implements DataPage.OnLoadSuccessCallBack{

    @BindView(R.id.listview)
    MagListView listview;
    /**
     * containV receives the header's tabs once the headers scroll out of view, and it is the view
     * that Up and Down translate.
     */
    @BindView(R.id.contain)
    LinearLayout containV;

    DataPageAdapter adapter;

    ForumFragmentHeadDataView headDataView;
    ThreadListTopHeadDataView topsV;
    /**
     * Both defaults are replaced in onActivityCreated by the fid and circleId arguments, which are
     * null if the arguments lack them.
     */
    String fid="37";
    String name;
    String circleId="112";
    int direction=-1;
    public boolean hasdown=false;
    float mFirstY;
    int oldVisibleItem=0; //0为初始状态
    /**
     * isUpping is set only while a Down animation runs, and isDowning only while an Up animation
     * runs; either one blocks a new animation from starting.
     */
    boolean isUpping=false;
    boolean isDowning=false;
    /**
     * Records the last requested state, which flips when an animation starts rather than when it
     * ends.
     */
    boolean isContainShow=false;
    ThreadCircle circle=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_forum_style_list_fragment, null);
        ButterKnife.bind(this, rootView);
        ProxyTool.inject(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headDataView = new ForumFragmentHeadDataView(getContext());
        topsV=new ThreadListTopHeadDataView(getContext());

        // The fragment must be created with arguments, since getArguments() is used without a null
        // check.
        fid = getArguments().getString("fid");
        circleId = getArguments().getString("circleId");

        adapter = new DataPageAdapter(getActivity(), "https://app.forum.example/mag/circle/v2/forum/forumView", ForumDataItem.class, FroumDataView.class);

        // circle_id is sent only when present, while fid below is added in every case.
        if (!TextUtils.isEmpty(circleId)) {
            adapter.param("circle_id", circleId);
        }

        // The tab parameter comes from the position argument and is sent only together with
        // uniqid.
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            adapter.param("uniqid", getArguments().getString("uniqid"));
            adapter.param("tab", getArguments().getString("position"));
        }

        adapter.setKeyName("tid");

        adapter.param("fid", fid);

        // The builder returns null for a failed request or an empty list, and otherwise a TypeBean
        // list built from the reshaped JSON, so each row's type is decided here before parsing.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int loadTime) {
                if (!result.success()) {
                    return null;
                } else {
                    JSONArray list = result.json().getJSONArray("list");
                    if (list.size() <= 0) {
                        return null;
                    }
                    // On the first page only the first row sets the wrap layout. An untyped first
                    // row with style_type weibo is tagged weibo and rows get the
                    // dataview_wrap_layout_q wrapper, any other untyped first row clears the
                    // wrapper with zeros, and a first row that already has _type leaves the wrap
                    // layout as it was.
                    if (loadTime == 1) {
                        JSONObject jsonObject = list.getJSONObject(0);
                        if (jsonObject.getString("_type") == null) {
                            if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("weibo")) {
                                jsonObject.put("_type","weibo");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout_q,R.id.container);
                            } else {
                                adapter.setWrapLayout(0,0);
                            }
                        }
                    }
                    JSONArray lists;
                    // A page-level style_type of flow switches to a two-column layout in which
                    // each row holds up to two items under flow_item.
                    if(result.json().getString("style_type").equals("flow")){
                        lists = new JSONArray();
                        // On later pages, if the last row already shown holds a single flow item,
                        // the first incoming item is moved into that row so the columns stay
                        // paired across pages. Any exception here is ignored and the page is built
                        // without the merge.
                        if (loadTime>1) {
                            try{
                                if(adapter.getValues().size() > 0 && ((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData() instanceof ForumDataItem){
                                    if(((ForumDataItem)((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData()).getFlowItem().size() ==1 ){
                                        ((ForumDataItem)((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData()).getFlowItem().add(JSON.parseObject(list.getJSONObject(0).toJSONString(), ForumDataItem.FlowItemBean.class));
                                        list.remove(0);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                        // Leading items with is_top above zero become thread_top rows. flow_count
                        // ends at the index of the first non-pinned item, or at list.size() if
                        // every item is pinned, and pinned items after that point are paired like
                        // ordinary ones.
                        int flow_count = list.size();
                        for(int i =0; i < list.size(); i++){
                            JSONObject json = list.getJSONObject(i);
                            if(json.getIntValue("is_top") > 0){
                                json.put("_type","thread_top");
                                lists.add(json);
                            }else{
                                flow_count = i;
                                break;
                            }
                        }
                        // all_flow rounds the number of remaining items up to even, so the pairing
                        // loop also runs for a trailing odd item. Example: 6 items with 1 pinned
                        // give flow_count 1 and all_flow 6 + 5 % 2 = 7, so i takes 1, 3 and 5 and
                        // builds rows (1,2), (3,4) and (5) alone.
                        int all_flow = list.size() + ( list.size() - flow_count)%2;

                        for(int i= flow_count; i< all_flow ; i+=2){
                            JSONObject flow_json = new JSONObject();
                            JSONArray flow = new JSONArray();
                            lists.add(flow_json);
                            flow_json.put("flow_item",flow);
                            flow.add(list.getJSONObject(i));
                            // Guards the second slot, which stays empty for an odd last item.
                            if(i+1 < list.size()){
                                flow.add(list.getJSONObject(i+1));
                            }
                        }
                    }else{
                        // Other styles keep one item per row and tag items in place. Pinned items
                        // become thread_top, and untyped items map style_type weibo, friends and
                        // friends_comment to the same _type and both normal and title_des to
                        // normal, while any other style value leaves _type unset.
                        lists=list;
                        for (int i = 0; i < lists.size(); i++) {
                            JSONObject jsonObject = lists.getJSONObject(i);
                            if(jsonObject.getIntValue("is_top") > 0){
                                jsonObject.put("_type","thread_top");
                            }else if (jsonObject.getString("_type") == null) {
                                if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("weibo")) {
                                    jsonObject.put("_type","weibo");
                                }
                                if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("friends")) {
                                    jsonObject.put("_type","friends");
                                }
                                if (jsonObject.getString("style_type") != null && (jsonObject.getString("style_type").equals("normal")||jsonObject.getString("style_type").equals("title_des"))) {
                                    jsonObject.put("_type","normal");
                                }
                                if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("friends_comment")) {
                                    jsonObject.put("_type","friends_comment");
                                }
                            }
                        }
                    }
                    return TypeBean.parseList(lists.toJSONString(), ForumDataItem.class);
                }
            }
        });
        adapter.cache();
        // Registers this fragment so onLoadSuccess runs after each page load.
        adapter.addOnLoadSuccessCallBack(this);

        listview.setBackgroundResource(R.color.white);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible position reaches the header count, meaning the headers
                // are scrolled off, the tabs are moved into containV; scrolling back onto a header
                // resets them.
                if (firstVisibleItem + 1 > listview.getHeaderViewsCount()) {
                    headDataView.tabsAddTo(containV);
                } else {
                    headDataView.resetTabs();
                }
                // Comparing with the previous first visible position gives the direction: moving
                // to a later row calls Up, moving to an earlier row calls Down, and an unchanged
                // position does neither.
                if(firstVisibleItem > oldVisibleItem){
                    Up();
                }
                if(firstVisibleItem < oldVisibleItem){
                    Down();
                }
                oldVisibleItem=firstVisibleItem;
            }
        });

        listview.setAdapter(adapter);
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(topsV.getRootView());
        // Tapping the list's head view opens search scoped to this fid, but only when the site
        // config has a seekUrl.
        listview.getHeadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SiteConfig config=Ioc.get(SiteConfig.class);
                if(!TextUtils.isEmpty(config.seekUrl)){
                    UrlSchemeProxy.search(getActivity()).url(config.seekUrl).fid(fid).go();
                }
            }
        });
        // Starts loading the first page, after the builder, the callback and both headers are
        // already in place.
        adapter.next();
        listview.setAutoLoad();

    }

    // 如果隐藏栏已经消失，则将其显示出来
    public void Down(){
        // Down runs only when the container is marked hidden and no animation is running. It marks
        // the container shown at once and animates translationY from 0 to containV's height over
        // 300 ms, so a height of 120 moves it from 0 to 120.
        if(!isContainShow){
            if(isDowning||isUpping){
                return;
            }
            isUpping=true;
            isContainShow=true;
            // The height is read when the animator is created, so a container that has not been
            // laid out yet has height 0 and the animation moves nothing.
            ValueAnimator animator = ValueAnimator.ofFloat(0,containV.getHeight());
            animator.setTarget(containV);
            animator.setDuration(300).start();
            animator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flag is cleared only on end, so both Up and Down are refused for the
                    // whole 300 ms.
                    isUpping=false;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float y=(float) valueAnimator.getAnimatedValue();
                    ViewHelper.setTranslationY(containV,y);
                }
            });
        }
    }

    /**
     * Up mirrors Down: it runs only when the container is marked shown and no animation is
     * running, and it animates translationY from containV's height back to 0.
     */
    public void Up(){
        if(isContainShow){
            if(isDowning||isUpping){
                return;
            }
            isContainShow=false;
            isDowning=true;
            ValueAnimator animator = ValueAnimator.ofFloat(containV.getHeight(),0);
            animator.setTarget(containV);
            animator.setDuration(300).start();
            animator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isDowning=false;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float y=(float) valueAnimator.getAnimatedValue();
                    ViewHelper.setTranslationY(containV,y);
                }
            });
        }
    }

    /**
     * Holds whether the latest load succeeded; it is written here and read only inside
     * onLoadSuccess.
     */
    private boolean isLoadSuccess = false;

    @Override
    public void onLoadSuccess(Task task, int loadTime) {
        if (task.getResult() == null) {
            return;
        }
        isLoadSuccess = task.getResult().success();
        if (!isLoadSuccess) {
            // A ViewStub is replaced in the hierarchy when it is inflated, so only the first
            // failed load finds it and shows the message, and later failures skip this block.
            ViewStub emptyBox = (ViewStub) getView().findViewById(R.id.empty_box);
            if (emptyBox != null) {
                emptyBox.inflate();
                View emptyV = getView().findViewById(R.id.listview_empty);
                // A blank server message becomes an empty string, and the text is rendered as
                // HTML.
                String msg = TextUtils.isEmpty(task.getResult().msg()) ?"" : task.getResult().msg();
                TextView textView = emptyV.findViewById(R.id.list_empty_text);
                textView.setText(Html.fromHtml(msg));
                emptyV.setVisibility(View.VISIBLE);
            }
        }
        if (!isLoadSuccess) {
            return;
        }

        // Only the first page fills the headers; later pages just add rows.
        if (loadTime == 1) {
            JSONObject json = task.getResult().json();
            if (json == null) {
                return;
            }
            int topCount = SafeJsonUtil.getInteger(task.getResult().json(),"topcount");
            // The pinned-thread header gets toplist together with topcount when both are present
            // and non-empty, and is cleared with null otherwise.
            if (topCount > 0) {
                JSONArray topList = json.getJSONArray("toplist");
                if (topList != null && topList.size() > 0) {
                    List<ThreadContent> tops = JSON.parseArray(topList.toJSONString(), ThreadContent.class);
                    if (tops != null && tops.size() >= 0) {
                        topsV.set("topcount", topCount);
                        topsV.setData(tops);
                    }
                } else {
                    topsV.setData(null);
                }
            } else {
                topsV.setData(null);
            }
            JSONObject circleJson = json.getJSONObject("circle");
            // Without a circle object the head view keeps its old data and no click listener is
            // set on it.
            if (circleJson == null) {
                return;
            }
            ForumFragmentHeadBean head = JSON.parseObject(json.getJSONObject("circle").toJSONString(), ForumFragmentHeadBean.class);
            headDataView.setData(head);

            View headV = headDataView.getRootView().findViewById(R.id.head);
            // The header's head area reopens this same forum thread list for the current circleId
            // and fid.
            headV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlSchemeProxy.forumThreadList(getActivity()).circleId(circleId).fid(fid).go();
                }
            });
        }
    }
}
