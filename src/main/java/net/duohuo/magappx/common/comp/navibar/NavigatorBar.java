/*
 * Wraps the title bar views of an activity's layout. init finds the bar, binds the named child
 * views to fields through ButterKnife and returns an object whose setters configure the title,
 * back button, up to three icon actions and a text action; most setters return this so calls can
 * be chained. Clicking the back area finishes the activity. Clicking the bar scrolls content to
 * the top, through a callback set with setScollerToTopCallback or, without one, by scrolling the
 * activity's list view. If the layout has no navigator_bar view, init returns an object whose view
 * fields all stay null.
 */
package net.duohuo.magappx.common.comp.navibar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.ScollerTopCallback;
import net.duohuo.magappx.common.view.ScrollToTopHelper;

public class NavigatorBar implements ScrollToTopHelper {
    /**
     * Kept so that finish and the scroll-to-top fallback can reach the host activity.
     */
    Activity activity;
    @BindView(R.id.navi_back_text)
    TextView naviBackTextV;
    @BindView(R.id.navi_back)
    LinearLayout naviBackV;
    @BindView(R.id.navi_title)
    TextView naviTitleV;
    @BindView(R.id.navi_action)
    ImageView naviActionV;
    @BindView(R.id.navi_action_second)
    @Nullable ImageView naviActionSecondV;
    @BindView(R.id.navi_action_third)
    @Nullable ImageView naviActionThirdV;
    @BindView(R.id.navi_action_text)
    @Nullable
    TextView naviActionTextV;
    @BindView(R.id.navi_bar)
    @Nullable
    RelativeLayout naviBarV;
    @BindView(R.id.navi_title_more)
    @Nullable
    ImageView naviTitleMoreV;
    @BindView(R.id.navigator_bar)
    View navigatorBar;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBackV;
    @BindView(R.id.navi_line)
    View lineV;


    /**
     * Set only when the layout contains blank_for_statue; otherwise it stays null.
     */
    View blankForStatueV;

    /**
     * When non-null, this callback takes precedence over the list view fallback in naviBarClick.
     */
    ScollerTopCallback scollerTopCallback;

    public static NavigatorBar init(Activity activity){
        NavigatorBar navigatorBar = new NavigatorBar();
        navigatorBar.activity= activity;
        // A layout without a bar gets an unbound object, so only the activity reference is set on
        // it.
        if(activity.findViewById(R.id.navigator_bar)==null)
            return navigatorBar;
        // Binding goes through NavigatorBar_ViewBinding, which throws if any required id is absent
        // and also installs the back and bar click handlers.
        ButterKnife.bind(navigatorBar, activity);
        if(activity.findViewById(R.id.blank_for_statue) !=null){
            navigatorBar.blankForStatueV = activity.findViewById(R.id.blank_for_statue);
        }
        // The four views most often tapped get the touch effect; the third action is not included.
        IUtil.touchAlpha(navigatorBar.naviActionV);
        IUtil.touchAlpha(navigatorBar.naviBackV);
        IUtil.touchAlpha(navigatorBar.naviActionSecondV);
        IUtil.touchAlpha(navigatorBar.naviActionTextV);
        return navigatorBar;
    }

    @OnClick(R.id.navi_bar)
    public void naviBarClick(){
        // The return stops the list fallback from also scrolling when a callback handles the
        // request.
        if(scollerTopCallback!=null){
            scollerTopCallback.scollToTop();
            return;
        }
        // The lookup searches the whole activity for R.id.listview; if there is none, the click
        // does nothing.
        ListView listView = activity.findViewById(R.id.listview);
        if(listView!=null){
            listView.smoothScrollToPosition(0);
        }
    }

    public void show(){
        naviBarV.setVisibility(View.VISIBLE);
    }

    public void hide(){
        naviBarV.setVisibility(View.GONE);
    }

    public void setBackgroundColor(int color){
        // This colours the outer navigator_bar view, not the inner naviBarV used by show and hide.
        navigatorBar.setBackgroundColor(color);
    }

    public String getTitle() {
        return naviTitleV.getText().toString();
    }

    public TextView getTitleView() {
        return naviTitleV;
    }
    public  TextView getNaviBackTextView(){
        return naviBackTextV;
    }

