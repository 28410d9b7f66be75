/*
 * Builds the header of a circle's show list, with up to three recommended topics, a link to the
 * hot list and a link to all topics. bindView fills the three title and icon slots only when the
 * model has at least three topic entries. It stores each entry's link in its title's tag, and the
 * shared click listener reads that tag back to open the link. Both header buttons read the circle
 * id from the bound model through getData(), so a model with a circle must have been bound before
 * either is clicked. The recommendation row, its divider and the outer layout are hidden on every
 * successful bind.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.ShowHotListActivity;
import net.duohuo.magappx.circle.show.model.ShowListHeadModel;
import net.duohuo.magappx.circle.show.model.ShowRecomment;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowIndexListHeadDataView extends DataView<ShowListHeadModel> {

	LayoutInflater inflater;
	UserPreference preference;

	public ShowIndexListHeadDataView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		inflater.from(context);
		// The layout is inflated with no parent and set as this data view's root, so layout
		// parameters declared on the XML root are not applied.
		setView(inflater.inflate(R.layout.show_index_list_head_item, null));
		preference = Ioc.get(UserPreference.class);
	}

	@BindView(R.id.layout)
	LinearLayout layout;

	@BindView(R.id.topic_top_line)
	View topicTopLineV;

	@BindView(R.id.topic_more)
	@ClickAlpha
	View topicMoreV;

	@BindView(R.id.topic_box)
	LinearLayout topicBox;

	

	@BindView(R.id.recomments)
	LinearLayout recommentsLine;

	@BindView(R.id.view_line)
	View viewLine;

	@OnClick(R.id.to_hot)
	public void toHot() {
		// getData() and its circle must be non-null here, because bindView does not block this
		// click for a model without a circle.
		Intent intent = new Intent(this.context, ShowHotListActivity.class);
		// The id is passed as a String extra by concatenating it with an empty string.
		intent.putExtra("circleId", "" + getData().getCircle().getId());
		this.context.startActivity(intent);
	}

	private RecommentBox box;


	public void bindView(ShowListHeadModel item) {
		// Both early returns leave every view as the previous bind set it, so topics from an
		// earlier model stay visible.
		if (item == null) {
			return;

		}
		if (item.getCircle() == null) {
			return;
		}
		List<IconName> topicRecommend = item.getTopicRecommend();
		// The loop below reads indexes 0 to topicsV.length - 1, which is three slots, so fewer
		// entries hide the whole box. For example, two topics hide it, and five topics show only
		// the first three.
		if (topicRecommend != null && topicRecommend.size() >= 3) {
			 topicTopLineV.setVisibility(View.VISIBLE);
			topicBox.setVisibility(View.VISIBLE);
			for (int i = 0; i < topicsV.length; i++) {
				TextView titleTV = topicsV[i];
				titleTV.setText(TextFaceUtil.parseNoticeLink(topicRecommend.get(i).getName()));
				// R.color.image_def is the placeholder while the icon loads.
				topicsImgV[i].loadView(topicRecommend.get(i).getIconPath(), R.color.image_def);
				titleTV.setOnClickListener(click);
				// The tag carries the link that the click listener reads, so each title opens its
				// own topic.
				titleTV.setTag(topicRecommend.get(i).getLink());
			}
		} else {
			 topicTopLineV.setVisibility(View.GONE);
			topicBox.setVisibility(View.GONE);
		}
		// These three views are hidden on every bind, whatever the model contains.
		recommentsLine.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
	}


	@OnClick(R.id.topic_more)
	public void topicMoreClick(View view) {
		// Ignores clicks that reach the view while it is hidden.
		if(this.topicMoreV.getVisibility()==View.GONE){
			return;
		}
		// The all-topics flag is passed as the string "true", not as a boolean.
		UrlSchemeProxy.showAllTopics(context).circleId(getData().getCircle().getId()).isAllTopic("true").go();
	}

	View.OnClickListener zanClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

				@Override
				public void onLogin() {
					ShowRecomment recomment = (ShowRecomment) v.getTag();

					recomment.is_applaud = !recomment.is_applaud;
					((ImageView) v).setImageResource(recomment.is_applaud ? R.drawable.recommend_zan_f
							: R.drawable.recommend_zan_n);
					Net zanReq;
					if (!recomment.is_applaud) {
						zanReq = Net.url("http://app.example/mag/circle/v1/show/contentCancelApplaud");
					} else {
						zanReq = Net.url("http://app.example/mag/circle/v1/show/contentAddApplaud");
					}
					zanReq.param("content_id", recomment.id);
					zanReq.showProgress(false);
					zanReq.post(new Task<Result>() {

						@Override
						public void onResult(Result result) {

						}
					});
				}
			});

		}
	};


	/**
	 * 点击事件区
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the link set in bindView, so this cast expects a String tag.
			String link = (String) v.getTag();
			UrlScheme.toUrl(context, link);
		}
	};

	

	/**
	 * The order topic1, topic2, topic3 must match topicsImgV, because bindView pairs both arrays
	 * by index.
	 */
	@BindViews({ R.id.topic1, R.id.topic2, R.id.topic3 })
	TextView[] topicsV;

	@BindViews({ R.id.topic1_img, R.id.topic2_img, R.id.topic3_img })
	FrescoImageView[] topicsImgV;

	static class RecommentBox {
		@BindView(R.id.pic)
		FrescoImageView picV;
		@BindView(R.id.name)
		TextView nameV;
		@BindView(R.id.tag)
		TextView tag;
		@BindView(R.id.zan)
		ImageView zanV;
		@BindView(R.id.play)
		ImageView playV;

		RecommentBox(View view) {
			ButterKnife.bind(this, view);
			picV.setControllerListener(new ControllerListener() {

				@Override
				public void onSubmit(String id, Object callerContext) {
				}

				@Override
				public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
					if (animatable != null) {
						tag.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onIntermediateImageSet(String id, Object imageInfo) {
				}

				@Override
				public void onIntermediateImageFailed(String id, Throwable throwable) {
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onRelease(String id) {

				}
			});

		}
	}

}
