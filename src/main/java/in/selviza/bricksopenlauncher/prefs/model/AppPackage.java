/*
 * Value object describing one launchable app: its package id, display title, icon and launch
 * intent. equals and hashCode use all four fields, so two instances match only when their Drawable
 * and Intent objects are equal by their own equals, not just their ids.
 */
package in.selviza.bricksopenlauncher.prefs.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppPackage {

    private final Drawable icon;
    private final Intent launchIntent;
    private final String pkgId;
    private final String title;

    public AppPackage(String pkgId, String title, Drawable icon, Intent launchIntent) {
        this.pkgId = pkgId;
        this.title = title;
        this.icon = icon;
        this.launchIntent = launchIntent;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final Intent getLaunchIntent() {
        return this.launchIntent;
    }

    public final String getPkgId() {
        return this.pkgId;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppPackage) {
                AppPackage other = (AppPackage) o;
                // areEqual treats two null fields as equal.
                if (Intrinsics.areEqual(this.pkgId, other.pkgId) && Intrinsics.areEqual(this.title, other.title)
                        && Intrinsics.areEqual(this.icon, other.icon)
                        && Intrinsics.areEqual(this.launchIntent, other.launchIntent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes as ((pkgId*31 + title)*31 + icon)*31 + intent, using 0 for a null
        // field; all-null fields give 0, and only a pkgId with hash 5 gives 5*31*31*31 = 148955.
        String text = this.pkgId;
        int hash;
        if (text != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        hash *= 31;
        text = this.title;
        int titleHash;
        if (text != null) {
            titleHash = text.hashCode();
        } else {
            titleHash = 0;
        }

        titleHash = (hash + titleHash) * 31;
        Drawable icon = this.icon;
        int iconHash;
        if (icon != null) {
            iconHash = icon.hashCode();
        } else {
            iconHash = 0;
        }

        Intent intent = this.launchIntent;
        // The variable is reused for the intent hash once the pkgId part has been folded into
        // titleHash.
        hash = 0;
        if (intent != null) {
            hash = intent.hashCode();
        }

        return (iconHash + titleHash) * 31 + hash;
    }

    @Override
    public String toString() {
        return "AppPackage(pkgId=" + this.pkgId + ", title=" + this.title + ", icon=" + this.icon + ", launchIntent=" + this.launchIntent + ")";
    }
}
