/*
 * Keeps a copy of the bundled login background video in the app cache and tracks it through
 * AppPreference.loginBgVideoVersion. isVideoRight reports whether a usable copy exists and removes
 * an outdated one; copyVideo rewrites the copy from assets and records version 61.
 */
package net.duohuo.magappx.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.duohuo.core.ioc.Ioc;

public class LoginVideoHelper {
    public static String loginbgVideoPath = Ioc.getApplication().getCacheDir() + "/bg_style_video.mp4";

    public static boolean isVideoRight(){
        File file = new File(loginbgVideoPath);
        if(!file.exists()){
            return false;
        }
        // A copy stored under a version below 61 is deleted, so the next copyVideo writes a fresh
        // one.
        if(61 > Ioc.get(AppPreference.class).loginBgVideoVersion){
            file.delete();
            return false;
        }
        return true;
    }

    public static void copyVideo(){
        // Called for its side effect: it deletes an outdated copy before the asset is written over
        // the same path.
        isVideoRight();
        File file = new File(loginbgVideoPath);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = Ioc.getApplication().getAssets().open("bg_style_video.mp4");
                fileOutputStream = new FileOutputStream(file);
                byte buf[] = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
                // The version is stored only after the whole file is written. Any exception is
                // swallowed and skips this step.
                Ioc.get(AppPreference.class).loginBgVideoVersion = 61;
                Ioc.get(AppPreference.class).commit();
            } catch (Exception e) {
            }
    }

}
