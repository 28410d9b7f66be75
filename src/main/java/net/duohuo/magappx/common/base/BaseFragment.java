package net.duohuo.magappx.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.MagRecycleAdapter;

/**
 * Base of the app's list fragments. A fragment tells its host which adapter it pages (one of getAdapter,
 * getDataPageRecycleAdapter, getRecycleAdapter; null when it has none) so the host can refresh it, e.g.
 * from a pull on the host's own refresh header.
 */
public abstract class BaseFragment extends Fragment {

    public DataPageAdapter getAdapter() {
        return null;
    }

    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return null;
    }

    public MagRecycleAdapter getRecycleAdapter() {
        return null;
    }

    /** Reloads the first page of the fragment's list. */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().refresh();
        } else if (getDataPageRecycleAdapter() != null) {
            getDataPageRecycleAdapter().refresh();
        } else if (getRecycleAdapter() != null) {
            getRecycleAdapter().refresh();
        }
    }

    /**
     * Whether the fragment's own list may be pulled to refresh (argument "refreshable", read by the
     * fragments when they build their list); a host with its own refresh turns it off.
     */
    public void setRefreshable(boolean refreshable) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putBoolean("refreshable", refreshable);
    }
}
