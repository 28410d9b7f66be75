/*
 * Lists the ways to help a topic post in a bottom popup and acts on the one tapped. The
 * constructor builds a DataPageAdapter that fetches the ways for contentId, binds each row through
 * TopicHelpDataView and sends taps to help. show anchors the popup to the bottom of the activity's
 * window. help closes the popup, then either hands off to the host page, when that page implements
 * TopicOptionCallBack, or posts a help request itself.
 */
package net.duohuo.magappx.circle.show.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.TopicOptionCallBack;
import net.duohuo.magappx.circle.show.dataview.TopicHelpDataView;
import net.duohuo.magappx.circle.show.model.TopicHelpBean;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * "Help the author": the ways to give heat to a topic post, each with the heat it gave so far. Commenting,
 * sharing and gifting are done by the post's page (TopicOptionCallBack); any other way is posted at once.
 */
public class TopicHelpPopWindow extends PopupWindow {

    private final Activity activity;
    private final int contentId;

    public TopicHelpPopWindow(Activity activity, int contentId, User user) {
        super(LayoutInflater.from(activity).inflate(R.layout.ca_topic_help_pop, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.contentId = contentId;
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        ((TextView) getContentView().findViewById(R.id.title)).setText("为" + (user == null ? "TA" : user.getName()) + "助力");
        DataPageAdapter adapter = new DataPageAdapter(activity, API.Show.showContentAssistanceList, TopicHelpBean.class, TopicHelpDataView.class);
        adapter.param("content_id", contentId);
        adapter.singlePage();
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                help((TopicHelpBean) data);
            }
        });
        ((ListView) getContentView().findViewById(R.id.listview)).setAdapter(adapter);
        // The list is requested as soon as the window is built, before show is called.
        adapter.refresh();
    }

    void help(TopicHelpBean way) {
        dismiss();
        // A null name becomes empty, so every contains check below fails and the tap falls through
        // to the direct request.
        String name = way.getName() == null ? "" : way.getName();
        // Handing off needs an activity that implements TopicOptionCallBack. Without one, every
        // way, including comment and share, goes to the direct request.
        TopicOptionCallBack page = activity instanceof TopicOptionCallBack ? (TopicOptionCallBack) activity : null;
        // Names are matched by substring in this order, so a name containing both 评论 and 分享 opens
        // the comment box.
        if (page != null && name.contains("评论")) {
            page.onOpenCommonComment();
        } else if (page != null && name.contains("分享")) {
            page.onOpenSharePopWindow();
        } else if (page != null && name.contains("礼")) {
            page.onOpenGifPopWindow();
        } else {
            Net net = Net.url(API.Show.topicBaseAssist);
            net.param("content_id", contentId);
            // task_type is the same fixed value 5 for every way posted from here.
            net.param("task_type", 5);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // On failure, the server's message is shown as is. The popup is already
                    // dismissed, so the list is not refreshed.
                    Ioc.get(IDialog.class).showToastShort(activity, result.success() ? "助力成功" : result.msg());
                }
            });
        }
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
