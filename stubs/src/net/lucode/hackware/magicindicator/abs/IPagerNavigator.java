/*
 * Stand-in for MagicIndicator's navigator interface (jitpack only): what MagicIndicator drives.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called once the navigator has been added to a MagicIndicator: build the views here. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
