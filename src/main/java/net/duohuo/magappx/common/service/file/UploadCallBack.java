package net.duohuo.magappx.common.service.file;

import java.util.List;

import net.duohuo.magappx.common.view.RichContent.Pic;

/**
 * Told when an uploader's queue is done: every attachment uploaded, or the ones that failed.
 */
public interface UploadCallBack {

    void onUploaded();

    void onPicFail(List<Pic> failPics);
}
