/*
 * Shows a product's attributes as rows of tappable value buttons and reports which in-stock SKU
 * the current choices pick out. setProduct builds three things from the ProductDetail: each
 * attribute's values that occur in SKUs with stock above zero, one combination per such SKU, and a
 * map from a JSON array of per-attribute values to the SKU. The inner adapter builds one row of
 * buttons per attribute. After every bind or click it restyles all bound buttons in three passes:
 * it disables all of them, enables the ones that still fit the other rows' choices, then
 * highlights the chosen ones. A click updates the per-row choice array and passes the matching
 * SKU, or null, to the listener.
 */
package com.obvorio.view.widget.multiplesku;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductAttribute;
import com.obvorio.model.ProductAttributeForSKU;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.view.util.DensityUtil;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuSelectView extends RecyclerView {

    private Context context;
    private OnSkuSelectedListener listener;

    /**
     * One entry per product attribute, in product order; its values come only from in-stock SKUs.
     * The same list is the adapter's data, so row index equals attribute index everywhere below.
     */
    private List<SkuAttribute> attributes;
    /**
     * One entry per SKU with stock above zero; the availability pass scans these to decide which
     * buttons stay enabled.
     */
    private List<SkuCombination> skuCombinations;
    /**
     * Keyed by the JSON of one value per attribute slot, in attribute order, so a click can find
     * an SKU by serializing the selection array the same way.
     */
    private Map<String, ProductSKU> skuMap = new HashMap<>();
    private int itemMargin;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * True uses the bottom-sheet look; false makes applyDimensions switch to the smaller bordered
     * style.
     */
    private boolean bottom = true;
    private int normalBackground = R.drawable.drawable_gray_r6;
    private int selectedBackground = R.drawable.drawable_fe5400_r6;
    private int disabledBackground = R.drawable.drawable_gray_r6;
    private int normalTextColor = R.color.g333333;
    private int selectedTextColor = R.color.white;
    private int disabledTextColor = R.color.bbbbbb;
    /**
     * Both sizes go to TextView.setTextSize(float), so they are in sp.
     */
    private int itemTextSize = 13;
    private int titleTextSize = 14;

    public SkuSelectView(Context context) {
        super(context);
        setContext(context);
    }

    public SkuSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public SkuSelectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Uses the bottom-sheet style.
     */
    public void setProduct(ProductDetail product, OnSkuSelectedListener listener) {
        setProduct(product, listener, true);
    }

    /**
     * @param bottom 传进来为底部弹窗
     */
    public void setProduct(ProductDetail product, OnSkuSelectedListener listener, boolean bottom) {
        this.listener = listener;
        this.bottom = bottom;
        // Must run before the adapter is created, because convert reads the margins, paddings,
        // colours and sizes it sets.
        applyDimensions();

        attributes = new ArrayList<>();
        // For each attribute, collect the distinct values it takes across in-stock SKUs, in
        // first-seen order.
        for (ProductAttribute attribute : product.attribute) {
            SkuAttribute attributesBean = new SkuAttribute();
            attributesBean.attrId = attribute.attrId;
            attributesBean.attrName = attribute.attrName;
            List<String> attrValues = new ArrayList<>();
            for (ProductSKU sku : product.sku) {
                // 库存大于0
                if (Integer.parseInt(sku.stock) > 0) {
                    for (ProductAttributeForSKU attrValue : sku.attribute) {
                        if (TextUtils.equals(attribute.attrId, attrValue.attrId) && !attrValues.contains(attrValue.attrValue)) {
                            attrValues.add(attrValue.attrValue);
                            break;
                        }
                    }
                }
            }
            attributesBean.values = attrValues;
            attributes.add(attributesBean);
        }

        // Drops keys from any earlier product so a stale SKU cannot be returned.
        skuMap.clear();
        skuCombinations = new ArrayList<>();
        for (ProductSKU sku : product.sku) {
            if (Integer.parseInt(sku.stock) > 0) {
                SkuCombination combination = new SkuCombination();
                combination.skuId = sku.skuId;
                List<SkuGoodsInfo> goodsInfos = new ArrayList<>();
                // Slot i holds this SKU's value for attributes[i]; a slot stays null when the SKU
                // has no value for that attribute.
                String[] values = new String[attributes.size()];
                for (int i = 0; i < attributes.size(); i++) {
                    for (int j = 0; j < sku.attribute.size(); j++) {
                        if (TextUtils.equals(attributes.get(i).attrId, sku.attribute.get(j).attrId)) {
                            SkuGoodsInfo goodsInfoBean = new SkuGoodsInfo();
                            goodsInfoBean.setValue(sku.attribute.get(j).attrValue);
                            goodsInfoBean.attrId = sku.attribute.get(j).attrId;
                            goodsInfoBean.attrName = attributes.get(i).attrName;
                            values[i] = goodsInfoBean.getValue();
                            // applyAvailableStyles looks goodsInfos up by attrId, so this list
                            // need not carry every attribute.
                            goodsInfos.add(goodsInfoBean);
                            break;
                        }
                    }
                }
                // 以属性值数组的JSON作为SKU的key
                skuMap.put(new Gson().toJson(values), sku);
                combination.goodsInfos = goodsInfos;
                skuCombinations.add(combination);
            }
        }

        SkuAdapter baseAdapter = new SkuAdapter(context);
        // Vertical scrolling is turned off, so this list does not scroll on its own.
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;// 禁止滚动
            }
        });
        setAdapter(baseAdapter);
    }

    /**
     * Margins and paddings are converted from dp to pixels with the current context; only the
     * non-bottom branch changes backgrounds and text colours.
     */
    private void applyDimensions() {
        itemMargin = DensityUtil.dp2px(context, 5f);
        verticalPadding = DensityUtil.dp2px(context, 5f);
        if (bottom) {
            horizontalPadding = DensityUtil.dp2px(context, 10f);
            itemTextSize = 13;
            titleTextSize = 14;
        } else {
            horizontalPadding = DensityUtil.dp2px(context, 8f);

            normalBackground = R.drawable.drawable_white_r3_black;
            selectedBackground = R.drawable.drawable_white_r3_orange;
            disabledBackground = R.drawable.drawable_white_r3_gray;
            normalTextColor = R.color.g5b5b5b;
            selectedTextColor = R.color.fe5400;
            disabledTextColor = R.color.bbbbbb;
            itemTextSize = 10;
            titleTextSize = 12;
        }
    }

    class SkuAdapter extends CommonAdapter<SkuAttribute> {

        private final int selectOperation = 0x100;
        private final int deselectOperation = 0x101;
        /**
         * Row index mapped to the chosen column as a string, or "" after deselection.
         */
        private SimpleArrayMap<Integer, String> selectedPositions = new SimpleArrayMap<>();

        /**
         * itemViews[row] holds that row's buttons once convert has bound it.
         */
        private TextView[][] itemViews;
        private String[] selectedValues;

        /**
         * attributes有几组列表，就会有几组itemView
         */
        public SkuAdapter(Context context) {
            super(context, R.layout.item_skuattrs, attributes);

            // Every row starts with zero buttons, so the style passes skip attributes whose row
            // has not been bound yet; convert(...) fills a row in when it binds it.
            itemViews = new TextView[attributes.size()][0];
            // "" marks a row with no choice; a chosen entry holds the buildValue string of the
            // picked button.
            selectedValues = new String[attributes.size()];

            for (int i = 0; i < attributes.size(); i++) {
                selectedValues[i] = "";
            }
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SkuAttribute item, int position) {
            TextView tv_ItemName = (TextView) holder.getView(R.id.tv_ItemName);
            tv_ItemName.setTextSize(titleTextSize);
            SKUViewGroup vg_skuItem = (SKUViewGroup) holder.getView(R.id.vg_skuItem);
            tv_ItemName.setText(ResourceUtil.getString(R.string.sku_attribute, item.attrName));

            List<String> childrens = item.values;
            int childrenSize = childrens.size();

            TextView[] textViews = new TextView[childrenSize];
            // Clears buttons left in a recycled holder before adding this row's buttons.
            vg_skuItem.removeAllViews();

            for (int i = 0; i < childrenSize; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                // 设置边距
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setLayoutParams(params);
                textView.setText(childrens.get(i));
                textView.setTextSize(itemTextSize);

                textViews[i] = textView;

                vg_skuItem.addView(textViews[i]);
            }

            itemViews[position] = textViews;
            resetStyles();
            applyAvailableStyles();
            applySelectedStyles();
        }

        /**
         * First pass: every bound button becomes disabled and grey. The later passes only switch
         * buttons back on, so this pass must run first.
         */
        private void resetStyles() {
            for (int i = 0; i < itemViews.length; i++) {
                for (int j = 0; j < itemViews[i].length; j++) {
                    TextView textView = itemViews[i][j];
                    textView.setEnabled(false);
                    textView.setTextColor(ContextCompat.getColor(mContext, disabledTextColor));
                    textView.setBackgroundResource(disabledBackground);
                }
            }
        }

        /**
         * Second pass: a button in row i is enabled when some in-stock combination has that
         * button's value and agrees with every choice made in the other rows. Example: SKUs red/S
         * (stock 2), red/M (stock 0) and blue/M (stock 1). After red is chosen, the size row keeps
         * only S, because blue/M fails the colour check. Both colour buttons stay enabled, since
         * row 0 ignores its own choice.
         */
        private void applyAvailableStyles() {
            for (int i = 0; i < itemViews.length; i++) {
                for (int k = 0; k < skuCombinations.size(); k++) {
                    boolean filter = false;
                    List<SkuGoodsInfo> goodsInfo = skuCombinations.get(k).goodsInfos;

                    for (int j = 0; j < selectedValues.length; j++) {
                        // 选中的不过滤
                        if (i != j && !TextUtils.isEmpty(selectedValues[j]) && !selectedValues[j].equals(valueFor(goodsInfo, j))) {
                            filter = true;
                            break;
                        }
                    }

                    if (!filter) {
                        for (int j = 0; j < itemViews[i].length; j++) {
                            final TextView textView = itemViews[i][j];
                            String value = buildValue(textView, i);

                            // valueFor returns null when the combination lacks this attribute, and
                            // the equals check is then false.
                            if (value.equals(valueFor(goodsInfo, i))) {
                                textView.setEnabled(true);
                                textView.setTextColor(ContextCompat.getColor(mContext, normalTextColor));
                                textView.setBackgroundResource(normalBackground);

                                // An enabled button selects on click; the selected pass may
                                // replace this listener with a deselect one.
                                textView.setOnClickListener(new SkuClickListener(selectOperation, i, j));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Third pass: a button whose attribute-prefixed value matches any stored choice gets the
         * selected colours and a deselect listener, overriding the second pass.
         */
        private void applySelectedStyles() {
            for (int i = 0; i < itemViews.length; i++) {
                for (int j = 0; j < itemViews[i].length; j++) {
                    TextView textView = itemViews[i][j];
                    String value = buildValue(textView, i);

                    for (int k = 0; k < selectedValues.length; k++) {
                        if (selectedValues[k].equals(value)) {
                            textView.setTextColor(ContextCompat.getColor(mContext, selectedTextColor));
                            textView.setBackgroundResource(selectedBackground);

                            textView.setOnClickListener(new SkuClickListener(deselectOperation, i, j));
                        }
                    }
                }
            }
        }

        /**
         * Puts the attribute id in front of the button text, so equal labels in different rows
         * give different strings.
         */
        private String buildValue(TextView textView, int i) {
            return attributes.get(i).attrId + textView.getText().toString();
        }

        /**
         * Finds the combination's value by attribute id rather than by list position, because a
         * combination only lists the attributes its SKU carries.
         */
        private String valueFor(List<SkuGoodsInfo> goodsInfo, int i) {
            for (SkuGoodsInfo info : goodsInfo) {
                if (TextUtils.equals(attributes.get(i).attrId, info.attrId)) {
                    return info.getValue();
                }
            }
            return null;
        }

        /**
         * Remembers the operation and the button's row (positionR) and column (positionC).
         */
        class SkuClickListener implements View.OnClickListener {
            private int operation;
            private int positionR;
            private int positionC;

            public SkuClickListener(int operation, int positionR, int positionC) {
                this.operation = operation;
                this.positionR = positionR;
                this.positionC = positionC;
            }

            @Override
            public void onClick(View v) {

                // Rebuilds the value from the button's current text, in the same form that
                // selectedValues and the style passes use.
                String value = buildValue(itemViews[positionR][positionC], positionR);
                switch (operation) {
                    case selectOperation:
                        selectedPositions.put(positionR, positionC + "");
                        selectedValues[positionR] = value;
                        // The lookup gives a non-null SKU only when the serialized choice array
                        // equals a key stored in setProduct, so a partial choice reports null.
                        listener.onSkuSelected(skuMap.get(new Gson().toJson(selectedValues)));
                        break;
                    case deselectOperation:
                        selectedPositions.put(positionR, "");
                        // Clears only the first row whose choice equals the clicked value; the
                        // prefix makes that the clicked button's row.
                        for (int k = 0; k < selectedValues.length; k++) {
                            if (selectedValues[k].equals(value)) {
                                selectedValues[k] = "";
                                break;
                            }
                        }
                        listener.onSkuSelected(null);
                        break;
                }
                // Re-runs the three passes in the same order as convert, so every row reflects the
                // new choice.
                resetStyles();
                applyAvailableStyles();
                applySelectedStyles();
            }
        }

    }

    /**
     * Gets the SKU that matches every current choice, or null after a deselect or while no stored
     * SKU matches.
     */
    public interface OnSkuSelectedListener {
        void onSkuSelected(ProductSKU sku);
    }

}
