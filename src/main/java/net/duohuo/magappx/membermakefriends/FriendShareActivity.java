/*
 * Shows a friend's profile card built from the "info" JSON: the first photo, the name and age, the
 * height and weight, and a QR code for the share link. Below the card is a horizontal row of share
 * platforms. The card's size is captured after the first layout, and tapping a platform renders
 * the card into a bitmap that is handed to ShareHelper for that platform.
 */
package net.duohuo.magappx.membermakefriends;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareItem;
import net.duohuo.magappx.common.helper.ShareHelper;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;

/**
 * 交友分享 名片
 */
public class FriendShareActivity extends MagBaseActivity {

    @BindView(R.id.share_card_box)
    LinearLayout shareCardBoxV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.fromApp)
    TextView fromAppV;

    @BindView(R.id.qrcode)
    ImageView qrcodeV;
    @BindView(R.id.piclayout)
    View piclayoutV;

    @BindView(R.id.shareplat_recyclerview)
    RecyclerView shareplatRecyclerView;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.des)
    TextView desV;

    @BindString(com.umeng.R.string.app_name)
    String appName;

    /**
     * This field is filled by FriendShareActivity$$Proxy before onCreate parses it into infoJo.
     */
    @Extra
    String info;

    @Extra
    String imagePath;

    JSONObject infoJo;

    /**
     * maxHeight is the pixel threshold checked in getScreen. imageWidth and imageHeight hold the
     * card box size and stay 0 until the first layout pass.
     */
    private int maxHeight = 4000;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_share_activity);
        setTitle("分享");
        fromAppV.setText(appName);

        infoJo = SafeJsonUtil.parseJSONObject(info);
        ViewGroup.LayoutParams layoutParams = piclayoutV.getLayoutParams();
        // The picture area spans the screen width minus 30dp, in a 297:342 ratio. For example, a
        // width of 990px gives a height of 990*342/297 = 1140px.
        layoutParams.width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(),30);
        layoutParams.height = layoutParams.width * 342 / 297;
        piclayoutV.setLayoutParams(layoutParams);

        picV.loadView(SafeJsonUtil.getString(infoJo,"pic_list.0.pic"), R.color.image_def);
        nameV.setText(SafeJsonUtil.getString(infoJo,"nickname") + "，" + SafeJsonUtil.getString(infoJo,"birthday_age"));
        desV.setText(SafeJsonUtil.getString(infoJo,"height") + "cm，" + SafeJsonUtil.getString(infoJo,"weight") + "kg");
        SafeJsonUtil.parseJSONObject(Ioc.get(SiteConfig.class).appInfo);
        //二维码
        String qr_link = SafeJsonUtil.getString(infoJo,"share_url.qr_link");
        // The QR code is 80dp square. INVISIBLE rather than GONE keeps its space, so the card's
        // layout does not shift when there is no link.
        if (!TextUtils.isEmpty(qr_link)) {
            Bitmap bp = EncodingHandler.createQRImage(qr_link, IUtil.dip2px(this,80), null);
            qrcodeV.setImageBitmap(bp);
            qrcodeV.setVisibility(View.VISIBLE);
        }else {
            qrcodeV.setVisibility(View.INVISIBLE);
        }

		initAdapter();

        shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the size is recorded once, from the first
                // completed layout.
                shareCardBoxV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = shareCardBoxV.getWidth();
                imageHeight = shareCardBoxV.getHeight();
            }
        });
    }

    public void initAdapter() {

		ShareConfig platconfig = ShareConfig.newBuilder(getActivity()).appendPlatItems(ShareConfig.platsExcludeLetter).build();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareplatRecyclerView.setLayoutManager(linearLayoutManager);

        RecyclerCommonAdapter<ShareItem> adapter = new RecyclerCommonAdapter<ShareItem>(getActivity(), R.layout.item_dynamic_popup, platconfig.getPlatItems()) {
            @Override
            protected void convert(RecyclerViewHolder holder, ShareItem shareItem, int position) {
                holder.setText(R.id.des,MAG_SHARE.getNameFromType(shareItem));
                holder.setImageResource(butterknife.R.id.icon,MAG_SHARE.getResIdFromType(shareItem));
                // The ShareItem is stored as the view's tag so the click handler can read the
                // platform straight from the clicked view.
                holder.itemView.setTag(shareItem);
                IUtil.touchAlpha(holder.itemView);
            }
        };
        shareplatRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareItem item = (ShareItem) holder.itemView.getTag();
                Share share = new Share();
                // A fresh bitmap is rendered on every tap. It is null if the card has not been
                // measured yet.
                share.mBitmap = getScreen();
                share.type = 1;
                ShareHelper shareHelper = new ShareHelper(getActivity(), share);
                shareHelper.sharePlat(item);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public Bitmap getScreen() {
        // Only the height is re-read here. If either dimension is still 0, null is returned
        // instead of creating a zero-sized bitmap.
        if (imageHeight == 0) {
            imageHeight = shareCardBoxV.getHeight();
        }
        if(imageHeight==0 || imageWidth==0){
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent, so it is filled white first and transparent parts
        // of the card come out white.
        canvas.drawColor(Color.WHITE);
        shareCardBoxV.draw(canvas);

        // Scaling is triggered by the width exceeding maxHeight, with a ratio of maxHeight divided
        // by height. For example, a 4200x5000 bitmap gives a ratio of 0.8 and becomes 3360x4000,
        // and the original is recycled once it has been copied.
        if(bitmap!=null && bitmap.getWidth()>maxHeight){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleRatio = maxHeight/(float)height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,width, height, matrix, true);
            bitmap.recycle();
            return newBitmap;
        }
        return bitmap;
    }

    @OnClick(R.id.cancel)
    public void cancelClick() {
        finish();
    }
}
