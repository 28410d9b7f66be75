package net.duohuo.magappx.common.web;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the site's mall (see MallHelper): the app's web screen, tracking the mall pages open so
 * the mall can go back to its first page.
 */
public class MallWebActivity extends CommonWebActivity {

    private static final List<MallWebActivity> OPEN = new ArrayList<>();

    static int openCount() {
        return OPEN.size();
    }

    /** Finishes every open mall page but the first. */
    static void closeAllButFirst() {
        for (MallWebActivity page : new ArrayList<>(OPEN.subList(Math.min(1, OPEN.size()), OPEN.size()))) {
            page.closeWin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }
}
