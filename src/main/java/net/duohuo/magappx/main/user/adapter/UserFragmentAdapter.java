package net.duohuo.magappx.main.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a picture/video viewer, one fragment per item: only the pages near the shown one are kept,
 * and a changed list (notifyDataSetChanged) rebuilds them.
 */
public class UserFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public UserFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
