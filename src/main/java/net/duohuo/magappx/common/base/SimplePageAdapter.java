package net.duohuo.magappx.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter over views the caller builds: PageViewBuild says how many pages there are and gives each
 * page's view (a view is added to the pager while its page is shown).
 */
public class SimplePageAdapter extends PagerAdapter {

    public interface PageViewBuild {
        int getCount();

        View createViewAt(int position);
    }

    protected Context context;
    private final PageViewBuild build;

    public SimplePageAdapter(Context context, PageViewBuild build) {
        this.context = context;
        this.build = build;
    }

    @Override
    public int getCount() {
        return build.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = build.createViewAt(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
