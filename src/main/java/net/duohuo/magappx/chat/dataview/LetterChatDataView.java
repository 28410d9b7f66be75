/*
 * Shows one letter as a chat bubble. bindView compares the letter's writer with the logged-in user
 * from UserPreference to pick a side. It hides the other side's bubble and gives the head and text
 * only to the side shown, with faces rendered by TextFaceUtil. Both heads open the writer's page.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.LetterChatBean;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * One letter of a letter chat: the user's own on the right, the other person's on the left; a tap on the
 * head opens the writer's page.
 */
public class LetterChatDataView extends DataView<LetterChatBean> {

    @BindView(R.id.cu_time)
    TextView timeV;
    @BindView(R.id.cu_left)
    View leftV;
    @BindView(R.id.cu_left_head)
    FrescoImageView leftHeadV;
    @BindView(R.id.cu_left_content)
    TextView leftContentV;
    @BindView(R.id.cu_right)
    View rightV;
    @BindView(R.id.cu_right_head)
    FrescoImageView rightHeadV;
    @BindView(R.id.cu_right_content)
    TextView rightContentV;

    public LetterChatDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_bubble, null));
    }

    @Override
    public void bindView(LetterChatBean letter) {
        // The side is decided per letter from the writer's id. A letter written by the logged-in
        // user goes on the right.
        boolean mine = letter.getUserId() == Ioc.get(UserPreference.class).getUserId();
        timeV.setText(ChatTimeUtil.format(letter.getCreateTime()));
        // Both sides' visibility is set on every binding. The hidden bubble may keep text bound
        // earlier, but it never shows.
        leftV.setVisibility(mine ? View.GONE : View.VISIBLE);
        rightV.setVisibility(mine ? View.VISIBLE : View.GONE);
        (mine ? rightHeadV : leftHeadV).loadView(letter.getHead(), R.drawable.default_avatar, true);
        (mine ? rightContentV : leftContentV).setText(TextFaceUtil.chatParseFaceLink(letter.getContent()));
    }

    @OnClick({R.id.cu_left_head, R.id.cu_right_head})
    void onHead() {
        // Either head opens the letter's writer, which for a right-side letter is the user.
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
