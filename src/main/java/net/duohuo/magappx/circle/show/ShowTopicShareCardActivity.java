/*
 * Draws a topic's share card from five string extras, each empty when absent, and shares the same
 * values on tap. The QR code encodes shareUrl, while the share itself carries toChatUrl as both
 * the in-chat and the original address.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * A topic's own poster as its share card: the poster picture (sharePic), its title and text and a QR code of
 * its link (shareUrl); the share button shares the topic (toChatUrl opens it in the app).
 */
public class ShowTopicShareCardActivity extends MagBaseActivity {

    @BindView(R.id.poster)
    FrescoImageView posterV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.qr)
    ImageView qrV;

    @Extra(def = "")
    String shareUrl;
    @Extra(def = "")
    String shareDes;
    @Extra(def = "")
    String sharePic;
    @Extra(def = "")
    String shareTitle;
    @Extra(def = "")
    String toChatUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_topic_share_card);
        setTitle("分享卡片");
        posterV.loadView(sharePic, R.color.image_def);
        titleV.setText(shareTitle);
        desV.setText(shareDes);
        // The QR size is 120dp converted to pixels for this screen.
        qrV.setImageBitmap(EncodingHandler.createQRImage(shareUrl, IUtil.dip2px(this, 120)));
    }

    @OnClick(R.id.share_view)
    public void shareClick() {
        Share share = new Share();
        share.platforms = "ALL";
        share.title = shareTitle;
        share.description = shareDes;
        share.pic = sharePic;
        // shareUrl is the outside link, while taps inside chat use toChatUrl below.
        share.url = shareUrl;
        share.shareType = Share.shareChatCard;
        // Marks the card as a topic card rather than a circle card.
        share.typeText = Share.topic;
        share.toChatUrl = toChatUrl;
        share.originalUrl = toChatUrl;
        CircleLists.openShare(this, share, null);
    }
}
