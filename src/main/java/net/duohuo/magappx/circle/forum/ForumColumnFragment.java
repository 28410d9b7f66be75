package net.duohuo.magappx.circle.forum;

import net.duohuo.core.annotation.FragmentSchemeName;

/**
 * One board shown as a column of its threads (arguments circleId, fid, order), as the board page lists them.
 */
@FragmentSchemeName("forumColumn")
public class ForumColumnFragment extends ForumMultipleFragment {

    @Override
    protected String url() {
        return "http://app.forum.example/mag/circle/v2/forum/forumView";
    }
}
