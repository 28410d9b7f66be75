/*
 * Adds a long-press management menu to a member row. manage() builds its options from the member's
 * permission flags and shows them in an action sheet. It then posts either a remove or a
 * set-manager request, with the circle id taken from the owning adapter's params. On success it
 * drops the row or flips the member's manager flag and redraws; on failure it shows the server's
 * message as a toast.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.view.ActionSheet;

/**
 * A member of a merchant circle. A long press lets the owner make or unmake a manager (editAdmin) and the
 * owner or a manager (editDelete) remove the member; the owner can't be touched.
 */
public class BusinessMemberDataView extends ShowMemberDataView {

    /**
     * One endpoint serves both promotion and demotion; the is_manager param picks the direction.
     */
    static final String SET_MANAGER = "http://app.example/mag/circle/v1/business/setManager";
    static final String REMOVE = "http://app.example/mag/circle/v1/business/removeMember";

    public BusinessMemberDataView(Context context) {
        super(context);
        // Returning true consumes the long press, so the row's ordinary click does not also fire.
        getRootView().findViewById(R.id.item_member).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                manage();
                return true;
            }
        });
    }

    void manage() {
        final ShowMember member = getData();
        // Nothing happens with no bound member, or when the member is the circle's owner (user id
        // equals master id).
        if (member == null || member.getUserId() == member.getMasterId()) {
            return;
        }
        final List<String> actions = new ArrayList<>();
        if (member.isEditAdmin()) {
            // The label follows the current flag: one text for a manager (demote), another for a
            // member (promote).
            actions.add(member.isManager() ? "取消管理员" : "设为管理员");
        }
        if (member.isEditDelete()) {
            actions.add("移出");
        }
        // Without either permission there is nothing to offer, so no sheet is shown.
        if (actions.isEmpty()) {
            return;
        }
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems(actions);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                // The option list varies, so the tapped action is found by its label and not by a
                // fixed index; with only editDelete the list is just the remove label, and index 0
                // means remove.
                final boolean remove = "移出".equals(actions.get(index));
                Net net = Net.url(remove ? REMOVE : SET_MANAGER);
                // The owning adapter must be a DataPageAdapter whose params hold circle_id, or the
                // cast fails.
                net.param("circle_id", ((DataPageAdapter) getAdapter()).params.get("circle_id"));
                net.param("user_id", member.getUserId());
                // Sent with both requests: 1 when the member is not a manager yet (promote), 0
                // when demoting; isManager false gives 1.
                net.param("is_manager", member.isManager() ? 0 : 1);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (!result.success()) {
                            Ioc.get(IDialog.class).showToastShort(context, result.msg());
                        } else if (remove) {
                            // The position is read when the answer arrives, and the row is dropped
                            // locally without reloading the list.
                            getAdapter().remove(getPosition());
                        } else {
                            // The flag is flipped locally rather than reloading, so the next long
                            // press offers the opposite action.
                            member.setManager(!member.isManager());
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        sheet.show((Activity) context);
    }
}
