/*
 * Observable bean base: callbacks registered on it, without duplicates, are called with the bean
 * each time notifyChange runs.
 */
package net.duohuo.core.dataview;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a bean whose changes are watched: notifyChange() calls every registered callback with the bean.
 */
public class DataObservable<T> {

    public interface DataChangeCallBack<T> {
        void onDataChanged(T data);
    }

    /**
     * Transient and created lazily, so serializers skip it and beans with no callback hold no
     * list.
     */
    private transient List<DataChangeCallBack<? super T>> callBacks;

    public void registerDataChangeCallBack(DataChangeCallBack<? super T> callBack) {
        if (callBacks == null) {
            callBacks = new ArrayList<>();
        }
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void unRegisterDataChangeCallBack(DataChangeCallBack<? super T> callBack) {
        if (callBacks != null) {
            callBacks.remove(callBack);
        }
    }

    @SuppressWarnings("unchecked")
    public void notifyChange() {
        if (callBacks == null) {
            return;
        }
        // Iterates a copy, so a callback may unregister itself during notification.
        for (DataChangeCallBack<? super T> callBack : new ArrayList<>(callBacks)) {
            // Passes the bean itself as T, as in class User extends DataObservable<User>.
            callBack.onDataChanged((T) this);
        }
    }
}
