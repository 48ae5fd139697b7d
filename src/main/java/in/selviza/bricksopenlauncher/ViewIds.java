package in.selviza.bricksopenlauncher;

import in.selviza.brickslauncher.R;

/**
 * View ids that aapt assigns in R.id.
 */
public final class ViewIds {
    public static final int cl_content_root = R.id.cl_content_root;
    public static final int iv_shortcut_icon = R.id.iv_shortcut_icon;
}
