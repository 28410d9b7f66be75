/*
 * Holds one nearby user as parsed from JSON: an id, a name, a head value and a certificate picture
 * URL, all strings bound by name.
 */
package net.duohuo.magappx.common.dataview.model;

public class NearByUserItem {
    /**
     * Field names double as the JSON keys, so renaming one breaks binding.
     */
    private String user_id;
    private String name;
    private String head;
    /**
     * Null when the JSON omits it.
     */
    private String cert_pic_url;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCert_pic_url() {
        return cert_pic_url;
    }

    public void setCert_pic_url(String cert_pic_url) {
        this.cert_pic_url = cert_pic_url;
    }
}
