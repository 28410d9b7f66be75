/*
 * Shows a paid-column text article with its comment list. onCreate builds header and footer views
 * around a paging comment adapter, then starts two loads at once: initView fetches the article by
 * contentId, and the adapter fetches comments. When the article request succeeds, it stores the
 * response in jsonObject and fills commentInfo and the header views. commentInfo is one shared
 * object: the adapter holds it under "commenttag", and the bottom comment bar shows it. The
 * posting, deleting and loading paths all change its count and then call notifyChange.
 */
package net.duohuo.magappx.specialcolumn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;
import net.duohuo.magappx.specialcolumn.bean.ColumnInforBean;
import net.duohuo.magappx.specialcolumn.dataview.ColumnCommentDataView;
import net.duohuo.magappx.specialcolumn.dataview.ColumnContentListDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnInforDataView;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnTextHeadDataView;

@SchemeName("columnArticleView")
public class TextCourseDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    SpecialColumnTextHeadDataView specialColumnTextHeadDataView;
    SpecialColumnInforDataView specialColumnInforDataView;
    @BindView(R.id.listview)
    MagListView listV;
    @Extra
    String contentId;
    /**
     * Optional extra naming a comment to open at. The first comment page is requested with it, and
     * onLoadSuccess then clears it.
     */
    @Extra
    String comment_id;
    @BindView(R.id.listview_empty)
    View emptyLayout;
    @BindView(R.id.list_empty_image)
    ImageView emptyImageV;
    @BindView(R.id.list_empty_text)
    TextView emptyTextV;
    @Inject
    EventBus bus;
    LookAllCommentDataView lookAllCommentDataView;
    ColumnContentListDataView contentListDataView;
    ShowCommentChoiceDataView commentChoiceDataView;
    CommentApplaudView commentApplaudView;
    IncludeEmptyAdapter adapter;
    /**
     * Null until the article request succeeds. The reply hint and the share action both check it
     * before reading from it.
     */
    JSONObject jsonObject;
    CommentInfo commentInfo=new CommentInfo();
    /**
     * Makes the jump to a linked comment happen at most once, even if the first page loads again.
     */
    boolean isFirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialclumn_viocecouser_detail_layout);
        emptyImageV.setImageResource(R.drawable.exception_no_content);
        emptyTextV.setText("内容找不到了，请查看其它精彩内容");
        specialColumnTextHeadDataView = new SpecialColumnTextHeadDataView(getActivity());
        specialColumnInforDataView = new SpecialColumnInforDataView(getActivity());
        // Header order is column info, then the content list, then the comment choice bar. The
        // article head is inserted later with addHeaderFromBottom, once its data has arrived.
        listV.addHeaderView(specialColumnInforDataView.getRootView());
        contentListDataView=new ColumnContentListDataView(getActivity());
        listV.addHeaderView(contentListDataView.getRootView());

        commentChoiceDataView = new ShowCommentChoiceDataView(this);
        listV.addHeaderView(commentChoiceDataView.getRootView());
        commentChoiceDataView.setData("video");


        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        initcommentApplaudView();
        lookAllCommentDataView = new LookAllCommentDataView(this);
        listV.addFooterView(lookAllCommentDataView.getRootView());

        listV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        initView();
        // Comments are listed with type=1 and filtered by the article id in type_id. Row views are
        // ColumnCommentDataView.
        adapter = new IncludeEmptyAdapter(getActivity(), API.SpecialColumn.commentList+"?type=1", Comment.class, ColumnCommentDataView.class);
        adapter.param("type_id",contentId);
        // When the page is opened for a specific comment, the first request also carries
        // comment_id. onLoadSuccess sets it to null after page one, so later refreshes load the
        // normal list.
        if(!TextUtils.isEmpty(comment_id)){
            adapter.param("comment_id",comment_id);
        }
        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
        adapter.set("commenttag", commentInfo);
        // Registers onLoadSuccess to run after each page load, where the comment count and the
        // "look all" footer are adjusted.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.refresh();
        listV.setAdapter(adapter);
        // Each choice overwrites a single request parameter and reloads from page one. The
        // parameters stay set for later refreshes, so choosing hot and then an order replaces
        // sort=hot with asc or desc.
        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
                adapter.param("poster", isPoster);
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isPoster) {
                adapter.param("sort", "hot");
                adapter.refresh();
            }

            @Override
            public void order(boolean isPoster) {
                adapter.param("sort", isPoster ? "asc" : "desc");
                adapter.refresh();
            }
        });

        // Listeners are keyed by the simple class name, and onDestroy removes them with the same
        // keys. Both events only reload the list; for deletions the count is lowered in
        // onLoadSuccess.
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

    @OnClick(R.id.comment_view)
    public void commentLocation() {
        if(commentInfo.getCommentCount()==0){
            commentClick();
            return;
        }
        if (listV.getHeaderViewsCount() + listV.getFooterViewsCount() == listV.getCount()) {
            listV.setSelection(listV.getBottom());
        } else {
            listV.setSelection(9);
        }
    }

    /**
     * Wires the bottom bar. Share simulates a tap on the navigator action, which initView sets to
     * open the share screen only after a successful load. Applaud changes need no handling here.
     */
    private void initcommentApplaudView() {
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
            @Override
            public void shareClick() {
                getActivity().findViewById(R.id.navi_action).performClick();
            }
        });
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String comment_id, String content) {
                adapter.refresh();
                // The count is bumped locally rather than reloaded, so the bar updates without
                // refetching the article.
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
     * Must run only after jsonObject is set, because it reads is_applaud, applaud_count and
     * comment_count from the data object. type=1 URLs act on the article and type=2 URLs act on
     * individual comments.
     */
    private void setDataComment() {
        commentInfo.setCommentUrl(API.SpecialColumn.commentReply+ "?type=1");
        commentInfo.addCommentExtra("content_id", contentId);
        commentInfo.setApplaudAddUrl(API.SpecialColumn.applaud + "?type=1");
        commentInfo.setApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=1");
        commentInfo.setApplaudKey("type_id");
        commentInfo.setApplaudValue(contentId);
        // The applaud key and value send the article id as type_id, so applauding targets the same
        // id the comment list filters on.
        commentInfo.setApplaud(SafeJsonUtil.getBoolean(SafeJsonUtil.getJSONObject(jsonObject, "data"), "is_applaud"));
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setApplaudCount(SafeJsonUtil.getInteger(jsonObject, "data.applaud_count"));
        commentInfo.setCommentCount(SafeJsonUtil.getInteger(jsonObject, "data.comment_count"));
        commentInfo.setCommentApplaudAddUrl(API.SpecialColumn.applaud + "?type=2");
        commentInfo.setCommentApplaudCancelUrl(API.SpecialColumn.cancelApplaud + "?type=2");
        commentApplaudView.setData(commentInfo);
    }

    @OnClick(R.id.comment)
    public void commentClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                intent.putExtra("uploadType", "1");
                intent.putExtra("picupload", "open");
                if (jsonObject != null) {
                    // The hint names the article author only once the article has loaded; before
                    // that the composer gets no hint extra.
                    intent.putExtra("hint", "回复" + SafeJsonUtil.getString(jsonObject, "data.user.name") + ":");
                }
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String str, String channel_id, String at, int pic_sourec, RichContent.Pic sourcePic) {
                        UserPreference preference = Ioc.get(UserPreference.class);
                        Net net = Net.url(API.SpecialColumn.commentReply+"?type=1");
                        net.param("type_id", contentId);
                        net.param("content", str);
                        // A pic_sourec of 1 sends channel_id as the picture ids. A value of 2 with
                        // a sourcePic sends its video id and its thumbnail id instead.
                        if (pic_sourec == 1) {
                            net.param("pics", channel_id);
                        }
                        if (pic_sourec == 2 && sourcePic != null) {
                            net.param("video", sourcePic.videoAid);
                            net.param("pics", sourcePic.thumbAid);
                        }

                        // The auth token is added only when the partner key string resource is
                        // non-empty.
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                        }

                        if (!TextUtils.isEmpty(at)) {
                            net.param("users", at);
                        }
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    Comment comment = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);
                                    // After a successful post, the cached draft text and the
                                    // @-user list are reset, so the next composer opens empty.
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
     * Loads the article and fills every header. It runs from onCreate and again through the
     * purchase refresh callback, so each success path redoes all of the setup below.
     */
    public void initView() {
        Net net = Net.url(API.SpecialColumn.contentView);
        net.param("id", contentId);
        // Errors are not toasted; the failure branch shows the empty layout instead.
        net.showToast(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    jsonObject = result.json();
                    setDataComment();
                    specialColumnTextHeadDataView.setData(SafeJsonUtil.getJSONObject(result.json(), "data"));
                    listV.addHeaderFromBottom(specialColumnTextHeadDataView.getRootView());
                    // The column object is parsed once into a bean. Its link is passed to both the
                    // article head and the content list.
                    ColumnInforBean columnInforBean=JSON.parseObject(SafeJsonUtil.getJSONObject(result.json(),"column").toJSONString(),ColumnInforBean.class);
                    specialColumnTextHeadDataView.set("column_link",columnInforBean.getLink());
                    specialColumnTextHeadDataView.setBuyRefreshCallback(new SpecialColumnTextHeadDataView.BuyRefreshCallback() {
                        @Override
                        public void onRefresh() {
                            initView();
                        }
                    });
                    specialColumnInforDataView.setData(columnInforBean);

                    // contentList is a top-level array of the response, sibling to data and
                    // column, parsed into ColumnInfoItem beans.
                    List<ColumnInfoItem> contentList=JSON.parseArray(SafeJsonUtil.getJSONArray(result.json(),"contentList").toJSONString(),ColumnInfoItem.class);
                    contentListDataView.set("column_link",columnInforBean.getLink());
                    contentListDataView.setData(contentList);

                    // The action opens the share screen with data.sharedata serialized back to a
                    // string.
                    getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(jsonObject!=null){
                                JSONObject sharedata=SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(jsonObject,"data"),"sharedata");
                                Intent shareIntent=new Intent(getActivity(),ColumnShareActivity.class);
                                shareIntent.putExtra("sharedata",sharedata.toJSONString());
                                startActivity(shareIntent);
                            }
                        }
                    });
                }else {
                    // On failure the more button is hidden, a divider line and a generic title are
                    // shown, and the empty layout covers the list.
                    getActivity().findViewById(R.id.navi_action).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.navi_line).setVisibility(View.VISIBLE);
                    setTitle("详情");
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onLoadSuccess(Task task, int pageNo) {
        if (task == null || task.getResult() == null) {
            return;
        }
        // The adapter holds an isDelete marker. When present, the count drops by one with a floor
        // at zero (3 becomes 2, 0 stays 0), and the marker is cleared so the same deletion is
        // counted only once.
        String is_delete = (String) adapter.get("isDelete");
        if (is_delete != null) {
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }
        if (pageNo == 1 && task.getResult().success()) {

            // After the first successful page, the floor-reply flag is turned on and the
            // comment_id filter is dropped. Any later refresh then returns the full list.
            adapter.set("is_open_comment_lzl", "1");
            adapter.param("comment_id",null);

            JSONArray array = task.getResult().getList();
            // With no rows, the "look all" footer stays hidden.
            if (array == null || array.size() <= 0) {
                lookAllCommentDataView.setData(false);

            } else {

                // Only a page opened for a linked comment shows the "look all" footer, and
                // comment_id is nulled right away. A refresh with rows after that takes the else
                // branch and hides the footer again.
                if(!TextUtils.isEmpty(comment_id)){
                    comment_id = null;
                    lookAllCommentDataView.setData(true);
                    if(isFirst){
                        // The scroll is posted to the list so it runs after the new rows have been
                        // laid out.
                        listV.post(new Runnable() {
                            @Override
                            public void run() {
                                listV.smoothScrollToPosition(listV.getBottom());
                                isFirst=false;
                            }
                        });
                    }

                }else {
                    lookAllCommentDataView.setData(false);
                }

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bus != null) {
            bus.unregisterListener("clickAll", getClass().getSimpleName());
            bus.unregisterListener("comment_delete", getClass().getSimpleName());
        }
    }

}
