/*
 * Shows a product's specification picker as a centred popup: one row of value tags per product
 * attribute, a quantity stepper, and a confirm button that hands the chosen SKU and quantity to a
 * callback. show places the window and then calls init, which resets the selection map datamap,
 * rebuilds the tag rows from the DetailEntity and wires the quantity listener. Each tag click
 * toggles a value in datamap and calls updateTab, which restyles the tags. checkSkuPrice and
 * setSkuIdRltImg then look up the SKU whose attribute values all match the selection, and refresh
 * the price, stock, name, picture and stock cap. canAdd needs a value for every attribute; it
 * gates the quantity controls and the confirm path, where onClick uses getSkuIdRlt to build the
 * ProductAttrEntity passed to rltBack.
 */
package com.obvorio.beta.modules.shoppingCart.custom;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.component.CustomEditText;
import com.obvorio.view.viewgroup.TagLayout.FlowLayout;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.custom.BasePopupAutoSizeWindow;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.pay.adapter.PayPreViewAdapter;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Popup window that is also the click listener for the add, subtract and confirm views. Its state
 * lives in datamap, skuStockCurrent and currentPrice, which the tag, quantity and confirm handlers
 * all read.
 */
public class StandardPopDialog extends BasePopupAutoSizeWindow implements View.OnClickListener {
    public String productId;

    @ViewInject(R.id.product_detail_flowinclude)
    LinearLayout product_detail_flowinclude;
    /**
     * Selection state maps each attrId to its chosen attribute value. There is at most one value
     * per attrId, because put replaces the previous one. init replaces the map with an empty one
     * on every show, and canAdd, checkSkuPrice, getSkuIdRlt and setSkuIdRltImg all compare SKUs
     * against it.
     */
    HashMap<String, String> datamap;
    @ViewInject(R.id.product_detail_pop_price)
    private TextView product_detail_pop_price;
    @ViewInject(R.id.product_detail_pop_sku)
    private TextView product_detail_pop_sku;
    @ViewInject(R.id.product_detail_pop_name)
    private TextView product_detail_pop_name;
    @ViewInject(R.id.product_detail_pop_IMG)
    private ImageView product_detail_pop_IMG;
    @ViewInject(R.id.invest_iv_subtract)
    private ImageView invest_iv_subtract;
    @ViewInject(R.id.invest_cet_numb)
    private CustomEditText invest_cet_numb;
    @ViewInject(R.id.invest_iv_add)
    private ImageView invest_iv_add;
    @ViewInject(R.id.product_detail_pop_SV)
    ScrollView product_detail_pop_SV;
    @ViewInject(R.id.product_detail_pop_addCart)
    private TextView product_detail_pop_addCart;
    boolean initOrNot;
    /**
     * Receives the ProductAttrEntity on confirm; while it is null the confirm button does nothing.
     */
    RequestCallback rltBack;
    /**
     * Product data holding the attribute list and the SKU list; every lookup in this class walks
     * entity.result.
     */
    DetailEntity entity;
    /**
     * Chooses the confirm button label in init and is copied into the ProductAttrEntity sent on
     * confirm.
     */
    public boolean isAdd;//默认是立即购买
    /**
     * Stays 0 until a full selection matches a SKU. Until then the quantity checks treat the cap
     * as 1 and the confirm path refuses to submit.
     */
    int skuStockCurrent;//当前库存
    /**
     * Built once by getattributes and kept for the dialog's life, so later shows reuse the
     * grouping of the same entity.
     */
    List<List<DetailEntity.Result.Sku.Attribute>> attributeList_all;//缓存数据
    /**
     * Null until checkSkuPrice finds a matching SKU; quantity changes recompute the shown total
     * only when it is set.
     */
    String currentPrice;//当前单价

