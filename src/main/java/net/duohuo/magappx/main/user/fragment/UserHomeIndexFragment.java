/*
 * Builds a user's profile home screen: it fetches the user's info for the id passed in the
 * arguments, then stacks header boxes above a paged list of that user's featured content. Each
 * header box is added only when the response holds its matching key, or for the merchant card, a
 * business type of "2". The content list loads through a cached DataPageAdapter whose load
 * callback toggles an empty-state row in the last header. updateLabel and updateUserInfor refresh
 * the tag and info boxes later, so they depend on init having built them.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.business.model.MerchantUserBean;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.AuthenticationBoxDataView;
import net.duohuo.magappx.main.user.dataview.BusinessCardDataView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.dataview.GiftBoxDataView;
import net.duohuo.magappx.main.user.dataview.LabelBoxDataView;
import net.duohuo.magappx.main.user.dataview.MakeFriendBoxDataView;
import net.duohuo.magappx.main.user.dataview.UserInforBoxDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.model.GiftBean;
import net.duohuo.magappx.main.user.model.MakeFriendBoxBean;

public class UserHomeIndexFragment extends BaseFragment {


    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Read from the arguments in onActivityCreated and compared as a string with the logged-in
     * user's id to choose own-profile or other-profile wording and to gate tag updates.
     */
    String userid;
    View listHeadView;
    UserInforBoxDataView userInforBoxDataView;
    MakeFriendBoxDataView makeFriendBoxDataView;
    BusinessCardDataView businessCardDataView;
    GiftBoxDataView giftBoxDataView;
    AuthenticationBoxDataView authenticationBoxDataView;
    LinearLayout[] layouts = new LinearLayout[5];
    LabelBoxDataView labelBoxDataView;
    /**
     * Raw JSON text of the latest successful info response; init reparses it and updateUserInfor
     * overwrites it.
     */
    String userInfor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here, so listView is ready before init runs from the network callback.
        View layout = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this, layout);
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle holding "userid", because
        // getArguments() is dereferenced directly.
        userid = getArguments().getString("userid");

        Net net = Net.url(API.User.getUserInfoV2);
        net.showProgress(false);
        net.param("user_id", userid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure nothing is built, so the list keeps no headers and no adapter.
                if (result.success()) {

                    init(result.getData());
                }
            }

        });


    }

    public void init(JSONObject data) {

        // Serializing and reparsing gives userJo as a separate object from result.getData(), and
        // keeps the text in userInfor.
        userInfor = data.toJSONString();
        JSONObject userJo = SafeJsonUtil.parseJSONObject(userInfor);
        // The first page is requested here, but the adapter is attached to the list only at the
        // end of init, after every header is in place.
        final DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v2/User/userDigestActivity", FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.param("user_id", userid);
        adapter.cache();
        adapter.next();

        // Headers show in the order they are added: info, friend profile, gift, certifications,
        // merchant card, tags, then the section title.
        if (userJo.containsKey("info")) {
            userInforBoxDataView = new UserInforBoxDataView(getActivity());
            listView.addHeaderView(userInforBoxDataView.getRootView());
            userInforBoxDataView.setData(SafeJsonUtil.getJSONArray(userJo, "info"));
        }

        if (userJo.containsKey("friendProfile")) {
            makeFriendBoxDataView = new MakeFriendBoxDataView(getActivity());
            listView.addHeaderView(makeFriendBoxDataView.getRootView());
            makeFriendBoxDataView.setData(SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(userJo, "friendProfile"), MakeFriendBoxBean.class));
        }


        if (userJo.containsKey("gift")) {
            giftBoxDataView = new GiftBoxDataView(getActivity());
            listView.addHeaderView(giftBoxDataView.getRootView());
            giftBoxDataView.setData(SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(userJo, "gift"), GiftBean.class));
        }


        if (userJo.containsKey("certList")) {
            authenticationBoxDataView = new AuthenticationBoxDataView(getActivity());
            listView.addHeaderView(authenticationBoxDataView.getRootView());
            authenticationBoxDataView.setData(SafeJsonUtil.getJSONArray(userJo, "certList"));
            authenticationBoxDataView.setUserid(userid);
        }


        // SafeJsonUtil reads the dotted path into the nested "data" object. For example, "2" adds
        // the merchant card, while "1" or a missing value adds nothing.
        String business_type = SafeJsonUtil.getString(userJo, "data.business_type");
        if ("2".equals(business_type)) {
            businessCardDataView = new BusinessCardDataView(getContext());
            listView.addHeaderView(businessCardDataView.getRootView());

            JSONObject merchant_card = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(userJo, "data"), "merchant_card");
            MerchantUserBean merchantUserBean = SafeJsonUtil.parseBean(merchant_card, MerchantUserBean.class);
            businessCardDataView.setData(merchantUserBean);
        }


        // The tag box exists whenever the key is present, even with an empty list, so updateLabel
        // can later replace its contents.
        if (userJo.containsKey("tagList")) {
            labelBoxDataView = new LabelBoxDataView(getContext());
            listView.addHeaderView(labelBoxDataView.getRootView());
            labelBoxDataView.setUserid(userid);

            if (userJo.containsKey("tagList")) {
                labelBoxDataView.setData(SafeJsonUtil.getJSONArray(userJo, "tagList"));
            } else {
                labelBoxDataView.setData(new JSONArray());
            }
        }


        listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_index_list_head, null);
        TextView title = listHeadView.findViewById(R.id.title);

        // Appending "" turns the stored id into a string for comparison. For example, id 42
        // becomes "42", which matches userid "42" and selects the own-profile title.
        if((Ioc.get(UserPreference.class).getUserId()+"").equals(userid)){
            title.setText("我的精华内容");
        }else{
            title.setText("ta的精华内容");
        }

        // The section title is the last header, so it sits directly above the content rows.
        listView.addHeaderView(listHeadView);


        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int dataAction) {

                // Only a dataAction of 1 updates the empty-state row; other actions leave it as it
                // was.
                if (dataAction == 1) {
                    View privacy_layout = listHeadView.findViewById(R.id.privacy_layout);
                    // A failed or empty page shows the row, with wording chosen the same way as
                    // the title.
                    if (task.getResult().success() && task.getResult().getList().size() > 0) {

                        privacy_layout.setVisibility(View.GONE);
                    } else {
                        privacy_layout.setVisibility(View.VISIBLE);
                        TextView privacy_des = listHeadView.findViewById(R.id.privacy_des);
                        privacy_des.setText((Ioc.get(UserPreference.class).getUserId() + "").equals(userid) ? "还没有精华内容哦" : "该用户还没有精华内容");

                    }
                }


            }

        });


        // Pull-to-refresh is turned off. setAdapter comes after all addHeaderView calls, which
        // older ListView versions require.
        listView.isRefreshAble(false);
        listView.setAdapter(adapter);

    }


    /**
     * Acts only when the viewer is on their own profile and the tag box was built. The "tag" extra
     * is parsed as JSON array text.
     */
    public void updateLabel(Intent data) {
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
        if (labelBoxDataView == null) {
            return;
        }
        labelBoxDataView.setData(SafeJsonUtil.parseJSONArray(data.getStringExtra("tag")));
    }

    /**
     * Repeats the info request and refreshes only the info box; the other boxes keep the data from
     * init.
     */
    public void updateUserInfor(String field) {

        Net net = Net.url(API.User.getUserInfoV2);
        net.showProgress(false);
        net.param("user_id", userid);
        net.get(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    userInfor = result.getData().toJSONString();
                    // The box is null when the first response had no "info", so no box is created
                    // afterward.
                    if (result.getData().containsKey("info") && userInforBoxDataView != null) {
                        userInforBoxDataView.setData(SafeJsonUtil.getJSONArray(result.getData(), "info"));

                    }
                }

            }
        });
    }

    @Override
    public DataPageAdapter getAdapter() {
        // Any exception from getPageAdapter is swallowed, and the base class's adapter is returned
        // instead.
        try {
            return listView.getPageAdapter();
        } catch (Exception e) {
        }
        return super.getAdapter();
    }
}
