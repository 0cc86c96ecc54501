/*
 * A vertical picker that draws adapter rows through an off-screen LinearLayout, which it never
 * adds as a child. Touches go to a GestureDetector whose scroll and fling feed doScroll, which
 * moves offset and switches currentItem once the content passes half a row. The animator Runnable
 * replays Scroller positions both for flings and for justify(), which snaps offset back to zero.
 * Every measure and draw rebuilds the row views around currentItem, and onDraw shifts the canvas
 * so that currentItem lands between the two lines. The first child's height is taken as every
 * row's height.
 */
package com.cynemex.taxicommon.wheel.hh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cynemex.taxicommon.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：拖动或甩动选择，停止后对齐到最近一项，中间两条线之间为当前项。
 * 当前项改变时(包括setCurrentItem)通知OnWheelChangedListener。
 */
public class WheelView extends View {

	private static final int JUSTIFY_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	/** 内容相对当前项的偏移(px)，向下为正 */
	private float offset;
	private int itemHeight;
	/**
	 * Adapter index of the first child in itemsLayout, set by buildItems.
	 */
	private int firstItem;

	private final LinearLayout itemsLayout;
	private final Scroller scroller;
	private final GestureDetector detector;
	/**
	 * Scroller y that has already been applied; the animator passes only the difference to
	 * doScroll.
	 */
	private int lastScrollY;
	/**
	 * True while the Scroller runs a justify snap rather than a fling, so the animator knows what
	 * to do when it ends.
	 */
	private boolean justifying;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final Paint linePaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[]{0xEEFFFFFF, 0x00FFFFFF});
	private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
			new int[]{0xEEFFFFFF, 0x00FFFFFF});

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-measuring rebuilds the rows from the changed data.
			requestLayout();
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so negating it gives the
				// finger's downward move as a positive delta.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				justifying = false;
				// The fling starts at y 0 with wide ±100000 bounds; it actually stops when the
				// Scroller slows down or doScroll reports an end.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
				// Only the first frame is posted here; the animator re-posts itself on each
				// animation frame.
				post(animator);
				return true;
			}
		});
		linePaint.setColor(Color.rgb(221, 221, 221));
		// At least one pixel, otherwise one density unit, e.g. 3 px at density 3.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
		viewAdapter = adapter;
		if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
		// Old rows came from the previous adapter, so none are offered for reuse; currentItem is
		// left unchanged.
		itemsLayout.removeAllViews();
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围的位置被忽略
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) return;
		// Any fling or snap still running is stopped first, or the animator would keep moving
		// offset after the jump.
		scroller.forceFinished(true);
		removeCallbacks(animator);
		offset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeCurrent(int index) {
		// Setting the same index notifies no listener.
		if (index == currentItem) return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	/**
	 * 移动内容；越过半项即切换当前项。到达两端时返回true
	 */
	private boolean doScroll(float dy) {
		// Before the first measure there is no row height; returning true also makes a running
		// animator stop.
		if (viewAdapter == null || itemHeight == 0) return true;
		offset += dy;
		// Example with itemHeight 40, currentItem 3, offset 0 and dy 50: offset 50 rounds to 1
		// step, so the target is 2 and offset becomes 10, which means the previous row with 10 px
		// still to go.
		int steps = Math.round(offset / itemHeight);
		int target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - steps));
		offset -= (currentItem - target) * itemHeight;
		float limit = itemHeight / 2f;
		// At an end the target can't move, e.g. currentItem 0 with offset 50 keeps 50; anything
		// beyond half a row is cut to ±20 here and reported, so the animator stops the fling.
		boolean edge = offset > limit || offset < -limit;
		offset = Math.max(-limit, Math.min(limit, offset));
		changeCurrent(target);
		invalidate();
		return edge;
	}

	private void justify() {
		// Under a pixel isn't worth animating, so the offset just snaps.
		if (Math.abs(offset) < 1) {
			offset = 0;
			invalidate();
			return;
		}
		lastScrollY = 0;
		justifying = true;
		// Scrolls by -offset over 300 ms; rounding can leave a fraction, which the animator clears
		// at the end.
		scroller.startScroll(0, 0, 0, Math.round(-offset), JUSTIFY_DURATION);
		post(animator);
	}

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			// Only the change since the last frame is applied, and reaching an end finishes the
			// Scroller early.
			if (doScroll(y - lastScrollY)) scroller.forceFinished(true);
			lastScrollY = y;
			// A finished fling is followed by justify(); a finished justify forces offset to
			// exactly 0 instead of starting another snap.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (justifying) {
				justifying = false;
				offset = 0;
				invalidate();
			} else {
				justify();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) return super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Keeps scrolling parents from taking the gesture; a new touch also halts any fling or
			// snap under the finger.
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			removeCallbacks(animator);
		}
		boolean handled = detector.onTouchEvent(event);
		// A fling makes the detector return true on UP, and the animator snaps when the fling
		// ends; a plain release or a cancel snaps here.
		if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * 用当前项上下各(visibleItems/2+1)项重建itemsLayout，复用原有的子View
	 */
	private void buildItems() {
		// Example: visibleItems 5 gives half 3 and seven rows, currentItem-3 to currentItem+3, one
		// more on each side than is shown so a partly scrolled row is already built.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		List<View> old = new ArrayList<>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) old.add(itemsLayout.getChildAt(i));
		itemsLayout.removeAllViews();
		if (viewAdapter == null) return;
		for (int i = 0; i <= half * 2; i++) {
			int index = firstItem + i;
			// Views are reused by position in the layout, not by adapter index.
			View convert = i < old.size() ? old.get(i) : null;
			View v = index >= 0 && index < viewAdapter.getItemsCount()
					? viewAdapter.getItem(index, convert, itemsLayout) : viewAdapter.getEmptyItem(convert, itemsLayout);
			if (v != null) itemsLayout.addView(v);
		}
	}

	private void measureItems(int widthSpec) {
		buildItems();
		// An unspecified height lets the layout take its full natural height.
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		if (itemsLayout.getChildCount() > 0) itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// Width modes other than UNSPECIFIED become EXACTLY or AT_MOST at the given size.
		measureItems(mode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
				: MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
		// The height asks for visibleItems rows, e.g. 5 × 40 = 200 px.
		setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// Rows are rebuilt on each draw because currentItem may have changed since the last
		// measure.
		measureItems(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
		if (itemHeight == 0) return;
		itemsLayout.layout(0, 0, w, itemsLayout.getMeasuredHeight());
		float center = h / 2f;
		canvas.save();
		// Puts the current row's centre on the view's centre: with h 200, itemHeight 40 and
		// currentItem-firstItem 3, the translation is -40 + offset, so that row spans 80 to 120.
		canvas.translate(0, center - itemHeight / 2f - (currentItem - firstItem) * itemHeight + offset);
		itemsLayout.draw(canvas);
		canvas.restore();

		int top = (int) (center - itemHeight / 2f);
		int bottom = top + itemHeight;
		// The shadows cover everything outside the selection band, and the two lines mark the
		// band's edges.
		topShadow.setBounds(0, 0, w, top);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, bottom, w, h);
		bottomShadow.draw(canvas);
		canvas.drawLine(0, top, w, top, linePaint);
		canvas.drawLine(0, bottom, w, bottom, linePaint);
	}
}
