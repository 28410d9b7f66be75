package net.duohuo.magappx.common.service.file;

import net.duohuo.magappx.common.view.RichContent.Pic;

/**
 * Uploads a picture, audio or video attachment; the result (aid, url) is written into the Pic and told
 * to its callback. Implemented by OssUploader and QiNiuUploader (see FileUploaderUtil).
 */
public interface FileUploader {

    void uploadPic(Pic pic);
}
