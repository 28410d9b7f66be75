package net.duohuo.magappx.main.user.model;

/** A share-task rule of a red packet: how many readings (val, 0: sharing is enough) and its text. */
public class RedPackItem {
    private int val;
    private String text;

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
