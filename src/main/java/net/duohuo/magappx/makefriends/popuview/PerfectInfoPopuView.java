/*
 * Full-screen popup built from one layout in two forms chosen by type. The constructor fills in
 * the texts, loads the head image and wires both buttons. Set the pay callback with payCallBck
 * before the pay form is used, because its confirm button does nothing without one.
 */
package net.duohuo.magappx.makefriends.popuview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.makefriends.model.MakeFriendsIndexBean;

/**
 * The heartbeat screen's dialogs: type 0 asks the user to complete the dating profile first (opens
 * the profile page); type 1 asks to pay for saying hi and tells the pay callback the answer (true:
 * pay; false: not now).
 */
public class PerfectInfoPopuView extends PopupWindow {

    /**
     * Any type other than this one gives the pay form.
     */
    public static final int TYPE_PERFECT_INFO = 0;

    public interface payCallBack {
        void payCallBck(boolean isPay);
    }

    /**
     * Null until payCallBck is called. In the pay form, confirm then neither reports nor closes.
     */
    private payCallBack callBack;

    public PerfectInfoPopuView(final Activity activity, final MakeFriendsIndexBean indexBean, final int type) {
        // The popup fills the screen and is focusable, so it takes input until it is dismissed.
        super(LayoutInflater.from(activity).inflate(R.layout.ma_perfect_info_popu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x88000000));
        View root = getContentView();
        ((FrescoImageView) root.findViewById(R.id.head)).loadView(indexBean == null ? "" : indexBean.getAuthHead(), R.drawable.default_user, true);
        TextView titleV = root.findViewById(R.id.title);
        TextView desV = root.findViewById(R.id.des);
        TextView confirmV = root.findViewById(R.id.confirm);
        if (type == TYPE_PERFECT_INFO) {
            titleV.setText("完善资料");
            desV.setText("上传本人照片、完善交友资料后才能开始匹配");
            confirmV.setText("去完善");
        } else {
            titleV.setText("打招呼");
            desV.setText("向TA打招呼需要付费，付费后即可开始聊天");
            confirmV.setText("确认支付");
        }
        confirmV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile form closes before it opens homeLink. The pay form's confirm does
                // not close the popup, which leaves closing to the callback.
                if (type == TYPE_PERFECT_INFO) {
                    dismiss();
                    if (indexBean != null) {
                        UrlScheme.toUrl(activity, indexBean.getHomeLink());
                    }
                } else if (callBack != null) {
                    callBack.payCallBck(true);
                }
            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always closes the popup. Only the pay form also reports false.
                dismiss();
                if (type != TYPE_PERFECT_INFO && callBack != null) {
                    callBack.payCallBck(false);
                }
            }
        });
    }

    public void payCallBck(payCallBack callBack) {
        this.callBack = callBack;
    }
}
