package net.duohuo.magappx.chat.util;

import net.duohuo.core.util.FileUtil;

import java.io.File;

public class MakeFilePath {

    /** A new mp4 path in the app's video folder, named by the caller's code and the time. */
    public static String createFilePath(int code) {
        File dir = FileUtil.getVideoDir();
        dir.mkdirs();
        return new File(dir, code + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
