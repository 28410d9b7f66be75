/*
 * String helpers that turn camelCase names into underscore form, hash text with MD5 into hex and
 * turn HTML into a Spanned, each handling null input itself instead of throwing.
 */
package net.duohuo.core.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import java.security.MessageDigest;

public class StrUtil {

    /**
     * "fromPage" -> "from_page"
     */
    public static String camel2Underline(String camel) {
        if (camel == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(camel.length() + 4);
        for (int i = 0; i < camel.length(); i++) {
            char c = camel.charAt(i);
            if (Character.isUpperCase(c)) {
                // No underscore goes at the start or after one already there, so "URLValue" gives
                // "u_r_l_value" and "from_Page" gives "from_page".
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * md5 of the utf-8 bytes, 32 lower-case hex digits ("" for null)
     */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xf after the shift drops the sign bits of a negative byte, so -1
                // (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Spanned htmlToSpan(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        if (html == null) {
            // Null html gives an empty span rather than passing null to Html.fromHtml.
            return new SpannableString("");
        }
        return Html.fromHtml(html, imageGetter, tagHandler);
    }
}
