package net.duohuo.magapp.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a chat's messages: it stacks from the bottom and keeps to the newest message while
 * the user is at the bottom.
 */
public class MagChatListView extends ListView {

    public MagChatListView(Context context) {
        this(context, null);
    }

    public MagChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStackFromBottom(true);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setDivider(null);
    }
}
