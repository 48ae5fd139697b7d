package `in`.selviza.bricksopenlauncher.presentation.events

import `in`.selviza.bricksopenlauncher.prefs.model.Shortcut

/**
 * What happened to a shortcut in the row.
 */
sealed class Event(val shortcut: Shortcut)

/**
 * The user tapped the shortcut's icon.
 */
class ShortcutClickedEvent(shortcut: Shortcut) : Event(shortcut)

/**
 * The shortcut's rank changed and is to be stored.
 */
class ShortcutUpdatedEvent(shortcut: Shortcut) : Event(shortcut)
