/*
 * Opens show 1's detail screen, finds its single picture in a header of the detail list and clicks
 * it to start PhotoPagerActivity. The test checks the pager's counter and author, and that a like
 * reaches the store. It then checks that the list on the pager's second page holds as many items
 * as there are shows with a non-empty pics array.
 */
package net.duohuo.magappx.common.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pictures full screen: a post's picture opened from the post, liked there, and the picture posts offered after it. */
@RunWith(RobolectricTestRunner.class)
public class PicturesJobsTest extends ServerTestBase {

    @Test
    public void aPostsPictureOpensFullScreenAndIsLikedThere() {
        ShowDetailActivity post = route("magapp://showView?id=1");
        final ListView list = post.findViewById(R.id.listview);
        // A one-element array lets the lambda keep the view it found, since lambdas can only
        // capture effectively final locals.
        final View[] picture = new View[1];
        waitFor(() -> (picture[0] = picture(list)) != null);
        picture[0].performClick();

        PhotoPagerActivity pager = next(post);
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.counts)).getText().toString());
        assertEquals("小明", ((TextView) pager.findViewById(R.id.name)).getText().toString());
        pager.findViewById(R.id.thumbs_up_box).performClick();
        final TextView likes = pager.findViewById(R.id.thumbs_up_num);
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, server.store().where("applauds", "kind", "show", "content_id", 1).size());

        // Page 1, after the picture page, holds the list of related picture posts.
        pager.mViewPager.setCurrentItem(1);
        RecyclerView related = pager.mViewPager.findViewById(R.id.list);
        // The count comes from the adapter inside the LRecyclerViewAdapter, so only that adapter's
        // items are compared.
        final RecyclerView.Adapter sets = ((LRecyclerViewAdapter) related.getAdapter()).getInnerAdapter();
        final long withPictures = server.store().rows("shows").stream().filter(sh -> !sh.getJSONArray("pics").isEmpty()).count();
        waitFor(() -> sets.getItemCount() == withPictures);
    }

    /** The post's single picture, in the head of its detail list once the post has loaded. */
    private static View picture(ListView list) {
        // Each header view is built with getView and searched for a visible single_pic_layout. The
        // method returns null while none is visible, so the wait above keeps retrying.
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < all.getHeadersCount(); i++) {
            View found = all.getView(i, null, list).findViewById(R.id.single_pic_layout);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                return found;
            }
        }
        return null;
    }
}
