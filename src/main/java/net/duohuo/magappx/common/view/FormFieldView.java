/*
 * Turns one field config into a row holding a title and an input, and appends itself to the given
 * container. Choice types keep their choices as [shown name, posted value] pairs and store the
 * pick in value. Text types are read straight from their EditText. The image type asks the
 * FormActivity to remember this field and starts the album picker. When the screen forwards the
 * result to onActivityResult, it uploads the picture and stores its aid in value once the upload
 * succeeds.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.util.FileUploaderUtil;

/**
 * One custom field of a post form ("classifieds" of a forum), built from its config
 * {name, key, title, type, required, choices: [text or {name, value}]} and added to the form's box.
 * type text / number / textarea: a text box; select / radio: one choice from a sheet; checkbox: several
 * choices (the value is a JSON array); image: one picture, picked (request 0x1007, the screen hands the
 * result back through onActivityResult) and uploaded, whose value is its aid.
 */
public class FormFieldView extends LinearLayout {

    /**
     * The screen must pass results with this request code back to the field it was told about in
     * setCurrentField.
     */
    public static final int REQUEST_PICK = 0x1007;

    /** The screen holding the form. */
    public interface FormActivity {
        /** The field that started an activity for its result. */
        void setCurrentField(FormFieldView field);

        void setPicupload(PicUploadLayout picupload);
    }

    /**
     * A new instance means valid; validate only clears the flag and sets msg on the first failing
     * check.
     */
    public static class ValidateInfo {
        public boolean validate = true;
        public String msg;
    }

    private final FormActivity formActivity;
    private final JSONObject config;
    private final String type;
    private final List<String[]> choices = new ArrayList<>();
    private EditText editV;
    private TextView choiceV;
    private FrescoImageView imageV;
    /**
     * Value of choice and image fields; null until something is chosen, or while an upload is
     * pending or has failed.
     */
    private Object value;
    /**
     * The picture whose upload this field waits for. Upload callbacks compare against it, so only
     * the latest pick counts.
     */
    private RichContent.Pic pic;

