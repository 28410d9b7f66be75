/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban, jcenter only): called on the main thread
 * before compressing, with the resulting file, or with the error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
