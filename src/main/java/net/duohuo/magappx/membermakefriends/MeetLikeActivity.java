/*
 * Shows a paged two-column grid of people from the like-list endpoint, and three tabs pick which
 * list is loaded. onCreate builds the adapter and adds a callback that stores the response's
 * "author_info" in the adapter under "authorItem". It then picks the starting tab from the tabType
 * extra and binds the recycler view to the adapter. select only recolours the tabs and sets the
 * "type" request parameter. Nothing reloads until refresh runs, which happens on a tab tap or when
 * the request_code_mystical_person screen returns RESULT_OK.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.membermakefriends.model.MeetLikeItem;
import net.duohuo.magappx.membermakefriends.model.MemberAuthorItem;
import net.duohuo.magappx.membermakefriends.viewholder.MeetLikeViewHolder;
import net.duohuo.magappx.video.util.RecyclerPager;

/**
 * The people of the meet feature I like, who like me, and who like each other with me ("meetLike",
 * tabType 1 / 2 / 3), two to a row; a tap opens their dating home page (seeing who likes me may ask
 * for a payment or the membership).
 */
@SchemeName("meetLike")
public class MeetLikeActivity extends MagBaseActivity {

    /**
     * Paged endpoint for all three tabs; the tab is told apart only by the "type" parameter that
     * select sets.
     */
    public static final String URL = API.host + "/mag/makefriends/v2/meet/likeList";

    /**
     * Starting tab as text ("1" to "3"), parsed in onCreate.
     */
    @Extra
    String tabType;

    /**
     * Order matters: index 0 is type 1, index 1 is type 2, index 2 is type 3, both for colouring
     * and for tap handling.
     */
    @BindViews({R.id.tab_mine, R.id.tab_theirs, R.id.tab_both})
    TextView[] tabVs;
    @BindView(R.id.recyclerView)
    MagScollerRecyclerView recyclerView;

    DataPageRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma_meet_like_activity);
        setTitle("喜欢");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Rows are parsed into MeetLikeItem and drawn by MeetLikeViewHolder.
        adapter = new DataPageRecycleAdapter(this, URL, MeetLikeItem.class) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MeetLikeViewHolder(getActivity());
            }
        };
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Runs only for the first page of a successful load, so the author info is
                // replaced once per refresh and later pages leave it alone.
                if (page == 1 && task.getResult().success()) {
                    adapter.set("authorItem", SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(task.getResult().json(), "author_info"), MemberAuthorItem.class));
                }
            }
        });
        // Any value outside 1 to the tab count falls back to the first tab; for example "5"
        // selects tab 1.
        int type = SafeJsonUtil.getInteger(tabType);
        select(type >= 1 && type <= tabVs.length ? type : 1);
        // select runs before the bind, so the adapter already carries the "type" parameter when it
        // is attached.
        RecyclerPager.bind(recyclerView, adapter);
    }

    private void select(int type) {
        for (int i = 0; i < tabVs.length; i++) {
            // Highlights only the tab whose 1-based index equals type; for type 2, tab index 1
            // gets the link colour and the others turn dark grey.
            tabVs[i].setTextColor(ContextCompat.getColor(this, i + 1 == type ? R.color.link : R.color.grey_dark));
        }
        // Only changes the request parameter; callers must call adapter.refresh to reload.
        adapter.param("type", type);
    }

    @OnClick({R.id.tab_mine, R.id.tab_theirs, R.id.tab_both})
    public void tabClick(View tab) {
        // Finds the tapped view by identity to get its type. A view not in the array selects
        // nothing, but the list still refreshes below.
        for (int i = 0; i < tabVs.length; i++) {
            if (tabVs[i] == tab) {
                select(i + 1);
            }
        }
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when that screen reports success, so a cancel keeps the current list.
        if (requestCode == IntentUtils.request_code_mystical_person && resultCode == RESULT_OK) {
            adapter.refresh();
        }
    }
}
