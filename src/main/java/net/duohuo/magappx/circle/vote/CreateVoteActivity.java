/*
 * Collects a vote's title, options, choice mode and optional deadline, and hands them back to the
 * caller as JSON. onCreate starts with two option rows. addOption appends VoteOptionComp rows up
 * to MAX_OPTIONS and hides the add button at the cap. pickExpire chains a date dialog into a time
 * dialog, and done validates the input and returns the result. Picture results for an option come
 * back through onActivityResult and are routed to the static VoteOptionComp.currentVoteOptionComp.
 */
package net.duohuo.magappx.circle.vote;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.vote.view.VoteOptionComp;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Makes a vote for a show post: title, 2..MAX_OPTIONS options (text and an optional picture), single or
 * multiple choice and an optional end time. Answers RESULT_OK with "VOTE_CREAT_CONENT":
 * {"title","type":1 single|2 multiple,"expire_time": seconds or "-1","options":[{"content","pic_aid"}]}.
 */
public class CreateVoteActivity extends MagBaseActivity {

    static final int MAX_OPTIONS = 10;

    @BindView(R.id.vote_title)
    EditText titleV;
    @BindView(R.id.vote_options)
    LinearLayout optionsV;
    @BindView(R.id.vote_multiple)
    CheckBox multipleV;
    @BindView(R.id.vote_expire)
    TextView expireV;

    /**
     * This list is passed to every VoteOptionComp at construction, and done reads the rows in its
     * order.
     */
    final List<VoteOptionComp> options = new ArrayList<>();
    /**
     * Stays null until a future time is picked, and null is sent as expire_time "-1".
     */
    Calendar expire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_create_vote_activity);
        setTitle("发起投票");
        addOption();
        addOption();
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    @OnClick(R.id.add_option)
    public void addOption() {
        if (options.size() >= MAX_OPTIONS) {
            showToast("最多" + MAX_OPTIONS + "个选项");
            return;
        }
        VoteOptionComp comp = new VoteOptionComp(this, optionsV, options);
        // The hint numbers the new row from the current count, so the third row reads 选项3.
        comp.setHint("选项" + (options.size() + 1));
        options.add(comp);
        optionsV.addView(comp.getView());
        // Visibility is recomputed after each add, so adding the tenth row hides the add button.
        findViewById(R.id.add_option).setVisibility(options.size() >= MAX_OPTIONS ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.vote_expire)
    public void pickExpire() {
        // Both dialogs open on the current date and time and write into the same Calendar. expire
        // only takes that Calendar if the time check passes.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                c.set(year, month, day);
                new TimePickerDialog(CreateVoteActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        // A time at or before now is refused and expire keeps its earlier value,
                        // so a deadline picked before stays in place.
                        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                            showToast("截止时间需晚于现在");
                            return;
                        }
                        expire = c;
                        expireV.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    void done() {
        String title = titleV.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请填写投票标题");
            return;
        }
        JSONArray items = new JSONArray();
        for (VoteOptionComp comp : options) {
            // Rows are checked in order, so the first row that is still uploading or has empty
            // text stops the whole submit and nothing is returned.
            if (VoteOptionComp.LOADING.equals(comp.getPicAid())) {
                showToast("图片正在上传，请稍候...");
                return;
            }
            if (TextUtils.isEmpty(comp.getText().trim())) {
                showToast("请填写全部选项");
                return;
            }
            JSONObject item = new JSONObject();
            item.put("content", comp.getText().trim());
            // NO_PIC and LOADING are VoteOptionComp markers, not attachment ids. NO_PIC is sent as
            // an empty pic_aid.
            item.put("pic_aid", VoteOptionComp.NO_PIC.equals(comp.getPicAid()) ? "" : comp.getPicAid());
            items.add(item);
        }
        JSONObject vote = new JSONObject();
        vote.put("title", title);
        vote.put("type", multipleV.isChecked() ? 2 : 1);
        // Sent in seconds, not milliseconds, and as a string in both cases. For example,
        // 1,234,567,890,123 ms becomes "1234567890".
        vote.put("expire_time", expire == null ? "-1" : "" + expire.getTimeInMillis() / 1000);
        vote.put("options", items);
        Intent data = new Intent();
        data.putExtra("VOTE_CREAT_CONENT", vote.toJSONString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is forwarded to the option row held in
        // currentVoteOptionComp.
        if (VoteOptionComp.currentVoteOptionComp != null) {
            VoteOptionComp.currentVoteOptionComp.onActivityResult(requestCode, resultCode, data);
        }
    }
}
