/*
 * Shows a circle's punch-card completion ranking together with a header for the current user.
 * initView builds a single-page DataPageAdapter on the taskRank endpoint, filtered by the circleId
 * extra, and binds it to the list. Each row is rendered by FinishListDataView from a Finishlits
 * item. The activity also registers itself as the adapter's load callback, so onLoadSuccess can
 * parse the first page's response again as MyFinishList and fill in the avatar, badge, name and
 * progress text.
 */
package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.FinishListDataView;
import net.duohuo.magappx.circle.clockin.model.Finishlits;
import net.duohuo.magappx.circle.clockin.model.MyFinishList;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("finisList")
public class FinishListActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
    @BindView(R.id.iv_avatar)
    FrescoImageView ivAvatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.finish_listview)
    MagListView finishListview;

    DataPageAdapter adapter;
    @Extra
    String circleId;
    /**
     * Wraps the name_box view and is filled from the same MyFinishList as the other header views.
     */
    UserNameDataView nameDataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finishlist_activity);
        nameDataView=new UserNameDataView(this,this.findViewById(R.id.name_box));
        initView();
    }

    private void initView() {
        adapter = new DataPageAdapter(this, "http://app.clockin.example/mag/circle/v1/PunchCard/taskRank", Finishlits.class, FinishListDataView.class);
        adapter.param("circle_id",circleId);
        // Registered before next() is called, so the load that next() starts reports back to
        // onLoadSuccess.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        adapter.singlePage();
        finishListview.setAdapter(adapter);
        finishListview.hideMoreView();
        getNavigator().setTitle("完成榜");
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        Result result = task.getResult();
        // Only a successful first page updates the header, and a failed load leaves it as it was.
        // The whole plain response is parsed as MyFinishList, separately from the rows the adapter
        // builds.
        if(result.success() && page==1){
            MyFinishList myFinishList=JSON.parseObject(result.plain(),MyFinishList.class);
            ivAvatar.loadView(myFinishList.getHead(),R.drawable.default_avatar, true);
            // A null or empty cert picture URL hides the badge, and any other value shows it and
            // loads the image.
            if(TextUtils.isEmpty(myFinishList.getCertPicUrl())){
                headTag.setVisibility(View.GONE);
            }else {
                headTag.setVisibility(View.VISIBLE);
                headTag.loadView(myFinishList.getCertPicUrl(),R.color.image_def,true);
            }
            nameDataView.setData(myFinishList);
            // For example, a last punch time T with a punch count of 3 and a task count of 10
            // gives "T  打卡完成3/10".
            tvContent.setText(myFinishList.getLast_punch_card_time()+"  打卡完成"+myFinishList.getPunch_card_num()+"/"+myFinishList.getTask_num());
        }
    }
}
