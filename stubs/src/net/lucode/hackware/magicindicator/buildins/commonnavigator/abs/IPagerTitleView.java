/*
 * Stand-in for MagicIndicator's title-view interface (jitpack only). CommonNavigator tells each
 * title how far it is selected: 1 = selected, 0 = not, in between while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    void onEnter(float enterPercent);
}
