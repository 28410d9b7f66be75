/*
 * Shows a full-screen pager of photo items, passed in the intent as "picList" and opened at index
 * "position". Each item gets its own VideoPicFragment, with its index and item as arguments. The
 * text view shows the content of the current item. The selected index is written to CacheUtils
 * under "video_position" at start and on every page change.
 */
package net.duohuo.magappx.membermakefriends;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.main.user.adapter.UserFragmentAdapter;
import net.duohuo.magappx.main.user.fragment.VideoPicFragment;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;

public class FriendDynamicPicActivity extends MagBaseActivity {

    @BindView(net.duohuo.magapp.R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.content)
    TextView contentV;

    private int position;

    /**
     * 50 is only the initial capacity; the list grows to any number of items.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>(50);

    /**
     * The "picList" extra is cast to ArrayList, so it has to be a serializable ArrayList of
     * ItemsBean.
     */
    private List<UserPhotoAlbumItem.ItemsBean> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(net.duohuo.magapp.R.layout.friend_dynamic_pic_activity);
        // On API 23 and up the layout extends under the status bar and the placeholder view is
        // made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            findViewById(net.duohuo.magapp.R.id.blank_for_statue).setBackgroundColor(Color.parseColor("#00000000"));
        }
        setSwipeBackEnable(false);
        pics = (ArrayList<UserPhotoAlbumItem.ItemsBean>) getIntent().getSerializableExtra("picList");
        position = getIntent().getIntExtra("position", 0);
        // With no items it returns before setting an adapter: the pager stays empty, the text is
        // unchanged and nothing is cached.
        if (pics == null || pics.isEmpty()) {
            return;
        }
        for (int i = 0; i < pics.size(); i++) {
            Fragment fragment = new VideoPicFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns its own index and item, for example index 2 for the third
            // picture.
            bundle.putInt("position", i);
            bundle.putSerializable("item", pics.get(i));
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        UserFragmentAdapter adapter = new UserFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // pics.get(position) below needs position within 0..size-1; with 3 items and position 2
        // the last page opens.
        viewPager.setCurrentItem(position);
        contentV.setText(pics.get(position).getContent());
        CacheUtils.putInt(getActivity(), "video_position", position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter shadows the field, so the field keeps the starting index while
                // the cache and the text follow the page shown.
                CacheUtils.putInt(getActivity(), "video_position", position);
                FriendDynamicPicActivity.this.contentV.setText(pics.get(position).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Close button simply finishes the activity.
     */
    @OnClick(net.duohuo.magapp.R.id.close)
    public void onClose(View view){
        finish();
    }
}
