package net.duohuo.core.util;

import java.util.List;

public class ListUtil {

    /**
     * Adds all of source to target; does nothing when either is null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addAll(List target, List source) {
        if (target == null || source == null) {
            return;
        }
        target.addAll(source);
    }
}
