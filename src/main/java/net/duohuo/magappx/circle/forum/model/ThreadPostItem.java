/*
 * Holds the thread types and classified sorts that a forum offers when posting, each as id/name
 * pairs parsed from JSON. Types sit directly in types, while sorts wraps its own list one level
 * down, so the JSON nests a sorts object that holds a types array. SortsBean.TypesBean has the
 * same fields as the outer TypesBean but is a separate class, so values of one cannot be assigned
 * to the other without copying.
 */
package net.duohuo.magappx.circle.forum.model;

import java.util.List;

/**
 * Post settings of a forum: thread types and classified sorts to pick from.
 */
public class ThreadPostItem {
    private List<TypesBean> types;
    /**
     * An object, not a list; it stays null when the key is absent, so reading getTypes through it
     * needs a null check.
     */
    private SortsBean sorts;

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public SortsBean getSorts() {
        return sorts;
    }

    public void setSorts(SortsBean sorts) {
        this.sorts = sorts;
    }

    public static class TypesBean {
        private String id;
        private String name;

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
    }

    public static class SortsBean {
        private List<TypesBean> types;

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {
            private String id;
            private String name;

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
        }
    }
}
