/*
 * Shows a horizontal strip of picture or video posts with a title bar, blank spacers and a like
 * button on each post. The constructor inflates the shared recycler layout, wraps its top blank,
 * title and bottom blank sub-views in their own data views, and gives the list a horizontal
 * LinearLayoutManager. bindView passes header and spacer data first, then either creates the list
 * adapter or swaps in new items, and attaches the item click listener again. Tapping a post
 * records the browse, reports an event and opens its link; tapping like first requires login, then
 * marks the post applauded and posts that to the server.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.RecommendHotBaskItem;
import net.duohuo.magappx.common.dataview.model.RecommendHotBaskItem.ItemsBean;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 热门晒图横版
 */
public class RecommendHotBaskDataView extends DataView<RecommendHotBaskItem> {

    /**
     * Created on the first bindView that has items and reused after that; zanClick checks it for
     * null because a like can only act once rows exist.
     */
    private RecyclerCommonAdapter recyclerCommonAdapter;
    /**
     * 头部空白item
     */
    private TopBlankDataView topBlankDataView;
    /**
     * 标题更多
     */
    private TitleMoreDataView titleMoreDataView;
    /**
     * 底部空白item
     */
    private BottomBlankDataView bottomBlankDataView;
    
    /**
     * Used in the constructor right after setView, so it must already be set by then.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Corner radius for each picture: 5dp converted to pixels.
     */
    private int radius;
    /**
     * 80dp in pixels, used as both width and height when loading each picture, so thumbnails are
     * square.
     */
    private int width;

    public RecommendHotBaskDataView(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.common_recyclerview, null);
        setView(layout);
        topBlankDataView = new TopBlankDataView(context, layout.findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context, layout.findViewById(R.id.title_more_box));
        bottomBlankDataView = new BottomBlankDataView(context, layout.findViewById(R.id.bottom_blank));


        radius = IUtil.dip2px(context, 5);
        width = IUtil.dip2px(context, 80);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void bindView(RecommendHotBaskItem item) {
        topBlankDataView.setData(item.getTop_blank());
        // The bottom spacer gets "2" only when an adapter exists and its wrap layout id is 0;
        // otherwise it keeps whatever it showed before.
        if (getAdapter() != null && getAdapter().getWrapLayoutId() == 0) {
            bottomBlankDataView.setData("2");
        }
        titleMoreDataView.setData(new TitleMoreItem(item.getTitle(), item.getMore_link(), item.isMore_show(), item.isTitle_show(), false));

        // The header parts are already updated at this point, so an item with an empty list still
        // shows its title while the strip keeps any earlier rows.
        if (item.getItems() == null || item.getItems().isEmpty()) {
            return;
        }
        if (recyclerCommonAdapter == null) {
            // The first list passed in becomes the adapter's data; later calls replace it through
            // setmDatas.
            recyclerCommonAdapter = new RecyclerCommonAdapter<ItemsBean>(context, R.layout.item_recommend_hot_bask, item.getItems()) {

                @Override
                protected void convert(RecyclerViewHolder holder, ItemsBean itemsBean, int position) {
                    // Called on every bind, so a row that scrolls back into view calls it again.
                    itemsBean.uploadUmengEvent(true);
                    holder.setText(R.id.name, itemsBean.getUser().getName());
                    holder.setVisible(R.id.icon_play, !TextUtils.isEmpty(itemsBean.getVideo_url()));
                    holder.setOnClickListener(R.id.zan, zanClick);
                    // The row position is stored in the like button's tag so zanClick can find the
                    // post it belongs to.
                    holder.setTag(R.id.zan, position);
                    holder.setImageResource(R.id.zan, itemsBean.isIs_applaud() ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
                    // Only the first picture's thumbnail is shown; on an empty path the rest of
                    // the setup is skipped, so a reused row keeps the image, tag and shadow from
                    // an earlier binding.
                    String picturePath = itemsBean.getPics_arr().get(0).getTburl();
                    if(TextUtils.isEmpty(picturePath)){
                        return;
                    }
                    holder.loadView(R.id.pic,  picturePath, R.color.image_def, radius, width, width);
                    // The GIF tag shows when the path contains ".gif" in any case, for example
                    // "A.GIF?w=1".
                    holder.setVisible(R.id.tag, picturePath.toLowerCase().contains(".gif"));
                    PicSetUitl.assemblyPicWithRadius((FrescoImageView) holder.getView(R.id.pic));
                    ShapeUtil.shapeRectShadow(holder.getView(R.id.shadow_bottom), "#ffffff", "#ffffff", 
                            MajiaApplication.assemblyRadius, GradientDrawable.Orientation.BOTTOM_TOP);
                }
            };
            mRecyclerview.setAdapter(recyclerCommonAdapter);
        }else {
            recyclerCommonAdapter.setmDatas(item.getItems());
            recyclerCommonAdapter.notifyDataSetChanged();
        }
        // Set again on every bind; the listener captures the current item, so clicks read the
        // latest list.
        recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The browse record is labelled "[视频]" when the post has a video URL and "[图片]"
                // otherwise.
                BrowseRecords.browseRecords(TextUtils.isEmpty(item.getItems().get(position).getVideo_url()) ? "[图片]" : "[视频]", item.getItems().get(position).getLink());
                item.getItems().get(position).uploadUmengEvent(false);
                UrlScheme.toUrl(context, item.getItems().get(position).getLink());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * One listener is shared by all rows; it tells them apart by the position tag, and it casts
     * context to Activity for the login check.
     */
    View.OnClickListener zanClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override public void onLogin() {
                    int index = (int) v.getTag();
                    // Reads from getData(), the most recently bound item, using the position
                    // stored in the tag by convert.
                    ItemsBean jsonNode = getData().getItems().get(index);
                    // Acts only on posts not yet applauded, so flipping the flag always sets it to
                    // true and the add endpoint is the one chosen below.
                    if(recyclerCommonAdapter != null && !jsonNode.isIs_applaud()){
                        jsonNode.setIs_applaud(!jsonNode.isIs_applaud());
                        // The row is redrawn before the request is sent, and the empty onResult
                        // leaves the flag as set whatever the server answers.
                        recyclerCommonAdapter.notifyItemChanged(index);
                        Net request = Net.url(jsonNode.isIs_applaud()
                                ? "http://app.sample-town.example/mag/circle/v1/show/contentAddApplaud"
                                : "http://app.sample-town.example/mag/circle/v1/show/contentCancelApplaud");
                        request.param("content_id", jsonNode.getId());
                        request.showProgress(false);
                        request.post(new Task<Result>() {
                            @Override
                            public void onResult(Result data) {
                            }
                        });
                    }
                }
            });
        }
    };
}
