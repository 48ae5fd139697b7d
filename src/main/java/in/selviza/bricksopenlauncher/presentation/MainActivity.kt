/*
 * Shows the pinned row in a ShortcutsRecyclerView and turns the adapter's taps and reorders into
 * presenter events. It also opens the picker and permission dialogs that the presenter asks for
 * through PresentationTarget. Lifecycle calls pass straight to the presenter: attach loads the
 * row, onResume and onPause hide and show the overlay controls, and detach comes last. Each
 * onStart also starts HelperService.
 */
package `in`.selviza.bricksopenlauncher.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.DaggerAppCompatActivity
import `in`.selviza.brickslauncher.R
import `in`.selviza.bricksopenlauncher.domain.Permission
import `in`.selviza.bricksopenlauncher.prefs.model.Shortcut
import `in`.selviza.bricksopenlauncher.presentation.b.DebouncedClickListener
import `in`.selviza.bricksopenlauncher.presentation.c.PermissionDialogFragment
import `in`.selviza.bricksopenlauncher.presentation.d.AppSelectionDialogFragment
import `in`.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view.ShortcutsAdapter
import `in`.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view.ShortcutsRecyclerView
import `in`.selviza.bricksopenlauncher.presentation.view.PresentationTarget
import `in`.selviza.bricksopenlauncher.service.HelperService

/**
 * The launcher's home screen: a row of pinned apps. Its presenter is set by LauncherApp's injector
 * before onCreate goes on.
 */
class MainActivity : DaggerAppCompatActivity(), PresentationTarget {

    /**
     * Assigned by LauncherApp's injector through setPresenter, so reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainPresenter

    private lateinit var shortcutsView: ShortcutsRecyclerView
    private lateinit var adapter: ShortcutsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // DaggerAppCompatActivity injects inside super.onCreate, so the presenter is only usable
        // after this call; the next lines rely on that.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A bound reference fixes the adapter to the presenter injected into this activity
        // instance.
        adapter = ShortcutsAdapter(presenter::onEvent)
        // The !! throws at once if the layout lacks rv_shortcuts, instead of failing later on the
        // adapter assignment.
        shortcutsView = findViewById<ShortcutsRecyclerView>(R.id.rv_shortcuts)!!
        shortcutsView.adapter = adapter
        // dragging an icon onto another swaps the two
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END, 0) {
            // Returning true tells ItemTouchHelper that the move was accepted; for example,
            // dragging the icon at position 0 over the one at position 1 swaps items 0 and 1.
            override fun onMove(view: RecyclerView, dragged: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                adapter.swapItems(dragged.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            // Swipe directions are 0 in the callback above, so swipes never start and this method
            // has nothing to do.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(shortcutsView)
        // Attached last, so the first showShortcuts from the presenter finds the adapter already
        // in place.
        presenter.attach(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; for a service that is already running, Android delivers only
        // onStartCommand and not a second onCreate.
        startService(Intent(this, HelperService::class.java))
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // Called before super.onPause so the overlay controls are shown while the activity is
        // still in its paused transition.
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // consumes a click that follows the previous one too closely, so it never reaches onOptionsItemSelected
        menu.findItem(R.id.menu_pick_apps).setOnMenuItemClickListener(DebouncedClickListener())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than the picker entry falls back to the default handling.
        if (item.itemId != R.id.menu_pick_apps) return super.onOptionsItemSelected(item)
        presenter.onPickApps()
        return true
    }

    override fun showShortcuts(shortcuts: List<Shortcut>) = adapter.replaceItems(shortcuts)

    /**
     * The selection limit is the row's desired column count, so no more apps can be pinned than
     * the row has columns.
     */
    override fun showAppSelection(shortcuts: List<Shortcut>) = AppSelectionDialogFragment()
        .setItems(shortcuts)
        .setMaxItemsSelectLimit(shortcutsView.itemsCountDesired)
        .setSelectionCallback { presenter.onAppsSelected(shortcuts, it) }
        .show(supportFragmentManager, null)

    override fun showPermissionDialog(permission: Permission) =
        PermissionDialogFragment.companion.show(permission, supportFragmentManager)

    /**
     * Starts the stored intent as it is, without checking first whether an activity can resolve
     * it.
     */
    override fun launch(shortcut: Shortcut) = startActivity(shortcut.intent)

    companion object {
        fun start(ctx: Context) = ctx.startActivity(Intent(ctx, MainActivity::class.java))
    }
}
