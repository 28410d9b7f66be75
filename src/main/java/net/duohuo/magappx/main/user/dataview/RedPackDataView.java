/*
 * Shows one share-task rule, with a tick on the row whose position equals the static selection. A
 * tap stores that position in selection. When the host is ShareTaskClickActivity, the tap also
 * writes the position and the rule's value into that activity. notifyChange then redraws the rows
 * so the tick moves.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.RedPackItem;
import net.duohuo.magappx.main.user.tool.ShareTaskClickActivity;

/** A share-task rule to choose for a red packet; the chosen one (selection) is ticked. */
public class RedPackDataView extends DataView<RedPackItem> {

    /** Position of the chosen rule. */
    public static int selection;

    @BindView(R.id.text)
    TextView textV;
    @BindView(R.id.check)
    View checkV;

    public RedPackDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_red_pack_item, null));
    }

    @Override
    public void bindView(RedPackItem item) {
        textV.setText(item.getText());
        // selection is static and shared by the rows of every list, e.g. selection 2 ticks only
        // the third row.
        checkV.setVisibility(getPosition() == selection ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.rule_layout)
    public void ruleClick() {
        selection = getPosition();
        if (context instanceof ShareTaskClickActivity) {
            ShareTaskClickActivity activity = (ShareTaskClickActivity) context;
            activity.position = selection;
            activity.click_number = getData().getVal();
        }
        // The other rows still show the old tick, so all rows must be redrawn.
        notifyChange();
    }
}
