/*
 * Shows one category's paged info list, with a top-picture header, a spacer header and, on some
 * pages, a floating ad or quick-post button. init builds a DataPageAdapter whose DataBuilder turns
 * each server page into typed rows, either paired waterfall cards or single items keyed by their
 * style. Two load callbacks share state with later requests: page 1 stores totalList for filtering
 * content ids on later pages, and it fills the header and the fragment title. While the list
 * scrolls, switchIn and switchOut slide the floating view out and back, using flags so that only
 * one animation runs at a time.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.PageDataViews;
import net.duohuo.magappx.common.dataview.TopBlankDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.UmengEventUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.info.dataview.InfoHeadDataView;
import net.duohuo.magappx.info.model.InfoHeadItem;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.util.MagAnimationHelper;

@FragmentSchemeName(value = "infolist")
public class InfoListFragment extends TabFragment
        implements DataPage.OnLoadSuccessCallBack {

    /**
     * Cached root view; onCreateView builds everything only while this is null and returns the
     * same view after that.
     */
    View view;
    @BindView(R.id.listview)
    MagListView listview;

    FrescoImageView floatAdV;
    BeanAdapter headAdapter;
    DataPageAdapter adapter;
    /**
     * The floating view only gets its scroll listener and ad load when the page argument is set
     * without the server-default flag, or when indexDefault is set.
     */
    public boolean showNavi = false;
    private boolean indexDefault = false;
    private boolean serverConfigIndexDefault = false;

    InfoHeadDataView infoHeadDataView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // By Java precedence the condition below reads (page set and not serverConfigIndexDefault)
        // or indexDefault, so indexDefault alone is enough to add the page views and the floating
        // ad.
        if (view == null) {
            String _page = getArguments().getString("_page");
            indexDefault = SafeJsonUtil.getBoolean(getArguments().getString("indexDefault"));
            serverConfigIndexDefault = SafeJsonUtil.getBoolean(getArguments().getString("serverConfigIndexDefault"));
            view = inflater.inflate(R.layout.info_with_ad_list, null);
            floatAdV = view.findViewById(R.id.float_ad);
            view.setBackgroundResource(R.color.white);
            // Binding must come before init, since init uses the listview field that ButterKnife
            // fills in here.
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);
            init();
            if(!TextUtils.isEmpty(_page)&&!serverConfigIndexDefault||indexDefault){
                PageDataViews pageDataViews = new PageDataViews(getActivity(),_page);
                listview.addHeaderFromBottom(pageDataViews.getRootView());
                loadAd();
                listview.setOnScrollListener(new AbsListView.OnScrollListener(){

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Idle slides the floating view back in and any other scroll state slides
                        // it out; isScrolling is read when an animation ends to decide whether to
                        // reverse it.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            switchIn();
                            isScrolling = false;
                        } else {
                            switchOut();
                            isScrolling = true;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            }
        }

        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    TopBlankDataView topBlankDataView;


    /**
     * Adds the headers in order, configures the request parameters and the row builder, then
     * starts the first page load; setAdapter and next depend on everything above them being in
     * place.
     */
    public void init(){
        infoHeadDataView = new InfoHeadDataView(getActivity());
        listview.addHeaderView(infoHeadDataView.getRootView());

        topBlankDataView = new TopBlankDataView(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.top_blank,null));
        // Counts the head view's children after the info header is added: more than one child
        // gives the spacer "1", otherwise "2".
        topBlankDataView.setData(listview.getHeadView().getChildCount()>1?"1":"2");
        listview.isRefreshAble(getArguments().getBoolean("refreshable", true));
        listview.addHeaderView(topBlankDataView.getRootView());

        adapter = new DataPageAdapter(getActivity(), "http://app.magsite.example/mag/info/v3/info/infoListByCatId", "info_item");
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            adapter.param("uniqid", getArguments().getString("uniqid"));
            adapter.param("tab", getArguments().getString("position"));
        }
        // is_app_first stays 1 until a successful load that is not from cache; the callback below
        // then sends -1 on later requests.
        adapter.param("is_app_first", 1);
        adapter.param("cat_id", getArguments().getString("cat_id"));
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    if (page == 1) {
                        // The page-1 totalList is kept in totalArray so that later pages can send
                        // which content ids to leave out.
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                    if (!task.getResult().isCache()) {
                        adapter.param("is_app_first", -1);
                    }
                }
            }
        });
        adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {

            @Override
            public void onLoadPageListener(int page) {
                // Page 1 sends no content_id; each later page sends the ids that FilterUtil
                // derives from the page number and the stored totalArray.
                if (page != 1) {
                    String filterVideoIds = FilterUtil.filterVideoIds(page, totalArray);
                    adapter.param("content_id", filterVideoIds);
                }
            }
        });

        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result result, int page) {

                if (result.success()) {
                    JSONArray list = result.json().getJSONArray("list");
                    String style = result.json().getString("style");
                    if (list == null) {
                        list = new JSONArray();
                    }
                    // In the card style, rows hold two items each. Before pairing, a page after
                    // the first moves its first item into the last row of the earlier pages if
                    // that row has only one item.
                    if ("kapian".equals(style)) {
                        JSONArray newlist = new JSONArray();
                        //检测是否需要补全上一页
                        if (page > 1) {
                            try {
                                // Any failure here, such as an empty new list or a last row of
                                // another type, is swallowed and leaves the new list unchanged.
                                if (adapter.getValues().size() > 0 && ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData() instanceof ShowItem) {
                                    ShowItem lastShowItem = ((ShowItem) ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData());
                                    if (lastShowItem.getWetherFallyItems().size() == 1) {
                                        JSONObject newjson = list.getJSONObject(0);
                                        lastShowItem.getWetherFallyItems().add(JSON.parseObject(newjson.toJSONString(), ShowItem.WetherFallyItem.class));
                                        list.remove(0);
                                    }
                                }
                            } catch (Exception e) {}
                        }
                        // Nothing changes the list between this line and the loop, so the modulo
                        // term is 0 and i runs over even indexes below the size. For 5 items this
                        // gives the groups [0,1], [2,3] and [4], and the last row then has one
                        // item for the next page to complete.
                        int originCount = list.size();
                        for (int i = 0; i < list.size() + (list.size() - originCount) % 2; i = i + 2) {
                            JSONObject newjson = new JSONObject();
                            JSONArray group = new JSONArray();
                            newlist.add(newjson);
                            newjson.put("show_item", group);
                            newjson.put("_type", "show_waterfally");
                            group.add(list.getJSONObject(i));
                            if (i + 1 < list.size()) {
                                group.add(list.getJSONObject(i + 1));
                            }
                        }
                        list = newlist;
                    } else {
                        // The wrap layout is set only when page 1 is built, so it carries over to
                        // the pages after it.
                        if (page == 1)
                            adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            // style_type picks the row type: pintu and normal map directly, and
                            // weibo or weibo_des in either style_type or style maps to the
                            // circle/forum row. Any other item keeps its own type and is marked
                            // read or unread.
                            if ("pintu".equals(jsonObject.getString("style_type"))) {
                                jsonObject.put("_type", "pintu");
                            } else if ("normal".equals(jsonObject.getString("style_type"))) {
                                jsonObject.put("_type", "show_item");
                            } else if ("weibo".equals(jsonObject.getString("style_type")) || "weibo_des".equals(jsonObject.getString("style_type"))
                                    || "weibo".equals(jsonObject.getString("style")) || "weibo_des".equals(jsonObject.getString("style"))) {
                                jsonObject.put("_type", "weibo_from_circle_forum");
                            } else {
                                // The read flag is computed only for network results, so items
                                // from cache carry no isReadContent.
                                if (!result.isCache()){
                                    jsonObject.put("isReadContent", ReadRecordUtil.isReadRecord(jsonObject.getString("id"),"info_item"));
                                }
                            }
                        }
                    }
                    return TypeBean.parseList(list.toJSONString(), InfoItem.class);
                }
                // Returns null when the result is not a success; the adapter handles that case.
                return null;
            }
        });

        // Registered after the anonymous callback, so totalArray and is_app_first are updated
        // first; then this fragment fills the header and the title.
        adapter.addOnLoadSuccessCallBack(this);
        // Caching is switched on before the first request, which lets a cached page 1 arrive
        // first; the is_app_first check above ignores that cached result.
        adapter.cache();
        listview.setAdapter(adapter);
        //设置自动加载
        listview.setAutoLoad();
        adapter.next();

    }
    boolean isLoad = false;
    /**
     * Fetches the index_floating ad. If one exists, it shows the first picture of the first ad and
     * opens its link. If none exists and quick publish is "1", it turns the view into a 48dp post
     * button instead.
     */
    public void loadAd(){
        Ioc.get(ConfigService.class).loadAd("index_floating", new Task<List<PicAd>>() {
            @Override
            public void onResult(final List<PicAd> ads) {
                //防止在等待加载完成之前fragment就执行了detach
                if(floatAdV==null){
                    return;
                }
                if(ads!=null&&ads.size()>0){
                    // Any error, such as an ad with no pictures or the wrong picture type, leaves
                    // the view as it is.
                    try {
                        final PicAd ad = ads.get(0);
                        Pic pic = (Pic) ad.getPics().get(0);
                        floatAdV.setAnim(true);
                        floatAdV.loadView(pic.getUrl(), R.color.transparent);
                        // Passing true reports the ad as shown; the click handler passes false to
                        // report a click.
                        UmengEventUtil.uploadEvent(true,getContext(),ad.um_evnet);
                        floatAdV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UrlScheme.toUrl(getActivity(),ad.getLink());
                                UmengEventUtil.uploadEvent(false,getContext(),ad.um_evnet);
                            }
                        });
                    }catch (Exception e){}

                }else{
                    if ("1".equals(Ioc.get(SiteConfig.class).globalQuickPublishConfig)){
                        try {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatAdV.getLayoutParams();
                            layoutParams.width = IUtil.dip2px(getActivity(), 48);
                            layoutParams.height = IUtil.dip2px(getActivity(), 48);
                            // Margins of 20dp on the right and 48dp at the bottom; any failure,
                            // for example layout params that are not RelativeLayout params, keeps
                            // the old size.
                            layoutParams.setMargins(0,0, IUtil.dip2px(getActivity(), 20), IUtil.dip2px(getActivity(), 48));
                            floatAdV.setLayoutParams(layoutParams);
                        }catch (Exception e){}
                        floatAdV.loadView("", R.drawable.news_btn_post);
                        floatAdV.setBackgroundResource(R.drawable.fbt_circle_link_n);
                        final MagAnimationHelper animationHelper = new MagAnimationHelper(getActivity());
                        floatAdV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button turns 45 degrees when the post window opens and turns
                                // back to 0 when the window is dismissed.
                                animationHelper.creatAnimator(floatAdV,200,"rotation",0,45).start();
                                InfoQuickPostWindow postWindow = new InfoQuickPostWindow(getActivity());
                                postWindow.show();
                                postWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        animationHelper.creatAnimator(floatAdV,200,"rotation",45,0).start();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });


    }
    /**
     * State of the floating button's slide animation while the list scrolls.
     */
    boolean isSwitchining = false;
    boolean isSwitchOuting = false;
    /**
     * True while the floating view sits at its resting place; switchIn is skipped when it is
     * already shown and switchOut when it is already hidden.
     */
    boolean isSwitchShow = true;
    /**
     * Last scroll state from the listener, read when an animation ends so the view follows the
     * latest state.
     */
    boolean isScrolling = false;

    /**
     * Slides the floating view back. The animated value goes from minus 50dp to 0, and the update
     * sets translationX to three times its negation, so the view moves from 150dp right of its
     * place back to 0 over 300ms.
     */
    public void switchIn() {
        // Returns while any slide is running, so both animations never run together; detached
        // fragments are skipped as well.
        if (isSwitchShow||isSwitchOuting||isSwitchining||isDetached()){
            return;
        }
        isSwitchining = true;
        ValueAnimator va_switch_in = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(), 50), 0);
        va_switch_in.setTarget(floatAdV);
        va_switch_in.setDuration(300).start();

        // The listeners are added after start(); they are attached in the same call, so they still
        // get the frames and the end.
        va_switch_in.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = true;
                isSwitchining = false;
                // If scrolling started again during the slide-in, the view is sent back out at
                // once.
                if (isScrolling){
                    switchOut();
                }
            }
        });
        va_switch_in.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ss = -(Float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(floatAdV, ss*3);
            }
        });

    }

    /**
     * Mirror of switchIn: translationX goes from 0 to three times 50dp to the right over 300ms,
     * and when it ends the view slides back if scrolling has stopped meanwhile.
     */
    public void switchOut() {
        if (!isSwitchShow||isSwitchOuting||isSwitchining||isDetached()){
            return;
        }
        isSwitchOuting = true;
        ValueAnimator va_switch_out = ValueAnimator.ofFloat(0, -IUtil.dip2px(getActivity(), 50));
        va_switch_out.setTarget(floatAdV);
        va_switch_out.setDuration(300).start();
        va_switch_out.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = false;
                isSwitchOuting = false;
                if (!isScrolling){
                    switchIn();
                }
            }
        });
        va_switch_out.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ss = -(Float) animation.getAnimatedValue();
                ViewHelper.setTranslationX(floatAdV,ss*3);
            }
        });

    }

    /**
     * Page-1 totalList from the server; null until the first successful load, and FilterUtil is
     * given it on every later page.
     */
    private JSONArray totalArray;
    @Override
    public void onLoadSuccess(Task task, int page) {
        // Ignores failed or empty loads, so the header and the title keep their earlier values.
        if (task == null || task.getResult() == null || !task.getResult().success()) {
            return;
        }

        if (page == 1) {

            JSONObject json = task.getResult().json();
            if (json == null) {
                return;
            }
            // The header shows the first top picture only when the list has no page argument; an
            // empty toppics list or a page argument clears it. Without a toppics key the header
            // stays as it was.
            if (json.containsKey("toppics")) {
                String _page = getArguments().getString("_page");
                List<InfoHeadItem> toppics = JSON.parseArray(json.getString("toppics"), InfoHeadItem.class);
                if(toppics != null && toppics.size() > 0 && TextUtils.isEmpty(_page)){
                    infoHeadDataView.setData(toppics.get(0));
                }else{
                    infoHeadDataView.setData(null);
                }

            }
            // Sets the title from cat_name on page 1 only.
            setFragmentTitle(page,SafeJsonUtil.getString(json,"cat_name"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(infoHeadDataView!=null){
            // Lets the header view clear its pending messages when the fragment is destroyed.
            infoHeadDataView.removeAllMsg();
        }
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
