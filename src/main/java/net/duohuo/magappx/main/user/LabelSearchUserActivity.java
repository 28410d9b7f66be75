/*
 * Shows a paged list of users for one tag, loading from one of two endpoints picked by the type
 * extra. onCreate builds the filter dialog and calls init only when type is "1" or "2". init wires
 * the adapter, the sex filter, the tag header and the empty view. Tapping search or screen opens
 * the dialog, and its choice reloads the list filtered by sex.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.LabelSearchUserDataView;
import net.duohuo.magappx.main.user.model.LabelSearchUserItem;

@SchemeName("finduserlist")
public class LabelSearchUserActivity extends MagBaseActivity {

    /**
     * Falls back to an empty string when the launching intent carries no tag_id, and is sent as
     * the tag_id parameter on every request.
     */
    @Extra(def = "", name = "tag_id")
    String tagId;
    @BindView(R.id.listview)
    MagListView listview;

    DataPageAdapter adapter;
    @BindView(R.id.empty_box)
    ViewStub stub;
    View viewStub;
    @BindView(R.id.label)
    TextView labelV;
    private NearByBottomDialog dialog;
    @Extra(def = "")//1进来的是大家都在搜哪个标签  2进来的是搜索之后的根据标签名称搜索
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_search_user_activity);
        setTitle("用户列表");
        dialog=new NearByBottomDialog(getActivity());
        // Any other type, including the empty default, skips init, so no list, header or empty
        // view is set up.
        if("1".equals(type)||"2".equals(type)){
            init();
        }
    }

    public void init(){
        // Type "1" loads userTagDetailsPage and type "2" loads getUserListByClass; both get the
        // same item and view classes.
        adapter = new DataPageAdapter(getActivity(), "1".equals(type) ? "http://app.community.example/mag/user/v1/user/userTagDetailsPage":"http://app.community.example/mag/user/v1/User/getUserListByClass",LabelSearchUserItem.class, LabelSearchUserDataView.class);
        adapter.param("tag_id", tagId);
        adapter.next();
        listview.setAdapter(adapter);
        // Registered once; each pick closes the dialog, sets the sex parameter to the chosen int
        // and refreshes the list.
        dialog.getSex(new NearByBottomDialog.onSexChosen() {
            @Override
            public void setSex(int type) {
                dialog.dismiss();
                adapter.param("sex",type);
                adapter.refresh();
            }
        });


        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int isCache) {
                Result result = task.getResult();
                // The header is only written when the load succeeds and isCache equals 1.
                if (result.success() && isCache == 1) {
                    String  label = result.get("tag_name").toString();
                    labelV.setText(" “ " + label + " ” 标签");

                }
            }
        });

        // A ViewStub can be inflated only once, which holds because init runs only from onCreate.
        viewStub = stub.inflate();
        ImageView imageView = viewStub.findViewById(R.id.list_empty_image);
        TextView textView = viewStub.findViewById(R.id.list_empty_text);
        listview.setEmptyView(viewStub);
        imageView.setImageResource(R.drawable.exception_no_search_results);
        textView.setText("暂无内容~");
    }

    @OnClick({R.id.search, R.id.screen})
    public void screenClick() {
        dialog.show();
    }

}
