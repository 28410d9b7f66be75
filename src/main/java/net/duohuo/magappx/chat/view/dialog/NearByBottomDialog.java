/*
 * Three-choice filter menu. Each row reports a fixed code through the callback registered with
 * getSex; with no callback registered, a tap just closes the dialog.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.content.Context;

/**
 * Picks whom a nearby list shows: everyone (0), men (1) or women (2).
 */
public class NearByBottomDialog extends BottomItemsDialog {

    public interface onSexChosen {
        void setSex(int sex);
    }

    private onSexChosen chosen;

    public NearByBottomDialog(Context context) {
        super(context);
        addChoice("全部", 0);
        addChoice("只看男生", 1);
        addChoice("只看女生", 2);
    }

    /**
     * The sex code is captured per row, so "全部" always reports 0, "只看男生" 1 and "只看女生" 2.
     */
    private void addChoice(String text, final int sex) {
        addItem(text, new Runnable() {
            @Override
            public void run() {
                if (chosen != null) {
                    chosen.setSex(sex);
                }
            }
        });
    }

    /** The callback told the chosen sex. */
    public void getSex(onSexChosen chosen) {
        // Replaces any earlier callback; despite its name, this stores rather than returns.
        this.chosen = chosen;
    }
}
