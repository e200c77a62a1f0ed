package com.obvorio.beta.modules.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull down to refresh, pull up to load more. It holds one child, the content, from the layout;
 * the refresh line above it and the load-more line below it are its own. The content can be
 * pulled down when it is a Pullable that says canPullDown() (any other view: when it cannot scroll
 * further up), and pulled up likewise. Pulled past the height of the line and let go, it calls
 * OnRefreshListener.onRefresh / onLoadMore and stays open until refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup
{
	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int RELEASE_TO_LOAD = 3;
	public static final int LOADING = 4;
	public static final int DONE = 5;

	/** Results for refreshFinish / loadmoreFinish. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/** How far the content moves for each pixel the finger moves. */
	private static final float RATIO = 0.5f;
	/** How long the result of a refresh or load stays shown. */
	private static final int RESULT_SHOW_TIME = 500;

	/** One of INIT .. DONE. */
	public int state = INIT;

	private OnRefreshListener mListener;
	private final TextView refreshView;
	private final TextView loadmoreView;
	private View pullableView;

	private float lastY;
	/** Distance the content is pulled down (>= 0) or up (<= 0). */
	private float pullDownY = 0;
	private float pullUpY = 0;

	public PullToRefreshLayout(Context context)
	{
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		refreshView = createLine(context);
		loadmoreView = createLine(context);
		showState();
	}

	private TextView createLine(Context context)
	{
		TextView line = new TextView(context);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		line.setPadding(0, padding, 0, padding);
		line.setGravity(Gravity.CENTER);
		return line;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		pullableView = getChildAt(0);
		addView(refreshView);
		addView(loadmoreView);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		mListener = listener;
	}

	/**
	 * Ends a refresh: shows the result (SUCCEED or FAIL) a moment, then closes. Does nothing when
	 * no refresh is running.
	 */
	public void refreshFinish(int refreshResult)
	{
		if (state != REFRESHING)
		{
			return;
		}
		refreshView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		changeState(DONE);
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				pullDownY = 0;
				changeState(INIT);
			}
		}, RESULT_SHOW_TIME);
	}

	/**
	 * Ends a load: shows the result (SUCCEED or FAIL) a moment, then closes. Does nothing when no
	 * load is running.
	 */
	public void loadmoreFinish(int loadResult)
	{
		if (state != LOADING)
		{
			return;
		}
		loadmoreView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
		changeState(DONE);
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				pullUpY = 0;
				changeState(INIT);
			}
		}, RESULT_SHOW_TIME);
	}

	private void changeState(int to)
	{
		state = to;
		showState();
		requestLayout();
	}

	private void showState()
	{
		switch (state)
		{
			case INIT:
				refreshView.setText("下拉刷新");
				loadmoreView.setText("上拉加载更多");
				break;
			case RELEASE_TO_REFRESH:
				refreshView.setText("释放立即刷新");
				break;
			case REFRESHING:
				refreshView.setText("正在刷新...");
				break;
			case RELEASE_TO_LOAD:
				loadmoreView.setText("释放立即加载");
				break;
			case LOADING:
				loadmoreView.setText("正在加载...");
				break;
			default:
				break;
		}
	}

	private boolean canPullDown()
	{
		if (pullableView instanceof Pullable)
		{
			return ((Pullable) pullableView).canPullDown();
		}
		return !pullableView.canScrollVertically(-1);
	}

	private boolean canPullUp()
	{
		if (pullableView instanceof Pullable)
		{
			return ((Pullable) pullableView).canPullUp();
		}
		return !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (state == REFRESHING || state == LOADING || state == DONE)
		{
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = (ev.getY() - lastY) * RATIO;
				lastY = ev.getY();
				if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown()))
				{
					pullDownY = Math.max(0, pullDownY + dy);
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
				else if (pullUpY < 0 || (dy < 0 && canPullUp()))
				{
					pullUpY = Math.min(0, pullUpY + dy);
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
				if (pullDownY > 0 || pullUpY < 0)
				{
					// The content does not scroll while it is being pulled.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH)
				{
					pullDownY = refreshView.getMeasuredHeight();
					changeState(REFRESHING);
					if (mListener != null)
					{
						mListener.onRefresh(this);
					}
				}
				else if (state == RELEASE_TO_LOAD)
				{
					pullUpY = -loadmoreView.getMeasuredHeight();
					changeState(LOADING);
					if (mListener != null)
					{
						mListener.onLoadMore(this);
					}
				}
				else
				{
					pullDownY = 0;
					pullUpY = 0;
					requestLayout();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int lineSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		refreshView.measure(lineSpec, wrap);
		loadmoreView.measure(lineSpec, wrap);
		measureChild(pullableView, widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
		{
			height = pullableView.getMeasuredHeight();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int offset = (int) (pullDownY + pullUpY);
		int contentHeight = pullableView.getMeasuredHeight();
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		pullableView.layout(0, offset, width, offset + contentHeight);
		loadmoreView.layout(0, offset + contentHeight, width, offset + contentHeight + loadmoreView.getMeasuredHeight());
	}

	public interface OnRefreshListener
	{
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
