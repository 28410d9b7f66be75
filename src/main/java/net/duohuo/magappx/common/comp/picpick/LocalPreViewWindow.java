/*
 * Popup that pages through a comma-separated list of pictures. The constructor parses values into
 * pics, keeps the indexes still on view in shown and sizes status to pics. The pager's adapter
 * reads shown, so removing a picture drops its index from shown, marks it in status and gives the
 * pager a fresh adapter. Closing by any path reports result to the listener set through
 * setOnPreviewDismiss.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

/**
 * Full-screen preview of the pictures being posted (paths, or addresses once uploaded, comma separated),
 * opened at index. "删除" takes the picture shown out of the preview; on closing, getStatus() says per
 * picture (in the given order) whether it was taken out (1) or kept (0), and the listener is told.
 */
public class LocalPreViewWindow extends PopupWindow {

    public interface OnPreviewDismiss {
        /** result: 0 closed (LocalPhotoPageWindow: 1 finished) */
        void onDismiss(int result);
    }

    protected final Context context;
    /**
     * Not changed after the constructor, so status and shown index into it stably.
     */
    protected final List<String> pics = new ArrayList<>();
    /** indexes (into pics) of the pictures still shown */
    protected final List<Integer> shown = new ArrayList<>();
    private final int[] status;
    private final ViewPager pager;
    private final TextView titleV;
    private OnPreviewDismiss onPreviewDismiss;
    /**
     * Stays 0 here; LocalPhotoPageWindow sets it to 1 before dismissing from its finish button.
     */
    protected int result;

    public LocalPreViewWindow(Context context, String values, int index) {
        super(LayoutInflater.from(context).inflate(R.layout.local_preview_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xff000000));
        // Blank entries and the literal "null" are skipped: "a.jpg, ,b.jpg,null" gives pics
        // [a.jpg, b.jpg] and shown [0, 1].
        for (String value : values == null ? new String[0] : values.split(",")) {
            if (!TextUtils.isEmpty(value.trim()) && !"null".equals(value.trim())) {
                shown.add(pics.size());
                pics.add(value.trim());
            }
        }
        status = new int[pics.size()];
        View root = getContentView();
        titleV = root.findViewById(R.id.preview_title);
        pager = root.findViewById(R.id.preview_pager);
        pager.setAdapter(new PicsAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // Clamped to the pages there are: index 5 with 3 pictures opens the third, and a negative
        // index or an empty list opens page 0.
        pager.setCurrentItem(Math.max(0, Math.min(index, shown.size() - 1)));
        showTitle();
        root.findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.preview_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrent();
            }
        });
        root.findViewById(R.id.preview_ok).setVisibility(View.GONE);
        // The popup's own dismiss listener is taken here to forward result, so callers hear of the
        // closing through setOnPreviewDismiss.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onPreviewDismiss != null) {
                    onPreviewDismiss.onDismiss(result);
                }
            }
        });
    }

    public void setOnPreviewDismiss(OnPreviewDismiss onPreviewDismiss) {
        this.onPreviewDismiss = onPreviewDismiss;
    }

    /** Per picture: 1 taken out, 0 kept. */
    public int[] getStatus() {
        return status;
    }

    protected void removeCurrent() {
        if (shown.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        // shown is a List<Integer>, so remove(int) removes by position and returns the pics index
        // stored there; with shown [0, 1, 2] and page 1 showing, status[1] becomes 1 and shown
        // becomes [0, 2].
        status[shown.remove(position)] = 1;
        if (shown.isEmpty()) {
            // Removing the last picture closes the window, which still reports result.
            dismiss();
            return;
        }
        // The adapter does not override getItemPosition, so a change notice would leave old pages
        // in place; a new adapter rebuilds them, and the page index is clamped in case the last
        // page was removed.
        pager.setAdapter(new PicsAdapter());
        pager.setCurrentItem(Math.min(position, shown.size() - 1));
        showTitle();
    }

    private void showTitle() {
        // One-based position over the count left, e.g. "2/3".
        titleV.setText(shown.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + shown.size());
    }

    private class PicsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrescoImageView picV = new FrescoImageView(context);
            String pic = pics.get(shown.get(position));
            // An entry containing "://" is taken as an address, anything else as a local file
            // path.
            picV.setImageURI(pic.contains("://") ? Uri.parse(pic) : Uri.fromFile(new File(pic)));
            container.addView(picV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return picV;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
