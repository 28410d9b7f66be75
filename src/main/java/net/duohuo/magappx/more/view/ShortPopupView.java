/*
 * Shows a full-screen popup overlay that lists a tab's quick navigation actions and runs the one
 * the user taps. The constructor inflates one row per action bean, tags each row with its bean and
 * registers this class as the row click listener. onClick reads the bean back from the tag and
 * dispatches on its type: search, scan, sign-in, links, or posting flows that first require login
 * and read target circle or forum JSON from the site configuration. The popup dismisses itself
 * after handling any action whose type is non-null. setOpenContentText must be called before a
 * group post tap for the article option to appear.
 */
package net.duohuo.magappx.more.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zxing.activity.CaptureActivity;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;

public class ShortPopupView extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private LinearLayout layoutPopu;
    /**
     * Tab index used both to look up the tab and to build icon keys; -1 when the popup is not tied
     * to a tab.
     */
    private final int position;
    private LinearLayout scanLayout;
    private LinearLayout searchLayout;
    private LinearLayout helpLayout;
    AppPreference preference;
    /**
     * Stays false unless setOpenContentText is called; only read when the posting action sheet is
     * built.
     */
    private boolean openContentText;
    View.OnLongClickListener naviActionLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    SiteConfig siteConfig = Ioc.get(SiteConfig.class);
                    if(siteConfig==null){
                        return ;
                    }
                    if (TextUtils.isEmpty(siteConfig.jump_to_circle)) {
                        UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree?type=1");
                    } else {
                        try {
                            JSONObject jsonObject = JSON
                                    .parseObject(siteConfig.jump_to_circle);
                            UrlSchemeProxy.showPost(context).circle_id(jsonObject.getString("id"))
                                    .circleTitle(jsonObject.getString("name")).go();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            return false;
        }
    };

    /**
     * Delegates with position -1, so icon keys take the form "navi_-1_action_group_" plus the row
     * index.
     */
    public ShortPopupView(Context context, List<TabConfig.TabBean.NaviActionsBean> quickbars) {
        this(context, quickbars, -1);
    }

    public ShortPopupView(Context context, List<TabConfig.TabBean.NaviActionsBean> quickbars, int position) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.shortpopview, null);
        setContentView(contentView);
        layoutPopu = (LinearLayout) contentView.findViewById(R.id.layout_pop);

        this.position = position;
        TabConfig.TabBean tabBean = position >= 0 ? TabConfig.getInstance().getTabs().get(position) : null;
        List<TabConfig.TabBean.NaviActionsBean> action = quickbars;

        // A null list returns before setPopuWindow, so the window keeps PopupWindow's default
        // size, focus and touch handling, and preference stays null.
        if (action == null) {
            return;
        }
        // An empty list skips row building but still falls through to setPopuWindow, leaving the
        // layout's inflated children in place.
        if (action != null && action.size() > 0) {
            layoutPopu.removeAllViews();
            // For position 2 the key prefix is "navi_2_action_group_", and each row's icon is
            // resolved from it plus the row index i, so icons follow list order rather than any
            // field of the bean.
            StringBuilder path = new StringBuilder("navi_");
            path.append(position).append("_action_group_");
            for (int i = 0; i < action.size(); i++) {
                TabConfig.TabBean.NaviActionsBean naviAction = action.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.action_popup_item, null);
                TextView title = (TextView) view.findViewById(R.id.text);
                title.setText(naviAction.getTitle());
                Integer imgName = FormUtil.getImgName(path.toString(), i, "");
                ImageView icon = view.findViewById(R.id.icon);

                View line = view.findViewById(R.id.line);
                // Hides the divider under the last row only, so n rows show n-1 separators.
                if (i == action.size() - 1) {
                    line.setVisibility(View.GONE);
                }
                icon.setImageResource(imgName);
                // The bean stored here is what onClick casts back from the tag, so every row view
                // must keep this tag.
                view.setTag(naviAction);
                view.setOnClickListener(this);

                layoutPopu.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // With five or fewer rows the scroll view keeps its layout height. If dip2px returns
            // 90 for 45dp, each row counts 91 and seven rows are clipped to 455 pixels with the
            // rest reachable by scrolling.
            if (action.size() > 5) {
                ScrollView scrollview = contentView.findViewById(R.id.scroll);
                // limit the visible list to five items of 45dp plus a divider
                int dp45 =  IUtil.dip2px(context,45f)+1;
                scrollview.getLayoutParams().height = dp45*5;
            }
        }
        setPopuWindow();
        preference = Ioc.get(AppPreference.class);
        boolean hasSeeSearchUpdate = preference.hasSeeSearchUpdate;

    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the MATCH_PARENT height is replaced with the display height in
        // pixels before showing below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight);
        }
        super.showAsDropDown(anchor);

    }

    /**
     * Sets the window to fill the screen with focus and no clipping, so it can extend under the
     * status bar, and sizes the top spacer view to sit clear of it.
     */
    private void setPopuWindow() {
        this.setFocusable(true); //可获得焦点
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置显示宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置显示高度
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        View view = getContentView().findViewById(R.id.blank_for_statue);
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int statusHeight = IUtil.getStatusHeight();
            /*适配部分特殊机型*/
            if(statusHeight<IUtil.dip2px(context,50f) && statusHeight>IUtil.dip2px(context,18f)){
                params.height = statusHeight +IUtil.dip2px(context,48f);
                view.setLayoutParams(params);
            }
        } catch (Exception e) {
        }

        // Touch coordinates are relative to contentView and compared with the list's left and
        // bottom edges. Returning true consumes every touch that reaches the content view, not
        // only the ones that dismiss.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int left = layoutPopu.getLeft();
                int bottom = layoutPopu.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((x < left) || (y > bottom) || (y < bottom)) { //点击边界 消失
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        TabConfig.TabBean.NaviActionsBean naviAction = (TabConfig.TabBean.NaviActionsBean) view.getTag();
        // A bean without a type returns without dismissing, so the popup stays open.
        if(naviAction.getType()==null){
            return ;
        }
        switch (naviAction.getType()) {
            // Search opens with the configured seek URL; siteConfig is assumed non-null in this
            // and the following branches.
            case "search":
                UrlSchemeProxy.search(context).url(siteConfig.seekUrl)
                        .go();
                break;
            case "scan": {
                Intent intent = new Intent(context, CaptureActivity.class);
                // Passes the string "true" as the "deal" extra to the scan screen.
                intent.putExtra("deal", "true");
                context.startActivity(intent);
                break;
            }
            case "help":
                UrlScheme.toUrl(context, siteConfig.helpUrl);
                break;
            case "sign":
                // A logged-in user goes to the configured sign-in URL, or to the built-in sign
                // page when none is set. Others are sent to login without any callback back into
                // this popup.
                if(UserApi.checkLogin()){
                    if(TextUtils.isEmpty(siteConfig.signin)){
                        UrlScheme.toUrl(context,"http://app.community.example//mag/addon/v1/sign/signView");
                    }else{
                        UrlScheme.toUrl(context,siteConfig.signin);
                    }
                }else{
                    UrlSchemeProxy.login(context).go();
                }
                break;
            case "camera":
                // Runs only after login and opens the camera post screen for the circle in
                // jump_to_circle with request code 4099. Missing or unparsable JSON throws, the
                // exception is swallowed, and nothing opens.
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        try {
                            JSONObject jsonObject = JSON
                                    .parseObject(Ioc.get(SiteConfig.class).jump_to_circle);
                            String  circleId = jsonObject.getString("id");
                            String  circleTitle = jsonObject.getString("name");
                            UrlSchemeProxy.showPost(context).addVideoFromCamera(true).circle_id(circleId).circleTitle(circleTitle).goForResult(4099);
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case "group_list":
                UrlSchemeProxy.groupCateIndex(context).go();
                break;
            case "group_post":
                showPost();
                break;
            case "forum_post":
                forumPost();
                break;
            case "forum_tree":
                UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree");
                break;
            // Both customer and unknown types open the bean's link; weather does nothing but still
            // dismisses.
            case "customer":
                UrlScheme.toUrl(context, naviAction.getLink());
                break;
            case "weather":
                break;
            default:
                    UrlScheme.toUrl(context, naviAction.getLink());
                    break;
        }

        // Runs before any login callback or action sheet fires, so those flows continue after the
        // popup is already gone.
        dismiss();
    }
    /**
     * After login, a non-empty jump_to_forum object opens a thread post preset with its id, fid
     * and name. A null or empty object falls back to the tree picker with type=1, and any builder
     * exception is swallowed.
     */
    public void forumPost() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                JSONObject siteConfig = SafeJsonUtil.parseJSONObject(Ioc.get(SiteConfig.class).jump_to_forum);
                if (siteConfig != null && !siteConfig.isEmpty()) {
                    //如果配置了跳转到固定板块则跳转板块
                    try {
                        UrlSchemeProxy.threadPost(context)
                                .circleId(siteConfig.getString("id"))
                                .fid(siteConfig.getString("fid"))
                                .name(siteConfig.getString("name"))
                                .go();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    //否则跳转到树形选择器
                    UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree?type=1");
                }
            }
        });
    }
    /**
     * After login, a missing config does nothing and an empty jump_to_circle opens the tree picker
     * with type=1. Otherwise the circle's id and name are passed to setAction, and parse failures
     * are swallowed so no sheet appears.
     */
    public void showPost() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                SiteConfig siteConfig = Ioc.get(SiteConfig.class);
                if(siteConfig==null){
                    return ;
                }
                if (TextUtils.isEmpty(siteConfig.jump_to_circle)) {
                    UrlScheme.toUrl(context, UrlScheme.appcode + "://groupTree?type=1");
                } else {
                    try {
                        JSONObject jsonObject = JSON
                                .parseObject(siteConfig.jump_to_circle);

                        String circleId = jsonObject.getString("id");
                        String circleTitle = jsonObject.getString("name");

                        setAction(circleId, circleTitle);

                    } catch (Exception e) {
                        e.getMessage();
                    }


                }
            }
        });

    }

    /**
     * Builds an action sheet offering shoot, album and, when openContentText is set, an article
     * option for the given circle. The three rows reuse one item layout and differ only in text,
     * tag and visibility of the description.
     */
    private void setAction(final String circleId, final String circleTitle) {

        ActionSheet actionSheet = new ActionSheet(context);
        View shootView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        // The advanced shooting label is used only when the site flag equals "1" and the tab
        // config's video flag is set; otherwise the plain label shows without a description.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot)
                && TabConfig.getInstance().isQiniu_video()) {
            ((TextView) shootView.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) shootView.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) shootView.findViewById(R.id.name)).setText(R.string.post_shooting);
            shootView.findViewById(R.id.des).setVisibility(View.GONE);
        }
        View albumView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) albumView.findViewById(R.id.name)).setText(R.string.post_album);
        albumView.findViewById(R.id.des).setVisibility(View.GONE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) contentView.findViewById(R.id.name)).setText(R.string.post_article);
        ((TextView) contentView.findViewById(R.id.des)).setText(R.string.post_article_des);


        // The sheet itself handles row clicks; the tags "0", "1" and "2" line up with cases 0, 1
        // and 2 in onAction below.
        shootView.setOnClickListener(actionSheet);
        shootView.setTag("0");
        albumView.setTag("1");
        contentView.setTag("2");
        albumView.setOnClickListener(actionSheet);
        actionSheet.addItemView(shootView);
        actionSheet.addItemView(albumView);
        // The article row is added and wired only here, so without setOpenContentText(true) case 2
        // has no row that can trigger it.
        if (openContentText) {
            actionSheet.addItemView(contentView);
            contentView.setOnClickListener(actionSheet);
        }
        actionSheet.show((Activity) context);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer data) {
                switch (data) {
                    case 0:
                        // Camera posting uses request code 4099, the same code as the direct
                        // camera action, while album posting uses 4102, so results from both
                        // camera paths arrive under one code.
                        UrlSchemeProxy.showPost(
                                context).addVideoFromCamera(true)
                                .circle_id(circleId).circleTitle(circleTitle)
                                .goForResult(4099);

                        break;
                    case 1:
                        UrlSchemeProxy.showPost(
                                context).addPicFromPick(true)
                                .circle_id(circleId).circleTitle(circleTitle)
                                .goForResult(4102);
                        break;
                    // Opens the long-content post screen with the circle id and uses the circle
                    // name as the title, without requesting a result.
                    case 2:
                        UrlSchemeProxy.longcontentPost(context)
                                .circleId(circleId)
                                .title(circleTitle).go();

                        break;
                }
            }

        });
    }
    /**
     * Only affects sheets built after the call, since setAction reads the flag each time it runs.
     */
    public void setOpenContentText(boolean openContentText) {
        this.openContentText = openContentText;
    }
}
