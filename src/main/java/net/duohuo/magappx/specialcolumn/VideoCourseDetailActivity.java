/*
 * Shows one video lesson from a column, either paid or free. A content request fills the list's
 * header views and decides between showing a buy bar and preparing the player. It also seeds the
 * shared CommentInfo, while a paged adapter loads the comments under the headers. jsonObject holds
 * the last successful content response, and the share, buy and comment actions read it. Until it
 * is set, they do nothing or leave parts out. Posting or deleting a comment, or a bus event,
 * reloads the adapter and adjusts the count in commentInfo, which the bottom comment bar redraws
 * through notifyChange. The back key and orientation changes pass through the player view, so a
 * full-screen player returns to portrait before the screen closes.
 */
package net.duohuo.magappx.specialcolumn;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentChoiceDataView;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;
import net.duohuo.magappx.specialcolumn.bean.ColumnInforBean;
import net.duohuo.magappx.specialcolumn.dataview.ColumnCommentDataView;
import net.duohuo.magappx.specialcolumn.dataview.ColumnContentListDataView;
import net.duohuo.magappx.specialcolumn.dataview.ColumnVideoTitleDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnInforDataView;
import net.duohuo.magappx.video.widget.GestureControllerListener;

@SchemeName("columnVideoView")
public class VideoCourseDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, View.OnTouchListener {

  /**
   * Id of the lesson: sent as "id" to the content and buy requests, and as type_id to the comment,
   * reply and applaud requests.
   */
  @Extra
  String contentId;

  /**
   * Optional comment to bring into view; it is sent only until a first comment page loads
   * successfully and is cleared once such a page holds rows.
   */
  @Extra
  String comment_id;

  @BindView(R.id.webView)
  MagWebView webView;

  /**
   * Spacer above the content, painted black and sized to the status bar height;
   * onConfigurationChanged hides it in landscape.
   */
  @BindView(R.id.statue)
  View statueV;
  @BindView(R.id.video_pay_box)
  ViewGroup videoPayBoxV;
  @BindView(R.id.videoView)
  AliyunVodPlayerView videoView;

  /**
   * These three views, plus the comment filter, are added as list headers in onCreate and filled
   * by the content response in initView.
   */
  ColumnVideoTitleDataView columnVideoTitleDataView;
  SpecialColumnInforDataView specialColumnInforDataView;
  ColumnContentListDataView contentListDataView;

  @BindView(R.id.play_icon)
  ImageView stopPlayImage;

  @BindView(R.id.buy)
  TextView buyV;

  @BindView(R.id.listview)
  MagListView listV;

  boolean isPlay = false;
  String videoPath;
  String picPath;

  /**
   * One source object reused by every setVideo call; its URI is overwritten each time.
   */
  UrlSource urlSource = new UrlSource();

  IncludeEmptyAdapter adapter;
  LookAllCommentDataView lookAllCommentDataView;
  /**
   * Last successful content response, or null until the first one arrives; the share, buy and
   * comment-hint code test it before reading.
   */
  JSONObject jsonObject;

  /**
   * Shared state for the comment bar and the comment rows (passed to the adapter as "commenttag");
   * it holds the endpoints and the applaud and comment counts.
   */
  CommentInfo commentInfo = new CommentInfo();
  CommentApplaudView commentApplaudView;
  @Inject
  EventBus bus;

  @BindView(R.id.listview_empty)
  View emptyLayout;

  @BindView(R.id.list_empty_image)
  ImageView emptyImageV;

  @BindView(R.id.list_empty_text)
  TextView emptyTextV;

  @BindView(R.id.error_tip)
  View errorTipV;

  /**
   * Flipped only by fullScreenImageClick; orientation changes made by the player do not update it.
   */
  boolean isFullScreen = false;
  GestureDetector mGestureDetector;

  @BindView(R.id.buy_layout)
  View buylayoutV;

  @BindView(R.id.seek_bar)
  SeekBar seekBar;

  ShowCommentChoiceDataView commentChoiceDataView;
  private boolean portrait;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set first because every following step reads views from it.
    setContentView(R.layout.specialcolumn_videocourse_detail_layout);

    emptyImageV.setImageResource(R.drawable.exception_no_content);
    emptyTextV.setText("内容找不到了，请查看其它精彩内容");

