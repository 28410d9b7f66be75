/*
 * Shows the user's red-packet covers in a carousel and returns the chosen one to the caller. Page
 * 0 is always a built-in default cover, and pages 1..n come from jsonArray. loadCover fills
 * jsonArray when the screen is created and again each time "red_pack_cover_refresh" is fired, for
 * example after AddRedPackCoverActivity claims a code. The "使用" action maps the current page to
 * jsonArray[position - 1] and returns its id and two image URLs as result extras. The default page
 * returns an empty id. Selecting a page moves the highlight border, and the event listener is
 * unregistered in onDestroy.
 */
package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class RedPackCoverActivity extends MagBaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Built later in onCreate. loadCover's callback calls notifyDataSetChanged on it to redraw the
     * pages.
     */
    PagerAdapter pagerAdapter;

    /**
     * Starts empty, so only the default page shows until the first load succeeds. Each successful
     * load replaces it wholesale.
     */
    JSONArray jsonArray = new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_pack_cover_activity);
        setTitle("红包封面");
        ShapeUtil.shapeRect(findViewById(R.id.navi_action_text), IUtil.dip2px(getActivity(), 4), "#E95F39");
        getNavigator().setActionText("使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                Intent intent = new Intent();
                // Page 0 is the default cover; later pages map to jsonArray[position - 1]
                if(position-1>=0){
                    // If the index is past the end of jsonArray, an empty id is returned, the same
                    // as for the default page.
                    if(position-1<jsonArray.size()){
                        // SafeJsonUtil paths take the form "index.field". For example, position 2
                        // reads "1.id", the second cover.
                        intent.putExtra(COVER_ID,SafeJsonUtil.getString(jsonArray,(position-1)+".id"));
                        intent.putExtra(BUBBLE_COVER_URL,SafeJsonUtil.getString(jsonArray,(position-1)+".bubble_cover_id_url"));
                        intent.putExtra(BIG_COVER_URL,SafeJsonUtil.getString(jsonArray,(position-1)+".big_cover_id_url"));
                    }else{
                        intent.putExtra(COVER_ID,"");
                    }


                }else{
                    intent.putExtra(COVER_ID,"");
                }

                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // Registered under the class's simple name, which is the same tag onDestroy uses to
        // unregister.
        bus.registerListener("red_pack_cover_refresh", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadCover();
                return super.doInUI(event);
            }
        });
        loadCover();

        pagerAdapter = new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_redpack_cover, null);
                // Only page 0 gets the border at creation, matching the pager's initial selection.
                // onPageSelected updates borders after that.
                view.findViewById(R.id.cover_bg).setBackgroundResource(position==0?R.drawable.bg_redpack_cover_border:R.drawable.bg_redpack_cover_no_border);
                container.addView(view);
                FrescoImageView coverV = view.findViewById(R.id.cover);
                TextView nameV = view.findViewById(R.id.name);
                FrescoImageView headV = view.findViewById(R.id.head);
                TextView userNameV = view.findViewById(R.id.user_name);
                // Pages after the first show the cover's big image and name. The default page uses
                // a bundled drawable and the fixed label "默认".
                if(position>0){
                    coverV.loadView(SafeJsonUtil.getString(jsonArray,(position-1)+".big_cover_id_url"),R.color.image_def );
                    nameV.setText(SafeJsonUtil.getString(jsonArray,(position-1)+".name"));
                }else{
                    coverV.setActualImageResource(R.drawable.redpack_top);
                    nameV.setText("默认");
                }

                // Every page shows the current user's avatar and name from UserPreference,
                // regardless of cover.
                headV.loadView(Ioc.get(UserPreference.class).head,R.color.image_def );
                userNameV.setText(Ioc.get(UserPreference.class).name);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Adds one for the default page. With 3 covers from the server, the count is 4.
                return jsonArray.size()+1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view==object;
            }
        };


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Compares each attached child's index with the selected position and gives the
                // border only to the matching one.
                for(int i=0;i<viewPager.getChildCount();i++){
                    viewPager.getChildAt(i).findViewById(R.id.cover_bg).setBackgroundResource(position==i?R.drawable.bg_redpack_cover_border:R.drawable.bg_redpack_cover_no_border);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Negative margin lets neighbouring covers peek in at the sides
        viewPager.setPageMargin(-(int) (0.298 * IUtil.getDisplayWidth()));
        // Keeps up to three pages on each side of the current one attached, so the peeking
        // neighbours stay laid out.
        viewPager.setOffscreenPageLimit(3);
    }

    public void loadCover(){
        Net.url("http://app.community-portal.example/mag/redpacketcover/v1/cover/getUserRedPacketCover").get(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if(ret.success()){
                    // A failed response leaves the previous list and pages unchanged.
                    jsonArray =  ret.getList();
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Extra keys for the result intent. Only COVER_ID is set when the default page is chosen.
     */
    public static final String COVER_ID = "cover_id";
    public static final String BUBBLE_COVER_URL = "bubble_cover_id_url";
    public static final String BIG_COVER_URL = "big_cover_id_url";

    @OnClick(R.id.add_redpack_cover)
    public void toAddCover(View view) {
        startActivity(new Intent(getActivity(),AddRedPackCoverActivity.class));
    }

    /**
     * Injected dependency. onDestroy checks it for null before unregistering.
     */
    @Inject
    EventBus bus;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bus!=null){
            bus.unregisterListener("red_pack_cover_refresh", getClass().getSimpleName());
        }
    }
}
