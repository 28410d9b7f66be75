/*
 * Runs the video recorder and the video cutter where the camera and the editing engine cannot
 * work. Each must end in a message to the user, with the screen still open. The recorder is built
 * from the intent that the url scheme fired from a plain activity. The cutter is reached from the
 * editor that a picked album video opens, with the video's length supplied through Robolectric's
 * metadata shadow.
 */
package net.duohuo.magappx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.video.videoedit.VideoClipActivity;
import net.duohuo.magappx.video.videoedit.VideoEditerActivity;
import net.duohuo.magappx.video.videorecord.VideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Short videos: the recorder and the cutter end as the stand-in SDK does on a device without camera or editor. */
@RunWith(RobolectricTestRunner.class)
public class ShootJobsTest extends ServerTestBase {

    @Test
    public void theRecorderSaysTheCameraCantBeUsedAndAShotFails() {
        // Granting the permissions first means the recorder does not stop at a permission request,
        // so the toast checked is about the camera itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // toUrl starts the recorder from the plain activity. The intent it fired is taken back
        // from that activity's shadow and used to build the screen.
        UrlScheme.toUrl(from, "magapp://videoRecord?uploadType=1");
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("摄像头打开失败，请检查权限", ShadowToast.getTextOfLatestToast());

        View shutter = record.findViewById(R.id.video_camera_slider); // a short press takes a picture
        // A down at event time 0 and an up at 10 ms, both at the same point, make the press a
        // short one.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // The preview view turns visible after the shot.
        assertEquals(View.VISIBLE, record.findViewById(R.id.video_show_view).getVisibility());
        record.findViewById(R.id.video_camera_confirm).performClick();
        // idleFor moves the main looper one second ahead, so delayed work after the confirm runs
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("出了点差错，请重新拍照哦！", ShadowToast.getTextOfLatestToast());
        // The recorder stays open after the failed shot.
        assertFalse(record.isFinishing());
    }

    @Test
    public void aVideoFromTheAlbumIsCutButNotGenerated() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        // The four bytes only make the file exist. Its length comes from the shadow entry of 8000
        // ms, which the editor also gets as the duration extra "8".
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // as the album (PicPickAlbumActivity.PickClick) opens the editor for a picked video
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), VideoEditerActivity.class)
                .putExtra("key_video_editer_path", video.getPath()).putExtra("duration", "8");
        final VideoEditerActivity editor = Robolectric.buildActivity(VideoEditerActivity.class, picked).setup().get();
        final Intent[] next = new Intent[1];
        // The intent is kept from inside the lambda because getNextStartedActivity hands each
        // started intent out only once.
        waitFor(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(VideoClipActivity.class.getName(), next[0].getComponent().getClassName());

        VideoClipActivity cutter = Robolectric.buildActivity(VideoClipActivity.class, next[0]).setup().get();
        // The selected length reads 8 seconds, matching the 8000 ms metadata.
        assertEquals("已选取8秒", ((TextView) cutter.findViewById(R.id.duration)).getText().toString());
        cutter.findViewById(R.id.navi_action_text).performClick();
        // Pressing the action ends in the unsupported toast instead of a generated video.
        waitFor(() -> "unsupported on this device".equals(ShadowToast.getTextOfLatestToast()));
    }
}
