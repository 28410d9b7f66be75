package net.duohuo.magappx.common.util;

/**
 * What the start chain saw of the home column config (index_fragment), reported when the home screen
 * finds it empty.
 */
public class MonitorCenter {

    /** the config when the splash screen went on */
    public static String enterConfig;
    /** the config the server answered last (ConfigService) */
    public static String loadConfig;
    /** the config the home screen used */
    public static String usedConfig;
    /** whether no cached config was found when the configs were loaded */
    public static boolean isCacheCleared;
}
