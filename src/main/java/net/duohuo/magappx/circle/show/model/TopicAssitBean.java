/*
 * Holds a post's assistance state inside a topic, as fastjson maps it from snake_case server keys.
 * Topic identity and business texts are Strings, status and count are ints, and the nested
 * Countdown and HotRank carry the timer and the ranking. No logic lives here; values are stored
 * and returned as sent.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The assistance (help) state of a post in a topic: rank, heat, countdown and my helps left.
 */
public class TopicAssitBean {
    /**
     * The topic id is a String, unlike the int ids of ShowItem.
     */
    @JSONField(name = "topic_id")
    private String topicId;
    @JSONField(name = "topic_name")
    private String topicName;
    @JSONField(name = "topic_number_show")
    private String topicNumberShow;
    /**
     * A String bound from business_post; its format is not checked here.
     */
    @JSONField(name = "business_post")
    private String businessPost;
    /**
     * Free text from business_desc, returned as sent.
     */
    @JSONField(name = "business_desc")
    private String businessDesc;
    /** see ShowDetailTopicDataView: ended, future or going */
    @JSONField(name = "topic_assistance_status")
    private int topicAssistanceStatus;
    /**
     * An int from topic_assistance_num, stored unchanged; nothing here clamps it or stops it from
     * going negative.
     */
    @JSONField(name = "topic_assistance_num")
    private int topicAssistanceNum;
    /**
     * Bound by the name countdown; it is null when the key is absent.
     */
    private Countdown countdown;
    /**
     * Read from hot_rank into a HotRank; it may be null, so readers check before use.
     */
    @JSONField(name = "hot_rank")
    private HotRank hotRank;
    /**
     * A String from hot_rank_link, not validated here.
     */
    @JSONField(name = "hot_rank_link")
    private String hotRankLink;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicNumberShow() {
        return topicNumberShow;
    }

    public void setTopicNumberShow(String topicNumberShow) {
        this.topicNumberShow = topicNumberShow;
    }

    public String getBusinessPost() {
        return businessPost;
    }

    public void setBusinessPost(String businessPost) {
        this.businessPost = businessPost;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public int getTopicAssistanceStatus() {
        return topicAssistanceStatus;
    }

    public void setTopicAssistanceStatus(int topicAssistanceStatus) {
        this.topicAssistanceStatus = topicAssistanceStatus;
    }

    public int getTopicAssistanceNum() {
        return topicAssistanceNum;
    }

    public void setTopicAssistanceNum(int topicAssistanceNum) {
        this.topicAssistanceNum = topicAssistanceNum;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }

    public HotRank getHotRank() {
        return hotRank;
    }

    public void setHotRank(HotRank hotRank) {
        this.hotRank = hotRank;
    }

    public String getHotRankLink() {
        return hotRankLink;
    }

    public void setHotRankLink(String hotRankLink) {
        this.hotRankLink = hotRankLink;
    }

    public static class Countdown {
        /**
         * Text sent alongside time, returned unchanged.
         */
        private String desc;
        /**
         * Held as a long, so values above 2147483647 still parse without overflow; the class does
         * not fix the unit.
         */
        private long time;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public static class HotRank {
        /**
         * Heat and ranks are Strings, so text that is not a number passes through without a parse
         * error.
         */
        private String hot;
        private String rank;
        /**
         * Read from week_rank; the other two fields bind by name.
         */
        @JSONField(name = "week_rank")
        private String weekRank;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getWeekRank() {
            return weekRank;
        }

        public void setWeekRank(String weekRank) {
            this.weekRank = weekRank;
        }
    }
}
