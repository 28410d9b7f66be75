package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.net.Net;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * A clock-in task's page (link) with the button that takes the task on: the circle's clock-in page is told
 * ("clockInSuccess" with task and circle, it records the task) and the task list closes (RESULT_OK).
 */
@SchemeName("taskDetail")
public class TaskDetailsActivity extends MagBaseActivity {

    @BindView(R.id.web)
    WebView webView;

    @Extra
    String link;
    @Extra
    String title;
    @Extra
    String circleId;
    @Extra
    String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_task_details_activity);
        setTitle(title);
        webView.setWebViewClient(new WebViewClient());
        if (link != null) {
            webView.loadUrl(Net.redirect(link));
        }
    }

    @OnClick(R.id.choose)
    public void chooseClick() {
        Ioc.get(EventBus.class).fireEvent("clockInSuccess", taskId, circleId);
        setResult(RESULT_OK);
        finish();
    }
}
