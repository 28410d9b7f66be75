package net.duohuo.magapp.chat.conversation;

import net.duohuo.magapp.chat.bean.AtMessage;
import net.duohuo.magapp.chat.database.ConversationBean;
import net.duohuo.magapp.chat.database.DbUtil;

import java.util.List;

/**
 * A group conversation (id: the group id); remembers the @-mentions of the user not yet seen.
 */
public class MagappGroupConversation extends MagappChatConversation {

    public MagappGroupConversation(ConversationBean bean) {
        super(bean);
    }

    /** The @-mentions of the user received here and not yet marked seen, oldest first. */
    public List<AtMessage> getUnreadAtMessage() {
        return DbUtil.getInstance().unreadAts(bean.conversationId);
    }

    public void reMarkAtMessage(AtMessage atMessage) {
        DbUtil.getInstance().deleteAt(atMessage);
    }
}
