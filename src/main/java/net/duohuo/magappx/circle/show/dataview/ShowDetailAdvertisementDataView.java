/*
 * Shows one ad from the bound list at a time. When there is more than one ad, a self-reposting
 * Runnable on the main looper moves to the next every ROTATE_MS milliseconds. index only counts
 * up, and current() wraps it with a modulo, so show(), the rotation and adClick all read the same
 * ad. bindView cancels any pending turn before restarting at index 0. release() must be called
 * when the host goes away, or the Runnable keeps posting itself.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowDetailAdvertisementItem;

/**
 * The ads under a post: one at a time, turning every ROTATE_MS while there are several; a tap opens the ad's
 * link. release() stops the turning (the page is closing).
 */
public class ShowDetailAdvertisementDataView extends DataView<List<ShowDetailAdvertisementItem>> {

    /**
     * The delay in milliseconds for Handler.postDelayed, so each ad stays for four seconds.
     */
    static final long ROTATE_MS = 4000;

    @BindView(R.id.ad_box)
    View boxV;
    @BindView(R.id.ad_pic)
    FrescoImageView picV;
    @BindView(R.id.ad_title)
    TextView titleV;

    /**
     * Bound to the main looper, so show() changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            // index is never reset during rotation; current() maps it back into range.
            index++;
            show();
            // Reposting itself keeps the loop alive until removeCallbacks removes it.
            handler.postDelayed(this, ROTATE_MS);
        }
    };

    public ShowDetailAdvertisementDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_show_ad, null));
        boxV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(List<ShowDetailAdvertisementItem> data) {
        // Without this, each rebind would start another loop, and the ads would turn twice as
        // often.
        release();
        index = 0;
        show();
        // A single ad is shown without rotating; a null or empty list is hidden by show().
        if (data != null && data.size() > 1) {
            handler.postDelayed(rotate, ROTATE_MS);
        }
    }

    private ShowDetailAdvertisementItem current() {
        List<ShowDetailAdvertisementItem> ads = getData();
        // With 3 ads and index 7, 7 % 3 = 1 picks the second ad.
        return ads == null || ads.isEmpty() ? null : ads.get(index % ads.size());
    }

    private void show() {
        ShowDetailAdvertisementItem ad = current();
        boxV.setVisibility(ad == null ? View.GONE : View.VISIBLE);
        if (ad != null) {
            picV.loadView(ad.getPic(), R.color.image_def);
            titleV.setText(ad.getTitle());
        }
    }

    public void release() {
        handler.removeCallbacks(rotate);
    }

    @OnClick(R.id.ad_box)
    public void adClick() {
        // current() is read at tap time, so the link opened belongs to the ad on screen.
        if (current() != null) {
            UrlScheme.toUrl(context, current().getLink());
        }
    }
}
