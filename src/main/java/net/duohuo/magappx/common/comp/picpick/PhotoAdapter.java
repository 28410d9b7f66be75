/*
 * Grid adapter for picking local pictures and videos. photos holds what is listed and checked
 * holds what is picked, in picking order, while each PhotoInfo's own checked flag drives the tick
 * drawn by getView; changeChecked keeps the two in step and asks refusal whether a new pick is
 * allowed. When iscamera is 1 every grid position is shifted by one, with position 0 as the camera
 * cell. getSelected turns the picks into json for the caller.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;

/**
 * The picture grid of the picker (a camera cell first when iscamera is 1). Tapping a cell checks or
 * unchecks it: up to the limit of pictures, or a single video (not mixed with pictures, not over the
 * site's size limit); in single mode a new pick replaces the old one.
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context context;
    private final int iscamera;
    private final List<PhotoInfo> photos = new ArrayList<>();
    private final List<PhotoInfo> checked = new ArrayList<>();
    /**
     * Defaults to 9 until setLimitNum; it is only tested when something is already picked and
     * single is off.
     */
    private int limitNum = 9;
    private boolean single;

    public PhotoAdapter(Context context, int iscamera) {
        this.context = context;
        this.iscamera = iscamera;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setSingleChecked() {
        single = true;
    }

    public void addAll(List<PhotoInfo> list) {
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        photos.clear();
        notifyDataSetChanged();
    }

    /** The checked pictures / video, in the order they were checked. */
    public List<PhotoInfo> getChecked() {
        return checked;
    }

    /** Whether what is checked is a video. */
    public boolean isSelectVideo() {
        // Only the first pick is looked at, since changeChecked never lets a video share the list
        // with anything else.
        return !checked.isEmpty() && checked.get(0).type == 2;
    }

    /** The checked items as json: [{"path", "duration"}, ...]. */
    public String getSelected() {
        JSONArray array = new JSONArray();
        for (PhotoInfo photo : checked) {
            JSONObject item = new JSONObject();
            item.put("path", photo.getPath());
            // The duration is written as a string, e.g. 15 becomes "15".
            item.put("duration", String.valueOf(photo.getDuration()));
            array.add(item);
        }
        return array.toJSONString();
    }

    /** Toggles the cell at position (a grid position, the camera cell counted). */
    public void changeChecked(View view, int position) {
        PhotoInfo photo = (PhotoInfo) getItem(position);
        if (photo.checked) {
            photo.checked = false;
            checked.remove(photo);
        } else {
            // Unchecking above is always allowed; only a new pick is tested.
            String refused = refusal(photo);
            if (refused != null) {
                Ioc.get(IDialog.class).showToastShort(context, refused);
                return;
            }
            if (single) {
                // In single mode the old pick's flag is cleared too, so its tick disappears on the
                // redraw below.
                for (PhotoInfo old : checked) {
                    old.checked = false;
                }
                checked.clear();
            }
            photo.checked = true;
            checked.add(photo);
        }
        notifyDataSetChanged();
    }

    private String refusal(PhotoInfo photo) {
        // An oversized video is refused in every mode, before the single-mode shortcut.
        if (photo.type == 2 && photo.videoSizeOver) {
            return "视频不能超过" + Ioc.get(SiteConfig.class).videoSize + "M";
        }
        if (single || checked.isEmpty()) {
            return null;
        }
        // With something already checked, a video cannot join and nothing can join a video, so
        // through changeChecked a checked video stays alone.
        if (photo.type == 2 || isSelectVideo()) {
            return "视频和图片不能同时选择";
        }
        // Example: a limit of 9 with 9 pictures checked refuses the tenth with "最多选择9张图片".
        return checked.size() >= limitNum ? "最多选择" + limitNum + "张图片" : null;
    }

    /** The grid is out of sight: drops the decoded thumbnails from memory. */
    public void onPause() {
        // The call is skipped when Fresco has not been set up, since its image pipeline is only
        // available after initialization.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    public int getCount() {
        return photos.size() + (iscamera == 1 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Example with the camera cell: position 0 gives null and position 3 gives photos.get(2).
        return iscamera == 1 ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_pick_item, parent, false);
        }
        FrescoImageView picV = convertView.findViewById(R.id.photo_pic);
        ImageView checkV = convertView.findViewById(R.id.photo_check);
        TextView durationV = convertView.findViewById(R.id.photo_duration);
        PhotoInfo photo = (PhotoInfo) getItem(position);
        // null marks the camera cell, which shows the camera icon and hides the tick and the
        // duration.
        if (photo == null) {
            picV.setImageResource(R.drawable.toolbar_icon_camera_n);
            checkV.setVisibility(View.GONE);
            durationV.setVisibility(View.GONE);
            return convertView;
        }
        picV.setImageURI(Uri.fromFile(new File(photo.getPath())));
        checkV.setVisibility(View.VISIBLE);
        checkV.setImageResource(photo.checked ? R.drawable.selection_icon : R.drawable.un_selection_icon);
        durationV.setVisibility(photo.type == 2 ? View.VISIBLE : View.GONE);
        // Minutes and two-digit seconds, e.g. 75 shows as 1:15; the text is set for pictures too
        // but stays hidden.
        durationV.setText(String.format("%d:%02d", photo.getDuration() / 60, photo.getDuration() % 60));
        return convertView;
    }
}
