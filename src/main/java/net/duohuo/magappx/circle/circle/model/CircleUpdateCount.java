package net.duohuo.magappx.circle.circle.model;

/**
 * The content count of a circle when I last opened it, kept in the local database (DhDB).
 */
public class CircleUpdateCount {
    public int id;
    public String catid;
    public int count;
}
