package net.duohuo.magappx.common.comp.share;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;

/**
 * @Desc 举报
 */
public class ReportComp {

  Context context;
  String userid;                            //举报用户的id
  JSONObject typeValue = new JSONObject();  //举报信息

  public ReportComp(Context context ,String userid){
    this.context = context;
    this.userid = userid;
  }

  /**
   * 举报帖子
   * @param contentid 帖子id
   */
  public void reportThreadDetail(String circleId ,String contentid){
    typeValue.put("circleId", circleId);
    typeValue.put("contentId",contentid);
    toReport("1");
  }

  /**
   * 举报晒圈
   * @param contentid 晒圈id
   */
  public void reportWshare(String contentid){
    typeValue.put("contentId",contentid);
    toReport("2");
  }

  /**
   * 举报网页
   * @param pageurl 页面url
   */
  public void reportWeb(String pageurl){
    typeValue.put("url",pageurl);
    toReport("3");
  }

  /**
   * 举报用户
   * @param userid
   */
  public void reportUser(String userid){
    typeValue.put("userId", userid);
    toReport("4");
  }

  /**
   * 举报回复
   */
  public void reportThreadComment(String circleId ,String contentid , String commentId){
    typeValue.put("circleId", circleId);
    typeValue.put("contentId", contentid);
    typeValue.put("commentId",commentId);
    toReport("5");
  }

  /**
   * 举报晒圈回复
   * @param contentid
   * @param commentId
   */
  public void reportWshareComment(String contentid,String commentId){
    typeValue.put("contentId",contentid);
    typeValue.put("commentId",commentId);
    toReport("6");
  }

  /**
   * 举报打卡
   * @param contentId
   */
  public void Clokin(String contentId){
    typeValue.put("contentId",contentId);
    toReport("7");
  }

  /**
   * 举报打卡回复
   * @param contentId
   * @param commentId
   */
  public void reportClokinComment(String contentId,String commentId){
    typeValue.put("contentId",contentId);
    typeValue.put("commentId",commentId);
    toReport("8");
  }

  /**
   * 举报相册回复
   * @param contentId
   * @param commentId
   */
  public void reportGalleryComment(String contentId,String commentId){
    typeValue.put("contentId",contentId);
    typeValue.put("commentId",commentId);
    toReport("13");
  }

  /**
   * 举报视频回复
   * @param info 资讯id
   * @param commentId commentId
   */
  public void reportVideoComment(String info,String commentId){
    typeValue.put("contentId",info);
    typeValue.put("commentId",commentId);
    toReport("11");
  }

  /**
   * 举报好友详情页
   * @param userId 用户id
   */
  public void reportFriend(String userId){
    typeValue.put("userId",userId);
    toReport("12");
  }
  /**
   * 举报资讯评论
   * @param info 资讯id
   * @param commentId commentId
   */
  public void reportPortalInfo(String info,String commentId){
    typeValue.put("contentId",info);
    typeValue.put("commentId",commentId);
    toReport("14");
  }



// type  1 举报帖子 2 举报晒圈 3 举报网页 4 举报用户 5 帖子回复  6 晒圈回复
// 7 打卡 8 打卡回复 11 视频回复 12 举报圈友 13 相册评论 14 资讯评论

  private void toReport(String type) {
    JSONObject commonJson = new JSONObject();
    commonJson.put("type_value", typeValue.toJSONString());
    if(!TextUtils.isEmpty(userid)){
      commonJson.put("toUserId",userid);
    }
    commonJson.put("type",type);
    UrlSchemeProxy.simple_edit(context).url("http://app.example/mag/user/v1/User/userReport")
        .contentKey("des").title("举报").commonJsonStr(commonJson.toString()).go();
  }
  
}
