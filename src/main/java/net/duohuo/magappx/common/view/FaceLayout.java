/*
 * Hosts a seven-column grid of TextFaceUtil faces plus one trailing delete cell, and edits the
 * bound EditText from taps. A face replaces the selection with its parsed {:name:} text. The
 * delete cell removes one character, or one whole face token, before the cursor. A global layout
 * listener, registered only while attached, records how much of the root view the window leaves
 * covered. show() uses that as the grid height in post mode, otherwise a fixed 200dp. The panel
 * starts hidden.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * The face (emoji) panel under an editor: a tap on a face writes it ({:name:}, shown as the picture) at
 * the cursor of the bound EditText, the last cell deletes before the cursor. In a post editor
 * (setShowPost(true)) the panel takes the height the soft keyboard had, so the page does not jump when
 * the user switches between keyboard and faces.
 */
public class FaceLayout extends LinearLayout {

    private final GridView gridV;
    private final int defaultHeight;
    private EditText contentV;
    private boolean showPost;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            int covered = getRootView().getHeight() - frame.bottom;
            // Only a cover larger than a fifth of the root height counts as the keyboard. Example:
            // root 2000px and frame bottom 1200px give 800 > 400, so keyboardHeight becomes 800. A
            // smaller cover, or a closed keyboard, leaves the last recorded height in place.
            if (covered > getRootView().getHeight() / 5) {
                keyboardHeight = covered;
            }
        }
    };

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        defaultHeight = IUtil.dip2px(context, 200);
        gridV = new GridView(context);
        gridV.setNumColumns(7);
        int padding = IUtil.dip2px(context, 8);
        gridV.setPadding(padding, padding, padding, padding);
        gridV.setVerticalSpacing(padding);
        gridV.setAdapter(new FaceAdapter());
        gridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below facenames.length are faces; the one extra cell the adapter adds
                // is delete.
                if (position < TextFaceUtil.facenames.length) {
                    insertFace(TextFaceUtil.getFaceName(position));
                } else {
                    deleteBefore();
                }
            }
        });
        addView(gridV, new LayoutParams(LayoutParams.MATCH_PARENT, defaultHeight));
        setVisibility(GONE);
    }

    /** The EditText the faces are written into. */
    public void bindContentView(EditText contentV) {
        this.contentV = contentV;
    }

    public void setShowPost(boolean showPost) {
        this.showPost = showPost;
    }

    public void show() {
        ViewGroup.LayoutParams lp = gridV.getLayoutParams();
        // Until a keyboard has been seen keyboardHeight is 0, so post mode also falls back to
        // defaultHeight.
        lp.height = showPost && keyboardHeight > 0 ? keyboardHeight : defaultHeight;
        gridV.setLayoutParams(lp);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    private void insertFace(String name) {
        if (contentV == null) {
            return;
        }
        Editable text = contentV.getText();
        // getSelectionStart can be -1 with no selection, so both ends are clamped. A selection is
        // replaced by the face, and a bare cursor gets it inserted.
        int start = Math.max(0, contentV.getSelectionStart());
        int end = Math.max(start, contentV.getSelectionEnd());
        text.replace(start, end, TextFaceUtil.chatParseFaceLink("{:" + name + ":}"));
    }

    /** Deletes what is before the cursor: a whole face, or one character. */
    private void deleteBefore() {
        if (contentV == null) {
            return;
        }
        Editable text = contentV.getText();
        int end = contentV.getSelectionStart();
        if (end <= 0) {
            return;
        }
        // A '}' just before the cursor may close a face. The nearest "{:" before it is found, and
        // the whole span is deleted only when it matches {:name:} with no ':' or brackets inside.
        // Example: text "ab{:smile:}" with the cursor at 11 gives open 2, the span matches, and
        // 2..11 is removed. For "a}" only the '}' goes.
        int start = end - 1;
        if (text.charAt(start) == '}') {
            int open = text.toString().lastIndexOf("{:", start);
            if (open >= 0 && text.subSequence(open, end).toString().matches("\\{:[^:\\[\\]]+:\\}")) {
                start = open;
            }
        }
        text.delete(start, end);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the listener is tied to the tree observer of
        // the window the view is in.
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return TextFaceUtil.facenames.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView face = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = IUtil.dip2px(parent.getContext(), 30);
            face.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
            face.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (position < TextFaceUtil.facenames.length) {
                Integer res = TextFaceUtil.facesKeyString.get(TextFaceUtil.getFaceName(position));
                // A face name missing from facesKeyString gets resource 0, which leaves the cell
                // without an image.
                face.setImageResource(res != null ? res : 0);
            } else {
                face.setImageResource(android.R.drawable.ic_input_delete);
            }
            return face;
        }
    }
}
