/*
 * Backs the shopping-cart list with one row per cart, and each row holds a nested list driven by
 * its own ProductFragmentAdapter, created once per cart in the constructor. Cart-level checked
 * flags live in selected. Item-level flags live in each nested adapter's getSelect(), indexed like
 * that cart's cartDetailList. A cart checkbox click copies its flag down to the nested adapter and
 * the detail entities, then has the fragment refresh select-all, amount and buttons. The delete,
 * submit and stock methods all read those nested flags to build request data or check a checkout.
 */
package com.obvorio.beta.modules.main.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvorio.R;
import com.obvorio.beta.WalleteApplication;
import com.obvorio.beta.common.network.EWuHttp;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.IntentUtil;
import com.obvorio.beta.common.utils.ToastUtil;
import com.obvorio.beta.modules.main.ShoppingCarFragment;
import com.obvorio.beta.modules.shoppingCart.ProductDetailActivityNew;
import com.obvorio.beta.modules.shoppingCart.biz.CustomListView;
import com.obvorio.beta.modules.shoppingCart.entity.ShoppingListEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoreFragmentAdapter extends BaseAdapter {

	/**
	 * Carts shown by this adapter; a position here also indexes selected and pAdapterList, so the
	 * three must stay the same length and order.
	 */
	private List<ShoppingListEntity.Result.Cart> list;
	private LayoutInflater inflater;
	/**
	 * One checked flag per cart, filled in the constructor; getView and the click handler index it
	 * by row position.
	 */
	private final LinkedList<Boolean> selected = new LinkedList<Boolean>();// 商品数量在变化，购物车list使用listview显示，选中状态放在这里
	/**
	 * Nested adapters in cart order, so getPAdapter(i) belongs to list.get(i).
	 */
	List<ProductFragmentAdapter> pAdapterList = new ArrayList<ProductFragmentAdapter>();
	ShoppingCarFragment context;
    WalleteApplication application;
	
	public StoreFragmentAdapter(ShoppingCarFragment context, List<ShoppingListEntity.Result.Cart> list) {
		super();
		inflater = LayoutInflater.from(context.getActivity());
		this.list = list;
		this. context = context;
		 // The field is final and initialised, so this check always passes and the flags are
		 // cleared before being rebuilt.
		 if (getSelect() != null) {
	            getSelect().clear();
	        }
		for (int i = 0; i < list.size(); i++) { //以下将内部listview的数据都初始化为未选
			getSelect().add(false);
			// The nested adapter gets this adapter and the cart index, so it can refer back to its
			// parent row.
			ProductFragmentAdapter pAdapter =new ProductFragmentAdapter(context, list.get(i).cartDetailList, this, i);
			pAdapterList.add(pAdapter);
			for(int j= 0; j<list.get(i).cartDetailList.size();j++){
				// Grows the fragment's select_size by one empty string per item: for carts with 3
				// and 1 items it gains 4 entries.
				context.select_size.add("");
			}
		}
        application = (WalleteApplication) context.getActivity().getApplicationContext();      
	}
	
	
	public List<Boolean> getSelect() {
		return selected;
	}
	
	public ProductFragmentAdapter getPAdapter(int position) {
		return pAdapterList.get(position);
	}
	
	/**
	 * Shared holder, reassigned on every getView call from the inflated or recycled view.
	 */
	ViewHolder holder = null;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.shopping_adapter_item, null);
			
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows are rebound to the nested adapter of the new position, so they never show
		// another cart's items.
		holder.shoppingcart_item_cuslistview.setAdapter(pAdapterList.get(position));
		
		final ShoppingListEntity.Result.Cart item = list.get(position);
		holder.shoppingcart_item_name.setText(EWuViewUtil.getPlatformId(item.cartType)); //平台号，根据平台号获取资源名
	    EWuViewUtil.setBackgroundMemoryCacheOfLocal(holder.shoppingcart_item_imgs, EWuViewUtil.getPlatformImg(item.cartType));
		// Restores the box from selected so a recycled row does not keep the previous row's check.
		holder.shoppingcart_item_checkbox.setChecked(selected.get(position));//选中状态

		holder.shoppingcart_item_checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				// Toggles the cart flag; the following steps push the new value everywhere else.
				selected.set(position, !selected.get(position));
				
				// 同步内部listview的状态
				for (int i = 0; i < pAdapterList.get(position).getSelect().size(); i++) {
					pAdapterList.get(position).getSelect().set(i, selected.get(position));
				}
				// 控制全选按钮
				if(selected.contains(false)){//有非选中
					context.checkAll(false);
				}else{
					context.checkAll(true);
				}
				for (ShoppingListEntity.Result.Cart.CartDetailList entity : list.get(position).cartDetailList) {
					// Mirrors the flag onto each detail entity's hasSelete as well as the nested
					// adapter's list.
					entity.hasSelete = selected.get(position);
				}
				context.updateAmount();
				context.AccordingCartlistToBtnState();
				StoreFragmentAdapter.this.notifyDataSetChanged();
			}
		});
		// 商品详情
		holder.shoppingcart_item_cuslistview.setOnItemClickListener(new AdapterView.OnItemClickListener () {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {
				try {
					// The item comes from the nested adapter; any failure here, such as a bad
					// cast, is shown as a toast instead of opening the detail screen.
					ShoppingListEntity.Result.Cart.CartDetailList detail = (ShoppingListEntity.Result.Cart.CartDetailList) adapterView.getAdapter().getItem(i);
					Bundle bundle = new Bundle();
		    		bundle.putString("productId", detail.productId);
					IntentUtil.startActivity(context.getActivity(), ProductDetailActivityNew.class,bundle);
				} catch (Exception e) {
					ToastUtil.show(context.getActivity(), ""+ e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		}); 
		return convertView;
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

	
	/**
	 * Builds one object per cart with at least one selected item, holding mobilePhone, cartId and
	 * the array of selected cartDetailId values; carts with nothing selected are left out.
	 * Example: items 1 and 2 selected in cart A and none in B give one object whose cartDetailId
	 * is [1,2].
	 */
	public JSONArray getDeleteParam(){
		String phone= EWuHttp.getInstance(application).getPhone();
		JSONArray delete =new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject object = new JSONObject();
			JSONArray cartDetailIds = new JSONArray();
				for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {
					if(getPAdapter(i).getSelect().get(j)){
						object.put("mobilePhone", phone);
						object.put("cartId", list.get(i).cartId);
						cartDetailIds.add(list.get(i).cartDetailList.get(j).cartDetailId);
					}
				}
				if(cartDetailIds.size()>0){
					object.put("cartDetailId", cartDetailIds);
					delete.add(object);
				}
		}
		// An empty result is turned into null, so callers see null when nothing is selected.
		if(delete.toJSONString().equals("[]")){
			delete =null;
		}
		return delete;
	}
	
    /**
     * Returns the whole list, not just the selected items, as soon as any item in any cart is
     * selected; otherwise null.
     */
    public List<ShoppingListEntity.Result.Cart> getSubmitDataList(){
        boolean hasSelete =false;
 
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {
                if(getPAdapter(i).getSelect().get(j)){
                    hasSelete = true;
                }
            }
        }
        if(hasSelete){
            return list;
        }
        else return null;
    }

	/**
	 * Fields are filled by xUtils view injection from the annotated ids when the holder is built.
	 */
	public class ViewHolder {

		public ViewHolder(View v) {
			x.view().inject(this, v);
		}
		@ViewInject(R.id.shoppingcart_item_imgs)
		ImageView shoppingcart_item_imgs;

		@ViewInject(R.id.shoppingcart_item_name)
		TextView shoppingcart_item_name;

		@ViewInject(R.id.shoppingcart_item_listview)
		CustomListView shoppingcart_item_cuslistview;


		@ViewInject(R.id.shoppingcart_item_checkbox)
		CheckBox shoppingcart_item_checkbox;
	}
    /**
     * 供提交订单
     */
	public org.json.JSONArray getSubmitParam(){
		org.json.JSONArray cats=new org.json.JSONArray();
		// Stays false unless some item is selected; in that case the method returns null rather
		// than an empty array.
		boolean hasSelete =false;
		
		 for (int i = 0; i < list.size(); i++) {
				org.json.JSONObject cat = new org.json.JSONObject();
				org.json.JSONArray cartDetailListArray = new org.json.JSONArray();
				try{
				for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {
					if(getPAdapter(i).getSelect().get(j)){
						cartDetailListArray.put(list.get(i).cartDetailList.get(j).cartDetailId);
						hasSelete = true;
					}
					
				}
				// Only carts with selected items are added, with the same keys as getDeleteParam
				// but built with org.json, whose put can throw JSONException.
				if(cartDetailListArray.length()>0){
					cat.put("cartId", list.get(i).cartId);
					cat.put("mobilePhone", EWuHttp.getInstance(application).getPhone());
					cat.put("cartDetailId", cartDetailListArray);
					cats.put(cat);
				}}catch (JSONException e) {
					e.printStackTrace();
				}
		 }
		 if(!hasSelete){
			 cats = null;
		 }

		 
		return cats;
	}
	/**
	 * 检查所有购物车所选商品的库存，不足则返回带商品名的提示
	 */
	public String checkStock(){
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).cartDetailList.size(); j++) {
				ShoppingListEntity.Result.Cart.CartDetailList cdl =list.get(i).cartDetailList.get(j);
				// Stock is compared as a string, so only an exact "0" stops the check; the first
				// such selected item in cart, then item, order is reported.
				if(getPAdapter(i).getSelect().get(j)&&cdl.stock.equals("0")){
					return "该商品库存不足："+cdl.productName;
				}
			}
		}
		// Null means no selected item had a stock of "0".
		return null;
	}

}
