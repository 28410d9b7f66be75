/*
 * Follows one album picture from the comment box's picture row to a stored attachment. The test
 * opens show 2 and its comment box, opens the picture action sheet, clicks the sheet item labelled
 * "相册" and checks that PicPickAlbumActivity is started. It then feeds that start a result holding
 * the path of a freshly written PNG. Finally it waits for the row to report a finished upload and
 * compares the newest attachment row with the row's ids and the picture's width.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pictures: one picked from the album through the picture row's action sheet is uploaded and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class PickPictureJobsTest extends ServerTestBase {

    @Test
    public void aPicturePickedFromTheAlbumIsUploaded() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, "magapp://showView?id=2");
        ShowDetailActivity show = Robolectric.buildActivity(ShowDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        show.findViewById(R.id.reply_view).performClick();
        CommonCommentActivity comment = Robolectric.buildActivity(CommonCommentActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        // Two taps lead to the action sheet: img first, then pic_upload_pick_pic, after which the
        // sheet is the latest popup.
        comment.findViewById(R.id.img).performClick();
        comment.findViewById(R.id.pic_upload_pick_pic).performClick();

        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View album = find(sheet.getContentView(), "相册");
        assertNotNull("no 相册 in the action sheet", album);
        // The click is sent to the ancestor that is a direct child of the actions container, not
        // to the label view found by its text.
        while (((View) album.getParent()).getId() != R.id.actions) {
            album = (View) album.getParent();
        }
        album.performClick();
        Intent pick = shadowOf(comment).getNextStartedActivity();
        assertEquals(PicPickAlbumActivity.class.getName(), pick.getComponent().getClassName());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        // A real 40 by 30 PNG is written because the stored attachment's width is later checked to
        // be 40.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The count taken before the upload is both the index of the new attachment row and the
        // base of the plus-one check.
        final int kept = server.store().table("attachments").size();
        // The result extra is a JSON array of file paths, here with a single element.
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", JSONArray.toJSONString(new String[]{picture.getPath()})));
        final PicUploadLayout row = comment.findViewById(R.id.picuploadlayout);
        waitFor(() -> row.getPics().size() == 1 && row.isUploadOk());

        assertEquals(kept + 1, server.store().table("attachments").size());
        JSONObject uploaded = server.store().table("attachments").getJSONObject(kept);
        // With one picture, removing the commas from getPicAids leaves just that attachment's id.
        assertEquals(uploaded.getString("id"), row.getPicAids().replace(",", ""));
        assertEquals(40, uploaded.getIntValue("width"));
    }
}
