package net.duohuo.magappx.common;

/**
 * A screen whose list rows call back into it: a row that changed the screen's state (e.g. a handled
 * chat application) asks it to update through setCallback().
 */
public interface InterfaceDataView {

    void setCallback();
}
