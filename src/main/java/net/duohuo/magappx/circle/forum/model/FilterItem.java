/*
 * Holds a filter for classified posts: a titled FilterItem carries a list of ChoicesBean, and each
 * ChoicesBean may carry a list of ChildrenBeanX with the same key, value, name and position
 * fields, giving two levels of choices. Each getter and setter pairs with a private field. No
 * method checks its input, and the setters store the given list itself rather than a copy, so the
 * caller and this object share it.
 */
package net.duohuo.magappx.circle.forum.model;

import java.util.List;

/**
 * A filter option of a forum's classified posts: a title and its choices; a choice may have children.
 */
public class FilterItem {
    private String title;
    /**
     * Stays null until setChoices is called, and getChoices returns the stored list itself.
     */
    private List<ChoicesBean> choices;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    public static class ChoicesBean {
        private String key;
        private String value;
        private String name;
        /** 0 for the "all" choice */
        private int position;
        /**
         * Stays null unless setChildren is called; a choice without a second level keeps it that
         * way.
         */
        private List<ChildrenBeanX> children;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * A second-level choice: it has the same fields as ChoicesBean but no children of its own,
         * so choices nest two levels deep at most.
         */
        public static class ChildrenBeanX {
            private String key;
            private String value;
            private String name;
            private int position;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
