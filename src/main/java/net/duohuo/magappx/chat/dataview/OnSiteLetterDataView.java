/*
 * Shows one letter conversation in the letters list: the other person's head and name, the last
 * letter with faces rendered by TextFaceUtil, and its time. The conversation layout's unread mark
 * is hidden once in the constructor and bindView never shows it. The row sets no tap handler of
 * its own.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OnSiteLetterBean;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A letter conversation of the letters list: the other person, the last letter and its time.
 */
public class OnSiteLetterDataView extends DataView<OnSiteLetterBean> {

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_name)
    TextView nameV;
    @BindView(R.id.cu_content)
    TextView contentV;
    @BindView(R.id.cu_time)
    TextView timeV;
    @BindView(R.id.cu_unread)
    View unreadV;

    public OnSiteLetterDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_conversation, null));
        // bindView never changes the unread mark, so it stays hidden for every letter bound to
        // this view.
        unreadV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(OnSiteLetterBean letter) {
        headV.loadView(letter.getHead(), R.drawable.default_avatar, true);
        nameV.setText(letter.getName());
        contentV.setText(TextFaceUtil.chatParseFaceLink(letter.getContent()));
        // The time is shown as the bean gives it, without going through ChatTimeUtil.
        timeV.setText(letter.getTime());
    }
}
