/*
 * List adapter that shows one wallet card image per entry, picked by matching the card's amount
 * string to one of four fixed values; views are reused through a holder kept in the view's tag.
 */
package com.obvorio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.model.WalletCardInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletCardAdapter extends BaseAdapter {
    private List<WalletCardInfo> walletCards = new ArrayList<>();

    /**
     * Copies into the adapter's own list, so later changes to datas don't show up.
     */
    public void setCards(List<WalletCardInfo> datas) {
        walletCards.clear();
        this.walletCards.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return walletCards == null ? 0 : walletCards.size();
    }

    @Override
    public Object getItem(int position) {
        return walletCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setCards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // A fresh view gets its holder stored as its tag; a reused one reads it back, skipping
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            holder = new CardViewHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.iv_card);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // Matching is on exact text, so "100.0" or "100" picks nothing, and any amount outside the
        // four cases sets no image on this pass.
        switch (walletCards.get(position).amount) {
            case "100.00":
                holder.cardImage.setImageResource(R.mipmap.mine_card_icon_100);
                break;
            case "200.00":
                holder.cardImage.setImageResource(R.mipmap.mine_card_icon_200);
                break;
            case "500.00":
                holder.cardImage.setImageResource(R.mipmap.mine_card_icon_500);
                break;
            case "1000.00":
                holder.cardImage.setImageResource(R.mipmap.mine_card_icon_1000);
                break;
        }
        return convertView;
    }

    class CardViewHolder {
        ImageView cardImage;
    }


}
