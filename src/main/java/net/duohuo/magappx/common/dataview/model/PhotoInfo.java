/*
 * Describes one local media file for a picker: its path, a type code, selection state,
 * last-modified time, size and duration. Its natural order places the most recently modified files
 * first.
 */
package net.duohuo.magappx.common.dataview.model;

public class PhotoInfo implements Comparable<PhotoInfo> {
    /** 1 picture, 2 video */
    public int type = 1;
    /**
     * Selection state toggled by callers; it starts false.
     */
    public boolean checked;
    /**
     * Starts false; set by callers, not by this class.
     */
    public boolean videoSizeOver;
    private String path;
    /**
     * Stays 0 until setLastmodifytime runs, so such photos sort last.
     */
    private long lastmodifytime;
    private long size;
    private long duration;

    public PhotoInfo(String path) {
        this.path = path;
    }

    /** newest first */
    @Override
    public int compareTo(PhotoInfo other) {
        // Swapped arguments give descending order: times 500 and 300 compare as Long.compare(300,
        // 500) = -1, so the 500 photo comes first.
        return Long.compare(other.lastmodifytime, lastmodifytime);
    }

    public String getPath() {
        return path;
    }

    public long getLastmodifytime() {
        return lastmodifytime;
    }

    public void setLastmodifytime(long lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** seconds */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
