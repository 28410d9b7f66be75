/*
 * RecyclerView adapter that shows one card per MakeFriendsListItem. It keeps the list it was given
 * rather than a copy, so the card count follows changes the caller makes to that list once the
 * adapter is notified. Each card is sized from the display width. A tap is forwarded, without its
 * position, to the optional click callback.
 */
package net.duohuo.magappx.makefriends.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.makefriends.model.MakeFriendsListItem;

/**
 * The cards of the heartbeat screen: a person's first picture and how many there are; a tap on a card
 * tells the click callback (the screen opens the person's profile).
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {

    /**
     * The callback gets no position or item, so the receiver must work out for itself which card
     * was tapped.
     */
    public interface clickCallBack {
        void clickCallBck();
    }

    private final Activity activity;
    private final List<MakeFriendsListItem> items;
    /**
     * Null until clickCallBack is called. While null, taps do nothing.
     */
    private clickCallBack callBack;

    public CardAdapter(Activity activity, List<MakeFriendsListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void clickCallBack(clickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(activity).inflate(R.layout.ma_friend_card, parent, false);
        // The width is the display width less 40dp, and the height is four thirds of that. For
        // example, a 1080px display at density 3 gives 1080 - 120 = 960 wide and 960 * 4 / 3 =
        // 1280 high.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(activity, 40);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, width * 4 / 3));
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MakeFriendsListItem item = items.get(position);
        // A null or empty picture list loads an empty URL, which falls back to the default profile
        // drawable, and leaves the count text blank.
        boolean hasPics = item.getSlideImageArr() != null && !item.getSlideImageArr().isEmpty();
        holder.pic.loadView(hasPics ? item.getSlideImageArr().get(0).getUrl() : "", R.drawable.meet_match_profle_default);
        // The count is the number of slide pictures followed by "张"; for example, three pictures
        // show "3张".
        holder.count.setText(hasPics ? item.getSlideImageArr().size() + "张" : "");
        // A new listener is set on every bind, so a recycled card never keeps a listener from an
        // earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickCallBck();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final FrescoImageView pic;
        final TextView count;

        Holder(View view) {
            super(view);
            pic = view.findViewById(R.id.pic);
            count = view.findViewById(R.id.num);
        }
    }
}
