package net.duohuo.magapp.chat.contact.bean;

/**
 * Name and head picture of a chat user (type 1) or group (type 2).
 */
public class Contact {
    public String id;
    public int type;
    public String showName;
    public String head;
}
