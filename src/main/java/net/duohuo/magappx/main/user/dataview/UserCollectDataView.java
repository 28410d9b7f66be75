/*
 * Renders one saved favorite in the user's collection list and handles opening or deleting it.
 * bindView picks between two layouts: box1 with a square thumbnail when the item has a picture, or
 * text-only box2 otherwise. It shows the poster's name, avatar and time only for items tied to
 * another user. A tap opens the item's link through UrlScheme. A long press asks for confirmation,
 * sends the item's key to the cancel-collect endpoint and, on success, removes the item from the
 * adapter's values and refreshes the list.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.UserCollectItem;

public class UserCollectDataView extends DataView<UserCollectItem> {
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.box1)
    View box1V;
    @BindView(R.id.box2)
    View box2V;
    @BindView(R.id.title1)
    TextView title1V;
    @BindView(R.id.theme1)
    TextView theme1V;
    @BindView(R.id.theme2)
    TextView theme2V;
    @BindView(R.id.title2)
    TextView title2V;
    @BindView(butterknife.R.id.time)
    TextView timeV;
    @BindView(R.id.sparetimeone)
    TextView sparetimeOneV;
    @BindView(R.id.sparetimetwo)
    TextView sparetimeTwoV;
    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.head)
    FrescoImageView headV;
    /**
     * The collect box is both the tap target and the long-press target.
     */
    @ClickAlpha
    @BindView(R.id.collect_box)
    View collectBoxV;

    public UserCollectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.user_collect_item, null));
        // Four thumbnails fit across the screen after 30dp of margins; for example, a 1080px-wide
        // display at density 3 gives (1080 - 90) / 4 = 247px for each side.
        int size = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 4;
        layoutPic(picV, size, size);
    }

    /**
     * The image's parent must be a LinearLayout, because the layout params are cast to
     * LinearLayout.LayoutParams. The size is set on both the params and the image view itself.
     */
    public void layoutPic(FrescoImageView iv, int width, int height) {
        LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        vp.width = width;
        vp.height = height;
        iv.setWidthAndHeight(width, height);
        iv.setLayoutParams(vp);
    }

    @Override
    public void bindView(UserCollectItem data) {
        // A null item leaves the row as it was last bound.
        if (data == null) {
            return;
        }
        // A target user id of 0 marks a timeline item. Such an item hides the poster strip and
        // shows its time in the spare time slot of the visible box instead.
        boolean isTimeLine = data.getToUserId() == 0;// 是否时光轴的新闻
        // Any non-null picture value, even an empty string, selects the thumbnail layout box1.
        boolean rightImg = data.getPic() != null;
        box1V.setVisibility(rightImg ? View.VISIBLE : View.GONE);
        box2V.setVisibility(rightImg ? View.GONE : View.VISIBLE);
        // Every bind sets the poster strip's visibility explicitly, so a row bound again never
        // keeps the state of its previous item.
        getRootView().findViewById(R.id.toUserLayout).setVisibility(isTimeLine ? View.GONE : View.VISIBLE);
        if (!isTimeLine) {
            timeV.setText(data.getCreateTimeStr());
            userNameV.setText(data.getName());
            headV.loadView(data.getHead(), R.color.image_def, true);
        }

        if (rightImg) {
            picV.loadView(data.getPic(), R.color.image_def);
            title1V.setText(data.getTitle());
            theme1V.setText(data.getCatName());
            sparetimeOneV.setVisibility(isTimeLine ? View.VISIBLE : View.GONE);
            sparetimeOneV.setText(data.getCreateTimeStr());
        } else {
            title2V.setText(data.getTitle());
            theme2V.setText(data.getCatName());
            sparetimeTwoV.setVisibility(isTimeLine ? View.VISIBLE : View.GONE);
            sparetimeTwoV.setText(data.getCreateTimeStr());
        }
    }

    /**
     * A tap does nothing when no item is bound or the item has an empty link.
     */
    @OnClick(R.id.collect_box)
    public void collectBoxClick() {
        UserCollectItem data = this.getData();
        if (data == null) {
            return;
        }
        String link = data.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        UrlScheme.toUrl(context, link);
    }

    @OnLongClick(R.id.collect_box)
    public boolean collectBoxOnLongClick() {
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", "确定删除这条收藏？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Net net = Net.url("http://api.example/mag/user/v1/User/cancelCollect");
                    // The key is read when the user confirms, from whatever item is bound then.
                    net.param("key", getData().getKey());
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                Ioc.get(IDialog.class).showToastShort(getContext(), "删除成功");
                                // On success the item is removed from the adapter's backing list
                                // by this row's position. A failed request leaves the list and the
                                // user without feedback.
                                getAdapter().getValues().remove(getPosition());
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        return true;
    }
}
