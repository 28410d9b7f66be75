/*
 * Shows a paged list of topics with a count header: a circle's topics when circleId is set,
 * otherwise a user's topics, where the user defaults to the logged-in one. setDataList picks the
 * endpoint and title, adds CircleTitleDataView as a list header, feeds the DataPageAdapter both
 * ids and registers this activity for load results. onLoadSuccess then writes the count into the
 * shared Title and pushes it to the header.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("topiclist")
public class ShowAllTopicActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String circleId;
    /**
     * titleDataView and title are created in setDataList and updated together in onLoadSuccess.
     */
    CircleTitleDataView titleDataView;
    private Title title;

    @Extra
    String userId;
    @Extra(def = "false")
    String isAllTopic;
    @Extra(def = "false")
    String isMyTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setDataList();
    }


    private void setDataList() {
        String url;
        int index = 0;
        // Only null selects the user list; an empty circleId still takes the circle endpoint.
        if (circleId != null) {
            url = "http://app.example/mag/circle/v1/show/topicPage";
            getNavigator().setTitle("全部话题");
            index = 0;
        } else {
            // 用户的话题列表
            if (TextUtils.isEmpty(userId)) {
                // Concatenating with "" turns whatever getUserId returns into its string form.
                userId = Ioc.get(UserPreference.class).getUserId() + "";
            }
            url = "http://app.example/mag/user/v1/user/userShowTopic";
            getNavigator().setTitle(this.getResources().getString(R.string.user_topic_title));
            // index only records which list is shown; 1 switches the empty-list text to the user
            // placeholder below.
            index = 1;
        }
        listView.setBackgroundResource(R.color.white);
        titleDataView = new CircleTitleDataView(this);
        title = new Title();
        listView.addHeaderView(titleDataView.getRootView());
        DataPageAdapter adapter = new DataPageAdapter(this, url, "icon_name_line");
        adapter.param("circle_id", circleId);
        adapter.param("user_id", userId);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAutoLoad();
        listView.setAdapter(adapter);

        // The empty-state stub is inflated before its children are looked up, since findViewById
        // cannot find them while the stub is uninflated.
        ViewStub emptyVs = (ViewStub) this.findViewById(R.id.empty_box);
        emptyVs.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView emptyImage = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyTxt = (TextView) findViewById(R.id.list_empty_text);
        emptyImage.setImageResource(R.drawable.exception_no_content);
        if (index != 0) {
            emptyTxt.setText(this.getResources().getString(R.string.user_topic_placeholder_me));
        }
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onLoadSuccess(Task task, int pageType) {
        if (task.getResult().success()) {
            // Counts are read only when pageType is 1, and isMyTopic takes priority over
            // isAllTopic.
            if (pageType == 1) {
                if ("true".equals(isMyTopic)) {
                    // The string field is parsed by fastjson and cast to Integer, so a missing or
                    // non-integer value throws here. Only the last branch catches that, leaving
                    // the title unchanged. Example: "5" gives "共参与了5个" plus the label.
                    int showTopicNumber = (Integer) JSON.parse(task.getResult().json().getString("showTopicNumber"));
                    title.setTitle("共参与了" + showTopicNumber + "个" + this.getResources().getString(R.string.user_topic_label));
                } else if ("true".equals(isAllTopic)) {
                    int topicCount = (Integer) JSON.parse(task.getResult().json().getString("topic_count"));
                    title.setTitle("共" + topicCount + "个话题");
                } else {
                    try {
                        int showTopicNumber = (Integer) JSON.parse(task.getResult().json().getString("showTopicNumber"));
                        title.setTitle("共参与了" + showTopicNumber + "个" + this.getResources().getString(R.string.user_topic_label));
                    } catch (Exception e) {

                    }
                }

                // The header is refreshed even when no branch set a title.
                titleDataView.setData(title);
            }
        }
    }
}
