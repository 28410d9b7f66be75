/*
 * Plain public fields bound directly by JSON key; is_default stays a string.
 */
package net.duohuo.magappx.common.dataview.model;

public class Tab {
    public String id;
    public String name;
    public String link;
    public String is_default;
    public String uniqid;
    public int config_id;
}
