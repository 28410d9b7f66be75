package net.duohuo.magappx.chat.bean;

/**
 * A recent chat conversation offered as a share target (the share panel keeps a list of them).
 */
public class AliConversationListBean {
}
