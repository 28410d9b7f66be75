/*
 * Builds a list header strip in one of two modes. The one-argument constructor shows a fixed pair
 * of "nearby" options driven by leftClick/rightClick, while the varargs constructor shows up to
 * four titled tabs and styles them through onClick, setTab and bindTab. Either way, a selection
 * reports an index to the OnTabChangeListener and marks the chosen item with the darker grey. The
 * tab row can be moved into another parent and back into tabsBox, and isOutParent tells whether
 * the box has scrolled above its parent's top. The ButterKnife binding in each constructor must
 * run before any bound field is touched.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.magapp.R;

public class ShowListHeadTab implements View.OnClickListener {

    @BindView(R.id.tabs)
    ViewGroup tabsLayout;
    @BindView(R.id.near_tabs)
    ViewGroup nearTabs;
    @BindView(R.id.nearby_dynamic)
    TextView nearbyDynamic;
    @BindView(R.id.nearby_user)
    TextView nearbyUser;
    @BindView(R.id.list_line_left)
    View listLineLeft;
    @BindView(R.id.list_line_right)
    View listLineRight;

    @BindColor(R.color.grey_dark)
    int grey;
    @BindColor(R.color.grey_shallow)
    int grey_shallow;

    public ViewGroup tabsBox;
    /**
     * Current selection for the titled mode; -1 matches no tag. The constructor highlights slot 0
     * without changing this, so a bindTab call before any selection dims every tab.
     */
    private int tab = -1;

    /**
     * Only the length of this array is read, as the loop count in bindTab.
     */
    TextView[] filterVs;
    View[] filterLines;

    /**
     * Nearby mode: the titled row is hidden, and only the two nearby options and the screen button
     * respond.
     */
    public ShowListHeadTab(Context context){
        tabsBox = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.show_list_head_tabs, null);
        ButterKnife.bind(this, tabsBox);
        tabsLayout.setVisibility(View.GONE);
        nearTabs.setVisibility(View.VISIBLE);
    }

    public ShowListHeadTab(Context context, String ... tabs){
        tabsBox = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.show_list_head_tabs, null);
        ButterKnife.bind(this, tabsBox);
        tabsLayout.setVisibility(View.VISIBLE);
        nearTabs.setVisibility(View.GONE);

        filterVs = new TextView[tabs.length];
        filterLines = new View[filterVs.length];

        // Clamps the slot count to the number of titles, at most four: six titles give 4, two
        // titles give 2.
        int tablen = 4;
        if(tabs.length > tablen){
            tablen = 4;
        }
        if(tabs.length < tablen){
            tablen = tabs.length;
        }

        // the layout holds four tab slots; drop the ones not needed
        for (int i = 0; i < 4 - tablen; i++) {
            // Children shift left after each removal. With two titles, i=0 removes original slot 0
            // and i=1 then removes original slot 2, leaving slots 1 and 3.
            ViewGroup tabBox = (ViewGroup) tabsLayout.getChildAt(i);
            tabsLayout.removeView(tabBox);
        }

        for (int i = 0; i < tablen; i++) {
            ViewGroup tab = (ViewGroup) tabsLayout.getChildAt(i);
            TextView tabV = (TextView) tab.getChildAt(0);
            // Each slot's child 0 is its title and child 1 its underline. The tag set on the next
            // line is the index that onClick reports and bindTab compares.
            tabV.setText(tabs[i]);//tab-title
            tabV.setTag(i);//tab-id

            tabV.setOnClickListener(this);
        }

        // Initial look only: the first remaining slot is drawn as selected, but this.tab is left
        // unchanged.
        ViewGroup tab = (ViewGroup) tabsLayout.getChildAt(0);
        TextView tabV = (TextView) tab.getChildAt(0);
        View line = tab.getChildAt(1);
        tabV.setTextColor(this.grey);
        line.setVisibility(View.VISIBLE);
    }


    /**
     * Reports position 1 and gives the user option the darker colour.
     */
    @OnClick(R.id.nearby_user)
    public void rightClick(){
        listLineLeft.setVisibility(View.VISIBLE);
        listLineRight.setVisibility(View.INVISIBLE);
        nearbyDynamic.setTextColor(grey_shallow);
        nearbyUser.setTextColor(grey);
        if(onTabChangeListener != null){
            onTabChangeListener.onTabChange(1);
        }
    }

    /**
     * Reports position 0 and gives the dynamic option the darker colour.
     */
    @OnClick(R.id.nearby_dynamic)
    public void leftClick(){
        listLineLeft.setVisibility(View.INVISIBLE);
        listLineRight.setVisibility(View.VISIBLE);
        nearbyDynamic.setTextColor(grey);
        nearbyUser.setTextColor(grey_shallow);
        if(onTabChangeListener != null){
            onTabChangeListener.onTabChange(0);
        }
    }
    /**
     * Only forwards the tap; no tab state changes.
     */
    @OnClick(net.duohuo.core.R.id.screen)
    public void screenClick(){
        if(onScreenListener != null){
            onScreenListener.onScreen();
        }
    }


    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the whole
     * box.
     */
    public void setVisible(int i){
        tabsBox.setVisibility(i);
    }

    public interface OnTabChangeListener{
        void onTabChange(int tabPosition);
    }
    OnTabChangeListener onTabChangeListener;
    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener){
        this.onTabChangeListener = onTabChangeListener;
    }

    public interface OnScreenListener{
        void onScreen();
    }
    OnScreenListener onScreenListener;
    public void setOnScreenListener(OnScreenListener onScreenListener){
        this.onScreenListener = onScreenListener;
    }



    /**
     * Restyles every slot against this.tab. With tab=2, the slot tagged 2 gets the dark text and a
     * visible underline, and the others get the shallow text and an INVISIBLE underline that still
     * keeps its space.
     */
    public void bindTab(){
        for (int i = 0; i < filterVs.length; i++) {
            ViewGroup tab = (ViewGroup) tabsLayout.getChildAt(i);
            TextView tabV = (TextView) tab.getChildAt(0);
            View line = tab.getChildAt(1);
            int tabTag = (int) tabV.getTag();
            if(this.tab == tabTag){
                tabV.setTextColor(this.grey);
                line.setVisibility(View.VISIBLE);
            }else {
                tabV.setTextColor(this.grey_shallow);
                line.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * v is a title TextView whose tag is its slot index. The listener is called before the new
     * selection is stored and redrawn.
     */
    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        if(onTabChangeListener != null){
            onTabChangeListener.onTabChange(tag);
        }
        this.tab = (int) v.getTag();
        bindTab();
    }

    /**
     * Selects a tab in code without notifying the listener.
     */
    public void setTab(int tab) {
        this.tab = tab;
        bindTab();
    }

    public View getTabs(){
        return tabsLayout;
    }

    public void resetTabs(){
        tabsAddTo(tabsBox);
    }

    /**
     * Moves the titled row under parent, or does nothing when it is already there. The new parent
     * appends it as its last child.
     */
    public void tabsAddTo(ViewGroup parent){
        ViewGroup to = (ViewGroup) tabsLayout.getParent();
        if(parent == to){
            return;
        }
        // keep the old container's height so the list does not jump
        if(tabsLayout.getHeight() > 0){
            ViewGroup.LayoutParams params = to.getLayoutParams();
            // For example, a row 120 px high pins the old container at 121 px.
            params.height = tabsLayout.getHeight() + 1;
            to.setLayoutParams(params);
        }
        to.removeView(tabsLayout);

        parent.addView(tabsLayout);
    }

    public void nearResetTabs(){
        nearTabsAddTo(tabsBox);
    }

    /**
     * Works like tabsAddTo, but first clears every child of parent. Resetting into tabsBox
     * therefore also drops the titled row if it is still there.
     */
    public void nearTabsAddTo(ViewGroup parent){
        ViewGroup to = (ViewGroup) nearTabs.getParent();
        if(parent == to){
            return;
        }
        if(nearTabs.getHeight() > 0){
            ViewGroup.LayoutParams params = to.getLayoutParams();
            params.height = nearTabs.getHeight() + 1;
            to.setLayoutParams(params);
        }
        to.removeView(nearTabs);

        parent.removeAllViews();
        parent.addView(nearTabs);
    }

    public boolean isOutParent(){
        return isOutParent(0);
    }

    /**
     * root is tabsBox, so its bottom equals its top plus its height. With offset 0, the test
     * bottom <= height - 1 becomes top <= -1, meaning the box has moved at least one pixel above
     * its parent's top. A positive offset makes the test trigger that many pixels sooner.
     */
    public boolean isOutParent(int offset){
        int tabHeight = tabsBox.getHeight();
        if(tabHeight > 0){
            View root = getRootView();
            int rootBottom = root.getBottom();
            if(rootBottom <= tabHeight - 1 + offset){
                return true;
            }
        }
        return false;
    }

    public View getRootView(){
        return tabsBox;
    }
}
