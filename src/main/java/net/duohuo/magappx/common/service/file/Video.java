package net.duohuo.magappx.common.service.file;

/**
 * A video picked for a post (the post screens keep one; the upload itself goes through RichContent.Pic).
 */
public class Video {
}
