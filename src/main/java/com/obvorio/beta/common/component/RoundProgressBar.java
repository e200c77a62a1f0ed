/*
 * Draws a round progress indicator: a full ring in one colour, then either an open arc or a filled
 * wedge covering mProgress/max of the circle from startAngle, with the percentage number and an
 * optional, separately sized percent sign in the middle. Styled attributes read once in the
 * constructor seed all drawing state, and onDraw recomputes the geometry from the view width on
 * every pass. setProgress clamps and stores the value, then queues a message whose handler calls
 * postInvalidate. The other setters call invalidate directly, and only when the value actually
 * changed.
 */
package com.obvorio.beta.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.obvorio.R;

public class RoundProgressBar extends View
{

	private Paint paint;
	private int   roundColor;//圆的颜色
	private int   roundProgressColor;//圆弧的颜色
	private int   textColor;//进度百分比显示颜色
	private float percentSize;//设置百分比的大小
	private float textSize;//圆中间字体大小
	private float   roundWidth;//带颜色的圆弧线的宽度
	/**
	 * Values for style: STROKE draws an open arc and the centre text; FILL draws a filled pie
	 * wedge and no text.
	 */
	public static final int STROKE    = 0;
	public static final int FILL      = 1;
	/**
	 * Codes for percentPositon as onDraw reads them: 0 aligns the sign's ascent with the number's,
	 * 1 centres the sign on its own height, and any other value (2 is the default) keeps the
	 * number's baseline.
	 */
	public static final int TOP       = 0;
	public static final int CENTER    = 1;
	public static final int BOTTOM    = 2;
	private             int mProgress;//当前进度
	private int   startAngle;//圆弧起始角度
	private int   max;//最大值，默认为100
	private boolean textIsDisplayable;// 是否显示中间进度
	private              int     style;//进度的风格，实心或者空心
	private int percentPositon;
	private boolean percentVisiable;

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint = new Paint();
		// Attributes are read by index in the roundProgressBar styleable; each default applies
		// when the attribute is absent, and percentSize falls back to textSize.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.roundProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(0, 0xFFFF0000);
		roundProgressColor = mTypedArray.getColor(1, 0xFF00FF00);
		textColor = mTypedArray.getColor(5, 0xFF00FF00);
		textSize = mTypedArray.getDimension(6, 15);
		percentSize = mTypedArray.getDimension(10, textSize);
		roundWidth = mTypedArray.getDimension(2, 5);
		mProgress = mTypedArray.getInteger(4, 50);
		startAngle = mTypedArray.getInteger(3, 0);
		max = mTypedArray.getInteger(7, 100);
		textIsDisplayable = mTypedArray.getBoolean(8, true);
		style = mTypedArray.getInt(9, 0);
		percentPositon = mTypedArray.getInt(12, 2);
		percentVisiable = mTypedArray.getBoolean(11, true);
		mTypedArray.recycle();

	}

	public RoundProgressBar(Context context)
	{
		// Passes null attrs, so every field takes its default from the three-argument constructor.
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The view is treated as square: half the width serves as both the x and y centre, and the
		// height is never read.
		int centre = getWidth() / 2; //获取圆心的x坐标
		// Inset by half the stroke so the stroke's outer edge meets the view edge; e.g. width 200
		// and roundWidth 10 give centre 100 and radius 95.
		int radius = (int) (centre - roundWidth / 2); //圆环的半径
		paint.setColor(roundColor); //设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(roundWidth); //设置圆环的宽度
		paint.setAntiAlias(true);  //消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); //画出圆环
		// A stroke width of 0 is a hairline, so the glyphs are not thickened by the ring's stroke.
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
		// Truncates toward zero, e.g. progress 37 of max 80 gives 46.25, drawn as 46.
		int percent = (int) (((float) mProgress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
		paint.setTextSize(percentSize);
		// The sign is measured at its own size first, because its width shifts the number left so
		// the pair stays centred.
		float percentWidth = paint.measureText("%");
		paint.setTextSize(textSize);
		float textWidth = paint.measureText(percent + "");
		Paint.FontMetricsInt fontText = paint.getFontMetricsInt();    // 获取基准线距上下左右的距离
		int textHeight = fontText.bottom - fontText.top;
		// abs(top) is the distance from the box top to the baseline, so this centres the full text
		// box on the circle; e.g. centre 100, top -20 and bottom 5 give height 25 and baseline 100
		// - 12 + 20 = 108.
		float txtBaseY = centre - ((textHeight) / 2) + Math.abs(fontText.top);
		//进度大于等于0时文本居中显示
		if (textIsDisplayable && percent >= 0 && style == STROKE)
		{
			// With the sign shown, the number moves left by half the sign's width: a 40 px number,
			// 16 px sign and centre 100 give x = 72, and the sign later starts at 100 + 20 - 8 =
			// 112, where the number ends.
			if (percentVisiable)
				canvas.drawText(percent + "", centre - textWidth / 2 - percentWidth / 2, txtBaseY, paint);
			else
				canvas.drawText(percent + "", centre - textWidth / 2, txtBaseY, paint);
		}

		// The paint keeps percentSize for the sign; for positions other than 0 or 1 the number's
		// baseline from above is reused unchanged.
		paint.setTextSize(percentSize);
		Paint.FontMetricsInt fontPercent = paint.getFontMetricsInt();    // 获取百分号基准线距上下左右的距离
		int bottomTxtHeight = fontPercent.bottom - fontPercent.top;
		switch (percentPositon)
		{
			case 0:
				// Starts from the number's box top, then adds the difference between each font's
				// ascent-to-top gap, so the sign's ascent line meets the number's.
				txtBaseY = centre - ((textHeight) / 2) + Math.abs(fontPercent.top) + (fontText.ascent - fontText.top - fontPercent.ascent + fontPercent.top);
				break;
			case 1:
				txtBaseY = centre - ((bottomTxtHeight) / 2) + Math.abs(fontPercent.top);
				break;
		}
		if (textIsDisplayable && percent >= 0 && style == STROKE && percentVisiable)
		{
			canvas.drawText("%", centre + textWidth / 2 - percentWidth / 2, txtBaseY, paint);
		}

		// Restores the ring stroke width, which the text drawing set to 0.
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		// The arc's bounds are the same circle as the background ring, so the arc lies exactly
		// over it.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); //用于定义的圆弧的形状和大小的界限

		// 根据进度画圆弧
		switch (style)
		{
			case STROKE:
				paint.setStyle(Paint.Style.STROKE);
				// The sweep is proportional to progress: 25 of 100 gives 90 degrees clockwise from
				// startAngle, where 0 is the three o'clock position.
				canvas.drawArc(oval, startAngle, 360.0F * mProgress / max, false, paint);
				break;
			case FILL:
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// useCenter true makes a pie wedge; zero progress draws nothing over the ring.
				if (mProgress != 0)
					canvas.drawArc(oval, startAngle, 360.0F * mProgress / max, true, paint);  //根据进度画圆弧，并填充
				break;
		}
	}

	/**
	 * 获取进度最大值
	 */
	public synchronized int getMax()
	{
		return max;
	}

	/**
	 * 设置进度最大值
	 */
	public synchronized void setMax(int max)
	{
		// Negative values are rejected; a new max neither redraws the view nor re-clamps the
		// stored progress.
		if (max < 0)
			throw new IllegalArgumentException("max not less than 0");

		this.max = max;
	}

	/**
	 * 获取进度数据
	 */
	public synchronized int getProgress()
	{
		return mProgress;
	}

	/**
	 * 设置进度数据
	 */
	public synchronized void setProgress(int progress)
	{
		if (progress < 0)
			throw new IllegalArgumentException("progress not less than 0");
		// Values above max are clamped before the comparison, so 150 with max 100 stores 100.
		if (progress > max)
			progress = max;

		// A redraw is requested only when the stored value changes, so repeating the same value
		// does nothing.
		boolean isRefresh = false;
		if (mProgress != progress)
			isRefresh = true;

		if (progress <= max)
			mProgress = progress;

		if (isRefresh)
		{
			// The handler was created on the thread that built the view, so the redraw request is
			// queued to that thread's looper.
			Message message = new Message();
			message.arg1 = progress;
			handler.sendMessage(message);
		}
	}

	private Handler handler = new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			if (msg.what <= 100 && msg.what >= 0)
				postInvalidate();
		}
	};

	public int getCricleColor()
	{
		return roundColor;
	}

	/**
	 * 设置进度的圆环颜色
	 */
	public void setCricleColor(int cricleColor)
	{
		// The colour and size setters below redraw only on change, through invalidate, which must
		// run on the UI thread, unlike the handler route setProgress uses.
		boolean isRefresh = false;
		if (roundColor != cricleColor)
			isRefresh = true;

		roundColor = cricleColor;
		if (isRefresh)
			invalidate();
	}

	public int getCricleProgressColor()
	{
		return roundProgressColor;
	}

	/**
	 * 设置进度的圆环进度颜色
	 */
	public synchronized void setCricleProgressColor(int cricleProgressColor)
	{
		boolean isRefresh = false;
		if (roundProgressColor != cricleProgressColor)
			isRefresh = true;

		roundProgressColor = cricleProgressColor;
		if (isRefresh)
			invalidate();
	}

	public int getTextColor()
	{
		return textColor;
	}

	public void setTextColor(int textColor)
	{
		boolean isRefresh = false;
		if (this.textColor != textColor)
			isRefresh = true;

		this.textColor = textColor;
		if (isRefresh)
			invalidate();
	}

	public float getTextSize()
	{
		return textSize;
	}

	public void setTextSize(float textSize)
	{
		boolean isRefresh = false;
		if (this.textSize != textSize)
			isRefresh = true;

		this.textSize = textSize;
		if (isRefresh)
			invalidate();
	}

	public float getRoundWidth()
	{
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth)
	{
		boolean isRefresh = false;
		if (this.roundWidth != roundWidth)
			isRefresh = true;

		this.roundWidth = roundWidth;
		if (isRefresh)
			invalidate();
	}

	public int getStartAngle()
	{
		return startAngle;
	}

	public void setStartAngle(int startAngle)
	{
		boolean isRefresh = false;
		if (this.startAngle != startAngle)
			isRefresh = true;

		this.startAngle = startAngle;
		if (isRefresh)
			invalidate();
	}

	public float getPercentSize()
	{
		return percentSize;
	}

	public void setPercentSize(float percentSize)
	{
		boolean isRefresh = false;
		if (this.percentSize != percentSize)
			isRefresh = true;

		this.percentSize = percentSize;
		if (isRefresh)
			invalidate();
	}

	public int getPercentPositon()
	{
		return percentPositon;
	}

	public void setPercentPositon(int percentPositon)
	{
		boolean isRefresh = false;
		if (this.percentPositon != percentPositon)
			isRefresh = true;

		// Takes the same 0, 1 or other codes that the switch in onDraw reads.
		this.percentPositon = percentPositon;
		if (isRefresh)
			invalidate();
	}

	public boolean isTextIsDisplayable()
	{
		return textIsDisplayable;
	}

	public synchronized void setTextIsDisplayable(boolean textIsDisplayable)
	{
		boolean isRefresh = false;
		if (this.textIsDisplayable != textIsDisplayable)
			isRefresh = true;

		this.textIsDisplayable = textIsDisplayable;
		if (isRefresh)
			invalidate();
	}

	public boolean isPercentVisiable()
	{
		return percentVisiable;
	}

	public void setPercentVisiable(boolean percentVisiable)
	{
		boolean isRefresh = false;
		if (this.percentVisiable != percentVisiable)
			isRefresh = true;

		this.percentVisiable = percentVisiable;
		if (isRefresh)
			invalidate();
	}
}
