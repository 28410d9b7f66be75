/*
 * Builds the auto-loading, paged list of users who applauded a content, all inside onCreate. The
 * adapter is pointed at the url extra, or at URL when that is empty. circle_id is sent as
 * content_id, and every key=value pair of des is added as a further param. The empty-state header
 * and the adapter are attached before the single refresh that asks for the first page.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.PraiseDataView;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The users who applauded a post (circle_id is the post's id), from url when given (with des as its extra
 * params "k=v&k=v"), else from the post applauds list.
 */
@SchemeName("praiseMember")
public class PraiseMemberActivity extends MagBaseActivity {

    static final String URL = "http://app.site.example/mag/circle/v1/show/applaudUserList";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra(def = "")
    String circle_id;
    @Extra(def = "")
    String url;
    @Extra(def = "")
    String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("赞过的人");
        DataPageAdapter adapter = new DataPageAdapter(this, TextUtils.isEmpty(url) ? URL : url, PraiseItem.class, PraiseDataView.class);
        adapter.param("content_id", circle_id);
        // des is parsed for whichever endpoint is used, and only the first '=' splits a pair. For
        // "a=1&b=&=x&c&k=v=w", the code adds a=1, b with an empty value and k="v=w". It skips "=x"
        // (eq is 0) and "c" (eq is -1). The default "" splits into one empty piece, which is
        // skipped.
        for (String pair : des.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                adapter.param(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        CircleLists.emptyHeader(this, listView, adapter, "还没有人赞过");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // All params, content_id and the des pairs alike, are set before this first request.
        adapter.refresh();
    }
}
