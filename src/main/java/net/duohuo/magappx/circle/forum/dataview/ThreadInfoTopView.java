/*
 * Inflates the top view, inserts it into the caller's page just before R.id.childs, then binds the
 * model's icon, name and description into it. The member tap opens either the business member list
 * or the ordinary one for the model's id. The share tap sets up the given Share as a chat card and
 * opens it through CircleLists.openShare. type and share are fixed at construction and are read by
 * both taps.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.forum.model.ThreadInfoModel;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * The top of a board's info page: icon, name and description, its members and a share button. It is placed
 * above the page's list of sub-boards (R.id.childs) in the given page. type 2 marks a business board.
 */
public class ThreadInfoTopView extends DataView<ThreadInfoModel> {

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    private final int type;
    private final Share share;

    public ThreadInfoTopView(Activity activity, View page, int type, Share share) {
        super(activity);
        this.type = type;
        this.share = share;
        View view = LayoutInflater.from(activity).inflate(R.layout.ca_thread_info_top, null);
        View childs = page.findViewById(R.id.childs);
        // If the page has no R.id.childs, or its parent is not a ViewGroup, the view is not placed
        // in the page, though it is still set and bound.
        if (childs != null && childs.getParent() instanceof ViewGroup) {
            ViewGroup box = (ViewGroup) childs.getParent();
            // Adding at the index of childs puts the view directly above it and moves childs down
            // by one.
            box.addView(view, box.indexOfChild(childs));
        }
        setView(view);
    }

    @Override
    public void bindView(ThreadInfoModel data) {
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getIcon(), R.color.grey_bg);
        nameV.setText(data.getName());
        desV.setText(data.getDes());
    }

    @OnClick(R.id.member)
    public void memberClick() {
        // A tap before any data is bound does nothing.
        if (getData() == null) {
            return;
        }
        // Either the model's own business flag or a type of 2 picks the business member list.
        if (getData().isBusiness() || type == 2) {
            UrlSchemeProxy.businessMember(context).circle_id(getData().getId()).go();
        } else {
            UrlSchemeProxy.threadMember(context).circle_id(getData().getId()).go();
        }
    }

    @OnClick(R.id.share_view)
    public void shareClick() {
        // Without a Share the share tap does nothing; with one, the fields set below change that
        // same Share object.
        if (share != null) {
            share.platforms = "ALL";
            share.shareType = Share.shareChatCard;
            // Type 2 shares as a business circle and any other type as an ordinary circle.
            share.typeText = type == 2 ? Share.bussinessCircle : Share.circle;
            CircleLists.openShare((Activity) context, share, null);
        }
    }
}
