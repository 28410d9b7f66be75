/*
 * Feed item for a photo set: bindView picks one of three cover layouts by coverType and fills the
 * label, source, title and picture count, and tapping the click area opens the item's link through
 * UrlScheme. setAdapter also decides whether the trailing blank spacer shows, based on the type of
 * the next item in the adapter.
 */
package net.duohuo.magappx.picspecial.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.picspecial.bean.PhotosItem;

public class PhotosDataView extends DataView<PhotosItem> {

    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.group)
    View groupV;
    @BindViews({R.id.photo_one, R.id.photo_sencond, R.id.photo_third})
    FrescoImageView[] photosLeft;
    @BindView(R.id.groupRight)
    View groupRight;
    @BindViews({R.id.photo_one_right, R.id.photo_sencond_right, R.id.photo_third_right})
    FrescoImageView[] photosRight;
    @BindView(R.id.photo_single)
    FrescoImageView photoSingleV;
    @BindView(R.id.label)
    FrescoImageView labelV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.photo_number)
    TextView photoNumberV;

    public PhotosDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_photos, null));
    }

    /**
     * The spacer is resolved only when both the adapter and the dataview_blank view exist.
     */
    @Override
    public void setAdapter(BeanAdapter adapter) {
        super.setAdapter(adapter);
        View viewById = null;
        viewById = getRootView().findViewById(R.id.dataview_blank);
        if (adapter != null && viewById != null) {
            boolean show = true;
            // For the last item the spacer's visibility is left unchanged.
            if (getPosition() + 1 < adapter.getCount()) {
                try {
                    // If the next item is not a TypeBean, the cast throws ClassCastException,
                    // which is caught below, and the spacer keeps its state.
                    TypeBean next = (TypeBean) adapter.getTItem(getPosition() + 1);
                    // The listed types hide the spacer; any other non-empty type shows it.
                    if (!TextUtils.isEmpty(next.type)) {
                        // hide the blank when the next item is one of these types
                        switch (next.type) {
                            case "info_item":
                            case "info_vote":
                            case "pic_ad":
                            case "gallery_info_item":
                                show = false;
                                break;
                        }
                    } else {
                        // A next item with an empty type also hides the spacer.
                        show = false;
                    }
                    viewById.setVisibility(show ? View.VISIBLE : View.GONE);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void bindView(PhotosItem data) {
        // With no pictures, none of the three cover layouts is touched, so they keep their current
        // visibility.
        if (data.getPicList() != null && data.getPicList().size() > 0) {
            // coverType 1 shows one large picture, 2 the left group of three, and any other value
            // the right group; the unused layouts become INVISIBLE, so they still take up space.
            if (data.getCoverType() == 1) {
                photoSingleV.setVisibility(View.VISIBLE);
                PicSetUitl.picWithRadius(photoSingleV);
                photoSingleV.loadView(data.getPicList().get(0).getUrl(), R.color.image_def);
                groupV.setVisibility(View.INVISIBLE);
                groupRight.setVisibility(View.INVISIBLE);
            } else if (data.getCoverType() == 2) {
                groupV.setVisibility(View.VISIBLE);
                for (int i = 0; i < photosLeft.length; i++) {
                    // With fewer than three pictures the extra slots are not loaded; for two
                    // pictures only indexes 0 and 1 are set.
                    if (data.getPicList().size() > i) {
                        PicSetUitl.picWithRadius(photosLeft[i]);
                        photosLeft[i].loadView(data.getPicList().get(i).getUrl(), R.color.image_def);
                    }
                }
                photoSingleV.setVisibility(View.INVISIBLE);
                groupRight.setVisibility(View.INVISIBLE);
            } else {
                groupRight.setVisibility(View.VISIBLE);
                for (int i = 0; i < photosRight.length; i++) {
                    if (data.getPicList().size() > i) {
                        PicSetUitl.picWithRadius(photosRight[i]);
                        photosRight[i].loadView(data.getPicList().get(i).getUrl(), R.color.image_def);
                    }
                }
                photoSingleV.setVisibility(View.INVISIBLE);
                groupV.setVisibility(View.INVISIBLE);
            }
        }
        labelV.setVisibility(TextUtils.isEmpty(data.getLabel()) ? View.GONE : View.VISIBLE);
        // The label image is loaded even when hidden; API.fixUrl is applied to the raw label
        // first.
        FrescoResizeUtil.loadPic(labelV, API.fixUrl(data.getLabel()));
        timeV.setText(data.getFrom());
        titleV.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        titleV.setText(data.getTitle());
        photoNumberV.setText(data.getPicsCount());
    }

    @OnClick(R.id.click)
    public void photosBoxClick() {
        // Ignores a tap that OnClickUtil treats as a fast repeat.
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        // Passes the item's link to UrlScheme.toUrl with this view's context.
        UrlScheme.toUrl(context, getData().getLink());
    }
}