    /**
     * The activity goes to the base window; the entity is kept and read only when the dialog is
     * shown.
     */
    public StandardPopDialog(final BaseActivity activity, DetailEntity entity) {
        super(activity);
        this.entity  =entity;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        setOutsideTouchable(true);
        setContentView(R.layout.product_detail_pop_dialog_layout);
    }
    /**
     * Resets and rebuilds the whole dialog. show calls it after placing the window, so each show
     * starts with quantity 1, an empty selection and freshly built tag rows.
     */
    private void init() {
        EWuViewUtil.setOnClick(this, product_detail_pop_addCart, invest_iv_add, invest_iv_subtract);
        // Quantity controls start enabled; checkSkuPrice later disables them whenever the
        // selection is incomplete.
        numEditEnable(true);
        invest_cet_numb.setText("1");
        // On each edit the quantity is clamped to the range from 1 to the current stock, the
        // stepper buttons are restyled to match, and the total price is refreshed.
        invest_cet_numb.setOnTextChangerListener(new CustomEditText.onTextChangerListener() {
            @Override
            public void onTextChanger(String text) {
                Editable text2 = invest_cet_numb.getText();
                // An empty or blank field is left alone so the user can clear it while typing.
                if (text2 == null || "".equals(text2.toString().trim())) {
                    return;
                }
                int numb = Integer.parseInt(text2.toString());
                // Zero or negative input is replaced by 1 and the subtract button is disabled; any
                // positive value re-enables it.
                if (numb <= 0) {
                    invest_cet_numb.setCText(String.valueOf(1));
                    if (invest_iv_subtract.isClickable()) {
                        invest_iv_subtract.setClickable(false);
                        invest_iv_subtract.setBackgroundResource(R.drawable.button_reduction_disabled);
                    }
                } else {
                    if (!invest_iv_subtract.isClickable()) {
                        invest_iv_subtract.setClickable(true);
                        invest_iv_subtract.setBackgroundResource(R.drawable.select_subtract);
                    }
                }
                // The upper bound is the stock of the matched SKU, or 1 while no SKU is matched
                // (stock 0). Example: with stock 5, input 8 becomes 5 and the add button is
                // disabled, while input 3 keeps add enabled.
                int realQuantity;
                if(skuStockCurrent==0) {
                    realQuantity = 1;
                }
                else {
                    realQuantity = skuStockCurrent;
                }
                if (numb > realQuantity) {
                    invest_cet_numb.setCText(String.valueOf(realQuantity));
                    if (invest_iv_add.isClickable()) {
                        invest_iv_add.setClickable(false);
                        invest_iv_add.setBackgroundResource(R.drawable.button_add_disabled);
                    }
                } else {
                    if (!invest_iv_add.isClickable()) {
                        invest_iv_add.setClickable(true);
                        invest_iv_add.setBackgroundResource(R.drawable.select_add);
                    }
                }
                // The total uses the quantity now in the field times the unit price of the matched
                // SKU.
                if (!TextUtils.isEmpty(currentPrice)) {
                    product_detail_pop_price.setText("\u00a5"+getQuantityPrice(currentPrice));
                }
            }

            @Override
            public void onTextChangerWithButCancle() {

            }
        });
        // Tag rows from an earlier show are dropped before rebuilding.
        product_detail_flowinclude.removeAllViews();
        try {
            initOrNot=true;
            // Before any selection the popup shows the product-level price, picture, stock and
            // name. checkSkuPrice and setSkuIdRltImg replace them once a SKU matches.
            product_detail_pop_price.setText("\uffe5"+entity.result.price);
            EWuViewUtil.setBackgroundDiskCache(product_detail_pop_IMG,entity.result.picture);
            product_detail_pop_sku.setText("库存:"+entity.result.stock);
            product_detail_pop_name.setText(entity.result.name);
            LinearLayout.LayoutParams txlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Tag margins are 15 raw pixels, while the padding below is converted from 10 dp.
            params.setMargins(15, 15, 15, 15);
            // A fresh empty selection on every show, so no tag is highlighted after rebuilding.
            datamap = new HashMap<String, String>();
            // Padding of 10 dp converted to pixels for the current screen density, shared by
            // header labels and tags.
            int txpadding = DensityUtil.dip2px(activity, 10.0F);
            if (entity != null) {
                List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;
                // One list of SKU attribute entries per product attribute, in the same order as
                // bigAttri.
                List<List<DetailEntity.Result.Sku.Attribute>> attrbutes_cs = getattributes();
                for (DetailEntity.Result.Attribute attribute_p : bigAttri) {
                    // A header label reading "Please select specification:" is added only for
                    // attributes with a non-empty name.
                    if (!TextUtils.isEmpty(attribute_p.attrName)) {
                        TextView textView = new TextView(activity);
                        textView.setPadding(txpadding, txpadding, txpadding, txpadding);
                        textView.setText("请选择规格:");
                        product_detail_flowinclude.addView(textView,txlp);
                    }
                    // Values already turned into tags for this attribute, so a value shared by
                    // several SKUs produces a single tag.
                    ArrayList<String> caches=new ArrayList<String>();
                    // Each attribute adds one FlowLayout per entry of attrbutes_cs, all tagged
                    // with this attribute's attrId. Rows built from entries whose items carry a
                    // different attrId receive no tags and are added empty.
                    for(List<DetailEntity.Result.Sku.Attribute> list:attrbutes_cs){
                        FlowLayout flowLayout = new FlowLayout(activity);
                        flowLayout.setTag(attribute_p.attrId);
                        int count=0;
                        for(final DetailEntity.Result.Sku.Attribute attribute:list){//同一类规格的处理
                            // Only entries belonging to the product attribute being built become
                            // tags in this row.
                            if(attribute.attrId.equals(attribute_p.attrId)) {
                                boolean find=false;
                                for(String cache:caches){
                                    if(cache.equals(attribute.attrValue)){
                                        find=true;
                                    }
                                }
                                // A tag is created only for a non-empty value not yet seen for
                                // this attribute.
                                if(!find&&!TextUtils.isEmpty(attribute.attrValue)){
                                    caches.add(attribute.attrValue);
                                    TextView textView = new TextView(activity);
                                    textView.setText(attribute.attrValue);
                                    // The tag holds the attrId and its text holds the value. The
                                    // click handler, updateTab and udpateCurrentAttribute read
                                    // both back from the view.
                                    textView.setTag(attribute.attrId);
                                    textView.setLayoutParams(params);
                                    textView.setTextColor(Color.BLACK);
                                    textView.setPadding(txpadding,txpadding,txpadding,txpadding);
                                    // View ids restart at 0 in every row, so they are positions
                                    // within a row rather than unique ids.
                                    textView.setId(count);
                                    EWuViewUtil.setBackground(textView,R.drawable.product_detail_standard_bg);
                                    flowLayout.addView(textView);
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String attrId = v.getTag().toString();
                                            String txt = ((TextView) v).getText().toString();
                                            // Toggle: a value already chosen for this attrId
                                            // deselects this attrId; otherwise the value is
                                            // chosen, replacing any earlier value for the same
                                            // attrId.
                                            if (attribute.attrValue.equals(datamap.get(attribute.attrId))) {
                                                datamap.remove(attribute.attrId);
                                            } else {
                                                datamap.put(attribute.attrId, attribute.attrValue);
                                            }
                                            // datamap is updated before this call because
                                            // updateTab uses the current map size to choose
                                            // between resetting all tags and restyling around the
                                            // selection.
                                            updateTab(attrId, txt);
                                        }
                                    });
                                    count++;
                                }
                            }
                        }
                        flowLayout.requestLayout();
                        product_detail_flowinclude.addView(flowLayout,txlp);
                        product_detail_flowinclude.requestLayout();
                    }
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The label is "Add to cart" when isAdd is set and "Buy now" otherwise. It is set outside
        // the try, so it is applied even if building the rows throws.
        if (isAdd) {
            product_detail_pop_addCart.setText("加入购物车");
        } else {
            product_detail_pop_addCart.setText("立即购买");
        }
    }
    /**
     * Groups every SKU's attribute entries by product attribute. Entry i holds, from all SKUs in
     * order, the entries whose attrId equals the i-th product attribute's attrId, duplicates
     * included. Example: SKUs red/S and red/M with attributes colour and size give [[red, red],
     * [S, M]]; init drops the repeated red when it builds tags.
     */
    public List<List<DetailEntity.Result.Sku.Attribute>> getattributes(){
        // Computed on the first call and returned from attributeList_all on later calls.
        if(attributeList_all==null){
            List<List<DetailEntity.Result.Sku.Attribute>> list = new ArrayList<List<DetailEntity.Result.Sku.Attribute>>();
            List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;
            List<DetailEntity.Result.Sku> skus = entity.result.sku;
            //对产品按其属性大类进行拆分
            for(DetailEntity.Result.Attribute attri:bigAttri){
                ArrayList<DetailEntity.Result.Sku.Attribute> attributes = new ArrayList<DetailEntity.Result.Sku.Attribute>();
                for(DetailEntity.Result.Sku standard:skus){
                    for(DetailEntity.Result.Sku.Attribute attribute:standard.attribute){
                        if(attri.attrId.equals(attribute.attrId)){//如果是同一个attrId
                            attributes.add(attribute);
                        }
                    }
                }
                // An attribute that no SKU uses still gets an empty list, which keeps the indices
                // aligned with the attribute list.
                list.add(attributes);
            }
            attributeList_all =list;
        }
        return attributeList_all;
    }
    /**
     * Called after each tag click with the clicked tag's attrId and value; empty arguments end it
     * with no change.
     */
    public void updateTab(String attrId, String txtvalue) {
        try {
            if (TextUtils.isEmpty(attrId) || TextUtils.isEmpty(txtvalue)) {
                return;
            }
            // With nothing selected, every tag returns to the normal style. Otherwise the tags are
            // restyled around the clicked attribute and the current selection.
            if (datamap.size() == 0) {
                udpateAllAttributeEnable();
            } else {
                LogUtil.e("tag data map size" + datamap.size());
                udpateCurrentAttribute(attrId, txtvalue);
            }
            // Both lookups act only once canAdd holds, so price, stock, name and picture change
            // only when every attribute has a value.
            checkSkuPrice();
            setSkuIdRltImg();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Restyles tags after a click that leaves a non-empty selection. It collects the SKUs that
     * carry every chosen attrId and value pair, and resets each tag whose pair occurs in one of
     * them to the normal style. It then applies the selected style as the comment below describes
     * and refreshes the price data through checkSkuPrice.
     */
    public void udpateCurrentAttribute(String attrId, String txtvalue){
        try {
            int count = product_detail_flowinclude.getChildCount();
            // Kept SKUs match every pair in datamap. The break counts each pair at most once per
            // SKU, so a SKU qualifies when its count equals the map size. Example: with colour=red
            // selected and SKUs red/S, red/M and blue/S, red/S and red/M are kept, so the tags
            // red, S and M are reset.
            List<DetailEntity.Result.Sku> realskusCache=new ArrayList<DetailEntity.Result.Sku>();
            for(DetailEntity.Result.Sku standard:entity.result.sku){
                List<DetailEntity.Result.Sku.Attribute> skusAttriCache = new ArrayList<DetailEntity.Result.Sku.Attribute>();
                Iterator<String> iterator=(Iterator<String>) datamap.keySet().iterator();
                for(String key;iterator.hasNext();){
                    key=iterator.next();
                    String Avalue = datamap.get(key);
                    for(DetailEntity.Result.Sku.Attribute attribute:standard.attribute){
                        if(attribute.attrId.equals(key)&&attribute.attrValue.equals(Avalue)){//同属性同value
                            skusAttriCache.add(attribute);
                            break;
                        }
                    }
                }
                if(skusAttriCache.size()==datamap.size()) {
                    realskusCache.add(standard);
                }
            }
            // Tags whose pair is absent from every kept SKU are not touched by this loop.
            for(DetailEntity.Result.Sku standard:realskusCache){
                for(DetailEntity.Result.Sku.Attribute attribute:standard.attribute) {
                    for (int i = 0; i < count; i++) {
                        View view = product_detail_flowinclude.getChildAt(i);
                        if (view instanceof FlowLayout) {
                            FlowLayout flowLayout = (FlowLayout) view;
                            int count_tab = flowLayout.getChildCount();
                            for (int j = 0; j < count_tab; j++) {
                                TextView textView = (TextView) flowLayout.getChildAt(j);
                                String attrid = textView.getTag().toString();
                                String value = textView.getText().toString();
                                if (attrid.equals(attribute.attrId) && value.equals(attribute.attrValue)) {
                                    //判断可操作性并设置样式和字体颜色
                                    attriEnable(textView,0);
                                }
                            }
                        }
                    }
                }
            }

            // In the clicked attribute's row, the clicked value is highlighted if still chosen and
            // the other tags are reset. Then every chosen value in every row is highlighted again, so earlier
            // choices stay marked.
            for (int i = 0; i < count; i++) {
                View view = product_detail_flowinclude.getChildAt(i);
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;
                    Object object = flowLayout.getTag();
                    String flowAttriId = object.toString();
                    if (flowAttriId.equals(attrId)) {
                        int count_tab = flowLayout.getChildCount();
                        for (int j = 0; j < count_tab; j++) {
                            TextView textView = (TextView) flowLayout.getChildAt(j);
                            String text = textView.getText().toString();
                            if (text.equals(txtvalue) && txtvalue.equals(datamap.get(attrId))) {
                                attriEnable(textView,1);
                            }
                            else{
                                attriEnable(textView,0);
                            }
                        }
                    }

                    Iterator<String> iterator=(Iterator<String>) datamap.keySet().iterator();
                    for(String key;iterator.hasNext();){
                        key=iterator.next();
                        String Avalue = datamap.get(key);
                        if (flowAttriId.equals(key)) {
                            int count_tab = flowLayout.getChildCount();
                            for (int j = 0; j < count_tab; j++) {
                                TextView textView = (TextView) flowLayout.getChildAt(j);
                                String text = textView.getText().toString();
                                if(key.equals(textView.getTag().toString())&&Avalue.equals(text)){
                                    attriEnable(textView,1);
                                }
                            }
                        }
                    }
                }
            }
            // updateTab calls checkSkuPrice again after this returns. The lookup only reads
            // datamap and the quantity field, so the repeat gives the same display.
            checkSkuPrice();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void udpateOtherAttribute(String skuId, String txtvalue){
        try {
            int count = product_detail_flowinclude.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = product_detail_flowinclude.getChildAt(i);
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;
                    int count_tab = flowLayout.getChildCount();
                    for (int j = 0; j < count_tab; j++) {
                        TextView textView = (TextView) flowLayout.getChildAt(j);
                        attriEnable(textView,-1);
                    }
                }
            }
            for (int i = 0; i < count; i++) {
                View view = product_detail_flowinclude.getChildAt(i);
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;
                    Object object = flowLayout.getTag();
                    String flowAttriId = object.toString();
                    if (!flowAttriId.equals(skuId)) {
                        String hasvalue = datamap.get(object.toString());
                        if (TextUtils.isEmpty(hasvalue)) {
                            List<DetailEntity.Result.Sku> skus = entity.result.sku;
                            List<DetailEntity.Result.Sku> otherskus = new ArrayList<DetailEntity.Result.Sku>();
                            for (DetailEntity.Result.Sku standard : skus) {
                                for (String id : datamap.keySet()) {
                                    for (DetailEntity.Result.Sku.Attribute attribute : standard.attribute) {
                                        if (id.equals(attribute.attrId)) {
                                            String obj = datamap.get(id);
                                            if (obj.equals(attribute.attrValue)) {
                                                otherskus.add(standard);
                                            }
                                        }
                                    }
                                }
                            }
                            int count_tab = flowLayout.getChildCount();
                            for (int j = 0; j < count_tab; j++) {
                                TextView textView = (TextView) flowLayout.getChildAt(j);
                                attriEnable(textView,-1);
                            }
                            for(int j = 0; j < count_tab; j++) {
                                TextView textView = (TextView) flowLayout.getChildAt(j);
                                for(DetailEntity.Result.Sku standardo:otherskus){
                                    for(DetailEntity.Result.Sku.Attribute attribute:standardo.attribute){
                                        if(attribute.attrValue.equals(textView.getText().toString())){
                                            attriEnable(textView,0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public boolean checkAttributeEnable(String attriId, String Avalue){
        int size=entity.result.attribute.size();
        List<DetailEntity.Result.Sku> skus = entity.result.sku;
        ArrayList<DetailEntity.Result.Sku> skucache = new ArrayList<DetailEntity.Result.Sku>();
        for (DetailEntity.Result.Sku standard : skus) {
            boolean found=false;
            for (String key : datamap.keySet()) {
                for (DetailEntity.Result.Sku.Attribute attribute : standard.attribute) {
                    if (key.equals(attribute.attrId)) {
                        String value = datamap.get(key);
                        if (value.equals(attribute.attrValue)) {
                            found=true;
                            checkAttributeEnable(key,value);
                        }
                    }
                }
            }
            if(found){
                skucache.add(standard);
            }
        }
        for(DetailEntity.Result.Sku sku:skucache){

        }
        return true;
    }
    /**
     * Puts every tag in every row back to the normal style; updateTab uses it when the last
     * selected value has been cleared.
     */
    public void udpateAllAttributeEnable(){
        try {
            int count = product_detail_flowinclude.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = product_detail_flowinclude.getChildAt(i);
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;
                    int count_tab = flowLayout.getChildCount();
                    for (int j = 0; j < count_tab; j++) {
                        TextView textView = (TextView) flowLayout.getChildAt(j);
                        attriEnable(textView,0);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Style code 0 is the normal look (black text, default background) and 1 is the selected look
     * (white text, orange background). Both leave the tag clickable, and any other code changes
     * nothing.
     */
    public void attriEnable(TextView tv,int enable){
        switch (enable){
            case 0:
                tv.setTextColor(Color.BLACK);
                tv.setClickable(true);
                EWuViewUtil.setBackground(tv, R.drawable.product_detail_standard_bg);
                break;
            case 1:
                tv.setTextColor(Color.WHITE);
                tv.setClickable(true);
                EWuViewUtil.setBackground(tv, R.drawable.product_detail_standard_bg_orange);
                break;
        }
    }
    /**
     * Refreshes the display from the SKU matching a complete selection. With a value for every
     * attribute, it enables the quantity controls and takes the first SKU whose matching pair
     * count equals the number of product attributes. That SKU sets currentPrice, the price for the
     * current quantity, the stock label, skuStockCurrent and the name. An incomplete selection
     * only disables the quantity controls, and a complete one that matches no SKU leaves the
     * earlier values shown.
     */
    public void checkSkuPrice() {
        if(canAdd()) {
            numEditEnable(true);
            int size=entity.result.attribute.size();
            List<DetailEntity.Result.Sku> skus = entity.result.sku;
            for(DetailEntity.Result.Sku standard:skus){
                int newsize=0;
                for (String key : datamap.keySet()) {
                    for (DetailEntity.Result.Sku.Attribute attribute : standard.attribute) {
                        if (key.equals(attribute.attrId)) {
                            String value = datamap.get(key);
                            if (value.equals(attribute.attrValue)) {
                                ++newsize;
                            }
                        }
                    }
                }
                // Example: with attributes colour and size and the selection red plus M, SKU red/M
                // counts 2 and is chosen, while red/S counts 1.
                if(newsize==size) {
                    currentPrice=standard.price;
                    product_detail_pop_price.setText("\u00a5"+getQuantityPrice(standard.price));
                    product_detail_pop_sku.setText("库存:"+standard.stock);
                    // The stock text must be an integer string. A non-numeric value throws here,
                    // the callers' catch blocks absorb it, and the name is then not updated.
                    skuStockCurrent=Integer.valueOf(standard.stock);
                    product_detail_pop_name.setText(standard.skuName);
                    break;
                }
            }
        }
        else{
            numEditEnable(false);
        }
    }
    /**
     * Null-safe check for whether an attrId has a chosen value; returns false before init creates
     * datamap.
     */
    public boolean attriExits(String key){
        return datamap != null ? datamap.containsKey(key) : false;
    }
    /**
     * Returns the skuId of the first SKU matching every chosen value, using the same count rule as
     * checkSkuPrice. Returns null when the selection is incomplete or no SKU matches.
     */
    public String getSkuIdRlt(){
        String rlt = null;
        if(canAdd()) {
            int size=entity.result.attribute.size();
            List<DetailEntity.Result.Sku> skus = entity.result.sku;
            for(DetailEntity.Result.Sku standard:skus){
                int newsize=0;
                for (String key : datamap.keySet()) {
                    for (DetailEntity.Result.Sku.Attribute attribute : standard.attribute) {
                        if (key.equals(attribute.attrId)) {
                            String value = datamap.get(key);
                            if (value.equals(attribute.attrValue)) {
                                ++newsize;
                            }
                        }
                    }
                }
                if(newsize==size) {
                    rlt=standard.skuId;
                    break;
                }
            }
        }
        return rlt;
    }
    /**
     * Shows the matched SKU's picture. The loop does not stop at a match, so if several SKUs
     * match, the last one's picture remains.
     */
    public void setSkuIdRltImg(){
        if(canAdd()) {
            int size=entity.result.attribute.size();
            List<DetailEntity.Result.Sku> skus = entity.result.sku;
            for(DetailEntity.Result.Sku standard:skus){
                int newsize=0;
                for (String key : datamap.keySet()) {
                    for (DetailEntity.Result.Sku.Attribute attribute : standard.attribute) {
                        if (key.equals(attribute.attrId)) {
                            String value = datamap.get(key);
                            if (value.equals(attribute.attrValue)) {
                                ++newsize;
                            }
                        }
                    }
                }
                if(newsize==size) {
                    EWuViewUtil.setBackgroundDiskCache(product_detail_pop_IMG,standard.picture);
                }
            }
        }
    }

    @Override
    public void show(View v) {
        setAlpha(0.5f);
        showAtLocation(v, Gravity.CENTER, 0, 0);
        init();
    }

    @Override
    public void onClick(View v) {
        try {
            Editable text = invest_cet_numb.getText();
            int numb = Integer.parseInt(text.toString());
            switch (v.getId()) {
                case R.id.invest_iv_subtract:
                    if (!"".equals(text.toString().trim())) {
                        // Decrements only from above 1, so the field never goes below 1; at 1 the
                        // subtract button is disabled instead. Example: 3 becomes 2 and the total
                        // becomes the price times 2.
                        if (numb > 1) {
                            if (!invest_iv_subtract.isClickable()) {
                                invest_iv_subtract.setClickable(true);
                                invest_iv_subtract.setBackgroundResource(R.drawable.select_subtract);
                            }
                            invest_cet_numb.setCText(String.valueOf(--numb));
                            if (!TextUtils.isEmpty(currentPrice)) {
                                product_detail_pop_price.setText("\u00a5"+getQuantityPrice(currentPrice));
                            }
                        } else {
                            if (invest_iv_subtract.isClickable()) {
                                invest_iv_subtract.setClickable(false);
                                invest_iv_subtract.setBackgroundResource(R.drawable.button_reduction_disabled);
                            }
                        }
                    }
                    break;
                case R.id.invest_iv_add:
                    if (!"".equals(text.toString().trim())) {
                        int realQuantity;
                        // Same cap as the text listener: the matched stock, or 1 before any SKU is
                        // matched.
                        if (skuStockCurrent == 0) {
                            realQuantity = 1;
                        } else {
                            realQuantity = skuStockCurrent;
                        }
                        // Increments only while the value is below the cap; at the cap the add
                        // button is disabled. Example: with stock 5, quantity 4 becomes 5, and a
                        // further press disables add.
                        if (numb > 0 && numb < realQuantity) {
                            if (!invest_iv_add.isClickable()) {
                                invest_iv_add.setClickable(true);
                                invest_iv_add.setBackgroundResource(R.drawable.select_add);
                            }
                            invest_cet_numb.setCText(String.valueOf(++numb));
                            if (!TextUtils.isEmpty(currentPrice)) {
                                product_detail_pop_price.setText("\u00a5"+getQuantityPrice(currentPrice));
                            }
                        } else {
                            if (invest_iv_add.isClickable()) {
                                invest_iv_add.setClickable(false);
                                invest_iv_add.setBackgroundResource(R.drawable.button_add_disabled);
                            }
                        }
                    }
                    break;
                case R.id.product_detail_pop_addCart:
                    // Confirm runs its checks in order. A callback must be set, every attribute
                    // must have a value, the matched stock must be non-zero, a skuId must be found
                    // and the quantity must not be "0". Each failure except the first shows a
                    // toast and stops.
                    if (!"".equals(text.toString().trim())) {
                        if (rltBack == null) break;
                        if (canAdd()) {
                            try {
                                // skuStockCurrent comes from the SKU matched in checkSkuPrice, so
                                // 0 here means that SKU reported zero stock or no SKU has been
                                // matched yet.
                                if (skuStockCurrent == 0) {
                                    ToastUtil.show(activity, "当前商品库存为0");
                                    return;
                                }
                                String sku_id = getSkuIdRlt();
                                if (TextUtils.isEmpty(sku_id)) {
                                    ToastUtil.show(activity, "skuid不能为空");
                                    return;
                                }
                                if (TextUtils.isEmpty(text.toString()) || text.toString().equals("0")) {
                                    ToastUtil.show(activity, "请输入数量");
                                    return;
                                }
                                // The quantity is sent as the raw field text, and isAdd is passed
                                // along with it.
                                ProductAttrEntity productAttrEntity = new ProductAttrEntity();
                                productAttrEntity.setIsADD(isAdd);
                                productAttrEntity.setSkuid(sku_id);
                                productAttrEntity.setQuantity(text.toString());
                                // The callback receives the entity; the dialog itself is not
                                // dismissed here.
                                rltBack.onSuccess(productAttrEntity);
                            } catch (Exception e) {
                                ToastUtil.show(activity, "获取skuid失败");
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(activity, "请选择产品类型");
                        }
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Turns the quantity field and both stepper buttons on or off together; checkSkuPrice passes
     * whether the selection is complete.
     */
    public void numEditEnable(boolean enable){
        invest_cet_numb.setEnabled(enable);
        invest_iv_subtract.setEnabled(enable);
        invest_iv_add.setEnabled(enable);
    }
    /**
     * True only when datamap is non-empty and every product attribute's attrId maps to a non-empty
     * value. A product with an empty attribute list therefore never passes, since no tag exists to
     * fill datamap.
     */
    public boolean canAdd(){
        if(datamap.size()!=0) {
            List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;
            for (DetailEntity.Result.Attribute attribute_p : bigAttri) {
                String key = datamap.get(attribute_p.attrId);
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
            }
            return true;
        }
        else return false;
    }

    public void setRltBack(RequestCallback rltBack) {
        this.rltBack = rltBack;
    }
    /**
     * Returns the unit price times the quantity in the field, formatted by
     * PayPreViewAdapter.getMoneyIntNumb. An empty field counts as 0, and a price or quantity that
     * does not parse falls to the catch and returns "0.00". Example: price "12.5" and quantity 3
     * give a total of 37.5 before formatting.
     */
    public String getQuantityPrice(String price){
        try {
            float total = 0;
            String quantity = invest_cet_numb.getText().toString().trim();
            if(TextUtils.isEmpty(quantity)){
                quantity = "0";
            }
            total = total + Float.valueOf(price) * Integer.valueOf(quantity);
            String moneyIntNumb = PayPreViewAdapter.getMoneyIntNumb(total);
            return moneyIntNumb;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "0.00";
    }
}
