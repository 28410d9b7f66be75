/*
 * Shows a pager of pictures or videos taken from the Pic list in the launching intent, starting at
 * the given position, with the current item's comment count, applaud count and text below it. Four
 * VideoAndPicView instances are reused in turn: page n uses view n % 4 in both the adapter and the
 * page-change listener, and that listener starts the chosen view's video and pauses the other
 * three. Tapping a picture toggles the navigator bar and bottom panel together, and tapping the
 * bottom panel opens the current item by the id in contentId. Pausing the activity pauses every
 * view's video.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.comp.videopic.VideoAndPicView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FixedViewPager;

@SchemeName("lookPicture")
public class LookPictureActivity extends MagBaseActivity implements View.OnClickListener, VideoAndPicView.PicClickListener{
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    @BindView(R.id.applaudCount)
    TextView applaudV;
    @BindView(R.id.commentCount)
    TextView commentV;
    @BindView(R.id.picContent)
    TextView contentV;
    @Inject
    EventBus bus;
    @BindView(net.duohuo.core.R.id.bottom)
    View bottomV;
    private boolean isShowTitle = true;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.viewfinder_mask)
    int grey;
    private int position;      //点击看图的位置
    List<VideoAndPicView> picViews = new ArrayList<>();
    /**
     * Pages map onto views by position modulo this count; for example page 6 uses picViews[2], the
     * same view as page 2, so the pager must not hold two pages four positions apart at the same
     * time.
     */
    int size = 4;       //固定死4个布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_picture);
        setSwipeBackEnable(false);
        initView();
    }

    private void initView() {
        NavigatorBar navigatorBar = getNavigator();
        navigatorBar.setBackgroundColor(grey);
        navigatorBar.setIconNaviBack(R.drawable.navi_icon__white_back);
        navigatorBar.getNaviBackTextView().setTextColor(white);
        navigatorBar.hideLineV();
        // An empty list or a start position past its end returns before setAdapter, leaving the
        // pager empty and the counters unset.
        pics = (ArrayList)getIntent().getSerializableExtra("picList");
        position = getIntent().getIntExtra("position", 0);
        if (pics.size() == 0 || position >= pics.size()){
            return;
        }
        final Pic pic = pics.get(position);
        if (pic == null){
            return;
        }
        contentId = pic.getId();
        commentV.setText(pic.getCommentCount()+"");
        applaudV.setText(pic.getApplaudCount()+"");
        contentV.setText(TextFaceUtil.parseTopicLink(pic.getContent()));
        VideoAndPicView videoAndPicView;
        // Builds the four reusable views and tags each of the first pics entries with its Pic;
        // with two pictures, views 0 and 1 get tags and views 2 and 3 stay untagged.
        for (int i = 0;i < size; i ++){
            if (picViews.size() > i){
                videoAndPicView = picViews.get(i);
            } else {
                videoAndPicView = new VideoAndPicView(this);
            }
            if (i < pics.size()){
                videoAndPicView.setTag(pics.get(i));
            }
            picViews.add(videoAndPicView);
        }
        for (int j = pics.size();j < picViews.size(); j ++){
            VideoAndPicView videoAndPicView2 = picViews.get(j);
            viewPager.removeView(videoAndPicView2);
        }
        viewPager.setAdapter(new LookViewPagerAdapter());
        // Only the start page's view gets the tap listeners here, and onPageSelected wires each
        // view as its page is selected; for example start position 5 wires picViews[1].
        picViews.get(position % size).setPicClickListener(this);
        picViews.get(position % size).setOnClickListener(this);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // pagePosition chooses the reused view, while position indexes the data, which is
                // why the bounds check is against pics and not picViews.
                int pagePosition = position % size;
                if (position < pics.size()){
                    Pic pic = pics.get(position);
                    if (pic == null){
                        return;
                    }
                    contentId = pic.getId();
                    picViews.get(pagePosition).setPicClickListener(LookPictureActivity.this);
                    picViews.get(pagePosition).setOnClickListener(LookPictureActivity.this);
                    commentV.setText(pic.getCommentCount()+"");
                    applaudV.setText(pic.getApplaudCount()+"");
                    contentV.setText(TextFaceUtil.parseTopicLink(pic.getContent()));
                    // Only the selected page's view plays; the other three are paused, so after
                    // this loop at most one of the four views is playing.
                    for (int j = 0;j < size;j ++){
                        if (j == pagePosition){
                            picViews.get(j).startVideo();
                        } else {
                            picViews.get(j).setVideoPause();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * isShowTitle is flipped before each call, so the bottom panel and navigator bar always show
     * or hide together according to the new value.
     */
    private void openTitle() {
            bottomV.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
            getNavigator().setVisible(isShowTitle);
    }

    /**
     * Id of the Pic currently shown, set in initView and on each page change, and passed by
     * bottomClick to open that item.
     */
    private int contentId;
    //点击图片显示或隐藏标题
    @Override
    public void onClick(View v) {
        isShowTitle = !isShowTitle;
        openTitle();
    }

    //点击图片显示或隐藏标题
    @Override
    public void picClick() {
        isShowTitle = !isShowTitle;
        openTitle();
    }


    private List<Pic> pics = new ArrayList<>();

    @OnClick(R.id.bottom)
    public void bottomClick(){
        // The id goes to the URL-scheme router as a string for its show view.
        UrlSchemeProxy.showView(this).id(contentId+"").go();
    }

    /**
     * 看图的PagerAdapter
     */
    class LookViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per Pic, even though only four views back them all.
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * @param position - 该position代表第几张界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reloads the shared view with its own Pic before adding it, because the
            // same view last showed the page four positions away; a null Pic leaves the view's
            // previous content.
            int pagePosition = position % size;
            Pic pic = pics.get(position);
            if (pic != null){
                picViews.get(pagePosition).loadView(pic);
            }
            // addView throws if the view still has a parent; the catch keeps going so the shared
            // view is still returned as this page's key object.
            try {
                container.addView(picViews.get(pagePosition),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return picViews.get(pagePosition);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are keyed by the shared view itself, so the view to remove is found again by
            // position modulo four.
            int pagePosition = position % size;
            container.removeView(picViews.get(pagePosition));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (picViews == null){
            return;
        }
        // Every reused view is paused, not just the current one, so no video keeps playing once
        // the activity leaves the foreground.
        for (int i = 0;i < picViews.size();i ++){
            picViews.get(i).setVideoPause();
        }
    }
}
