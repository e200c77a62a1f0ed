/*
 * Binds each cart line item of one store to a row with its name, spec, price, picture, a selection
 * checkbox and a quantity editor with plus and minus buttons. Selection and focus for each row
 * live in two Boolean lists that run parallel to the item list and are built in the constructor.
 * Quantity changes are written back into the item entity, and then the activity's updateAmount
 * (only when the row is selected) and updateShoppingCart are called. Toggling a checkbox
 * recomputes the owning StoreAdapter's flag at storePosition and then the activity's select-all
 * state. Views are recycled through ViewHolder, and the TextWatcher stored in the EditText's tag
 * is removed before the quantity text is reset.
 */
package com.obvorio.beta.modules.shoppingCart.adapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.ShoppingCartActivity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ShoppingListEntity.Result.Cart.CartDetailList> list;
	/**
	 * Holds one flag per item at the same index as list; getView and the click handlers index it
	 * by position, so it must stay as long as list.
	 */
	private final List<Boolean> selected = new ArrayList<Boolean>();
	/**
	 * Marks which row's quantity field should hold focus across rebinds; after check() runs, at
	 * most one entry is true.
	 */
	private List<Boolean> isFocusList = new ArrayList<Boolean>();
	/**
	 * When true, getView hides the quantity editor layout on every row it binds.
	 */
	boolean isHideAllEdittext = false;
	/**
	 * Reassigned on every getView call, so it refers to the row bound most recently.
	 */
	public ViewHolder holder = null;

	List<Map<String, Integer>> uselessTags;
	ShoppingCartActivity context;
	int storePosition;
	StoreAdapter.isUseless isChecked;
	StoreAdapter adapter;
	WalleteApplication application;

	public ProductAdapter(ShoppingCartActivity context, WalleteApplication application,
		List<ShoppingListEntity.Result.Cart.CartDetailList> list, StoreAdapter adapter, int storePosition,
		StoreAdapter.isUseless isChecked) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.adapter = adapter;
		this.storePosition = storePosition;
		this.context = context;
		this.isChecked = isChecked;

		// Seeds an unselected, unfocused entry for each item and resets each item's invalid flag,
		// so every checkbox starts enabled.
		for (int j = 0; j < list.size(); j++) {
			getSelect().add(false);
			isFocusList.add(false);
			list.get(j).invalid = false;
		}
	}

	public List getList() {
		return list;
	}

	public void setUselessTags(List<Map<String, Integer>> uselessTags) {
		this.uselessTags = uselessTags;
	}

	public List<Map<String, Integer>> getUselessTags() {
		return uselessTags;
	}

	public List<Boolean> getSelect() {
		return selected;
	}

	public void setIsHiddenAllEditText(boolean ishide) {
		isHideAllEdittext = ishide;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {

		@ViewInject(R.id.shoppingcart_checkbox) public CheckBox shoppingcart_checkbox;
		@ViewInject(R.id.shoppingcart_imgs) public ImageView shoppingcart_imgs;
		@ViewInject(R.id.shoppingcart_name) public TextView shoppingcart_name;
		@ViewInject(R.id.shoppingcart_sizeOf) public TextView shoppingcart_sizeOf;
		@ViewInject(R.id.shoppingcart_changed_txt) public TextView shoppingcart_changed_txt;
		@ViewInject(R.id.shoppingcart_item_price) public TextView shoppingcart_item_price;
		@ViewInject(R.id.shoppingcart_edittext_layout) public LinearLayout shoppingcart_edittext_layout;
		@ViewInject(R.id.shoppingcart_subtract) public ImageView shoppingcart_subtract;
		@ViewInject(R.id.shoppingcart_edittext) public EditText shoppingcart_edittext;
		@ViewInject(R.id.shoppingcart_add) public ImageView shoppingcart_add;

		public ViewHolder(View v) {
			x.view().inject(this, v);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates and injects a new holder only when there is no recycled view; otherwise it
		// reuses the holder stored in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopping_adapter_item_sub, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ShoppingListEntity.Result.Cart.CartDetailList product = list.get(position);
		if (!TextUtils.isEmpty(product.productName)) {
			holder.shoppingcart_name.setText(product.productName);
		} else {
			holder.shoppingcart_name.setText("");
		}

		// Opens the product detail screen and passes this row's productId in the bundle.
		holder.shoppingcart_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("productId", product.productId);
				IntentUtil.startActivity(context, ProductDetailActivityNew.class, bundle);
			}
		});


		if (!TextUtils.isEmpty(product.productAttr)) {
			holder.shoppingcart_sizeOf.setText("规格:" + product.productAttr);
		} else {
			holder.shoppingcart_sizeOf.setText("");
		}

		if (!TextUtils.isEmpty(product.price)) {
			holder.shoppingcart_item_price.setText("¥" + product.price);
		} else {
			holder.shoppingcart_item_price.setText("");
		}

		if (isHideAllEdittext) {
			holder.shoppingcart_edittext_layout.setVisibility(View.GONE);
		} else {
			holder.shoppingcart_edittext_layout.setVisibility(View.VISIBLE);
		}

		/**
		 * 判断是否失效
		 */
		if (product.invalid) {
			holder.shoppingcart_checkbox.setEnabled(false);
		} else {
			holder.shoppingcart_checkbox.setEnabled(true);
		}

		/**
		 * 第一步，加载imgs
		 */
		EWuViewUtil.setBackground(holder.shoppingcart_imgs, list.get(position).picture);

		/**
		 * 第二步，加载edittext，加号，减号
		 */
		final EditText et_quantity = holder.shoppingcart_edittext;
		final ImageView add = holder.shoppingcart_add;
		final ImageView subtract = holder.shoppingcart_subtract;

		// Read once at bind time and captured by the touch listener below, so it reflects focus as
		// it was when the row was drawn.
		final boolean isFocus = isFocusList.get(position).booleanValue();

		/**
		 *  一定要做这个moveTextChange事件，不然会出现数量错乱的现象
		 */
		if (et_quantity.getTag() instanceof TextWatcher) {
			et_quantity.removeTextChangedListener((TextWatcher) et_quantity.getTag());
		}

		if (!TextUtils.isEmpty(product.quantity)) {
			holder.shoppingcart_edittext.setText(product.quantity);
		} else {
			holder.shoppingcart_edittext.setText("");
		}
		// Restores focus to the row recorded by check() and places the cursor at the end of the
		// quantity text.
		if (isFocus == true) {
			if (!et_quantity.isFocused()) {
				et_quantity.requestFocus();
			}
			et_quantity.setSelection(product.quantity.length());
		} else {

			if (et_quantity.isFocused()) {
				et_quantity.clearFocus();
			}
		}


		// Returns false so the EditText still handles the touch normally after focus is recorded.
		et_quantity.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 手指抬起时记录当前输入框为聚焦项，未聚焦则请求焦点
				if (event.getAction() == MotionEvent.ACTION_UP) {

					check(position);

					if (!isFocus || !et_quantity.isFocused()) {
						et_quantity.requestFocus();
						et_quantity.onWindowFocusChanged(true);
					}
				}
				return false;
			}
		});


		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_quantity.clearFocus();
				// Steps up only while below stock. For example, with stock 5 and text "4", the
				// quantity becomes "5" and plus is disabled because 5 >= 5.
				int stock = Integer.valueOf(product.stock);//库存
				int select = TextUtils.isEmpty(et_quantity.getText()) ? 0 : Integer.valueOf(et_quantity.getText().toString());
				if (select < stock) {//输入值小于库存时，可以继续点击加号
					subtract.setEnabled(true);
					product.quantity = (select + 1) + "";//更新adapter
					et_quantity.setText((select + 1) + "");//更新页面的值
					if (getSelect().get(position)) {
						context.updateAmount();
					}
					if ((select + 1) >= stock) {
						add.setEnabled(false);
					}
					//更新购物车
					context.updateShoppingCart(product.cartDetailId, et_quantity.getText().toString());
				}
			}
		});

		// Sets the initial button states at bind time: plus is always enabled, and minus is
		// disabled only when the text is exactly 1, so "1" disables it while "" (read as 0) leaves
		// it enabled.
		int temp = TextUtils.isEmpty(et_quantity.getText()) ? 0 : Integer.valueOf(et_quantity.getText().toString());
		add.setEnabled(true);
		if (temp == 1) {//判断是1时，设置减号不可以点击
			subtract.setEnabled(false);
		} else {//否则设置减号可以点击
			subtract.setEnabled(true);
		}

		subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				et_quantity.clearFocus();

				if (!TextUtils.isEmpty(et_quantity.getText().toString())) {
					int select = Integer.valueOf(et_quantity.getText().toString());

					// At 1 the click does nothing, so the buttons never take the quantity below 1.
					// For example, "2" becomes "1" and minus is disabled.
					if (select != 1) {
						add.setEnabled(true);
						product.quantity = (select - 1) + "";
						et_quantity.setText((select - 1) + "");

						if (getSelect().get(position)) {
							context.updateAmount();
						}
						if ((select - 1) == 1) {
							subtract.setEnabled(false);
						}
						//更新购物车
						context.updateShoppingCart(product.cartDetailId, et_quantity.getText().toString());

					}
				}
			}
		});


		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = et_quantity.getText().toString();

				// If the last character is a non-digit, it is stripped and the text is set again,
				// which runs this method once more with the shortened text; for example, "3a"
				// becomes "3".
				if (!str.equals("")
					&&isNumberOfRegex(
					str.charAt(str.length() - 1) + "")) {

					str = str.substring(0, str.length() - 1);

					product.quantity = str;
					et_quantity.setText(str);
					et_quantity.setSelection(str.length());
				} else {
					// Clamps typed values to stock. For example, with stock 10, typing "15" stores
					// and shows "10" and disables plus. Empty text counts as 0 for the button
					// states.
					int stock = Integer.valueOf(product.stock);
					int select = Integer.valueOf(str.equals("") ? "0" : str);
					subtract.setEnabled(select > 1);
					if (select > stock) {
						add.setEnabled(false);
						product.quantity = stock + "";
						et_quantity.setText(stock + "");
						et_quantity.setSelection(et_quantity
							.getText().toString().length());
					} else {
						add.setEnabled(true);
						product.quantity = str;
					}
				}
				if (getSelect().get(position)) {
					context.updateAmount();
				}
				// Empty text leaves product.quantity as "", and in that case no cart update is
				// sent.
				if (!TextUtils.isEmpty(product.quantity)) {
					context.updateShoppingCart(product.cartDetailId, product.quantity);
				}
			}
		};

		// The watcher is kept in the tag so that the next bind of this recycled view can remove
		// it.
		et_quantity.addTextChangedListener(watcher);
		et_quantity.setTag(watcher);

		//当checkBox被逮选中时的触发事件
		holder.shoppingcart_checkbox.setChecked(selected.get(position));
		holder.shoppingcart_checkbox
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles this item, then sets the store flag to true only if every item is
					// selected, and sets select-all to true only if every store flag is true. For
					// example, with 3 items and one unchecked, the store flag becomes false and
					// checkAll(false) is called.
					product.hasSelete = !selected.get(position);//设置状态
					selected.set(position, !selected.get(position));
					if (selected.contains(false)) {//如果选中的集合里面有含false的则更改父控件
						adapter.getSelect().set(storePosition, false);
					} else {
						adapter.getSelect().set(storePosition, true);
					}

					if (adapter.getSelect().contains(false)) {//选中的集合中含false则建设全选状态的变化
						context.checkAll(false);
					} else {
						context.checkAll(true);
					}


					context.updateAmount();//更新总金额
					context.AccordingCartlistToBtnState();//根据选中的集合状态更改父控件的状态
					// Redraws the store rows so the store checkbox shows the recomputed flag.
					adapter.notifyDataSetChanged();

				}
			});
		return convertView;
	}

	/**
	 * 是否商品价格发生了变化
	 *
	 * @param info     商品数据
	 * @param position 商品位置
	 */
	private void isProductPriceChanged(final ShoppingListEntity.Result.Cart.CartDetailList info, final int position) {
		// Fetches the product detail. On state code "0000" it applies the same selection toggle as
		// the checkbox click; otherwise it shows the returned message.
		EWuHttp.getInstance(application).getProdetail(list.get(position).productId, new RequestCallback<DetailEntity>() {
			@Override
			public void onSuccess(DetailEntity rlt) {
				try {
					if (rlt != null) {
						if (rlt.getStateCode().equals("0000")) {
							LogUtil.e("-----------------未失效");
							info.hasSelete = !selected.get(position);//设置状态
							selected.set(position, !selected.get(position));
							if (selected.contains(false)) {//如果选中的集合里面有含false的则更改父控件
								adapter.getSelect().set(storePosition, false);
							} else {
								adapter.getSelect().set(storePosition, true);
							}

							if (adapter.getSelect().contains(false)) {//选中的集合中含false则建设全选状态的变化
								context.checkAll(false);
							} else {
								context.checkAll(true);
							}


							context.updateAmount();//更新总金额
							context.AccordingCartlistToBtnState();//根据选中的集合状态更改父控件的状态
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.show(context, rlt.msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(context, "解析商品报错");
				}
			}

			@Override
			public void onFailure(int code, String str) {
				ToastUtil.show(context, str);
			}
		});
	}

	/**
	 * Clears every focus flag before marking the touched row, so only one quantity field is
	 * restored as focused on rebind.
	 */
	private void check(int position) {
		//将其他ET的聚焦状态设置为false
		for (int i = 0; i < isFocusList.size(); i++) {
			isFocusList.set(i, false);
		}
		//设置当前ET前聚焦状态为true
		isFocusList.set(position, true);
	}

	/**
	 * 是否输入的是非数字字符
	 *
	 * @param str 输入的字符串
	 * @return 不是数字时返回true
	 * @throws PatternSyntaxException
	 */
	public boolean isNumberOfRegex(String str)
		throws PatternSyntaxException {
		// The pattern must match the whole string, so the method returns true only for a single
		// non-digit character: "a" gives true, while "5" and "ab" give false.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

}
