/*
 * Exercises the people-finding screens against the test server's store. Each test seeds or edits
 * store rows where needed, opens a screen through route with its magapp link, and waits on the
 * list until the server's rows arrive. It then reads row views by id through the local text
 * helper. The chat-apply test and the tag test go on to act on a row: one checks the store
 * afterwards, the other checks the people list the click opens. Most lists are expected to show
 * user 3, named 小红.
 */
package net.duohuo.magappx.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.ChatApplyActivity;
import net.duohuo.magappx.chat.activity.FansActivity;
import net.duohuo.magappx.chat.activity.NearByActivity;
import net.duohuo.magappx.chat.activity.ResentVisitActivity;
import net.duohuo.magappx.chat.activity.SearchPeopleActivity;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.user.InterestSearchUserActivity;
import net.duohuo.magappx.main.user.LabelSearchUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finding people: fans, visitors, people search, chat applications, interest tags and people nearby. */
@RunWith(RobolectricTestRunner.class)
public class RelationJobsTest extends ServerTestBase {

    @Test
    public void myFansAreListedByName() {
        FansActivity fans = route("magapp://fanslist");
        final ListView list = fans.findViewById(R.id.fans_listView);
        // The adapter check comes first, so rows is only called once the list has an adapter;
        // requiring exactly one row also fails on extra rows.
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1);
        assertEquals("小红", text(rows(list).getView(0, null, list), R.id.name));
    }

    @Test
    public void myVisitorsAreListedWithTheirVisit() {
        // Seeds a visit by user 3 to user 2, the account whose visitors this screen lists.
        server.store().add("visits", JSON.parseObject("{\"user_id\":2,\"visitor_id\":3}"));
        ResentVisitActivity visits = route("magapp://visitorlist");
        final ListView visitors = visits.findViewById(R.id.listview);
        waitFor(() -> rows(visitors).getCount() == 1);
        View visitor = rows(visitors).getView(0, null, visitors);
        assertEquals("小红", text(visitor, R.id.cu_name));
        // The sign line is only required to be non-empty, so its wording may change freely.
        assertFalse(text(visitor, R.id.cu_sign).isEmpty());
    }

    @Test
    public void aNameSearchedWithTheEnterKeyFindsThePerson() {
        SearchPeopleActivity search = route("magapp://usersearch");
        EditText box = search.findViewById(R.id.friend_search_edit);
        box.setText("小红");
        // Both halves of the Enter press are sent, down and then up, so the search runs whichever
        // action the box's listener reacts to.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ListView list = search.findViewById(R.id.search_listView);
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        assertEquals("小红", text(rows(list).getView(0, null, list), R.id.cu_name));
    }

    @Test
    public void theSearchIconSearchesAndCancelClosesTheSearch() {
        SearchPeopleActivity search = route("magapp://usersearch");
        ((EditText) search.findViewById(R.id.friend_search_edit)).setText("小红");
        // The same search as above, started by the icon instead of the Enter key.
        search.findViewById(R.id.search_icon).performClick();
        final ListView list = search.findViewById(R.id.search_listView);
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        assertEquals("小红", text(rows(list).getView(0, null, list), R.id.cu_name));
        // Cancel has to finish the whole screen, not just clear the box.
        search.findViewById(R.id.friend_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aChatApplicationIsAgreedTo() {
        // The apply is seeded with status 0; after agreeing, the store row has to read 1.
        server.store().add("friend_applies", JSON.parseObject("{\"user_id\":3,\"friend_id\":2,\"apply_message\":\"一起去吃面吧\",\"status\":0}"));
        ChatApplyActivity applies = route("magapp://chatApply");
        final ListView list = applies.findViewById(R.id.listSlideView);
        waitFor(() -> rows(list).getCount() == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("一起去吃面吧", text(row, R.id.tv_content));
        // Looked up before the click, so the wait watches this same view turn visible.
        final View agreed = row.findViewById(R.id.tv_agreed);
        row.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> agreed.getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().get("friend_applies", 1).getIntValue("status"));
    }

    @Test
    public void aTagListsThePeopleWhoChoseIt() {
        // Gives user 3 tag 2, which the tag list shows as 旅行, so that user is listed under it.
        server.store().get("users", 3).put("tag_ids", JSON.parseArray("[2]"));
        InterestSearchUserActivity tags = route("magapp://findtaglist?type=1");
        final ListView list = tags.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        View row = rows(list).getView(0, null, list);
        assertEquals("旅行", text(row, R.id.tag2));
        row.findViewById(R.id.tag2).performClick();
        // next returns the screen the tag click started, which is the list of people for that tag.
        LabelSearchUserActivity people = next(tags);
        final ListView found = people.findViewById(R.id.listview);
        waitFor(() -> rows(found).getCount() == 1);
        assertEquals("小红", text(rows(found).getView(0, null, found), R.id.name));
    }

    @Test
    public void peopleNearbyAreListedWithTheirDistance() {
        // Location permissions and a last known GPS fix are set before the screen opens, so the
        // nearby screen has a position to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // User 3 is 0.01 degree north and east of the fix, about 1.1 km north and 0.96 km east, so
        // roughly 1.5 km away. A text such as 1.5km matches the pattern checked below.
        server.store().get("users", 3).fluentPut("lat", 30.26).put("lng", 120.17);
        final NearByActivity nearby = route("magapp://nearby");
        // Waits until the screen has built the people-nearby entry before clicking it.
        waitFor(() -> nearby.findViewById(R.id.nearby_user) != null);
        nearby.findViewById(R.id.nearby_user).performClick();
        final ListView list = nearby.findViewById(R.id.listview);
        // The row must also carry a cu_distance view before its text is read.
        waitFor(() -> rows(list).getCount() == 1 && rows(list).getView(0, null, list).findViewById(R.id.cu_distance) != null);
        View row = rows(list).getView(0, null, list);
        assertEquals("小红", text(row, R.id.cu_name));
        // Accepts whole metres such as 850m, or kilometres with one decimal such as 1.5km.
        assertTrue(text(row, R.id.cu_distance).matches("\\d+m|\\d+\\.\\dkm"));
    }

    /**
     * Reads the text of the TextView with that id under the row; a wrong id fails with an
     * exception rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
