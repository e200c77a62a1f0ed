package com.obvorio.view.widget.sku;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.ProductAttribute;
import com.obvorio.model.ProductAttributeForSKU;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.view.dialog.BaseDialog;
import com.obvorio.view.viewgroup.TagLayout.TagConfig;
import com.obvorio.view.viewgroup.TagLayout.TagListLayout;
import com.obvorio.view.viewgroup.TagLayout.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * SKU picker: one row of value tags per product attribute, the price and stock of the chosen SKU, a
 * quantity stepper and a confirm button. Values that no SKU in stock offers together with the
 * values already chosen are disabled. Confirm hands the chosen SKU, its quantity set, to the
 * OnSkuSelectedListener.
 */
public class SkuDialog extends BaseDialog implements View.OnClickListener {

    private static final String ACTION_SHOPPING = "action_shopping";

    private final boolean showBottom;
    private ProductDetail productDetail;
    private OnSkuSelectedListener skuSelectedListener;
    private String action = ACTION_SHOPPING;

    /**
     * Level i of the tree holds the values of attribute i; below the last attribute level hang the
     * SKUs themselves (level = attribute count).
     */
    private SkuTreeNode skuTree;
    /**
     * The chosen value per attribute, null where none is chosen.
     */
    private String[] selectedValues;
    private final List<TagListLayout> tagLayouts = new ArrayList<>();
    private ProductSKU selectedSku;

    private ImageView ivProduct;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvStock;
    private LinearLayout llAttrs;
    private NumSelectLayout numSelect;
    private Button btnConfirm;

    /**
     * @param showBottom true shows the dialog as a full-width sheet at the bottom
     */
    public SkuDialog(Activity activity, ProductDetail productDetail, boolean showBottom) {
        super(activity, com.obvorio.view.R.style.base_dialog, true);
        this.productDetail = productDetail;
        this.showBottom = showBottom;
        // The views are built now, so setAction and refresh can fill them before the first show.
        create();
    }

    @Override
    protected int getGravity() {
        return showBottom ? Gravity.BOTTOM : super.getGravity();
    }

    @Override
    protected int getWidth() {
        return showBottom ? ViewGroup.LayoutParams.MATCH_PARENT : super.getWidth();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku;
    }

    @Override
    protected void initViews() {
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvStock = (TextView) findViewById(R.id.tv_stock);
        llAttrs = (LinearLayout) findViewById(R.id.ll_attrs);
        numSelect = (NumSelectLayout) findViewById(R.id.num_select);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        setAction(action);
        bindProduct();
    }

    public void onTagSelected(OnSkuSelectedListener listener) {
        this.skuSelectedListener = listener;
    }

    /**
     * "action_shopping" confirms into the cart; any other action confirms the choice and closes
     * the dialog.
     */
    public void setAction(String action) {
        this.action = action;
        btnConfirm.setText(TextUtils.equals(action, ACTION_SHOPPING) ? R.string.sku_add_cart : R.string.dialog_confirm);
    }

    /**
     * Shows detail instead of the product shown so far; the choice starts over.
     */
    public void refresh(ProductDetail detail) {
        this.productDetail = detail;
        bindProduct();
    }

