/*
 * Shows a chat room row with its avatar, name and description. Tapping it opens ChatView directly
 * as a group conversation when the user has joined the room. Otherwise it opens the group chat
 * index page through the URL scheme, passing the room's id, name, description and picture.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatRoomBean;
import net.duohuo.magappx.openimui.chat.ChatView;

public class ChatRoomDataView extends DataView<ChatRoomBean> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sign)
    TextView signV;

    @ClickAlpha
    @BindView(R.id.itemlayout)
    View itemlayout;

    public ChatRoomDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_chat_room,null));
    }

    @Override
    public void bindView(ChatRoomBean bean) {

        // The avatar is sized to 50dp on each side converted to pixels, for example 100px on a
        // density-2.0 screen.
        headV.setWidthAndHeight(IUtil.dip2px(context,50), IUtil.dip2px(context,50));
        headV.loadView(bean.getPicUrl(), R.color.image_def );
        nameV.setText(bean.getGroupname());
        signV.setText(bean.getDesc());

    }

    @OnClick(R.id.itemlayout)
    public void toGroup(){
        // The joined branch passes getGroupid to ChatView, while the other branch passes getId,
        // which is a different identifier.
        if(getData().isJoined()){
            Intent intent = new Intent(context, ChatView.class);
            intent.putExtra("id", getData().getGroupid());
            intent.putExtra("group", true);
            intent.putExtra("name", getData().getGroupname());
            context.startActivity(intent);
        } else {
            UrlSchemeProxy.groupchatindex(context).id(getData().getId())
                    .name(getData().getGroupname())
                    .des(getData().getDesc())
                    .picUrl(getData().getPicUrl())
                    .go();
        }
    }

}
