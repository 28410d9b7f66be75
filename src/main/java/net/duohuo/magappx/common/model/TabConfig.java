/*
 * Holds the app's packaged tab layout: top-level flags, a ConfigBean and a list of TabBean tabs,
 * each tab with its own list of NaviActionsBean actions, all bound from JSON by fastjson.
 * getInstance loads it lazily from the assets file on the first call and returns that same object
 * afterwards. load copies the asset into memory, decodes it as UTF-8 and parses it; any exception
 * or a null parse result gives an empty TabConfig instead. The shared instance can be changed
 * through its setters, so a change made by one caller is seen by every later getInstance caller.
 */
package net.duohuo.magappx.common.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import net.duohuo.core.ioc.Ioc;

public class TabConfig {
    private int build_type;
    private boolean qiniu_video;
    private int font_size;
    private boolean show_welcome;
    private ConfigBean config;
    private List<TabBean> tabs;

    public int getBuild_type() {
        return build_type;
    }

    public void setBuild_type(int build_type) {
        this.build_type = build_type;
    }

    public boolean isQiniu_video() {
        return qiniu_video;
    }

    public void setQiniu_video(boolean qiniu_video) {
        this.qiniu_video = qiniu_video;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean getShow_welcome() {
        return show_welcome;
    }

    public void setShow_welcome(boolean show_welcome) {
        this.show_welcome = show_welcome;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    /** the app's packaged tab configuration (assets/tab_config.json), read once */
    public static final String ASSET = "tab_config.json";
    /**
     * Set once and never cleared, so an empty fallback from a failed first load stays for the life
     * of the process.
     */
    private static TabConfig instance;

    /**
     * Synchronized so that when two threads make the first call at once, load runs only once.
     */
    public static synchronized TabConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static TabConfig load() {
        // Needs Ioc's application context; if it is not available yet, the exception is caught and
        // the empty fallback is cached.
        try (InputStream in = Ioc.getApplicationContext().getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // A null parse result also falls through to the fallback below.
            TabConfig config = JSON.parseObject(out.toString("UTF-8"), TabConfig.class);
            if (config != null) {
                return config;
            }
        } catch (Exception e) {
            // no packaged configuration: an empty one (no tabs, defaults)
        }
        // The fallback has ints 0, booleans false, and config and tabs null rather than an empty
        // list, so callers get null from getTabs and getConfig.
        return new TabConfig();
    }

    /**
     * Global layout settings: type, pic_type, middle_type, middle_text and middle_text_color, the
     * last four mapped onto camel-case fields; the ints default to 0.
     */
    public static class ConfigBean {
        private int type;
        @JSONField(name = "pic_type")
        private int picType;
        @JSONField(name = "middle_type")
        private int middleType;
        @JSONField(name = "middle_text")
        private String middleText;
        @JSONField(name = "middle_text_color")
        private String middleTextColor;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPicType() {
            return picType;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public int getMiddleType() {
            return middleType;
        }

        public void setMiddleType(int middleType) {
            this.middleType = middleType;
        }

        public String getMiddleText() {
            return middleText;
        }

        public void setMiddleText(String middleText) {
            this.middleText = middleText;
        }

        public String getMiddleTextColor() {
            return middleTextColor;
        }

        public void setMiddleTextColor(String middleTextColor) {
            this.middleTextColor = middleTextColor;
        }
    }

    /**
     * One tab: type, title and link, an int style, navi colours as strings, an int navi_left and
     * its list of navigation actions, all bound by their snake_case keys.
     */
    public static class TabBean {
        private String type;
        private String title;
        private String link;
        private int style;
        private String navi_color;
        private String navi_title_color;
        private int navi_left;
        /**
         * Null when the tab's JSON has no navi_actions key.
         */
        private List<NaviActionsBean> navi_actions;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getNavi_color() {
            return navi_color;
        }

        public void setNavi_color(String navi_color) {
            this.navi_color = navi_color;
        }

        public String getNavi_title_color() {
            return navi_title_color;
        }

        public void setNavi_title_color(String navi_title_color) {
            this.navi_title_color = navi_title_color;
        }

        public int getNavi_left() {
            return navi_left;
        }

        public void setNavi_left(int navi_left) {
            this.navi_left = navi_left;
        }

        public List<NaviActionsBean> getNavi_actions() {
            return navi_actions;
        }

        public void setNavi_actions(List<NaviActionsBean> navi_actions) {
            this.navi_actions = navi_actions;
        }

        /**
         * One navigation action on a tab, holding title, type and link strings.
         */
        public static class NaviActionsBean {
            private String title;
            private String type;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
