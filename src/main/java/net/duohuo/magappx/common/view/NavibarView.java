/*
 * Builds a main tab's navigation bar in code and fills it from TabConfig only when setData is
 * given that tab's index; until then the bar is empty and the action icon has no listener. setData
 * shows either the packaged logo or the app-name title, applies colours through color() with white
 * and black fallbacks, and wires the action icon to runActions. runActions either runs a lone
 * action through ShortPopupView's own click handling or drops that popup under the bar. A tap
 * elsewhere on the bar goes to whatever ScollerTopCallback the screen registered.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.more.view.ShortPopupView;

/**
 * The navigation bar of a main tab, drawn from the tab's packaged configuration (TabConfig, setData(tab
 * position)): its colours, its logo (drawable navi_<pos>_title) or the app's name, and its actions on
 * the right: one action is an icon (navi_<pos>_action_group_0) run directly, several open the quick menu
 * (ShortPopupView). A tap on the bar scrolls the screen to its top (setScollerToTopCallback).
 */
public class NavibarView extends RelativeLayout implements ScrollToTopHelper {

    /** Told by pages opened from a navigation bar (the make-friends filter) what the user chose. */
    public interface ClickListenerCallback {
        void onClick(String data);
    }

    /**
     * Static, so one listener is shared by every bar; whoever sets it last replaces the earlier
     * one.
     */
    public static ClickListenerCallback clickListenerCallback;

    private final ImageView logoV;
    private final TextView titleV;
    private final ImageView actionV;
    private ScollerTopCallback scollerTopCallback;
    /**
     * Handed to each ShortPopupView built in runActions, so a change applies on the next tap
     * without calling setData again.
     */
    private boolean openContentText;
    /**
     * Stays -1 until setData accepts a position; runActions passes it on to ShortPopupView.
     */
    private int position = -1;

    public NavibarView(Context context) {
        this(context, null);
    }

    public NavibarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp serves as the title's height, the action icon's square and the bar's minimum
        // height.
        int height = IUtil.dip2px(context, 48);
        logoV = new ImageView(context);
        logoV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Logo and title are both centred in the bar and overlap; setData makes exactly one of
        // them visible.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, IUtil.dip2px(context, 28));
        lp.addRule(CENTER_IN_PARENT);
        addView(logoV, lp);
        titleV = new TextView(context);
        titleV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleV.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleV, lp);
        actionV = new ImageView(context);
        actionV.setScaleType(ImageView.ScaleType.CENTER);
        lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(actionV, lp);
        setMinimumHeight(height);
        // Only taps that the action icon does not consume reach this listener; with no callback
        // set they do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scollerTopCallback != null) {
                    scollerTopCallback.scollToTop();
                }
            }
        });
        IUtil.touchAlpha(actionV);
    }

    /** Draws the bar of the main tab at position. */
    public void setData(int position) {
        List<TabConfig.TabBean> tabs = TabConfig.getInstance().getTabs();
        // Missing configuration or an out-of-range index returns early and leaves the bar as it
        // was, including anything an earlier call drew.
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return;
        }
        this.position = position;
        TabConfig.TabBean tab = tabs.get(position);
        setBackgroundColor(color(tab.getNavi_color(), Color.WHITE));
        // A result of 0 means no such drawable is packaged, which switches the bar to the text
        // title below.
        int logo = FormUtil.getImgName("navi_", position, "_title");
        logoV.setImageResource(logo);
        logoV.setVisibility(logo != 0 ? VISIBLE : GONE);
        titleV.setText(R.string.app_name);
        titleV.setTextColor(color(tab.getNavi_title_color(), Color.BLACK));
        titleV.setVisibility(logo != 0 ? GONE : VISIBLE);
        final List<TabConfig.TabBean.NaviActionsBean> actions = tab.getNavi_actions();
        if (actions == null || actions.isEmpty()) {
            actionV.setVisibility(GONE);
            return;
        }
        // Only the first group's icon is looked up. It is used only when there is exactly one
        // action; with several actions, or no icon, the platform's add icon stands for the menu.
        int icon = FormUtil.getImgName("navi_" + position + "_action_group_", 0, "");
        actionV.setImageResource(actions.size() == 1 && icon != 0 ? icon : android.R.drawable.ic_menu_add);
        actionV.setVisibility(VISIBLE);
        // The listener captures this call's list, so a later setData installs a fresh listener
        // with the new actions.
        actionV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runActions(actions);
            }
        });
    }

    private void runActions(List<TabConfig.TabBean.NaviActionsBean> actions) {
        ShortPopupView menu = new ShortPopupView(getContext(), actions, position);
        menu.setOpenContentText(openContentText);
        // A single action runs by passing a throwaway View tagged with that action to the menu's
        // click handler, as if its item had been tapped; the popup is never shown.
        if (actions.size() == 1) {
            View item = new View(getContext());
            item.setTag(actions.get(0));
            menu.onClick(item);
        } else {
            menu.showAsDropDown(this);
        }
    }

    /** Whether posting from the bar also offers a long article. */
    public void setOpenContentText(boolean openContentText) {
        this.openContentText = openContentText;
    }

    @Override
    public void setScollerToTopCallback(ScollerTopCallback callback) {
        this.scollerTopCallback = callback;
    }

    private static int color(String value, int fallback) {
        try {
            // Accepts values with or without a leading '#', e.g. "ff0000" becomes "#ff0000"; a
            // null or empty value, or one parseColor rejects, gives the fallback.
            return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
