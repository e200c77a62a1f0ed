/*
 * A TextView that applies the typeface fonts/huawenxihei.ttf from the app assets. The AssetManager
 * and Typeface are static, so the first instance loads them and every later instance reuses them.
 * initFonts has to fetch the manager before the typeface, because getTypeface reads the static
 * manager field rather than its context.
 */
package com.obvorio.beta.common.component;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义字体
 *
 *
 */
public class CustomFontTextView extends TextView {

	private static AssetManager manager = null;
	private static Typeface font = null;

	public CustomFontTextView(Context context) {
		super(context);
		initFonts(context);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFonts(context);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFonts(context);
	}

	/**
	 * 获取、创建资源管理器
	 * @param context
	 * @return
	 */
	private AssetManager getAssetManager(Context context){
		if(manager==null){
			manager = context.getAssets();
		}
		return manager;
	}
	/**
	 * 获取、创建字体
	 * @param context
	 * @return
	 */
	private Typeface getTypeface(Context context){
		if(font==null){
			font = Typeface.createFromAsset(manager, "fonts/huawenxihei.ttf");
		}
		return font;
	}

	public void initFonts(Context context) {
		getAssetManager(context);
		setTypeface(getTypeface(context));
	}

}
