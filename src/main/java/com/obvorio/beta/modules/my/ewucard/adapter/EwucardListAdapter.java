/*
 * Feeds a list of cards into list rows, each showing only an icon chosen from the card's amount.
 * getExtView reuses or inflates the row view and its holder, then stores that holder in a shared
 * field. setData then reads that field to set the icon, so within one row it must run after the
 * holder is assigned.
 */
package com.obvorio.beta.modules.my.ewucard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.modules.base.adapter.ListBaseAdapter;
import com.obvorio.beta.modules.my.ewucard.entity.CardDetailEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EwucardListAdapter extends ListBaseAdapter<CardDetailEntity.Result.YiwucoinResponse.Cards> {
    public EwucardListAdapter(List<CardDetailEntity.Result.YiwucoinResponse.Cards> mList, Context context) {
        super(mList, context);
    }//构造函数结束

    /**
     * Holder of the row currently being bound; every getExtView call overwrites it, so it is valid
     * only until the next row is bound.
     */
    EwucoinHolder holder;


    @Override
    protected View getExtView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as its tag, so the view lookup done when it
        // was created is reused.
        if (convertView != null) {
            holder = (EwucoinHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_ewucard_list, parent, false);
            holder = new EwucoinHolder(convertView);
            // Tagging the new view lets the branch above recover this holder when the view comes
            // back for reuse.
            convertView.setTag(holder);
        }
        setData(position);
        return convertView;
    }

    private void setData(int position) {
        // Matches the exact amount text, two decimals included. "1000.00" selects the 1000 icon,
        // while "1000" or "1000.0" matches no case and clears the image.
        switch (getList().get(position).amount) {
            case "1000.00":
                holder.item_ewucard_list_img.setBackgroundResource(R.drawable.mine_card_icon_1000);
                break;
            case "500.00":
                holder.item_ewucard_list_img.setBackgroundResource(R.drawable.mine_card_icon_500);
                break;
            case "200.00":
                holder.item_ewucard_list_img.setBackgroundResource(R.drawable.mine_card_icon_200);
                break;
            case "100.00":
                holder.item_ewucard_list_img.setBackgroundResource(R.drawable.mine_card_icon_100);
                break;
            default:
                // Resource id 0 clears any icon left over from a recycled row that showed a
                // different amount.
                holder.item_ewucard_list_img.setBackgroundResource(0);
                break;
        }
    }

    public class EwucoinHolder {
        @ViewInject(R.id.item_ewucard_list_img)
        ImageView item_ewucard_list_img;


        public EwucoinHolder(View v) {
            // Binds item_ewucard_list_img from the row view through its @ViewInject annotation.
            x.view().inject(this, v);
        }
    }//ViewHolder结束
}
