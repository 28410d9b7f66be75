/*
 * Stand-in for the Aliyun player SDK's UrlSource (com.aliyun.player.source, Aliyun's repository only):
 * the address of a video (and of its cover picture) given to a player view.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String coverPath;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
