/*
 * Renders the header entry for an InitiatorItem: avatar, user name and a follow button, plus a
 * label, the item row and a divider line. All of these are hidden when no item is bound. The
 * constructor inflates the header layout and attaches a UserNameDataView to the name box, and
 * bindView shows or hides the section and fills it. Follow and row taps behave as in
 * AnimateDataView. A follower is sent to the user's home page. A non-follower's tap sends the
 * follow request and calls notifyChange on success.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.InitiatorItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AnimateHeadDataView extends DataView<InitiatorItem> {


    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.attention)
    Button attentionV;

    /**
     * labelV, itemV and lineV are shown or hidden together, according to whether an item is bound.
     */
    @BindView(R.id.label)
    View labelV;

    @BindView(R.id.item_view)
    View itemV;

    @BindView(R.id.line)
    View lineV;

    UserNameDataView userNameDataView;

    public AnimateHeadDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.show_animate_head_two, null);
        setView(view);
        userNameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
    }

    @Override
    public void bindView(InitiatorItem data) {
        // A null item hides the label, row and line, which collapses the header instead of leaving
        // earlier content on screen.
        boolean isEmpty = data == null ? true : false;
        labelV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        itemV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        lineV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if(isEmpty){
            return;
        }
        headV.loadView(data.getHead(), R.color.image_def, true);
        userNameDataView.setData(data);

        // The follow button is hidden only for the logged-in user's own entry.
        boolean isSelf = UserApi.checkLogin() && Ioc.get(UserPreference.class).getUserId() == data.getUserId();
        attentionV.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The background and text both follow isFans: unattention styling with "已关注" when
        // following, attention styling with "关注" otherwise.
        attentionV.setBackgroundResource(data.isIsFans()? R.drawable.shape_rectange_unattention: R.drawable.shape_rectange_attention);
        attentionV.setText(data.isIsFans()? "已关注": "关注");
    }

    @OnClick(R.id.attention)
    public void attentionClick(View v) {
        if(getData()== null) {
            return;
        }
        // Captured as final so the login callback uses the state at tap time.
        final boolean isFans = getData().isIsFans();
        //如果已经是粉丝则转到对方到用户中心
        if(isFans){
            // An existing follower goes to the user's home page, and no network call is made.
            UrlSchemeProxy.userHome(context)
                    .userId(getData().getUserId()).go();
            return;
        }
        // The cast requires an Activity context. Only non-followers get past the return above, so
        // onLogin sends the follow request.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (!isFans) { //非粉丝去关注
                    attentionToNet("http://api.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                } else { //已经是粉丝取关
                    ActionSheet sheet = new ActionSheet(context);
                    View headView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, null);
                    TextView title = headView.findViewById(R.id.name);
                    title.setTextColor(context.getResources().getColor(R.color.grey_light));
                    title.setText("确定要取消关注吗");
                    sheet.addItemView(headView);
                    sheet.setItems(new String[]{"取消关注", "取消关注并将我从对方关注列表中删除"});
                    sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer action) {
                            // Action 1 maps to remove_his 0 and action 2 to remove_his 1. Other
                            // values are ignored.
                            if(1 == action){ //不将我从对方关注列表中删除
                                attentionToNet("http://api.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                            }else if(2 == action){//将我从对方关注列表中删除
                                attentionToNet("http://api.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                            }

                        }
                    });
                    sheet.show((Activity) context);
                }
            }
        });

    }

    /**
     * Builds the request from the URL, adds remove_his only for removals, then sends user_id with
     * a GET.
     */
    public void attentionToNet(String url, boolean isRemove, int removeHis) {
        Net net = Net.url(url);
        if(isRemove){
            net.param("remove_his", removeHis);
        }
        // Follow sets isFans to true and removal sets it to false. This happens before the request
        // is sent, and a failed result leaves it unchanged.
        getData().setIsFans(!isRemove);
        net.param("user_id", getData().getUserId())
                .get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Only a successful result calls notifyChange.
                        if (result.success()) {
                            notifyChange();
                        }
                    }
                });
    }

    /**
     * 进入个人首页
     */
    @OnClick(R.id.item_view)
    public void headClick(){
        // A row tap with no bound item does nothing.
        if (getData() == null){
            return;
        }
        UrlSchemeProxy.userHome(context)
                .userId(getData().getUserId())
                .go();
    }
}
