/*
 * Data holder for one titled group of user profile fields: a title and a list of ItemsBean
 * entries. It has no logic of its own, only getters and setters, so each value reads back exactly
 * as it was set. Missing values stay null, and missing numbers stay 0.
 */
package net.duohuo.magappx.main.user.model;

import java.util.List;

public class UserProfileItem {
    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One field of the group: its id, label, current value, form type and choices, plus two int
     * flags.
     */
    public static class ItemsBean {
        private String fieldid;
        private String title;
        private String value;
        private String formtype;
        /**
         * The choices are kept as a single String. Nothing here splits or parses them.
         */
        private String choices;
        /**
         * Both flags are ints rather than booleans, and nothing here limits them to 0 or 1.
         */
        private int required;
        private int unchangeable;

        public String getFieldid() {
            return fieldid;
        }

        public void setFieldid(String fieldid) {
            this.fieldid = fieldid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getFormtype() {
            return formtype;
        }

        public void setFormtype(String formtype) {
            this.formtype = formtype;
        }

        public String getChoices() {
            return choices;
        }

        public void setChoices(String choices) {
            this.choices = choices;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public int getUnchangeable() {
            return unchangeable;
        }

        public void setUnchangeable(int unchangeable) {
            this.unchangeable = unchangeable;
        }
    }
}
