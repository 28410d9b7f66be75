/*
 * Stand-in for the Aliyun player SDK's LiveShift (com.aliyun.player.source, Aliyun's repository only):
 * a time-shifted live source; as in the SDK it is a UrlSource.
 */
package com.aliyun.player.source;

public class LiveShift extends UrlSource {
}
