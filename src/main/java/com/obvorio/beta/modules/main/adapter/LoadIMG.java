/*
 * Downloads bitmaps from URLs on background threads and keeps them in a soft-reference cache
 * shared with the caller. loadDrawable answers from the cache while the referenced bitmap is still
 * alive. Otherwise it returns null and fetches on a new thread, and a Handler on the calling
 * thread stores the result, fires the BitmapCallback and refreshes the adapter.
 */
package com.obvorio.beta.modules.main.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
	 * 加载图片类
	 */
	public class LoadIMG{
		BaseAdapter adapter;
		private Map<String, SoftReference<Bitmap>> imageCache;
		public LoadIMG(BaseAdapter adapter,HashMap<String, SoftReference<Bitmap>> imageCache){
			this.adapter=adapter;
			this.imageCache=imageCache;
		}
		public Bitmap loadDrawable(final String imageUrl,final BitmapCallback callback) {
		    if (this.imageCache.containsKey(imageUrl)) {
		        SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
		        if (softReference.get() != null) {
		            return softReference.get();
		        }
		    }
		    // The no-argument Handler binds to the calling thread's Looper, so loadDrawable must
		    // run on a thread that has one; caching, callback and notifyDataSetChanged then happen
		    // there.
		    final Handler handler = new Handler() {
		        public void handleMessage(Message message) {
		            // A failed download arrives as null and is still cached and passed to the
		            // callback.
		            imageCache.put(imageUrl, new SoftReference<Bitmap>((Bitmap) message.obj));
		            callback.imageLoaded((Bitmap) message.obj, imageUrl);
		            adapter.notifyDataSetChanged();
		        }
		    };
		    // Each cache miss starts its own thread, so concurrent calls for one URL each download
		    // it.
		    new Thread() {
		        @Override
		        public void run() {
		        	Bitmap bt = loadBitmapFromUrl(imageUrl);
		            Message message = handler.obtainMessage(0, bt);
		            handler.sendMessage(message);
		        }
		    }.start();
		    return null;
		}

		/**
		* 加载图片回调
		 */
		public interface BitmapCallback {
		    public void imageLoaded(Bitmap bt, String imageUrl);
		}
		/**
		* 加载图片回调
		 */
		public interface ImageCallback {
		    public void imageLoaded(Drawable imageDrawable, String imageUrl);
		}
		/**
		 * 根据URL下载图片
		 */
		protected Drawable loadImageFromUrl(String urlString) {
			Drawable bitmap = null;
			InputStream is = null;
		    try {
		        Rect rect= new Rect(0,0,100,50);
		        BitmapFactory.Options os=new BitmapFactory.Options();
		        // inSampleSize 2 decodes at half width and height; rect is the outPadding
		        // argument, so it receives padding and does not crop.
		        os.inSampleSize=2;
		        is = new URL(urlString).openStream();
		        Bitmap bt = BitmapFactory.decodeStream(is,rect,os);
		        bitmap = new BitmapDrawable(bt);
		        return bitmap;
		    } catch (Exception e) {
		    } finally {
		        if (is != null) {
		            try { is.close(); } catch (Exception ignored) { }
		        }
		    }
		    // Any exception while opening or decoding is swallowed, leaving null.
		    return bitmap;
		}
		
		/**
		 * 根据URL下载图片
		 */
		protected Bitmap loadBitmapFromUrl(String urlString) {
			Bitmap bitmap = null;
			InputStream is = null;
		    try {
		        Rect rect= new Rect(0,0,100,50);
		        BitmapFactory.Options os=new BitmapFactory.Options();
		        os.inSampleSize=2;
		        is = new URL(urlString).openStream();
		        Bitmap bt = BitmapFactory.decodeStream(is,rect,os);
		        bitmap = bt;
		        return bitmap;
		    } catch (Exception e) {
		    } finally {
		        if (is != null) {
		            try { is.close(); } catch (Exception ignored) { }
		        }
		    }
		    return bitmap;
		}
		
	}
