/*
 * Shows a two-column card list in a RecyclerView, filled page by page from a JSON endpoint. The
 * adapter owns one Net request and passes it, with itself, to a ReceycleDataPage. param, cache,
 * refresh, next and the callback setters all forward to that request or pager. Each JSONObject in
 * vaules binds to one card. Ordinary posts show a cover image, text, author and like count, while
 * items typed "pic_ad" show only a rounded image. Computed image heights are written back into the
 * JSON, and every click listener reads its item from the view tag, so each bind sets listener and
 * tag together.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class MagRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mcontext;
    ReceycleDataPage dataPage;
    private final Object lock = new Object();

    /**
     * Items in display order. getItemCount and onBindViewHolder read this list directly, while
     * addAll, remove and clear make their changes under lock.
     */
    public List<JSONObject> vaules = new ArrayList<>();
    /**
     * Copy of the query parameters set through param, leaving out null and empty-string values.
     */
    public HashMap<String,Object> params = new HashMap<>();
    /**
     * Optional mode string. Only the value "infoWaterfallList" changes binding, replacing the
     * picture count with a fixed label.
     */
    String mType;

    Net net;

    /**
     * Builds the request with its progress display off and hands it to a pager that is also given
     * this adapter. mType stays null here, so picture counts show as numbers.
     */
    public MagRecycleAdapter(Context context,String url){
        this.mcontext = context;
        this.net = Net.url(url);
        this.net.showProgress(false);
        dataPage = new ReceycleDataPage(net,this);
    }

    /**
     * Same setup as the two-argument constructor, plus the mode checked when the picture badge is
     * bound.
     */
    public MagRecycleAdapter(Context context,String url,String mType){
        this.mcontext = context;
        this.net = Net.url(url);
        this.net.showProgress(false);
        dataPage = new ReceycleDataPage(net,this);
        this.mType = mType;
    }

    /**
     * Every value goes to the request unchanged, but params keeps only non-empty ones. For
     * example, param("page", "") still reaches the request and removes "page" from params.
     */
    public void param(String key, Object value){
        net.param(key,value);
        if(value == null){
            this.params.remove(key);
        }else if(value instanceof String && TextUtils.isEmpty((String)value)){
            this.params.remove(key);
        }else{
            this.params.put(key, value);
        }
    }

    public void cache(){
        this.net.cache();
    }

    public void cache(CachePolicy cachePolicy){
        this.net.cache(cachePolicy);
    }

    /**
     * singlePage, refresh, hasMore and next all go straight to the pager built in the constructor,
     * which decides how pages are fetched.
     */
    public void singlePage(){
        dataPage.singlePage();
    }

    public void refresh(){
        dataPage.refresh();
    }

    public Boolean hasMore(){
        return dataPage.hasMore();
    }

    public void next(){
        dataPage.next();
    }

    /**
     * Turns the request's progress display off again, matching the setting made in both
     * constructors.
     */
    public void hideProgress(){
        net.showProgress(false);
    }

    /**
     * Callback setup is passed straight to the pager, which decides when these callbacks run.
     */
    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack onLoadSuccessCallBack){
        dataPage.addOnLoadSuccessCallBack(onLoadSuccessCallBack);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack tempOnLoadSuccessCallBack){
        dataPage.setTempOnLoadSuccessCallBack(tempOnLoadSuccessCallBack);
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener onLoadPageListener){
        dataPage.setOnLoadPageListener(onLoadPageListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 创建新的视图
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_staggeredgrid_card, parent, false);
        holder = new CardViewHolder(view);
        return holder;
    }

    /**
     * Corner radius of 8dp converted to pixels once per adapter, using the application context.
     */
    int roundPx = IUtil.dip2px(Ioc.getApplicationContext(),8);

    /**
     * Height cap of two thirds of the screen height, with the integer division done first: a 1920
     * px screen gives 1920/3*2 = 1280.
     */
    int maxHeight = IUtil.getDisplayHeight()/3*2;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            JSONObject jsonObject = vaules.get(position);
            CardViewHolder vh = (CardViewHolder) holder;
            // Any item whose _type is not "pic_ad" is bound as a full post. These views are made
            // visible again because a recycled holder may have last shown an ad, which hides them.
            if(!"pic_ad".equals(SafeJsonUtil.getString(jsonObject,"_type"))){
                vh.contentLayoutV.setVisibility(View.VISIBLE);
                vh.numV.setVisibility(View.VISIBLE);
                vh.playV.setVisibility(View.VISIBLE);
                vh.contentV.setVisibility(View.VISIBLE);
                int picH = 0;
                // Only the first entry of pics_arr sets the cover size.
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject, "pics_arr"), "0");
                // A stored picHeight of 0 means not yet computed. The result is saved into the
                // item's JSON so later binds reuse it.
                if(SafeJsonUtil.getInteger(pic,"picHeight") == 0){
                    int w = SafeJsonUtil.getInteger(pic,"width");
                    int h = SafeJsonUtil.getInteger(pic,"height");
                    // Scales to the column width while keeping the aspect ratio. With picWidth
                    // 495, width 1000 and height 1500, the height is 495/1000*1500 = 742. If width
                    // is 0 and height positive, the float result is infinite, casts to
                    // Integer.MAX_VALUE and is then capped at maxHeight.
                    picH = (int)((float)vh.picWidth/(float)w*(float)h);
                    if(picH > maxHeight){
                        picH = maxHeight;
                    }
                    // A zero result, such as when both width and height are 0, falls back to a
                    // square of picWidth.
                    if(picH == 0){
                        picH = vh.picWidth;
                    }
                    pic.put("picHeight",picH);
                }else{
                    picH = SafeJsonUtil.getInteger(pic,"picHeight");
                }
                // The cast needs the picture view's parent in item_staggeredgrid_card to be a
                // RelativeLayout. Both the layout height and the view's own size are set to picH.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vh.picV.getLayoutParams();
                params.height = picH;
                vh.picV.setLayoutParams(params);
                vh.picV.setWidthAndHeight(vh.picWidth,picH);
                // Only the top two corners are rounded here, while the ad branch rounds all four.
                RoundingParams params1 = new RoundingParams();
                params1.setCornersRadii(roundPx,roundPx,0,0);
                vh.picV.setRoundingParmas(params1);
                vh.picV.loadView(API.fixUrl(SafeJsonUtil.getString(pic,"url")), R.color.image_def);
                // Empty content hides the text view. Otherwise anchor tags are removed first, and
                // topic links are parsed from the result.
                if(TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"content"))){
                    vh.contentV.setVisibility(View.GONE);
                }else{
                    vh.contentV.setVisibility(View.VISIBLE);
                    vh.contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(SafeJsonUtil.getString(jsonObject,"content"))));
                }
                // Link detection and underline removal run in both branches, on whatever text the
                // view currently holds.
                TextFaceUtil.addLinks(vh.contentV);
                TextFaceUtil.stripUnderlines(vh.contentV);
                // The picture and the whole card both carry the item as tag, and picClick and
                // itemClick read it back from there.
                vh.picV.setOnClickListener(picClick);
                vh.picV.setTag(jsonObject);
                vh.nameV.setText(SafeJsonUtil.getString(jsonObject,"user.name"));
                boolean isVip = "1".equals(SafeJsonUtil.getString(jsonObject,"user.is_vip"));
                String vipColor = SafeJsonUtil.getString(jsonObject,"user.vip_name_color");
                vh.nameV.setTextColor(isVip?SafeJsonUtil.parseColor(vipColor) : ContextCompat.getColor(mcontext, R.color.grey_light));
                // This second setTextColor call sets the final colour: the vip_color resource when
                // user.is_vip is "1", grey_light otherwise.
                vh.nameV.setTextColor(ContextCompat.getColor(mcontext,"1".equals(SafeJsonUtil.getString(jsonObject,"user.is_vip")) ? R.color.vip_color : R.color.grey_light));
                vh.nameV.setTypeface(Typeface.defaultFromStyle("1".equals(SafeJsonUtil.getString(jsonObject,"user.is_vip"))?Typeface.BOLD:Typeface.NORMAL));
                vh.headV.loadCircleView(SafeJsonUtil.getString(jsonObject,"user.head"),R.color.image_def,true);
                vh.layoutV.setOnClickListener(itemClick);
                vh.layoutV.setTag(jsonObject);
                // The play icon shows only when video_url is non-empty.
                vh.playV.setVisibility(android.text.TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_url"))?View.GONE:View.VISIBLE);
                // The badge appears only for non-video posts with more than one picture. Three
                // pictures show "3图", or "多图" when mType is "infoWaterfallList".
                if(android.text.TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_url")) && SafeJsonUtil.getJSONArray(jsonObject,"pics_arr").size() > 1){
                    //mType 为“infoWaterfallList”时图片数量只显示“多图”
                    if(TextUtils.isEmpty(mType)){
                        vh.numV.setText(SafeJsonUtil.getJSONArray(jsonObject,"pics_arr").size()+"图");
                    }else{
                        vh.numV.setText("infoWaterfallList".equals(mType) ? "多图" : SafeJsonUtil.getJSONArray(jsonObject,"pics_arr").size()+"图");
                    }
                    vh.numV.setVisibility(View.VISIBLE);
                }else{
                    vh.numV.setVisibility(View.GONE);
                }
                // Counts below 1 show the word "赞" instead of a number: 0 gives "赞", 12 gives
                // "12".
                vh.clickV.setText(SafeJsonUtil.getInteger(jsonObject,"applaud_count") < 1 ? "赞" : "" + SafeJsonUtil.getInteger(jsonObject,"applaud_count"));
                // The applaud layout carries the item as tag, and onplaudClick finds the count and
                // icon views inside it.
                vh.applaudV.setOnClickListener(onplaudClick);
                vh.applaudV.setTag(jsonObject);
                vh.applaudIconV.setImageResource(SafeJsonUtil.getBoolean(jsonObject,"is_applaud")? R.drawable.list_waterfall_icon_zan_f : R.drawable.list_waterfall_icon_zan_n);
                //用户认证图片处理
                if(!android.text.TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"user.cert_pic_url"))){
                    vh.headTagV.loadView(SafeJsonUtil.getString(jsonObject,"user.cert_pic_url"), R.color.image_def);
                    vh.headTagV.setVisibility(View.VISIBLE);
                }else{
                    vh.headTagV.setVisibility(View.GONE);
                }
            }else{
                // Ads read "pic_arr", not "pics_arr". Height is computed the same way but without
                // the square fallback, so a zero result is stored and recomputed on each bind.
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject,"pic_arr"),"0");
                int picH = 0;
                if(SafeJsonUtil.getInteger(pic,"picHeight") == 0){
                    int w = SafeJsonUtil.getInteger(pic,"width");
                    int h = SafeJsonUtil.getInteger(pic,"height");
                    picH = (int)((float)vh.picWidth/(float)w*(float)h);
                    if(picH > maxHeight){
                        picH = maxHeight;
                    }
                    pic.put("picHeight",picH);
                }else{
                    picH = SafeJsonUtil.getInteger(pic,"picHeight");
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vh.picV.getLayoutParams();
                params.height = picH;
                RoundingParams params1 = new RoundingParams();
                // Ads round all four corners, since no text block sits below them.
                params1.setCornersRadii(roundPx,roundPx,roundPx,roundPx);
                vh.picV.setRoundingParmas(params1);
                vh.picV.setLayoutParams(params);
                vh.picV.setWidthAndHeight(vh.picWidth,picH);
                vh.picV.loadView(API.fixUrl(SafeJsonUtil.getString(pic,"url")), R.color.image_def);
                // Text, badge and play icon are hidden, and both the card and the picture open the
                // ad link through adClick.
                vh.contentLayoutV.setVisibility(View.GONE);
                vh.contentV.setVisibility(View.GONE);
                vh.numV.setVisibility(View.GONE);
                vh.playV.setVisibility(View.GONE);
                vh.layoutV.setOnClickListener(adClick);
                vh.layoutV.setTag(jsonObject);
                vh.picV.setOnClickListener(adClick);
                vh.picV.setTag(jsonObject);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only an empty payload list triggers a full bind. A notifyItemChanged carrying a payload
        // leaves the holder exactly as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return vaules.size();
    }

    /**
     * Posts without video_url open through the URL scheme proxy by string id. Video posts start
     * VideoPlayActivity with the id read as an integer under "contentId".
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JSONObject content =(JSONObject)view.getTag();
            if(android.text.TextUtils.isEmpty(SafeJsonUtil.getString(content,"video_url"))){
                UrlSchemeProxy.showView(mcontext).id(SafeJsonUtil.getString(content,"id")).go();
            }else{
                Intent it = new Intent(mcontext, VideoPlayActivity.class);
                it.putExtra("contentId", SafeJsonUtil.getInteger(content,"id"));
                mcontext.startActivity(it);
            }

        }
    };

    /**
     * Opens the ad's "link" value through UrlScheme.
     */
    View.OnClickListener adClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JSONObject ad =(JSONObject)view.getTag();
            UrlScheme.toUrl(mcontext, SafeJsonUtil.getString(ad, "link"));
        }
    };

    /**
     * Same routing as itemClick, attached to the picture view.
     */
    View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JSONObject content =(JSONObject)view.getTag();
            if(android.text.TextUtils.isEmpty(SafeJsonUtil.getString(content,"video_url"))){
                UrlSchemeProxy.showView(mcontext).id(SafeJsonUtil.getString(content,"id")).go();
            }else{
                Intent it = new Intent(mcontext, VideoPlayActivity.class);
                it.putExtra("contentId", SafeJsonUtil.getInteger(content,"id"));
                mcontext.startActivity(it);
            }
        }
    };

    /**
     * Runs only after UserApi.afterLogin calls back, and mcontext must be an Activity because of
     * the cast. The item's JSON and the visible views are updated before the request is sent.
     * onResult is empty, so the local change stays as set.
     */
    View.OnClickListener onplaudClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            UserApi.afterLogin((Activity) mcontext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    // v is the applaud layout, whose tag holds the item's JSON.
                    final JSONObject object = (JSONObject) v.getTag();
                    final boolean isAddApplaud = (boolean)SafeJsonUtil.getBoolean(object,"is_applaud");
                    // Flips the like state: a liked item with count 5 becomes 4 with is_applaud
                    // false, and an unliked one with 5 becomes 6.
                    object.put("applaud_count",SafeJsonUtil.getInteger(object,"applaud_count")+(isAddApplaud ? -1 : 1));
                    object.put("is_applaud",!isAddApplaud);
                    ((TextView)v.findViewById(R.id.click)).setText(SafeJsonUtil.getInteger(object,"applaud_count") < 1 ? "赞" : "" + SafeJsonUtil.getInteger(object,"applaud_count"));
                    ((ImageView)v.findViewById(R.id.applaud_icon)).setImageResource(SafeJsonUtil.getBoolean(object,"is_applaud")? R.drawable.list_waterfall_icon_zan_f : R.drawable.list_waterfall_icon_zan_n);
                    // The endpoint is chosen from the state before the flip: cancel if the item
                    // was liked, add otherwise.
                    Net request = Net.url(isAddApplaud?"http://app.portal.example/mag/circle/v1/show/contentCancelApplaud":"http://app.portal.example/mag/circle/v1/show/contentAddApplaud");
                    request.param("content_id", SafeJsonUtil.getString(object,"id"));
                    request.showProgress(false);
                    request.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                        }

                    });
                }
            });
        }
    };
    /**
     * Holds the card's views, bound by ButterKnife, so each bind avoids a fresh findViewById.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pic)
        FrescoImageView picV;

        @BindView(R.id.icon_play)
        View playV;

        @BindView(R.id.content)
        TextView contentV;

        @BindView(R.id.head)
        FrescoImageView headV;

        @BindView(R.id.name)
        TextView nameV;

        @BindView(R.id.click)
        TextView clickV;

        @BindView(R.id.layout)
        View layoutV;

        @BindView(R.id.num)
        TextView numV;

        @BindView(R.id.applaud_layout)
        LinearLayout applaudV;

        @BindView(R.id.applaud_icon)
        ImageView applaudIconV;

        @BindView(R.id.head_tag)
        FrescoImageView headTagV;

        @BindView(R.id.content_layout)
        View contentLayoutV;

        /**
         * Column width is half the screen width after 30dp of total margin. A 1080 px screen at 3x
         * density gives (1080 - 90) / 2 = 495.
         */
        int picWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(Ioc.getApplicationContext(), 30)) / 2;

        CardViewHolder(View convertView) {
            super(convertView);
            // Fills the annotated fields from the inflated card, so every id above must exist in
            // item_staggeredgrid_card.
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Null input is ignored. The start index is read before appending, so with 10 rows and 5 new
     * ones the insert notice covers positions 10 to 14.
     */
    public void addAll(List<JSONObject> sources) {
        if (sources == null) {
            return;
        }
        int start = vaules.size();
        synchronized (lock) {
            vaules.addAll(sources);
            notifyItemRangeInserted(start, sources.size());
        }
    }

    /**
     * An out-of-range position leaves the list unchanged. After removal, rows after the gap are
     * rebound so they pick up their new positions: with 6 items, removing position 2 leaves 5 and
     * refreshes positions 2 to 4.
     */
    public void remove(int position) {
        synchronized (lock) {
            if (position < vaules.size() && position >= 0) {
                vaules.remove(position);
            }
        }
        notifyItemRemoved(position);
        if (position != vaules.size()) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, vaules.size() - position);
        }

    }

    /**
     * Empties the list, then asks the RecyclerView to rebind everything.
     */
    public void clear() {
        synchronized (lock) {
            vaules.clear();
        }
        notifyDataSetChanged();
    }




}
