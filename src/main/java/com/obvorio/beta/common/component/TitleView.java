/*
 * Builds a header bar by inflating the public_title layout into this LinearLayout and setting up
 * its back button, title, right-side text, two right-side images and divider line. When attrs are
 * present, init first reads the styled attributes into fields, and the field initialisers stand
 * otherwise. It then inflates the layout, finds the child views, lets setAttrs push the fields
 * onto them and lets setListener attach click handlers. Clicks are routed by view id to four
 * optional callback interfaces that the host registers afterwards. The public setters change text,
 * visibility or the back icon directly on the child views.
 */
package com.obvorio.beta.common.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvorio.R;
import com.obvorio.beta.common.utils.StringUtils;

public class TitleView extends LinearLayout
{

	private TextView       title_back;//头部左边文字
	private TextView       title;//头部中部文字
	private TextView       title_right_text;//头部右边文字
	private ImageView      title_right_img;//头部右边图片
	private ImageView      title_right2_img;//头部右边图片2
	private View           title_divide_line;//头部分隔线
	private RelativeLayout title_bg;//头部背景色

	/**
	 * These defaults apply only when attrs are null, since init overwrites every field otherwise;
	 * the uninitialised fields are then false or 0, so the back text is cleared and the divider is
	 * hidden with height 0.
	 */
	private boolean titleLeftImgVisiable    = true;//左侧图标是否显示
	private boolean titleRightImg2Visiable  = false;//右侧图标2是否显示
	private boolean titleRightImgVisiable   = false;//右侧图标是否显示
	private boolean titleRightTextVisiable  = false;//右侧文字是否显示
	private boolean titleVisiable           = true;//标题文字是否显示
	private int     titleLeftImgRes         = R.drawable.top_left_image_btn;//左侧图标资源ID
	private int     titleRightImg2Res       = R.drawable.arrow_left_2;//右侧图标2资源ID
	private int     titleRightImgRes        = R.drawable.img_1;//右侧图标资源ID
	private int     titleBbgColor           = 0xfff7f7f7;//头部背景色
	/**
	 * Holds a colour resource ID, not a colour; setAttrs resolves it with getColorStateList, as it
	 * does for back_text_color.
	 */
	private int     titleRightTextColor;//右侧文字色
	private String  titleRight_Text         = "";//右侧文字
	private int     titleTextColor          = 0xff000000;//标题文字颜色
	private String  titleText               = "";//标题文字
	private boolean back_text_visiable;//返回按钮文字是否显示
	private int     back_text_color;//返回按钮文字颜色
	private boolean divide_line_visiable;//分隔线是否显示
	/**
	 * Height in pixels, written into the divider's layout params.
	 */
	private int     divide_line_height;//分隔线高度
	private int     divide_line_color;//分隔线颜色

	public TitleView(Context context)
	{
		super(context);
		// Null attrs leave the field initialisers as the only configuration.
		init(context, null);
	}

	public TitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public TitleView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public TitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	@SuppressLint("Recycle")
	private void init(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			// Indices are positions in the title styleable, and each second argument is used when
			// that attribute is absent.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title);
			titleLeftImgVisiable = typedArray.getBoolean(3, true);
			titleRightImg2Visiable = typedArray.getBoolean(5, false);
			titleRightImgVisiable = typedArray.getBoolean(4, false);
			titleRightTextVisiable = typedArray.getBoolean(9, false);
			titleVisiable = typedArray.getBoolean(6, true);
			titleLeftImgRes = typedArray.getResourceId(0, R.drawable.top_left_image_btn);
			titleRightImg2Res = typedArray.getResourceId(2, R.drawable.img_1);
			titleRightImgRes = typedArray.getResourceId(1, R.drawable.img_1);
			titleBbgColor = typedArray.getColor(8, 0xfff7f7f7);
			titleRightTextColor = typedArray.getResourceId(10, R.color.common_red_text_select);
			// getString returns null for an absent attribute, replacing the empty-string
			// initialiser.
			titleRight_Text = typedArray.getString(11);
			titleTextColor = typedArray.getColor(12, 0xff000000);
			titleText = typedArray.getString(13);
			back_text_visiable = typedArray.getBoolean(14, true);
			back_text_color = typedArray.getResourceId(15, R.color.common_red_text_select);
			divide_line_visiable = typedArray.getBoolean(16, true);
			// Divider height falls back to the divide_line_height dimension, and its colour to
			// line_tips_color_middle.
			divide_line_height = typedArray.getDimensionPixelSize(17, getResources().getDimensionPixelSize(R.dimen.divide_line_height));
			divide_line_color = typedArray.getInt(18, getResources().getColor(R.color.line_tips_color_middle));
			typedArray.recycle();
		}

