/*
 * A RecyclerView adapter that draws one picture slot per list entry, up to maxCount entries. The
 * slot's state comes from the entry's URL, its uploading flag and its review state. Taps are only
 * passed on: an empty slot calls the upload callback with its position, as long as that position
 * is below maxCount. A filled slot calls the select callback with its URL, and the delete mark
 * calls the delete callback with its position. getList returns the list the adapter reads, so a
 * caller who changes it must notify the adapter to see the change drawn.
 */
package net.duohuo.magappx.membermakefriends.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.membermakefriends.model.MeetEditInfoHeardItem;

/**
 * The picture slots of the dating profile editor (three to a row): a slot shows its picture (a local
 * one while it uploads, with a spinner; "审核中" while the site reviews it) with a delete mark, the
 * cover slot is marked "封面", an empty slot adds a picture. Taps go to the callbacks.
 */
public class MeetEditInfoHeardAdapter extends RecyclerView.Adapter<MeetEditInfoHeardAdapter.Holder> {

    /**
     * State value that shows the tag and switches its text to "审核中" once the upload is done.
     */
    static final int STATE_REVIEWING = 1;

    public interface MeetEditInfoHeardCallback {
        void onSelect(String picUrl);
    }

    public interface PicDeleteCalback {
        void picDeleteCalback(int position);
    }

    public interface PicUpLoadCallback {
        void picUpLoadCallback(int position);
    }

    private final Activity activity;
    private final List<MeetEditInfoHeardItem> list;
    /**
     * Fixed at construction; the slot at this position shows the "封面" tag even when nothing else
     * marks it.
     */
    private final int coverPosition;
    /**
     * Limits both how many slots are shown and which empty slot may start an upload.
     */
    private final int maxCount;
    private final MeetEditInfoHeardCallback selectCallback;
    /**
     * Both callbacks are optional and set after construction; while they are null, delete taps and
     * empty-slot taps do nothing.
     */
    private PicDeleteCalback deleteCallback;
    private PicUpLoadCallback upLoadCallback;

    public MeetEditInfoHeardAdapter(Activity activity, List<MeetEditInfoHeardItem> list, int coverPosition, int maxCount,
                                    MeetEditInfoHeardCallback selectCallback) {
        this.activity = activity;
        this.list = list;
        this.coverPosition = coverPosition;
        this.maxCount = maxCount;
        this.selectCallback = selectCallback;
    }

    public List getList() {
        return list;
    }

    public void addPicDeleteCalback(PicDeleteCalback callback) {
        this.deleteCallback = callback;
    }

    public void addPicUpLoadCallback(PicUpLoadCallback callback) {
        this.upLoadCallback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ma_meet_pic_slot, parent, false);
        // Three slots share the display width less 40dp, and the height keeps a 98:127 ratio. On a
        // 1080px display at density 3, (1080 - 120) / 3 = 320 wide and 320 * 127 / 98 = 414 high.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(activity, 40)) / 3;
        view.setLayoutParams(new RecyclerView.LayoutParams(width, width * 127 / 98));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MeetEditInfoHeardItem item = list.get(position);
        final String url = item.getPicUrl();
        // An empty or null URL means an empty slot: grey background and the add mark only.
        boolean empty = TextUtils.isEmpty(url);
        if (empty) {
            holder.pic.loadView("", R.color.grey_bg);
        } else if (url.startsWith("/")) {
            holder.pic.loadLocalImage(url, R.color.image_def);
        } else {
            holder.pic.loadView(url, R.color.image_def);
        }
        holder.add.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The delete mark appears only on a filled slot that is not uploading, and the spinner
        // only on a filled slot that is uploading.
        holder.delete.setVisibility(empty || item.isLoadding() ? View.GONE : View.VISIBLE);
        holder.progress.setVisibility(!empty && item.isLoadding() ? View.VISIBLE : View.GONE);
        holder.tag.setVisibility(!empty && (position == coverPosition || item.getState() == STATE_REVIEWING) ? View.VISIBLE : View.GONE);
        // The text reads "审核中" only for a reviewing picture that is not uploading; every other
        // shown tag reads "封面".
        holder.tag.setText(item.getState() == STATE_REVIEWING && !item.isLoadding() ? "审核中" : "封面");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL at tap time instead of the bound value, so a slot that got its
                // picture after binding counts as filled.
                if (TextUtils.isEmpty(item.getPicUrl())) {
                    // Uses the holder's current position rather than the bound one, which can be
                    // stale after a drag.
                    if (upLoadCallback != null && holder.getAdapterPosition() < maxCount) {
                        upLoadCallback.picUpLoadCallback(holder.getAdapterPosition());
                    }
                } else if (selectCallback != null) {
                    selectCallback.onSelect(item.getPicUrl());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallback != null) {
                    deleteCallback.picDeleteCalback(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list longer than maxCount shows only its first maxCount entries; for example 10
        // entries with maxCount 9 show 9.
        return Math.min(list.size(), maxCount);
    }

    /**
     * Keeps the slot's child views looked up once per inflated view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final FrescoImageView pic;
        final View add;
        final View delete;
        final View progress;
        final TextView tag;

        Holder(View view) {
            super(view);
            pic = view.findViewById(R.id.pic);
            add = view.findViewById(R.id.add);
            delete = view.findViewById(R.id.delete);
            progress = view.findViewById(R.id.progress);
            tag = view.findViewById(R.id.tag);
        }
    }
}
