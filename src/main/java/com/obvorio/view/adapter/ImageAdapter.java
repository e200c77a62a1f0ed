/*
 * Shows a list of image paths, each with a delete button, and reports taps by position to the
 * OnImageActionListener given at construction. setImages replaces the whole data set, logs it and
 * redraws.
 */
package com.obvorio.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvorio.R;
import com.obvorio.common.util.GlideImageLoader;
import com.obvorio.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends CommonAdapter<String>{

	/**
	 * Must be non-null before any tap, since both click handlers call it without a check.
	 */
	public OnImageActionListener listener;

	public ImageAdapter(Context context, int layoutId, List<String> datas, OnImageActionListener listener) {
		super(context, layoutId, datas);
		this.listener = listener;
	}

	public void setImages(ArrayList<String> images){
		mDatas.clear();
		mDatas.addAll(images);
		app.log.Logger.d("data image= %s ",mDatas);
		notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder holder, final String image, final int position) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
		ImageView imageViewDelete = (ImageView) holder.getView(R.id.iv_delete);
		GlideImageLoader.loadImageNoDiskCache(mContext,image, imageView);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Sends the position captured when this row was last bound.
				listener.onImageClick(position);
			}
		});
		imageViewDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The delete reaches the listener only when ViewUtils.isFastClick(500L) returns
				// true; a plain image tap has no such gate.
				if(ViewUtils.isFastClick(500L)) {
					listener.onImageDelete(position);
				}
			}
		});
	}

	public interface OnImageActionListener{
		void onImageClick(int position);
		void onImageDelete(int position);
	}
}
