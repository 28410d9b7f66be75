package net.duohuo.magappx.video.fragment;

/**
 * Told which button of a paid video's purchase bar was tapped (its view id: purchase, try_see,
 * vip_opening, vip_play).
 */
public interface OnPurchaseClickListener {

    void onPurchaseClick(int id);
}
