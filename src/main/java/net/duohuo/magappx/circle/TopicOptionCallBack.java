package net.duohuo.magappx.circle;

/**
 * What a content detail screen offers to the topic box shown in it: open the comment editor,
 * the share panel or the gift panel.
 */
public interface TopicOptionCallBack {

    void onOpenCommonComment();

    void onOpenSharePopWindow();

    void onOpenGifPopWindow();
}
