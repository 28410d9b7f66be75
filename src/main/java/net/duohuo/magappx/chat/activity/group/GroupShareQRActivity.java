/*
 * Lets the user share a group poster as an image to two platforms. onCreate either builds the
 * poster from fetched group info plus a QR generated from qrcode_url or, when posterIsDefault is
 * false, loads qrcodeUrl as a ready-made picture. Either way initAdapter gets the view to capture.
 * It records that view's size on first layout and fills a horizontal list of share platforms. A
 * tap snapshots the view with getScreen and shares it through ShareHelper, and a successful share
 * ends the activity with RESULT_OK.
 */
package net.duohuo.magappx.chat.activity.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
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

@SchemeName("groupShareQRcode")
public class GroupShareQRActivity extends MagBaseActivity {

    /**
     * Size of the view to capture, recorded by the layout listener in initAdapter; both stay zero
     * until that runs.
     */
    private int imageWidth;
    private int imageHeight;

    @BindView(R.id.layout)
    View layout;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.des)
    TextView des;

    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.customPic)
    FrescoImageView customPicV;

    @BindView(R.id.shareplat_recyclerview)
    RecyclerView shareplatRecyclerView;

    @Extra(name = "groupid")
    String group_id;

    @Extra(name = "qrcode_url")
    String qrcodeUrl;

    @Extra
    String fromAddApply;

    @Extra
    String posterIsDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_share_qr);
        setTitle("群聊分享");
        // In this branch qrcodeUrl is the content of the generated QR, while the else branch uses
        // the same extra as the URL of the poster image itself.
        if (SafeJsonUtil.getBoolean(posterIsDefault)) {
            Net net = Net.url("http://app.example/mag/easemob/ChatGroups/getChatGroupInfo");
            net.param("groupid", group_id);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        headV.loadView(result.getData().getString("group_pic_url"), R.color.image_def);
                        groupName.setText(result.getData().getString("groupname"));
                        des.setText(result.getData().getString("groupdes"));
                        // The share list is set up only after a successful reply, so a failed
                        // request leaves it empty.
                        initAdapter(layout);
                    }
                }
            });
            // The side is display width minus 35dp, e.g. 720px at density 2 gives 720 - 70 =
            // 650px.
            Bitmap map = EncodingHandler.createQRImage(qrcodeUrl, IUtil.getDisplayWidth() - IUtil.dip2px(this, 35), null);
            pic.setImageBitmap(map);
        } else {
            customPicV.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            customPicV.loadView(qrcodeUrl, R.color.white);
            initAdapter(customPicV);
        }
    }

    public void initAdapter(final View layout) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the size is stored once, from the first layout
                // pass after initAdapter runs.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = layout.getWidth();
                imageHeight = layout.getHeight();
            }
        });
        // Only two platforms are offered, in this order: WEIXIN_CIRCLE then WEIXIN.
        ShareConfig shareConfig = ShareConfig.newBuilder(getActivity()).appendPlatItem(MAG_SHARE.WEIXIN_CIRCLE).appendPlatItem(MAG_SHARE.WEIXIN).build();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareplatRecyclerView.setLayoutManager(layoutManager);
        RecyclerCommonAdapter<ShareItem> adapter = new RecyclerCommonAdapter<ShareItem>(getActivity(), R.layout.item_dynamic_popup, shareConfig.getPlatItems()) {
            @Override
            protected void convert(RecyclerViewHolder holder, ShareItem item, int position) {
                holder.setText(R.id.des, MAG_SHARE.getNameFromType(item));
                holder.setImageResource(R.id.icon, MAG_SHARE.getResIdFromType(item));
                // The item is stored as the tag so the click handler can read it back from
                // holder.itemView.
                holder.itemView.setTag(item);
                IUtil.touchAlpha(holder.itemView);
            }
        };
        shareplatRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareItem shareItem = (ShareItem) holder.itemView.getTag();
                Share share = new Share();
                // The snapshot is taken at tap time and is null when getScreen has no usable size.
                share.mBitmap = getScreen(layout);
                share.type = 1;
                ShareHelper helper = new ShareHelper(getActivity(), share);
                helper.sharePlat(shareItem);
                helper.setShareCallBack(new ShareHelper.ShareCallBack() {
                    @Override
                    public void onSucess() {
                        // Tells the caller that the share went through, then closes this screen.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    /**
     * Renders view into a new ARGB_8888 bitmap of the recorded size over a white background, so
     * transparent parts come out white. A missing height is taken from the view itself, but a
     * missing width has no fallback and yields null. For a 1080x1500 view the bitmap needs 1080 *
     * 1500 * 4 = 6,480,000 bytes.
     */
    public Bitmap getScreen(View view) {
        if (imageHeight == 0) {
            imageHeight = view.getHeight();
        }
        if (imageHeight != 0 && imageWidth != 0) {
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

}
