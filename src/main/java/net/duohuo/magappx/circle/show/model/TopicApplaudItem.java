/*
 * Holds one row of a topic's most-praised list as fastjson maps it: flow_item is a list of
 * FlowItemBean posts. Each post carries its author, text, video url, thumbnails, picture count and
 * praise state. Snake_case keys are bound with @JSONField, and nothing is computed here.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A row of two posts in a topic's most-praised list.
 */
public class TopicApplaudItem {
    /**
     * The list length is not checked here; it is whatever the server sends.
     */
    @JSONField(name = "flow_item")
    private List<FlowItemBean> flowItem;

    public List<FlowItemBean> getFlowItem() {
        return flowItem;
    }

    public void setFlowItem(List<FlowItemBean> flowItem) {
        this.flowItem = flowItem;
    }

    public static class FlowItemBean {
        private int id;
        private User user;
        private String content;
        /**
         * Read from video_url; the field stays null for posts without that key.
         */
        @JSONField(name = "video_url")
        private String videoUrl;
        /**
         * Read from pics_arr; each PicsArrBean holds only a thumbnail url, tburl.
         */
        @JSONField(name = "pics_arr")
        private List<PicsArrBean> picsArr;
        /**
         * Read from its own key, so it is not tied to picsArr.size().
         */
        @JSONField(name = "pics_count")
        private int picsCount;
        @JSONField(name = "applaud_count")
        private int applaudCount;
        /**
         * The field keeps its is prefix, so the accessors become isIsApplaud and setIsApplaud, and
         * the annotation is what binds is_applaud.
         */
        @JSONField(name = "is_applaud")
        private boolean isApplaud;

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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public List<PicsArrBean> getPicsArr() {
            return picsArr;
        }

        public void setPicsArr(List<PicsArrBean> picsArr) {
            this.picsArr = picsArr;
        }

        public int getPicsCount() {
            return picsCount;
        }

        public void setPicsCount(int picsCount) {
            this.picsCount = picsCount;
        }

        public int getApplaudCount() {
            return applaudCount;
        }

        public void setApplaudCount(int applaudCount) {
            this.applaudCount = applaudCount;
        }

        /**
         * Returns the raw isApplaud flag; renaming these accessors would change the name fastjson
         * derives for the property.
         */
        public boolean isIsApplaud() {
            return isApplaud;
        }

        public void setIsApplaud(boolean isApplaud) {
            this.isApplaud = isApplaud;
        }

        public static class PicsArrBean {
            private String tburl;

            public String getTburl() {
                return tburl;
            }

            public void setTburl(String tburl) {
                this.tburl = tburl;
            }
        }
    }
}
