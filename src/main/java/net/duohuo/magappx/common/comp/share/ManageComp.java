/*
 * Each static method opens a web management page through UrlScheme.toUrl, choosing what to manage
 * with a type query value (user, show, punchCard, thread, info or comment) and adding the matching
 * id parameter.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.Context;

import net.duohuo.magappx.UrlScheme;

/**
 * @Desc 管理
 */
public class ManageComp {

  /**
   * 管理用户
   * @param context
   * @param userId
   */
  public static void manageUser(Context context,String userId){
    // The id is concatenated as given, so the caller's string goes into the query verbatim.
    UrlScheme.toUrl(context,"http://app.example//mag/circle/v1/adminCircle/wapManage?"+"type=user&user_id="+userId);
  }

  /**
   * 管理帖子
   * @param context
   * @param contentId
   */
  public static void manageShow(Context context,String contentId){
    UrlScheme.toUrl(context,"http://app.example//mag/circle/v1/adminCircle/wapManage?"+"type=show&content_id="+contentId);
  }

  public static void managePunchCard(Context context,String contentId){
    UrlScheme.toUrl(context,"http://app.example//mag/circle/v1/adminCircle/wapManage?"+"type=punchCard&content_id="+contentId);
  }

  public static void manageThread(Context context , String tid){
    UrlScheme.toUrl(context , "http://app.example//mag/circle/v1/adminCircle/wapManage?" + "type=thread&tid=" + tid);
  }

  /**
   * 管理资讯
   * @param context
   * @param infoId
   */
  public static void manageInfo(Context context,String infoId){
    UrlScheme.toUrl(context,"http://app.example//mag/circle/v1/adminCircle/wapManage?"+"type=info&info_id="+infoId);
  }

  /**
   * 管理评论
   * @param context
   * @param contentId
   * @param commentId
   */
  public static void manageComment(Context context,String contentId,String commentId){
    // Builds the same management URL as the other methods but with two ids: type=comment, then
    // content_id and comment_id in that order.
    StringBuilder build = new StringBuilder();
    build.append("http://app.example//mag/circle/v1/adminCircle/wapManage?");
    build.append("type=comment");
    build.append("&content_id=");
    build.append(contentId);
    build.append("&comment_id=");
    build.append(commentId);
    UrlScheme.toUrl(context,build.toString());
  }
}
