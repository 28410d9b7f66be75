/*
 * Pages through photo or video items passed in the launching intent, one VideoPicFragment per
 * item, starting at the given index. The caption and the link opened by the bottom view follow the
 * current page. The current index is also saved under video_position in CacheUtils when the page
 * opens and on every page change.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.main.user.adapter.UserFragmentAdapter;
import net.duohuo.magappx.main.user.fragment.VideoPicFragment;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;

public class UserPhotoDetailActivity extends MagBaseActivity {

    private List<UserPhotoAlbumItem.ItemsBean> pics;
    private int position;

    @BindView(net.duohuo.magapp.R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.content)
    TextView contentV;
    private String link;
    /**
     * 50 is only a starting capacity; one fragment is added per item.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(50);

    @BindColor(net.duohuo.magapp.R.color.viewfinder_mask)
    int grey;
    @BindColor(net.duohuo.magapp.R.color.white)
    int white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.activity_user_photo_detail);
        setSwipeBackEnable(false);
        NavigatorBar navigatorBar = getNavigator();
        navigatorBar.setBackgroundColor(grey);
        navigatorBar.setIconNaviBack(net.duohuo.magapp.R.drawable.navi_icon__white_back);
        navigatorBar.getNaviBackTextView().setTextColor(white);
        navigatorBar.hideLineV();

        // picList must hold a serializable ArrayList of items; position defaults to 0 and must be
        // a valid index into it, since it is used directly below.
        pics = (ArrayList<UserPhotoAlbumItem.ItemsBean>) getIntent().getSerializableExtra("picList");
        position = getIntent().getIntExtra("position", 0);

        // With no items the page stays empty: no adapter is set and link stays null.
        if (pics == null || pics.isEmpty()) {
            return;
        }
        for (int i = 0; i < pics.size(); i++) {
            VideoPicFragment fragment = new VideoPicFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its own index and item through its arguments.
            bundle.putInt("position", i);
            bundle.putSerializable("item", pics.get(i));
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }

        UserFragmentAdapter userFragmentAdapter = new UserFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        //设置适配器
        viewPager.setAdapter(userFragmentAdapter);
        //跳转到上一个页面传过来的position的条目
        viewPager.setCurrentItem(position);
        contentV.setText(pics.get(position).getContent());
        link = pics.get(position).getLink();
        // Saved here too, so the value is set even if the user never swipes.
        CacheUtils.putInt(getActivity(), "video_position", position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the callback's own position; the field keeps the start index.
                CacheUtils.putInt(getActivity(), "video_position", position);
                contentV.setText(pics.get(position).getContent());
                link = pics.get(position).getLink();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * Opens the link of the item currently shown.
     */
    @OnClick(R.id.bottom)
    public void bottomClick(){
        UrlScheme.toUrl(this,link);
    }
}
