/*
 * Adapter for a list of albums: the caller fills it with addAll (after clear, to reload), and
 * getView binds each row to a cover taken from the album's first picture, its name and its picture
 * count.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.AlbumnInfo;

/**
 * The album list of the picture picker: each album's newest picture, name and count.
 */
public class AlbumAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlbumnInfo> albums = new ArrayList<>();

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without removing old entries, so loading twice without clear shows each album twice.
     */
    public void addAll(List<AlbumnInfo> list) {
        albums.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below, so nothing from its
        // previous album stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_pick_item, parent, false);
        }
        AlbumnInfo album = albums.get(position);
        FrescoImageView coverV = convertView.findViewById(R.id.album_cover);
        // An album with no pictures shows the placeholder colour instead of reading index 0.
        if (album.getPics().isEmpty()) {
            coverV.setImageResource(R.color.image_def);
        } else {
            coverV.setImageURI(Uri.fromFile(new File(album.getPics().get(0).getPath())));
        }
        ((TextView) convertView.findViewById(R.id.album_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.album_count)).setText(album.getPics().size() + "张");
        return convertView;
    }
}
