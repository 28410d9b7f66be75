/*
 * Stand-in for the Aliyun player demo module's AliyunScreenMode (vendored, not an artifact):
 * whether a player view is shown in its place (Small) or over the whole landscape screen (Full).
 */
package com.aliyun.player.aliyunplayer.util;

public enum AliyunScreenMode {
    Small,
    Full
}
