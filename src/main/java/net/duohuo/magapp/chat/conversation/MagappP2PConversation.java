package net.duohuo.magapp.chat.conversation;

import net.duohuo.magapp.chat.database.ConversationBean;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.database.MessageRow;
import net.duohuo.magapp.chat.message.model.MagappMessage;

/**
 * A conversation with one person (id user_prefix + user id).
 */
public class MagappP2PConversation extends MagappChatConversation {

    public MagappP2PConversation(ConversationBean bean) {
        super(bean);
    }

    /** Marks the tip messages of this chat (e.g. a make-friends match) as seen: extra "hassee" = "1". */
    public void reMarkMeetTipMessage() {
        for (MessageRow row : DbUtil.getInstance().messagesOfType(bean.conversationId, MagappMessage.TYPE_TIP)) {
            MagappMessage tip = MagappMessage.from(row);
            if (!"1".equals(tip.getExtraValue("hassee"))) {
                tip.addExtra("hassee", "1");
                DbUtil.getInstance().save(row);
            }
        }
        for (MagappMessage message : getMessageList()) {
            if (message.getMessageType() == MagappMessage.TYPE_TIP) {
                message.addExtra("hassee", "1");
            }
        }
        changed();
    }
}
