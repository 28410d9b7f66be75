/*
 * One stored search word; clearClick deletes the rows whose code equals UrlScheme.appcode.
 */
package net.duohuo.magappx.more.bean;

public class HotSearchHistoryBean {
    public int id;
    public String code;
    public String text;
    public long timestamp;
}
