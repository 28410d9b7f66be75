package net.duohuo.magappx.common.dataview;

import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.magappx.circle.circle.dataview.CircleSortView;
import net.duohuo.magappx.circle.circle.dataview.CircleUserDataView;
import net.duohuo.magappx.circle.circle.dataview.JoinCircleDataView;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.circle.forum.dataview.ForumItemDataView;
import net.duohuo.magappx.circle.forum.dataview.FroumDataViewStyleWeiBo;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataViewOld;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.dataview.ShowWaterfallDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.dataview.model.BannerItem;
import net.duohuo.magappx.common.dataview.model.BaseModuleItem;
import net.duohuo.magappx.common.dataview.model.CombPicItem;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.dataview.model.IconTextItem;
import net.duohuo.magappx.common.dataview.model.NavigatorTextItem;
import net.duohuo.magappx.common.dataview.model.PicAdItem;
import net.duohuo.magappx.common.dataview.model.PicSlideItem;
import net.duohuo.magappx.common.dataview.model.RecommendHotBaskItem;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;
import net.duohuo.magappx.common.dataview.model.RecommendTopicItem;
import net.duohuo.magappx.common.dataview.model.RollingNoticeItem;
import net.duohuo.magappx.common.dataview.model.SearchHintItem;
import net.duohuo.magappx.common.dataview.model.UserToolItem;
import net.duohuo.magappx.common.dataview.model.WeatherItem;
import net.duohuo.magappx.find.dataview.FindItemDataView;
import net.duohuo.magappx.find.model.FindItem;
import net.duohuo.magappx.info.dataview.InfoVoteDataView;
import net.duohuo.magappx.info.dataview.WeiBoInfoListDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.info.model.WeiBoInfoItem;
import net.duohuo.magappx.picspecial.bean.PhotosItem;
import net.duohuo.magappx.picspecial.dataview.PhotosDataView;

/**
 * The app's view types and the building of page modules from their configs.
 * <p>
 * A type name is what a list row's "_type" (or TypeBean.type, or DataPageAdapter's type argument) says;
 * page modules (page configs, "operative_config" blocks) are json objects naming their type the same way.
 * Types of modules: banner, comb_pic, icon_text, pic_slide, rolling_notice, search_hint, text_navigator,
 * user_tool, weather, recommend_hot_bask, recommend_subject, recommend_topic_grid, nearby_user, pic_ad.
 * Types of list rows: show_item / show_friends (post, classic look), pintu (post, picture-grid look),
 * show_waterfally (two posts side by side), show_memeber, weibo, normal / thread_top / friends /
 * friends_comment (forum threads), weibo_from_circle_forum and info_vote (in info lists),
 * gallery_info_item, circle_item, circle_item_user, circle_sort_item, find_item, comment, icon_name_line.
 */
public class DataViewUtil {

    private static boolean registered;

    /** Registers the view types (once; the application does it at start). */
    public static synchronized void registerTypes() {
        if (registered) {
            return;
        }
        registered = true;
        BeanAdapter.register("banner", BannerItem.class, BannerDataView.class);
        BeanAdapter.register("comb_pic", CombPicItem.class, CombPicDataView.class);
        BeanAdapter.register("icon_text", IconTextItem.class, IconTextDataView.class);
        BeanAdapter.register("pic_slide", PicSlideItem.class, PicSlideColorDataView.class);
        BeanAdapter.register("rolling_notice", RollingNoticeItem.class, RollingNoticeDataView.class);
        BeanAdapter.register("search_hint", SearchHintItem.class, SearchHintDataView.class);
        BeanAdapter.register("text_navigator", NavigatorTextItem.class, TextNavigatorDataView.class);
        BeanAdapter.register("user_tool", UserToolItem.class, UserToolDataView.class);
        BeanAdapter.register("weather", WeatherItem.class, WeatherDataView.class);
        BeanAdapter.register("recommend_hot_bask", RecommendHotBaskItem.class, RecommendHotBaskDataView.class);
        BeanAdapter.register("recommend_subject", RecommendSubjectItem.class, RecommendSubjectDataView.class);
        BeanAdapter.register("recommend_topic_grid", RecommendTopicItem.class, RecommendTopicGridDataView.class);
        BeanAdapter.register("nearby_user", BaseModuleItem.class, NearbyUserDataView.class);
        BeanAdapter.register("pic_ad", PicAdItem.class, PicAdDataView.class);

        BeanAdapter.register("show_item", ShowItem.class, ShowItemDataViewOld.class);
        BeanAdapter.register("show_friends", ShowItem.class, ShowItemDataViewOld.class);
        BeanAdapter.register("pintu", ShowItem.class, ShowItemDataView.class);
        BeanAdapter.register("show_waterfally", ShowItem.class, ShowWaterfallDataView.class);
        BeanAdapter.register("show_memeber", ShowMember.class, ShowMemberDataView.class);
        BeanAdapter.register("weibo", ForumDataItem.class, FroumDataViewStyleWeiBo.class);
        BeanAdapter.register("normal", ForumDataItem.class, ForumItemDataView.class);
        BeanAdapter.register("thread_top", ForumDataItem.class, ForumItemDataView.class);
        BeanAdapter.register("friends", ForumDataItem.class, ForumItemDataView.class);
        BeanAdapter.register("friends_comment", ForumDataItem.class, ForumItemDataView.class);
        BeanAdapter.register("weibo_from_circle_forum", WeiBoInfoItem.class, WeiBoInfoListDataView.class);
        BeanAdapter.register("info_vote", InfoItem.class, InfoVoteDataView.class);
        // a plain news row: the same title/source/time card, without a vote
        BeanAdapter.register("info_item", InfoItem.class, InfoVoteDataView.class);
        BeanAdapter.register("gallery_info_item", PhotosItem.class, PhotosDataView.class);
        BeanAdapter.register("circle_item", CircleItem.class, JoinCircleDataView.class);
        BeanAdapter.register("circle_item_user", CircleItem.class, CircleUserDataView.class);
        BeanAdapter.register("circle_sort_item", CircleSortItem.class, CircleSortView.class);
        BeanAdapter.register("find_item", FindItem.class, FindItemDataView.class);
        BeanAdapter.register("comment", Comment.class, CommentDataView.class);
        BeanAdapter.register("icon_name_line", IconName.class, IconNameItemLineDataView.class);
    }

    /**
     * Adds the views of the page modules to layout, in order (modules of an unknown type are left out).
     */
    public static void addView(LinearLayout layout, JSONArray modules) {
        if (modules == null) {
            return;
        }
        registerTypes();
        BeanAdapter adapter = new BeanAdapter(layout.getContext(), null, null, null);
        adapter.addAll(modules);
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
    }
}
