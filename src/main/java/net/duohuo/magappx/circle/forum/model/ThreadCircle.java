/*
 * Holds the forum data a thread list needs: its name, the list orders, thread types, classified
 * sorts, share details and whether the current user has joined. fastjson fills it, and the
 * JSONField names map the snake-case keys share_info and is_join onto the camel-case fields. The
 * nested beans carry the list data, and each type or sort entry carries a select flag.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A forum as its thread list shows it: name, orders, types, classified sorts, share and my membership.
 */
public class ThreadCircle {
    /**
     * Forum title shown above the list.
     */
    private String name;
    /**
     * Stays null when the key is absent, so callers must check it before iterating.
     */
    private List<OrdersBean> orders;
    /**
     * A wrapper whose own types field holds the list, so reading the list takes two getters, and
     * either one can be null.
     */
    private TypesBeanX types;
    /**
     * Classified sorts use the same wrapper pattern as the types, with their own entry class.
     */
    private SortsBean sorts;
    @JSONField(name = "share_info")
    private ShareInfo shareInfo;
    /**
     * A primitive boolean, so it reads false when is_join is absent.
     */
    @JSONField(name = "is_join")
    private boolean joined;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public TypesBeanX getTypes() {
        return types;
    }

    public void setTypes(TypesBeanX types) {
        this.types = types;
    }

    public SortsBean getSorts() {
        return sorts;
    }

    public void setSorts(SortsBean sorts) {
        this.sorts = sorts;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * An order of the thread list.
     */
    public static class OrdersBean {
        /**
         * Public and without accessors, unlike value. fastjson can still fill it by its field
         * name.
         */
        public String name;
        /**
         * The order value for an order entry, reached through getValue and setValue.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The thread types of the forum.
     */
    public static class TypesBeanX {
        /**
         * The thread type entries; null when the JSON holds no list.
         */
        private List<TypesBean> types;

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {
            /**
             * Numeric id of the thread type, defaulting to 0 when absent.
             */
            private int id;
            private String name;
            /**
             * Marks whether this type is chosen; it defaults to false.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * The classified sorts of the forum.
     */
    public static class SortsBean {
        /**
         * The classified sort entries, held one level down in the same way as the thread types.
         */
        private List<TypesBeanXX> types;

        public List<TypesBeanXX> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBeanXX> types) {
            this.types = types;
        }

        /**
         * Has the same three fields as TypesBean (id, name, select), but is a separate class.
         */
        public static class TypesBeanXX {
            private int id;
            private String name;
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * Title, description, picture and page URL used when the forum is shared.
     */
    public static class ShareInfo {
        private String title;
        private String des;
        /**
         * Mapped from the JSON key share_pic.
         */
        @JSONField(name = "share_pic")
        private String sharePic;
        /**
         * Mapped from the JSON key share_url.
         */
        @JSONField(name = "share_url")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
