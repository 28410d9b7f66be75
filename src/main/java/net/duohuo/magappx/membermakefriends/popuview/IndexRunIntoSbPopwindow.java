/*
 * Shows a full-width popup with an image, a title and two text lines inside a white panel. Tapping
 * close only dismisses it; tapping the text line dismisses it and then runs the callback set
 * through addClickCallback, if any.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.ShapeUtil;

public class IndexRunIntoSbPopwindow extends PopupWindow {
    @BindView(R.id.layout_popu)
    View layoutPopuV;
    @BindView(R.id.img)
    ImageView picV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.connect)
    TextView connectV;
    @BindView(R.id.text)
    TextView textV;

    @BindColor(R.color.white)
    int white;

    Context mContext;

    String memberUrl;

    /**
     * Null until addClickCallback is called; each call replaces the previous callback.
     */
    ClickCallback clickCallback;

    public IndexRunIntoSbPopwindow(Context mContext, Drawable drawable, String title, String connect, String text) {
        // The layout is inflated with a null parent, so the popup's size comes only from the
        // display width and MATCH_PARENT height given here.
        super(LayoutInflater.from(mContext).inflate(R.layout.index_run_into_sb_popwindow, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run before the lines below, which use the bound views and the white colour.
        ButterKnife.bind(this,getContentView());
        setFocusable(true);
        // The corner value is 10dp converted to pixels for the given context.
        ShapeUtil.shapeRect(layoutPopuV, IUtil.dip2px(mContext,10),white);
        this.mContext = mContext;
        picV.setImageDrawable(drawable);
        titleV.setText(title);
        connectV.setText(connect);
        textV.setText(text);

    }



    @OnClick(R.id.close)
    public void closeClick() {
        dismiss();
    }

    @OnClick(R.id.text)
    public void textClick() {
        // Dismissal happens first, so the callback runs after the popup is closed.
        dismiss();
        if(clickCallback!=null){
            clickCallback.clickCallback();
        }

    }
    public void addClickCallback(ClickCallback clickCallback){
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback{
        void clickCallback();
    }

}
