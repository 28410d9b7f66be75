/*
 * Stand-in for Luban's CompressionPredicate (top.zibin.luban, jcenter only): answers whether a path
 * should be compressed; paths it refuses are handed back unchanged.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
