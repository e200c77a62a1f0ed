/*
 * A quantity stepper for a ProductSKU, made of a minus button, a plus button and a read-only
 * number field inflated from layout_num_select. setSku must run before any click, because onClick
 * reads and writes the quantity of the stored SKU. Each click takes the number shown, steps it by
 * one and writes it back to both the SKU and the field. The result is kept between 1 and the SKU's
 * stock.
 */
package com.obvorio.view.widget.sku;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.model.ProductSKU;

public class NumSelectLayout extends LinearLayout implements View.OnClickListener {
	private Context context;
	private ProductSKU sku;
	LinearLayout rootView,numLayout;
	TextView tipView;
	public EditText numEdit;
	Button decButton,ascButton;
	public NumSelectLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public NumSelectLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}
	public NumSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){

		// Inflated without a parent, then added as the only child, filling this layout.
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_num_select, null);
		numLayout = (LinearLayout)rootView.findViewById(R.id.layout_num);
		tipView = (TextView)rootView.findViewById(com.obvorio.view.R.id.tv_tip);
		decButton = (Button)rootView.findViewById(R.id.btn_dec);
		ascButton = (Button)rootView.findViewById(R.id.btn_asc);
		numEdit = (EditText)rootView.findViewById(R.id.et_num);
		// Disabled, so the count changes only through the two buttons.
		numEdit.setEnabled(false);
		decButton.setOnClickListener(this);
		ascButton.setOnClickListener(this);
		addView(rootView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setSku(ProductSKU sku){
		// The previously bound SKU has its quantity reset to 1 before it is replaced, and the new
		// SKU also starts at 1.
		if(this.sku !=null){
			this.sku.quantity = 1;
		}
		this.sku = sku;
		this.sku.quantity = 1;
    	numEdit.setText(String.valueOf(this.sku.quantity));
	}

    /**
     * 设置是否可用
     * <p>
     * 加减按钮切换可用状态
     * </p>
     */
	public void setEnable(boolean enable){
		if(enable){
			decButton.setClickable(true);
			ascButton.setClickable(true);
		}
		else{
			decButton.setClickable(false);
			ascButton.setClickable(false);
		}
	}
    /**
     * 设置提示
     */
	public void setTip(String tip) {
		tipView.setText(tip);
	}
    /**
     * 设置水平布局
     */
	public void setHorizontal(){
		rootView.setOrientation(LinearLayout.HORIZONTAL);
	}
    /**
     * 加减数量
     * 先读取输入的数量，非数字时置为1，
     * 再加减并限制在1到库存之间
     */
	@Override
	public void onClick(View v) {
		String val = numEdit.getText().toString();
		switch(v.getId()){
		case R.id.btn_dec:
			// Empty text falls back to the stored quantity. Text with any non-digit resets the
			// quantity to 1, and a digit string beyond int range makes parseInt throw.
			if(TextUtils.isEmpty(val)){
				numEdit.setText(String.valueOf(sku.quantity));
			}
			else{
				if(TextUtils.isDigitsOnly(val))
					sku.quantity = Integer.parseInt(val);
				else{
					sku.quantity = 1;
					numEdit.setText(String.valueOf(sku.quantity));
				}
			}
		
			sku.quantity--;
			// Example: the field shows "1", 1 - 1 = 0, and 0 is clamped back to 1.
			if(sku.quantity <= 0){
				sku.quantity = 1;
			}
			numEdit.setText(String.valueOf(sku.quantity));
			break;
		case R.id.btn_asc:
			if(TextUtils.isEmpty(val)){
				numEdit.setText(String.valueOf(sku.quantity));
			}
			else{
				if(TextUtils.isDigitsOnly(val))
					sku.quantity = Integer.parseInt(val);
				else{
					sku.quantity = 1;
					numEdit.setText(String.valueOf(sku.quantity));
				}
			}
		
			sku.quantity++;

			// Stock is a string parsed on every click. For example, with stock "5", a field
			// showing "5" gives 6, which is clamped to 5, while a field showing "3" gives 4.
			if(sku.quantity >= Integer.parseInt(sku.stock)){
				sku.quantity = Integer.parseInt(sku.stock);
			}
			numEdit.setText(String.valueOf(sku.quantity));
			break;
		}
	}
}
