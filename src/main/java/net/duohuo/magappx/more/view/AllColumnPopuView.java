/*
 * Parses the index_fragment page config into Tab entries and adds a SearchChips chip for each one,
 * colouring the chip whose uniqid equals the given one. A tap closes the popup first, then fires
 * EVENT_INDEX_CHANGE with that column's index in the parsed list.
 */
package net.duohuo.magappx.more.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.more.adapter.SearchChips;

/**
 * "全部栏目" of the home screen: all the home columns (the page config index_fragment), the one
 * shown marked; choosing one brings the home screen to it.
 */
public class AllColumnPopuView extends PopupWindow {

    public AllColumnPopuView(Activity activity, String currentUniqid) {
        // The popup fills the window and is focusable, so it takes touches and keys while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.ma_all_column_popu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        getContentView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FlowLayout box = getContentView().findViewById(R.id.box);
        List<Tab> tabs = SafeJsonUtil.parseList(Ioc.get(ConfigService.class).loadPage("index_fragment"), Tab.class);
        // A null list from the parse leaves the box empty.
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            final int position = i;
            TextView chip = SearchChips.add(box, tabs.get(i).name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The event carries the index in the parsed list, so receivers must read it
                    // against the same index_fragment order.
                    Ioc.get(EventBus.class).fireEvent(ConfigService.EVENT_INDEX_CHANGE, position);
                }
            });
            // A null currentUniqid marks no chip; several tabs with the same uniqid would all be
            // marked.
            if (tabs.get(i).uniqid != null && tabs.get(i).uniqid.equals(currentUniqid)) {
                chip.setTextColor(activity.getResources().getColor(R.color.link));
            }
        }
    }

    public void show(Activity activity) {
        // Anchored to the activity's decor view at the top, with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
