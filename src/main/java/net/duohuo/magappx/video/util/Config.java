package net.duohuo.magappx.video.util;

import net.duohuo.core.util.FileUtil;

/**
 * Where the app keeps the videos it makes: the folder of recorded, cut and transcoded videos (emptied
 * when the cache is cleared) and the file a transcode writes.
 */
public class Config {

    public static final String VIDEO_STORAGE_DIR = FileUtil.getDirVideo("/.MagVideo/").getAbsolutePath() + "/";

    public static final String TRANSCODE_FILE_PATH = VIDEO_STORAGE_DIR + "transcoded.mp4";
}
