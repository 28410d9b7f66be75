/*
 * A bottom popup menu: a PopupWindow whose rows are built from a list, tagged with their source
 * item and reported to an OnActionClickListener when tapped. The constructor inflates the layout
 * and binds top, actions and cancel through ActionSheet_ViewBinding. The setItems-style methods
 * append rows, and show slides the panel in. Tapping a row, the top area or cancel ends in
 * dismiss, which slides the panel out and only then closes the window.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.IUtil;

public class ActionSheet extends PopupWindow implements View.OnClickListener {


    @BindView(R.id.actions)
    LinearLayout actionsV;

    @BindView(net.duohuo.core.R.id.top)
    View top;
    @BindView(net.duohuo.magapp.R.id.cancel)
    TextView cancel;

    Context mContext;

    public ActionSheet(Context context) {
        super(LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.action_sheet_layout, null),
                IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        this.mContext = context;
        // Focusable so the popup receives key events, including back.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Appends one row per item. The label is the item itself for a String, otherwise its "name"
     * property read through BeanUtil. Items with an empty or null name get no row, and rows
     * already present are kept. The last row's divider is then hidden.
     */
    public void setItems(List items) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (Object object : items) {

            ViewGroup item = (ViewGroup) layoutInflater.inflate(net.duohuo.magapp.R.layout.action_sheet_item, null);
            String name = null;
            if (object instanceof String) {
                name = (String) object;
            } else {
                name = (String) BeanUtil.getProperty(object, "name");
            }

            if(TextUtils.isEmpty(name)){
                continue;
            }


            TextView nameV = item.findViewById(net.duohuo.magapp.R.id.name);
            nameV.setText(name);
            item.setOnClickListener(this);
            item.setTag(object);
            actionsV.addView(item);


        }

        if (actionsV.getChildCount() > 0) {
            View it = actionsV.getChildAt(actionsV.getChildCount() - 1);
            it.findViewById(net.duohuo.magapp.R.id.line).setVisibility(View.GONE);
        }

    }

    /**
     * Same as setItems(List), except that items with an empty or null name still get a row with
     * that text.
     */
    public void setListItems(List items){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (Object object : items) {

            ViewGroup item = (ViewGroup) layoutInflater.inflate(net.duohuo.magapp.R.layout.action_sheet_item, null);
            String name = null;
            if (object instanceof String) {
                name = (String) object;
            } else {
                name = (String) BeanUtil.getProperty(object, "name");
            }
            TextView nameV = item.findViewById(net.duohuo.magapp.R.id.name);
            nameV.setText(name);
            item.setOnClickListener(this);
            item.setTag(object);
            actionsV.addView(item);


        }

        if (actionsV.getChildCount() > 0) {
            View it = actionsV.getChildAt(actionsV.getChildCount() - 1);
            it.findViewById(net.duohuo.magapp.R.id.line).setVisibility(View.GONE);
        }
    }

    public void addItemView(View v){
        actionsV.addView(v);
    }

    /**
     * Copies the strings into a list and hands it to setItems(List).
     */
    public void setItems(String ...items) {
        List itemsList = new ArrayList();
        for(String str : items){
            itemsList.add(str);
        }
        setItems(itemsList);
    }

    public void setItems(String item, boolean clear) {
        List itemsList = new ArrayList();
        itemsList.add(item);
        setItems(itemsList,clear);
    }

    /**
     * Appends rows like setItems(List) and skips empty names, but leaves the last row's divider
     * visible.
     */
    public void setItems(List items, boolean clear) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (Object object : items) {

            ViewGroup item = (ViewGroup) layoutInflater.inflate(net.duohuo.magapp.R.layout.action_sheet_item, null);
            String name = null;
            if (object instanceof String) {
                name = (String) object;
            } else {
                name = (String) BeanUtil.getProperty(object, "name");
            }

            if(TextUtils.isEmpty(name)){
                continue;
            }

            TextView nameV = item.findViewById(net.duohuo.magapp.R.id.name);
            nameV.setText(name);
            item.setOnClickListener(this);
            item.setTag(object);
            actionsV.addView(item);

        }
    }

    /**
     * Shows the window at the bottom of the activity's decor view. The inner layout then rises
     * from 150dp below into place while fading in, both over 200 ms.
     */
    public void show(Activity activity) {
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View layoutV = this.getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutV, "translationY",
                IUtil.dip2px(mContext, 150), 0).setDuration(200);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layoutV, "alpha",
                0, 1).setDuration(200);
        alphaAnimator.start();
        animator.start();
    }


    /**
     * A row tagged with a String reports its index among actionsV's children, autoboxed; any other
     * row reports its tagged object. Because empty names get no row, items ["A", "", "B"] make B
     * report 1, and views added through addItemView count too. The top area and cancel get no tag
     * here, so they only dismiss. The listener is called without a null check, so it must be set
     * before a row can be tapped.
     */
    @Override
    @OnClick({net.duohuo.core.R.id.top, net.duohuo.magapp.R.id.cancel})
    public void onClick(View v) {
        Object object = v.getTag();
        if (object != null) {
            if(object instanceof String){
                int index = actionsV.indexOfChild(v);
                onActionClickListener.onAction(index);
            }else {
                onActionClickListener.onAction(object);
            }

        }
        dismiss();
    }

    /**
     * Plays show's animation in reverse and closes the window only when the slide ends.
     */
    @Override
    public void dismiss() {
        View layoutV = this.getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutV, "translationY",
                0, IUtil.dip2px(mContext, 150)).setDuration(200);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layoutV, "alpha",
                1, 0).setDuration(200);
        alphaAnimator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Lets the anonymous listener reach PopupWindow.dismiss; calling this class's dismiss there
     * would start the closing animation again.
     */
    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Raw type, so onAction receives either an Integer index or an item object.
     */
    OnActionClickListener onActionClickListener;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }


    public interface OnActionClickListener<T> {
        void onAction(T object);
    }

    /**
     * Counts every child of actionsV, including views added through addItemView.
     */
    public int getItemCount() {
        return actionsV.getChildCount();
    }
}
