/*
 * Search result list built on LoadMoreAdapter: each row shows a product's picture, name, price,
 * struck-through original price and sell count, plus a tag image and a cart button. The cart
 * button goes through ViewUtils and ProductClickAction back to the holder, which hands the product
 * id to the PathCallback set on the adapter.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.order.PayFormatter;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.LayoutScaler;
import com.obvorio.common.util.PathCallback;
import com.obvorio.common.util.ViewUtils;
import com.obvorio.framework.common.util.DateUtils;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.SearchResult;
import com.obvorio.view.pullToRefresh.WrapRecyclerView;
import com.obvorio.view.util.SpanUtils;

import java.util.List;

public class SearchResultAdapter2 extends LoadMoreAdapter<SearchResult> {
    /**
     * May stay null; cart clicks are then ignored.
     */
    private PathCallback productClickListener;

    public void setProductClickListener(PathCallback productClickListener) {
        this.productClickListener = productClickListener;
    }

    public SearchResultAdapter2(Context context, WrapRecyclerView recyclerView, List<SearchResult> data) {
        super(context, recyclerView, data);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultHolder(itemView);
    }

    @Override
    public int getItemHeight(RecyclerView.ViewHolder holder) {
        // A measure spec of 0 means unspecified, so this gives the row's natural height whatever
        // the list's width.
        holder.itemView.measure(0, 0);
        return holder.itemView.getMeasuredHeight();
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final SearchResultHolder mHolder = (SearchResultHolder) holder;
        SearchResult result = items.get(position);
        mHolder.bind(result);
    }

    class SearchResultHolder extends BaseViewHolder {
        ImageView productImage;
        ImageView tagImage;
        ImageView shoppingImage;
        TextView nameView;
        TextView priceView;
        TextView originPriceView;
        TextView choicesView;
        int imageWidth;
        int imageHeight;

        SearchResultHolder(View contentView) {
            super(contentView);
            productImage = (ImageView) contentView.findViewById(R.id.iv_product);
            tagImage = (ImageView) contentView.findViewById(R.id.iv_tag);
            shoppingImage = (ImageView) contentView.findViewById(R.id.iv_shopping);
            nameView = (TextView) contentView.findViewById(R.id.tv_name);
            priceView = (TextView) contentView.findViewById(R.id.tv_price);
            originPriceView = (TextView) contentView.findViewById(R.id.tv_origin_price);
            choicesView = (TextView) contentView.findViewById(R.id.tv_choices);
            // The ratio 0.4625 scales design sizes: the tag becomes 111 by 63, with margins of 13.
            float ratio = 370f / 800;
            imageWidth = (int) (240 * ratio);
            imageHeight = (int) (138 * ratio);
            RelativeLayout.LayoutParams tagParam = LayoutScaler.scaleRelativeLayoutParams(tagImage, imageWidth, imageHeight);
            tagParam.topMargin = (int)(30 * ratio);
            tagParam.rightMargin = (int)(30 * ratio);
            tagImage.setLayoutParams(tagParam);
        }

        public void bind(SearchResult result) {
            GlideImageLoader.loadImage(context, result.picture, this.productImage);
            nameView.setText(result.name);
            // The price is two spans: a size-12 currency sign and a size-15 value from
            // PayFormatter, both in the same color.
            SpanUtils.ColorfulText priceColor = SpanUtils.createColorfulText("¥", R.color.g333333, 12);
            SpanUtils.ColorfulText priceValue = SpanUtils.createColorfulText(PayFormatter.formatPrice(result.price), R.color.g333333, 15);
            SpanUtils.setColorfulText(priceView, priceColor, priceValue);
            // The original price goes through the price string resource and is then struck
            // through.
            originPriceView.setText(ResourceUtil.getString(R.string.price, result.originPrice));
            SpanUtils.strikeThrough(originPriceView);
            choicesView.setText(ResourceUtil.getString(R.string.choices, result.sellCount));
            // The image params are recomputed on each bind from a 375 by 370 size.
            productImage.setLayoutParams(LayoutScaler.scaleRelativeLayoutParams(productImage, 375, 370));
            // A new action is set on every bind, so the button always reports the product now
            // shown in this row.
            ViewUtils.setClickAction(shoppingImage, ProductClickAction.create(this, result));

            // The tag is decided from the current time alone, not from any field of result, so all
            // rows bound at the same moment agree.
            boolean newProduct = DateUtils.isToday(System.currentTimeMillis());
            if(newProduct) {
                GlideImageLoader.loadResImage(contentView.getContext(), R.mipmap.tag_11, tagImage);
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
        }

        /**
         * o is the value emitted by the click source and is not used.
         */
        void onShoppingClick(SearchResult result, Object o) {
            if (productClickListener != null) {
                productClickListener.onPathReady(result.productId);
            }
        }
    }
}