		LayoutInflater mInflater = LayoutInflater.from(context);
		// attachToRoot true adds the inflated views under this layout and returns this view, so
		// the lookups below search those children.
		View view = mInflater.inflate(R.layout.public_title, this, true);
		title_bg = (RelativeLayout) view.findViewById(R.id.title_bg);

		title_back = (TextView) view.findViewById(R.id.title_back);
		title_right_img = (ImageView) view.findViewById(R.id.title_right_img);
		title_right2_img = (ImageView) view.findViewById(R.id.title_right2_img);
		title = (TextView) view.findViewById(R.id.title);
		title_right_text = (TextView) view.findViewById(R.id.title_right_text);
		title_divide_line = view.findViewById(R.id.title_divide_line);

		// Both calls use the child references found above, so they must run after the lookups.
		setAttrs();
		setListener();
	}

	/**
	 * 转换为白色主题
	 */
	public void setWhiteTheme()
	{
		// Bounds are set because setCompoundDrawables, unlike the intrinsic-bounds variant, needs
		// them to draw; only the back icon changes.
		Drawable drawable = getResources().getDrawable(R.drawable.common_back_select);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title_back.setCompoundDrawables(drawable, null, null, null);
	}

	private void setAttrs()
	{
		title_bg.setBackgroundColor(titleBbgColor);
		// A hidden title becomes GONE so it takes no space in the bar.
		if (titleVisiable)
		{
			title.setText(titleText);
			title.setTextColor(titleTextColor);
		}
		else
			title.setVisibility(GONE);

		if (titleLeftImgVisiable)
		{
			// Shown back text keeps the layout's text and is only recoloured; hidden back text is
			// cleared, but the icon still shows.
			if (back_text_visiable)
				title_back.setTextColor(getResources().getColorStateList(back_text_color));
			else
				title_back.setText("");
			Drawable drawable = getResources().getDrawable(titleLeftImgRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			title_back.setCompoundDrawables(drawable, null, null, null);
		}
		else
			title_back.setVisibility(GONE);

		if (titleRightImg2Visiable)
		{
			title_right2_img.setVisibility(VISIBLE);
			title_right2_img.setImageResource(titleRightImg2Res);
		}
		else
			title_right2_img.setVisibility(GONE);

		if (titleRightImgVisiable)
		{
			title_right_img.setVisibility(VISIBLE);
			title_right_img.setImageResource(titleRightImgRes);
		}
		else
			title_right_img.setVisibility(GONE);

		if (titleRightTextVisiable)
		{
			title_right_text.setVisibility(VISIBLE);
			title_right_text.setText(titleRight_Text);
			title_right_text.setTextColor(getResources().getColorStateList(titleRightTextColor));
		}
		else
			title_right_text.setVisibility(GONE);

		if (divide_line_visiable)
			title_divide_line.setVisibility(VISIBLE);
		else
			title_divide_line.setVisibility(GONE);

		// Colour and height are applied whether or not the divider is visible.
		title_divide_line.setBackgroundColor(divide_line_color);
		ViewGroup.LayoutParams lpDivideLine = title_divide_line.getLayoutParams();
		// Reuses the params the inflated layout gave the divider and replaces only the height.
		lpDivideLine.height = divide_line_height;
		title_divide_line.setLayoutParams(lpDivideLine);

	}

	/**
	 * Hides all three right-side views and leaves the back button and title as they are.
	 */
	public void setRightButtonInVisible()
	{
		title_right_text.setVisibility(GONE);
		title_right2_img.setVisibility(GONE);
		title_right_img.setVisibility(GONE);
	}

	/**
	 * Dispatches on the clicked view's id; a click whose listener has not been registered is
	 * ignored.
	 */
	private class OnClick implements OnClickListener
	{

		@Override public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.title_back:
					if (leftImgeOnClickListener != null)
						leftImgeOnClickListener.onLeftImgeOnClick();
					break;
				case R.id.title_right_img:
					if (rigthImgeOnClickListener != null)
						rigthImgeOnClickListener.onRigthImgeOnClick();
					break;
				case R.id.title_right_text:
					if (rigthTitleOnClickListener != null)
						rigthTitleOnClickListener.onRigthTextOnClick();
					break;
				case R.id.title_right2_img:
					if (rigthImge2OnClickListener != null)
						rigthImge2OnClickListener.onRigthImge2OnClick();
					break;
			}
		}

	}

	private void setListener()
	{
		title_back.setOnClickListener(new OnClick());
		title_right_img.setOnClickListener(new OnClick());
		title_right2_img.setOnClickListener(new OnClick());
		title_right_text.setOnClickListener(new OnClick());
	}

	/**
	 * Each callback field stays null until its setter runs, and a later call replaces the earlier
	 * listener.
	 */
	private onLeftImgeOnClickListener leftImgeOnClickListener;

	public interface onLeftImgeOnClickListener
	{
		void onLeftImgeOnClick();
	}

	public void setLeftImgeOnClickListener(onLeftImgeOnClickListener leftImgeOnClickListener)
	{
		this.leftImgeOnClickListener = leftImgeOnClickListener;
	}

	private onRigthImgeOnClickListener rigthImgeOnClickListener;

	public interface onRigthImgeOnClickListener
	{
		void onRigthImgeOnClick();
	}

	public void setRigthImgeOnClickListener(onRigthImgeOnClickListener rigthImgeOnClickListener)
	{
		this.rigthImgeOnClickListener = rigthImgeOnClickListener;
	}

	private onRigthImge2OnClickListener rigthImge2OnClickListener;

	public interface onRigthImge2OnClickListener
	{
		void onRigthImge2OnClick();
	}

	public void setRigthImge2OnClickListener(onRigthImge2OnClickListener rigthImge2OnClickListener)
	{
		this.rigthImge2OnClickListener = rigthImge2OnClickListener;
	}

	private onRigthTitleOnClickListener rigthTitleOnClickListener;

	public interface onRigthTitleOnClickListener
	{
		void onRigthTextOnClick();
	}

	public void setRigthTitleOnClickListener(onRigthTitleOnClickListener rigthTitleOnClickListener)
	{
		this.rigthTitleOnClickListener = rigthTitleOnClickListener;
	}

	/**
	 * 设置标题文字
	 */
	public void setTitleText(String str)
	{
		// When StringUtils.isEmpty reports the string empty, the current title is kept, so this
		// cannot clear it.
		if (!StringUtils.isEmpty(str))
		{
			title.setText(str);
		}
	}

	/**
	 * 设置右标题文本
	 */
	public void setRightText(String str)
	{
		// An empty string leaves the text and visibility as they were; the text colour from
		// setAttrs is not reapplied here.
		if (!StringUtils.isEmpty(str))
		{
			title_right_text.setVisibility(View.VISIBLE);
			title_right_text.setText(str);
		}
	}

	/**
	 * Hands out the right image view so callers can change its image or visibility directly.
	 */
	public View getRightImg()
	{
		return title_right_img;
	}

	/**
	 * 设置返回按钮是否显示
	 */
	public void setLeftImg(boolean IsVisible)
	{
		// Changes visibility only; the icon and text set by setAttrs are kept.
		if (IsVisible)
		{
			title_back.setVisibility(View.VISIBLE);
		}
		else
		{
			title_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 改变返回按钮的图片
	 */
	public void setBackImageResource(int resId)
	{
		// Same bounds step as setWhiteTheme; the back text is untouched.
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title_back.setCompoundDrawables(drawable, null, null, null);
	}
}
