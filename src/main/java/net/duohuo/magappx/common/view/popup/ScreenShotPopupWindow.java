/*
 * Shows a centered popup with a screenshot preview, a share button and an optional post button,
 * and closes itself after 6 seconds. setData must supply the image path before show; an empty path
 * closes the popup instead. Share and a tap on the picture both open ScreenShotActivity with the
 * path. Post builds rich-content JSON holding the image and opens ShowPostActivity for the circle
 * configured in SiteConfig.jump_to_circle. dismiss only closes while the activity is not
 * finishing.
 */
package net.duohuo.magappx.common.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.show.ScreenShotActivity;
import net.duohuo.magappx.circle.show.ShowPostActivity;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.login.UserApi;

public class ScreenShotPopupWindow extends PopupWindow {


    @BindView(R.id.screen_pic)
    FrescoImageView screenPicV;

    @BindView(R.id.screen_post)
    View screenPostV;
    @BindView(R.id.screen_share)
    View screenShareV;

    String mImagePath;
    SiteConfig siteConfig;
    Activity mActivity;

    public ScreenShotPopupWindow(Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.screen_shot_layout, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        // A transparent background drawable is set along with setFocusable.
        setBackgroundDrawable(new ColorDrawable(0));
        mActivity = context;
        int dip2px = IUtil.dip2px(mActivity, 15);
        // Both buttons get a dark fill with rounded corners of 15 dp converted to pixels.
        ShapeUtil.shapeRect(screenShareV,dip2px,"#222222");
        ShapeUtil.shapeRect(screenPostV,dip2px,"#222222");
        siteConfig =  Ioc.get(SiteConfig.class);
    }


    public void setData(String imagePath){
        if(TextUtils.isEmpty(imagePath)){
            dismiss();
            return;
        }
        //已配置投贴圈子且已登录时，展示投贴
        if(TextUtils.isEmpty(siteConfig.jump_to_circle)||!UserApi.checkLogin()) {
            screenPostV.setVisibility(View.GONE);
        }else{
            screenPostV.setVisibility(View.VISIBLE);
        }
        mImagePath = imagePath;
        // A transparent colour is shown while the local file loads.
        screenPicV.loadLocalImage(mImagePath,R.color.transparent);

    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Six seconds after show, dismiss is called whether or not the user has acted.
        screenPicV.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },6000);
    }

    @Override
    public void dismiss() {
        //如果activity已经消失 不再执行更多
        if(mActivity != null && !mActivity.isFinishing()) {
            try {
                // Any exception from PopupWindow.dismiss is caught and ignored.
                super.dismiss();
            }catch (Exception e){
            }
        }
    }


    /**
     * The picture and the share button both open the share screen with the same path.
     */
    @OnClick({R.id.screen_pic,R.id.screen_share})
    public void screenShareClick(){
        Intent intent = new Intent(mActivity,ScreenShotActivity.class);
        intent.putExtra("imagePath",mImagePath);
        mActivity.startActivity(intent);
        dismiss();
    }
    /**
     * A tap on the surrounding box only closes the popup.
     */
    @OnClick(R.id.screen_box)
    public void screenBoxClick(){
        dismiss();
    }

    @OnClick(R.id.screen_post)
    public void screenPostClick(){
        // The JSON building and navigation all run inside the LoginCallBack given to
        // UserApi.afterLogin.
        UserApi.afterLogin(mActivity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                try {
                    //填充数据
                    JSONObject pic = new JSONObject();
                    pic.put("isPic", true);
                    pic.put("isUpload", false);
                    pic.put("url", mImagePath);
                    JSONArray array = new JSONArray();
                    array.add(pic);

                    JSONObject picObj = new JSONObject();
                    picObj.put("pic", array);
                    JSONArray containtArray = new JSONArray();
                    containtArray.add(picObj);

                    JSONObject data = new JSONObject();
                    data.put("richContent", containtArray);

                    // jump_to_circle is parsed as JSON, and its "id" and "name" fields become the
                    // circle extras.
                    JSONObject circle = SafeJsonUtil.parseJSONObject(siteConfig.jump_to_circle);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ShowPostActivity.class);
                    intent.putExtra("circle_id",SafeJsonUtil.getString(circle,"id"));
                    intent.putExtra("circleTitle",SafeJsonUtil.getString(circle,"name"));
                    intent.putExtra("predata",data.toJSONString());
                    mActivity.startActivity(intent);
                }catch (Exception e){
                   e.getMessage();
                }
                // The popup closes even if building the data or starting the activity throws.
                dismiss();
            }
        });
    }

}
