/*
 * Stand-in for the Aliyun player demo module's Theme (com.aliyun.player.aliyunplayer, vendored, not an
 * artifact): the accent colour of a player view's tips.
 */
package com.aliyun.player.aliyunplayer.theme;

public enum Theme {
    Blue(0xFF00C1DE),
    Green(0xFF63B63A),
    Orange(0xFFFF7C00),
    Red(0xFFFF5E5E);

    public final int color;

    Theme(int color) {
        this.color = color;
    }
}
