package net.duohuo.magappx.common.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The page picker of a comment list: a sheet of "page 1 .. page total" (the current one marked); the
 * chosen page (1-based) goes to the callback.
 */
public class CommentSelectWindow extends ActionSheet {

    public interface OnSelectCallback {
        void select(int page);
    }

    public CommentSelectWindow(Context context, int currentPage, int totalPage, final OnSelectCallback callback) {
        super(context);
        List<String> pages = new ArrayList<>();
        for (int page = 1; page <= totalPage; page++) {
            pages.add("第" + page + "页" + (page == currentPage ? "（当前）" : ""));
        }
        setItems(pages);
        setOnActionClickListener(new OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                callback.select(index + 1);
            }
        });
    }
}
