/*
 * Shows one audio lesson of a paid column. The screen is a comment list whose headers are the
 * player controls, column info, the table of contents and a sort bar. initView loads the lesson by
 * contentId and manageResult fills every part. If has_buy is "-1" it stops playback; otherwise it
 * binds and starts FloatViewService with the lesson data. The static mBinder links the player UI
 * to the service: once the service reports prepared, mRunnable polls the play position every
 * second. Bus listeners registered in init and removed in onDestroy keep the list, track and play
 * state in sync, and commentInfo carries the comment and applaud counts.
 */
package net.duohuo.magappx.specialcolumn;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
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
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;
import net.duohuo.magappx.specialcolumn.bean.ColumnInforBean;
import net.duohuo.magappx.specialcolumn.dataview.ColumnCommentDataView;
import net.duohuo.magappx.specialcolumn.dataview.ColumnContentListDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumVoiceHeadDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnInforDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnTextHeadDataView;
import net.duohuo.magappx.specialcolumn.floatingview.FloatViewService;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

@SchemeName("columnAudioView")
public class VoiceCourseDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    /**
     * Lesson id, sent as "id" when loading the lesson and as type_id for comments; a track change
     * or an isMediaPlayer event replaces it before reloading.
     */
    @Extra
    String contentId;
    /**
     * Optional comment to open at; onLoadSuccess clears it after the first page loads with rows,
     * so later refreshes are not pinned to it.
     */
    @Extra
    String comment_id;
    @Inject
    EventBus bus;
    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.list_empty_image)
    ImageView emptyImageV;
    @BindView(R.id.list_empty_text)
    TextView emptyTextV;
    @BindView(R.id.listview_empty)
    View emptyLayout;

    IncludeEmptyAdapter adapter;

    /**
     * One instance shared by the comment bar and, under "commenttag", by the adapter's item views,
     * so count changes made here show in both.
     */
    CommentInfo commentInfo = new CommentInfo();

    /**
     * Full response of the last successful lesson load; null until then, so the share action and
     * the reply hint check it first.
     */
    JSONObject jsonObject;
    ColumnContentListDataView contentListDataView;
    SpecialColumnInforDataView specialColumnInforDataView;
    ShowCommentChoiceDataView commentChoiceDataView;
    SpecialColumVoiceHeadDataView voiceHeadDataView;
    LookAllCommentDataView lookAllCommentDataView;
    CommentApplaudView commentApplaudView;
    ImageView playV;
    TextView beginTime;
    TextView allTimeV;
    SeekBar seekBar;

    /**
     * Static, so it is built once and reused by every instance; onDestroy never clears it, and
     * manageResult uses it to stop the service.
     */
    public static Intent intent;
    /**
     * Static and set only in onServiceConnected; null until the first bind completes, which is why
     * every use checks it.
     */
    public static FloatViewService.MyBinder mBinder;
    /**
     * Result of bindService; onDestroy unbinds only when this is true.
     */
    private boolean bound;
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // Assumes FloatViewService returns its MyBinder from onBind.
            mBinder = (FloatViewService.MyBinder) iBinder;
            // Runs when the service has prepared the track; it starts playback and only then
            // starts the polling loop.
            mBinder.setOnPreparedListener(new FloatViewService.OnPreparedListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPreparedListener() {
                    playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                    if (mBinder != null) {
                        // getProgress() is used as the total length in milliseconds, e.g. 185000
                        // gives a seek bar max of 185000 and a total time built from 185 seconds.
                        seekBar.setMax(mBinder.getProgress());
                        mBinder.playMusic();
                        allTimeV.setText(TimerUtils.getTime(mBinder.getProgress() / 1000));
                    }
                    mHandler.post(mRunnable);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The "data" part of the last load, passed to the service as the "data" extra; it starts as an
     * empty object so the isMediaPlayer listener can read it before any load.
     */
    JSONObject dataObj = new JSONObject();
    public Handler mHandler = new Handler();
    // 每秒刷新一次播放进度
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once mBinder or the seek bar is null; otherwise it reposts itself
            // every 1000 ms, so the progress and elapsed time follow the service.
            if (mBinder != null) {

                if (seekBar != null) {
                    seekBar.setProgress(mBinder.getPlayPosition());
                    beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        }
    };
    /**
     * Makes the jump down to a linked comment happen only once.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Called from onCreate and again from onNewIntent, so the layout, headers, adapter and bus
     * listeners are set up afresh each time. Headers show in the order they are added: player,
     * column info, contents, then the sort bar.
     */
    protected void init() {
        setContentView(R.layout.specialclumn_viocecouser_detail_layout);
        setSwipeBackEnable(false);
        getNavigator().hideLineV();
        emptyImageV.setImageResource(R.drawable.exception_no_content);
        emptyTextV.setText("内容找不到了，请查看其它精彩内容");

        voiceHeadDataView = new SpecialColumVoiceHeadDataView(getActivity());
        // The play button, seek bar and time labels live inside the head data view, not the
        // activity layout.
        playV = (ImageView) voiceHeadDataView.getRootView().findViewById(R.id.play);
        seekBar = (SeekBar) voiceHeadDataView.getRootView().findViewById(R.id.seekbar);
        beginTime = (TextView) voiceHeadDataView.getRootView().findViewById(R.id.begin_time);
        allTimeV = (TextView) voiceHeadDataView.getRootView().findViewById(R.id.all_time);
        listV.addHeaderView(voiceHeadDataView.getRootView());

        //专栏信息
        specialColumnInforDataView = new SpecialColumnInforDataView(getActivity());
        listV.addHeaderView(specialColumnInforDataView.getRootView());
        //目录
        contentListDataView = new ColumnContentListDataView(getActivity());
        listV.addHeaderView(contentListDataView.getRootView());

        //排序
        commentChoiceDataView = new ShowCommentChoiceDataView(this);
        listV.addHeaderView(commentChoiceDataView.getRootView());
        commentChoiceDataView.setData("video");
        //评论
        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        initcommentApplaudView();

        //查看全部
        lookAllCommentDataView = new LookAllCommentDataView(this);
        listV.addFooterView(lookAllCommentDataView.getRootView());
        initView();
        // Paged comment list for this lesson; type=1 is sent both with the list request and with
        // posted comments.
        adapter = new IncludeEmptyAdapter(getActivity(), API.SpecialColumn.commentList + "?type=1", Comment.class, ColumnCommentDataView.class);
        adapter.param("type_id", contentId);
        if (!TextUtils.isEmpty(comment_id)) {
            adapter.param("comment_id", comment_id);
        }
        adapter.set("EMPTY_KEY_HINT","暂无回复");
        adapter.set("EMPTY_KEY_PIC",R.drawable.exception_no_comment);
        // Lets the comment item views reach the shared counts and applaud URLs.
        adapter.set("commenttag", commentInfo);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.refresh();
        listV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        listV.setAdapter(adapter);
        // Each sort choice changes one request parameter and reloads from the first page. isHot
        // sets sort=hot whatever its flag; order sends "asc" when isDesc is true and "desc" when
        // it is false.
        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
                adapter.param("poster", isPoster);
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {
                adapter.param("sort", "hot");
                adapter.refresh();
            }

            @Override
            public void order(boolean isDesc) {
                adapter.param("sort", isDesc ? "asc" : "desc");
                adapter.refresh();
            }


        });
        // Another track chosen in the player header: point at that lesson and reload its details.
        voiceHeadDataView.setOnchangeMusicListener(new SpecialColumVoiceHeadDataView.OnchangeMusicListener() {
            @Override
            public void onchangeMusicListener(String contentId) {
                VoiceCourseDetailActivity.this.contentId = contentId;
                initView();
            }
        });
        // Every listener is keyed by this class's simple name, and onDestroy unregisters the same
        // names with that key.
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        //监听评论删除事件
        bus.registerListener("comment_delete", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();

                return super.doInUI(event);
            }
        });
        // When the lesson's audio_list has more than one entry, switches contentId to entry "1" of
        // it; in every case the lesson is reloaded.
        bus.registerListener("isMediaPlayer", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                JSONArray jsonArray = SafeJsonUtil.getJSONArray(dataObj, "audio_list");
                if (jsonArray.size() > 1) {
                    VoiceCourseDetailActivity.this.contentId = SafeJsonUtil.getString(jsonArray, "1");
                }
                initView();
                return super.doInUI(event);
            }
        });
        // Re-syncs the UI with the service: total length, play call, icon chosen from isplaying,
        // then polling restarts.
        bus.registerListener("redraw", getClass().getSimpleName(), new OnEventListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean doInUI(Event event) {
                if (mBinder != null) {
                    seekBar.setMax(mBinder.getProgress());
                    mBinder.playMusic();
                    allTimeV.setText(TimerUtils.getTime(mBinder.getProgress() / 1000));
                    if (mBinder.isplaying()) {
                        playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                    } else {
                        playV.setImageResource(R.drawable.paycolumn_audio_play);
                    }
                }
                mHandler.post(mRunnable);
                return super.doInUI(event);
            }
        });

        // pauseMusic and playMusic only swap the button icon; the service state itself is not
        // touched here.
        bus.registerListener("pauseMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.paycolumn_audio_play);
                return super.doInUI(event);
            }
        });

        bus.registerListener("playMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                return super.doInUI(event);
            }
        });


        bus.clearEvents("updateUI");
        bus.registerListener("updateUI", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // An updateUI event carries a Result as its first parameter and is handled like a
                // fresh lesson load; an empty array or a bad cast is swallowed by the catch.
                if (event.getParams() != null) {

                    try {
                        Result result = (Result) event.getParams()[0];

                        manageResult(result);
                    } catch (Exception e) {
                    }
                }
                return super.doInUI(event);
            }
        });
    }


    /**
     * The new intent is stored before init runs, so the screen is rebuilt for the new request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    /**
     * The flag 1 passed to bindService is the value of BIND_AUTO_CREATE. The service is also
     * started, so it outlives the unbind in onDestroy.
     */
    @SuppressLint("WrongConstant")
    public void openWindow() {
        if (intent == null) {
            intent = new Intent(getActivity(), FloatViewService.class);
        }

        // Each call sends the newest lesson data; startService delivers it again even when the
        // service is already running.
        intent.putExtra("data", dataObj.toJSONString());
        bound = bindService(intent, mServiceConnection, 1);
        startService(intent);
        // The play button toggles by asking the service whether it is playing; before the binder
        // arrives a tap does nothing.
        playV.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                if (mBinder != null) {
                    if (mBinder.isplaying()) {
                        playV.setImageResource(R.drawable.paycolumn_audio_play);
                        mBinder.pauseMusic();
                    } else {
                        playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                        mBinder.playMusic();
                    }

                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar changes are ignored until the binder is set.
                if (mBinder == null) {
                    return;
                }
                // Only user drags seek. The programmatic updates from mRunnable only refresh the
                // elapsed time label.
                if (fromUser)
                    mBinder.seekToPositon(seekBar.getProgress());
                beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The label shows 00:00 from the moment a drag starts until the next progress
                // change.
                beginTime.setText("00:00");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * With zero comments a tap opens the comment editor instead. If the list holds only headers
     * and footers it selects getBottom(); otherwise it jumps to the fixed position 9.
     */
    @OnClick(R.id.comment_count_tv)
    public void commentLocation() {
        if (commentInfo.getCommentCount() == 0) {
            commentClick();
            return;
        }
        if (listV.getHeaderViewsCount() + listV.getFooterViewsCount() == listV.getCount()) {
            listV.setSelection(listV.getBottom());
        } else {
            listV.setSelection( 9);
        }
    }

    private void initcommentApplaudView() {
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
            @Override
            public void shareClick() {
                // Share reuses the navigator action that manageResult sets, which opens
                // ColumnShareActivity with the lesson's sharedata.
                getActivity().findViewById(R.id.navi_action).performClick();
            }
        });
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(final String content, String extra) {
                // After a comment posts from the bar, the list reloads and the shared count grows
                // by one, so the bar shows it without a new lesson load.
                adapter.refresh();
                commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                commentApplaudView.notifyChange();
            }
        });
        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isApplaud) {
                if (isApplaud) {
                } else {
                }
            }
        });
    }

    /**
     * Rebuilds the comment bar state from the latest jsonObject. The counts use dotted paths such
     * as "data.comment_count", and addCommentExtra adds the current lesson id on every load.
     */
    private void setDataComment() {
        commentInfo.setCommentUrl(API.SpecialColumn.commentReply + "?type=1");
        commentInfo.addCommentExtra("content_id", contentId);
        commentInfo.setApplaudAddUrl(API.SpecialColumn.applaud + "?type=1");//点赞
        commentInfo.setApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=1");//取消点赞
        commentInfo.setApplaudKey("type_id");
        commentInfo.setApplaudValue(contentId);// 点赞上传参数
        // Applaud state comes from the "data" object of the response; type=1 URLs applaud the
        // lesson and type=2 URLs applaud a comment.
        commentInfo.setApplaud(SafeJsonUtil.getBoolean(SafeJsonUtil.getJSONObject(jsonObject, "data"), "is_applaud"));//点赞状态
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setApplaudCount(SafeJsonUtil.getInteger(jsonObject, "data.applaud_count"));//点赞数
        commentInfo.setCommentCount(SafeJsonUtil.getInteger(jsonObject, "data.comment_count"));//评论数
        commentInfo.setCommentApplaudAddUrl(API.SpecialColumn.applaud + "?type=2");//评论点赞
        commentInfo.setCommentApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=2");//取消评论点赞
        commentApplaudView.setData(commentInfo);

    }

    /**
     * Requires login first. The static callback is set before the editor starts, and the editor
     * calls it with the text and media once the user submits.
     */
    @OnClick(R.id.comment_tv)
    public void commentClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                intent.putExtra("uploadType", "1");
                intent.putExtra("picupload", "open");
                if (jsonObject != null) {
                    // The hint names the lesson's user when a lesson has loaded; otherwise no hint
                    // is sent.
                    intent.putExtra("hint", "回复" + SafeJsonUtil.getString(jsonObject, "data.user.name") + ":");
                }
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String extra, String users, int videoPic, RichContent.Pic picObject) {
                        UserPreference preference = Ioc.get(UserPreference.class);
                        Net net = Net.url(API.SpecialColumn.commentReply + "?type=1");
                        net.param("type_id", contentId);
                        net.param("content", content);
                        // videoPic 1 sends extra as the pics value. videoPic 2, with a pic object,
                        // sends its video aid plus its thumbnail as pics.
                        if (videoPic == 1) {
                            net.param("pics", extra);
                        }
                        if (videoPic == 2&&picObject!=null) {
                            net.param("video", picObject.videoAid);
                            net.param("pics", picObject.thumbAid);
                        }
                        // The auth value is added only when the partner key string resource is not
                        // empty.
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }
                        if (!TextUtils.isEmpty(users)) {
                            net.param("users", users);
                        }
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                // On success the cached draft text and at-user list are reset to
                                // empty, the list reloads and the count grows by one.
                                if (result.success()) {
                                    Comment comment = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                    adapter.refresh();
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
     * Loads the lesson with toasts turned off; manageResult handles both success and failure.
     */
    public void initView() {
        Net net = Net.url(API.SpecialColumn.contentView);
        net.param("id", contentId);
        net.showToast(false);
        net.get(new Task<Result>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResult(Result result) {
                manageResult(result);
            }
        });
    }

    /**
     * On success it sets the share action, stores the response, chooses stop or play from has_buy,
     * then fills the comment bar and all headers. On failure it shows the empty layout.
     */
    public void manageResult(Result result) {
        if (result.success()) {
            // The click reads jsonObject only when tapped, so it always shares the latest loaded
            // lesson.
            getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsonObject != null) {
                        JSONObject data = SafeJsonUtil.getJSONObject(jsonObject, "data");
                        JSONObject sharedata = SafeJsonUtil.getJSONObject(data, "sharedata");
                        Intent intent = new Intent(getActivity(), ColumnShareActivity.class);
                        intent.putExtra("sharedata", sharedata.toJSONString());
                        startActivity(intent);
                    }
                }
            });
            jsonObject = result.json();
            dataObj = result.getData();
            String hasbuy = SafeJsonUtil.getString(dataObj, "has_buy");
            // has_buy "-1" stops playback, ends the service and removes the floating view; any
            // other value, or a missing one, binds and starts it again.
            if ("-1".equals(hasbuy)) {
                if (mBinder != null) {
                    mBinder.stop();
                    mBinder.cancleHander();
                }
                if (intent != null) {
                    stopService(intent);
                }
                FloatingView.get().remove(); //移除悬浮球

            } else {
                openWindow();
            }
            setDataComment();
            voiceHeadDataView.setData(result.getData());
            // After a purchase in the header, the lesson is reloaded so has_buy and the player
            // update.
            voiceHeadDataView.setBuySucessCallback(new SpecialColumnTextHeadDataView.BuyRefreshCallback() {
                @Override
                public void onRefresh() {
                    initView();
                }
            });
            //专栏信息
            String columnStr = SafeJsonUtil.getJSONObject(result.json(), "column").toJSONString();
            ColumnInforBean ColumnInforBeans = JSON.parseObject(columnStr, ColumnInforBean.class);
            specialColumnInforDataView.setData(ColumnInforBeans);
            //目录
            String contentLists = SafeJsonUtil.getJSONArray(result.json(), "contentList").toJSONString();
            List<ColumnInfoItem> columnStrList = JSON.parseArray(contentLists, ColumnInfoItem.class);

            // Both the player header and the contents list get the column's link.
            voiceHeadDataView.set("column_link", ColumnInforBeans.getLink());
            contentListDataView.set("column_link", ColumnInforBeans.getLink());
            contentListDataView.setData(columnStrList);
        } else {
            // Hides the share action, shows the navigator line and the generic title, and reveals
            // the empty layout with its not-found message.
            getActivity().findViewById(R.id.navi_action).setVisibility(View.GONE);
            getActivity().findViewById(R.id.navi_line).setVisibility(View.VISIBLE);
            setTitle("详情");
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the handler stops the polling loop. The service is only unbound, not stopped, so
     * audio started through startService can keep playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bound) {
            unbindService(mServiceConnection);
        }
        if (bus != null) {
            bus.unregisterListener("clickAll", getClass().getSimpleName());
            bus.unregisterListener("comment_delete", getClass().getSimpleName());
            bus.unregisterListener("redraw", getClass().getSimpleName());
            bus.unregisterListener("pauseMusic", getClass().getSimpleName());
            bus.unregisterListener("updateUI", getClass().getSimpleName());
            bus.unregisterListener("playMusic", getClass().getSimpleName());
            bus.unregisterListener("isMediaPlayer", getClass().getSimpleName());
        }

    }

    private int page = 1;

    /**
     * Runs after each page load. The isDelete flag is set in the adapter when a comment is
     * removed; the count then drops by one but never below zero, e.g. 5 becomes 4 and 0 stays 0,
     * and the flag is cleared so it counts once.
     */
    @Override
    public void onLoadSuccess(Task task, int firstpage) {
        if (task == null || task.getResult() == null) {
            return;
        }
        if (firstpage == 1) {
            this.page = firstpage;
        }
        //评论数-1
        String jsonStr = (String) adapter.get("isDelete");
        if (jsonStr != null) {
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }
        // After the first page succeeds, nested replies are enabled and comment_id is dropped from
        // the request, so later pages and refreshes return the normal list.
        if (firstpage == 1 && task.getResult().success()) {
            adapter.set("is_open_comment_lzl", "1");//开启评论楼中楼
            adapter.param("comment_id", null);
            JSONArray jsonArray = task.getResult().getList();
            if (jsonArray == null || jsonArray.size() <= 0) {
                lookAllCommentDataView.setData(false);
            } else {
                //跳转后
                if (!TextUtils.isEmpty(comment_id)) {
                    comment_id = null;
                    lookAllCommentDataView.setData(true);
                    if (isFirst) {
                        listV.post(new Runnable() {
                            @Override
                            public void run() {
                                listV.smoothScrollToPosition( listV.getBottom());
                                isFirst = false;
                            }
                        });
                    }
                } else {
                    lookAllCommentDataView.setData(false);
                }
            }
        }
    }

}
