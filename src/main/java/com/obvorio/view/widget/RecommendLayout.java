/*
 * Inflates its item layout into itself from every constructor and keeps the picture, name and
 * price views. setData then fills those views from one product and replaces the click listener
 * with one built from the component, product id, template name and position.
 */
package com.obvorio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.common.support.TargetBundles;
import com.obvorio.common.util.ClickListeners;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.framework.common.util.ResourceUtil;
import com.obvorio.model.BriefProductInfo;
import com.obvorio.model.TemplateDetailComponent;

/**
 * One recommended product of a template page: picture, name and price. A tap opens the product
 * through the component's target, with the product's position in the whole list.
 */
public class RecommendLayout extends LinearLayout {

    private ImageView ivProduct;
    private TextView tvName;
    private TextView tvPrice;

    public RecommendLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        // Because the layout is attached to this view, its views become direct children and the
        // vertical orientation set above applies to them.
        LayoutInflater.from(context).inflate(R.layout.layout_recommend, this, true);
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
    }

    /**
     * Each call overwrites what a previous call bound, so the view can be rebound to another
     * product.
     */
    public void setData(TemplateDetailComponent component, String templateName, BriefProductInfo product, int position) {
        GlideImageLoader.loadImage(getContext(), product.picture, ivProduct);
        tvName.setText(product.name);
        tvPrice.setText(ResourceUtil.getString(R.string.price, product.price));
        setOnClickListener(ClickListeners.createClickListener(getContext(),
                TargetBundles.buildComponentPositionBundle(component, position, product.productId, templateName)));
    }
}
