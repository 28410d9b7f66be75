/*
 * Checks the picture gallery screens against the store. An album's detail lists its sets and opens
 * one in PhotosActivity, and a column's list opens a set from its row. A set's like and comment
 * buttons write rows to applauds and comments. Screens are opened with route, clicked with
 * performClick and followed with next; each check waits until a view or the adapter reflects the
 * server's answer.
 */
package net.duohuo.magappx.picspecial;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picture gallery: an album's picture sets, and liking and commenting a set. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest extends ServerTestBase {

    @Test
    public void anAlbumListsItsSetsAndASetOpensWithItsPictures() {
        // Adds a third set to album 1. With two sets per row, that makes 2 adapter rows, and the
        // count reads 3图集; the new set is the left cell of row 1.
        server.store().add("pic_sets", JSON.parseObject("{\"album_id\":1,\"column_id\":1,\"title\":\"冬天的雪\",\"from\":\"本站\",\"pics\":[1,1]}"));
        final PicSpecialDetailActivity album = route("magapp://galleryAlbum?albumId=1");
        waitFor(() -> album.adapter.getCount() == 2);
        assertEquals("四季", album.titleV.getText().toString());
        assertEquals("3图集", album.numV.getText().toString());
        View cell = album.adapter.getView(1, null, album.listV).findViewById(R.id.cell_left);
        assertEquals("冬天的雪", ((TextView) cell.findViewById(R.id.title)).getText().toString());

        cell.performClick();
        final PhotosActivity set = next(album);
        // The total reads " / 2" because the set lists two pictures, even though both entries are
        // picture 1.
        waitFor(() -> " / 2".equals(set.photoTotalV.getText().toString()));
        assertEquals("冬天的雪", set.tvTitleV.getText().toString());
    }

    @Test
    public void aColumnsSetOpensFromItsRow() {
        server.store().add("pic_sets", JSON.parseObject("{\"album_id\":1,\"column_id\":1,\"title\":\"冬天的雪\",\"from\":\"本站\",\"pics\":[1,1]}"));
        FragmentDisplayActivity page = route("magapp://galleryColumn?columnId=1");
        final MagListView list = page.findViewById(R.id.listview);
        waitFor(() -> list.getPageAdapter() != null && list.getPageAdapter().getCount() > 0);
        // The click target inside the row is the view with id click.
        list.getPageAdapter().getView(0, null, list).findViewById(R.id.click).performClick();
        assertEquals(PhotosActivity.class, next(page).getClass());
    }

    @Test
    public void aSetIsLikedAndCommented() {
        final PhotosActivity set = route("magapp://gallery?galleryId=1");
        waitFor(() -> "春天的花".equals(set.tvTitleV.getText().toString()));
        later();
        set.findViewById(R.id.ll_applauds).performClick();
        waitFor(() -> "1".equals(set.zanNumberV.getText().toString()));
        // One applauds row of kind pics for set 1 matches the like count of 1.
        assertEquals(1, server.store().where("applauds", "kind", "pics", "content_id", 1).size());

        set.findViewById(R.id.ll_comment).performClick();
        CommonCommentActivity box = next(set);
        ((EditText) box.findViewById(R.id.contentV)).setText("真好看");
        later();
        box.findViewById(R.id.send).performClick();
        // The comment count must update on the set screen that opened the comment box, and the
        // store must hold the sent text.
        waitFor(() -> "1".equals(set.commentNumberV.getText().toString()));
        assertEquals("真好看", server.store().find("comments", "kind", "pics").getString("content"));
    }
}
