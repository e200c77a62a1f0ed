/*
 * Binds collected items to list rows. onCreateItemViewHolder inflates the row layout into an
 * ItemHolder whose view fields are filled by xUtils injection. onItemBindHolder then copies the
 * item at a position into those views, and shows the checkbox only when the item allows selection.
 */
package com.obvorio.beta.modules.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.main.entity.CollectEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CollectAdapter extends HomeProductProAdapter<CollectEntity, CollectAdapter.ItemHolder> {

  public CollectAdapter(Context context) {
    super(context);
  }

  @Override
  public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.collect_adapter_item, null);
    return new ItemHolder(view);
  }

  @Override
  public void onItemBindHolder(ItemHolder holder, int position) {
    try {
      CollectEntity entity = getItem(position);
      // An empty or null label is written as an empty string, so a recycled row never keeps the
      // previous item's text.
      if (!TextUtils.isEmpty(entity.getLabel()))
        holder.my_tv_text.setText(entity.getLabel());
      else
        holder.my_tv_text.setText("");
      // The price is set as the entity returns it, with no currency prefix or formatting.
      holder.activitis_tv_price.setText(entity.getPrice());
      // For selectable items, setVis is called with 1 and the checked state mirrors isSelect.
      // Otherwise setVis is called with 0, and the checked state is left untouched.
      if (entity.isCanselect()) {
        // setVis is skipped when isVis already reports flag 1 for the checkbox.
        if (!EWuViewUtil.isVis(holder.collect_checkbox, 1)) {
          EWuViewUtil.setVis(1, holder.collect_checkbox);
        }
        holder.collect_checkbox.setChecked(entity.isSelect());
      } else {
        EWuViewUtil.setVis(0, holder.collect_checkbox);
      }
    } catch (Exception e) {
      // Any exception, such as from a null item, is printed and the rest of this row's binding is
      // skipped.
      e.printStackTrace();
    }
  }

  class ItemHolder extends HomeProductProAdapter.ItemViewHolder {

    @ViewInject(R.id.collect_iv_img)
    private ImageView collect_iv_img;

    @ViewInject(R.id.collect_tv_text)
    private TextView my_tv_text;

    @ViewInject(R.id.collect_tv_text_price)
    private TextView activitis_tv_price;

    @ViewInject(R.id.collect_checkbox)
    private CheckBox collect_checkbox;

    @ViewInject(R.id.collect_iv_icon_from)
    private ImageView collect_iv_icon_from;

    public ItemHolder(View itemView) {
      super(itemView);
      x.view().inject(this, itemView);
    }
  }
}
