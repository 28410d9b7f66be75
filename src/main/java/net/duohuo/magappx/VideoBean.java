/*
 * A plain record that links a launch-ad video's address to its downloaded copy; fastjson maps the
 * fields to the keys remote_path and local_path.
 */
package net.duohuo.magappx;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoBean {
    private int id;
    /**
     * The address exactly as it was passed in the "video" extra, not the fixed-up one, so later
     * look-ups match on the same text.
     */
    @JSONField(name = "remote_path")
    private String remotePath;
    /**
     * Absolute path of the downloaded file; a record is kept only while this file exists.
     */
    @JSONField(name = "local_path")
    public String localPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
