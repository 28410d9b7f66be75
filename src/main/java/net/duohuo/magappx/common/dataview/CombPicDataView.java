/*
 * Shows one block of up to four linked pictures, laid out according to the item's style. The
 * constructor inflates the layout, hands the top_blank area to a TopBlankDataView and sizes the
 * picture box from the screen width. bindView hides the block when the data is missing or empty.
 * Otherwise it loads pictures into the views for the chosen style and stores each item as its
 * view's tag. picClick reads that tag back to report the click and open the item's link.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.CombPicItem;

/**
 * 四图组合
 */

public class CombPicDataView extends DataView<Object> {

    @BindView(R.id.firstPic)
    @ClickAlpha
    FrescoImageView firstPicV;
    @BindView(R.id.secondPic)
    @ClickAlpha
    FrescoImageView secondPicV;
    @BindView(R.id.thirdPic)
    @ClickAlpha
    FrescoImageView thirdPicV;
    @BindView(R.id.fourthPic)
    @ClickAlpha
    FrescoImageView forthPicV;

    @BindView(R.id.rl_first)
    RelativeLayout rlFirstV;

    @BindView(R.id.rl_second)
    RelativeLayout rlSeondV;

    @BindView(R.id.rl_second_pic)
    @ClickAlpha
    FrescoImageView rlSecondPic;

    @BindView(R.id.rl_first_pic)
    @ClickAlpha
    FrescoImageView rlFirstPic;

    @BindView(R.id.comb_pic_item)
    View combPicItemV;

    @BindView(R.id.comb_pic_box)
    ViewGroup combPicBoxV;

    TopBlankDataView topBlankDataView;

    public CombPicDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.comb_pic_layout,
                null));

        ViewGroup rootView = (ViewGroup) getRootView();
        // The spacer above the block gets its data later, from the item's top-blank value in
        // bindView.
        topBlankDataView = new TopBlankDataView(context, rootView.findViewById(R.id.top_blank));

        int width = IUtil.getDisplayWidth();
        // The box height tracks the screen width; for example, a width of 1080 gives 416.96, which
        // the int cast truncates to 416.
        int height = (int) (width * 0.38607594F);
        ViewGroup.LayoutParams params = combPicBoxV.getLayoutParams();
        params.height = height;
        combPicBoxV.setLayoutParams(params);
    }

    @Override
    public void bindView(Object obj) {
        // Data that is null or of any other type hides the whole block instead of throwing.
        CombPicItem combPicItem = obj != null && obj instanceof CombPicItem ? (CombPicItem) obj : null;
        boolean isEmpty = combPicItem == null;
        combPicItemV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            return;
        }
        List<CombPicItem.ItemsBean> items = combPicItem.getItems();
        isEmpty = items == null || items.size() == 0;
        combPicItemV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            return;
        }
        // Only styles 1, 2 and 3 are handled. Any other value shows the block but leaves the
        // pictures, tags and visibility from an earlier bind in place.
        int style = combPicItem.getStyle();

        topBlankDataView.setData(combPicItem.getTopBlank());

        // 四图组合的类型
        if (1 == style) {
            // Style 1 reads items 0 to 3, so it expects at least four items. uploadUmengEvent gets
            // true when a picture is shown and false in picClick when it is clicked.
            items.get(0).uploadUmengEvent(true);
            items.get(1).uploadUmengEvent(true);
            items.get(2).uploadUmengEvent(true);
            items.get(3).uploadUmengEvent(true);
            firstPicV.loadView(items.get(0).getPic(), R.color.image_def);
            // Items 1 and 2 are placed crosswise here, with item 2 in secondPic and item 1 in
            // thirdPic. The tags below follow the same crossing, so a click always opens the item
            // that is pictured.
            secondPicV.loadView(items.get(2).getPic(), R.color.image_def);
            thirdPicV.loadView(items.get(1).getPic(), R.color.image_def);
            forthPicV.loadView(items.get(3).getPic(), R.color.image_def);

            // Hiding both alternate containers leaves the four separate pictures as the visible
            // layout.
            resetVisible(false, false);

            firstPicV.setTag(items.get(0));
            secondPicV.setTag(items.get(2));
            thirdPicV.setTag(items.get(1));
            forthPicV.setTag(items.get(3));

        } else if(2 == style) {
            // Style 2 shows the second container and reads items 0 to 2, so it expects at least
            // three items.
            resetVisible(false, true);
            items.get(0).uploadUmengEvent(true);
            items.get(1).uploadUmengEvent(true);

            firstPicV.loadView(items.get(0).getPic(), R.color.image_def);
            secondPicV.loadView(items.get(1).getPic(), R.color.image_def);
            rlSecondPic.loadView(items.get(2).getPic(), R.color.image_def);

            firstPicV.setTag(items.get(0));
            secondPicV.setTag(items.get(1));
            rlSecondPic.setTag(items.get(2));

        } else if(3 == style) {
            // Style 3 shows the first container and reads items 0 to 2. Item 0 goes in
            // rl_first_pic and items 1 and 2 fill the third and fourth pictures.
            resetVisible(true, false);
            items.get(0).uploadUmengEvent(true);
            items.get(1).uploadUmengEvent(true);
            items.get(2).uploadUmengEvent(true);

            rlFirstPic.loadView(items.get(0).getPic(), R.color.image_def);
            thirdPicV.loadView(items.get(1).getPic(), R.color.image_def);
            forthPicV.loadView(items.get(2).getPic(), R.color.image_def);

            rlFirstPic.setTag(items.get(0));
            thirdPicV.setTag(items.get(1));
            forthPicV.setTag(items.get(2));
        }
    }

    public void resetVisible(boolean visible1, boolean visible2) {
        rlFirstV.setVisibility(visible1 ? View.VISIBLE : View.GONE);
        rlSeondV.setVisibility(visible2 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.firstPic, R.id.secondPic, R.id.fourthPic, R.id.thirdPic, R.id.rl_first_pic,
            R.id.rl_second_pic})
    public void picClick(View v) {
        // The tag is the item that bindView stored on this view, so only views bound under the
        // current style carry a matching item.
        CombPicItem.ItemsBean itemsBean = (CombPicItem.ItemsBean) v.getTag();
        itemsBean.uploadUmengEvent(false);
        UrlScheme.toUrl(context, itemsBean.getLink());
    }
}
