/*
 * Wraps the "flow_item" array into ShowCircleVideoBean entries. Each entry is a post with its
 * author, text, pictures from "pics_arr", applaud count and my applaud flag. The outer class only
 * carries the list; nothing here limits how many beans it holds.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * A row of two videos in a video waterfall.
 */
public class ShowCircleVideoItem {
    /**
     * Null when the key is absent, because no empty list is created.
     */
    @JSONField(name = "flow_item")
    private List<ShowCircleVideoBean> flowItem;

    public List<ShowCircleVideoBean> getFlowItem() {
        return flowItem;
    }

    public void setFlowItem(List<ShowCircleVideoBean> flowItem) {
        this.flowItem = flowItem;
    }

    public static class ShowCircleVideoBean {
        private int id;
        private User user;
        private String content;
        /**
         * The JSON key "pics_arr" is mapped onto picsArrs; the name differs, so the annotation is
         * needed.
         */
        @JSONField(name = "pics_arr")
        private List<Pic> picsArrs;
        @JSONField(name = "applaud_count")
        private int applaudCount;
        /**
         * Maps "is_applaud" onto a field named applaud, so the bean property is applaud with an
         * isApplaud getter.
         */
        @JSONField(name = "is_applaud")
        private boolean applaud;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Pic> getPicsArrs() {
            return picsArrs;
        }

        public void setPicsArrs(List<Pic> picsArrs) {
            this.picsArrs = picsArrs;
        }

        public int getApplaudCount() {
            return applaudCount;
        }

        public void setApplaudCount(int applaudCount) {
            this.applaudCount = applaudCount;
        }

        public boolean isApplaud() {
            return applaud;
        }

        public void setApplaud(boolean applaud) {
            this.applaud = applaud;
        }
    }
}
