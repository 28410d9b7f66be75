package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shown instead of a web page that may not be opened (a blacklisted domain): the reason in errorTips.
 */
@SchemeName("errorPage")
public class ErrorActivity extends MagBaseActivity {

    @Extra
    String errorTips;

    @BindView(R.id.error_tips)
    TextView tipsV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_activity);
        setTitle("提示");
        tipsV.setText(TextUtils.isEmpty(errorTips) ? "该页面暂时无法访问" : errorTips);
    }
}
