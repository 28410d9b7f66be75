/*
 * Fills a share card from the JSON in the `sharedata` extra: image, title, description, a type
 * icon, the app name and an 80dp QR code built from `qr_link`. It then lists share platforms in a
 * horizontal row. Tapping a platform draws the card view into a bitmap in `getScreen` and passes
 * it to `ShareHelper` for that platform. The card's width and height are captured once, by a
 * global layout listener, after the first layout pass. `getScreen` depends on them and returns
 * null while either is still zero, so a tap before layout shares no image. The cancel view
 * finishes the activity.
 */
package net.duohuo.magappx.specialcolumn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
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
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareItem;
import net.duohuo.magappx.common.helper.ShareHelper;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;

@SchemeName("columnShare")
public class ColumnShareActivity extends MagBaseActivity {

    @Extra
    String sharedata;


    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.fromApp)
    TextView fromAppV;

    @BindView(R.id.qrcode)
    ImageView qrcodeV;

    @BindView(R.id.share_card_box)
    LinearLayout shareCardBoxV;

    @BindView(R.id.shareplat_recyclerview)
    RecyclerView shareplatRecyclerView;

    @BindString(com.umeng.R.string.app_name)
    String appName;

    @BindView(R.id.type_icon)
    ImageView typeIconV;

    @BindView(butterknife.R.id.title)
    TextView titleV;

    @BindView(R.id.des)
    TextView desV;

    /**
     * Limit in pixels on the exported bitmap's height; a taller card is scaled down uniformly,
     * with width and height shrinking by the same factor.
     */
    private int maxHeight=4000;//导出图片允许的最大高度，超过自动等比缩小
    /**
     * Set by the layout listener in onCreate; stays 0 until the card has been laid out.
     */
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_share);
        setTitle("分享");

        // If the extra is missing or not valid JSON this is null and onCreate returns early, so no
        // content is shown, no platform row is built and nothing can be shared.
        JSONObject sharedara=  SafeJsonUtil.parseJSONObject(sharedata);

        if(sharedara==null){
            return;
        }

        picV.loadView(sharedara.getString("pic_url"),R.color.image_def);
        titleV.setText(sharedara.getString("title"));
        desV.setText(sharedara.getString("des"));

        // Only these four type values set an icon; any other value leaves whatever the layout
        // gives the icon view.
        switch (sharedara.getString("type")) {
            case "content_image":
                typeIconV.setImageResource(R.drawable.paycolumn_share_icon_imagetext);
                break;
            case "content_video":
                typeIconV.setImageResource(R.drawable.paycolumn_share_icon_video);
                break;
            case "content_audio":
                typeIconV.setImageResource(R.drawable.paycolumn_share_icon_audio);
                break;
            case "column":
                typeIconV.setImageResource(R.drawable.paycolumn_share_icon_column);
                break;
        }

        fromAppV.setText(appName);
        // The QR side length is 80dp converted to pixels, so the code keeps the same physical size
        // across screen densities.
        Bitmap qrBitmap = EncodingHandler.createQRImage(sharedara.getString("qr_link"), IUtil.dip2px(this,80),null);
        qrcodeV.setImageBitmap(qrBitmap);

        initAdapter();

        // Width and height are only known after layout, so they are read here instead of in
        // onCreate.
        shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the size is recorded once, and later layout
                // passes do not overwrite it.
                shareCardBoxV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = shareCardBoxV.getWidth();
                imageHeight = shareCardBoxV.getHeight();
            }
        });

    }

    public void initAdapter() {
        // Save-picture is appended first, so it is the leftmost item, followed by the platforms in
        // `platsExcludeLetter`.
        ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                .appendPlatItem(MAG_SHARE.SAVE_PIC)
                .appendPlatItems(ShareConfig.platsExcludeLetter)
                .build();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//线性布局横向
        shareplatRecyclerView.setLayoutManager(layoutManager);

        RecyclerCommonAdapter<ShareItem> adapter = new RecyclerCommonAdapter<ShareItem>(getActivity(), R.layout.item_dynamic_popup, shareConfig.getPlatItems()) {

            @Override
            protected void convert(RecyclerViewHolder holder, ShareItem item, int position) {

                holder.setText(R.id.des, MAG_SHARE.getNameFromType(item));
                holder.setImageResource(butterknife.R.id.icon, MAG_SHARE.getResIdFromType(item));
                // The item is stored on the row view so the click handler can recover it from the
                // holder without indexing the list.
                holder.itemView.setTag(item);
                IUtil.touchAlpha(holder.itemView);

            }
        };
        shareplatRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareItem shareItem = (ShareItem) holder.itemView.getTag();
                Share sharebean = new Share();
                // A fresh bitmap is rendered on every tap, so it reflects the card as currently
                // drawn; it is null if the card size was never captured.
                sharebean.mBitmap = getScreen();
                sharebean.type=1;
                ShareHelper shareHelper = new ShareHelper(getActivity(),sharebean);
                shareHelper.sharePlat(shareItem);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    public Bitmap getScreen() {

        // Falls back to reading the height directly when the layout callback has not stored it
        // yet; the width has no such fallback.
        if (imageHeight == 0) {
            imageHeight=shareCardBoxV.getHeight();
        }

        if (imageHeight == 0 || imageWidth == 0) {
            return null;
        }
        // ARGB_8888 at the card's exact pixel size; for example, a 1080x1500 card needs about
        // 6.5MB.
        Bitmap bitmap= Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // A new bitmap starts transparent, so it is filled with white first; otherwise see-through
        // parts of the card would come out transparent in the shared image.
        canvas.drawColor(Color.WHITE);
        shareCardBoxV.draw(canvas);

        // Example: a 1080x5000 card gives s = 4000/5000 = 0.8, so the exported image is 864x4000.
        if (bitmap!=null&&bitmap.getHeight() > maxHeight) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float s = (float) maxHeight / h;
            Matrix m = new Matrix();
            m.postScale(s, s);
            Bitmap exportPic=Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            // The full-size bitmap is recycled once the scaled copy exists, to free its memory;
            // only the copy is returned.
            bitmap.recycle();
            return exportPic;
        }
        return bitmap;
    }

    @OnClick(R.id.cancel)
    public void cancelClick(){
        finish();
    }

}
