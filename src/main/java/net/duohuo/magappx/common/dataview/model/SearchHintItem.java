/*
 * Holds a search-hint module: top_blank, a show flag, the search_prompt_words string and a
 * search_type string, each bound by its JSON key through plain getters and setters.
 */
package net.duohuo.magappx.common.dataview.model;

public class SearchHintItem {
    private String top_blank;
    /**
     * Stays false when the key is missing, since a primitive boolean defaults to false.
     */
    private boolean show;
    private String search_prompt_words;
    private String search_type;

    public String getTop_blank() {
        return top_blank;
    }

    public void setTop_blank(String top_blank) {
        this.top_blank = top_blank;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSearch_prompt_words() {
        return search_prompt_words;
    }

    public void setSearch_prompt_words(String search_prompt_words) {
        this.search_prompt_words = search_prompt_words;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
