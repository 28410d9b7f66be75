/*
 * Shows a bar of video tools. Search and history open their screens directly. A record button is
 * shown only when the site configuration names a target circle, and after login it opens the post
 * composer preset for camera video in that circle. No per-item data is used, so bindView does
 * nothing.
 */
package net.duohuo.magappx.video.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.UserApi;

public class VideoToolsDataView extends DataView<Object> {
    public VideoToolsDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_video_tool, null);
        setView(view);

        // An empty or null jump_to_circle hides the record button, since toRecode needs that value
        // to know which circle to post in.
        if(TextUtils.isEmpty(Ioc.get(SiteConfig.class).jump_to_circle)){
            view.findViewById(R.id.recode).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.recode).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(Object item) {
    }

    @OnClick(R.id.search)
    public void toSearch(){
        UrlSchemeProxy.videoSearch(getContext()).go();
    }

    @OnClick(R.id.history)
    public void toHistory(){
        UrlSchemeProxy.videoHistory(getContext()).go();
    }

    @OnClick(R.id.recode)
    public void toRecode(){
        try {
            // The cast requires the context to be an Activity. If it is not, or afterLogin throws,
            // the outer catch swallows the error and the tap does nothing.
            UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    try {
                        // jump_to_circle must parse as a JSON object with "id" and "name" keys. A
                        // parse error or a null object ends in the empty catch, so nothing opens.
                        // The composer is started for a result under request code 4099.
                        JSONObject object = JSON.parseObject(Ioc.get(SiteConfig.class).jump_to_circle);
                        String id = object.getString("id");
                        String title = object.getString("name");
                        UrlSchemeProxy.showPost(context)
                                .addVideoFromCamera(true)
                                .circle_id(id)
                                .circleTitle(title)
                                .goForResult(4099);
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
        }
    }
}
