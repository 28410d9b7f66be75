/*
 * Stores strings as files in a "dhcache" folder under the app's cache dir, each named by the MD5
 * hex of its key and param. create writes the value to a ".tmp" sibling first and then renames it
 * onto the real name, so a failed write does not leave a partial value under that name. get reads
 * the whole file back as UTF-8. Both are synchronized on the instance, so a read never overlaps a
 * write made through the same CacheManager.
 */
package net.duohuo.core.net.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key/value string store on disk (the app's cache dir); one file per (key, param).
 * Ioc singleton. Net keeps its cached answers here too.
 */
public class CacheManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    public CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "dhcache");
    }

    /** Stores value under (key, param); a null value removes the entry. */
    public synchronized void create(String key, String param, String value) {
        File file = file(key, param);
        if (value == null) {
            file.delete();
            return;
        }
        // The folder may not exist yet on the first write, or after the system has cleared the
        // cache dir.
        dir.mkdirs();
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        // When the rename fails, whatever was stored before stays in place and only the temporary
        // copy is removed.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /** The value stored under (key, param), or null. */
    public synchronized String get(String key, String param) {
        File file = file(key, param);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends; if the file shrank meanwhile, only the off bytes actually
            // read are decoded.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key, String param) {
        // A null param becomes "", so (key, null) and (key, "") share one file; the 16-byte digest
        // always gives a 32-character hex name.
        String name = key + "\n" + (param == null ? "" : param);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
