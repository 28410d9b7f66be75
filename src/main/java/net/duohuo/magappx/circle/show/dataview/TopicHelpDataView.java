/*
 * Renders one topic assistance card from a TopicHelpBean. It shows the title, the current hot
 * value against its limit, the description, and an action button whose text and background depend
 * on getIsAssistance(). Clicking the button forwards the bound data and position to
 * onItemClickListener, but only while that flag is 1.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.TopicHelpBean;

public class TopicHelpDataView extends DataView<TopicHelpBean> {

    @BindView(R.id.to_help_action)
    TextView toHelpActionV;
    @BindView(R.id.help_title)
    TextView helpTitleV;
    @BindView(R.id.have_hot_number)
    TextView haveHotNumberV;
    @BindView(R.id.total_hot_number)
    TextView totalHotNumberV;
    @BindView(R.id.topic_des)
    TextView topicDesV;

    public TopicHelpDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.dataview_topic_help, null));
        // Applied once in the constructor rather than in bindView, so the effect stays on the
        // button across every later rebind.
        IUtil.touchAlpha(toHelpActionV);
    }

    @Override
    public void bindView(TopicHelpBean t) {
        helpTitleV.setText(t.getName());
        haveHotNumberV.setText(t.getAssistanceHot() + "");
        // The two views read together as "current/limit"; for example, values 30 and 100 show "30"
        // and "/100".
        totalHotNumberV.setText("/" + t.getHotLimit());
        topicDesV.setText(t.getDesc());
        // Only the value 1 counts as open. Any other value shows the fixed text and the grey
        // background, and onClickToHelpAction then ignores clicks.
        toHelpActionV.setText(t.getIsAssistance() == 1 ? t.getBtnTitle() : "已完成");
        toHelpActionV.setBackgroundResource(t.getIsAssistance() == 1 ? R.drawable.btn_circle_gradient_red : R.drawable.shape_circle_grey);
    }

    @OnClick(R.id.to_help_action)
    public void onClickToHelpAction() {
        // Uses the same test as bindView, so a grey button does nothing even though its listener
        // is still attached. The null check lets rows work without a listener.
        if(getData().getIsAssistance() == 1 && onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), getPosition());
        }
    }
}
