/*
 * Binds a list of CommunityDbBean to a RecyclerView, each item inflated from one bubble layout
 * that has a left half and a right half. onBindViewHolder picks the half by is_own and shows the
 * time only when enough time passed since the previous item. It then fills the content by is_pic,
 * then is_json, else plain text. add appends at the end and addAll prepends, and both redraw the
 * whole list. The list passed to the constructor is kept and changed in place. Taps on a picture
 * or card go to the listener from setOnItemClickListener, and with none set a tap does nothing.
 */
package net.duohuo.magappx.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The community assistant's messages, oldest first: the assistant's on the left (text, picture or a card
 * {"title", "des", "pic", "link"}), the user's on the right; the time shows when 5 minutes passed since
 * the message before. A tap on a picture or card goes to the listener.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.Holder> {

    /** groupPosition 5: a picture message (url: the picture); otherwise url is the card's link. */
    public interface OnItemClickListener {
        /**
         * From this adapter, functionId is always 0 and groupPosition is KIND_PICTURE or 0. v is
         * the tapped view, pic is the row's image view and flag is its content text view.
         */
        void onItemClick(View v, ImageView pic, View flag, String url, int functionId, int groupPosition);
    }

    /**
     * Passed as groupPosition for picture messages. Cards pass 0, so the listener can tell the two
     * apart.
     */
    public static final int KIND_PICTURE = 5;

    private final Activity activity;
    private final List<CommunityDbBean> list;
    private OnItemClickListener onItemClickListener;

    public CommunityAdapter(Activity activity, List<CommunityDbBean> list) {
        this.activity = activity;
        // A null list becomes an empty one so getItemCount, add and addAll work from the start.
        this.list = list != null ? list : new ArrayList<CommunityDbBean>();
    }

    /** Adds a new message at the end. */
    public void add(CommunityDbBean bean) {
        list.add(bean);
        // Redraws everything because the time row of a neighbouring item depends on its
        // predecessor.
        notifyDataSetChanged();
    }

    /** Adds older messages at the front. */
    public void addAll(List<CommunityDbBean> older) {
        // Inserted at index 0 in the given order, so older must already be oldest first to keep
        // the whole list in order.
        list.addAll(0, older);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item inflates the same layout with both halves. The bind step hides the one not
        // used.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.cu_dataview_bubble, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CommunityDbBean bean = list.get(position);
        boolean mine = bean.is_own == 1;
        // The gap is 300 * 1000 ms, which is 5 minutes, and abs makes the order of the two times
        // irrelevant. For example, with the previous item at 10:00:00, an item at 10:04:59 hides
        // its time and one at 10:05:01 shows it. A gap of exactly 5 minutes stays hidden because
        // the test is strictly greater.
        boolean showTime = position == 0 || Math.abs(ChatTimeUtil.millis(bean.create_time) - ChatTimeUtil.millis(list.get(position - 1).create_time)) > 300 * 1000;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(ChatTimeUtil.format(bean.create_time));
        // Both halves get a visibility on every bind because holders are reused for rows of the
        // other side.
        holder.left.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.right.setVisibility(mine ? View.VISIBLE : View.GONE);
        FrescoImageView head = mine ? holder.rightHead : holder.leftHead;
        final TextView content = mine ? holder.rightContent : holder.leftContent;
        final FrescoImageView pic = mine ? holder.rightPic : holder.leftPic;
        // Your own messages show bean.head and the assistant's show assistant_head, with
        // default_avatar as the placeholder.
        head.loadView(mine ? bean.head : bean.assistant_head, R.drawable.default_avatar, true);
        String url = null;
        String picUrl = null;
        int kind = 0;
        if (bean.is_pic == 1) {
            // A null pic string becomes an empty object, so the url is null and the picture stays
            // hidden while kind is still KIND_PICTURE.
            JSONObject picJo = bean.pic == null ? new JSONObject() : JSON.parseObject(bean.pic);
            picUrl = url = picJo.getString("url");
            kind = KIND_PICTURE;
            content.setVisibility(View.GONE);
        } else if (bean.is_json == 1) {
            Object parsed = JSON.parse(bean.content);
            // A card may come as an array of cards, and only its first element is shown.
            JSONObject card = parsed instanceof JSONArray ? ((JSONArray) parsed).getJSONObject(0) : (JSONObject) parsed;
            url = card.getString("link");
            picUrl = card.getString("pic");
            content.setVisibility(View.VISIBLE);
            // Shows the title, and adds the description on a new line only when it is not empty.
            // For example, title "A" with des "B" gives "A\nB", and with an empty des gives "A".
            content.setText(card.getString("title") + (TextUtils.isEmpty(card.getString("des")) ? "" : "\n" + card.getString("des")));
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(TextFaceUtil.chatParseFaceLink(bean.content));
        }
        // The picture view is shown for picture messages and for cards with a "pic", and hidden
        // for plain text.
        pic.setVisibility(TextUtils.isEmpty(picUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(picUrl)) {
            // Every picture is drawn as a fixed 150 dp square, whatever its own size.
            pic.setWidthAndHeight(IUtil.dip2px(activity, 150), IUtil.dip2px(activity, 150));
            pic.loadView(picUrl, R.color.image_def);
        }
        // Final copies so the click listener, which outlives this call, sees this row's values.
        final String link = url;
        final int groupPosition = kind;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The content text view goes to the listener as its flag view.
                    onItemClickListener.onItemClick(v, pic, content, link, 0, groupPosition);
                }
            }
        };
        pic.setOnClickListener(click);
        // The text is clickable only for cards. Null clears a listener that a reused holder may
        // still carry from a card.
        content.setOnClickListener(bean.is_json == 1 ? click : null);
    }

    /**
     * Caches the views of both halves so a bind does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final View left;
        final View right;
        final FrescoImageView leftHead;
        final FrescoImageView rightHead;
        final TextView leftContent;
        final TextView rightContent;
        final FrescoImageView leftPic;
        final FrescoImageView rightPic;

        Holder(View v) {
            super(v);
            time = v.findViewById(R.id.cu_time);
            left = v.findViewById(R.id.cu_left);
            right = v.findViewById(R.id.cu_right);
            leftHead = v.findViewById(R.id.cu_left_head);
            rightHead = v.findViewById(R.id.cu_right_head);
            leftContent = v.findViewById(R.id.cu_left_content);
            rightContent = v.findViewById(R.id.cu_right_content);
            leftPic = v.findViewById(R.id.cu_left_pic);
            rightPic = v.findViewById(R.id.cu_right_pic);
        }
    }
}
