/*
 * Copies the taskId, link, title and circleId string extras from the activity's intent into its
 * fields. Each key is read under its camel-case name if the intent has it, and otherwise under the
 * name StrUtil.camel2Underline gives, so callers may use either form. With neither key present,
 * the field becomes null. The two event hooks do nothing.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class TaskDetailsActivity$$Proxy implements IProxy<TaskDetailsActivity> {
    @Override
    public void inject(Context context, TaskDetailsActivity arg) {
        if (arg.getIntent().hasExtra("taskId")) {
            arg.taskId = arg.getIntent().getStringExtra("taskId");
        } else {
            arg.taskId = arg.getIntent().getStringExtra(StrUtil.camel2Underline("taskId"));
        }
        if (arg.getIntent().hasExtra("link")) {
            arg.link = arg.getIntent().getStringExtra("link");
        } else {
            arg.link = arg.getIntent().getStringExtra(StrUtil.camel2Underline("link"));
        }
        if (arg.getIntent().hasExtra("title")) {
            arg.title = arg.getIntent().getStringExtra("title");
        } else {
            arg.title = arg.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        }
        if (arg.getIntent().hasExtra("circleId")) {
            arg.circleId = arg.getIntent().getStringExtra("circleId");
        } else {
            arg.circleId = arg.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
    }

    @Override
    public void injectEvent(TaskDetailsActivity arg) {
    }

    @Override
    public void unInjectEvent(TaskDetailsActivity arg) {
    }

}
