/*
 * A fragment that shows one paged ranking list inside MeetRankListActivity, which it casts its
 * host to. onActivityCreated builds the grid, with its column count taken from the host's style,
 * and sets up the adapter with orderType and coordinates. It then registers with the host for
 * style changes. A style change sets the span count and rebinds every row, so PersonHolder works
 * out the picture height again from the new column count.
 */
package net.duohuo.magappx.membermakefriends.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.membermakefriends.FriendIndexActivity;
import net.duohuo.magappx.membermakefriends.MeetRankListActivity;
import net.duohuo.magappx.video.util.RecyclerPager;

/**
 * One list of the meet rankings (argument orderType: 1 popular, 2 newcomers, 3 nearby; longitude /
 * latitude): the people with their picture and likes, three to a row ("宫格", style 1) or one big
 * picture per row (style 2, as the rankings screen switches); a tap opens their dating home page.
 */
public class MeetRankListFragment extends TabFragment implements MeetRankListActivity.OnChangStyleListener {

    /**
     * One endpoint for all orders; the list is chosen by the orderType, longitude and latitude
     * parameters.
     */
    public static final String URL = API.host + "/mag/makefriends/v2/meet/rankList";

    MagScollerRecyclerView recyclerView;
    GridLayoutManager layoutManager;
    DataPageRecycleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is the recycler view itself and is returned as the fragment
        // view.
        recyclerView = (MagScollerRecyclerView) inflater.inflate(R.layout.ma_recycler_fragment, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments mean defaults: orderType 1, pull refresh on, and longitude and
        // latitude 0.0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The host must be MeetRankListActivity; its style field sets the first column count: 3
        // for style 1, 1 otherwise.
        MeetRankListActivity activity = (MeetRankListActivity) getActivity();
        layoutManager = new GridLayoutManager(activity, activity.style == 1 ? 3 : 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(args.getBoolean("refreshable", true));
        adapter = new DataPageRecycleAdapter(activity, URL) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PersonHolder(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.ma_meet_rank_item, parent, false));
            }
        };
        adapter.param("orderType", args.getInt("orderType", 1));
        adapter.param("longitude", args.getDouble("longitude"));
        adapter.param("latitude", args.getDouble("latitude"));
        // Registered after layoutManager is set, so a style change from here on passes the null
        // check in onChangStyle.
        activity.AddOnChangStyleListener(this);
        RecyclerPager.bind(recyclerView, adapter);
    }

    @Override
    public void onChangStyle(int style) {
        // Before onActivityCreated there is no layout manager, and the change is ignored.
        if (layoutManager != null) {
            layoutManager.setSpanCount(style == 1 ? 3 : 1);
            // Rebinds all rows so that each picture height matches the new span count.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return adapter;
    }

    class PersonHolder extends DataPageRecycleAdapter.MagViewHolder<JSONObject> {
        final Context context;
        final FrescoImageView picV;
        final TextView nameV;
        final TextView likesV;
        /**
         * The row last bound to this holder; the click listener reads it at tap time.
         */
        JSONObject person;

        PersonHolder(Context context, View view) {
            super(view);
            this.context = context;
            picV = view.findViewById(R.id.pic);
            nameV = view.findViewById(R.id.name);
            likesV = view.findViewById(R.id.num);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonHolder.this.context, FriendIndexActivity.class);
                    intent.putExtra("userId", SafeJsonUtil.getString(person, "user_id"));
                    intent.putExtra("picUrl", SafeJsonUtil.getString(person, "pic_url"));
                    PersonHolder.this.context.startActivity(intent);
                }
            });
        }

        @Override
        public void bindValue(JSONObject data, int position) {
            person = data;
            int columns = layoutManager.getSpanCount();
            ViewGroup.LayoutParams params = picV.getLayoutParams();
            // The height is four thirds of a column's width. On a 1080px display, 3 columns give
            // 360 * 4 / 3 = 480 and 1 column gives 1440.
            params.height = (IUtil.getDisplayWidth() / columns) * 4 / 3;
            picV.setLayoutParams(params);
            picV.loadView(SafeJsonUtil.getString(data, "pic_url"), R.drawable.meet_match_profle_default);
            // The rank is the 1-based adapter position, so the first row reads "1. " followed by
            // the nickname.
            nameV.setText((position + 1) + ". " + SafeJsonUtil.getString(data, "nickname"));
            likesV.setText(SafeJsonUtil.getInteger(data, "like_count") + "人喜欢");
        }
    }
}
