/*
 * Shows the pictures from a JSON string extra as a grid of square thumbnails and returns the
 * tapped index to the caller. pics is parsed once in onCreate and handed to ImageAdapter. Tapping
 * a cell puts that index under "position" in the result intent with RESULT_OK and finishes, while
 * the back icon finishes without setting a result.
 */
package net.duohuo.magappx.picspecial;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class ThumbnailActivity extends MagBaseActivity {
    @BindView(R.id.gridview)
    GridView gridV;
    @Extra
    String pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picspecial_thumbnail_activity);
        setWhiteStatus();
        // Parsed once here; the adapter reads every cell's data from this array by position.
        gridV.setAdapter(new ImageAdapter(getActivity(), SafeJsonUtil.parseJSONArray(pics)));
        gridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The grid index equals the index in the parsed array, so the caller can map it
                // back to the same picture.
                intent.putExtra("position", i);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setWhiteStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        View view = findViewById(R.id.blank_for_statue);
        // Skipped when the layout has no such view.
        if (view != null) {
            view.setBackgroundColor(0x00000000);
        }
    }

    @OnClick(R.id.icon_navi_back)
    public void iconNaviBackClick() {
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        private Context mContext;
        private JSONArray picArray;

        public ImageAdapter(Context c, JSONArray picArray) {
            mContext = c;
            this.picArray = picArray;
        }

        public int getCount() {
            return picArray.size();
        }

        /**
         * Returns the position itself; cells read their data from picArray directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.picspecial_thumbnail_item, null);
                View itemV = view.findViewById(R.id.item);
                ViewGroup.LayoutParams layoutParams = itemV.getLayoutParams();
                // four square cells per row with 5dp gaps
                layoutParams.width = (IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 5) * 5) / 4;
                layoutParams.height = layoutParams.width;
                itemV.setLayoutParams(layoutParams);
            }
            // Sizing runs only on fresh inflation; a recycled view keeps the size it was given
            // when created, and only its image and badge are rebound here.
            JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(picArray, position);
            FrescoImageView pic = view.findViewById(R.id.pic);
            pic.loadView(SafeJsonUtil.getString(jo, "pic.tburl"), R.color.image_def);
            // The video badge shows only when the item has a non-empty URL at pic.video_url.
            view.findViewById(R.id.video).setVisibility(
                    TextUtils.isEmpty(SafeJsonUtil.getString(jo, "pic.video_url")) ? View.GONE : View.VISIBLE);
            return view;
        }

    }

}
