/*
 * Lists the cart groups on the payment preview screen. Each row shows the group's platform title,
 * its selected products as sub-views, the freight at the same index in cart_result, and the group
 * total. Each row also has a remark field. Its text is URL-encoded into the activity's remark
 * array at the row's position and decoded back on every bind, so remarks survive row recycling.
 * isFocusList marks which single row should hold focus, so focus comes back to that field when
 * rows rebind.
 */
package com.obvorio.beta.modules.pay.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ImageLoaderUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.base.interfac.RequestCallback;
import com.obvorio.beta.modules.main.adapter.HomeProductProAdapter;
import com.obvorio.beta.modules.pay.PayPreViewActivity;
import com.obvorio.beta.modules.shoppingCart.entity.DetailEntity;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity.Result;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity.Result.Cart;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity.Result.Cart.CartDetailList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayPreViewAdapter extends
		HomeProductProAdapter<Result.Cart, PayPreViewAdapter.ItemHolder> {

	/**
	 * One flag per cart, all false at first. check() sets exactly one flag to true.
	 */
	private List<Boolean> isFocusList = new ArrayList<Boolean>();
	PayPreViewActivity context;
	private WalleteApplication application;
	/**
	 * Freight strings, indexed like the carts. A missing entry makes get() throw, and the catch in
	 * onItemBindHolder then leaves that row unbound.
	 */
	private List<String> cart_result;
	
	public PayPreViewAdapter(PayPreViewActivity context, WalleteApplication application,List<String> cart_result, List<Cart> carts) {
		super(context, carts);
		this.application = application;
		for (int i = 0; i < carts.size(); i++) {
			isFocusList.add(false);
		}
		this.context = context;
		this.cart_result = cart_result;
	}

	@Override
	public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.paypreview_adapter_item, null);
		return new ItemHolder(view);
	}

	@Override
	public void onItemBindHolder(final ItemHolder holder, final int position) {
		try {
			Cart item = getItem(position);
			List<Result.Cart.CartDetailList> cartDetailList = item.cartDetailList;
			String freight = cart_result.get(position);
			if (cartDetailList != null && !cartDetailList.isEmpty()) {
				holder.myorder_item_title_text.setText(EWuViewUtil.getPlatformId(item.cartType));
				// A recycled holder may still hold sub-rows from another group, so they are
				// cleared before the selected products are added.
				holder.myorder_sub_layout.removeAllViews();
				int size = cartDetailList.size();
				for (int j = 0; j < size; j++) {
					Result.Cart.CartDetailList cartDetail = cartDetailList.get(j);
					if (cartDetail.hasSelete) {
						addProduct(cartDetail,holder);
					}
				}
				// Freight goes through Float.valueOf, so "8" is shown as "¥8.0".
				holder.paypreview_item_tv_shipprice.setText("¥"+Float.valueOf(freight));
				holder.paypreview_item_tv_price.setText("¥"+getCartTotalPrice(item));
			}
			holder.paypreview_item_tv_word.setText("买家留言:");
			final EditText et_quantity = holder.paypreview_item_edit_word;
			final boolean isFocus = isFocusList.get(position);
			// The old row's watcher must be removed before setText. Otherwise setText would fire
			// it and write this text over the old position's remark, and watchers would pile up on
			// the field.
			if (et_quantity.getTag() instanceof TextWatcher) {
				et_quantity.removeTextChangedListener((TextWatcher) et_quantity
						.getTag());
			}
			String remark = context.remark[position];
			// A null remark shows as empty text. Decoding undoes the encoding done in
			// afterTextChanged.
			et_quantity.setText(remark == null ? "" : URLDecoder.decode(remark, "utf-8"));
			// Only the row flagged in isFocusList takes focus, with the cursor at the end of the
			// text. Other rows drop any focus they still hold.
			if (isFocus) {
				if (!et_quantity.isFocused())
					et_quantity.requestFocus();
				et_quantity.setSelection(et_quantity.getText().toString()
						.length());
			} else {
				if (et_quantity.isFocused())
					et_quantity.clearFocus();
			}
			et_quantity.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (MotionEvent.ACTION_UP == event.getAction()) {
						// On touch-up this row becomes the only focused one. Returning false lets
						// the EditText handle the touch as usual.
						check(position);
						if (!isFocus || !et_quantity.isFocused()) {
							et_quantity.requestFocus();
							et_quantity.onWindowFocusChanged(true);
						}
					}
					return false;
				}
			});
			TextWatcher textWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence charSequence,
						int start, int before, int count) {

				}
				@Override
				public void beforeTextChanged(CharSequence charSequence,
						int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					try {
						// Every edit is stored URL-encoded, so "a b" is saved as "a+b" and decodes
						// back to "a b".
						context.remark[position] = URLEncoder.encode(String.valueOf(s),"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			};
			et_quantity.addTextChangedListener(textWatcher);
			et_quantity.setTag(textWatcher);
		} catch (Exception e1) {
			e1.printStackTrace();

		}
	}

	/** 查询商品详情，成功后添加商品视图 */
	private void ifProductChanged(final Cart item,
			final CartDetailList cartDetail, final ItemHolder holder) {
		// Fetches the product's details and appends its sub-row only when the state code is
		// "0000". Other codes show a toast, and network failures are ignored.
		EWuHttp.getInstance(application).getProdetail(cartDetail.productId,
				new RequestCallback<DetailEntity>() {
					@Override
					public void onSuccess(DetailEntity rlt) {
						if (rlt != null) {
							try {
								if (rlt.getStateCode().equals("0000")) {
									addProduct(cartDetail,holder);
								} else {
									ToastUtil.show(activity, rlt.msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show(activity, "解析商品报错");
							}
						}
					}

					@Override
					public void onFailure(int code, String message) {
					}
				});
	}

	/**
	 * Clears every flag and then sets the touched row's flag, so exactly one row keeps focus on
	 * rebind.
	 */
	private void check(int position) {
		for (int i = 0; i < isFocusList.size(); i++) {
			isFocusList.set(i, false);
		}
		isFocusList.set(position, true);
	}

	/**
	 * Formats with two decimals, so 12.5f gives "12.50". Zero returns "0.00" directly.
	 */
	public static String getMoneyIntNumb(float money) {
		if (money == 0)
			return "0.00";
		try {
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(money);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0.00";
	}

	/**
	 * 计算购物车某个类别下选中商品的实付金额
	 */
	public String getCartTotalPrice(Cart cart) {
		// Adds price times quantity over the selected products only. For example, price "9.90"
		// with quantity "3" gives "29.70". A non-numeric price or quantity throws, and the bind's
		// catch handles it.
		float sum = 0;
		for (CartDetailList cartDetailList : cart.cartDetailList) {
			if (cartDetailList.hasSelete) {
				int quantity = Integer.valueOf(cartDetailList.quantity);
				sum += Float.valueOf(cartDetailList.price) * quantity;
			}
		}
		return getMoneyIntNumb(sum);
	}

	/**
	 * Inflates one product sub-row and fills only the non-empty fields, so empty values keep the
	 * layout's text. The image falls back to the app icon. The sub-row is then appended full-width
	 * to the group's layout.
	 */
	public void addProduct(CartDetailList cartDetail,ItemHolder holder){
		View view;
		view = LayoutInflater.from(context).inflate(
				R.layout.myorder_adapter_item_sub, null);
		ImageView collect_iv_img = (ImageView) EWuViewUtil.find(view, R.id.collect_iv_img);
		TextView collect_tv_text = (TextView) EWuViewUtil.find(view, R.id.collect_tv_text);
		TextView collect_tv_text_size = (TextView) EWuViewUtil.find(view,R.id.collect_tv_text_size);
		TextView collect_tv_text_price = (TextView) EWuViewUtil.find(view,R.id.collect_tv_text_price);
		TextView collect_tv_num = (TextView) EWuViewUtil.find(view, R.id.collect_tv_num);
		// Each field is set only when its source string is non-empty.
		if (!TextUtils.isEmpty(cartDetail.productName)) {
			collect_tv_text.setText(cartDetail.productName);
		}
		if (!TextUtils.isEmpty(cartDetail.productAttr)) {
			collect_tv_text_size.setText("规格:" + cartDetail.productAttr);
		}
		if (!TextUtils.isEmpty(cartDetail.price)) {
			collect_tv_text_price.setText("¥" + cartDetail.price);
		}
		if (!TextUtils.isEmpty(cartDetail.quantity)) {
			collect_tv_num.setText("X" + cartDetail.quantity);
		}
		ImageLoaderUtil.getImageLoader().displayImage(cartDetail.picture,
				collect_iv_img, ImageLoaderUtil.getDefDisplayImageOptions(R.drawable.icon_app));
		// Sub-rows are appended in call order, which gives the order of the cart's detail list.
		holder.myorder_sub_layout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	class ItemHolder extends ItemViewHolder {
		
		@ViewInject(R.id.myorder_sub_layout)
		private LinearLayout myorder_sub_layout;
		
		@ViewInject(R.id.myorder_item_title_text)
		private TextView myorder_item_title_text;

		@ViewInject(R.id.paypreview_item_tv_shipprice)
		private TextView paypreview_item_tv_shipprice;
		@ViewInject(R.id.paypreview_item_tv_price)
		private TextView paypreview_item_tv_price;
		@ViewInject(R.id.paypreview_item_tv_word)
		private TextView paypreview_item_tv_word;
		@ViewInject(R.id.paypreview_item_edit_word)
		private EditText paypreview_item_edit_word;
		
		public ItemHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from this row's view.
			x.view().inject(this, itemView);
		}
	}

}
