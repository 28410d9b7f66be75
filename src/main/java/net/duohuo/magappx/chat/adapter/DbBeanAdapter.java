package net.duohuo.magappx.chat.adapter;

import android.content.Context;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;

/**
 * A list of stored beans (a DhDB query) shown by a DataView; refresh() runs the query again, e.g. after a row
 * deleted its bean.
 */
public class DbBeanAdapter extends BeanAdapter {

    private final Class<?> beanClass;
    private final String where;
    private final Object[] args;

    /** Lists every stored beanClass, the newest first. */
    public DbBeanAdapter(Context context, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        this(context, beanClass, dataViewClass, "1=1 order by rowid desc");
    }

    /** Lists the rows of beanClass matching where/args (SQL after WHERE, may hold "order by"). */
    public DbBeanAdapter(Context context, Class<?> beanClass, Class<? extends DataView> dataViewClass, String where, Object... args) {
        super(context, null, beanClass, dataViewClass);
        this.beanClass = beanClass;
        this.where = where;
        this.args = args;
        refresh();
    }

    public void refresh() {
        values.clear();
        addAll(Ioc.get(DhDB.class).queryList(beanClass, where, args));
    }
}
