/*
 * Fills one container with a row per related show item, each showing a cover, picture count, video
 * marker, text, author and applaud state. A null or empty list hides the whole section, heading
 * included. Title and row taps share one listener, which reads the row index from the view tag and
 * looks it up in getData(), so that tag must stay an Integer index. Applaud taps wait for login,
 * flip the item's flag and count in place, refresh the two views, then post the new state to the
 * server.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowInterestedItem;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The bound data is the whole list, not a single item; each element becomes one child of
 * recommentsLine.
 */
public class ShowInterestedDataView extends DataView<List<ShowInterestedItem>> {


    @BindView(R.id.recomments)
    LinearLayout recommentsLine;

    @BindView(R.id.text_interested)
    TextView textInterested;

    /**
     * Taken from the constructor's context so bindView can inflate one row per item without
     * looking it up each time.
     */
    LayoutInflater inflater;

    public ShowInterestedDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.interested_data_view, null));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(final List<ShowInterestedItem> showInterestedItem) {
        // Rows from a previous bind are cleared first; without this, binding again would add a
        // second set of rows after the first.
        recommentsLine.removeAllViews();
        // Null and empty lists are handled the same way: the container, the heading and the root
        // all collapse to GONE, so no blank section is left.
        if (showInterestedItem == null || showInterestedItem.size() <= 0) {
            recommentsLine.setVisibility(View.GONE);
            textInterested.setVisibility(View.GONE);
            getRootView().setVisibility(View.GONE);
        } else {
            // Each visibility is reset here because an earlier bind with an empty list may have
            // hidden it.
            recommentsLine.setVisibility(View.VISIBLE);
            textInterested.setVisibility(View.VISIBLE);
            getRootView().setVisibility(View.VISIBLE);
            for (int i = 0; i < showInterestedItem.size(); i++) {
                // A new row is inflated for every item on every bind, with no reuse of old rows.
                View view = inflater.inflate(R.layout.show_detail_interested_item, null);
                FrescoImageView coverMap = view.findViewById(R.id.covermap);
                TextView picNumber = view.findViewById(R.id.pic_number);
                ImageView videoPlay = view.findViewById(R.id.video_play);
                TextView title = view.findViewById(R.id.title);
                FrescoImageView head = view.findViewById(R.id.head);
                FrescoImageView headTag = view.findViewById(R.id.head_tag);
                // The certification badge appears only when the author has a badge picture URL;
                // otherwise it is hidden so no empty frame shows.
                if (TextUtils.isEmpty(showInterestedItem.get(i).getUser().getCertPicUrl())) {
                    headTag.setVisibility(View.GONE);
                } else {
                    headTag.setVisibility(View.VISIBLE);
                    headTag.loadView(showInterestedItem.get(i).getUser().getCertPicUrl(), R.color.image_def);
                }
                TextView userName = view.findViewById(R.id.user_name);
                final ImageView applaudiconIcon = view.findViewById(R.id.applaudicon);
                final TextView applaudsCount = view.findViewById(R.id.applauds_count);
                coverMap.setControllerListener(new GifsControllerListener(coverMap, context));
                // The cover is fixed at 110 dp square and converted to pixels for the screen
                // density, for example 330 px at density 3.
                coverMap.setWidthAndHeight(IUtil.dip2px(Ioc.getApplicationContext(), 110), IUtil.dip2px(Ioc.getApplicationContext(), 110));
                // Only the thumbnail of the first picture is used; when there are no pictures
                // nothing is loaded into the cover.
                if (showInterestedItem.get(i).getPics() != null && !showInterestedItem.get(i).getPics().isEmpty()) {
                    coverMap.loadView(showInterestedItem.get(i).getPics().get(0).getTburl(), R.color.image_def);
                }
                // The count badge shows only for two or more pictures. For 0 or 1 it is hidden,
                // though its text is still set; a count of 3 shows 3 followed by the suffix.
                picNumber.setVisibility(showInterestedItem.get(i).getPicsCount() == 0 || showInterestedItem.get(i).getPicsCount() == 1 ? View.GONE : View.VISIBLE);
                picNumber.setText(showInterestedItem.get(i).getPicsCount() + "图");
                videoPlay.setVisibility(showInterestedItem.get(i).isVideo() ? View.VISIBLE : View.GONE);
                CharSequence content = TextFaceUtil.parseFaceLink(showInterestedItem.get(i).getContent());
                title.setText(content);
                head.loadView(showInterestedItem.get(i).getUser().getHead(), R.color.image_def, true);
                userName.setText(showInterestedItem.get(i).getUser().getName());
                // A count of 0 shows a fixed text label instead of a digit; a count of 5 shows 5.
                applaudsCount.setText(showInterestedItem.get(i).getApplaud_count() == 0 ? "赞" : showInterestedItem.get(i).getApplaud_count() + "");
                applaudiconIcon.setImageResource(showInterestedItem.get(i).isApplaud() ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
                recommentsLine.addView(view);
                title.setOnClickListener(listener);
                // The shared listener reads this index back; the recommend_item view below carries
                // the same tag.
                title.setTag(i);
                // Copied into a final local so the anonymous listeners below capture this row's
                // index and not the loop variable.
                final int finalI = i;
                view.findViewById(R.id.headView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlSchemeProxy.userHome(getContext())
                                .userId(showInterestedItem.get(finalI).getUser().getId())
                                .username(showInterestedItem.get(finalI).getUser().getName())
                                .go();
                    }
                });
                view.findViewById(R.id.recommend_item).setTag(i);
                view.findViewById(R.id.recommend_item).setOnClickListener(listener);
                view.findViewById(R.id.applaudbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle runs only after login succeeds. The context is cast to
                        // Activity, so this view must be built with an Activity context.
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {

                                // Toggle the applaud state locally, then sync it with the server
                                if (showInterestedItem.get(finalI).isApplaud()) {
                                    showInterestedItem.get(finalI).setApplaud_count(showInterestedItem.get(finalI).getApplaud_count() - 1);

                                } else {
                                    showInterestedItem.get(finalI).setApplaud_count(showInterestedItem.get(finalI).getApplaud_count() + 1);
                                }
                                // The flag is flipped after the count is adjusted, so the branch
                                // above reads the old state: true means subtract 1, false means
                                // add 1.
                                showInterestedItem.get(finalI).setApplaud(!showInterestedItem.get(finalI).isApplaud());

                                applaudiconIcon.setImageResource(showInterestedItem.get(finalI).isApplaud() ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
                                applaudsCount.setText(showInterestedItem.get(finalI).getApplaud_count() == 0 ? "赞" : showInterestedItem.get(finalI).getApplaud_count() + "");
                                // The endpoint follows the new state: a flag that is now false
                                // selects the cancel path, and a flag that is now true selects the
                                // add path.
                                Net request = Net.url(!showInterestedItem.get(finalI).isApplaud() ? "http://app.community.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.community.example/mag/circle/v1/show/contentAddApplaud");
                                request.param("content_id", showInterestedItem.get(finalI).getId());
                                request.showProgress(false);
                                // The reply is not read; the icon and count were already updated
                                // before the request was sent.
                                request.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                    }
                                });
                            }
                        });
                    }

                });

            }

        }
    }
    /**
     * One listener serves every title and row and relies on the Integer tag set in bindView.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be the Integer row index set in bindView for the unboxing cast to work.
            int pos = (int) v.getTag();
            // Items with no link do nothing when tapped.
            if(!TextUtils.isEmpty(getData().get(pos).getLinkurl())){
                String type=getData().get(pos).getContent();
                // When the content is empty, a fixed placeholder label is recorded instead, picked
                // by whether the item is a video.
                if(TextUtils.isEmpty(type)){
                    if(getData().get(pos).isVideo())type="[视频]";else{
                        type="[图片]";
                    }
                }
                // The browse record is written before navigating, with the content text or the
                // placeholder as its label.
                BrowseRecords.browseRecords(type,getData().get(pos).getLinkurl());
                UrlScheme.toUrl(context,getData().get(pos).getLinkurl());

            }

        }
    };
}
