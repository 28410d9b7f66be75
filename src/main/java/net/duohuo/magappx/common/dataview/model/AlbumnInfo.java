/*
 * Groups local photos under one album name and path, and orders albums and photos by recency.
 * Photos arrive one at a time through addPic or as a whole list through setPics. compareTo ranks
 * albums by the latest lastmodifytime among their photos, and sortPhoto reorders the album's own
 * list using PhotoInfo's ordering.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumnInfo implements Comparable<AlbumnInfo> {
    private String name;
    private String path;
    /**
     * Starts as an empty list, so addPic works without a prior setPics; setPics swaps in the
     * caller's list object itself.
     */
    private List<PhotoInfo> pics = new ArrayList<>();

    public AlbumnInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<PhotoInfo> getPics() {
        return pics;
    }

    public void setPics(List<PhotoInfo> pics) {
        this.pics = pics;
    }

    public void addPic(PhotoInfo photo) {
        pics.add(photo);
    }

    /** albums with the newest photo come first */
    @Override
    public int compareTo(AlbumnInfo other) {
        // The arguments are swapped to give descending order: album A newest 200 and album B
        // newest 100 give Long.compare(100, 200) = -1, so A sorts before B.
        return Long.compare(other.newest(), newest());
    }

    private long newest() {
        // Starting at 0 means an empty album yields 0 and ranks after any album whose photos carry
        // a positive time; the scan reruns on every comparison.
        long time = 0;
        for (PhotoInfo photo : pics) {
            time = Math.max(time, photo.getLastmodifytime());
        }
        return time;
    }

    /** newest first */
    public void sortPhoto() {
        Collections.sort(pics);
    }
}
