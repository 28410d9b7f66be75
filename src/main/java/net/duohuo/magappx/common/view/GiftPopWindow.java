/*
 * Builds the whole sheet in code in the constructor, starts the gift request at once, and keeps
 * the answer in gifts, which GiftAdapter reads, so replacing the array and notifying redraws the
 * grid. A tap stores the position in selected, which both highlights that cell and enables the
 * send button. send() reads the gift at selected, posts it with the recipient and source given to
 * the constructor, and only on success hands the listener two objects and dismisses. A failed
 * request leaves the sheet open as it was.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;

/**
 * The gift sheet: the site's gifts (GIFT_LIST) to pick one and give it to a user (SEND_GIFT, with where
 * it was given: source 1 user home, 2 chat, 3 show post, 5 make-friends, or a web page's own, and that
 * place's id). The site charges the giver and answers; nothing is paid here. On success the listener
 * hears the site's answer (onGivingGiftListener) and the gift given (onUserGivingGiftListener: giftId,
 * gift_name, gift_pic, gift_renqi, gift_jifen).
 */
public class GiftPopWindow extends PopupWindow {

    public static final String GIFT_LIST = API.host + "/mag/user/v1/gift/giftList";
    public static final String SEND_GIFT = API.host + "/mag/user/v1/gift/sendGift";

    public interface OnUserGivingGiftListener {
        void onGivingGiftListener(JSONObject data);

        void onUserGivingGiftListener(JSONObject gift);
    }

    private final Context context;
    private final String toUserId;
    /**
     * These are fixed at construction and sent unchanged with every gift.
     */
    private final String sourceId;
    private final int source;
    private final LinearLayout boxV;
    private final GiftAdapter adapter = new GiftAdapter();
    private final TextView sendV;
    /**
     * This stays empty until GIFT_LIST answers, so the grid starts with no cells.
     */
    private JSONArray gifts = new JSONArray();
    /**
     * -1 means no gift is chosen; until a cell is tapped the send button stays disabled.
     */
    private int selected = -1;
    private OnUserGivingGiftListener onUserGivingGiftListener;

    public GiftPopWindow(Context context, String toUserId, String sourceId, int source) {
        // The content is a full-screen layer whose dim background covers the page, with the white
        // box pinned to its bottom.
        super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.toUserId = toUserId;
        this.sourceId = sourceId;
        this.source = source;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        FrameLayout root = (FrameLayout) getContentView();
        boxV = new LinearLayout(context);
        boxV.setOrientation(LinearLayout.VERTICAL);
        boxV.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        TextView titleV = text("送礼物", 16, R.color.grey_dark);
        boxV.addView(titleV);
        GridView gridV = new GridView(context);
        gridV.setNumColumns(4);
        gridV.setAdapter(adapter);
        gridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged rebuilds the cells, so the grey highlight moves to the new
                // position.
                selected = position;
                adapter.notifyDataSetChanged();
                sendV.setEnabled(true);
            }
        });
        // The grid's height is fixed at 220dp, and extra rows scroll inside it.
        boxV.addView(gridV, LinearLayout.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 220));
        sendV = text("赠送", 16, R.color.white);
        sendV.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        sendV.setEnabled(false);
        sendV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        boxV.addView(sendV, LinearLayout.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 48));
        root.addView(boxV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The layer consumes every touch that reaches it so nothing falls through to the page; a
        // lift above the box's top closes the sheet.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < boxV.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        // The request runs from the constructor, so it may answer before or after show().
        loadGifts();
    }

    private TextView text(String text, int sp, int color) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        v.setTextColor(ContextCompat.getColor(context, color));
        v.setGravity(Gravity.CENTER);
        int padding = IUtil.dip2px(context, 10);
        v.setPadding(padding, padding, padding, padding);
        return v;
    }

    public void setOnUserGivingGiftListener(OnUserGivingGiftListener listener) {
        this.onUserGivingGiftListener = listener;
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void loadGifts() {
        Net.url(GIFT_LIST).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failure or a missing list, the current array and grid are kept.
                if (result.success() && result.getList() != null) {
                    gifts = result.getList();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void send() {
        // Nothing is sent unless selected is a valid index into the current list.
        if (selected < 0 || selected >= gifts.size()) {
            return;
        }
        final JSONObject gift = gifts.getJSONObject(selected);
        Net net = Net.url(SEND_GIFT);
        net.param("to_user_id", toUserId);
        net.param("gift_id", gift.getString("id"));
        net.param("source", source);
        net.param("source_id", sourceId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure no listener is called and the sheet stays open with its selection.
                if (!result.success()) {
                    return;
                }
                // An empty object stands in for a missing data field, so the listener never gets
                // null.
                JSONObject data = result.getData() != null ? result.getData() : new JSONObject();
                JSONObject given = new JSONObject();
                given.put("giftId", gift.getString("id"));
                given.put("gift_name", gift.getString("name"));
                given.put("gift_pic", gift.getString("pic"));
                given.put("gift_renqi", SafeJsonUtil.getString(gift, "renqi"));
                given.put("gift_jifen", SafeJsonUtil.getString(gift, "price"));
                // The site's keys are copied over the gift's fields, so a key the answer shares,
                // such as gift_name, replaces the value taken from the list.
                given.putAll(data);
                if (onUserGivingGiftListener != null) {
                    // The site's answer is delivered first, then the merged gift object.
                    onUserGivingGiftListener.onGivingGiftListener(data);
                    onUserGivingGiftListener.onUserGivingGiftListener(given);
                }
                dismiss();
            }
        });
    }

    /**
     * Each getView call builds a fresh cell from gifts and selected, so a notify is enough to
     * reflect a new list or selection.
     */
    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = IUtil.dip2px(context, 6);
            item.setPadding(padding, padding, padding, padding);
            item.setBackgroundColor(ContextCompat.getColor(context, position == selected ? R.color.grey_bg : R.color.white));
            JSONObject gift = gifts.getJSONObject(position);
            FrescoImageView picV = new FrescoImageView(context);
            picV.loadView(gift.getString("pic"), R.color.image_def);
            int size = IUtil.dip2px(context, 44);
            item.addView(picV, size, size);
            item.addView(text(gift.getString("name"), 12, R.color.grey_dark));
            // The price is shown with the 积分 suffix; it is the same value that send() passes on as
            // gift_jifen.
            item.addView(text(SafeJsonUtil.getString(gift, "price") + "积分", 11, R.color.grey_light));
            return item;
        }
    }
}
