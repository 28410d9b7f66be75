/*
 * Fills ThreadListActivity's fields and its event subscription. inject takes DhDB and EventBus
 * from Ioc and reads circleId and fid from the intent. For each extra it tries the exact key
 * first, then the key converted by StrUtil.camel2Underline. injectEvent registers a listener that
 * forwards "circle_join_change" events to onJoinChange. unInjectEvent removes that listener using
 * the same event name and key.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class ThreadListActivity$$Proxy implements IProxy<ThreadListActivity> {
	@Override
	public void inject(Context context, ThreadListActivity target) {
		target.db = Ioc.get(context, DhDB.class);
		target.bus = Ioc.get(context, EventBus.class);
		// hasExtra alone picks the key, so an extra present under the exact name wins even when
		// its value is null.
		if (target.getIntent().hasExtra("circleId")) {
			target.circleId = target.getIntent().getStringExtra("circleId");
		} else {
			target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
		}
		if (target.getIntent().hasExtra("fid")) {
			target.fid = target.getIntent().getStringExtra("fid");
		} else {
			target.fid = target.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
		}
	};
	@Override
	public void injectEvent(final ThreadListActivity target) {
		OnEventListener listener = new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				return target.onJoinChange(event);
			}
		};
		Ioc.get(EventBus.class).registerListener("circle_join_change", "ThreadListActivity.onJoinChange", listener);
	};
	@Override
	public void unInjectEvent(ThreadListActivity target) {
		// The key string must equal the one used in injectEvent, or the listener stays registered.
		Ioc.get(EventBus.class).unregisterListener("circle_join_change", "ThreadListActivity.onJoinChange");
	};
}
