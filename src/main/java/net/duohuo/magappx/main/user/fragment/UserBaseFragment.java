package net.duohuo.magappx.main.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a swiped viewer (UserFragmentAdapter) that loads only when shown: onFragmentFirstVisible
 * once, the first time its page is shown; onFragmentVisibleChange each time it comes into or goes
 * out of view (to start or pause a video).
 */
public abstract class UserBaseFragment extends Fragment {

    private boolean viewCreated;
    private boolean shown;
    private boolean firstShown;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser && !shown) {
            shown = true;
            if (!firstShown) {
                firstShown = true;
                onFragmentFirstVisible();
            }
            onFragmentVisibleChange(true);
        } else if (!isVisibleToUser && shown) {
            shown = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            viewCreated = true;
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
    }

    /** The page came into view (true) or left it (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /** The page is shown for the first time. */
    protected void onFragmentFirstVisible() {
    }
}
