/*
 * Renders one group member row in a member picker: avatar, name with a role suffix, level icon
 * and, for VIP members, a coloured bold name plus a row of badge icons. Tapping the row hands the
 * member's name and user id back to the hosting activity as an OK result and closes it. Badge
 * views inside llMemberGroup are reused between binds. Existing children are refilled by index,
 * missing ones are appended, and surplus ones are hidden, so the container only grows.
 */
package net.duohuo.magappx.chat.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class AtGroupMemberListDataView extends DataView<GroupMemberBean> {
    @BindView(R.id.friend_fans_avatar)
    SimpleDraweeView friendFansAvatar;
    @BindView(R.id.user_name)
    TextView friendFansName;
    @BindView(R.id.fans_item)
    LinearLayout fansItem;
    @BindView(R.id.level)
    SimpleDraweeView levelV;
    @BindView(R.id.ll_member_group)
    LinearLayout llMemberGroup;
    /**
     * Cast from the constructor's context, so this view must be created with an Activity or the
     * cast throws.
     */
    Activity activity;

    /**
     * Converted from dp once in the constructor: a 5dp gap to the left of each badge and a 13dp
     * badge height.
     */
    private int leftMargin;
    private int memberHeight;

    public AtGroupMemberListDataView(Context context) {
        super(context);
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_fans_show, null);
        setView(view);
        leftMargin = IUtil.dip2px(context, 5);
        memberHeight = IUtil.dip2px(context, 13);
    }

    @Override
    public void bindView(GroupMemberBean data) {
        friendFansAvatar.setImageURI(data.getHead());
        if (data.is_master()) {
            friendFansName.setText(Html.fromHtml(data.getName() + " (群主)"));
        }
        // If a member is both master and manager, this second setText overwrites the first, so the
        // manager suffix is shown.
        if (data.is_manager()) {
            friendFansName.setText(Html.fromHtml(data.getName() + " (管理员)"));
        }
        if (!data.is_master() && !data.is_manager()) {
            friendFansName.setText(Html.fromHtml(data.getName()));
        }
        FrescoResizeUtil.loadPic(levelV,data.getLevel());

        // VIP members get the colour parsed from their name-colour field, a bold face and their
        // badge icons.
        if (data.getIsVip()) {
            friendFansName.setTextColor(SafeJsonUtil.parseColor(data.getVipNameColor()));
            friendFansName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (data.getMemberGroupIco()!=  null && data.getMemberGroupIco().size() > 0){
                llMemberGroup.setVisibility(View.VISIBLE);
                for (int i = 0;i < data.getMemberGroupIco().size();i++){
                    String picurl = data.getMemberGroupIco().get(i);
                    // Entries with an empty URL are skipped, and no child is filled or added for
                    // them.
                    if (!TextUtils.isEmpty(picurl)) {
                        // Example: the row last showed 3 badges and now binds 2, so children 0 and
                        // 1 are reused and child 2 is hidden by the loop below.
                        if (i < llMemberGroup.getChildCount()) {
                            SimpleDraweeView memberTag = (SimpleDraweeView) llMemberGroup.getChildAt(i);
                            memberTag.setVisibility(View.VISIBLE);
                            FrescoResizeUtil.loadPic(memberTag, picurl);
                        } else {
                            // A new badge is created only when the container has fewer children
                            // than the current index. It gets wrap-content width, the 13dp height
                            // and the 5dp left margin.
                            SimpleDraweeView memberTag = new SimpleDraweeView(context);
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, memberHeight);
                            imgParams.leftMargin = leftMargin;
                            FrescoResizeUtil.loadPic(memberTag, picurl);
                            llMemberGroup.addView(memberTag, imgParams);
                        }
                    }
                }
                // Hides the children beyond this member's badge count that remain from an earlier,
                // longer bind.
                for (int i = data.getMemberGroupIco().size(); i < llMemberGroup.getChildCount(); i++) {
                    llMemberGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }else {
                llMemberGroup.setVisibility(View.GONE);
            }
        }else {
            // Resets the badges, colour and typeface, so a row that earlier showed a VIP member
            // does not keep its VIP styling.
            llMemberGroup.setVisibility(View.GONE);
            friendFansName.setTextColor(ContextCompat.getColor(context, R.color.grey_dark));
            friendFansName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @OnClick(R.id.fans_item)
    void onclick() {
        if (getData() != null) {
            Intent intent = new Intent();
            // Html.fromHtml strips any markup from the name so the plain text is returned. The ""
            // + prefix turns the user id into a String extra.
            intent.putExtra("name", "" + Html.fromHtml(getData().getName()).toString());
            intent.putExtra("userid", "" + getData().getUserId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
