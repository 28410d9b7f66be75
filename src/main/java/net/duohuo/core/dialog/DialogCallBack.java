package net.duohuo.core.dialog;

/**
 * Dialog answer: DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE, or the index of the chosen item.
 */
public interface DialogCallBack {

    void onClick(int which);
}
