package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * The editor of a long post: paragraphs (items), each a text box (id content) with its own pictures
 * below it. addContent() adds a paragraph; the box whose text has the focus is the current one: picked
 * pictures (onActivityResult) go to it and OnEditChange hears of it. The post is read as RichContents or,
 * for a draft, as a JSON array of {content, pic} that setRichContentData restores.
 */
public class RichContentEditBox extends LinearLayout {

    public interface OnEditChange {
        void onEditChange(EditText editText);
    }

    public final List<Item> items = new ArrayList<>();
    private Item current;
    private String uploadType;
    private CharSequence hint;
    private OnEditChange onEditChange;

    public RichContentEditBox(Context context) {
        this(context, null);
    }

    public RichContentEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (!isInEditMode()) {
            addContent();
        }
    }

    /** One paragraph: its text box and its pictures. */
    public class Item extends DataView<JSONObject> {
        final EditText contentV;
        final PicUploadLayout picsV;

        Item(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(VERTICAL);
            contentV = new EditText(context);
            contentV.setId(R.id.content);
            contentV.setBackground(null);
            contentV.setMinLines(3);
            contentV.setGravity(android.view.Gravity.TOP);
            int padding = IUtil.dip2px(context, 12);
            contentV.setPadding(padding, padding, padding, padding);
            layout.addView(contentV, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            picsV = new PicUploadLayout(context, null);
            layout.addView(picsV, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            setView(layout);
            contentV.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        current = Item.this;
                        if (onEditChange != null) {
                            onEditChange.onEditChange(contentV);
                        }
                    }
                }
            });
        }

        @Override
        public void bindView(JSONObject data) {
            contentV.setText(TextFaceUtil.parseFaceLink(data.getString("content")));
            JSONArray pics = data.getJSONArray("pic");
            if (pics != null) {
                picsV.setValue(pics);
            }
        }

        RichContent toRichContent() {
            RichContent richContent = new RichContent();
            richContent.content = contentV.getText().toString();
            richContent.pics = picsV.getPics();
            return richContent;
        }
    }

    /** Adds an empty paragraph at the end and puts the cursor in it. */
    public void addContent() {
        add(null).contentV.requestFocus();
    }

    private Item add(JSONObject data) {
        Item item = new Item(getContext());
        item.picsV.setUploadType(uploadType);
        if (items.isEmpty() && hint != null) {
            item.contentV.setHint(hint);
        }
        if (data != null) {
            item.setData(data);
        }
        items.add(item);
        addView(item.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        current = item;
        return item;
    }

    /** Replaces the paragraphs with a draft's ({content, pic} objects). */
    public void setRichContentData(JSONArray array) {
        removeAllViews();
        items.clear();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                add(array.getJSONObject(i));
            }
        }
        if (items.isEmpty()) {
            addContent();
        }
    }

    public List<RichContent> getRichContents() {
        List<RichContent> contents = new ArrayList<>();
        for (Item item : items) {
            contents.add(item.toRichContent());
        }
        return contents;
    }

    /** The paragraphs as a draft: [{content, pic: [...]}]. */
    public JSONArray getRichContentArray() {
        JSONArray array = new JSONArray();
        for (Item item : items) {
            array.add(item.picsV.getRichContentToJo(item.contentV.getText().toString()));
        }
        return array;
    }

    /** No text and no pictures in any paragraph. */
    public boolean isEmpty() {
        for (Item item : items) {
            if (!TextUtils.isEmpty(item.contentV.getText().toString().trim()) || !item.picsV.getPics().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
        for (Item item : items) {
            item.picsV.setUploadType(uploadType);
        }
    }

    public void setOnEditChange(OnEditChange onEditChange) {
        this.onEditChange = onEditChange;
    }

    /** The first paragraph's hint. */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (!items.isEmpty()) {
            items.get(0).contentV.setHint(hint);
        }
    }

    /** Pictures picked for the current paragraph. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (current != null) {
            current.picsV.onActivityResult(requestCode, resultCode, data);
        }
    }
}