    public FormFieldView(FormActivity formActivity, LinearLayout container, JSONObject config) {
        super((Activity) formActivity);
        this.formActivity = formActivity;
        this.config = config;
        String t = config.getString("type");
        // A config without "type" is treated as a plain text field.
        this.type = t == null ? "text" : t;
        JSONArray options = config.getJSONArray("choices");
        if (options != null) {
            for (Object o : options) {
                if (o instanceof JSONObject) {
                    JSONObject choice = (JSONObject) o;
                    String name = choice.getString("name");
                    // A choice object without "value" posts its name. A plain string choice is
                    // both name and value, e.g. "B" gives ["B", "B"].
                    choices.add(new String[]{name, choice.containsKey("value") ? choice.getString("value") : name});
                } else {
                    choices.add(new String[]{String.valueOf(o), String.valueOf(o)});
                }
            }
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = IUtil.dip2px(getContext(), 12);
        setPadding(padding, padding, padding, padding);
        TextView titleV = new TextView(getContext());
        // Required fields get " *" after the title.
        titleV.setText(config.getString("title") + (isRequired() ? " *" : ""));
        titleV.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
        addView(titleV, new LayoutParams(IUtil.dip2px(getContext(), 90), LayoutParams.WRAP_CONTENT));
        addInput();
        container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void addInput() {
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // Any type not listed here, including text, number and textarea, falls to the EditText
        // branch.
        switch (type) {
            case "select":
            case "radio":
            case "checkbox":
                choiceV = new TextView(getContext());
                choiceV.setHint("请选择");
                choiceV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                choiceV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose();
                    }
                });
                addView(choiceV, lp);
                break;
            case "image":
                imageV = new FrescoImageView(getContext());
                imageV.setBackgroundResource(R.color.grey_bg);
                int size = IUtil.dip2px(getContext(), 72);
                imageV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Registered before starting the picker, so the screen knows which field
                        // gets the result.
                        formActivity.setCurrentField(FormFieldView.this);
                        Intent intent = new Intent(getContext(), PicPickAlbumActivity.class);
                        intent.putExtra("limit", 1);
                        ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK);
                    }
                });
                addView(imageV, new LayoutParams(size, size));
                break;
            default:
                editV = new EditText(getContext());
                editV.setHint("请输入" + config.getString("title"));
                editV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editV.setBackground(null);
                if ("number".equals(type)) {
                    editV.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("textarea".equals(type)) {
                    editV.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editV.setMinLines(3);
                }
                // A preset "value" is applied only to text inputs; choice and image fields start
                // empty.
                if (config.getString("value") != null) {
                    editV.setText(config.getString("value"));
                }
                addView(editV, lp);
                break;
        }
    }

    private boolean isRequired() {
        String required = config.getString("required");
        // Only the strings "true" and "1" mark a field as required.
        return "true".equals(required) || "1".equals(required);
    }

    private void choose() {
        final CharSequence[] names = new CharSequence[choices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.get(i)[0];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(config.getString("title"));
        if ("checkbox".equals(type)) {
            final boolean[] checked = new boolean[names.length];
            // The dialog opens with the boxes of the currently stored values already checked.
            JSONArray old = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
            for (int i = 0; i < names.length; i++) {
                checked[i] = old.contains(choices.get(i)[1]);
            }
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONArray values = new JSONArray();
                    List<String> shown = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            values.add(choices.get(i)[1]);
                            shown.add(choices.get(i)[0]);
                        }
                    }
                    // Unchecking everything stores null, so a required checkbox fails validation
                    // instead of holding an empty array.
                    value = values.isEmpty() ? null : values;
                    choiceV.setText(TextUtils.join("、", shown));
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Single choice stores the value and shows the name.
                    value = choices.get(which)[1];
                    choiceV.setText(choices.get(which)[0]);
                }
            });
        }
        builder.show();
    }

    /** The picture picked for an image field: shown and uploaded. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || imageV == null) {
            return;
        }
        // The picker's "result" extra is parsed as a JSON array of paths, and only the first is
        // used.
        JSONArray paths = JSON.parseArray(data.getStringExtra("result"));
        if (paths == null || paths.isEmpty()) {
            return;
        }
        final RichContent.Pic picked = new RichContent.Pic();
        picked.url = paths.getString(0);
        pic = picked;
        // The old aid is dropped at once, so the field is empty until the new upload succeeds.
        value = null;
        imageV.loadLocalImage(picked.url, R.color.image_def);
        picked.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic p) {
                // Identity check: if the user picked again meanwhile, an earlier picture's late
                // callback no longer matches pic and is ignored.
                if (p == pic) {
                    value = p.aid;
                }
            }

            @Override
            public void failed(RichContent.Pic p) {
                if (p == pic) {
                    // After a failure pic is cleared, so validation stops reporting an upload in
                    // progress. value stays null, so a required image then fails as unchosen.
                    pic = null;
                }
            }
        });
        FileUploaderUtil.getFileUploader(FileUploaderUtil.TYPE_FORUM, picked).uploadPic(picked);
    }

    /** The field's value: text, the chosen value, a JSON array of chosen values, or a picture's aid. */
    public Object getValue() {
        // Text input is trimmed, so a required field holding only spaces counts as empty.
        if (editV != null) {
            return editV.getText().toString().trim();
        }
        return value;
    }

    /** The name the form's result keeps the value under. */
    public String geName() {
        return config.getString("name");
    }

    /** The request param the value is posted as (empty: not posted). */
    public String getKey() {
        String key = config.getString("key");
        // Without a "key" in the config, the name from geName is used.
        return key != null ? key : geName();
    }

    public ValidateInfo validate() {
        ValidateInfo info = new ValidateInfo();
        Object v = getValue();
        String title = config.getString("title");
        // Checks run in order: an upload still in progress, then a missing required value, then
        // number format. Only the first failure is reported.
        if (pic != null && !pic.isUpload) {
            info.validate = false;
            info.msg = title + "的图片正在上传，请稍候";
        } else if (isRequired() && (v == null || v.toString().isEmpty())) {
            info.validate = false;
            info.msg = (editV != null ? "请填写" : "请选择") + title;
        } else if ("number".equals(type) && v != null && !v.toString().isEmpty() && !v.toString().matches("-?\\d+(\\.\\d+)?")) {
            info.validate = false;
            info.msg = title + "请填写数字";
        }
        return info;
    }
}
