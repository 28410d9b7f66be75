/*
 * Renders one card record row sized to the screen width. The constructor fixes the card layout's
 * size. bindView fills the name, business name and round icon, then switches text colours and the
 * background picture by record type. A tap opens the record's link. The colours come from
 * resources bound to int fields.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.CardRecordItem;

public class CardRecordItemDataView extends DataView<CardRecordItem> {

  @BindView(R.id.shopname)
  TextView shopNameV;
  @BindView(R.id.carddes)
  TextView carddesV;
  @BindView(R.id.cardicon)
  FrescoImageView cardiconV;
  @BindView(R.id.cardpic)
  FrescoImageView cardPicV;
  @BindColor(R.color.grey_dark)
  int greyDark;
  @BindColor(R.color.grey_light)
  int greyLight;
  @BindColor(R.color.white)
  int white;

  public CardRecordItemDataView(Context context) {
    super(context);
    View view = LayoutInflater.from(context).inflate(R.layout.item_card_record_view, null);
    View layoutV = view.findViewById(R.id.layout);
    ViewGroup.LayoutParams layoutParams = layoutV.getLayoutParams();
    // Width is the screen width minus 30dp, and height keeps a 600:186 ratio. For example, a
    // 1080px screen at 3x density gives a width of 990 and a height of (990/600)*186 = 306.9,
    // truncated to 306.
    layoutParams.width = IUtil.getDisplayWidth() - IUtil.dip2px(context, 30);
    layoutParams.height = (int) ((layoutParams.width / 600f) * 186);
    layoutV.setLayoutParams(layoutParams);
    setView(view);
  }

  @Override public void bindView(CardRecordItem cardRecordItem) {
    shopNameV.setText(cardRecordItem.name);
    carddesV.setText(cardRecordItem.businessName);
    cardiconV.asCircle();
    cardiconV.loadView(cardRecordItem.businessIconUrl, R.color.image_def);
    // Type "2" selects the ad style, with white text over the card picture; any other type,
    // including null, uses grey text and hides the picture.
    boolean isAd = "2".equals(cardRecordItem.type);
    carddesV.setTextColor(isAd ? white : greyDark);
    shopNameV.setTextColor(isAd ? white : greyLight);
    cardPicV.setVisibility(isAd ? View.VISIBLE : View.GONE);
    if(isAd){
      cardPicV.loadView(cardRecordItem.cardPicUrl,R.color.image_def);
    }
  }

  @OnClick(R.id.layout) public void layoutClick() {
    // Nothing happens before data is bound or when the link is empty; otherwise the link passes
    // through API.fixUrl before UrlScheme opens it.
    if(getData()==null || TextUtils.isEmpty(getData().link)){
      return;
    }
    UrlScheme.toUrl(context, API.fixUrl(getData().link));
  }
}
