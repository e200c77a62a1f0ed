/*
 * Plain holder for one custom share entry: a label, bitmaps for its enabled and disabled states,
 * and a click listener.
 */
package com.obvorio.beta.modules.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	
	public Bitmap enableLogo;
	public Bitmap disableLogo;
	
	public View.OnClickListener listener;
}
