/*
 * Edits one piece of profile text and returns it to the caller: a one-line nickname when type is
 * "1", otherwise a multi-line "about me" text. The action button checks the length, sets isFinish
 * and puts the edited text under "data" in the launching intent as an OK result. content keeps the
 * text as first shown. finish() compares content with the current text, so a change that was not
 * saved asks for confirmation before the screen closes.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("friendAboutMe")
public class FriendAboutMeActivity extends MagBaseActivity {

    @BindView(R.id.tips)
    View tipsV;

    @BindView(R.id.edit_text)
    EditText editTextV;

    /**
     * Starting text, which defaults to an empty string, so text.length() in onCreate has a value
     * to read.
     */
    @Extra(def = "")
    String text;

    /**
     * Snapshot of the text as first shown, used by finish() to detect unsaved changes.
     */
    String content;

    /**
     * Defaults to "2", which selects the "about me" mode; only "1" switches to nickname mode.
     */
    @Extra(def = "2")
    String type;

    /**
     * Set once the text is saved or leaving is confirmed, so finish() closes without the prompt.
     */
    boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me_activity);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editContent = editTextV.getText().toString();
                // Nickname mode skips the length check; otherwise more than 500 characters (say
                // 501) shows a toast and keeps the screen open.
                if (!"1".equals(type) && !TextUtils.isEmpty(editContent) && editContent.length() > 500) {
                    FriendAboutMeActivity.this.showToast("字数超出限制");
                    return;
                }
                // Must be set before finish() so the override does not treat the saved text as
                // unsaved.
                isFinish = true;
                Intent intent = getIntent();
                intent.putExtra("data", editTextV.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if ("1".equals(type)) {
            editTextV.setMinLines(1);
            editTextV.setMaxLines(1);
            tipsV.setVisibility(View.GONE);
            setTitle("交友昵称");
            editTextV.setHint("昵称");
        } else {
            editTextV.setMinLines(6);
            tipsV.setVisibility(View.VISIBLE);
            setTitle("关于我");
        }
        editTextV.setText(TextUtils.isEmpty(text) ? "" : text);
        editTextV.setSelection(text.length());
        // Read back from the view after setText, so it matches exactly what finish() later
        // compares against.
        content = editTextV.getText().toString();
    }

    @OnTextChanged(value = R.id.edit_text)
    public void onTextChange() {
        String editContent = editTextV.getText().toString();
        // Warns on every change while the text is over 500 characters, in both modes; saving is
        // blocked only outside nickname mode.
        if (!TextUtils.isEmpty(editContent) && editTextV.getText().toString().length() > 500) {
            FriendAboutMeActivity.this.showToast("字数超出限制");
        }
    }


    @Override
    public void finish() {
        // Closes directly when already saved or when the text is unchanged; otherwise the dialog
        // decides.
        if (!isFinish && !content.equals(editTextV.getText().toString())) {
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "修改的内容暂未保存，是否要继续离开？", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    // Only the positive button leaves: it sets isFinish and calls finish() again,
                    // which then reaches super.finish(); any other button keeps the screen open.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        isFinish = true;
                        finish();
                    }
                }
            });
        } else {
            super.finish();
        }
    }


}
