/*
 * Shows purchases under two tabs, columns and single content. Each tab is one of two fragments in
 * a `ViewPager`, in that order. The two tab `TextView`s sit in a stroked box and act as a
 * segmented control. `columnListClick` jumps to the tab's page without animation and swaps the
 * colours: the selected tab gets a red background with white text, the other a white background
 * with red text. A toolbar action labelled for redemption opens the redeem URL through
 * `UrlScheme`.
 */
package net.duohuo.magappx.specialcolumn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.user.adapter.UserHomeFragmentAdapter;
import net.duohuo.magappx.specialcolumn.fragment.BuyColumnFragment;
import net.duohuo.magappx.specialcolumn.fragment.BuyContentFragment;

@SchemeName("columnPurchased")
public class PurchasedColumnActivity extends MagBaseActivity {

    @BindView(R.id.navi_box)
    View naviBoxV;

    @BindView(R.id.column_album)
    TextView columnAlbumV;

    @BindView(R.id.column_single)
    TextView columnSingleV;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_purchased_column);

        setTitle("已购");
        getNavigator().setActionText("兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(getActivity(), API.SpecialColumn.redeemUrl);
            }
        });

        //营造 边上圆角的感觉
        ShapeUtil.shapeRectStroke(naviBoxV, IUtil.dip2px(PurchasedColumnActivity.this,2),ContextCompat.getColor(getActivity(), R.color.red_shadow));

        // The pager starts on page 0, so the album tab is highlighted up front to match it before
        // any click.
        turnColorView(columnAlbumV,ContextCompat.getColor(getActivity(), R.color.red_shadow),ContextCompat.getColor(getActivity(), R.color.white));

        BuyColumnFragment columnFragment = new BuyColumnFragment();
        BuyContentFragment contentFragment = new BuyContentFragment();
        // List order fixes the page indices: 0 is the column fragment, 1 the content fragment,
        // matching the indices used in `columnListClick`.
        List<Fragment> list = new ArrayList<>(2);
        list.add(columnFragment);
        list.add(contentFragment);

        UserHomeFragmentAdapter adapter = new UserHomeFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

    }

    @OnClick({R.id.column_album, R.id.column_single})
    public void columnListClick(View view){
        // Both tab views share this handler, and the clicked view's id decides which page and
        // colour scheme apply.
        switch (view.getId()) {
            case R.id.column_album:
                viewPager.setCurrentItem(0, false);
                turnColorView(columnAlbumV,ContextCompat.getColor(getActivity(), R.color.red_shadow),ContextCompat.getColor(getActivity(), R.color.white));
                turnColorView(columnSingleV,ContextCompat.getColor(getActivity(), R.color.white),ContextCompat.getColor(getActivity(), R.color.red_shadow));
                break;
            case R.id.column_single:
                viewPager.setCurrentItem(1, false);
                turnColorView(columnSingleV,ContextCompat.getColor(getActivity(), R.color.red_shadow),ContextCompat.getColor(getActivity(), R.color.white));
                turnColorView(columnAlbumV,ContextCompat.getColor(getActivity(), R.color.white),ContextCompat.getColor(getActivity(), R.color.red_shadow));
                break;
        }
    }


    /**
     * Repaints the view's background as a rectangle shape in `colorBg`, using 2dp converted to
     * pixels, and sets the text colour; it is used for both the selected and the unselected style.
     */
    public void turnColorView(TextView textView,int colorBg,int colortext){
        ShapeUtil.shapeRect(textView, IUtil.dip2px(PurchasedColumnActivity.this,2), colorBg);
        textView.setTextColor(colortext);
    }
}
