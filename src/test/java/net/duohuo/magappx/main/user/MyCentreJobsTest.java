/*
 * Checks editing in my centre: the signature reached from the 我的 tab, where an empty one is
 * refused and a new one is saved, and the tag editor grid, where a chosen tag is saved. The
 * signature test goes from the main tab to the profile and on to a simple edit screen, and checks
 * both toasts and the store. The tag test lays the grid out at a fixed phone size with the row()
 * helper, because a RecyclerView has no child views until it is measured and laid out.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My centre: the signature edited from the "me" tab, and the tags chosen in the tag editor. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreJobsTest extends ServerTestBase {

    @Test
    public void aNewSignatureIsSavedAndAnEmptyOneRefused() {
        IndexTabActivity main = mainAt("我的");
        final TextView sign = main.findViewById(R.id.signature);
        // The signature shows 喜欢拍照 only after user 2's profile has loaded, so the test waits for
        // it before going on.
        waitFor(() -> "喜欢拍照".equals(sign.getText().toString()));
        main.findViewById(R.id.userlayout).performClick();
        final UserInformationActivity profile = next(main);
        // The profile builds its rows after loading, so the signature row is polled for before the
        // click.
        waitFor(() -> profile.findViewById(R.id.signature_layout) != null);
        profile.findViewById(R.id.signature_layout).performClick();
        SimpleEditActivity edit = next(profile);
        EditText text = edit.findViewById(R.id.content);
        // The edit screen opens holding the current signature.
        assertEquals("喜欢拍照", text.getText().toString());

        text.setText("");
        edit.findViewById(R.id.navi_action_text).performClick();
        // The empty check happens before any request, so the toast can be read at once without
        // waiting.
        assertEquals("输入内容不可为空", ShadowToast.getTextOfLatestToast());
        text.setText("周末去爬山");
        edit.findViewById(R.id.navi_action_text).performClick();
        waitFor(() -> "已修改签名".equals(ShadowToast.getTextOfLatestToast()));
        // The new signature is stored in user 2's des field.
        assertEquals("周末去爬山", server.store().get("users", 2).getString("des"));
    }

    @Test
    public void aTagChosenInTheTagEditorIsSaved() {
        final UserLabelActivity tags = route("magapp://tagedit");
        final RecyclerView grid = tags.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null);
        TextView photo = row(grid, 1);
        assertEquals("摄影", photo.getText().toString());
        // Tapping 摄影 selects it, and the action text saves the choice, which closes the editor.
        photo.performClick();
        tags.findViewById(R.id.navi_action_text).performClick();
        waitFor(() -> tags.isFinishing());
        // Only tag 1 is chosen, so user 2's stored tag_ids become [1].
        assertEquals("[1]", server.store().get("users", 2).getJSONArray("tag_ids").toJSONString());
        // The first grid item holds 兴趣, which the tap must leave unchanged.
        assertEquals("兴趣", row(grid, 0).getText().toString());
    }

    /** The tag grid's item at that position, the grid laid out on a phone's screen. */
    private static TextView row(RecyclerView grid, int position) {
        // Measures and lays out the grid at 480 by 800 pixels so the RecyclerView creates its
        // child views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the grid is scrolled to the top.
        return (TextView) grid.getChildAt(position);
    }
}
