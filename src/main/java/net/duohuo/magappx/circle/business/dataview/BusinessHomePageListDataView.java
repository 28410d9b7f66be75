/*
 * Renders one merchant entry in a list: cover picture, name, description, like state and count,
 * phone, first shop address, a photo strip, coloured tags, up to three coupon cards, and an
 * optional shop block with minimum-order and delivery prices and a five-star rating. The
 * constructor inflates and sizes the layout, takes the DhDB instance from Ioc, then fills the shop
 * block once through setShopInfo. bindView fills everything else from each BusinessHomeBean. The
 * click handlers read the bound bean through getData() and open URL schemes, the dialer or a map
 * screen. The like record in userRecordClickDbBean is shared: bindView loads it and lickClick
 * creates it, so a merchant can be liked once per local database.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;
import net.duohuo.magappx.circle.business.model.BusinessShopInfoBean;
import net.duohuo.magappx.circle.business.model.UserRecordClickDbBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.view.FlowLayout;

public class BusinessHomePageListDataView extends DataView<BusinessHomeBean> {
    MagBaseActivity activity;
    boolean loadFinished = false;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(R.id.pic_view)
    LinearLayout pivView; //图片列表

    @BindView(R.id.pic)
    FrescoImageView picV;

     @BindView(R.id.store_name)
     TextView storeName;

     @BindView(R.id.shop_time)
    TextView shopTime;

     @BindView(R.id.leav)
    FrescoImageView leavPic;

     @BindView(R.id.like_pic)
    ImageView likePic;

     @BindView(R.id.click_count)
    TextView clickCount;

     @BindView(R.id.phone)
    TextView phoneTextView;

     @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;

     @BindView(R.id.shop_count)
    TextView shopCount;

    @BindView(R.id.youhui_layout)
    LinearLayout youhuiView;

    @BindView(R.id.youhui_card)
    LinearLayout youhuiCardView;

    /**
     * Three label views filled in order by setShopInfo from getXygActivity; entries past the list
     * size stay hidden.
     */
    @BindViews({R.id.coupon,R.id.promotion,R.id.pay})
    TextView[] labels;

    /**
     * Local like record for the bound merchant, loaded in bindView and created in lickClick; null
     * means not liked on this device.
     */
    UserRecordClickDbBean userRecordClickDbBean;

    @BindView(R.id.discount)
    View discountView;
    /**
     * Rating stars, filled from index 0 upward by setShopInfo.
     */
    @BindViews({R.id.score_img1,R.id.score_img2,R.id.score_img3,R.id.score_img4,R.id.score_img5})
    ImageView[] scoreImgs;

    @BindView(R.id.bg_view)
    View bgView;

    @BindView(R.id.padding_view)
    View paddingView;

    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.shop_img)
    FrescoImageView shopImg;

    @BindView(R.id.score)
    TextView scoreV;

    @BindView(R.id.starting_price) TextView startingPrice;
    @BindView(R.id.distribution_price) TextView distributionPrice;
    @BindView(R.id.shop_view) ViewGroup shopView;
    @BindView(R.id.business_shop) View businessShopV;

    @BindView(butterknife.R.id.title)
    TextView titleText;

    private boolean isNoAttention;

    /**
     * Shop info given to the constructor; orderClick reads it, and when it is null the shop block
     * stays hidden and clicks on it do nothing.
     */
    BusinessShopInfoBean businessShopInfoBean;


    public BusinessHomePageListDataView(Context context,BusinessShopInfoBean businessShopInfoBean) {
        super(context);
        View view = View.inflate(context, R.layout.business_home_page_list_data_view, null);
        setView(view);
        this.businessShopInfoBean = businessShopInfoBean;
        // The shop block starts hidden; setShopInfo shows it again only for a non-null bean.
        paddingView.setVisibility(View.GONE);
        businessShopV.setVisibility(View.GONE);
        // The shop image is a quarter of the display width with a 27:40 height, e.g. a 1080 px
        // display gives 270 × 182 px.
        int picW = IUtil.getDisplayWidth() / 4;
        ViewGroup.LayoutParams layoutParams = shopImg.getLayoutParams();
        layoutParams.width = picW;
        layoutParams.height = picW * 27 / 40;
        shopImg.setLayoutParams(layoutParams);
        // Start all five stars on tag_gstar, so a null bean or an unmatched level still shows a
        // complete row.
        for (int i = 0; i < 5; i++) {
            scoreImgs[i].setImageResource(R.drawable.tag_gstar);
        }

        // The cover picture spans the display width at 16:9, e.g. 1080 px wide gives 607 px high.
        // The same size goes to both setWidthAndHeight and the layout params.
        int displayWidth = IUtil.getDisplayWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picV.getLayoutParams();
        params.width = displayWidth;
        params.height = params.width * 9 / 16;
        picV.setWidthAndHeight(displayWidth, params.height);
        picV.setLayoutParams(params);
        // db must be set here, before bindView queries it for the like record.
        db = Ioc.get(DhDB.class);

        // The store name wraps its content but is capped at the display width minus 173 dp, so a
        // long name cannot push past that limit.
        int l = IUtil.getDisplayWidth()-IUtil.dip2px(getContext(),173);
        ViewGroup.LayoutParams layoutParams1 = storeName.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        storeName.setLayoutParams(layoutParams1);
        storeName.setMaxWidth(l);

        // Called last so it can override the visibility set above.
        setShopInfo(businessShopInfoBean);
    }

    /**
     * Hides all three labels first, so a shorter activity list never leaves labels from an earlier
     * call visible. The rest of the work happens only for a non-null bean.
     */
    public void setShopInfo(BusinessShopInfoBean businessShopInfoBean) {
        for (int i = 0; i < 3; i++) {
            labels[i].setVisibility(View.GONE);
        }
        if (businessShopInfoBean != null) {
            paddingView.setVisibility(View.VISIBLE);
            businessShopV.setVisibility(View.VISIBLE);
            shopImg.loadView(businessShopInfoBean.getIcon(), R.color.image_def);
            shopName.setText(businessShopInfoBean.getName());
            scoreV.setText(businessShopInfoBean.getLevel());
            // Builds "起送¥price" and colours only the price part. The span runs from the end of the
            // two-character prefix to the end of the string, e.g. send price "20" gives "起送¥20"
            // with indices 2 to 5 ("¥20") highlighted.
            String notePrive = "¥" + businessShopInfoBean.getSendPrice();
            String noteStr = "起送" + notePrive;
            SpannableString spannableString = new SpannableString(noteStr);
            ForegroundColorSpan highlight = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_r));//需要高亮显示的颜色
            int start = "起送".length();
            int end = start + notePrive.length();
            spannableString.setSpan(highlight, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            startingPrice.setText(spannableString);
            // Same layout for the delivery price: "配送¥5" gets its span over indices 2 to 4.
            String price = "¥" + businessShopInfoBean.getDeliveryPrice();
            String preStr = "配送" + price;
            SpannableString spannableString1 = new SpannableString(preStr);
            int start1 = "配送".length();
            int end1 = start1 + price.length();
            spannableString1.setSpan(highlight, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            distributionPrice.setText(spannableString1);
            // Capped at 3 because only three label views exist, e.g. five activities show the
            // first three.
            int number = businessShopInfoBean.getXygActivity().size() > 3 ? 3 : businessShopInfoBean.getXygActivity().size();
            for (int i = 0; i < number; i++) {
                labels[i].setVisibility(View.VISIBLE);
                labels[i].setText(businessShopInfoBean.getXygActivity().get(i));
            }
            // getLevel must parse as a float, otherwise Float.parseFloat throws
            // NumberFormatException. The branches below compare exactly against half steps from 0
            // to 5, which float can represent exactly. Only those values change the stars, e.g.
            // 3.5 gives three tag_rstar, one tag_halfstar and one tag_gstar.
            float levelfloat = Float.parseFloat(businessShopInfoBean.getLevel());
            if (levelfloat == 0) {
                for (int i = 0; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (levelfloat == 0.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_halfstar);
                for (int i = 1; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (levelfloat ==1) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                for (int i = 1; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (levelfloat == 1.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_halfstar);
                for (int i = 2; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (levelfloat ==2) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                for (int i = 2; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_gstar);
                }
            }
            if (levelfloat ==2.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_halfstar);
                scoreImgs[3].setImageResource(R.drawable.tag_gstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (levelfloat ==3) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_gstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (levelfloat ==3.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_halfstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (levelfloat ==4) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_rstar);
                scoreImgs[4].setImageResource(R.drawable.tag_gstar);
            }
            if (levelfloat ==4.5) {
                scoreImgs[0].setImageResource(R.drawable.tag_rstar);
                scoreImgs[1].setImageResource(R.drawable.tag_rstar);
                scoreImgs[2].setImageResource(R.drawable.tag_rstar);
                scoreImgs[3].setImageResource(R.drawable.tag_rstar);
                scoreImgs[4].setImageResource(R.drawable.tag_halfstar);
            }
            if (levelfloat ==5) {
                for (int i = 0; i < 5; i++) {
                    scoreImgs[i].setImageResource(R.drawable.tag_rstar);
                }
            }
        }
    }

    /**
     * Fills the per-item views. Each list-like area (photo strip and tags) is cleared before it is
     * rebuilt, so rebinding a reused view does not stack children.
     */
    @Override
    public void bindView(BusinessHomeBean data) {

        picV.loadView(data.getCoverPic(), R.color.image_def);
        storeName.setText(data.getTitle());
        shopTime.setText(data.getDes());
        FrescoResizeUtil.loadPic(leavPic, data.getGroupIcon());
        // Looks up a like record keyed by the merchant id. The second check compares the parsed
        // id, so the icon shows as liked only when the record belongs to this merchant;
        // getMerchantId must be numeric for parseInt.
        userRecordClickDbBean = db.queryFrist(UserRecordClickDbBean.class, "userId = ?", data.getMerchantId());
        if (userRecordClickDbBean != null && userRecordClickDbBean.userId == Integer.parseInt(data.getMerchantId())) {
            likePic.setBackgroundResource(R.drawable.merchant_home_like);
        } else {
            likePic.setBackgroundResource(R.drawable.merchant_home_like_n);
        }
        // The click count is shown as text followed by "喜欢", e.g. "12喜欢".
        clickCount.setText(data.getClick() + "喜欢");
        phoneTextView.setText(data.getPhone());
        // Address title and description come from the first shop address, so getShopAddresses
        // needs at least one entry.
        titleText.setText(data.getShopAddresses().get(0).getTitle());
        contentV.setText(data.getShopAddresses().get(0).getPlaceDes());
        shopCount.setText(data.getShopAddressCount() + "家门店");
        // The store count is hidden when there is exactly one store, matching addressClick, which
        // then opens the map directly.
        shopCount.setVisibility(data.getShopAddressCount() == 1 ? View.GONE : View.VISIBLE);
        // The number of 45 dp thumbnails plus 5 dp margin (50 dp each) that fit in the width minus
        // 80 dp. For example, if 80 dp is 240 px and 50 dp is 150 px on a 1080 px display, that is
        // (1080 - 240) / 150 = 5.
        int count = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 80F)) / IUtil.dip2px(getContext(), 50F);
        // A null album counts as zero photos, so no thumbnails are added.
        int n = data.getPhotoAlba() == null ? 0 : data.getPhotoAlba().size();
        pivView.removeAllViews();
        // Shows every photo if they fit, otherwise only the first count, e.g. 7 photos with room
        // for 5 shows 5.
        if (n < count) {
            for (int i = 0; i < n; i++) {
                FrescoImageView imageView = new FrescoImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(getContext(), 45F), IUtil.dip2px(getContext(), 45F));
                layoutParams.rightMargin = IUtil.dip2px(getContext(), 5F);
                imageView.setLayoutParams(layoutParams);
                imageView.loadView(data.getPhotoAlba().get(i).getPicUrl(), R.color.image_def);
                pivView.addView(imageView);
            }
        } else {
            for (int i = 0; i < count; i++) {
                FrescoImageView imageView = new FrescoImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(getContext(), 45F), IUtil.dip2px(getContext(), 45F));
                layoutParams.rightMargin = IUtil.dip2px(getContext(), 5F);
                imageView.setLayoutParams(layoutParams);
                imageView.loadView(data.getPhotoAlba().get(i).getPicUrl(), R.color.image_def);
                pivView.addView(imageView);
            }
        }
        topicFlowLayoutV.removeAllViews();
        if (data.getTags() != null && data.getTags().size() > 0) {
            for (int i = 0; i < data.getTags().size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tags_textview, null);
                textView.setText(data.getTags().get(i).getName());
                topicFlowLayoutV.addView(textView);
                // mutate() gives this TextView its own background drawable, so setting the stroke
                // colour does not change other tags that share the same resource.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                // A non-empty colour string is parsed by Color.parseColor for both the border and
                // the text; a string it cannot parse throws IllegalArgumentException.
                if (!TextUtils.isEmpty(data.getTags().get(i).getColor())) {
                    drawable.setStroke(2, Color.parseColor(data.getTags().get(i).getColor()));
                    textView.setTextColor(Color.parseColor(data.getTags().get(i).getColor()));
                } else {
                    // Tags without a colour fall back to the first border drawable; the text
                    // colour changes only when tagTextColors has been set.
                    textView.setBackgroundResource(tagBorders[0]);
                    if (tagTextColors != null && tagTextColors.length > 0) {
                        textView.setTextColor(tagTextColors[0]);
                    }
                }
            }
        }

        // With a card count of zero the whole coupon area is hidden. Otherwise at most three cards
        // from getBusinessCards are inflated.
        if (data.getBusinessCardCount() == 0) {
            youhuiView.setVisibility(View.GONE);
            youhuiCardView.setVisibility(View.GONE);
        } else {
            youhuiView.setVisibility(View.VISIBLE);
            youhuiCardView.setVisibility(View.VISIBLE);
            int n1 = data.getBusinessCards().size() > 3 ? 3 : data.getBusinessCards().size();
            for (int i = 0; i < n1; i++) {
                View couponView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_layout, null);
                youhuiCardView.addView(couponView);
                // The index is copied to a final local so the anonymous listener can capture it;
                // the link is read from data when the card is tapped.
                final int finalI = i;
                LinearLayout couponLayout = couponView.findViewById(R.id.coupon_layout);
                couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlScheme.toUrl(getContext(), data.getBusinessCards().get(finalI).getLink());
                    }
                });
                FrescoImageView couponPic = couponView.findViewById(R.id.youhui_pic);
                couponPic.loadView(data.getBusinessCards().get(i).getBusinessIcon(),R.color.image_def);
                TextView couponTitle = couponView.findViewById(R.id.youhui_title);
                couponTitle.setText(data.getBusinessCards().get(i).getName());
                TextView couponContent = couponView.findViewById(R.id.youhui_content);
                couponContent.setText(data.getBusinessCards().get(i).getDes());
                TextView number = couponView.findViewById(R.id.surplus_number);
                // Shows the remaining number of coupons as "剩余N份".
                number.setText("剩余"+data.getBusinessCards().get(i).getNumber()+"份");
            }
        }

        data.getBusinessCircleNumber();
        // The background view appears only when the bean's content text is non-empty.
        bgView.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE: View.VISIBLE);

    }

    /**
     * The business_shop and shop_view views both open the shop link; nothing happens when no shop
     * info was given.
     */
    @OnClick({R.id.business_shop,R.id.shop_view})
    public void orderClick() {
        //商家订单点击
        if (businessShopInfoBean != null) {
            UrlScheme.toUrl(getContext(), businessShopInfoBean.getLink());
        }
    }


    @OnClick(R.id.pic)
    public void clickPic() {
        // Opens the cover link of whichever bean is currently bound.
        UrlScheme.toUrl(getContext(),getData().getCoverPicLink());
    }

    /**
     * Returns true when the whole string is digits. "[0-9]*" also matches the empty string, so ""
     * returns true. For example, "12" gives true and "1.5" or "-3" give false.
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
     * DhDB instance taken from Ioc in the constructor and used by bindView and lickClick.
     */
    DhDB db;
    @OnClick(R.id.like_pic)
    public void lickClick(){
        boolean isrule = isNumeric(getData().getClick());
        if(userRecordClickDbBean == null){
            userRecordClickDbBean = new UserRecordClickDbBean();
            userRecordClickDbBean.userId = Integer.parseInt(getData().getMerchantId());
            db.save(userRecordClickDbBean);
            likePic.setBackgroundResource(R.drawable.merchant_home_like);
            clickCount.setText(isrule ? (Integer.parseInt(getData().getClick())+1)+"喜欢" : getData().getClick()+"喜欢");
        }

    }

    @OnClick(R.id.youhui_card)
    public void YouhuiClick(){
        // Opens the coupon list for this merchant, keyed by the merchant id.
        UrlSchemeProxy.allCoupon(getContext()).userId(getData().getMerchantId()).go();
    }

    @OnClick(R.id.pic_view)
    public void photoClick(){
        // Opens the merchant's photo album page, passing the store title and the merchant id.
        UrlSchemeProxy.photoActivity(getContext()).title(getData().getTitle()).userId(getData().getMerchantId()).go();
    }

    @OnClick(R.id.phone)
    public void callClick(){
        // Asks for confirmation before dialling. Only the callback result -1 continues, and
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        IocContainer.getShare().get(IDialog.class).showDialog(getContext(), "", "是否要拨打电话" + getData().getPhone(), "取消", "确定", new DialogCallBack() {
            @Override
            public void onClick(int rs) {
                if (rs == -1) {
                    Intent intent= new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+getData().getPhone()));
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.address_view)
    public void addressClick(){
        // With exactly one store, opens ChatMapActivity on the first address's coordinates, title
        // and description with isWatching set. With any other count, opens the store list for the
        // merchant.
        if (getData().getShopAddressCount() == 1) {
            Intent intent = new Intent(getContext(), ChatMapActivity.class);
            intent.putExtra("latitude",getData().getShopAddresses().get(0).getLat());
            intent.putExtra("longitude",getData().getShopAddresses().get(0).getLng());
            intent.putExtra("title",getData().getShopAddresses().get(0).getTitle());
            intent.putExtra("des",getData().getShopAddresses().get(0).getPlaceDes());
            intent.putExtra("isWatching",true);
            getContext().startActivity(intent);
        } else {
            UrlSchemeProxy.storeActivity(getContext()).userId(getData().getMerchantId()).go();
        }
    }

    int[] tagTextColors;
    /**
     * Border drawables for tags; only index 0 is read, as the fallback in bindView.
     */
    int[] tagBorders = {R.drawable.btn_round_pink_border, R.drawable.bg_round_green_border, R.drawable.btn_round_cyan_border, R.drawable.btn_round_purple_border};
    int tagCounter = 0;

}
