/*
 * Holds the head data of a circle's post list as fastjson maps it: a small circle record plus a
 * list of recommended topics. topic_recommend and open_content_text are bound with @JSONField, and
 * the other keys match field names.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * The head of a circle's post list: the circle and its recommended topics.
 */
public class ShowListHeadModel {
    private CircleBean circle;
    /**
     * Each IconName is one recommended topic; the list is null when the key is absent.
     */
    @JSONField(name = "topic_recommend")
    private List<IconName> topicRecommend;

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    public List<IconName> getTopicRecommend() {
        return topicRecommend;
    }

    public void setTopicRecommend(List<IconName> topicRecommend) {
        this.topicRecommend = topicRecommend;
    }

    public static class CircleBean {
        private String id;
        private String name;
        /**
         * An int read from open_content_text and kept as sent; this class does not interpret the
         * number.
         */
        @JSONField(name = "open_content_text")
        private int openContentText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOpenContentText() {
            return openContentText;
        }

        public void setOpenContentText(int openContentText) {
            this.openContentText = openContentText;
        }
    }
}
