/*
 * Shows a group's QR code and lets the user share a picture of it. onCreate draws the QR from the
 * qrcode_url extra at once and also requests the group info. Only a successful reply fills the
 * header and adds the navigator's share action. Tapping that action calls saveBitmap, which
 * renders the layout view to a cached PNG and keeps the bitmap, and both go into a Share shown in
 * a SharePopWindow.
 */
package net.duohuo.magappx.chat.activity.group;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;

@SchemeName("groupQRcode")
public class GroupQRcodeActivity extends MagBaseActivity {
    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.des)
    TextView des;

    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.layout)
    View layout;

    @Extra(name = "groupid")
    String group_id;

    @BindView(R.id.text_toast)
    TextView textToast;

    @Extra(name = "qrcode_url")
    String qrcodeUrl;

    /**
     * Holds the last snapshot made by saveBitmap and stays null until the share action is first
     * tapped.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_qr_code_activity);
        setTitle("群聊二维码");

        Net net = Net.url("http://app.example/mag/easemob/ChatGroups/getChatGroupInfo");
        net.param("groupid", group_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed reply the header stays empty and no share action is added, so the
                // screen offers no way to share.
                if (result.success()) {
                    headV.loadView(result.getData().getString("group_pic_url"), R.color.image_def);
                    groupName.setText(result.getData().getString("groupname"));
                    des.setText(result.getData().getString("groupdes"));
                    getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取rootView head+qrcode
                            String path = saveBitmap(layout, "share_qrcode");
                            Share share = new Share();
                            share.platforms = "ALL";
                            share.type = 1;
                            share.pic = path;
                            share.mBitmap = bitmap;
                            share.typeText = "shareRrcode";
                            SharePopWindow sharePopWindow = new SharePopWindow(GroupQRcodeActivity.this.getActivity(), true);
                            sharePopWindow.setShare(share);
                            sharePopWindow.hideShareCard();
                            sharePopWindow.show(getActivity());
                            sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // saveBitmap switched the hint to "long-press the QR code to
                                    // join the group" for the picture, and this restores "tap the
                                    // top right to share the group QR code" once the popup closes.
                                    textToast.setText("点击右上角分享群聊二维码");
                                }
                            });
                        }
                    });
                }
            }
        });

        // The QR is square with a side of display width minus 35dp, e.g. 1080px at density 3 gives
        // 1080 - 105 = 975px; bitmap is still null here because only saveBitmap assigns it.
        Bitmap map = EncodingHandler.createQRImage(qrcodeUrl, IUtil.getDisplayWidth() - IUtil.dip2px(this, 35), bitmap);
        pic.setImageBitmap(map);
    }


    /**
     * Despite its name, mBitmap is the view to capture; its current width and height size the
     * bitmap, and a zero size makes Bitmap.createBitmap throw.
     */
    public String saveBitmap(View mBitmap, String name) {
        textToast.setText("长按二维码加入群聊");
        String filename = name + ".png";
        Bitmap bp = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        mBitmap.draw(canvas);
        File file = new File(FileUtil.getCacheDir(), filename);
        // Every call reuses the same file name, so the previous capture is replaced.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = bp;
        return FileUtil.getCacheDir() + "/" + filename;
    }

}
