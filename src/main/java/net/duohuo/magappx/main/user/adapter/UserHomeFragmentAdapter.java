package net.duohuo.magappx.main.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The fixed tabs of a page (a user's home, a column): every tab's fragment is kept once created. */
public class UserHomeFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public UserHomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour, tab changes reach the fragments through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are tagged by position, so the list must keep its order once the adapter is in
        // use.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
