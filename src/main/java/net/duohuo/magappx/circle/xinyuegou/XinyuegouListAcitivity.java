/*
 * Shows one circle's page: a paged list of show posts fetched with the circle id, with three
 * header views above it. The first header is filled from the circle home request, and the other
 * two are filled from a second request sent with the device location. onCreate sets up the toolbar
 * icons and then initData, which wires the adapter and headers, refreshes the list and starts both
 * requests with no order between them. The circle parsed from the home response is shared state:
 * the share and detail buttons show a loading toast until it exists. A join-change event updates
 * the head view's joined flag when its circle id matches.
 */
package net.duohuo.magappx.circle.xinyuegou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowInfoActivity;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.xinyuegou.dataview.XygListHeadDataView;
import net.duohuo.magappx.circle.xinyuegou.model.XygCircle;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The scheme name matches the host that shareClick writes into toChatUrl and originalUrl, together
 * with circleId.
 */
@SchemeName("xygBusinessCircle")
public class XinyuegouListAcitivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listview;

    @BindView(R.id.navi_action)
    ImageView select;
    @BindView(R.id.navi_action_third)
    ImageView details;
    /**
     * circleId is the list request parameter, the search scope, part of the share links and the
     * key that filters join-change events; initView hides share and detail only when it is empty.
     */
    @Extra(def = "98")
    String circleId;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @Extra(def = "2")
    String fid;
    @BindView(R.id.floatButton)
    ImageView floatButtonV;


    XygListHeadDataView headV;
    LinearLayout topLayout;
    View sellerLayout;
    LayoutInflater inflater;
    DataPageAdapter adapter;
    /**
     * Stays null until the circle home request returns data; shareClick and detail test it before
     * use.
     */
    XygCircle circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyuegou_list);
        listview.setBackgroundResource(R.color.white);


        inflater = LayoutInflater.from(getActivity());

        floatButtonV.setVisibility(View.GONE);

        initView();
        initData();

    }

    public void initView() {
        select.setVisibility(View.VISIBLE);
        // The search icon is always shown, but onNavActionClick does nothing when circleId is
        // empty, matching the hidden share and detail icons.
        shareV.setVisibility(TextUtils.isEmpty(circleId) ? View.GONE : View.VISIBLE);
        details.setVisibility(TextUtils.isEmpty(circleId) ? View.GONE : View.VISIBLE);
        select.setImageResource(R.drawable.navi_icon_search_f);
        shareV.setImageResource(R.drawable.navi_icon_share);
        details.setImageResource(R.drawable.navi_icon_detail);
    }

    public void initData() {
        // The adapter pages show items from this endpoint under the "show_item" key; the refresh
        // override only calls super.
        adapter = new DataPageAdapter(getActivity(), "http://app.site.example/mag/circle/v1/show/contentNewv3", "show_item") {
            @Override
            public void refresh() {
                super.refresh();
            }
        };


        adapter.param("circle_id", circleId);
        // Returns the parsed ShowItem list for page pn, or null when the request failed or the
        // page's list is empty.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int pn) {
                if (result.success()) {
                    JSONObject json = result.json();
                    JSONArray jsonArray = json.getJSONArray("list");

                    if (jsonArray.size() > 0) {
                        // The wrap layout is chosen only on page 1, from the first item: if its
                        // style_type is "pintu" every row is wrapped in dataview_wrap_layout with
                        // container as the host, otherwise wrapping is cleared with 0, 0; later
                        // pages keep that choice.
                        if (pn == 1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("pintu")) {
                                jsonObject.put("_type", "pintu");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout, R.id.container);
                            } else {
                                adapter.setWrapLayout(0, 0);
                            }
                        }
                        // Every item whose style_type is "pintu" gets "_type" = "pintu" in the
                        // JSON before the array is serialized and parsed into ShowItem objects;
                        // the first item was already tagged above.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("pintu")) {
                                jsonObject.put("_type", "pintu");
                            }
                        }
                        return TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                    }
                }

                return null;
            }
        });

        // Three headers are added in this order: the circle head view, topLayout for business
        // views, then the seller strip.
        headV = new XygListHeadDataView(this);
        listview.addHeaderView(headV.getRootView());
        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        listview.addHeaderView(topLayout);


        // Inflated with no parent; the seller rows are added later into its recomments container.
        sellerLayout = inflater.inflate(R.layout.head_xinyuegou_shop_layout, null);
        listview.addHeaderView(sellerLayout);

        listview.setAdapter(adapter);
        // Loads page 1, which also runs the wrap-layout choice in the data builder.
        adapter.refresh();


        Net.url(API.XinYueGou.xygCircleHome).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONObject data = result.getData();
                if (data == null) {
                    return;
                }
                // The response data is given "id" = circleId before parsing, so the XygCircle
                // carries this screen's circle id.
                data.put("id", circleId);
                circle = JSON.parseObject(data.toJSONString(), XygCircle.class);
                headV.setData(circle);
            }
        });

        Ioc.get(LocationCmp.class).getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // With no location the nearby request is never sent and topLayout and the seller
                // strip stay empty.
                if (bdLocation == null) {
                    return;
                }
                double lat = bdLocation.getLatitude();
                double lon = bdLocation.getLongitude();
                Net net = Net.url(API.XinYueGou.xygNearByStore);
                // Coordinates are sent as strings with the site's app key; the cache policy may
                // let this Task see a cached result as well as the network one.
                net.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
                net.param("xygkey", Ioc.get(SiteConfig.class).xyg_app_key);
                net.param("lat", lat + "");
                net.param("lng", lon + "");
                net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {

                                final JSONObject jsonObject = result.getData();
                                if (jsonObject == null) {
                                    return;
                                }
                                // Both containers are cleared before filling, so a repeated result
                                // replaces views instead of stacking a second copy.
                                topLayout.removeAllViews();
                                ((LinearLayout) sellerLayout.findViewById(R.id.recomments)).removeAllViews();
                                // The "business" array is turned into views inside topLayout by
                                // DataViewUtil.
                                DataViewUtil.addView(topLayout, jsonObject.getJSONArray("business"));
                                JSONArray jsonArray = jsonObject.getJSONArray("seller");
                                // Seller rows and the "all" click are set up only when "seller" is
                                // a non-empty array; otherwise the strip stays empty.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    sellerLayout.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // jsonObject is final so this listener can read
                                            // all_seller_link from the response when clicked.
                                            UrlScheme.toUrl(getActivity(), jsonObject.getString("all_seller_link"));
                                        }
                                    });
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        View view = inflater.inflate(R.layout.head_xinyuegou_shop_item, null);
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        LinearLayout recLayout = sellerLayout.findViewById(R.id.recomments);
                                        recLayout.addView(view);
                                        FrescoImageView pic = (FrescoImageView) view.findViewById(R.id.pic);
                                        // The round shape takes 5dp converted to pixels for this
                                        // device.
                                        pic.asCircle(IUtil.dip2px(getActivity(), 5));
                                        pic.loadView(json.getString("head"), R.color.image_def);
                                        TextView name = (TextView) view.findViewById(R.id.name);
                                        name.setText(json.getString("name"));
                                        // The row's JSON is kept as its tag so cellClickListener
                                        // can read the row's "link" on click.
                                        view.setTag(json);
                                        view.setOnClickListener(cellClickListener);
                                    }
                                }
                            }
                        });
            }
        });
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View v) {
        if (!TextUtils.isEmpty(circleId)) {
            SiteConfig siteConfig = Ioc.get(SiteConfig.class);
            // Opens search scoped to this circle, using the site's configured seek URL.
            UrlSchemeProxy.search(getActivity()).circleId(circleId).url(siteConfig.seekUrl).go();
        }
    }

    @OnClick(R.id.navi_action_second)
    public void shareClick() {
        // Needs the circle and its share info from the home request; before that only a loading
        // toast is shown.
        if (circle == null || circle.getShareInfo() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        Share share = new Share();
        share.platforms = "ALL";
        share.pic = circle.getShareInfo().getSharePic();
        share.title = circle.getShareInfo().getTitle(); //设置标题
        share.description = circle.getShareInfo().getDes(); //设置描述信息
        share.url = circle.getShareInfo().getShareUrl();  //设置跳转链接
        // Marked as a chat-card share of circle type, so the popup can also send it as a card.
        share.shareType = (share.shareChatCard);
        share.typeText = (share.circle);


        share.toChatUrl = ((UrlScheme.appcode + "://xygBusinessCircle?circleId=" + circleId));
        share.originalUrl = (UrlScheme.appcode + "://xygBusinessCircle?circleId=" + circleId);

        SharePopWindow sharePopWindow = new SharePopWindow(this);
        sharePopWindow.setShare(share);
        sharePopWindow.setTopicStyle();
        sharePopWindow.showWordOfCommand();
        sharePopWindow.setCallBack(new SharePopWindow.CallBack() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onShareSuccess(String platform) {

            }

            @Override
            public void onReport() {

            }

            // Only the card callback acts: it uses the circle's card share, blanks a null cover
            // URL and description, then opens the share-card screen with the link, pictures, title
            // and text.
            @Override
            public void onCard() {
                Share share = circle.getCardShare();
                if (share == null) {
                    return;
                }
                if (share.coverPicUrl == null) {
                    share.coverPicUrl = "";
                }
                if (share.description == null) {
                    share.description = "";
                }
                UrlSchemeProxy.shareCard(getActivity())
                        .linkUrl(share.url)
                        .topicHeadBgUrl(share.coverPicUrl)
                        .topicHeadUrl(share.pic)
                        .topicTitle(share.title)
                        .des(share.description)
                        .go();
            }
        });
        sharePopWindow.show(this);
    }

    @OnClick(R.id.navi_action_third)
    public void detail() {
        // The detail screen needs the card share; if the circle or its card share has not loaded,
        // only the toast is shown.
        if (circle == null || circle.getCardShare() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        Share share = circle.getCardShare();
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShowInfoActivity.class);
        // Putting the Share into a JSONObject and reading it back as a JSONObject gives its JSON
        // text for the extra.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shareCard", share);
        new JSONObject();
        intent.putExtra("shareCardData", jsonObject.getJSONObject("shareCard").toString());
        // ShowInfoActivity receives the card JSON, the circle id and type_share "3".
        intent.putExtra("circle_id", circleId);
        intent.putExtra("type_share", "3");
        startActivity(intent);
    }


    @OnEvent(name = "circle_join_change")
    public boolean onJoinChange(Event event) {
        Object[] params = event.getParams();
        if (params != null && params.length == 2) {
            String cid = (String) params[0];
            boolean b = (Boolean) params[1];
            // Only the event for this circle changes the head view, which then redraws with the
            // new joined flag.
            if (circleId.equals(cid)) {
                headV.getData().setJoined(b);
                headV.notifyChange();
            }
        }
        return true;
    }


    /**
     * Shared by all seller rows; each row's tag is the seller JSON set when the row was built, and
     * its "link" is opened.
     */
    View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject json = (JSONObject) v.getTag();
            UrlScheme.toUrl(getActivity(), json.getString("link"));
        }
    };


}
