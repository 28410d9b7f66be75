/*
 * Full-screen pager over a list of album photos passed in the intent. Each page is an image view
 * made when needed and removed when paged out. The title shows the 1-based position over the
 * count, set once for the opening photo and again on each page change.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.model.GridViewPhotoItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * A merchant album's photos full screen ("picList"), opened at "position"; swiping turns them, the title
 * tells which one it is.
 */
public class LookPicDesActivity extends MagBaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;

    List<GridViewPhotoItem> pics;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_pager_activity);
        Object list = getIntent().getSerializableExtra("picList");
        // A missing or non-List extra gives an empty list, so the pager has no pages and the title
        // reads "1/0".
        pics = list instanceof List ? (List<GridViewPhotoItem>) list : new ArrayList<GridViewPhotoItem>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own image view, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built fresh on each instantiate; the colour resource is the
                // placeholder while the URL loads.
                FrescoImageView pic = new FrescoImageView(container.getContext());
                pic.loadView(pics.get(position).getPicUrl(), R.color.image_def);
                container.addView(pic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return pic;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps only the pages the pager holds alive.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position is 0-based, so it is shown plus one: position 0 of 4 reads
                // "1/4".
                setTitle((position + 1) + "/" + pics.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // setCurrentItem may not fire onPageSelected for the opening page, for instance position
        // 0, so the title is also set directly below. "position" 2 with 5 photos opens the third
        // and reads "3/5".
        pager.setCurrentItem(position);
        setTitle((position + 1) + "/" + pics.size());
    }
}
