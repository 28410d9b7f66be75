package net.duohuo.magapp.chat.callback;

/**
 * Answer of a chat sign-in, on the main thread. Code 10010: the chat token has expired (get a new one).
 */
public interface LoginStateCallback {

    void onSuccess();

    void onError(int code, String msg);
}
