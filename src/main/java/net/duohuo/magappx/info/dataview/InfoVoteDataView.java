/*
 * Renders one vote entry in an information list. The constructor inflates the row and sizes the
 * cover picture from the screen width. bindView fills in the title, label badge, source, publish
 * time and the vote's own title, expiry and picture. setAdapter shows or hides a spacer under the
 * row depending on the next item's type. A click on the box opens the item's link, records it as
 * browsed and read, sets the item's read flag and rebinds the row shortly after, so the title
 * takes on its read styling. The view fields are assigned by InfoVoteDataView_ViewBinding.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.info.model.InfoItem;

public class InfoVoteDataView extends DataView<InfoItem> {
    @BindView(R.id.info_vote_pic)
    FrescoImageView picV;

    @BindView(R.id.info_vote_title)
    TextView titleV;

    @BindView(R.id.info_vote_des)
    TextView desV;

    @BindView(R.id.info_vote_time)
    TextView infoVoteTimeV;

    @BindView(R.id.tag2)
    FrescoImageView tag2V;

    @BindView(R.id.time2)
    TextView time2V;//来源

    @BindView(R.id.click2)
    TextView click2V;//时间

    @BindView(R.id.lock_vote_detail)
    View lockVoteDetailV;

    @BindView(R.id.info_layout)
    View infoLayoutV;

    public InfoVoteDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.info_vote_list_item, null));
        // Keeps the cover at an 82:70 ratio, scaled from a 375-wide design. On a 1080 px screen,
        // picW = 1080*82/375 = 236 after integer division, and picH = (int)(236/82f*70) = 201.
        int picW = IUtil.getDisplayWidth() * 82 / 375;
        int picH = (int) (picW / 82f * 70);
        layoutPic(picV, picW, picH);
        ShapeUtil.shapeRect(lockVoteDetailV, IUtil.dip2px(context, 20), "#E4E7F8");
        picV.setWidthAndHeight(picW, picH);
    }

    /**
     * Reuses the view's current LayoutParams object and sets it back on the view, so the new width
     * and height are requested on the next layout pass.
     */
    public void layoutPic(FrescoImageView view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setAdapter(BeanAdapter adapter) {
        super.setAdapter(adapter);
        // The spacer shows after this row unless the next item is an info, gallery info, vote or
        // picture-ad row, or has an empty type. On the last row, or when the lookup or cast of the
        // next item throws, the spacer keeps whatever visibility it already had.
        View blankV = getRootView().findViewById(R.id.dataview_blank);
        if(adapter == null || blankV == null) {
            return;
        }
        boolean visible = true;
        if(getPosition() + 1 < adapter.getCount()) {
            try {
                TypeBean tItem = (TypeBean) adapter.getTItem(getPosition() + 1);
                if (!TextUtils.isEmpty(tItem.type)) {
                    switch (tItem.type) {
                        case "gallery_info_item":
                        case "info_item":
                        case "info_vote":
                        case "pic_ad":
                            visible = false;
                            break;
                        default:
                            break;

                    }
                } else {
                    visible = false;
                }
                blankV.setVisibility(visible ? View.VISIBLE : View.GONE);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void bindView(InfoItem data) {
        // A null item hides the whole content area, so the row shows nothing rather than the text
        // left from an earlier bind.
        if(data == null) {
            infoLayoutV.setVisibility(View.GONE);
            return;
        }
        infoLayoutV.setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(picV);
        boolean gone = TextUtils.isEmpty(data.getLabel());
        boolean goneTitle = TextUtils.isEmpty(data.getTitle());
        tag2V.setVisibility(gone ? View.GONE : View.VISIBLE);
        if (!gone) {
            FrescoResizeUtil.loadPic(tag2V, API.fixUrl(data.getLabel()));
        }
        // Read items get the light grey colour and are parsed with parseNoticeLink. Unread items
        // get the dark grey colour and parseTopicLink. The click handler below switches an item
        // from unread to read.
        if (!goneTitle) {
            titleV.setTextColor(ContextCompat.getColor(context,
                    data.isReadContent() ? R.color.grey_light : R.color.grey_dark));
            titleV.setText(
                    data.isReadContent() ?
                            TextFaceUtil.parseNoticeLink(data.getTitle())
                            :
                            TextFaceUtil.parseTopicLink(data.getTitle()));
        }
        titleV.setVisibility(goneTitle ? View.GONE : View.VISIBLE);
        click2V.setText(data.getPublishTime());
        time2V.setText(data.getFrom());
        // When there is no vote content, the description, expiry time and picture are not touched.
        if (data.getVoteContent() != null) {
            desV.setText(data.getVoteContent().getTitle());
            infoVoteTimeV.setText(data.getVoteContent().getExpireTime());
            PicSetUitl.picWithRadius(picV);
            picV.loadView(API.fixUrl(data.getVoteContent().getPicUrl()), R.color.image_def);
        }
    }

   @OnClick(R.id.info_vote_box)
    public void infoItemClick(View view) {
       // Saves the read record under the type "info_item" and sets the in-memory flag.
       // notifyChange then runs 500 ms later, which rebinds this row so the title appears in the
       // read colour.
       UrlScheme.toUrl(context, getData().getLink());
       BrowseRecords.browseRecords(getData().getTitle(), getData().getLink());
       ReadRecordUtil.saveReadRecord(getData().getId(), "info_item");
       getData().setReadContent(true);
       getRootView().postDelayed(new Runnable() {
           @Override
           public void run() {
               notifyChange();
           }
       }, 500);
   }

}
