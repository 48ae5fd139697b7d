/*
 * The calls MainPresenter makes on the main screen, which MainActivity implements with its
 * adapter, dialog fragments and startActivity.
 */
package `in`.selviza.bricksopenlauncher.presentation.view

import `in`.selviza.bricksopenlauncher.domain.Permission
import `in`.selviza.bricksopenlauncher.prefs.model.Shortcut

/**
 * The main screen, as its presenter drives it.
 */
interface PresentationTarget {
    fun showShortcuts(shortcuts: List<Shortcut>)

    fun showAppSelection(shortcuts: List<Shortcut>)

    fun showPermissionDialog(permission: Permission)

    fun launch(shortcut: Shortcut)
}
