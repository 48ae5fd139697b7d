package in.selviza.bricksopenlauncher;

import in.selviza.brickslauncher.R;

/**
 * Styleable attribute arrays that aapt assigns in R.styleable.
 */
public final class AppStyleables {
    public static final int[] ShortcutsRecyclerView = R.styleable.ShortcutsRecyclerView;
    public static final int ShortcutsRecyclerView_itemsCount = R.styleable.ShortcutsRecyclerView_itemsCount;
}