    // The lookup uses the same id as the bound field, so both name the same spacer view.
    View statueV = findViewById(R.id.statue);
    if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
      statueV.setVisibility(View.VISIBLE);
      statueV.setBackgroundColor(Color.BLACK);
      // Any exception here is swallowed, and the spacer keeps its layout height.
      try{
        ViewGroup.LayoutParams lp = statueV.getLayoutParams();
        lp.height = IUtil.getStatusHeight();
        // The measured height is applied only when it lies strictly between 18 and 50 dp; for
        // example, a 0 px result is rejected and the layout value stays.
        if (lp.height<IUtil.dip2px(getActivity(), 50)&&lp.height>IUtil.dip2px(getActivity(),18)) {
          statueV.setLayoutParams(lp);
        }
      }catch( Exception ex){
      }
    }

    if (android.os.Build.VERSION.SDK_INT >= 23) {
      // From API 23 the content is laid out under the status bar, which is why the black spacer
      // above takes its height.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    ViewGroup.LayoutParams layoutParams = videoPayBoxV.getLayoutParams();
    layoutParams.width = IUtil.getDisplayWidth();
    // A 16:9 box at full width; with integer maths, a 1080 px width gives 1080*9/16 = 607 px.
    layoutParams.height = layoutParams.width * 9 / 16;
    videoPayBoxV.setLayoutParams(layoutParams);

    // The player is given the 16:9 box as its container.
    videoView.setViewGroup(videoPayBoxV);
    mGestureDetector = new GestureDetector(new GestureControllerListener(getActivity()));

    // Starts the content request before the header views below exist; its callback writes into
    // those views, so it relies on the result arriving after onCreate returns.
    initView();

    // Share button; it is replaced by an identical listener once content loads, and until then it
    // returns without acting.
    findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(jsonObject == null) {
          return;
        }

        JSONObject data = SafeJsonUtil.getJSONObject(jsonObject, "data");
        JSONObject share = SafeJsonUtil.getJSONObject(data, "sharedata");
        Intent intent = new Intent(getActivity(), ColumnShareActivity.class);
        // The share block under data.sharedata is handed to the share screen as a JSON string.
        intent.putExtra("sharedata", share.toJSONString());
        startActivity(intent);
      }
    });

    columnVideoTitleDataView = new ColumnVideoTitleDataView(getActivity());
    // Header order is the title, the column info, the column's content list, then the comment
    // filter; comment rows follow, and the see-all view is the footer.
    listV.addHeaderView(columnVideoTitleDataView.getRootView());

    specialColumnInforDataView = new SpecialColumnInforDataView(getActivity());
    listV.addHeaderView(specialColumnInforDataView.getRootView());

    contentListDataView = new ColumnContentListDataView(getActivity());
    listV.addHeaderView(contentListDataView.getRootView());
    listV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

    commentChoiceDataView = new ShowCommentChoiceDataView(this);
    listV.addHeaderView(commentChoiceDataView.getRootView());
    commentChoiceDataView.setData("video");

    commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
    initcommentApplaudView();

    lookAllCommentDataView = new LookAllCommentDataView(this);
    listV.addFooterView(lookAllCommentDataView.getRootView());

    // Loads lesson comments (type=1) as Comment rows drawn by ColumnCommentDataView.
    adapter = new IncludeEmptyAdapter(getActivity(), API.SpecialColumn.commentList + "?type=1", Comment.class, ColumnCommentDataView.class);
    adapter.param("type_id", contentId);
    // The target comment is added only when one was passed in; onLoadSuccess removes it after the
    // first page.
    if(!TextUtils.isEmpty(comment_id)) {
      adapter.param("comment_id", comment_id);
    }
    adapter.set("EMPTY_KEY_HINT", "暂无回复");
    adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
    // Row views can reach the shared commentInfo through this key.
    adapter.set("commenttag", commentInfo);
    // onLoadSuccess runs after each page load and keeps the comment count and footer in step.
    adapter.addOnLoadSuccessCallBack(this);
    adapter.refresh();
    listV.setAdapter(adapter);

    commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
      @Override
      public void isPoster(boolean isPoster) {
        // Each filter choice changes one request parameter and reloads; the parameters persist, so
        // poster and sort combine, while the hot and order choices share the "sort" key and
        // overwrite each other.
        adapter.param("poster", isPoster);
        adapter.refresh();
      }

      @Override
      public void isHot(boolean isHot) {
        adapter.param("sort", "hot");
        adapter.refresh();
      }

      @Override
      public void order(boolean isAsc) {
        adapter.param("sort", isAsc ? "asc" : "desc");
        adapter.refresh();
      }
    });

    // Both listeners are keyed by the class name; onDestroy unregisters them with the same key.
    bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
      @Override
      public boolean doInUI(Event event) {
        adapter.refresh();
        return super.doInUI(event);
      }
    });

    bus.registerListener("comment_delete", getClass().getSimpleName(), new OnEventListener() {
      @Override
      public boolean doInUI(Event event) {
        adapter.refresh();
        return super.doInUI(event);
      }
    });
  }

  @OnClick(R.id.comment_location)
  public void commentLocation() {
    // With no comments, the jump button opens the comment composer instead.
    if(commentInfo.getCommentCount() == 0) {
      commentClick();
      return;
    }

    // When the count equals headers plus footers (for example 4 + 1 = 5), the adapter has no
    // comment rows, and the list jumps toward its end; otherwise it selects the fixed position 9.
    int con = listV.getHeaderViewsCount() + listV.getFooterViewsCount();
    if(con == listV.getCount()) {
      listV.setSelection(listV.getBottom());
    } else {
      listV.setSelection(9);
    }
  }

  /**
   * The share action reuses the "more" button's click, so it shares that button's jsonObject
   * check.
   */
  private void initcommentApplaudView() {
    commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
      @Override
      public void shareClick() {
        getActivity().findViewById(R.id.more).performClick();
      }
    });
    commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
      @Override
      public void onCommentSuccess(String content, String pic) {
        adapter.refresh();
        // The count is raised locally instead of re-fetching the content.
        commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
        commentApplaudView.notifyChange();
      }
    });
    commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
      @Override
      public void onApplaudCallBck(Boolean isApplaud) {
      }
    });
  }

  /**
   * Called only from initView after jsonObject is set; lesson actions use type=1 and applauding a
   * comment uses type=2, with the lesson id as the applaud value.
   */
  private void setDataComment() {
    commentInfo.setCommentUrl(API.SpecialColumn.commentReply + "?type=1");
    commentInfo.addCommentExtra("content_id", contentId);
    commentInfo.setApplaudAddUrl(API.SpecialColumn.applaud + "?type=1");
    commentInfo.setApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=1");
    commentInfo.setApplaudKey("type_id");
    commentInfo.setApplaudValue(contentId);
    commentInfo.setApplaud(SafeJsonUtil.getBoolean(SafeJsonUtil.getJSONObject(jsonObject, "data"),
      "is_applaud"));
    commentInfo.setShareUrl("http://baidu.com");
    commentInfo.setApplaudCount(SafeJsonUtil.getInteger(jsonObject, "data.applaud_count"));
    commentInfo.setCommentCount(SafeJsonUtil.getInteger(jsonObject, "data.comment_count"));
    commentInfo.setCommentApplaudAddUrl(API.SpecialColumn.applaud + "?type=2");
    commentInfo.setCommentApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=2");
    commentApplaudView.setData(commentInfo);
  }


  @OnClick(R.id.comment_click)
  public void commentClick() {
    // The composer opens only once the user is logged in.
    UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
      @Override
      public void onLogin() {
        Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
        // The extra strings passed here are fixed values read by CommonCommentActivity.
        intent.putExtra("uploadType", "1");
        intent.putExtra("picupload","open");
        if(jsonObject != null) {
          intent.putExtra("hint", "回复" + SafeJsonUtil.getString(jsonObject, "data.user.name") + ":");
        }
        // The callback lives in a static field, so it is set before the composer starts, and each
        // caller overwrites it.
        CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
          @Override
          public void onCommentSuccess(String content, String pic,String userjsonstr,int uploadtype, RichContent.Pic media) {
            UserPreference userPreference = Ioc.get(UserPreference.class);
            Net net = Net.url(API.SpecialColumn.commentReply + "?type=1");
            net.param("type_id", contentId);
            net.param("content", content);
            // Upload type 1 sends pics; type 2 with media sends the video and thumbnail ids; any
            // other type posts text only.
            if(uploadtype==1){
              net.param("pics", pic);
            }
            if(uploadtype == 2 && media!=null){
              net.param("video",media.videoAid);
              net.param("pics",media.thumbAid);
            }
            // The auth parameter is added only when the partner key resource is non-empty.
            if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
              net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
            }
            if(!TextUtils.isEmpty(userjsonstr)) {
              net.param("users", userjsonstr);
            }

            net.post(new Task<Result>() {
              @Override
              public void onResult(Result result) {
                if(result.success()) {
                  Comment comment = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);
                  // After a successful post, the cached values under commentKey and commentAtUsers
                  // are reset, the latter to an empty JSON array.
                  CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                  CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                  adapter.refresh();
                  // As with the bar's own callback, the count rises by one locally after the list
                  // reloads.
                  commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                  commentApplaudView.notifyChange();
                }
              }
            });
          }
        };
        getActivity().startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
      }
    });
  }

  /**
   * Called from onCreate, and again after login or a purchase from onBuy, so the buy bar and
   * player reflect the current purchase state.
   */
  public void initView() {

    Net net = Net.url(API.SpecialColumn.contentView);
    net.param("id", contentId);
    // Toasts are off here; a failed request shows the empty layout instead.
    net.showToast(false);
    net.get(new Task<Result>() {
      @Override
      public void onResult(Result result) {
        if(result.success()) {
          // jsonObject must be set before setDataComment, which reads from it.
          jsonObject = result.json();
          setDataComment();
          // "column" and "contentList" are read from the top level of the response, not from under
          // "data".
          ColumnInforBean inforBean = JSON.parseObject(SafeJsonUtil.getJSONObject(result.json(), "column").toJSONString(), ColumnInforBean.class);
          specialColumnInforDataView.setData(inforBean);
          columnVideoTitleDataView.setData(SafeJsonUtil.getJSONObject(jsonObject, "data"));

          JSONArray jsonArray = SafeJsonUtil.getJSONArray(result.json(), "contentList");
          List<ColumnInfoItem> columnInfoItems = JSON.parseArray(jsonArray.toJSONString(), ColumnInfoItem.class);
          // The column link is set before the list data so the list view can use it.
          contentListDataView.set("column_link", inforBean.getLink());
          contentListDataView.setData(columnInfoItems);

          JSONObject data = result.getData();
          // A has_buy of -1 shows the buy bar with price_str and hides the play icon, leaving the
          // player without a source; any other value loads the video and cover.
          if(SafeJsonUtil.getInteger(data, "has_buy") == -1) {
            buylayoutV.setVisibility(View.VISIBLE);
            findViewById(R.id.play_icon).setVisibility(View.GONE);
            buyV.setText(SafeJsonUtil.getString(data, "price_str"));
          } else {
            buylayoutV.setVisibility(View.GONE);
            findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
            videoPath = data.getString("video");
            picPath = data.getString("pic_cover");
            setVideo(picPath, videoPath);
          }

          // Replaces the placeholder listener set in onCreate with the same behaviour.
          findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(jsonObject == null) {
                return;
              }

              JSONObject data = SafeJsonUtil.getJSONObject(jsonObject, "data");
              JSONObject share = SafeJsonUtil.getJSONObject(data, "sharedata");
              Intent intent = new Intent(getActivity(), ColumnShareActivity.class);
              intent.putExtra("sharedata", share.toJSONString());
              startActivity(intent);
            }
          });
        } else {
          // On failure, the seek bar is hidden and the empty layout shown.
          setTitle("详情");

          seekBar.setVisibility(View.GONE);
          emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Configures the player without autoplay and with the cover image; it is called again by retry
   * and playTextviewClick, and each call replaces the listeners set here.
   */
  public void setVideo(String picPath, String videoPath) {
    if(videoPath != null && !videoPath.endsWith(".m3u8") && !videoPath.endsWith(".mp4") && !videoPath.endsWith
      (".flv") && videoPath.indexOf(".m3u8") < 0) {
    }
    videoView.setShowReplay(true);
    videoView.setKeepScreenOn(true);
    // With autoplay off, playback starts only from the play icon or a retry.
    videoView.setAutoPlay(false);
    videoView.setTheme(Theme.Red);
    videoView.setCoverUri(picPath);
    urlSource.setUri(videoPath);
    videoView.setLocalSource(urlSource);
    videoView.setOnTipClickListener(new TipsView.OnTipClickListener() {
      @Override
      public void onStopPlay() {
      }

      @Override
      public void onContinuePlay() {
      }

      @Override
      public void onRefreshSts() {
      }

      @Override
      public void onWait() {
      }

      @Override
      public void onReplay() {
        if(videoView != null) {
          videoView.setAutoPlay(true);
          videoView.rePlay();
        }
      }

      @Override
      public void onRetryPlay(int code) {
        // A retry rebuilds the source and then starts playback once the player reports it is
        // prepared.
        setVideo(picPath, videoPath);
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
          @Override
          public void onPrepared() {
            videoView.start();
          }
        });
      }

      @Override
      public void onExit() {
      }

    });
    videoView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
      @Override
      public void onRenderingStart() {
        stopPlayImage.setVisibility(View.GONE);
        videoView.setSeekBar(seekBar);
      }
    });
  }

  @OnClick(R.id.play_icon)
  public void playIconClick() {
    videoView.start();
    stopPlayImage.setVisibility(View.GONE);
  }

  public void playAgainClick() {
    startCurVideoView();
  }

  public void playTextviewClick() {
    isPlay = true;
    setVideo(picPath, videoPath);
    videoView.start();
  }

  /**
   * Toggles between a box that fills the landscape screen and the 16:9 portrait box computed as in
   * onCreate, hiding the share button while full screen.
   */
  public void fullScreenImageClick() {
    isFullScreen = !isFullScreen;
    if(isFullScreen) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      ViewGroup.LayoutParams layoutParams = videoPayBoxV.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      videoPayBoxV.setLayoutParams(layoutParams);
      findViewById(R.id.more).setVisibility(View.GONE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      ViewGroup.LayoutParams layoutParams = videoPayBoxV.getLayoutParams();
      layoutParams.width = IUtil.getDisplayWidth();
      layoutParams.height = layoutParams.width * 9 / 16;
      videoPayBoxV.setLayoutParams(layoutParams);
      findViewById(R.id.more).setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.back)
  public void naviBackFinish() {
    if(videoView != null) {
      // When the player's full-screen mode is locked, back does nothing; in full-screen mode it
      // returns to portrait; otherwise the screen closes.
      if(!videoView.ismIsFullScreenLocked()) {
        if(videoView.getmCurrentScreenMode() == AliyunScreenMode.Full) {
          videoView.changedToPortrait(true);
        } else {
          onfinish();
        }
      }
    } else {
      onfinish();
    }
  }

  @OnClick(R.id.buy)
  public void onBuy() {
    // Nothing happens until content has loaded.
    if(jsonObject == null) {
      return;
    }
    // A logged-out user is sent to log in, then the content is reloaded rather than bought, since
    // the purchase state may differ.
    if(!UserApi.checkLogin()) {
      UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
        @Override
        public void onLogin() {
          initView();
        }
      });
    } else {
      String buy_type = SafeJsonUtil.getString(jsonObject, "data.buy_type");
      // A "column" purchase opens the column link from the response's top-level "column" object; a
      // "content" purchase buys this lesson; any other buy_type does nothing.
      if("column".equals(buy_type)) {
        UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(jsonObject, "column.link"));
      } else if("content".equals(buy_type)) {
        Net net = Net.url(API.SpecialColumn.buyContent);
        net.param("id", SafeJsonUtil.getString(jsonObject, "data.id"));
        net.get(new Task<Result>() {
          @Override
          public void onResult(Result result) {
            if(result.success()) {
              // A successful purchase reloads the content, which then finds has_buy changed and
              // prepares the player.
              initView();
            } else if("200001".equals(result.code())) {
              Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "当前余额不足，充值后才能继续购买，是否去充值？", "取消", "充值", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                  if(which == -1) {
                    UrlScheme.toUrl(getActivity(), API.SpecialColumn.recharge);
                  }
                }
              });
            }
          }
        });
      }
    }
  }

  public void startCurVideoView() {
    stopPlayImage.setVisibility(View.GONE);
  }

  /**
   * Android calls this only when the activity declares that it handles orientation changes;
   * otherwise the activity is recreated.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    // In landscape, the share button and status spacer are hidden, and the window is made full
    // screen.
    findViewById(R.id.more).setVisibility(portrait ? View.VISIBLE : View.GONE);
    statueV.setVisibility(portrait ? View.VISIBLE : View.GONE);
    tryFullScreen(!portrait);
    videoModeChange(!portrait);
  }

  private void tryFullScreen(boolean fullScreen) {
    ActionBar actionBar = getActionBar();
    if(actionBar != null) {
      if(fullScreen) {
        actionBar.hide();
      } else {
        actionBar.show();
      }
    }
    setFullScreen(fullScreen);
  }
  /**
   * Sets or clears FLAG_FULLSCREEN through the window attributes, and adds or clears
   * FLAG_LAYOUT_NO_LIMITS so the window may extend past the screen decorations.
   */
  private void setFullScreen(final boolean fullScreen) {
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    if(fullScreen) {
      attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attr);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attr);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
  }

  /**
   * Pauses playback and shows the play icon again.
   */
  public void stopCurVideoView() {
    videoView.pause();
    stopPlayImage.setVisibility(View.VISIBLE);
  }

  public void videoOccurError() {
    stopPlayImage.setVisibility(View.GONE);
    errorTipV.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(videoView != null) {
      videoView.onResume();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The player sees the key first; if it returns false, the event is reported unhandled and the
    // base handling is skipped.
    if(videoView != null && !videoView.onKeyDown(keyCode, event)) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStop() {
    super.onStop();
    if(videoView != null) {
      videoView.onStop();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Returning to the screen starts playback again.
    if(videoView != null) {
      videoView.start();
    }
  }

  public void onfinish() {
    finish();
  }

  @Override
  public void onBackPressed() {
    naviBackFinish();
  }

  @Override
  public void onLoadSuccess(Task task, int pageIndex) {
    // Nothing is updated for a page with no result.
    if(task == null || task.getResult() == null) {
      return;
    }

    // A non-null isDelete in the adapter marks a deleted comment: the count drops by one, but not
    // below 0 (3 becomes 2, 0 stays 0), and the flag is cleared so the deletion counts once.
    String isDelete = (String) adapter.get("isDelete");
    if (isDelete != null) {
      commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
      commentApplaudView.notifyChange();
      adapter.set("isDelete", null);
    }

    // Only a successful first page clears the comment_id parameter, so later pages and refreshes
    // load the normal list.
    if(pageIndex == 1 && task.getResult().success()) {
      adapter.set("is_open_comment_lzl", "1");
      adapter.param("comment_id", null);
      JSONArray jsonArray = task.getResult().getList();
      if(jsonArray != null && jsonArray.size() > 0) {
        // When a target comment was requested and rows came back, the footer switches to its
        // see-all state, and the list scrolls toward the end once; posting defers the scroll until
        // the list has laid out the new rows.
        if(!TextUtils.isEmpty(comment_id)) {
          comment_id = null;
          lookAllCommentDataView.setData(true);
          if(isFirst) {
            listV.post(new Runnable() {
              @Override
              public void run() {
                listV.smoothScrollToPosition(listV.getBottom());
                isFirst = false;
              }
            });
          }
        } else {
          lookAllCommentDataView.setData(false);
        }
      } else {
        lookAllCommentDataView.setData(false);
      }
    }
  }

  /**
   * Makes sure the scroll to a target comment happens only once; the posted runnable sets it to
   * false.
   */
  boolean isFirst = true;

  @Override
  protected void onDestroy() {
    // Listeners are removed with the same keys used to register them; the player is then destroyed
    // and set to null, so the null checks in the lifecycle and key handlers skip it.
    super.onDestroy();
    if(bus != null) {
      bus.unregisterListener("clickAll", getClass().getSimpleName());
      bus.unregisterListener("comment_delete", getClass().getSimpleName());
    }
    videoView.onDestroy();
    videoView = null;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returns false so the touched view still handles the event after the gesture detector sees
    // it.
    mGestureDetector.onTouchEvent(event);
    return false;
  }
}