    private void bindProduct() {
        GlideImageLoader.loadImage(getContext(), productDetail.picture, ivProduct);
        tvName.setText(productDetail.name);
        buildSkuTree();

        List<ProductAttribute> attributes = productDetail.attribute;
        selectedValues = new String[attributes.size()];
        llAttrs.removeAllViews();
        tagLayouts.clear();
        for (int level = 0; level < attributes.size(); level++) {
            View row = getLayoutInflater().inflate(R.layout.item_sku_attr, llAttrs, false);
            ((TextView) row.findViewById(R.id.tv_attr_name)).setText(attributes.get(level).attrName);
            TagListLayout tagLayout = (TagListLayout) row.findViewById(R.id.tag_layout);
            tagLayout.setSingleMode(true);
            List<TagConfig> configs = new ArrayList<>();
            List<String> values = new ArrayList<>();
            collectValues(skuTree, level, values);
            for (String value : values) {
                TagConfig config = new TagConfig(value);
                config.setTextColorRes(R.color.sku_tag_text);
                configs.add(config);
            }
            tagLayout.setTagConfigs(configs, true);
            final int tagLevel = level;
            tagLayout.setOnTagClickListener(new TagListLayout.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, TagConfig tagConfig) {
                    // In single mode a second tap on the chosen tag unchecks it.
                    selectedValues[tagLevel] = tagConfig.isChecked() ? tagConfig.getText() : null;
                    updateSelection();
                }
            });
            tagLayouts.add(tagLayout);
            llAttrs.addView(row);
        }
        updateSelection();
    }

    private void buildSkuTree() {
        List<ProductAttribute> attributes = productDetail.attribute;
        skuTree = new SkuTreeNode(productDetail.productId);
        for (ProductSKU sku : productDetail.sku) {
            SkuTreeNode node = skuTree;
            for (int level = 0; level < attributes.size(); level++) {
                String attrId = attributes.get(level).attrId;
                String value = valueOf(sku, attrId);
                SkuTreeNode child = (SkuTreeNode) node.getChild(value);
                if (child == null) {
                    child = new SkuTreeNode(value, new SkuTreeValue(attrId, value, null), node, level);
                    node.addChild(child);
                }
                node = child;
            }
            node.addChild(new SkuTreeNode(sku.skuId, new SkuTreeValue(null, null, sku), node, attributes.size()));
        }
    }

    private static String valueOf(ProductSKU sku, String attrId) {
        for (ProductAttributeForSKU attribute : sku.attribute) {
            if (TextUtils.equals(attribute.attrId, attrId)) {
                return attribute.attrValue;
            }
        }
        return null;
    }

    /**
     * The distinct values of one attribute level, in the order the SKUs bring them.
     */
    private static void collectValues(SkuTreeNode node, int level, List<String> values) {
        for (TreeNode<String, SkuTreeValue> child : node.childNodes) {
            SkuTreeNode skuNode = (SkuTreeNode) child;
            if (skuNode.level == level) {
                if (!values.contains(skuNode.key)) {
                    values.add(skuNode.key);
                }
            } else {
                collectValues(skuNode, level, values);
            }
        }
    }

    /**
     * Only a null stock counts as 0, as in AddToCartHelper.
     */
    private static int stockOf(ProductSKU sku) {
        return sku.stock == null ? 0 : Integer.parseInt(sku.stock);
    }

    /**
     * Whether some SKU in stock below node has value at level and the chosen values on the other
     * levels.
     */
    private boolean hasStock(SkuTreeNode node, int level, String value) {
        for (TreeNode<String, SkuTreeValue> child : node.childNodes) {
            SkuTreeNode next = (SkuTreeNode) child;
            if (next.level == selectedValues.length) {
                if (stockOf(next.value.sku) > 0) {
                    return true;
                }
                continue;
            }
            String wanted = next.level == level ? value : selectedValues[next.level];
            if ((wanted == null || wanted.equals(next.key)) && hasStock(next, level, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The SKU in stock that the chosen values lead to, or null while a value is missing.
     */
    private ProductSKU findSku() {
        TreeNode<String, SkuTreeValue> node = skuTree;
        for (String value : selectedValues) {
            if (value == null) {
                return null;
            }
            node = node.getChild(value);
        }
        for (TreeNode<String, SkuTreeValue> leaf : node.childNodes) {
            if (stockOf(leaf.value.sku) > 0) {
                return leaf.value.sku;
            }
        }
        return null;
    }

    private void updateSelection() {
        for (int level = 0; level < tagLayouts.size(); level++) {
            TagListLayout tagLayout = tagLayouts.get(level);
            for (TagConfig config : tagLayout.getTagConfigs()) {
                tagLayout.findTagView(config).setEnabled(hasStock(skuTree, level, config.getText()));
            }
        }
        selectedSku = findSku();
        if (selectedSku != null) {
            tvPrice.setText(ResourceUtil.getString(R.string.price, selectedSku.price));
            tvStock.setText(ResourceUtil.getString(R.string.stock, selectedSku.stock));
            numSelect.setSku(selectedSku);
        } else {
            tvPrice.setText(ResourceUtil.getString(R.string.price, productDetail.price));
            tvStock.setText(ResourceUtil.getString(R.string.stock, productDetail.stock));
        }
        // Without a SKU the stepper has nothing to count.
        numSelect.setEnable(selectedSku != null);
        btnConfirm.setEnabled(selectedSku != null);
    }

    @Override
    public void onClick(View v) {
        skuSelectedListener.onSkuSelected(selectedSku);
        // In cart mode AddToCartHelper closes the dialog once the SKU is in the cart.
        if (!TextUtils.equals(action, ACTION_SHOPPING)) {
            dismiss();
        }
    }

    public interface OnSkuSelectedListener {
        void onSkuSelected(ProductSKU productSKU);
    }
}
