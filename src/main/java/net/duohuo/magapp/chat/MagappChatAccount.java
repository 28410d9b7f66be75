package net.duohuo.magapp.chat;

/**
 * The chat account naming: a site user's chat id is user_prefix + the user's id.
 */
public class MagappChatAccount {

    public static String user_prefix = MagappChatCore.user_prefix;
}
