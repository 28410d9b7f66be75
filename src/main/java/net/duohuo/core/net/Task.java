package net.duohuo.core.net;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

/**
 * Callback of a Net request. Net parses the answer into a Result, passes it through
 * buildResult (on the background thread) and hands what that returns to onResult on the
 * main thread; a failed connection (or an HTTP error status) calls onError instead.
 */
public abstract class Task<T> {

    Result result;
    boolean toastOnError;

    public abstract void onResult(T result);

    /** Called on the main thread when the request could not be completed; toasts unless the request turned toasts off. */
    public void onError() {
        if (toastOnError) {
            Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "网络不给力，请稍后再试");
        }
    }

    /** Turns the parsed answer into what onResult receives; the Result itself by default. */
    public Object buildResult(Result result) {
        return result;
    }

    /** The parsed answer of the request (null before it arrives and for downloads). */
    public Result getResult() {
        return result;
    }
}
