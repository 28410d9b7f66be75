/*
 * Renders one titled group of editable profile fields and sends edits to the profile update
 * endpoint. bindView rebuilds the rows from the UserProfileItem, and each row's click handler
 * calls setInfo. For "text" and "textarea" fields, setInfo opens a simple edit screen for a
 * result. For "select" fields it shows an ActionSheet whose pick updates the row and the model,
 * then calls toNet. toNet submits the field id and value, and on success shows a toast and asks
 * the adapter to rebind. Whether the host activity is UserMoreInfoActivity decides if required
 * markers show and if unchangeable fields can be edited.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.UserMoreInfoActivity;
import net.duohuo.magappx.main.user.model.UserProfileItem;

public class UserInfoDataView extends DataView<UserProfileItem> {
    /**
     * Cast from the constructor's context, so this view must be created with an Activity. It is
     * later tested against UserMoreInfoActivity and passed to ActionSheet.show.
     */
    Activity activity;
    @BindView(R.id.items)
    LinearLayout items;
    @BindView(R.id.tytp_title)
    TextView tytpTitleV;
    UserPreference preference;

    public UserInfoDataView(Context context) {
        super(context);
        activity = (Activity) context;
        setView(LayoutInflater.from(context).inflate(R.layout.user_info_items,null));
        preference = Ioc.get(UserPreference.class);
    }

    @Override
    public void bindView(UserProfileItem userProfileItem) {
        // The same view is rebound, including after toNet triggers notifyDataSetChanged. Without
        // this clear, each bind would append a second copy of every row.
        items.removeAllViews();
        if(TextUtils.isEmpty(userProfileItem.getTitle())){
            tytpTitleV.setVisibility(View.GONE);
        }else{
            tytpTitleV.setVisibility(View.VISIBLE);
            tytpTitleV.setText(userProfileItem.getTitle());
        }
        // With an empty item list no rows are added, and only the title (or nothing) is shown.
        if(userProfileItem.getItems().size() > 0){
            for (int i = 0; i < userProfileItem.getItems().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.user_info_data_view, null);
                TextView itemsV = view.findViewById(butterknife.R.id.title);
                TextView typeName = view.findViewById(R.id.type_name);
                items.addView(view);
                itemsV.setText(userProfileItem.getItems().get(i).getTitle());
                typeName.setText(userProfileItem.getItems().get(i).getValue());
                // Only inside UserMoreInfoActivity does a required marker appear, and only for
                // items whose getRequired() is 1. INVISIBLE rather than GONE keeps the row layout
                // the same in both cases.
                if(activity instanceof UserMoreInfoActivity){
                    View requiredV = view.findViewById(R.id.required);
                    requiredV.setVisibility(userProfileItem.getItems().get(i).getRequired() == 1? View.VISIBLE: View.INVISIBLE);
                }else{
                    View requiredV = view.findViewById(R.id.required);
                    requiredV.setVisibility(View.INVISIBLE);
                }
                // The loop index is copied because the anonymous listener can only capture an
                // effectively final variable.
                int finalI = i;
                view.findViewById(R.id.career_type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(activity instanceof UserMoreInfoActivity){
                            setInfo(userProfileItem, typeName, finalI);
                        }else{
                            // Outside UserMoreInfoActivity, a click on an item whose
                            // getUnchangeable() is 1 does nothing. Any other value opens the
                            // editor.
                            if(userProfileItem.getItems().get(finalI).getUnchangeable() != 1){
                                setInfo(userProfileItem, typeName, finalI);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Form types other than "text", "textarea" and "select" fall through both checks, so the click
     * has no effect.
     */
    public void setInfo(UserProfileItem userProfileItem, TextView typeName, int finalI){
        if("text".equals(userProfileItem.getItems().get(finalI).getFormtype()) || "textarea".equals(userProfileItem.getItems().get(finalI).getFormtype())){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldid",userProfileItem.getItems().get(finalI).getFieldid());
            // The fieldid goes along as the common JSON, and the edited text is named "value", the
            // same parameter toNet sends. The edit screen is started with
            // IntentUtils.code_start_simple_edit as its request code.
            UrlSchemeProxy.simple_edit(getContext()).url("http://app.site.example/mag/user/v1/User/userProfileUpdate")
                    .contentKey("value")
                    .title("修改"+userProfileItem.getItems().get(finalI).getTitle())
                    .commonJsonStr(jsonObject.toString()).goForResult(IntentUtils.code_start_simple_edit);
        }
        if("select".equals(userProfileItem.getItems().get(finalI).getFormtype())){
            // Choices are newline-separated. For example, "A\nB\nC" gives three entries, and
            // picking index 1 yields "B".
            List<String> list = Arrays.asList(userProfileItem.getItems().get(finalI).getChoices().split("\n"));
            ActionSheet actionSheet = new ActionSheet(getContext());
            actionSheet.setItems(list);
            actionSheet.show(activity);
            actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer integer) {
                    // The row text and the model value change before the request is sent.
                    typeName.setText(list.get(integer));
                    userProfileItem.getItems().get(finalI).setValue(list.get(integer));
                    toNet(userProfileItem.getItems().get(finalI).getFieldid(),list.get(integer));
                }
            });
        }
    }

    private void toNet(String fieldid,String value){
        Net net = Net.url("http://app.site.example/mag/user/v1/User/userProfileUpdate");
        net.param("fieldid" ,""+fieldid);
        net.param("value" ,""+value);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed result produces no message and no rebind.
                if(result.success()) {
                    Ioc.get(IDialog.class).showToastShort(getContext(),"修改成功");
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
