package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.SecondEmptyItem;

/**
 * Under a thread list's headers: says the list is empty (no threads, or no digest threads) when it is.
 */
public class ThreadSecondEmptyDataView extends DataView<SecondEmptyItem> {

    @BindView(R.id.empty_text)
    TextView textV;

    public ThreadSecondEmptyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_empty_text, null));
        textV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(SecondEmptyItem data) {
        textV.setVisibility(data.isHasList() ? View.GONE : View.VISIBLE);
        textV.setText(data.isEssence() ? "还没有精华帖哦~" : "还没有帖子，快来发第一帖吧~");
    }
}
