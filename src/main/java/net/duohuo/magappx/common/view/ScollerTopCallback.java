package net.duohuo.magappx.common.view;

/**
 * Told when the user taps a navigation bar to bring the screen below it back to its top.
 */
public interface ScollerTopCallback {

    void scollToTop();
}
