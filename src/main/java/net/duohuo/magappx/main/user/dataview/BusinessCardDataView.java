/*
 * Shows a merchant business card. bindView fills the card picture, name, group icon, description,
 * phone, head image and shop address from a MerchantUserBean. A tap on the card layout can open
 * the merchant's home page. Binding is skipped when the bean has no merchant user id, and the
 * click handler checks the stored data again before it navigates.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.model.MerchantUserBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class BusinessCardDataView extends DataView<MerchantUserBean> {
  @BindView(R.id.bussiness_layout)
  View bussinessLayoutV;
  @BindView(R.id.cardpic)
  FrescoImageView cardPicV;
  @BindView(R.id.merchant_group_icon)
  FrescoImageView merchantGroupIconV;
  @BindView(R.id.merchant_name)
  TextView merchantNameV;
  @BindView(R.id.merchant_des)
  TextView merchantDesV;
  @BindView(R.id.merchant_phone)
  TextView merchantPhoneV;
  @BindView(R.id.merchant_address)
  TextView merchantAddressV;
  @BindView(R.id.merchantHead)
  FrescoImageView merchantHeadV;

  public BusinessCardDataView(Context context) {
    super(context);
    setView(LayoutInflater.from(context).inflate(R.layout.business_card_view, null));
  }

  @Override public void bindView(MerchantUserBean merchantUserBean) {
    // With an empty or null merchant user id, nothing is set, so the layout keeps the visibility
    // it had from the layout file or from an earlier bind.
    if (!TextUtils.isEmpty(merchantUserBean.getMerchantUserId())) {
      bussinessLayoutV.setVisibility(View.VISIBLE);
      cardPicV.loadView(merchantUserBean.getCardPic(),R.color.image_def);
      merchantNameV.setText(merchantUserBean.getMerchantName());
      // The group icon is loaded through FrescoResizeUtil.loadPic and gets no placeholder colour,
      // unlike the other images.
      FrescoResizeUtil.loadPic(merchantGroupIconV,merchantUserBean.getGroupIcon());
      merchantDesV.setText(merchantUserBean.getDes());
      merchantPhoneV.setText(merchantUserBean.getPhone());
      merchantHeadV.loadView(merchantUserBean.getMerchantHead(),R.color.image_def);
      merchantAddressV.setText(merchantUserBean.getShopAddress());
    }
  }

  @OnClick(R.id.bussiness_layout) public void bussinessLayoutClick() {
    if (getData() == null) return;
    // Navigation happens only when openBusinessHomePage equals 1; any other value makes the tap do
    // nothing.
    if (getData().getOpenBusinessHomePage() == 1) {
      UrlSchemeProxy.userHome(context).userId(getData().getMerchantUserId()).go();
    }
  }
}
