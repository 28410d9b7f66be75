package net.duohuo.magappx.circle.business.model;

/**
 * A merchant I liked, kept in the local database (DhDB).
 */
public class UserRecordClickDbBean {
    public int id;
    /** the merchant's user id */
    public int userId;
}
