/*
 * Robolectric tests of DhDB's object mapping. save gives a bean its id, queries read every field
 * back including a list, conditions are raw SQL with ? arguments, and update and delete act on a
 * saved bean or on a condition.
 */
package net.duohuo.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DhDBTest {

    /**
     * Each public field is mapped. id is filled in by save, and is_read is matched by the
     * condition is_read = 1.
     */
    public static class NoteBean {
        public int id;
        public String code;
        public long create_time;
        public boolean is_read;
        public List<String> tags;
    }

    private final DhDB db = new DhDB(RuntimeEnvironment.getApplication());

    private NoteBean note(String code, long time) {
        NoteBean b = new NoteBean();
        b.code = code;
        b.create_time = time;
        b.tags = Arrays.asList("x", "y");
        db.save(b);
        return b;
    }

    @Test
    public void saveNumbersTheRowAndQueryReadsEveryField() {
        NoteBean saved = note("a", 5);
        assertTrue(saved.id > 0);
        // Rows are matched by the saved id; a condition with no match gives null, as the last
        // assert shows.
        NoteBean read = db.queryFrist(NoteBean.class, "id=?", saved.id);
        assertEquals("a", read.code);
        assertEquals(5, read.create_time);
        assertEquals(Arrays.asList("x", "y"), read.tags);
        assertNull(db.queryFrist(NoteBean.class, "code=?", "none"));
    }

    @Test
    public void queryListOrdersAndPages() {
        for (int i = 1; i <= 5; i++) {
            note(i == 3 ? "other" : "a", i);
        }
        // The condition may carry order by and limit. limit 1,2 skips the newest "a" row (time 5)
        // and takes times 4 and 2, because the time-3 row is "other".
        List<NoteBean> page = db.queryList(NoteBean.class, "code = ? order by create_time desc limit ?,? ", "a", 1, 2);
        assertEquals(2, page.size());
        assertEquals(4, page.get(0).create_time);
        assertEquals(2, page.get(1).create_time);
    }

    @Test
    public void updateAndDelete() {
        NoteBean b = note("a", 1);
        note("b", 2);
        note("c", 3);
        b.is_read = true;
        db.update(b);
        assertTrue(db.queryFrist(NoteBean.class, "is_read = 1").is_read);

        db.delete(b);
        db.delete(NoteBean.class, "code=?", "b");
        // Of the three rows, b is deleted as a bean and the "b" row by condition, which leaves
        // only the "c" row.
        assertEquals(1, db.queryAll(NoteBean.class).size());
        db.deleteAll(NoteBean.class);
        assertEquals(0, db.queryAll(NoteBean.class).size());
    }
}
