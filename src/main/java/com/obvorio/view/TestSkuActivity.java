/*
 * Standalone SKU picker screen. onCreate sets the layout, takes a ProductDetail from the p extra
 * and hands it to SkuSelectView with this activity as listener. Each selection is then echoed into
 * a text view.
 */
package com.obvorio.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.model.ProductDetail;
import com.obvorio.model.ProductSKU;
import com.obvorio.view.widget.multiplesku.SkuSelectView;
import com.google.gson.Gson;

public class TestSkuActivity extends AppCompatActivity implements SkuSelectView.OnSkuSelectedListener {

    SkuSelectView skuSelectView;

    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku);
        skuSelectView = (SkuSelectView) findViewById(R.id.sku);
        resultText = (TextView) findViewById(R.id.tv);
        loadProduct();
    }

    protected void loadProduct() {
        ProductDetail p = (ProductDetail) getIntent().getExtras().getSerializable("p");
        // Without the extra, the selector is never given a product or a listener.
        if (p != null) {
            skuSelectView.setProduct(p, this);
        }
    }

    @Override
    public void onSkuSelected(ProductSKU skuBean) {
        // A null SKU means nothing is selected; otherwise the chosen SKU is shown as Gson JSON.
        if (skuBean != null) {
            resultText.setText(new Gson().toJson(skuBean));
        }else{
            resultText.setText("未选中");
        }
    }
}
