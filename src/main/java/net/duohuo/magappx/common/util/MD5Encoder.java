/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes each digest byte as two lowercase hex
 * digits.
 */
package net.duohuo.magappx.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lowercase hex digits.
 */
public class MD5Encoder {

    public static String encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff maps negative bytes to 0–255, so each prints as exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
