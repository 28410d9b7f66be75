/*
 * Popup that holds a wheel picker for weight or height: type 1 lists 40kg to 150kg, and any other
 * type lists 140cm to 250cm, 111 entries each. The constructor turns the caller's value into a
 * list index and inflates a WheelView into the bound container. It reports every selection to the
 * SetCallBack registered with addSetCallBack. The confirm button only closes the popup; the last
 * selection stays in selectedItem.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.membermakefriends.view.WheelView;

public class WheelViewPopwindow extends PopupWindow {
    @BindView(R.id.view)
    LinearLayout layout;
    @BindView(R.id.title)
    TextView titlevV;

    Context mContext;
    int mtype = 0;
    String selectedItem = "";

    SetCallBack setCallBack;

    public WheelViewPopwindow(Context context,String title,int cursor,int type) {
        super(LayoutInflater.from(context).inflate(R.layout.wheel_view_popwindow,null), IUtil.getDisplayWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,getContentView());
        setFocusable(true);
        mContext = context;
        mtype = type;
        List<String> items = new ArrayList<>();
        items.clear();
        // cursor arrives as a real value and is shifted to a list index: for type 1, cursor 60
        // gives index 20 ("60kg"); for any other type, cursor 170 gives index 30 ("170cm").
        if(type == 1){
            for(int i = 40;i<151;i++){
                items.add(i+"kg");
            }
            cursor = cursor - 40;
        }else {
            for(int i = 140;i<251;i++){
                items.add(i+"cm");
            }
            cursor = cursor - 140;
        }
        // Clears the container so that only the wheel added below is shown.
        layout.removeAllViews();
        titlevV.setText(title);
        View wheelView = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        WheelView list = (WheelView) wheelView.findViewById(R.id.wheel_view_wv);
        list.setOffset(2);
        // Items are set before setSeletion, so the shifted index refers to the list just built.
        list.setItems(items);
        list.setSeletion(cursor) ;
        list.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // setCallBack is read on each event, so a callback added after construction still
                // receives later selections; with none set, only selectedItem is updated.
                selectedItem = item;
                if(setCallBack!=null) setCallBack.setCallBack(item);

            }
        });
        layout.addView(wheelView);
    }


    /**
     * Confirm only closes the popup; values were already delivered through the callback while the
     * wheel moved.
     */
    @OnClick(R.id.confirm)
    public void confirmClikc() {

        dismiss();
    }

    @Override
    public  void dismiss() {
        super.dismiss();
    }

    public  void addSetCallBack(SetCallBack setCallBack){
        this.setCallBack = setCallBack;
    }

    public interface SetCallBack{
        void setCallBack(String item);
    }
}
