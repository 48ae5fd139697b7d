/*
 * A RecyclerView that shows shortcuts in one row with no scrolling and sizes each item to a fixed
 * share of its width. The share count comes from the itemsCount XML attribute and defaults to 5.
 * The constructor reads that attribute, then installs a horizontal layout manager that cannot
 * scroll and a decoration that sets item widths and gaps from the count.
 */
package in.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.selviza.bricksopenlauncher.AppStyleables;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShortcutsRecyclerView extends RecyclerView {
	static {
		new Companion(null);
	}

	public static final class Companion {
		private Companion() {}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	private final Context context;

	/**
	 * The number of equal slots the inner width is divided into. It must not be zero, because the
	 * decoration divides by it.
	 */
	private int itemsCountDesired;

	public ShortcutsRecyclerView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		itemsCountDesired = 5;

		// XML params
		TypedArray array = ctx.obtainStyledAttributes(attrs, AppStyleables.ShortcutsRecyclerView);
		if (array != null) {
			itemsCountDesired = array.getInt(AppStyleables.ShortcutsRecyclerView_itemsCount, itemsCountDesired);

			// Returns the TypedArray to the framework after use; it must not be read after this
			// call.
			array.recycle();
		}

		setLayoutManager(new NonScrollingLayoutManager(context));
		addItemDecoration(new SpacingItemDecoration(itemsCountDesired));
		// The view's own size does not depend on adapter changes, so RecyclerView can skip a
		// relayout of itself.
		setHasFixedSize(true);
	}

	public final int getItemsCountDesired() {
		return itemsCountDesired;
	}

	// ===================================================================================
	// Private - Recycler
	// ===================================================================================

	private final class NonScrollingLayoutManager extends LinearLayoutManager {

		public NonScrollingLayoutManager(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean canScrollHorizontally() {
			// Horizontal scrolling is turned off, so items past the last slot cannot be scrolled
			// into view.
			return false;
		}

		@Override
		public void onAttachedToWindow(RecyclerView view) {
			super.onAttachedToWindow(view);
			// The orientation is set on attach, not in the constructor, so the row becomes
			// horizontal once the view is in a window.
			setOrientation(HORIZONTAL);
		}
	}

	/**
	 * Gives every item an equal share of the parent's inner width
	 * (width - padding_left - padding_right) and spacing around it.
	 *
	 *     PARENT WIDTH
	 *   _________________
	 *  | p | i0 | .. | iN | p
	 *  -----------------
	 */
	private final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
		private final int columns;

		public SpacingItemDecoration(int columns) {
			this.columns = columns;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			// Uses the measured width, so the offsets are only correct after the parent has been
			// measured.
			int containerWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			int innerMarginNoGapCompensation = containerWidth / columns;
			// With an inner width of 1000 px and 5 columns, each slot is 200 px and the spacing is
			// 20 px.
			int extraSpacing = innerMarginNoGapCompensation / 10;

			if (parent.getChildAdapterPosition(view) == 0) {
				// Only the first item gets a left gap; every item gets a right gap, so gaps
				// between items are never doubled.
				outRect.left = extraSpacing;
			}

			outRect.top = extraSpacing;
			outRect.right = extraSpacing;
			outRect.bottom = extraSpacing;

			// Continuing the example, the item width is 200 - 20 - 20/5 + 1 = 177 px. The layout
			// params are changed directly during offset calculation.
			view.getLayoutParams().width = innerMarginNoGapCompensation - extraSpacing -
				(extraSpacing / columns) + 1;
		}
	}
}
