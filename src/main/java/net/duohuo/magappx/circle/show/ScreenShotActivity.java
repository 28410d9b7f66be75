/*
 * Shows a captured screen image inside a share card with the app name and an optional QR code,
 * then lets the user share a snapshot of that card. onCreate sizes the preview to the screen's
 * aspect ratio, builds the QR code, fills a horizontal row of share targets, and records the
 * card's pixel size after its first layout. Tapping a target calls getScreen, which draws the card
 * into a bitmap using that recorded size, and passes it to ShareHelper. If the size is still zero
 * at that moment, the shared bitmap is null.
 */
package net.duohuo.magappx.circle.show;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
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
 * 截图分享页
 */
public class ScreenShotActivity extends MagBaseActivity {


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

    @BindString(R.string.app_name)
    String appName;
    /**
     * Local path of the image to preview, given as an extra and loaded as a local image in
     * onCreate.
     */
    @Extra
    String imagePath;

    /**
     * Card size in pixels, written by the first global layout callback and read by getScreen; both
     * stay 0 until then.
     */
    private int imageWidth;
    private int imageHeight;

    private int maxHeight = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        setTitle("分享");
        fromAppV.setText(appName);
        picV.loadLocalImage(imagePath, R.color.image_def);
        float ratio = 0;
        // On API 19 and above, the status bar height is added so the ratio matches the full
        // screen, status bar included.
        if (Build.VERSION.SDK_INT >= 19) { //兼容沉浸式样式
            int statusHeight = IUtil.getStatusHeight();
            // A status height outside the 18 to 50 range (converted with dip2px) is replaced by
            // the 24 value.
            if (statusHeight > IUtil.dip2px(this, 50) || statusHeight < IUtil.dip2px(this, 18)) {
                statusHeight = IUtil.dip2px(this, 24);
            }
            ratio = (float) (IUtil.getDisplayHeight() + statusHeight) / IUtil.getDisplayWidth();
        } else {
            ratio = (float) IUtil.getDisplayHeight() / IUtil.getDisplayWidth();
        }
        ViewGroup.LayoutParams params = picV.getLayoutParams();
        // The preview keeps a fixed 500 height and takes its width from the ratio. For example,
        // 1920 + 72 tall by 1080 wide gives a ratio of about 1.844, so a height of 1500 px gives a
        // width of about 813 px.
        params.height = IUtil.dip2px(getActivity(), 500);
        params.width = (int) ((float) params.height / ratio);
        picV.setLayoutParams(params);
        // The QR code encodes the app_stu_name string from the site's appInfo JSON. With no value,
        // the view is made INVISIBLE, so it keeps its layout space and the card keeps its shape.
        String app_stu_name = SafeJsonUtil.getString(SafeJsonUtil.parseJSONObject(Ioc.get(SiteConfig.class).appInfo), "app_stu_name");
        if (!TextUtils.isEmpty(app_stu_name)) {
            Bitmap bitmap = EncodingHandler.createQRImage(app_stu_name, IUtil.dip2px(this, 80), null);
            qrcodeV.setImageBitmap(bitmap);
            qrcodeV.setVisibility(View.VISIBLE);
        }else{
            qrcodeV.setVisibility(View.INVISIBLE);
        }
        initAdapter();
        // The card has no size until it has been laid out, so its width and height are read in the
        // first global layout pass. The listener then removes itself, so later layouts don't
        // overwrite them.
        shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shareCardBoxV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = shareCardBoxV.getWidth();
                imageHeight = shareCardBoxV.getHeight();
            }
        });
    }



    @OnClick(R.id.cancel)
    public void cancelClick(){
        finish();
    }


    @SuppressWarnings("unchecked")
    public void initAdapter(){
        // The save-picture target comes first, followed by the platforms in platsExcludeLetter.
        ShareConfig shareConfig = ShareConfig.newBuilder(getActivity()).appendPlatItem(MAG_SHARE.SAVE_PIC).appendPlatItems(ShareConfig.platsExcludeLetter).build();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareplatRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerCommonAdapter<ShareItem> recyclerCommonAdapter = new RecyclerCommonAdapter<ShareItem>(getActivity(), R.layout.item_dynamic_popup, shareConfig.getPlatItems()) {
            @Override
            protected void convert(RecyclerViewHolder holder, ShareItem share, int position) {
                holder.setText(R.id.des, MAG_SHARE.getNameFromType(share));
                holder.setImageResource(R.id.icon, MAG_SHARE.getResIdFromType(share));
            // The ShareItem is stored on the row view so the click handler can read it back
            // without looking up the position.
            holder.itemView.setTag(share);
                IUtil.touchAlpha(holder.itemView);
            }
        };
        shareplatRecyclerView.setAdapter(recyclerCommonAdapter);
        recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareItem share = (ShareItem) holder.itemView.getTag();
                Share bean = new Share();
                // The snapshot is taken at the time of the click, so it shows the card as it
                // currently looks.
                bean.mBitmap = getScreen();
                bean.type = 1;
                new ShareHelper(getActivity(), bean).sharePlat(share);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    public Bitmap getScreen() {
        // Only the height is read again here. If the layout callback never ran, imageWidth is
        // still 0 and the method returns null.
        if (imageHeight == 0) {
            imageHeight = shareCardBoxV.getHeight();
        }

        if (imageHeight != 0 && imageWidth != 0) {
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // The canvas is filled with white first, so transparent parts of the card come out
            // white in the bitmap instead of clear.
            c.drawColor(Color.WHITE);
            shareCardBoxV.draw(c);
            if (bitmap != null && bitmap.getWidth() > maxHeight) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                float wscale = (float) maxHeight / h;
                Matrix matrix = new Matrix();
                matrix.postScale(wscale, wscale); //按比例缩放图片
                Bitmap bn = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                bitmap.recycle();
                return bn;
            }
            return bitmap;
        } else {
            return null;
        }
    }

}
