package net.duohuo.core;

/**
 * Global flags of the framework.
 */
public class Const {

    /** Developer / site-admin mode, toggled from the settings screen. */
    public static boolean add_mag_dev = false;
}
