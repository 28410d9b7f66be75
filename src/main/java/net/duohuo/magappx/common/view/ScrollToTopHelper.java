package net.duohuo.magappx.common.view;

/**
 * A bar whose tap scrolls the screen to its top: the screen hands it the callback that does the scrolling.
 */
public interface ScrollToTopHelper {

    void setScollerToTopCallback(ScollerTopCallback callback);
}
