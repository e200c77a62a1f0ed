/*
 * Shows a bottom popup where the user picks one value per product attribute, matches the picks to
 * a SKU, chooses a quantity capped by that SKU's stock, and passes the result to a callback.
 * show() displays the window and then runs init(), which fills the header from the product and
 * builds rows of clickable value tags. Each tag click toggles an entry in datamap (attribute id to
 * chosen value) and calls updateTab. updateTab restyles the tags and, once every attribute has a
 * value, copies price, stock, name and picture from the matching SKU. skuStockCurrent, set during
 * that match, caps the quantity in both the text listener and the plus button, and the action
 * button builds a ProductAttrEntity for rltBack.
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
import com.obvorio.beta.common.utils.ImageLoaderUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.activity.BaseActivity;
import com.obvorio.beta.modules.base.custom.BasePopupWindow;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity.Result.Sku;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity.Result.Sku.Attribute;
import com.obvorio.beta.modules.shoppingCart.entity.ProductAttrEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class StandardPop extends BasePopupWindow implements View.OnClickListener {
	@ViewInject(R.id.product_detail_pop_name)
	private TextView product_detail_pop_name;
	@ViewInject(R.id.product_detail_pop_price)
	private TextView product_detail_pop_price;
	@ViewInject(R.id.product_detail_pop_sku)
	private TextView product_detail_pop_sku;
	@ViewInject(R.id.product_detail_flowinclude)
	LinearLayout product_detail_flowinclude;
	@ViewInject(R.id.product_detail_pop_SV)
	ScrollView product_detail_pop_SV;
	@ViewInject(R.id.product_detail_pop_IMG)
	private ImageView product_detail_pop_IMG;
	@ViewInject(R.id.product_detail_pop_addCart)
	private TextView product_detail_pop_addCart;
	// 加载控件
	@ViewInject(R.id.invest_iv_subtract)
	private ImageView invest_iv_subtract;
	@ViewInject(R.id.invest_cet_numb)
	private CustomEditText invest_cet_numb;
	@ViewInject(R.id.invest_iv_add)
	private ImageView invest_iv_add;

	/**
	 * Stock of the SKU last matched by checkSkuPrice; stays 0 until a full selection matches, and
	 * the quantity logic then treats the cap as 1.
	 */
	int skuStockCurrent;
	DetailEntity entity;
	RequestCallback rltBack;
	/**
	 * Attribute id to selected value; at most one value per attribute. init() replaces it, so
	 * selections are lost each time the popup is shown again.
	 */
	HashMap<String, String> datamap;
	public boolean isAdd;// 是否加入购物车
	/**
	 * Cache filled by the first getattributes() call and returned unchanged afterwards.
	 */
	List<List<Attribute>> attributeList_all;
	boolean initOrNot;

	public StandardPop(BaseActivity activity, DetailEntity entity) {
		super(activity);
		this.entity = entity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView(R.layout.product_detail_pop_layout);
	}

	/**
	 * Rebuilds the whole popup body from entity: click handlers, quantity field, header texts, and
	 * one label plus tag rows per product attribute.
	 */
	private void init() {
		EWuViewUtil.setOnClick(this, product_detail_pop_addCart, invest_iv_add, invest_iv_subtract);

		numEditEnable(true);
		// Quantity restarts at 1 on every show().
		invest_cet_numb.setText("1");
		invest_cet_numb.setOnTextChangerListener(new CustomEditText.onTextChangerListener() {
			@Override
			public void onTextChangerWithButCancle() {
			}

			@Override
			public void onTextChanger(String text) {
				Editable txt_numb = invest_cet_numb.getText();
				// A blank field returns early so the user can clear it while typing without it
				// being forced back to 1.
				if (txt_numb == null || txt_numb.toString().trim().equals(""))
					return;

				int numb = Integer.parseInt(txt_numb.toString());

				// Zero or negative input is rewritten to 1 and the minus button is greyed out; any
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
				// 增/减按钮点亮、置灰等
				int realQuantity = skuStockCurrent == 0 ? 1 : skuStockCurrent;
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
			}

		});

		// Clearing first keeps repeated show() calls from stacking duplicate rows.
		product_detail_flowinclude.removeAllViews();
		try {
			initOrNot = true;
			product_detail_pop_price.setText("￥" + entity.result.price);
			ImageLoaderUtil.getImageLoader().displayImage(entity.result.picture, product_detail_pop_IMG,
					ImageLoaderUtil.getDefDisplayImageOptions(R.drawable.icon_app));
			product_detail_pop_sku.setText("库存:" + entity.result.stock);
			product_detail_pop_name.setText(entity.result.name);

			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the tag margins below are raw pixels,
			// while padding is converted from dp.
			LinearLayout.LayoutParams txlp = new LinearLayout.LayoutParams(-1, -2);
			ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(-2, -2);
			params2.setMargins(15, 15, 15, 15);

			datamap = new HashMap<String, String>();
			int txpadding = DensityUtil.dip2px(activity, 10);
			if (entity != null) {
				List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;
				List<List<Attribute>> attrbutes_cs = getattributes();
				for (DetailEntity.Result.Attribute attribute_p : bigAttri) {
					if (!TextUtils.isEmpty(attribute_p.attrName)) {
						TextView textView = new TextView(activity);
						textView.setPadding(txpadding, txpadding, txpadding, txpadding);
						textView.setText("请选择型号:");
						product_detail_flowinclude.addView(textView, txlp);
					}
					// Values already shown for this attribute, so a value shared by several SKUs
					// produces only one tag.
					ArrayList<String> caches = new ArrayList<String>();
					// For each attribute, one FlowLayout is added per grouped list; only the list
					// holding that attribute's entries adds tags, so the other FlowLayouts stay
					// empty but carry the same attribute-id tag.
					for (List<Attribute> list : attrbutes_cs) {// 每一个属性显示一个FlowLayout
						FlowLayout flowLayout = new FlowLayout(activity);
						// Later methods find a row's attribute through this tag.
						flowLayout.setTag(attribute_p.attrId);
						int count = 0;
						for (Attribute attribute : list) {
							if (attribute.attrId.equals(attribute_p.attrId)) {

								TextView textView = null;
								boolean find = false;
								for (String cache : caches) {
									if (cache.equals(attribute.attrValue)) {
										find = true;
									}
								}
								if (!find && !TextUtils.isEmpty(attribute.attrValue)) {
									caches.add(attribute.attrValue);

									textView = new TextView(activity);
									textView.setText(attribute.attrValue);
									// A tag is identified everywhere by its tag (attribute id) and
									// its text (value); the restyling methods compare both.
									textView.setTag(attribute.attrId);
									textView.setLayoutParams(params2);
									textView.setTextColor(Color.BLACK);
									textView.setPadding(txpadding, txpadding, txpadding, txpadding);
									// Ids restart at 0 in each row, so they are only unique within
									// one FlowLayout.
									textView.setId(count);
									EWuViewUtil.setBackground(textView, R.drawable.product_detail_standard_bg);
									flowLayout.addView(textView);
									textView.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											String attrId = v.getTag().toString();
											String txt = ((TextView) v).getText().toString();
											// Toggle: clicking the selected value removes it, and
											// clicking another value replaces it. Example:
											// {color=red} becomes {} on red and {color=blue} on
											// blue.
											if (attribute.attrValue.equals(datamap.get(attribute.attrId))) {
												datamap.remove(attribute.attrId);
											} else {
												datamap.put(attribute.attrId, attribute.attrValue);
											}
											updateTab(attrId, txt);
										}
									});
									count++;
								}

							}
						}
						flowLayout.requestLayout();
						product_detail_flowinclude.addView(flowLayout, txlp);
						product_detail_flowinclude.requestLayout();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The label depends on isAdd, so isAdd must be set before show().
		if (isAdd) {
			product_detail_pop_addCart.setText("加入购物车");
		} else {
			product_detail_pop_addCart.setText("立即购买");
		}
	}

	/*** 获取规格 **/
	public List<List<Attribute>> getattributes() {
		if (attributeList_all != null) {
			return attributeList_all;
		}
		List<List<Attribute>> list = new ArrayList<List<Attribute>>();
		List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;

		List<Sku> skus = entity.result.sku;

		for (DetailEntity.Result.Attribute attri : bigAttri) {
			ArrayList<Attribute> attributes = new ArrayList<DetailEntity.Result.Sku.Attribute>();
			for (Sku standard : skus) {
				List<Attribute> small_attributes = standard.attribute;
				for (Attribute attribute : small_attributes) {
					if (attri.attrId.equals(attribute.attrId)) {
						attributes.add(attribute);
					}
				}
			}
			list.add(attributes);
		}

		attributeList_all = list;
		return attributeList_all;
	}

	/*** 选择规格 **/
	public void updateTab(String attrId, String txtvalue) {
		try {
			if (TextUtils.isEmpty(attrId) || TextUtils.isEmpty(txtvalue))
				return;

			if (datamap.size() == 0) {
				udpateAllAttributeEnable();

			} else {
				udpateCurrentAttribute(attrId, txtvalue);
			}

			checkSkuPrice();
			setSkuIdRltImg();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 更新当前规格有用性 **/
	public void udpateCurrentAttribute(String attrId, String txtvalue) {// 获取规格有用性
		try {
			int count = product_detail_flowinclude.getChildCount();

			// 一、找已选规格有用性
			List<Sku> realskusCache = new ArrayList<Sku>();
			for (Sku standard : entity.result.sku) {
				List<Attribute> skusAttriCache = new ArrayList<DetailEntity.Result.Sku.Attribute>();
				Iterator<String> iterator = datamap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String Avalue = datamap.get(key);
					for (Attribute attribute : standard.attribute) {
						if (attribute.attrId.equals(key) && attribute.attrValue.equals(Avalue)) {
							skusAttriCache.add(attribute);
							break;
						}
					}
				}
				// The break keeps each key to one match per SKU, so equal sizes mean the SKU holds
				// all selected pairs.
				if (skusAttriCache.size() == datamap.size()) {
					realskusCache.add(standard);
				}
			}

			for (Sku standard : realskusCache) {
				for (Attribute attribute : standard.attribute) {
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
									attriEnable(textView, 0);
								}
							}
						}

					}

				}
			}

			// Step three sets state 1 on the clicked value in its own row when it is still selected
			// and resets the rest of
			// that row. It then sets state 1 on each selected value in every row.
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
							// A tag gets the selected style only if it was the one clicked and is
							// still in datamap, so a deselected tag falls back to state 0.
							if (text.equals(txtvalue) && txtvalue.equals(datamap.get(attrId))) {
								attriEnable(textView, 1);
							} else {
								attriEnable(textView, 0);
							}
						}
					}
					Iterator<String> iterator = datamap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						String Avalue = datamap.get(key);

						LogUtil.e("last for:value" + Avalue);
						if (flowAttriId.equals(key)) {
							int count_tab = flowLayout.getChildCount();

							for (int j = 0; j < count_tab; j++) {
								TextView textView = (TextView) flowLayout.getChildAt(j);
								String text = textView.getText().toString();
								if (key.equals(textView.getTag().toString()) && Avalue.equals(text)) {
									attriEnable(textView, 1);
								}
							}
						}
					}

				}

			}
			checkSkuPrice();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 更新其他规格有用性 **/
	public void udpateOtherAttribute(String skuId, String txtvalue) {
		try {
			int count = product_detail_flowinclude.getChildCount();

			for (int i = 0; i < count; i++) {
				View view = product_detail_flowinclude.getChildAt(i);
				if (view instanceof FlowLayout) {
					FlowLayout flowLayout = (FlowLayout) view;
					int count_tab = flowLayout.getChildCount();

					for (int j = 0; j < count_tab; j++) {
						TextView textView = (TextView) flowLayout.getChildAt(j);
						attriEnable(textView, -1);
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
							List<Sku> skus = entity.result.sku;
							List<Sku> otherskus = new ArrayList<DetailEntity.Result.Sku>();
							for (Sku standard : skus) {
								Iterator<String> iterator = datamap.keySet().iterator();
								while (iterator.hasNext()) {
									String id = iterator.next();
									for (Attribute attribute : standard.attribute) {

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

								attriEnable(textView, -1);
							}
							for (int j = 0; j < count_tab; j++) {
								TextView textView = (TextView) flowLayout.getChildAt(j);

								for (Sku standardo : otherskus) {
									for (Attribute attribute : standardo.attribute) {
										if (attribute.attrValue.equals(textView.getText().toString())) {
											attriEnable(textView, 0);
										}
									}
								}

							}

						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean checkAttributeEnable(String attriId, String Avalue) {
		int attribute_size = entity.result.attribute.size();
		List<Sku> skus = entity.result.sku;

		ArrayList<Sku> skucache = new ArrayList<DetailEntity.Result.Sku>();
		for (Sku standard : skus) {
			boolean found = false;

			Iterator<String> iterator = datamap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				for (Attribute attribute : standard.attribute) {

					if (key.equals(attribute.attrId)) {
						String value = datamap.get(key);
						if (value.equals(attribute.attrValue)) {
							found = true;
							checkAttributeEnable(key, value);
						}
					}
				}

			}
			if (found) {
				skucache.add(standard);
			}

		}

		for (Sku sku : skucache) {
		}
		return true;
	}

	/** 更新所有规格 有用性 **/
	public void udpateAllAttributeEnable() {
		try {
			int count = product_detail_flowinclude.getChildCount();

			for (int i = 0; i < count; i++) {
				View view = product_detail_flowinclude.getChildAt(i);
				if (view instanceof FlowLayout) {
					FlowLayout flowLayout = (FlowLayout) view;
					int count_tab = flowLayout.getChildCount();

					for (int j = 0; j < count_tab; j++) {
						TextView textView = (TextView) flowLayout.getChildAt(j);

						attriEnable(textView, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 greys a tag and blocks clicks, 0 is the normal black style, and 1 is the selected
	 * white-on-orange style. Any other value leaves the tag unchanged.
	 */
	public void attriEnable(TextView tv, int enable) {
		switch (enable) {
		case -1:
			tv.setTextColor(Color.GRAY);
			tv.setClickable(false);
			EWuViewUtil.setBackground(tv, R.drawable.product_detail_standard_bg);
			break;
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
		default:
			break;
		}

	}

	/** 检测规格价格 **/
	public void checkSkuPrice() {
		if (!canAdd()) {
			numEditEnable(false);
			return;
		}
		numEditEnable(true);

		int attribute_size = entity.result.attribute.size();
		List<Sku> skus = entity.result.sku;
		for (Sku standard : skus) {
			int newsize = 0;
			Iterator<String> iterator = datamap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				for (Attribute attribute : standard.attribute) {

					if (key.equals(attribute.attrId)) {
						String value = datamap.get(key);
						if (value.equals(attribute.attrValue)) {
							newsize++;
						}
					}
				}
			}
			if (newsize == attribute_size) {
				product_detail_pop_price.setText("¥" + standard.price);
				product_detail_pop_sku.setText("库存:" + standard.stock);
				// A non-numeric stock string throws here; the calling methods catch it, leaving
				// the price and stock already set. With no matching SKU, all fields keep their
				// earlier values.
				skuStockCurrent = Integer.valueOf(standard.stock);
				product_detail_pop_name.setText(standard.skuName);
				return;
			}
		}

	}

	/*** attribute是否存在 */
	public boolean attriExits(String key) {
		if (datamap != null) {
			return datamap.containsKey(key);
		} else {
			return false;
		}

	}

	/**
	 * Set as a side effect of getSkuIdRlt: the entry matched last during its scan, which is the
	 * returned SKU's value for the last key in datamap's iteration order.
	 */
	Attribute mAttribute;

	/*** get skuid */
	public Sku getSkuIdRlt() {
		if (!canAdd()) {
			return null;
		}
		int attribute_size = entity.result.attribute.size();
		List<Sku> skus = entity.result.sku;
		for (Sku standard : skus) {
			int newsize = 0;
			Iterator<String> iterator = datamap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				for (Attribute attribute : standard.attribute) {

					if (key.equals(attribute.attrId)) {
						String value = datamap.get(key);
						if (value.equals(attribute.attrValue)) {
							mAttribute = attribute;
							newsize++;
						}
					}
				}
			}
			if (newsize == attribute_size) {
				return standard;
			}
		}

		return null;
	}

	/**
	 * Does not stop at the first match, so if several SKUs match, the last one's picture is
	 * displayed.
	 */
	public void setSkuIdRltImg() {
		if (!canAdd()) {
			return;
		}
		int attribute_size = entity.result.attribute.size();
		List<Sku> skus = entity.result.sku;
		for (Sku standard : skus) {
			int newsize = 0;
			Iterator<String> iterator = datamap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				for (Attribute attribute : standard.attribute) {

					if (key.equals(attribute.attrId)) {
						String value = datamap.get(key);
						if (value.equals(attribute.attrValue)) {
							newsize++;
						}
					}
				}
			}
			if (newsize == attribute_size) {
				ImageLoaderUtil.getImageLoader().displayImage(standard.picture, product_detail_pop_IMG,
						ImageLoaderUtil.getDefDisplayImageOptions(R.drawable.icon_app));
			}
		}
	}

	@Override
	public void show(View v) {
		setAlpha(0.5f);
		showAtLocation(v, Gravity.BOTTOM, 0, 0);
		init();
	}

	@Override
	public void onClick(View v) {

		try {
			Editable txt_numb = invest_cet_numb.getText();
			// The quantity is parsed before the switch; blank or non-numeric text throws here and
			// the outer catch ends the click without changes.
			int numb = Integer.parseInt(txt_numb.toString());
			switch (v.getId()) {
			case R.id.invest_iv_subtract:
				if (txt_numb.toString().trim().equals("")) {
					return;
				}
				// The minus button only decrements above 1, so it can never bring the quantity
				// below 1.
				if (numb > 1) {
					if (!invest_iv_subtract.isClickable()) {
						invest_iv_subtract.setClickable(true);
						invest_iv_subtract.setBackgroundResource(R.drawable.select_subtract);
					}
					invest_cet_numb.setCText(String.valueOf(--numb));
				} else {
					if (invest_iv_subtract.isClickable()) {
						invest_iv_subtract.setClickable(false);
						invest_iv_subtract.setBackgroundResource(R.drawable.button_reduction_disabled);
					}
				}
				break;
			case R.id.invest_iv_add:
				if (txt_numb.toString().trim().equals("")) {
					return;
				}
				int realQuantity = skuStockCurrent == 0 ? 1 : skuStockCurrent;
				// Example: with stock 3, a quantity of 2 becomes 3 and the next click disables
				// plus. With stock 0 the cap is 1, so plus is disabled on the first click.
				if (numb > 0 && numb < realQuantity) {
					if (!invest_iv_add.isClickable()) {
						invest_iv_add.setClickable(true);
						invest_iv_add.setBackgroundResource(R.drawable.select_add);
					}
					invest_cet_numb.setCText(String.valueOf(++numb));
				} else {
					if (invest_iv_add.isClickable()) {
						invest_iv_add.setClickable(false);
						invest_iv_add.setBackgroundResource(R.drawable.button_add_disabled);
					}
				}
				break;
			case R.id.product_detail_pop_addCart:
				// Checks run in order: non-empty quantity and callback, complete selection,
				// non-zero stock, SKU id, non-zero quantity. Only then is the callback invoked.
				if (txt_numb.toString().trim().equals("") || rltBack == null )
					return;
				if (!canAdd()) {
					ToastUtil.show(activity, "请选择产品类型");
					return;
				}

				try {
					if(skuStockCurrent == 0){
						ToastUtil.show(activity,"当前商品库存为0");
						return;
					}
					Sku mSku = getSkuIdRlt();
					// If no SKU matches, mSku is null and this line throws; the inner catch shows
					// the failure toast.
					if (TextUtils.isEmpty(mSku.skuId)) {
						ToastUtil.show(activity, "skuid不能为空");
						return;
					}

					if (TextUtils.isEmpty(txt_numb.toString()) || txt_numb.toString().equals("0")) {
						ToastUtil.show(activity, "请输入数量");
						return;
					}
					ProductAttrEntity productAttrEntity = new ProductAttrEntity();
					productAttrEntity.setIsADD(isAdd);
					productAttrEntity.setSkuid(mSku.skuId);
					productAttrEntity.setQuantity(txt_numb.toString());
					productAttrEntity.setSkuPrice(mSku.price);
					// mAttribute holds only one selected attribute, taken from the getSkuIdRlt
					// call above, so that call must come first.
					productAttrEntity.setAttribute(mAttribute);
					rltBack.onSuccess(productAttrEntity);
				} catch (Exception e) {

					ToastUtil.show(activity, "获取skuid失败");
					e.printStackTrace();
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示数量edit
	 * 
	 * @param enable
	 */
	public void numEditEnable(boolean enable) {
		invest_cet_numb.setEnabled(enable);
		invest_iv_subtract.setEnabled(enable);
		invest_iv_add.setEnabled(enable);
	}

	/**
	 * True only when each product attribute has a non-empty value in datamap; an empty map
	 * short-circuits to false.
	 */
	public boolean canAdd() {
		if (datamap.size() == 0) {
			return false;
		}
		List<DetailEntity.Result.Attribute> bigAttri = entity.result.attribute;

		for (DetailEntity.Result.Attribute attribute_p : bigAttri) {
			String value = datamap.get(attribute_p.attrId);
			if (TextUtils.isEmpty(value)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Without a callback, the action button returns immediately and does nothing.
	 */
	public void setRltBack(RequestCallback rltBack) {
		this.rltBack = rltBack;
	}

}
