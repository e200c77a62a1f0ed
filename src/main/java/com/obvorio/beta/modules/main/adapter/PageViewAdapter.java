/*
 * Pages a list of ProductEntity images in a ViewPager, inflating a fresh view for each page and
 * reporting image taps to onItemClickListener by position. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged after setlist makes the pager drop and rebuild every
 * page.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.EWuViewUtil;
import com.obvorio.beta.common.utils.ViewHolder;
import com.obvorio.beta.modules.base.interfac.OnItemClickListener;
import com.obvorio.beta.modules.search.entity.ProductEntity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PageViewAdapter extends PagerAdapter {
	public ArrayList<ProductEntity> list = new ArrayList<ProductEntity>();
	ArrayList<View> arrayList = new ArrayList<View>();
	Context context;
	ViewHolder viewHolder;
	String NEWLINE = "\r\n";
	public OnItemClickListener onItemClickListener;
	public PageViewAdapter(Context context){
		this.context=context;
	}

	public Object instantiateItem(ViewGroup arg0, final int position) {
		ProductEntity pro = list.get(position);
		View view=LayoutInflater.from(this.context).inflate(R.layout.layout_hz_index_picinfo_1, null);
		ImageAdapter.ViewHolder viewHolder=new ImageAdapter.ViewHolder();
		viewHolder.centerimg=(ImageView) view.findViewById(R.id.centerimg1);
		viewHolder.centerimg.setId(position);
		viewHolder.centerimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Only the position is reported; the first argument is passed as null.
					onItemClickListener.onRecyclerViewItemClick(null, position);
				}
			}
		});
		view.setTag(viewHolder);
		// Only non-null entries are added to the container, yet the view is returned either way as
		// the page key.
		if(pro!=null){
			if(pro.getImgurl()!=null){
				EWuViewUtil.setBackgroundMemoryCache(viewHolder.centerimg,pro.getImgurl());
			}
			arg0.addView(view);
		}
		
		return view;
	}

	public int getCount() {
		return list.size();
	}
	
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView((View) arg2);
	}

	/**
	 * Turns each whitespace character into %20, as ImageAdapter.abc does.
	 */
	public String abc(String str){
    	Pattern p=Pattern.compile("\\s");
        String temp=p.matcher(str).replaceAll("%20");
        return temp;
    }
	public void setlist(ArrayList<ProductEntity> list) {
		this.list = list;
	}
}
