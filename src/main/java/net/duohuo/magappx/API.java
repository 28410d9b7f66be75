/*
 * Holds the site's request URLs as constants, grouped by area in nested classes, each made by
 * joining the host constant with a fixed path when the class loads. Two static helpers go with
 * them: fixUrl makes a full URL from a relative site path using the same host, and getUserAgent
 * builds the web view user-agent string with the token. Nothing here changes after loading, and
 * every constant and every fixUrl result depend on host, so changing host moves all endpoints at
 * once.
 */
package net.duohuo.magappx;

import android.text.TextUtils;

/**
 * The site's request paths, grouped by area, and the helpers that make full URLs of the site.
 */
public class API {

    /**
     * Base of every URL below and of fixUrl's relative results; it has no trailing slash, so each
     * path here starts with one.
     */
    public static final String host = "http://app.example";

    /**
     * Merchant endpoints, all under /mag/circle/v1/business.
     */
    public static class Business {
        public static final String businessFans = host + "/mag/circle/v1/business/businessFans";
        public static final String businessHomePage = host + "/mag/circle/v1/business/businessHomePage";
        public static final String merchantCircleHome = host + "/mag/circle/v1/business/merchantCircleHome";
    }

    /**
     * Chat endpoints are mostly under /mag/easemob/ChatGroups, but the assistant ones sit under
     * the operative module and noDisturb under the user module, so paths are not uniform within
     * this group.
     */
    public static class Chat {
        public static final String applyChatGroup = host + "/mag/easemob/ChatGroups/applyChatGroup";
        public static final String assistantDetailInfo = host + "/mag/operative/v1/assistant/assistantDetailInfo";
        public static final String createGroup = host + "/mag/easemob/ChatGroups/createGroup";
        public static final String customMenu = host + "/mag/operative/v1/assistant/customMenu";
        public static final String dismissGroups = host + "/mag/easemob/ChatGroups/dismissGroups";
        public static final String editOrCreateChatGroup = host + "/mag/easemob/ChatGroups/editOrCreateChatGroup";
        public static final String getGroupAudit = host + "/mag/easemob/ChatGroups/getGroupAudit";
        /**
         * Unlike noDisturbGroup, this one points at the user module's UserNotify path, the same
         * one Event.deleteNotify uses.
         */
        public static final String noDisturb = host + "/mag/user/v1/UserNotify/noDisturb";
        public static final String noDisturbGroup = host + "/mag/easemob/ChatGroups/noDisturbGroup";
        public static final String quitGroups = host + "/mag/easemob/ChatGroups/quitGroups";
        public static final String removeChatGroup = host + "/mag/easemob/ChatGroups/removeChatGroup";
        public static final String removeGroupsUser = host + "/mag/easemob/ChatGroups/removeGroupsUser";
    }

    /**
     * Paths from three modules: pay, user share and circle red packet share.
     */
    public static class Common {
        public static final String checkPaySuccess = host + "/mag/pay/v1/pay/checkPaySuccess";
        public static final String shareCallBack = host + "/mag/user/v1/share/shareCallBack";
        public static final String showForumRedPacket = host + "/mag/circle/v1/redPacketShare/showForumRedPacket";
    }

    public static class Event {
        /**
         * Shares the /mag/user/v1/UserNotify prefix with Chat.noDisturb.
         */
        public static final String deleteNotify = host + "/mag/user/v1/UserNotify/deleteNotify";
    }

    /**
     * Forum endpoints, all under /mag/circle/v1/forum.
     */
    public static class Forum {
        public static final String forumConfig = host + "/mag/circle/v1/forum/forumConfig";
        public static final String threadAddColumnInfoV2 = host + "/mag/circle/v1/forum/threadAddColumnInfoV2";
        public static final String threadMultiple = host + "/mag/circle/v1/forum/threadMultiple";
    }

    /**
     * Gallery and Video use the same action names under pics and video, so a field such as
     * applaudComment gives a different URL in each class and must be referred to through its
     * class.
     */
    public static class Gallery {
        public static final String applaudComment = host + "/mag/info/v1/pics/applaudComment";
        public static final String cancelApplaudComment = host + "/mag/info/v1/pics/cancelApplaudComment";
        public static final String contentAddComment = host + "/mag/info/v1/pics/contentAddComment";
        public static final String contentCancelApplaud = host + "/mag/info/v1/pics/contentCancelApplaud";
        public static final String deleteComment = host + "/mag/info/v1/pics/deleteComment";
    }

    /**
     * Version 1 make-friends endpoints; MemberMakeFriends below uses the separate v2 meet path.
     */
    public static class MakeFriends {
        public static final String makeFriendsIndex = host + "/mag/makefriends/v1/makefriends/makeFriendsIndex";
        public static final String makeFriendsList = host + "/mag/makefriends/v1/makefriends/makeFriendsList";
        public static final String makeFriendsPayHiPair = host + "/mag/makefriends/v1/makefriends/makeFriendsPayHiPair";
        public static final String makeFriendsSaveLike = host + "/mag/makefriends/v1/makefriends/makeFriendsSaveLike";
    }

