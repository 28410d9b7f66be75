package net.duohuo.magapp.chat.contact;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.bean.Contact;

/**
 * Names and heads of chat users (type 1) and groups (type 2), kept in the chat database and fetched from
 * the server when missing.
 */
public class ContactManager {

    public interface FetchContactCallback {
        void onSuccess();

        void onFailure();
    }

    /** The stored contact, or null. */
    public Contact getContact(String id, int type) {
        return id == null ? null : Ioc.get(DhDB.class).queryFrist(Contact.class, "id=? and type=?", id, type);
    }

    public void updateContact(String id, int type, String name, String head) {
        if (id == null) {
            return;
        }
        Contact contact = new Contact();
        contact.id = id;
        contact.type = type;
        contact.showName = name;
        contact.head = head;
        Ioc.get(DhDB.class).save(contact);
    }

    /** Asks the server for the contact's name and head, stores them and calls back on the main thread. */
    public void fetchContact(final String id, final int type, final FetchContactCallback callback) {
        Net.url(MagappChatCore.CONTACT_URL).param("chat_token", MagappChatCore.getInstance().getToken())
                .param("id", id).param("type", type).showProgress(false).showToast(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getData();
                    updateContact(id, type, data.getString("name"), data.getString("head"));
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError() {
                callback.onFailure();
            }
        });
    }
}
