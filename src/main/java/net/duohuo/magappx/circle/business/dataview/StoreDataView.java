/*
 * Shows one store row with its title and place description, and a tap on the row layout opens
 * ChatMapActivity at the store's coordinates. bindView keeps the item so that click() can read its
 * lat, lng, title and description.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.business.model.StoreItem;

public class StoreDataView extends DataView<StoreItem> {

  @BindView(butterknife.R.id.title)
  TextView name;
  @BindView(R.id.content)
  TextView contentV;
  /**
   * Set only by bindView and read by click(), so a tap before the first bind would hit a null
   * item.
   */
  StoreItem item;

  public StoreDataView(Context context) {
    super(context);
    setView(View.inflate(context, net.duohuo.magapp.R.layout.store_item, null));
  }


  @Override
  public void bindView(StoreItem item) {
    this.item = item;
    name.setText(item.getTitle());
    contentV.setText(item.getPlaceDes());
  }


  @OnClick(net.duohuo.magapp.R.id.layout)
  public void click() {
    // The point comes from the bound item, and isWatching is always true for this row.
    Intent intent = new Intent(context, ChatMapActivity.class);
    intent.putExtra("latitude", item.getLat());
    intent.putExtra("longitude", item.getLng());
    intent.putExtra("title", item.getTitle());
    intent.putExtra("des", item.getPlaceDes());
    intent.putExtra("isWatching", true);
    context.startActivity(intent);
  }

}
