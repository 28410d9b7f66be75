/*
 * Checks that a Preference subclass keeps its public fields, a JSON-renamed field, a nested bean,
 * a list and a private field behind accessors across commit, load and reset. Each test first binds
 * Ioc to the Robolectric application in setUp. changed() builds one Settings whose every field
 * differs from its default, so a loaded value that matches it must have come from storage and not
 * from the initializer.
 */
package net.duohuo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.core.ioc.Ioc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceTest {

    public static class Pic {
        public String url;
        public int width;
    }

    /**
     * These initial values are what reset is expected to restore: registAble "1", allowPostVideo
     * true and an empty tags list.
     */
    public static class Settings extends Preference {
        @JSONField(name = "global_user_registered")
        public String registAble = "1";
        public String token;
        public int userId;
        public boolean hasShowGuide;
        public Pic pic;
        public List<String> tags = new ArrayList<String>();
        /**
         * Private, with a setter and getter, so the round trip also covers a field reached only
         * through bean accessors.
         */
        private boolean allowPostVideo = true;

        public void setAllowPostVideo(boolean allow) {
            allowPostVideo = allow;
        }

        public boolean isAllowPostVideo() {
            return allowPostVideo;
        }
    }

    @Before
    public void setUp() {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
    }

    private Settings changed() {
        Settings s = new Settings();
        // Set to null rather than another string, so a load that fell back to the "1" initializer
        // would fail the assertNull below.
        s.registAble = null;
        s.token = "tk";
        s.userId = 42;
        s.hasShowGuide = true;
        s.pic = new Pic();
        s.pic.url = "http://a/b.png";
        s.pic.width = 300;
        s.tags.addAll(Arrays.asList("x", "y"));
        s.setAllowPostVideo(false);
        return s;
    }

    @Test
    public void commitThenNewInstanceLoadsSameValues() {
        changed().commit();
        Settings loaded = new Settings();
        loaded.load();
        assertNull(loaded.registAble);
        assertEquals("tk", loaded.token);
        assertEquals(42, loaded.userId);
        assertTrue(loaded.hasShowGuide);
        assertEquals("http://a/b.png", loaded.pic.url);
        assertEquals(300, loaded.pic.width);
        assertEquals(Arrays.asList("x", "y"), loaded.tags);
        assertFalse(loaded.isAllowPostVideo());
    }

    @Test
    public void resetRestoresDefaultsAndForgetsStoredValues() {
        Settings s = changed();
        s.commit();
        // reset must restore the initializers on this instance and also drop what commit stored,
        // which the fresh load below checks.
        s.reset();
        assertEquals("1", s.registAble);
        assertNull(s.token);
        assertEquals(0, s.userId);
        assertTrue(s.isAllowPostVideo());

        Settings loaded = new Settings();
        loaded.load();
        assertEquals("1", loaded.registAble);
        assertNull(loaded.token);
        assertTrue(loaded.tags.isEmpty());
    }

    @Test
    public void iocCreatesItLoaded() {
        changed().commit();
        // Ioc.get must hand back an instance that is already loaded, so it sees the 42 committed
        // just before.
        assertEquals(42, Ioc.get(Settings.class).userId);
    }
}
