/*
 * Keeps the shortcuts in a list and their checked state as a set of list positions. setItems
 * rebuilds both, binding writes a row's box from the set, and the box listener updates the set.
 * getSelectedItems maps the set back to shortcuts. The limit is read through the property
 * reference on every check, so it always uses the current value of that property.
 */
package `in`.selviza.bricksopenlauncher.presentation.d

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import `in`.selviza.bricksopenlauncher.prefs.model.Shortcut
import kotlin.reflect.KProperty0

/**
 * One checkable row per shortcut, checked when it is pinned. A check that would pass the limit is
 * refused; every change reports the checked count.
 */
class SelectionAdapter(
    private val maxItemsLimit: KProperty0<Int>,
    private val onCountChanged: (Int) -> Unit
) : RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    private val items = ArrayList<Shortcut>()
    /**
     * Holds indexes into items, so it is valid only for the current list; setItems clears it
     * before refilling.
     */
    private val checked = HashSet<Int>()

    fun setItems(data: Collection<Shortcut>) {
        items.clear()
        items.addAll(data)
        checked.clear()
        items.forEachIndexed { index, shortcut -> if (shortcut.pinned) checked.add(index) }
        notifyDataSetChanged()
        // Reports the count seeded from the pinned flags; for example, 3 pinned shortcuts among 10
        // report 3 before the user touches anything.
        onCountChanged(checked.size)
    }

    /**
     * Keeps list order, so the result follows the order in which the items were given.
     */
    fun getSelectedItems(): Collection<Shortcut> = items.filterIndexed { index, _ -> index in checked }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shortcut = items[position]
        // Removes the previous row's listener before the isChecked write below, so that rebinding
        // a recycled box does not change the set.
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = shortcut.packageName
        holder.box.setCompoundDrawablesWithIntrinsicBounds(shortcut.icon, null, null, null)
        holder.box.isChecked = position in checked
        holder.box.setOnCheckedChangeListener { box, isChecked ->
            if (!isChecked) {
                checked.remove(position)
            } else if (checked.size < maxItemsLimit.get()) {
                checked.add(position)
            } else {
                // Unchecking fires this listener again with isChecked false: the position is not
                // in the set, so removing it changes nothing, and the unchanged count is reported
                // once before this branch returns.
                box.isChecked = false
                return@setOnCheckedChangeListener
            }
            onCountChanged(checked.size)
        }
    }

    class ViewHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)
}
