/*
 * Tool entry model that change listeners can watch through DataObservable; fastjson maps the JSON
 * key pic_id onto picId. The nested EditState is a watchable edit flag that also records its own
 * callbacks, so clearCallBack can unregister every one of them at once.
 */
package net.duohuo.magappx.find.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataObservable;

public class ToolItem extends DataObservable<ToolItem> {
    public String title;
    public String pic;
    @JSONField(name = "pic_id")
    public String picId;
    public String link;
    public boolean isAdd;

    public static class EditState extends DataObservable<EditState> {
        public boolean isEdit;

        /**
         * Copy of the callbacks passed to the superclass, each kept once because of the contains
         * check, so clearCallBack knows which ones to unregister.
         */
        private final List<DataChangeCallBack<? super EditState>> registered = new ArrayList<>();

        @Override
        public void registerDataChangeCallBack(DataChangeCallBack<? super EditState> callBack) {
            super.registerDataChangeCallBack(callBack);
            if (!registered.contains(callBack)) {
                registered.add(callBack);
            }
        }

        @Override
        public void unRegisterDataChangeCallBack(DataChangeCallBack<? super EditState> callBack) {
            super.unRegisterDataChangeCallBack(callBack);
            registered.remove(callBack);
        }

        /** drop every view watching the edit state (the screen is rebuilt) */
        public void clearCallBack() {
            // Loops over a copy because unRegisterDataChangeCallBack removes from registered, and
            // removing from the list being looped over would throw
            // ConcurrentModificationException.
            for (DataChangeCallBack<? super EditState> callBack : new ArrayList<>(registered)) {
                unRegisterDataChangeCallBack(callBack);
            }
        }
    }
}
