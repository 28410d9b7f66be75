/*
 * Shows the bar for filtering and sorting comments: a poster-only toggle, a hot sort tab and a
 * time-order tab. Each tap updates the tab styles and state flags, then reports the new choice to
 * an optional CommentChoiceCallback. The hot and order tabs share the order label and icon, so a
 * hot click resets them before the next order click flips isAsc.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

public class ShowCommentChoiceDataView extends DataView{

    @BindView(R.id.poster)
    TextView posterV;
    @BindView(R.id.hotline)
    View hotlineV;
    @BindView(R.id.orderline)
    View orderlineV;
    @BindView(R.id.order)
    TextView orderV;
    @BindView(R.id.hot)
    TextView hotV;
    @BindView(R.id.ordericon)
    ImageView ordericonV;
    @BindView(R.id.hoticon)
    ImageView hoticonV;


    /**
     * Start state: poster filter off, not hot, ascending order (label "最早").
     */
    boolean posterOnly = false;
    boolean isHot = false;
    boolean isAsc = true;

    @BindColor(R.color.link)
    int link;
    @BindColor(R.color.grey_light)
    int grey_light;
    @BindColor(R.color.grey_dark)
    int grey_dark;

    public ShowCommentChoiceDataView(Context context) {
        super(context);
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // until the view is added somewhere.
        View rootView = from.inflate(R.layout.item_show_comment_choice,null);
        setView(rootView);
    }

    /**
     * Wraps an already inflated root instead of inflating item_show_comment_choice.
     */
    public ShowCommentChoiceDataView(Context context, View root) {
        super(context,root);
    }

    @Override
    public void bindView(Object o) {
        // A null object hides the whole choicelayout. Any other object shows it, and the string
        // "video" also makes the poster toggle INVISIBLE, which keeps its space. No branch here
        // makes the poster visible again.
        if (o==null){
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.GONE);
        }else {
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.VISIBLE);
            if(o.toString().equals("video")){
                getRootView().findViewById(R.id.poster).setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.poster)
    public void onSelectPoster(){
        // Each click inverts the filter. On means dark text with a dark border; off means light
        // text with a grey border.
        posterOnly =!posterOnly;
        posterV.setTextColor(posterOnly?grey_dark:grey_light);
        posterV.setBackgroundResource(posterOnly?R.drawable.btn_rectangle_grey_dark_border:R.drawable.btn_rectangle_grey_border);
        if(commentChoiceCallback != null){
            commentChoiceCallback.isPoster(posterOnly);
        }
    }

    @OnClick(R.id.hotlayout)
    public void onSelectHot(){
        // Moves the underline to the hot tab and resets the order label to "最早" with icon_down_n.
        // isAsc becomes false, so the next order click flips it to true and again shows "最早", now
        // with icon_down_f.
        hotlineV.setVisibility(View.VISIBLE);
        hotV.setTextColor(grey_dark);
        orderlineV.setVisibility(View.INVISIBLE);
        orderV.setTextColor(grey_light);
        orderV.setText("最早");
        ordericonV.setImageResource(R.drawable.icon_down_n);
        isAsc=false;
        if(commentChoiceCallback!=null){
            commentChoiceCallback.isHot(isHot);
        }

    }

    @OnClick(R.id.orderlayout)
    public void onSeclectOrder(){
        // Flips before drawing. From the initial true, the first click gives false: label "最新",
        // icon icon_up_f, and order(false) is reported.
        isAsc=!isAsc;
        orderlineV.setVisibility(View.VISIBLE);
        orderV.setTextColor(grey_dark);
        orderV.setText(isAsc?"最早":"最新");
        ordericonV.setImageResource(isAsc?R.drawable.icon_down_f:R.drawable.icon_up_f);
        hotlineV.setVisibility(View.INVISIBLE);
        hotV.setTextColor(grey_light);
        isHot =false;
        if(commentChoiceCallback!=null){
            commentChoiceCallback.order(isAsc);
        }
    }


    /**
     * Optional listener; every handler checks it for null before calling it.
     */
    CommentChoiceCallback commentChoiceCallback;
    /**
     * 按热度排序和按时间排序互斥
     */
    public interface CommentChoiceCallback{
        public void isPoster(boolean isPoster);
        public void isHot(boolean isHot);
        public void order(boolean isAsc);
    }

    public void setCommentChoiceCallback(CommentChoiceCallback commentChoiceCallback) {
        this.commentChoiceCallback = commentChoiceCallback;
    }
}
