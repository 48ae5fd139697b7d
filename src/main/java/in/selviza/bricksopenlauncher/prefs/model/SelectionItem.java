/*
 * Mutable list entry holding a text key, a position and a selected flag, plus an anchor value.
 * update changes the flag and position in place and returns the same object for chaining. equals
 * and hashCode use only textKey, position and selection, so anchor is ignored and an instance's
 * hash changes after update.
 */
package in.selviza.bricksopenlauncher.prefs.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionItem {

    /**
     * Not set by any constructor or used by equals, hashCode or toString; starts at 0 and changes
     * only through setAnchor.
     */
    private int anchor;
    private int position;
    private boolean selection;
    private String textKey;

    public SelectionItem() {
        // Mask 7 sets all three default bits, giving textKey "", position -1 and selection false;
        // the null and 0 passed here are ignored.
        this(null, 0, false, 7, null);
    }

    public SelectionItem(String textKey, int position, boolean selection) {
        this.textKey = textKey;
        this.position = position;
        this.selection = selection;
    }

    // Default-arguments constructor: each bit of mask picks the default for one parameter.
    public SelectionItem(String textKey, int position, boolean selection, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the given key and flag but replaces the position with -1.
        this((mask & 1) != 0 ? "" : textKey, (mask & 2) != 0 ? -1 : position, (mask & 4) != 0 ? false : selection);
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getTextKey() {
        return this.textKey;
    }

    public final boolean isSelection() {
        return this.selection;
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /**
     * Mutates this instance rather than copying it, so every holder of the reference sees the
     * change and its equality with other items can change.
     */
    public final SelectionItem update(boolean selection, int position) {
        this.selection = selection;
        this.position = position;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SelectionItem) {
                SelectionItem other = (SelectionItem) o;
                if (Intrinsics.areEqual(this.textKey, other.textKey) && this.position == other.position
                        && this.selection == other.selection) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String textKey = this.textKey;
        // For key null, position 2 and selected, this gives (0*31 + 2)*31 + 1 = 63.
        int result = ((textKey != null ? textKey.hashCode() : 0) * 31 + this.position) * 31;
        return result + (this.selection ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SelectionItem(textKey=" + this.textKey + ", position=" + this.position + ", selection=" + this.selection + ")";
    }
}
