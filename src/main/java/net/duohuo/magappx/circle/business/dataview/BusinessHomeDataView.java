/*
 * Builds and drives a merchant home page: cover image, store name and hours, likes, phone, first
 * shop address, album thumbnails, colored tags, up to three coupon cards, follow state, a circle
 * entry and an HTML body in a web view. The constructor sizes images from the screen width, shows
 * either the content or an error panel, and fills the optional shop block through setShopInfo.
 * bindView then fills the rest from a BusinessHomeBean, which later click handlers read back
 * through getData(). The like state lives in a local database record keyed by merchant id. Follow
 * changes go through a login check and a network request, then update both the icon and the bean's
 * relation status.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.business.ShopPopuView;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;
import net.duohuo.magappx.circle.business.model.BusinessShopInfoBean;
import net.duohuo.magappx.circle.business.model.UserRecordClickDbBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Marked deprecated; the whole page is still wired through the view bindings and click handlers
 * below.
 */
@Deprecated
public class BusinessHomeDataView  extends DataView<BusinessHomeBean> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.score)//评分
    TextView scoreV;

    @BindViews({R.id.score_img1,R.id.score_img2,R.id.score_img3,R.id.score_img4,R.id.score_img5})
    ImageView scoreImgs[];

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(com.umeng.R.id.webView)
    MagBizWebView bottomWebView;

    @BindView(butterknife.R.id.title)
    TextView titleText;

    @BindView(R.id.pic_view)
    LinearLayout pivView;

    @BindView(R.id.phone)
    TextView pivTextView;

    @BindView(R.id.bg_view)
    View bgView;

    /**
     * Exactly three label views, which is why setShopInfo caps the activity list at three.
     */
    @BindViews({R.id.coupon,R.id.promotion,R.id.pay})
    TextView[] labels;
    @BindView(R.id.discount)
    View discountView;

    @BindView(R.id.padding_view)
    View paddingView;

    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.starting_price)
    TextView startingPrice;
    @BindView(R.id.distribution_price)
    TextView distributionPrice;

    @BindView(R.id.business_shop)
    View businessShopV;

    @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;

    @BindView(R.id.leav)
    FrescoImageView leavPic;

    @BindView(R.id.store_name)//店铺名称
    TextView storeName;

    @BindView(R.id.shop_time)
    TextView shopTime;

    @BindView(R.id.like_pic)//喜好
    ImageView likePic;

    @BindView(R.id.click_count)//喜好数
    TextView clickCount;

    /**
     * Local database used to keep the like record between visits; it is fetched in the constructor
     * before any bindView call.
     */
    DhDB db;
    @BindView(R.id.youhui_layout)//如果有优惠卷
    LinearLayout youhuiView;
    @BindView(R.id.youhui_card)
    LinearLayout youhuiCardView;


    @BindView(R.id.attention_img)//关注
    ImageView attentionImg;
    @BindView(R.id.attention_text)//关注状态文字
    TextView  attentionTextV;
    @BindView(R.id.shop_circle)//商家圈子
    View shopCircle;

    @BindView(R.id.layout)
    ViewGroup layoutV;

    @BindView(R.id.shop_view)//店铺
            ViewGroup shopView;

    @BindView(R.id.shop_count)//门店数量
            TextView shopCount;

    @BindView(R.id.shop_img)//展示的店铺头像
            FrescoImageView shopImg;

    @BindView(R.id.pic_error_view)
    ViewGroup errorView;

    @BindView(R.id.bottom_view)
    View bottomView;

    @BindView(net.duohuo.core.R.id.scrollView)
    View scrollView;

    /**
     * The context cast to MagBaseActivity, needed by the login check before following.
     */
    MagBaseActivity activity;
    /**
     * Optional shop block data; when null, the order and shop click does nothing.
     */
    BusinessShopInfoBean businessShopInfoBean;
    /**
     * True while the current relation code is -1, meaning the merchant is not followed.
     */
    private boolean isNoAttention=false;
    /**
     * Like record for the current merchant; null means not yet liked, and lickClick acts only in
     * that case.
     */
    UserRecordClickDbBean userRecordClickDbBean;
    /**
     * Border used for tags that carry no color of their own; only the first entry is read below.
     */
    int[] tagBorders = {R.drawable.btn_round_pink_border,R.drawable.bg_round_green_border,R.drawable.btn_round_cyan_border,R.drawable.btn_round_purple_border};
    int[] tagTextColors ;
    boolean loadFinished = false;
    /**
     * The context must be a MagBaseActivity, or the cast below throws ClassCastException. A state
     * of "1" or null shows the page content; any other value shows the error panel instead.
     */
    public BusinessHomeDataView(Context context,String state,BusinessShopInfoBean businessShopInfoBean) {

        super(context);
        setView( View.inflate(context, R.layout.layout_business_home_index, null));
        activity= (MagBaseActivity) context;
        if("1".equals(state)||state==null){//商家营业or停业状态
            display();//展示

        }else{
            hide();//掩藏
        }

        // Stored before setShopInfo so that orderClick can later find the link.
        this.businessShopInfoBean=businessShopInfoBean;
        // The shop block starts hidden and is shown again only when setShopInfo gets non-null
        // data.
        paddingView.setVisibility(View.GONE);
        businessShopV.setVisibility(View.GONE);
        // Shop image is a quarter of the screen wide with a 40:27 shape, for example 1080 px gives
        // 270 by 182 px after integer division.
        int    chopImgWidth = IUtil.getDisplayWidth()/4;
        ViewGroup.LayoutParams chopImgP = shopImg.getLayoutParams();
        chopImgP.width = chopImgWidth;
        chopImgP.height = chopImgWidth*27/40;
        shopImg.setLayoutParams(chopImgP);
        // All stars start grey, so a level that matches no half-step case still shows an empty
        // rating.
        for (int i = 0; i < 5; i++) {
            scoreImgs[i].setImageResource(R.drawable.tag_gstar);
        }
        int windowWidth = IUtil.getDisplayWidth();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picV.getLayoutParams();
        layoutParams.width = windowWidth;
        // Cover is full width at 16:9, for example 1080 px wide gives 607 px high.
        layoutParams.height= (windowWidth * 9) / 16;
        picV.setWidthAndHeight(windowWidth, (windowWidth * 9) / 16);
        picV.setLayoutParams(layoutParams);
        initWebView();
        db = Ioc.get(DhDB.class);
        //店铺名称最大宽度 = 屏幕宽度 - 173dp
        int maxWidth = IUtil.getDisplayWidth()-IUtil.dip2px(getContext(),160+13);
        // Wrap content lets the name shrink to its text, while the max width below keeps it from
        // pushing past the space left beside it.
        ViewGroup.LayoutParams lp = storeName.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height=  ViewGroup.LayoutParams.WRAP_CONTENT;
        storeName.setLayoutParams(lp);
        storeName.setMaxWidth(maxWidth);

        setShopInfo(businessShopInfoBean);

    }

    private void display(){
        errorView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void hide(){
        errorView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Can be called again with new data; the labels are hidden first so that stale activity labels
     * from an earlier call do not stay visible.
     */
    public void setShopInfo(BusinessShopInfoBean businessShopInfoBean){
        for (int i = 0; i < 3; i++) {
            labels[i].setVisibility(View.GONE);
        }
        if (businessShopInfoBean != null) {
            paddingView.setVisibility(View.VISIBLE);
            businessShopV.setVisibility(View.VISIBLE);

            shopImg.loadView(businessShopInfoBean.getIcon(),R.color.image_def);
            shopName.setText(businessShopInfoBean.getName());
            scoreV.setText(businessShopInfoBean.getLevel());

            // Builds "起送¥<price>" and colors everything after the two-character prefix, so the ¥
            // sign and the price both appear in red_r.
            SpannableString msp = new SpannableString("起送"+"¥"+businessShopInfoBean.getSendPrice());
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.red_r));
            msp.setSpan(orangeSpan, "起送".length(), ("起送"+"¥"+businessShopInfoBean.getSendPrice()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            startingPrice.setText(msp);
            // Reuses the same color span for the delivery price, again starting right after the
            // two-character prefix.
            SpannableString mdp = new SpannableString("配送"+"¥"+businessShopInfoBean.getDeliveryPrice());
            mdp.setSpan(orangeSpan, "配送".length(), ("配送"+"¥"+businessShopInfoBean.getDeliveryPrice()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            distributionPrice.setText(mdp);

            // At most three activities are shown because only three label views exist; for example
            // five activities show the first three.
            int size = businessShopInfoBean.getXygActivity().size()>3? 3:businessShopInfoBean.getXygActivity().size();

            for (int i = 0; i < size; i++) {
                labels[i].setVisibility(View.VISIBLE);
                labels[i].setText(businessShopInfoBean.getXygActivity().get(i));
            }

            // The level must parse as a float; a non-numeric level throws NumberFormatException
            // here. Only exact half-steps from 0 to 5 repaint the stars.
            Float f = Float.parseFloat(businessShopInfoBean.getLevel());

            if (f == 0) {
                for (int i = 0; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (f == 0.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_halfstar);
                for (int i = 1; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (f == 1) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                for (int i = 1; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (f == 1.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_halfstar);
                for (int i = 2; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (f == 2) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                for (int i = 2; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (f == 2.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_halfstar);
                scoreImgs[3].setImageResource(R.drawable.tag_gstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (f == 3) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_gstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }

            // For example level 3.5 gives three red stars, one half star and one grey star.
            if (f == 3.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_halfstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (f == 4) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_rstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (f == 4.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_rstar);
                scoreImgs[4].setImageResource(R.drawable.tag_halfstar);
            }
            if (f == 5) {
                for (int i = 0; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_rstar);
                }
            }

        }
    }

    @Override
    public void bindView(BusinessHomeBean data) {
        //封面图
        picV.loadView(data.getCoverPic(),R.color.image_def);
        //商家名称
        storeName.setText(data.getTitle());
        //描述
        shopTime.setText(data.getDes());

        FrescoResizeUtil.loadPic(leavPic, data.getGroupIcon());

        //查询本地的喜欢记录
        userRecordClickDbBean=db.queryFrist(UserRecordClickDbBean.class,"userId = ?",data.getMerchantId());
        //判断是否点了喜欢
        if(userRecordClickDbBean!=null&&userRecordClickDbBean.userId==Integer.parseInt(data.getMerchantId()))
            likePic.setBackgroundResource(R.drawable.merchant_home_like);
        else
            likePic.setBackgroundResource(R.drawable.merchant_home_like_n);
        //喜欢数
        clickCount.setText(data.getClick()+"喜欢");
        //电话
        pivTextView.setText(data.getPhone());
        //地址
        titleText.setText(data.getShopAddresses().get(0).getTitle());
        contentV.setText(data.getShopAddresses().get(0).getPlaceDes());
        //门店数
        shopCount.setText(data.getShopAddressCount()+"家门店");
        // The store count is hidden when the merchant has a single shop.
        shopCount.setVisibility(data.getShopAddressCount()==1?View.GONE:View.VISIBLE);
        //按屏幕宽度计算可显示的相册图片数
        int count = (IUtil.getDisplayWidth()-IUtil.dip2px(getContext(),80))/IUtil.dip2px(getContext(),50);
        int photosize = data.getPhotoAlba().size();
        //删除商家该内的视图
        pivView.removeAllViews();
        // With fewer photos than slots all are shown; otherwise only the first count photos fit.
        if(photosize<count){
            for(int i = 0;i<photosize;i++){
                FrescoImageView imageView = new FrescoImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(getContext(), 45), IUtil.dip2px(getContext(), 45));
                layoutParams.rightMargin = IUtil.dip2px(getContext(), 5f);
                imageView.setLayoutParams(layoutParams);
                imageView.loadView(data.getPhotoAlba().get(i).getPicUrl(),R.color.image_def);
                pivView.addView(imageView);
            }
        }else{
            for(int i =0;i<count;i++){
                FrescoImageView imageView = new FrescoImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(getContext(), 45), IUtil.dip2px(getContext(), 45));
                layoutParams.rightMargin = IUtil.dip2px(getContext(), 5f);
                imageView.setLayoutParams(layoutParams);
                imageView.loadView(data.getPhotoAlba().get(i).getPicUrl(),R.color.image_def);
                pivView.addView(imageView);
            }
        }


        // Tags are rebuilt from scratch on every bind.
        topicFlowLayoutV.removeAllViews();
        if(data.getTags()!=null && data.getTags().size()>0){
            for(int i =0; i < data.getTags().size(); i++){
                TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tags_textview,null);
                tag.setText(data.getTags().get(i).getName());
                topicFlowLayoutV.addView(tag);
                // mutate gives this tag its own drawable copy, so changing the stroke does not
                // recolor other tags that share the same background.
                GradientDrawable d = (GradientDrawable)tag.getBackground().mutate();
                // A tag color must be in a form Color.parseColor accepts, or it throws
                // IllegalArgumentException; tags without a color fall back to the first preset
                // border.
                if(!TextUtils.isEmpty(data.getTags().get(i).getColor())){
                    d.setStroke(2, Color.parseColor(data.getTags().get(i).getColor()));
                    tag.setTextColor(Color.parseColor(data.getTags().get(i).getColor()));
                }else{
                    tag.setBackgroundResource(tagBorders[0]);
                    if (tagTextColors != null && tagTextColors.length > 0) {
                        tag.setTextColor(tagTextColors[0]);
                    }
                }
            }
        }
        // The coupon area is shown only when the card count is non-zero, and it lists at most
        // three cards.
        if (data.getBusinessCardCount()==0) {
            youhuiView.setVisibility(View.GONE);
            youhuiCardView.setVisibility(View.GONE);
        }else{
            youhuiView.setVisibility(View.VISIBLE);
            youhuiCardView.setVisibility(View.VISIBLE);
            int cardCount = data.getBusinessCards().size()>3?3:data.getBusinessCards().size();
            for(int i = 0; i<cardCount;i++){
                View youhuiView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_layout,null);
                youhuiCardView.addView(youhuiView);
                // The index is copied into a final variable so that the click listener can open
                // the link of its own card.
                final int finalI = i;
                LinearLayout youHuiLayout=youhuiView.findViewById(R.id.coupon_layout);
                youHuiLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         UrlScheme.toUrl(getContext(),data.getBusinessCards().get(finalI).getLink());
                     }
                 });
                FrescoImageView youhuiPic=youhuiView.findViewById(R.id.youhui_pic);
                youhuiPic.loadView(data.getBusinessCards().get(i).getBusinessIcon(),R.color.image_def);
                TextView youhuiTitle=youhuiView.findViewById(R.id.youhui_title);
                youhuiTitle.setText(data.getBusinessCards().get(i).getName());
                TextView youhuiContent=youhuiView.findViewById(R.id.youhui_content);
                youhuiContent.setText(data.getBusinessCards().get(i).getDes());
                TextView surplusNumber=youhuiView.findViewById(R.id.surplus_number);
                // Shows the remaining quantity as "剩余N份".
                surplusNumber.setText("剩余"+data.getBusinessCards().get(i).getNumber()+"份");
            }
        }
        // Calls the private int overload to set the follow icon and text from the relation code.
        bindView(data.getRelationStatus());
        // The circle entry is shown only when the merchant has at least one circle.
        Integer shopCircleNumber=data.getBusinessCircleNumber();
        if(shopCircleNumber!=0&&shopCircleNumber!=0) {
            shopCircle.setVisibility(View.VISIBLE);
        } else{
            shopCircle.setVisibility(View.GONE);
        }

        // The web view and its background appear only when there is HTML content, which is then
        // loaded against a fixed base URL with UTF-8 encoding.
        bottomWebView.setVisibility(TextUtils.isEmpty(data.getContent())? View.GONE:View.VISIBLE);
        bgView.setVisibility(TextUtils.isEmpty(data.getContent())? View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(data.getContent())){
            bottomWebView.loadDataWithBaseURL("http://portal.example/", data.getContent(), "text/html", "utf-8", null);;
        }
    }

    /**
     * Returns true when the whole string is made only of ASCII digits, which lets lickClick know
     * whether the like count can be incremented.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * Both the discount strip and the shop block open the shop link, and only once shop data has
     * been set.
     */
    @OnClick({R.id.discount,R.id.business_shop})
    public void orderClick(){
        if(businessShopInfoBean!=null){
            UrlScheme.toUrl(getContext(),businessShopInfoBean.getLink());
        }
    }
    //封面
    @OnClick(R.id.pic)
    public void clickPic(){
        // Opens the cover's own link from the bound data.
        UrlScheme.toUrl(getContext(), getData().getCoverPicLink());
    }
    //喜欢点击事件
    @OnClick(R.id.like_layout)
    public void lickClick(){
        // Likes are one-way: once a record exists, further taps do nothing. The first tap saves
        // the record so the like survives a rebind.
        boolean isNum=isNumeric(getData().getClick());
        if(userRecordClickDbBean==null){
            userRecordClickDbBean=new UserRecordClickDbBean();
            userRecordClickDbBean.userId=Integer.parseInt(getData().getMerchantId());
            db.save(userRecordClickDbBean);
            likePic.setBackgroundResource(R.drawable.merchant_home_like);
            // The shown count goes up by one only when it is all digits, for example "12" becomes
            // "13喜欢"; otherwise the text is shown unchanged.
            clickCount.setText(isNum?(Integer.parseInt(getData().getClick())+1)+"喜欢":getData().getClick()+"喜欢");
        }

    }

    //进入优惠卷页面
    @OnClick(R.id.youhui_card)
    public void YouhuiClick() {
        // Opens the full coupon list for this merchant.
        UrlSchemeProxy.allCoupon(getContext()).userId(getData().getMerchantId()).go();
    }
    //底部tab栏点击跳转
    @OnClick({R.id.phone_layout,R.id.photo_layout,R.id.guanzhu_layout,
        R.id.consultation,R.id.shop_circle,R.id.address_layout})
    public void onClick(View view) {
        // Routes the bottom bar taps. Phone and follow go to helper methods, while the others open
        // pages for this merchant.
        switch (view.getId()) {
            case R.id.phone_layout://打电话
                call();
                break;
            case R.id.photo_layout://照片墙
                UrlSchemeProxy.photoActivity(getContext()).title(getData().getTitle()).userId(getData().getMerchantId()).go();
                break;
            case R.id.guanzhu_layout://关注
                guanzhu();
                break;
            case R.id.consultation://如果向咨询商家要弹出页面，并去点击跳入聊天界面
                // Shows the consult popup centered over the bottom bar.
                new ShopPopuView(getContext(),getData()).showAtLocation(bottomView, Gravity.CENTER, 0, 0);

                break;
            case R.id.shop_circle://商家圈子
                // A single circle opens that circle directly by fid and circle id; several circles
                // open the merchant's circle list.
                if(getData().getBusinessCircleNumber()==1)
                    UrlSchemeProxy.businessCircle(context).fid(getData().getFid()).circleId(getData().getCircleId()).go();
                else
                    UrlSchemeProxy.business_circle(context).userId(getData().getMerchantId()).go();
                break;
            case R.id.address_layout:
                // A single shop opens the map screen at its coordinates, in view-only mode;
                // several shops open the store list instead.
                if(getData().getShopAddressCount()==1){
                    Intent intent=new Intent(context, ChatMapActivity.class);
                    intent.putExtra("latitude",getData().getShopAddresses().get(0).getLat());
                    intent.putExtra("longitude",getData().getShopAddresses().get(0).getLng());
                    intent.putExtra("title",getData().getShopAddresses().get(0).getTitle());
                    intent.putExtra("des",getData().getShopAddresses().get(0).getPlaceDes());
                    intent.putExtra("isWatching",true);
                    context.startActivity(intent);
                }else{
                    UrlSchemeProxy.storeActivity(context).userId(getData().getMerchantId()).go();
                }
                break;
        }
    }

    //打电话
    public void call(){
        // Asks for confirmation first. Only the positive button opens the dialer, and ACTION_DIAL
        // fills in the number without placing the call.
        IocContainer.getShare().get(IDialog.class).showDialog(getContext(),"","是否要拨打电话"+getData().getPhone(),"取消","确定", new DialogCallBack() {
            @Override
            public void onClick(int index) {
                if (index == DialogInterface.BUTTON_POSITIVE){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getData().getPhone()));
                    getContext().startActivity(intent);
                }
            }
        });
    }


    /**
     * Runs only after login. A relation status of -1 sends a follow request right away, while any
     * other status asks for confirmation before removing the relation.
     */
    public void guanzhu(){
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                isNoAttention=-1==getData().getRelationStatus();

                if (isNoAttention) {
                    attentionToNet("http://portal.example/mag/user/v1/UserRelation/fansAdd",false,-1);
                } else {
                    IocContainer.getShare().get(IDialog.class).showDialog(context, "", "是否要取消关注？",
                            "否", "是", new DialogCallBack() {

                        @Override
                        public void onClick(int index) {
                            if (index == DialogInterface.BUTTON_POSITIVE) {
                                // Unfollow passes remove_his = 0 with the request.
                                attentionToNet("http://portal.example/mag/user/v1/UserRelation/removeRelation",true,0);
                            }
                        }
                    });
                }

            }
        });

    }
    //关注
    public void attentionToNet( String url ,boolean bool,int a){
        // The url selects follow or unfollow. bool adds the remove_his parameter with value a, and
        // a decides which state is applied on success.
        Net request = Net.url(url);

        if(bool){
            request.param("remove_his", a);
        }
        request.param("user_id", getData().getMerchantId());
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result rs) {
                if (rs.success()){
                    // a == -1 marks the follow path, so success sets the status to 0 (followed);
                    // otherwise success sets it to -1 (not followed). The icon and the bean are
                    // updated together, so the next guanzhu call sees the new state.
                    if(a==-1) {
                        bindView(0);
                        getData().setRelationStatus(0);
                    }else {
                        bindView(-1);
                        getData().setRelationStatus(-1);
                    }
                }
            }
        });
    }
    //改变关注图标
    private void bindView( int code){
        // Code -1 shows the "关注" prompt icon; any other code shows the followed icon and "已关注".
        isNoAttention=-1 == code;
        attentionTextV.setText(isNoAttention ? "关注" : "已关注");
        attentionImg.setImageResource(isNoAttention ? R.drawable.merchant_ciecle_icon_guanzhu3x: R.drawable.merchant_ciecle_icon_yiguanzhu3x);

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
    }


}
