/*
 * Pins down how SafeJsonUtil reads values by dotted path from fastjson objects, arrays and beans,
 * and how it converts single values without throwing. Paths split on dots, and a numeric segment
 * indexes an array. A lookup that misses answers an empty string, zero, false or an empty
 * container. The parse methods answer null or an empty list on malformed text. The shared jo holds
 * strings where numbers and booleans are read, so the typed getters are shown to coerce them.
 */
package net.duohuo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SafeJsonUtilTest {

    /**
     * "is_vip" and "w" are strings and "time" is beyond int range, so the getters must turn "1"
     * into true and "120" into 120, and read the long without truncating it.
     */
    private final JSONObject jo = JSON.parseObject("{\"user\":{\"head\":\"h.png\",\"user_id\":7,\"is_vip\":\"1\"},"
            + "\"pic_list\":[{\"pic\":\"p0\"},{\"pic\":\"p1\",\"w\":\"120\"}],\"share_url\":{\"qr_link\":\"q\"},"
            + "\"info\":{\"n\":1},\"price\":\"12.5\",\"open\":true,\"time\":1700000000123}");

    /**
     * Beans are walked by their JSON names, so name is reached as "user_name", and friend nests a
     * second User for a two-step path.
     */
    public static class User {
        @JSONField(name = "user_name")
        public String name;
        public User friend;
    }

    @Test
    public void dottedPathsWalkObjectsAndArrayIndexes() {
        assertEquals("h.png", SafeJsonUtil.getString(jo, "user.head"));
        assertEquals(7, SafeJsonUtil.getInteger(jo, "user.user_id"));
        assertTrue(SafeJsonUtil.getBoolean(jo, "user.is_vip"));
        assertEquals("p1", SafeJsonUtil.getString(jo, "pic_list.1.pic"));
        assertEquals(120, SafeJsonUtil.getInteger(jo, "pic_list.1.w"));
        assertEquals("q", SafeJsonUtil.getString(jo, "share_url.qr_link"));
        // A path may also start from an array, with its first segment as the index.
        assertEquals("p0", SafeJsonUtil.getString(SafeJsonUtil.getJSONArray(jo, "pic_list"), "0.pic"));
        assertEquals(1700000000123L, SafeJsonUtil.getLong(jo, "time"));
        assertEquals(12.5f, SafeJsonUtil.getFloat(jo, "price"), 0f);
        assertTrue(SafeJsonUtil.getBoolean(jo, "open"));
    }

    @Test
    public void pathsReadBeansByTheirJsonNames() {
        User u = new User();
        u.friend = new User();
        u.friend.name = "bob";
        assertEquals("bob", SafeJsonUtil.getString(u, "friend.user_name"));
        // An unset field gives "" rather than null, the same as a missing key.
        assertEquals("", SafeJsonUtil.getString(u, "user_name"));
    }

    @Test
    public void missingKeysGiveEmptyValues() {
        assertEquals("", SafeJsonUtil.getString(jo, "user.name"));
        assertEquals("", SafeJsonUtil.getString(jo, "pic_list.5.pic"));
        // "user.head" is a string, so stepping further into it counts as a miss, not an error.
        assertEquals("", SafeJsonUtil.getString(jo, "user.head.x"));
        assertEquals("", SafeJsonUtil.getString(null, "a"));
        assertEquals(0, SafeJsonUtil.getInteger(jo, "nope.deeper"));
        // A non-numeric string read as an integer falls back to 0.
        assertEquals(0, SafeJsonUtil.getInteger(jo, "user.head"));
        assertFalse(SafeJsonUtil.getBoolean(jo, "nope"));
        assertEquals(0, SafeJsonUtil.getJSONArray(jo, "nope").size());
        assertEquals(0, SafeJsonUtil.getJSONObject(jo, "nope").size());
        assertEquals(0, SafeJsonUtil.getJSONObjectFromArray(new JSONArray(), 3).size());
    }

    @Test
    public void getJSONObjectAnswersTheStoredObject() {
        // The object returned is the one stored in jo, not a copy, so this put is seen by the
        // later path read.
        SafeJsonUtil.getJSONObject(jo, "info").put("m", 2);
        assertEquals(2, SafeJsonUtil.getInteger(jo, "info.m"));
        assertSame(jo.getJSONArray("pic_list").get(1), SafeJsonUtil.getJSONObjectFromArray(jo.getJSONArray("pic_list"), 1));
    }

    @Test
    public void singleValueConversions() {
        assertEquals(12, SafeJsonUtil.getInteger("12"));
        assertEquals(156, SafeJsonUtil.getInteger(null, 156));
        // The second argument is the fallback for both null and unparsable text.
        assertEquals(156, SafeJsonUtil.getInteger("abc", 156));
        assertTrue(SafeJsonUtil.getBoolean("1"));
        assertTrue(SafeJsonUtil.getBoolean("true"));
        assertFalse(SafeJsonUtil.getBoolean("0"));
        assertFalse(SafeJsonUtil.getBoolean((Object) null));
        assertEquals(30.25, SafeJsonUtil.getDouble("30.25"), 0);
        assertEquals(0xFFFF0000, SafeJsonUtil.parseColor("#ff0000"));
        // An unparsable colour gives opaque black instead of throwing.
        assertEquals(0xFF000000, SafeJsonUtil.parseColor("zz"));
    }

    @Test
    public void parsersAnswerNullOrEmptyOnBadInput() {
        assertNull(SafeJsonUtil.parseJSONObject("not json"));
        assertNull(SafeJsonUtil.parseJSONObject(""));
        // "{}" is valid JSON but not an array, so it also answers null.
        assertNull(SafeJsonUtil.parseJSONArray("{}"));
        assertEquals(2, SafeJsonUtil.parseJSONArray("[1,2]").size());
        assertNull(SafeJsonUtil.parseBean("oops", User.class));
        assertEquals("ann", SafeJsonUtil.parseBean("{\"user_name\":\"ann\"}", User.class).name);
        List<User> list = SafeJsonUtil.parseList(JSON.parseArray("[{\"user_name\":\"a\"},{\"user_name\":\"b\"}]"), User.class);
        assertEquals("b", list.get(1).name);
        // Broken list text yields an empty list, not null.
        assertTrue(SafeJsonUtil.parseList("[broken", User.class).isEmpty());
    }
}
