/*
 * Drives the main screen from three collaborators. Reads from the interactor are RxJava streams
 * that are collected into lists, delivered on the Android main thread and then passed to the view.
 * Each subscription goes through keepUntilUnbind, and errors are only logged with Timber. Overlay
 * controls are hidden while the screen is resumed and shown again when it pauses.
 */
package `in`.selviza.bricksopenlauncher.presentation

import `in`.selviza.bricksopenlauncher.domain.PermissionManager
import `in`.selviza.bricksopenlauncher.domain.ShortcutInteractor
import `in`.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener
import `in`.selviza.bricksopenlauncher.prefs.model.Shortcut
import `in`.selviza.bricksopenlauncher.presentation.b.ViewPresenter
import `in`.selviza.bricksopenlauncher.presentation.events.Event
import `in`.selviza.bricksopenlauncher.presentation.events.ShortcutClickedEvent
import `in`.selviza.bricksopenlauncher.presentation.events.ShortcutUpdatedEvent
import `in`.selviza.bricksopenlauncher.presentation.view.PresentationTarget
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * The main screen's logic: the pinned row, the app picker, the permission requests and the
 * overlay controls while the screen is away.
 */
class MainPresenter(
    private val interactor: ShortcutInteractor,
    private val permissionManager: PermissionManager,
    private val overlayControls: OverlayListener
) : ViewPresenter<PresentationTarget>() {

    /**
     * Loading right after attach means the row fills as soon as the activity has wired its
     * adapter.
     */
    override fun attach(view: PresentationTarget) {
        super.attach(view)
        loadShortcuts()
    }

    /**
     * Hides the overlay first and then requests one dialog for each pending permission, repeating
     * on every resume while any permission is still missing.
     */
    fun onResume() {
        overlayControls.hideControls()
        if (!permissionManager.allGranted()) {
            // With two permissions pending, two dialogs are requested during the same resume.
            permissionManager.pending.forEach { permission -> withView { it.showPermissionDialog(permission) } }
        }
    }

    /**
     * Counterpart of onResume: while the screen is away, the overlay controls take over.
     */
    fun onPause() = overlayControls.showControls()

    fun onEvent(event: Event) {
        when (event) {
            is ShortcutClickedEvent -> withView { it.launch(event.shortcut) }
            // failures are logged by the interactor
            is ShortcutUpdatedEvent -> keepUntilUnbind(interactor.updateShortcut(event.shortcut).onErrorComplete().subscribe())
        }
    }

    /**
     * Lists every shortcut, pinned or not, so that the picker can offer all apps and pre-check the
     * pinned ones.
     */
    fun onPickApps() = keepUntilUnbind(
        interactor.shortcuts.toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shortcuts -> withView { it.showAppSelection(shortcuts) } }, { Timber.d(it) })
    )

    /**
     * Every listed shortcut is stored pinned when it was selected and unpinned otherwise, then
     * the row reloads.
     */
    fun onAppsSelected(listed: List<Shortcut>, selected: Collection<Shortcut>) = keepUntilUnbind(
        Completable.concat(listed.map { interactor.updateShortcut(it.copy(pinned = it in selected)) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadShortcuts() }, { Timber.d(it) })
    )

    /**
     * Unlike onPickApps, this reads only the selected shortcuts; onAppsSelected calls it again
     * after its updates complete, so the row shows what was just stored.
     */
    private fun loadShortcuts() = keepUntilUnbind(
        interactor.selectedShortcuts.toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shortcuts -> withView { it.showShortcuts(shortcuts) } }, { Timber.d(it) })
    )
}
