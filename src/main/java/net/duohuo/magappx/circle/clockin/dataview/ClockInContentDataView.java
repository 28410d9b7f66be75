/*
 * Binds a clock-in record to one list row and handles the row's taps. The constructor inflates the
 * row and hands the head, name and picture boxes to their own data views, which bindView then
 * feeds from the same record. bindView hides each box whose data is missing, so a row reused for
 * another record shows nothing stale. The row, its text, its place and "all comments" all open the
 * record's page through itemClick. The "more" button opens an action sheet; a successful delete
 * removes the row from the adapter that holds it.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.ClockInContentLists;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * A clock-in record in a circle's list: author, text (folded past MAX_LINES), pictures, place, time, applauds
 * and up to five comments. The record and its comments open the record's page; "more" offers to delete one's
 * own record.
 */
public class ClockInContentDataView extends DataView<ClockInContentLists> {

    /**
     * Lines of text shown before the "more" link is needed; bindView also uses it to estimate
     * length at 20 characters per line.
     */
    static final int MAX_LINES = 6;
    /**
     * Endpoint that more() posts the record id to when the user deletes their own record.
     */
    static final String DELETE = "http://app.clockin.example/mag/circle/v1/PunchCard/contentDel";

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_more)
    TextView contentMore;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.commentboxtop)
    ImageView commentboxtop;
    @BindView(R.id.applauds_count)
    TextView applaudsCount;
    @BindView(R.id.applauds)
    LinearLayout applaudbox;
    @BindView(R.id.comment_line)
    View commentLine;
    @BindView(R.id.first_comment)
    TextView firstComment;
    @BindView(R.id.second_comment)
    TextView secondComment;
    @BindView(R.id.third_comment)
    TextView thirdComment;
    @BindView(R.id.forth_comment)
    TextView forthComment;
    @BindView(R.id.fifth_comment)
    TextView fifthComment;
    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.comment_box)
    LinearLayout commentBox;
    @BindView(R.id.ll_box)
    LinearLayout llBox;

    /**
     * Child views bound to the sub-boxes of the inflated row; each receives its part of the record
     * in bindView.
     */
    final HeadDataView headDataView;
    final UserNameDataView nameDataView;
    final ClockInPicsDataView picsDataView;

    public ClockInContentDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ca_clockin_content_item, null);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picsDataView = new ClockInPicsDataView(context, view.findViewById(R.id.pics_box));
        // Pictures get the screen width minus 80dp, the space left beside the head column; on a
        // 1080px screen at density 3 that is 1080 - 240 = 840px.
        picsDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 80));
        setView(view);
    }

    @Override
    public void bindView(ClockInContentLists data) {
        if (data.getUser() != null) {
            headDataView.setData(data.getUser());
            nameDataView.setData(data.getUser());
        }
        content.setText(data.getContent());
        content.setMaxLines(MAX_LINES);
        // Text length stands in for the line count: more than 6 * 20 = 120 characters shows
        // "more", so 121 characters shows it and 120 does not, and null text hides it.
        contentMore.setVisibility(data.getContent() != null && data.getContent().length() > MAX_LINES * 20 ? View.VISIBLE : View.GONE);
        picsDataView.setData(data.getPics());
        locationName.setText(data.getLocation());
        locationBox.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);
        time.setText(data.getCreateTimeStr());
        applaudsCount.setText(data.getApplaudCount() + "人赞过");
        applaudbox.setVisibility(data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        // Five fixed comment lines; line i shows comments[i] and is hidden when there are fewer
        // comments or the list is null.
        TextView[] lines = {firstComment, secondComment, thirdComment, forthComment, fifthComment};
        List<Comment> comments = data.getComments();
        for (int i = 0; i < lines.length; i++) {
            Comment c = comments != null && i < comments.size() ? comments.get(i) : null;
            lines[i].setVisibility(c == null ? View.GONE : View.VISIBLE);
            // Hidden lines are cleared too, so a reused row never keeps an old comment; the author
            // is the comment's user's name when a user is attached, else the comment's own name
            // field.
            lines[i].setText(c == null ? "" : (c.getUser() == null ? c.getName() : c.getUser().getName()) + "：" + c.getContent());
        }
        boolean hasComments = comments != null && !comments.isEmpty();
        commentBox.setVisibility(hasComments ? View.VISIBLE : View.GONE);
        // The divider between applauds and comments only appears when both are present.
        commentLine.setVisibility(hasComments && data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        // The total comment count, not the list size, decides the link: 7 comments with 5 shown
        // gives "查看全部7条评论", while 5 or fewer hides it.
        commentMore.setVisibility(data.getCommentCount() > lines.length ? View.VISIBLE : View.GONE);
        commentMore.setText("查看全部" + data.getCommentCount() + "条评论");
        // The comment area and its arrow show when there is at least one comment or one applaud.
        commentboxtop.setVisibility(hasComments || data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        llBox.setVisibility(hasComments || data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.content, R.id.item_view})
    public void itemClick() {
        UrlSchemeProxy.punchCardContentView(context).id(getData().getId()).go();
    }

    /**
     * A tap on the place opens the record's page, the same as a tap on the row.
     */
    @OnClick(R.id.location_box)
    public void locationBoxClick() {
        itemClick();
    }

    @OnClick({R.id.content_more, R.id.comment_more, R.id.more})
    public void onClick(View v) {
        if (v.getId() == R.id.content_more) {
            // Expanding lifts the line limit for this bind only; the next bindView folds the text
            // again to MAX_LINES.
            content.setMaxLines(Integer.MAX_VALUE);
            contentMore.setVisibility(View.GONE);
        } else if (v.getId() == R.id.comment_more) {
            itemClick();
        } else {
            more();
        }
    }

    /**
     * Builds the action sheet for one record; delete is offered only when the record's author id
     * equals the logged-in user's id, and a null user counts as someone else.
     */
    void more() {
        final ClockInContentLists data = getData();
        boolean mine = data.getUser() != null && data.getUser().getId() == Ioc.get(UserPreference.class).getUserId();
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems(mine ? new String[]{"查看详情", "删除"} : new String[]{"查看详情"});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                // Index 0 is always "查看详情"; any other index can only be "删除", because the second
                // item exists only on one's own records.
                if (index == 0) {
                    itemClick();
                    return;
                }
                Net net = Net.url(DELETE);
                net.param("id", data.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The row is removed only when the server reports success and it is still
                        // attached to an adapter, using its position at the time the answer
                        // arrives.
                        if (result.success() && getAdapter() != null) {
                            getAdapter().remove(getPosition());
                        }
                    }
                });
            }
        });
        sheet.show((Activity) context);
    }
}