    public NavigatorBar setTitle(CharSequence title) {
        // Unlike most setters, this one tolerates an unbound title view.
        if(naviTitleV!=null){
           naviTitleV.setText(title);
        }
        return this;
    }

    public NavigatorBar setTitleClick(View.OnClickListener listener){
        // Installing a title listener also hides the "more" arrow next to the title.
        naviTitleMoreV.setVisibility(View.GONE);
        naviTitleV.setOnClickListener(listener);
        return this;
    }


    /**
     * Sets the icon from a drawable resource id, then makes the action visible.
     */
    public NavigatorBar setAction(int id, View.OnClickListener listener) {
       naviActionV.setImageResource(id);
       naviActionV.setOnClickListener(listener);
       naviActionV.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * Keeps whatever image the action view already has and only attaches the listener and shows
     * it.
     */
    public NavigatorBar setAction(View.OnClickListener listener) {
        naviActionV.setOnClickListener(listener);
        naviActionV.setVisibility(View.VISIBLE);
        return this;
    }

    public NavigatorBar setSecondAction(int id, View.OnClickListener listener) {
        naviActionSecondV.setImageResource(id);
        naviActionSecondV.setOnClickListener(listener);
        naviActionSecondV.setVisibility(View.VISIBLE);
        return this;
    }

    public NavigatorBar setThirdAction(int id, View.OnClickListener listener) {
        naviActionThirdV.setImageResource(id);
        naviActionThirdV.setOnClickListener(listener);
        naviActionThirdV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the text action with a listener; the one-argument overload below changes only the
     * text.
     */
    public NavigatorBar setActionText(String text, View.OnClickListener listener) {
        naviActionTextV.setText(text);
        naviActionTextV.setOnClickListener(listener);
        naviActionTextV.setVisibility(View.VISIBLE);
        return this;
    }


    public NavigatorBar setNaviBackTitle(String text) {
        naviBackTextV.setText(text);
        return this;
    }
    public NavigatorBar setNaviBarHeight(int height) {
        // The cast requires naviBarV's parent to be a LinearLayout; any other parent makes
        // getLayoutParams fail with ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) naviBarV.getLayoutParams();
        layoutParams.height=height;
        naviBarV.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Bound to navi_back by the binding class, so tapping the back area ends the host activity.
     */
    @OnClick({R.id.navi_back})
    public void finish() {
        this.activity.finish();
    }

    public NavigatorBar setIconNaviBack(int id) {
        iconNaviBackV.setImageResource(id);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public NavigatorBar setIconNaviBackVisible(int visibility) {
        iconNaviBackV.setVisibility(visibility);
        return this;
    }
    public void hideAction(){
        naviActionV.setVisibility(View.GONE);
    }

    public void showAction(){
        naviActionV.setVisibility(View.VISIBLE);
    }

    /**
     * Changes the label only; the listener and visibility set earlier stay as they were.
     */
    public void setActionText(String text){
        naviActionTextV.setText(text);
    }

    public void hideBack() {
        naviBackV.setVisibility(View.GONE);
    }

    public void hideLineV(){
        lineV.setVisibility(View.GONE);
    }
    /**
     * Same effect as show() for true and hide() for false.
     */
    public void setVisible(boolean visible){
        naviBarV.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    /**
     * Returns a View constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public int getNavigatorVisible(){
        return naviBarV.getVisibility();
    }
    public void setNaviLineBackgroundColor(int color){
        lineV.setBackgroundColor(color);
    }

    /**
     * Appends the view as the last child, and only when the outer bar is a ViewGroup.
     */
    public void addView(View view){
        if(navigatorBar!=null && navigatorBar instanceof ViewGroup){
            ((ViewGroup) navigatorBar).addView(view);
        }
    }

    public ImageView getNaviActionV() {
        return naviActionV;
    }

    public ImageView getNaviSecondActionV() {
        return naviActionSecondV;
    }

    public ImageView getNaviIconBackV() {
        return iconNaviBackV;
    }

    @Override
    public void setScollerToTopCallback(ScollerTopCallback callback){
        this.scollerTopCallback = callback;
    }
}
