/*
 * Binds a ReplyModel into a reply row. The content is passed through TextFaceUtil.parseFaceLink
 * before it is set, the post title gets a "原文：" label, and the time uses the model's formatted
 * string. A tap opens the model's link through UrlScheme.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.user.model.ReplyModel;

/** One of my replies: what I wrote, the post it answers and when; a tap opens the post. */
public class ReplyDataView extends DataView<ReplyModel> {

    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.time)
    TextView timeV;

    public ReplyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_reply_item, null));
    }

    @Override
    public void bindView(ReplyModel reply) {
        contentV.setText(TextFaceUtil.parseFaceLink(reply.getContent()));
        titleV.setText("原文：" + reply.getTitle());
        timeV.setText(reply.getCreateTimeStr());
    }

    @OnClick(R.id.reply_layout)
    public void replyClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
