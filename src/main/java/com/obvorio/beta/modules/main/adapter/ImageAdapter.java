/*
 * Supplies Gallery item views for a list of ProductEntity objects. getView inflates a layout or
 * reuses one, loads the item's image URL through the shared ImageLoader with whitespace turned
 * into %20, and applies the shared layout params lp. The constructor sizes lp from the screen.
 * getminpic and getminpicNet replace lp with a size taken from the last bitmap they scaled and
 * cache that bitmap in bitlist, so later getView calls use the newest size. createReflectedImages
 * separately builds one reflected ImageView per item into mImages, which getItem reads, so it must
 * run before getItem.
 */
package com.obvorio.beta.modules.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.DensityUtil;
import com.obvorio.beta.modules.search.entity.ProductEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ImageAdapter extends BaseAdapter {
	String NEWLINE = "\r\n";
	Gallery.LayoutParams lp;
	int layoutheight, layoutwidth;
	/**
	 * Scaled bitmaps keyed by the resource id as text (getminpic) or by the caller's key
	 * (getminpicNet); nothing here removes entries.
	 */
	Map<String, Bitmap> bitlist;
	/**
	 * Built once and passed to every displayImage call: shows default_bg while loading and caches
	 * in memory and on disc.
	 */
	DisplayImageOptions options;
	/**
	 * 上下文内容
	 */
	private Context mContext;
	/**
	 * 资源数组
	 */

	private ImageView[] mImages;
	ArrayList<ProductEntity> list;

	public ImageAdapter(Context c, ArrayList<ProductEntity> list, int height, int width) {
		mContext = c;
		this.list = list;
		this.bitlist = new HashMap<String, Bitmap>();
		// Item size is the screen height less dip2px of 235 dp and a further 50 px, by the screen
		// width less dip2px of 120 dp. This becomes lp, which getView applies to each item view.
		int he = height - DensityUtil.dip2px(c, 235f) - 50;
		int wi = width - DensityUtil.dip2px(c, 60 * 2f);
		Log.d("MY", he + ":" + wi);
		this.lp = new Gallery.LayoutParams(wi, he);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_bg) // 准备图片过程中
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}

	public void setlist(ArrayList<ProductEntity> list) {
		this.list = list;
	}

	/**
	 * 创建倒影
	 */
	public boolean createReflectedImages() {

		int index = 0;
		// One slot per list entry; every entry gets the same default_bg image scaled to 200 px
		// high, whatever the product.
		mImages = new ImageView[list.size()];
		for (ProductEntity pro : list) {

			// 原图片
			Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_bg);
			int width = originalImage.getWidth();
			int height = originalImage.getHeight();
			// 缩小图片
			float scale = 200.0f / height;
			// The scale makes the height exactly 200 px; a 400 px tall image gets 0.5, and its
			// width halves too.
			Matrix sMatrix = new Matrix();
			sMatrix.postScale(scale, scale);
			Bitmap miniBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), sMatrix, true);
			originalImage.recycle();
			int mwidth = miniBitmap.getWidth();
			int mheight = miniBitmap.getHeight();

			// 创建倒影图片
			Matrix matrix = new Matrix();
			// 垂直翻转
			matrix.preScale(1, -1);
			// Takes the lower half of the scaled image and flips it with the -1 y scale, giving
			// the reflection strip.
			Bitmap reflectionImage = Bitmap.createBitmap(miniBitmap, 0, mheight / 2, mwidth, mheight / 2, matrix, false);
			// Room for the image plus half its height below it; with mheight 200 the result is 300
			// px tall.
			Bitmap bitmapWithReflection = Bitmap.createBitmap(mwidth, mheight / 2 + mheight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmapWithReflection);
			// 绘制原图片
			canvas.drawBitmap(miniBitmap, 0, 0, null);
			Paint paint = new Paint();
			// A 4 px band drawn with a default Paint separates the image from the reflection,
			// which starts below it.
			canvas.drawRect(0, mheight, mwidth, mheight + 4, paint);
			// 绘制倒影图片
			canvas.drawBitmap(reflectionImage, 0, mheight + 4, null);
			// 线性渐变，设置图片的透明度为“上亮，下暗”的效果
			Paint paint1 = new Paint();

			// Alpha falls from 0x70 at the image's bottom to 0 further down; with DST_IN the
			// reflection keeps its colours but its alpha is multiplied by this gradient.
			LinearGradient shader = new LinearGradient(0, miniBitmap.getHeight(), 0, bitmapWithReflection.getHeight() + 4, 0x70ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP);
			paint1.setShader(shader);
			// PorterDuff.Mode.DST_IN代表左边重合部分图片以右边图片为主
			// 表示右下角图片颜色和透明度不纯在的地方全部透明
			paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// 反射图片和原图片是有空隙的，所以范围也要向下延伸一点。
			canvas.drawRect(0, mheight, mwidth, bitmapWithReflection.getHeight() + 4, paint1);

			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(bitmapWithReflection);
			// Height is mheight * 1.5 + 4 for image, band and reflection; mheight 200 gives 304.
			imageView.setLayoutParams(new Gallery.LayoutParams((int) (width * scale), (int) (mheight * 3 / 2.0 + 4)));
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			mImages[index++] = imageView;
		}
		return true;

	}

	/**
	 * Returns resource src scaled to 500 px high, cached in bitlist under the id so repeat calls
	 * skip decoding. Only a cache miss also replaces lp, which getView applies to every item.
	 */
	public Bitmap getminpic(int src) {
		String key = "";
		key = src + "";
		Bitmap miniBitmap = bitlist.get(key);
		if (bitlist.get(key) == null) {
			// 原图片
			Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), src);
			int width = originalImage.getWidth();
			int height = originalImage.getHeight();
			// 缩小图片，并缓存缩小后的图片
			float scale = 500.0f / height;
			Matrix sMatrix = new Matrix();
			sMatrix.postScale(scale, scale);
			miniBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), sMatrix, true);
			originalImage.recycle();
			int mheight = miniBitmap.getHeight();
			// Narrow images get 100 px extra width. Height 1000 and width 800 give scale 0.5 and
			// scaled width 400, so lp is 500 wide and 500 * 1.5 + 4 = 754 high.
			if ((width * scale) >= 500) {
				this.lp = new Gallery.LayoutParams((int) (width * scale), (int) (mheight * 3 / 2.0 + 4));
			} else {
				this.lp = new Gallery.LayoutParams((int) (width * scale + 100), (int) (mheight * 3 / 2.0 + 4));
			}
			bitlist.put(key, miniBitmap);

		}
		return miniBitmap;
	}

	/**
	 * Same scaling and lp update as getminpic for a bitmap the caller supplies, but it always
	 * rescales and overwrites the entry for key, and it recycles originalImage, so the caller must
	 * not use it afterwards.
	 */
	public Bitmap getminpicNet(String key, Bitmap originalImage) {
		// 原图片
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		// 缩小图片，并缓存缩小后的图片
		float scale = 500.0f / height;
		Matrix sMatrix = new Matrix();
		sMatrix.postScale(scale, scale);
		Bitmap miniBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), sMatrix, true);
		originalImage.recycle();
		int mheight = miniBitmap.getHeight();
		if ((width * scale) >= 500) {
			this.lp = new Gallery.LayoutParams((int) (width * scale), (int) (mheight * 3 / 2.0 + 4));
		} else {
			this.lp = new Gallery.LayoutParams((int) (width * scale + 100), (int) (mheight * 3 / 2.0 + 4));
		}
		bitlist.put("" + key, miniBitmap);

		return miniBitmap;
	}

	/**
	 * 获得控件的总数目
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 根据位置返回此位置的view
	 */
	@Override
	public Object getItem(int position) {
		return mImages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据图片位置返回其图片view(转换view)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ProductEntity pro = list.get(position);
		// A recycled view reuses its holder. Image, tag and layout params are set for the current
		// position every time.
		ViewHolder viewHolder;
		if (convertView == null) {
			view=this.getView(R.layout.layout_hz_index_picinfo);
			viewHolder=new ViewHolder();
			viewHolder.hot=(ImageView) view.findViewById(R.id.hot);
			viewHolder.centerimg=(ImageView) view.findViewById(R.id.centerimg);
			viewHolder.shadow=(LinearLayout) view.findViewById(R.id.shadow);
			viewHolder.proinfo=(TextView) view.findViewById(R.id.proinfo);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder=(ViewHolder) view.getTag();
		}
		// A null entry leaves a reused view showing whatever it was last bound to.
		if(pro!=null){
			viewHolder.hot.setVisibility(View.GONE);
			if(pro.getImgurl()!=null){
				String path=this.abc(pro.getImgurl());
				System.out.println("首页图片路径==>"+path);
				viewHolder.centerimg.setTag(path);
				ImageLoader.getInstance().displayImage(path, viewHolder.centerimg, options);
			}
			// lp is whatever the constructor, getminpic or getminpicNet set last, so all items
			// share one size.
			view.setLayoutParams(lp);
		}
		return view;

	}

	public View getView (int resouce){
		// Inflating with no parent drops the layout root's params; getView sets lp instead.
		return LayoutInflater.from(mContext).inflate(resouce, null);   
	}
	
	static class ViewHolder {
		ImageView hot, centerimg;
		LinearLayout shadow;
		TextView proinfo;
	}
	/**
	 * 给每个画廊中的子view设置不同的放大效果
	 */

	public float getScale(boolean focused, int offset) {
		/* Formula: 1 / (2 ^ offset) */
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}
	
	 /**
	  * Replaces each whitespace character with %20 before the path goes to ImageLoader; "a b.jpg"
	  * becomes "a%20b.jpg".
	  */
	 public String abc(String str){
	    	Pattern p=Pattern.compile("\\s");
	        String temp=p.matcher(str).replaceAll("%20");
	        return temp;
	    }

}
