/*
 * Lets the user pick a red-pack task type and one option from a list, then hands the choice back
 * to the caller as an activity result. The intent supplies `taskType`, a JSON array under "list"
 * and a "position". When the array is empty, four default options are built. The fields
 * `taskType`, `position` and `click_number` hold the current choice, and `onSave` copies them into
 * the result intent. `onSelect` keeps the two type layouts' indicators in step with `taskType`.
 */
package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.RedPackDataView;
import net.duohuo.magappx.main.user.model.RedPackItem;

public class ShareTaskClickActivity extends MagBaseActivity{

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    @BindView(R.id.all_layout)
    LinearLayout alllayout;
    @BindView(R.id.rate_layout)
    LinearLayout ratelayout;
    @BindView(R.id.save)
    @ClickAlpha
    View saveV;
    /**
     * Read from the intent, defaulting to "1". The value "1" selects `all_layout`; any other value
     * selects `rate_layout`.
     */
    @Extra(def = "1")
    String taskType;

    /**
     * Index of the chosen entry in the option list. `onCreate` also copies it into the static
     * `RedPackDataView.selection`.
     */
    public int position=0;

    /**
     * The "val" of the option at `position`. It is returned to the caller as "click_number".
     */
    public  int click_number=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_task_click);
        setTitle("设置红包任务");

        // Calls the click handler directly so the indicators match the incoming type. This also
        // rewrites `taskType` to "1" or "2", so an incoming "3" ends up as "2".
        if("1".equals(taskType)){
            onSelect(alllayout);
        }else {
            onSelect(ratelayout);
        }


        JSONArray list=SafeJsonUtil.parseJSONArray(getIntent().getStringExtra("list"));
        // No options passed in: fall back to the default set
        if(list.size()==0){
            // The default entries get vals 0, 1, 5 and 10 in that order, so for example i == 2
            // gives val 5.
            for(int i=0;i<4;i++){
                JSONObject o=new JSONObject();
                if(i==0){
                    o.put("val",0);
                    o.put("text","分享即可领取红包");
                }else if(i==1){
                    o.put("val",1);
                    o.put("text","1人阅读");
                }else if(i==2){
                    o.put("val",5);
                    o.put("text","5人阅读");
                }else {
                    o.put("val",10);
                    o.put("text","10人阅读");
                }
                list.add(o);
            }
        }

        listView.isRefreshAble(false);
        List li= SafeJsonUtil.parseList(list, RedPackItem.class);
        // The chained assignment stores the same index in the static selection and in the field,
        // using 0 when the extra is absent.
        RedPackDataView.selection=position=getIntent().getIntExtra("position",0);
        // For example, with the default list and position 2, entry 2 has val 5, so `click_number`
        // becomes 5.
        click_number = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObjectFromArray(list,position),"val");
        adapter=new DataPageAdapter(this,"", RedPackItem.class,RedPackDataView.class);
        // The adapter is filled directly from the parsed items.
        adapter.addAll(li);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @OnClick({R.id.all_layout, R.id.rate_layout})
    public void onSelect(View view){
        // Child 1 of each layout acts as the check indicator, and only one layout shows it at a
        // time. `INVISIBLE` hides it but keeps its space, so the row does not shift.
        if(view.getId()==R.id.all_layout){
            alllayout.getChildAt(1).setVisibility(View.VISIBLE);
            ratelayout.getChildAt(1).setVisibility(View.INVISIBLE);
            taskType="1";
        }else {
            alllayout.getChildAt(1).setVisibility(View.INVISIBLE);
            ratelayout.getChildAt(1).setVisibility(View.VISIBLE);
            taskType="2";
        }
    }



    @OnClick(R.id.save)
    public void onSave(View v){


        // Returns the current selection as it stands in the three fields.
        Intent intent=new Intent();
        intent.putExtra("click_number",click_number);
        intent.putExtra("position",position);
        intent.putExtra("taskType",taskType);

        setResult(Activity.RESULT_OK,intent);
        finish();
    }




}
