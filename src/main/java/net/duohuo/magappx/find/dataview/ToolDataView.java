/*
 * Shows one tool entry with a badge whose look and visibility follow a shared EditState. When
 * editing, a tap on the entry body does nothing, and the badge flips the item's isAdd flag and
 * calls notifyChange. Otherwise a tap opens the tool's link. setState swaps which state this view
 * is registered with, so edit-mode changes reach it.
 */
package net.duohuo.magappx.find.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.find.model.ToolItem;

public class ToolDataView extends DataView<ToolItem> implements View.OnClickListener {

    @BindView(butterknife.R.id.icon)
    FrescoImageView icon;

    @BindView(butterknife.R.id.text)
    TextView textV;

    @BindView(R.id.delete_icon)
    ImageView deleteIcon;

    @BindView(R.id.box)
    LinearLayout box;

    ToolItem.EditState state;

    public ToolDataView(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.find_tool_item, null);
        setView(inflate);
        inflate.setOnClickListener(this);
    }

    @Override
    public void bindView(ToolItem data) {
        textV.setText(data.title);
        icon.loadView(data.pic, R.color.image_def);
        // A minus icon marks a tool that is already added, and a plus icon marks one that is not.
        deleteIcon.setImageResource(data.isAdd ? R.drawable.discover_addon_manage_icon_minus_n : R.drawable.discover_addon_manage_icon_add_n);
        // A null state counts as not editing, so the badge stays hidden and no border is drawn.
        deleteIcon.setVisibility(state != null && state.isEdit ? View.VISIBLE : View.GONE);
        box.setBackgroundResource(state != null && state.isEdit ? R.drawable.line_border : R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // In edit mode only the badge reacts; taps on the body are ignored.
        if (state != null && state.isEdit) return;
        UrlScheme.toUrl(context, getData().link);
    }

    @OnClick(R.id.delete_icon)
    public void deleteIconClick() {
        getData().isAdd = !getData().isAdd;
        getData().notifyChange();
    }

    public void setState(ToolItem.EditState state) {
        // Leaving the old state first means it stops calling back a view that now belongs to
        // another state.
        if (this.state != null) {
            this.state.unRegisterDataChangeCallBack(this);
        }
        this.state = state;
        // The new state must be non-null, since it is dereferenced here.
        state.registerDataChangeCallBack(this);
    }
}
