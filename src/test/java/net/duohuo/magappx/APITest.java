/*
 * Checks API.fixUrl. Site paths, with or without a leading slash, get API.host in front; values
 * with a scheme pass through; a "//" link gets "http:"; an empty value stays empty and null stays
 * null.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class APITest {

    @Test
    public void fixUrlMakesSiteAddressesAbsolute() {
        assertEquals(API.host + "/mag/a.png", API.fixUrl("/mag/a.png"));
        assertEquals(API.host + "/mag/a.png", API.fixUrl("mag/a.png"));
        assertEquals("https://cdn.example/a.png", API.fixUrl("https://cdn.example/a.png"));
        // A custom app scheme is also kept as it is.
        assertEquals("magapp://showView?id=1", API.fixUrl("magapp://showView?id=1"));
        assertEquals("http://cdn.example/a.png", API.fixUrl("//cdn.example/a.png"));
        assertEquals("", API.fixUrl(""));
        assertNull(API.fixUrl(null));
    }
}
