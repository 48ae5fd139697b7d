/*
 * Holds one launcher shortcut with its label, package, icon, intent, pinned flag and rank.
 * Equality and hash use only the package name, pinned, rank and label, so icon and intent are
 * ignored. copy keeps every field and replaces pinned or rank only when one is passed.
 */
package `in`.selviza.bricksopenlauncher.prefs.model

import android.content.Intent
import android.graphics.drawable.Drawable

class Shortcut(
    @get:JvmName("isPinned") var pinned: Boolean = false,
    var rank: Int = -1
) : Comparable<Shortcut> {

	var label = ""
	var packageName = ""
	var icon: Drawable? = null
	var intent: Intent? = null

	// pinned shortcuts first, then higher rank first
	override fun compareTo(other: Shortcut): Int {
		// Comparing other against this reverses the natural order. Since true sorts above false,
		// pinned shortcuts come first, and ranks 5 and 2 give 2.compareTo(5) = -1, so rank 5 comes
		// before rank 2.
		return if (pinned == other.pinned) other.rank.compareTo(rank)
		else other.pinned.compareTo(pinned)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false

		other as Shortcut

		if (packageName != other.packageName) return false
		if (pinned != other.pinned) return false
		if (rank != other.rank) return false
		if (label != other.label) return false

		return true
	}

	override fun hashCode(): Int {
		var result = 31 + packageName.hashCode()
		result = 31 * result + pinned.hashCode()
		result = 31 * result + rank
		result = 31 * result + label.hashCode()
		return result
	}

	fun copy(pinned: Boolean? = null, rank: Int? = null): Shortcut {
		return Shortcut().also {s ->
			s.label = label
			s.packageName = packageName
			s.icon = icon
			s.intent = intent
			s.pinned = pinned ?: this.pinned
			s.rank = rank ?: this.rank
		}
	}

	companion object
}
