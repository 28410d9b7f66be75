/*
 * Portrait-locked guide pager. SimplePageAdapter builds one ImageView per PAGES drawable on
 * demand, a page listener shows the enter button only on the last page, and the enter and skip
 * buttons both lead to enter().
 */
package net.duohuo.magappx.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Inject;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.LyeahActivity;
import net.duohuo.magappx.common.base.SimplePageAdapter;
import net.duohuo.magappx.common.util.AppPreference;

/**
 * The first-run guide (WelcomeActivity shows it once when the tab configuration asks for it): a few
 * full-screen pages; the last one's button, like "skip", marks the guide as seen and opens the main screen.
 */
public class GuideActivity extends LyeahActivity {

    /**
     * Swipe order of the guide. Both the page builder and the last-page test work from
     * PAGES.length, so adding or removing drawables needs no other change.
     */
    static final int[] PAGES = {R.drawable.main_guide_page_1, R.drawable.main_guide_page_2, R.drawable.main_guide_page_3};

    @Inject
    AppPreference appPreference;

    ViewPager pagerV;
    View enterV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_guide_activity);
        ProxyTool.inject(this);
        pagerV = findViewById(R.id.guide_pager);
        enterV = findViewById(R.id.guide_enter);
        pagerV.setAdapter(new SimplePageAdapter(this, new SimplePageAdapter.PageViewBuild() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public View createViewAt(int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // CENTER_CROP fills the page and trims whatever edges don't match the screen's
                // aspect ratio.
                page.setImageResource(PAGES[position]);
                return page;
            }
        }));
        pagerV.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown only on the last index. For example, with three pages position 2 shows the
                // button and positions 0 and 1 hide it.
                enterV.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // ViewPager does not call onPageSelected for the first page, so the starting state is set
        // here; with a single page the button must show at once.
        enterV.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
        View.OnClickListener enter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        };
        enterV.setOnClickListener(enter);
        findViewById(R.id.guide_skip).setOnClickListener(enter);
    }

    /** Marks the guide as seen (it is not shown again) and opens the main tab screen. */
    void enter() {
        // Committed before the next screen starts, so the seen flag is stored even if the process
        // ends soon after.
        appPreference.hasShowGuide = true;
        appPreference.commit();
        startActivity(new Intent(this, IndexTabActivity.class));
        // Finishing takes the guide off the back stack, so Back on the main screen doesn't return
        // to it.
        finish();
    }
}
