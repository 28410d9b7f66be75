/*
 * Shows a looping, auto-advancing picture carousel for a PicSlideItem. bindView sizes the
 * ViewPager by style and sets padding and margins by show type. It toggles the title containers,
 * then uses the item's own pictures or fetches them in toNet. The adapter reports many virtual
 * pages and maps each one back to a real picture, while bindPic starts in the middle of that
 * range. A Handler advances one page every 3000 ms; dragging pauses it, and a lifecycle observer
 * stops it on pause or destroy and restarts it on resume.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ArgbEvaluator;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.LoopTransformer;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.PicItem;
import net.duohuo.magappx.common.dataview.model.PicSlideItem;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.UmengEventUtil;
import net.duohuo.magappx.common.view.PageDotView;

public class PicSlideColorDataView extends DataView<PicSlideItem> implements View.OnClickListener {
    private List<PicItem> picItems = new ArrayList<>();
    /**
     * Multiplies the real picture count in getCount, so 3 pictures give 150000 virtual pages to
     * scroll through in both directions.
     */
    private  int LOOPER_COUNT = 50000;

    private HorizontalPagerAdapter adapter = new HorizontalPagerAdapter();
    /**
     * Used both as the index into each picture's getPicArr and as the message code the handler
     * reacts to.
     */
    private  static final int IMG = 0;

    LayoutInflater inflater;
    boolean titleShow;
    /**
     * While true, startMsg schedules nothing and onPageSelected ignores page changes.
     */
    private boolean isRemove;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.dot1s)
    PageDotView dot1V;
    @BindView(R.id.title_inner)
    TextView titleInnerV;

    @BindView(R.id.style1)
    View styleOutsideV;
    @BindView(R.id.style_inner)
    ViewGroup styleInnerV;
    @BindView(R.id.style_inner3)
    View styleLnner3V;

    @BindView(R.id.normal_dot)
    PageDotView normalDot;
    @BindView(R.id.dot2s)
    PageDotView dot2V;

    @BindView(R.id.dot3s)
    PageDotView dot3V;

    @BindView(R.id.pic_slide_item)
    View picSlideItemV;
    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.bottom_view)
    View bottomViewV;
    /**
     * Kept from the last bind so instantiateItem can style pages; "2" and "3" select the inset
     * layouts with visible neighbouring pages.
     */
    String showTypeSelect;

    /**
     * The observer ties the auto-advance timer to the host's lifecycle; a context that is not a
     * MagBaseActivity must be a FragmentActivity or the cast throws ClassCastException.
     */
    public PicSlideColorDataView(final Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.setView(inflater.inflate(R.layout.pic_slide_layout, null));
        PicObserver observer = new PicObserver();
        if(context instanceof MagBaseActivity){
            MagBaseActivity betterApp = (MagBaseActivity)context;
            betterApp.getLifecycle().addObserver(observer);
        }else{
            FragmentActivity app = (FragmentActivity) context;
            app.getLifecycle().addObserver(observer);
        }
    }


    @Override
    public void bindView(final PicSlideItem item) {
        // A null item hides the whole carousel block.
        picSlideItemV.setVisibility(item==null?View.GONE:View.VISIBLE);
        if(item==null){
            return;
        }
        RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
        // Height is a fraction of the display width, with the multiplication done before the
        // integer division; e.g. width 1080 with style 1 gives 1080*156/328 = 513 px.
        switch (item.getStyle()){
            case 1:
                pageParams.height = IUtil.getDisplayWidth()*156/328;
                break;
            case 2:
                pageParams.height = IUtil.getDisplayWidth() *111 /328;
                break;
            case 3:
                pageParams.height = IUtil.getDisplayWidth() *68 /328;
                break;
            case 5:
                // Style 5 takes its ratio from the item's sh and sw, falling back to 156 and 328.
                pageParams.height = IUtil.getDisplayWidth() * SafeJsonUtil.getInteger(item.getSh(),156)/SafeJsonUtil.getInteger(item.getSw(),328);
                titleInnerV.setMaxLines(2);
                break;
            default:
                pageParams.height = IUtil.getDisplayWidth() *156/328;
                break;
        }
        // Both spacer views are reset first so that rebinding with another show type does not
        // leave them visible.
        topView.setVisibility(View.GONE);
        bottomViewV.setVisibility(View.GONE);

        showTypeSelect=item.getShowTypeSelect();
        if("3".equals(showTypeSelect)){
            viewPager.setPadding(IUtil.dip2px(getContext(),20),0, IUtil.dip2px(getContext(),20),0);
            viewPager.setPageTransformer(false,new LoopTransformer());
            // A 12 dp margin converted to pixels and negated makes pages overlap within the 20 dp
            // side padding, so neighbours show at the edges.
            viewPager.setPageMargin(-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, this.context.getResources().getDisplayMetrics()));
            topView.setVisibility(View.VISIBLE);
            bottomViewV.setVisibility(View.VISIBLE);
        }
        if("2".equals(showTypeSelect)){
            viewPager.setPadding(IUtil.dip2px(getContext(),15),0, IUtil.dip2px(getContext(),15),0);
            viewPager.setPageMargin(IUtil.dip2px(getContext(),15));
            topView.setVisibility(View.VISIBLE);
            bottomViewV.setVisibility(View.VISIBLE);
        }

        viewPager.setLayoutParams(pageParams);

        // With no outside flag only the outside container is toggled, and styleInnerV keeps
        // whatever visibility it had.
        if(item.getTitle_show_outside()==null){
            styleOutsideV.setVisibility(item.getTitleShow()?View.VISIBLE:View.GONE);
        }else{
            styleOutsideV.setVisibility(("true".equals(item.getTitle_show_outside()) && item.getTitleShow())?View.VISIBLE:View.GONE);
            styleInnerV.setVisibility(("false".equals(item.getTitle_show_outside()) && item.getTitleShow())?View.VISIBLE:View.GONE);
        }


        titleShow=item.getTitleShow();

        // Registers the page listener that updates titles and pauses auto-advance during drags.
        addListener();
        // Pictures carried by the item are used directly; the network is asked only when there are
        // none.
        if(item.getPicItems()!=null && item.getPicItems().size()>0){
            picItems = (item.getPicItems());
            bindPic();
            setDot(item);
        }else{
            toNet(item);
        }
    }

    private void toNet(final  PicSlideItem item) {
        // Requests the list for the item's place without a progress dialog, allowing a cached
        // response.
        Net net = Net.url("http://app.portal.example/mag/operative/v1/ad/listNotEndByPlace");
        net.param("place",item.getPlace());
        net.showProgress(false);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request hides the carousel, and so does an empty parsed list just
                // below.
                picSlideItemV.setVisibility(result.success()?View.VISIBLE:View.GONE);

                if(!result.success()){return;}
                picItems = JSON.parseArray(result.getList().toJSONString(), PicItem.class);
                boolean emptyBox = picItems==null || picItems.size() == 0;
                picSlideItemV.setVisibility(emptyBox?View.GONE:View.VISIBLE);
                if(emptyBox){
                    return;
                }

                // The first title is set here because with a single picture bindPic never moves
                // the pager, so no selection callback would supply it.
                titleV.setText(picItems.get(0).getTitle());
                titleInnerV.setText(picItems.get(0).getTitle());
                bindPic();
                setDot(item);

            }
        });
    }

    /**
     * 绑定数据
     */
    public void bindPic( ) {
        viewPager.setAdapter(adapter);
        // A single picture gets neither the middle start offset nor the auto-advance timer.
        if (picItems.size() > 1) {
            viewPager.setCurrentItem(getStartItem());
            startMsg();
        }

    }

    /**
     * 设置显示的位置
     */
    private int getStartItem() {
        // Starts near the middle of the virtual range on a multiple of the real count, so the
        // first real picture shows with room to scroll back; 3 pictures give 3*50000/2 = 75000,
        // real position 0.
        int currentItem = getRealCount() * LOOPER_COUNT / 2;
        if (currentItem % getRealCount() == 0) {
            return currentItem;
        }
        while (true) {
            if (currentItem % getRealCount() == 0) {
                break;
            } else {
                currentItem++;
            }
        }
        return currentItem;
    }

    /**
     * Null counts as zero pictures.
     */
    public int getRealCount() {
        return picItems == null ? 0 : picItems.size();
    }
    class HorizontalPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One picture reports exactly one page so it cannot be swiped; zero pictures report 0.
            int count = getRealCount();
            return count == 1?count:LOOPER_COUNT*count;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page inflates a fresh view, which destroyItem removes from the container again.
            View view =   LayoutInflater.from(context).inflate(R.layout.pic_slide_color_dataview_item, null);
            FrescoImageView iconV = (FrescoImageView) view.findViewById(R.id.pic);
            TextView title = (TextView) view.findViewById(R.id.title);
            // An exception while filling the page leaves it partly bound, but it is still added
            // and returned so the pager's page bookkeeping stays consistent.
            try {
                // Rounded corners and the shaded title overlay apply only to the inset show types,
                // and the title only when titleShow is set.
                if("3".equals(showTypeSelect)||"2".equals(showTypeSelect)){
                    iconV.asCircle(IUtil.dip2px(context,7f));
                    if(titleShow){
                        title.setText(picItems.get(getRealPosition(position)).getTitle());
                        title.setVisibility(View.VISIBLE);
                        ShapeUtil.shapeRectShadow(title, "#b3000000", "#00000000",IUtil.dip2px(context,7f), GradientDrawable.Orientation.BOTTOM_TOP);
                    }else{
                        title.setVisibility(View.GONE);
                    }
                }else{
                    title.setVisibility(View.GONE);
                }
                // Shows the first entry of the picture's image array, with R.color.image_def as
                // the placeholder.
                iconV.loadView(picItems.get(getRealPosition(position)).getPicArr().get(IMG).getUrl(),R.color.image_def);
                // An exposure event is sent each time a page is instantiated, so a picture can
                // report again when its page is recreated.
                UmengEventUtil.uploadEvent(true, getContext(),picItems.get(getRealPosition(position)).um_event);

                iconV.setOnClickListener(PicSlideColorDataView.this);

                // The tag carries the PicItem that onClick reads to find the link.
                iconV.setTag(picItems.get(getRealPosition(position)));
            }catch (Exception e){

            }

            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Maps a virtual position to a list index, e.g. 75001 % 3 = 1; the list must not be empty or
     * the modulo divides by zero.
     */
    public int getRealPosition(int position) {
        return position % picItems.size();
    }

    /**
     * 设置指示点
     */
    private void setDot(final PicSlideItem item) {
        // All four indicators are cleared first so repeated binds do not stack dots.
        dot1V.removeAllViews();
        dot2V.removeAllViews();
        normalDot.removeAllViews();
        dot3V.removeAllViews();


        // A null or "true" outside flag binds the outside indicator dot2V; any other value binds
        // dot1V.
        if("true".equals(item.getTitle_show_outside()) || item.getTitle_show_outside()==null){
            dot2V.setDotSize(IUtil.dip2px(context,1));
            dot2V.bindPgeView(viewPager, picItems.size());
            dot2V.setCheckBg(R.drawable.dot_selected,R.drawable.dot_normal);
        }else{
            dot1V.setDotSize(IUtil.dip2px(context,1));
            dot1V.bindPgeView(viewPager, picItems.size());
        }
        // Depends on the container visibilities already set in bindView, so it must run after
        // them; normalDot is used only when no title container shows.
        if(styleInnerV.getVisibility()==View.GONE &&  styleOutsideV.getVisibility()==View.GONE){
            normalDot.setDotSize(IUtil.dip2px(context,1));
            normalDot.bindPgeView(viewPager, picItems.size());
        }else{
            normalDot.setVisibility(View.GONE);
        }

        // In show type 2 the title containers are hidden; dot3V is bound only when page titles are
        // off, since the titles overlay the pages.
        if("2".equals(item.getShowTypeSelect())){
            styleOutsideV.setVisibility(View.GONE);
            normalDot.setVisibility(View.GONE);
            styleInnerV.setVisibility(View.GONE);
            if(titleShow){
                styleLnner3V.setVisibility(View.GONE);
            }else{
                styleLnner3V.setVisibility(View.VISIBLE);
                dot3V.setDotSize(IUtil.dip2px(context,1));
                dot3V.bindPgeView(viewPager, picItems.size());
            }
        }

    if("3".equals(item.getShowTypeSelect())){
            styleOutsideV.setVisibility(View.GONE);
            styleInnerV.setVisibility(View.GONE);
            normalDot.setVisibility(View.GONE);
        }




    }

    /**
     * Shared between the scroll-state callbacks so the timer restarts only after a drag the user
     * began.
     */
    private boolean isDragging;
    private void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private ArgbEvaluator evaluator = new ArgbEvaluator();

            @Override
            public void onPageScrollStateChanged(int currentItem) {
                // The parameter is the scroll state: dragging cancels pending ticks, and settling
                // or idling after a drag restarts the 3 s countdown.
                switch (currentItem) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isDragging) {
                            isDragging = false;
                            startMsg();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        removeAllMsg();
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        if (isDragging) {
                            isDragging = false;
                            startMsg();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips title updates when removal is flagged or no list exists.
                if(isRemove ||picItems==null || getRealPosition(position)>picItems.size()){
                    return;
                }
                PicItem  item = picItems.get(getRealPosition(position));
                titleV.setText(item.getTitle());
                titleInnerV.setText(item.getTitle());
            }
        });
    }

    @Override
    public void onClick(View v) {


        // The tag was set in instantiateItem, so this opens the link of the picture that was
        // tapped and then logs a click event.
        PicItem item = (PicItem) v.getTag();
        UrlScheme.toUrl(context,item.getLink());

        UmengEventUtil.uploadEvent(false, getContext(),item.um_event);
    }

    /**
     * Pending messages are cleared before scheduling, so only one tick is queued at a time.
     */
    public void startMsg() {
        if(handler!=null && !isRemove){
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(IMG,3000);
        }
    }

    public void removeAllMsg() {
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Bound to the looper of the thread that builds this view; each tick moves the pager and
     * schedules the next tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IMG:
                    // On the last virtual page it jumps to page 0 without animation; otherwise it
                    // animates to the next page.
                    int currentItem = viewPager.getCurrentItem() + 1;
                    if( currentItem == adapter.getCount()){
                        viewPager.setCurrentItem(0,false);
                    }else{
                        viewPager.setCurrentItem(currentItem);
                    }
                    // Rescheduling itself keeps the chain running until removeAllMsg clears it.
                    handler.sendEmptyMessageDelayed(IMG, 3000);
                    break;
            }
        }
    };


    /**
     * Stops auto-advance while the host is paused or destroyed and resumes it when the host
     * returns.
     */
    public class PicObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            removeAllMsg();
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory() {
            removeAllMsg();
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // Restarting goes through startMsg, so the isRemove check still applies.
            startMsg();
        }

    }


}
