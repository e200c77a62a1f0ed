/*
 * Lists address entries in a ListView with letter headers. getExtView reuses or inflates a row,
 * keeps its AddressProvinceHolder in the view tag, then calls setData to fill it. A header with
 * the entry's first character is shown on the first row and wherever that character differs from
 * the row above. With the list sorted by first character, each letter therefore gets exactly one
 * header. The SectionIndexer methods map between row positions and first-character codes.
 */
package com.obvorio.beta.modules.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.my.entity.BaseAddressQueryResp;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectProvinceAdapter extends ListBaseAdapter<BaseAddressQueryResp> implements SectionIndexer {

  public SelectProvinceAdapter(List<BaseAddressQueryResp> list, Context context) {
    super(list, context);
  }

  @Override
  protected View getExtView(int position, View convertView, ViewGroup parent) {
    if (convertView != null) {
      // A recycled view carries its holder in its tag, so injection runs only for newly inflated
      // rows.
      holder = (AddressProvinceHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.item_address_provice, parent, false);
      holder = new AddressProvinceHolder(convertView);
      convertView.setTag(holder);
    }
    // setData works through the shared holder field assigned just above, so it must run after that
    // assignment. Called on its own, it writes into whichever row was bound last.
    setData(position);
    return convertView;
  }

  /**
   * Holds the holder of the row currently being bound; every getExtView call overwrites it.
   */
  AddressProvinceHolder holder;

  class AddressProvinceHolder {

    @ViewInject(R.id.item_address_province_name)
    TextView item_address_province_name;

    @ViewInject(R.id.item_address_province_head)
    TextView item_address_province_head;

    @ViewInject(R.id.item_address_province_head_line)
    View item_address_province_head_line;

    public AddressProvinceHolder(View v) {
      x.view().inject(this, v);
    }
  }

  public void setData(int position) {
    holder.item_address_province_name.setText(mList.get(position).getName());
    // Example: for first characters A, A, B, the header and its line are shown at positions 0 and
    // 2 and set to GONE at position 1.
    if (position == 0) {
      holder.item_address_province_head.setText("" + mList.get(position).getFirstChar());
      holder.item_address_province_head.setVisibility(View.VISIBLE);
      holder.item_address_province_head_line.setVisibility(View.VISIBLE);
    } else {
      BaseAddressQueryResp contact = mList.get(position - 1);
      if (contact.getFirstChar() != mList.get(position).getFirstChar()) {
        holder.item_address_province_head.setText("" + mList.get(position).getFirstChar());
        holder.item_address_province_head.setVisibility(View.VISIBLE);
        holder.item_address_province_head_line.setVisibility(View.VISIBLE);
      } else {
        holder.item_address_province_head.setVisibility(View.GONE);
        holder.item_address_province_head_line.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public Object[] getSections() {
    return new Object[0];
  }

  /**
   * sectionIndex is compared with the character code, so 66 returns the first row whose first
   * character is B. If no row matches, the result is -1.
   */
  @Override
  public int getPositionForSection(int sectionIndex) {
    for (int i = 0; i < getCount(); i++) {
      char firstChar = mList.get(i).getFirstChar();
      if (firstChar == sectionIndex) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the first character's code as the section, e.g. 66 for B, which is the same value
   * getPositionForSection accepts.
   */
  @Override
  public int getSectionForPosition(int position) {
    return mList.get(position).getFirstChar();
  }
}