    /**
     * All under /mag/makefriends/v2/meet.
     */
    public static class MemberMakeFriends {
        public static final String cancelLike = host + "/mag/makefriends/v2/meet/cancelLike";
        public static final String cancelMatching = host + "/mag/makefriends/v2/meet/cancelMatching";
        public static final String latelyOnline = host + "/mag/makefriends/v2/meet/latelyOnline";
        public static final String makeFriendInfo = host + "/mag/makefriends/v2/meet/makeFriendInfo";
        public static final String makeFriendsHomepage = host + "/mag/makefriends/v2/meet/makeFriendsHomepage";
        public static final String meetPay = host + "/mag/makefriends/v2/meet/meetPay";
        public static final String queryConditions = host + "/mag/makefriends/v2/meet/queryConditions";
        public static final String remindUserPerfectInfo = host + "/mag/makefriends/v2/meet/remindUserPerfectInfo";
        public static final String saveMakeFriendInfo = host + "/mag/makefriends/v2/meet/saveMakeFriendInfo";
        public static final String savePrivacySet = host + "/mag/makefriends/v2/meet/savePrivacySet";
        public static final String toEncounterOperation = host + "/mag/makefriends/v2/meet/toEncounterOperation";
    }

    /**
     * Show endpoints, all under /mag/circle/v1/show.
     */
    public static class Show {
        public static final String cancelDivinityComment = host + "/mag/circle/v1/show/cancelDivinityComment";
        public static final String circleTypeClass = host + "/mag/circle/v1/show/circleTypeClass";
        public static final String limitCommentHot = host + "/mag/circle/v1/show/limitCommentHot";
        public static final String setDivinityComment = host + "/mag/circle/v1/show/setDivinityComment";
        public static final String showContentAssistanceList = host + "/mag/circle/v1/show/showContentAssistanceList";
        public static final String showListVideo = host + "/mag/circle/v1/show/showListVideo";
        public static final String showShared = host + "/mag/circle/v1/show/showShared";
        public static final String topicBaseAssist = host + "/mag/circle/v1/show/topicBaseAssist";
    }

    /**
     * Column endpoints are under /mag/column/v1/column, except recharge.
     */
    public static class SpecialColumn {
        public static final String applaud = host + "/mag/column/v1/column/applaud";
        public static final String buyColumn = host + "/mag/column/v1/column/buyColumn";
        public static final String buyContent = host + "/mag/column/v1/column/buyContent";
        public static final String cancelApplaud = host + "/mag/column/v1/column/cancelApplaud";
        public static final String commentDelete = host + "/mag/column/v1/column/commentDelete";
        public static final String commentList = host + "/mag/column/v1/column/commentList";
        public static final String commentReply = host + "/mag/column/v1/column/commentReply";
        public static final String contentView = host + "/mag/column/v1/column/contentView";
        public static final String getColumnInfo = host + "/mag/column/v1/column/getColumnInfo";
        /**
         * Points at the pay module, like Common.checkPaySuccess, not at the column path.
         */
        public static final String recharge = host + "/mag/pay/v1/pay/recharge";
        public static final String redeemUrl = host + "/mag/column/v1/column/redeemUrl";
        public static final String replyList = host + "/mag/column/v1/column/replyList";
    }

    /**
     * User endpoints, all under /mag/user/v1/user.
     */
    public static class User {
        public static final String addUserToBlack = host + "/mag/user/v1/user/addUserToBlack";
        public static final String fastUmengLogin = host + "/mag/user/v1/user/fastUmengLogin";
        public static final String getUserInfoV2 = host + "/mag/user/v1/user/getUserInfoV2";
        public static final String getUsernamePaySetting = host + "/mag/user/v1/user/getUsernamePaySetting";
        public static final String privacy = host + "/mag/user/v1/user/privacy";
        public static final String saveUserRemarkName = host + "/mag/user/v1/user/saveUserRemarkName";
        public static final String setOrder = host + "/mag/user/v1/user/setOrder";
        public static final String userCardInfo = host + "/mag/user/v1/user/userCardInfo";
        public static final String userForumOrShowPage = host + "/mag/user/v1/user/userForumOrShowPage";
        public static final String userRemarkList = host + "/mag/user/v1/user/userRemarkList";
    }

    /**
     * All under /mag/info/v1/video; the same action names appear in Gallery under pics.
     */
    public static class Video {
        public static final String applaudComment = host + "/mag/info/v1/video/applaudComment";
        public static final String cancelApplaudComment = host + "/mag/info/v1/video/cancelApplaudComment";
        public static final String columnVideoList = host + "/mag/info/v1/video/columnVideoList";
        public static final String contentAddApplaud = host + "/mag/info/v1/video/contentAddApplaud";
        public static final String contentAddComment = host + "/mag/info/v1/video/contentAddComment";
        public static final String contentCancelApplaud = host + "/mag/info/v1/video/contentCancelApplaud";
        public static final String deleteComment = host + "/mag/info/v1/video/deleteComment";
        public static final String showCommentv2 = host + "/mag/info/v1/video/showCommentv2";
        public static final String videoDetail2 = host + "/mag/info/v1/video/videoDetail2";
        public static final String videoSearch = host + "/mag/info/v1/video/videoSearch";
    }

    /**
     * Endpoints under /mag/xinyuegou/v1/xyg.
     */
    public static class XinYueGou {
        public static final String xygCircleHome = host + "/mag/xinyuegou/v1/xyg/xygCircleHome";
        public static final String xygNearByStore = host + "/mag/xinyuegou/v1/xyg/xygNearByStore";
    }

    /** Turns a relative path of the site into a full URL; full URLs are left as they are. */
    public static String fixUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://") || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        // The slash is added only when missing, so "a/b" and "/a/b" both become host followed by
        // "/a/b".
        return host + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The app's part of a web view's user agent, which carries the user's token to the site's pages. */
    public static String getUserAgent(String token) {
        // A null token gives just the "MAGAPPX|android|" prefix; a token is appended as it is,
        // with nothing escaped.
        return "MAGAPPX|android|" + (token == null ? "" : token);
    }
}
