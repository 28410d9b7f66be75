package net.duohuo.magappx.main.indextab;

import android.text.TextUtils;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.main.FragmentDisplayActivity;

/**
 * Base of the fragments that can be a bottom tab of IndexTabActivity (argument "homePosition": the
 * tab's index, whose nav bar the fragment draws), a home column, or a route shown full-screen by
 * FragmentDisplayActivity. refresh() (inherited) reloads the list when its tab is tapped again.
 */
public abstract class TabFragment extends BaseFragment {

    public void showToast(String text) {
        if (getActivity() != null) {
            Ioc.get(IDialog.class).showToastShort(getActivity(), text);
        }
    }

    /**
     * The title that the first loaded page names: shown as the screen title when this fragment fills
     * FragmentDisplayActivity (a tab or a column keeps its own title).
     */
    protected void setFragmentTitle(int page, String title) {
        if (page == 1 && !TextUtils.isEmpty(title) && getActivity() instanceof FragmentDisplayActivity) {
            getActivity().setTitle(title);
        }
    }
}
