/*
 * Binds a GiftBean into the shared user-box layout and opens the bean's link on a tap. Its static
 * showPics fills a row with at most five 50dp square images and hides the row when none were
 * added. MakeFriendBoxDataView reuses showPics for its photos.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.GiftBean;

/** User home box of the gifts received: title, number of gifts, their pictures; a tap opens the gift list. */
public class GiftBoxDataView extends DataView<GiftBean> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.pics)
    LinearLayout picsV;

    public GiftBoxDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_box_view, null));
    }

    @Override
    public void bindView(GiftBean gift) {
        titleV.setText(gift.getTitle());
        // The count gets a measure-word suffix, e.g. 3 becomes "3件".
        countV.setText(gift.getCount() + "件");
        showPics(context, picsV, gift.getPics());
    }

    @OnClick(R.id.box)
    public void boxClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }

    /** Puts up to five square pictures into the row. */
    static void showPics(Context context, LinearLayout row, java.util.List<String> pics) {
        // Old pictures are removed first, because the same row is filled again on each bind.
        row.removeAllViews();
        int size = IUtil.dip2px(context, 50);
        // A null or empty list adds nothing. A list of eight adds only the first five.
        for (int i = 0; pics != null && i < pics.size() && i < 5; i++) {
            FrescoImageView pic = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // An 8dp gap follows every picture, the last one included.
            params.rightMargin = IUtil.dip2px(context, 8);
            pic.setWidthAndHeight(size, size);
            pic.loadView(pics.get(i), R.color.image_def);
            row.addView(pic, params);
        }
        // The row is GONE when nothing was added, so an empty box takes no space.
        row.setVisibility(row.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
