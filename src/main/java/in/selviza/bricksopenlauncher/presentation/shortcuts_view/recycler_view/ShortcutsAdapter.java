/*
 * A RecyclerView adapter that is also a List of Shortcut, shows each shortcut's icon and reports
 * taps and rank changes to one listener as Event objects. Every List method passes straight
 * through to the private items list. Only replaceItems and swapItems tell RecyclerView that the
 * data changed, so a caller that changes the list through add, remove or set must notify the
 * adapter itself. Rank is the order key: replaceItems sorts by it, swapItems publishes new ranks,
 * and binding gives an unranked (-1) item its current position. The listener is expected to
 * persist what it receives.
 */
package in.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import in.selviza.brickslauncher.R;
import in.selviza.bricksopenlauncher.ViewIds;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import in.selviza.bricksopenlauncher.presentation.events.Event;
import in.selviza.bricksopenlauncher.presentation.events.ShortcutClickedEvent;
import in.selviza.bricksopenlauncher.presentation.events.ShortcutUpdatedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CollectionToArray;

// ===================================================================================
// Adapter
// ===================================================================================

public final class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.ShortcutViewHolder> implements List<Shortcut> {
	private final ArrayList<Shortcut> items = new ArrayList<>();
	/**
	 * Receives every ShortcutClickedEvent and ShortcutUpdatedEvent that this adapter creates; the
	 * Unit result is ignored.
	 */
	private final Function1<Event, Unit> eventsListener;

	public ShortcutsAdapter(Function1<? super Event, Unit> eventsListener) {
		// The cast narrows the wildcard type; a Function1 that accepts any supertype of Event can
		// safely take an Event.
		this.eventsListener = (Function1<Event, Unit>) eventsListener;
	}

	public final void replaceItems(Collection<Shortcut> data) {
		// Sorts a copy by ascending rank, so unranked items (-1) come first; for example, ranks 2,
		// -1, 0 become -1, 0, 2.
		List<Shortcut> sortedData = CollectionsKt.sortedWith(data, new PositionComparator<>());
		clear();
		addAll(sortedData);
		// A full refresh is needed here because the whole list may have changed.
		notifyDataSetChanged();
	}

	public final void swapItems(int from, int to) {
		// Both indexes must be in range; get throws IndexOutOfBoundsException before anything is
		// changed.
		Shortcut item1 = get(from);
		Shortcut item2 = get(to);

		set(from, item2);
		set(to, item1);
		// The list is updated first so that RecyclerView reads the new order when it redraws the
		// move.
		notifyItemMoved(from, to);

		// Move their positions/ranks
		eventsListener.invoke(new ShortcutUpdatedEvent(item1.copy(null, to)));
		eventsListener.invoke(new ShortcutUpdatedEvent(item2.copy(null, from)));
	}

	// ===================================================================================
	// Override
	// ===================================================================================

	@Override
	public int getItemCount() {
		// The item count is the size of the backing list, so changes made through the List methods
		// show up here once the adapter is notified.
		return size();
	}

	@Override
	public ShortcutViewHolder onCreateViewHolder(ViewGroup group, int index) {
		// Inflates without attaching (false), because RecyclerView adds the view to the parent
		// itself.
		View view = LayoutInflater.from(group.getContext())
			.inflate(R.layout.element_app_shortcut, group, false);

		return new ShortcutViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ShortcutViewHolder holder, int position) {
		// The position comes from RecyclerView, so it is valid for the current backing list.
		Shortcut shortcut = get(position);

		// Shortcut was not initialized, so we give it its position
		if (shortcut.getRank() == -1) {
			// Changes the stored object in place and then publishes it. Later binds see a rank
			// other than -1, so this runs once per object.
			shortcut.setRank(position);

			eventsListener.invoke(new ShortcutUpdatedEvent(shortcut));
		}

		ImageView iconView = holder.getIconView();
		// The holder may not have found an icon view in the layout, in which case no image is set.
		if (iconView != null) {
			iconView.setImageDrawable(shortcut.getIcon());
		}
		// The listener is set again on every bind so that a recycled holder reports the shortcut
		// it shows now, not an earlier one.
		holder.itemView.setOnClickListener(v ->
			eventsListener.invoke(new ShortcutClickedEvent(shortcut))
		);
	}

	// ===================================================================================
	// List, backed by the items list
	// ===================================================================================

	@Override
	public void add(int index, Shortcut element) {
		items.add(index, element);
	}

	@Override
	public boolean add(Shortcut element) {
		return items.add(element);
	}

	@Override
	public boolean addAll(int index, Collection<? extends Shortcut> elements) {
		return items.addAll(index, elements);
	}

	@Override
	public boolean addAll(Collection<? extends Shortcut> elements) {
		return items.addAll(elements);
	}

	@Override
	public Shortcut set(int index, Shortcut element) {
		return items.set(index, element);
	}

	public boolean contains(Shortcut element) {
		return items.contains(element);
	}

	public int indexOf(Shortcut element) {
		return items.indexOf(element);
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public final boolean contains(Object o) {
		if (o instanceof Shortcut) {
			// Passing a value that is not a Shortcut gives false without searching the list; the
			// indexOf and remove overloads below follow the same rule.
			return contains((Shortcut) o);
		}
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> elements) {
		return items.containsAll(elements);
	}

	public int lastIndexOf(Shortcut element) {
		return items.lastIndexOf(element);
	}

	public boolean remove(Shortcut element) {
		return items.remove(element);
	}

	@Override
	public Shortcut remove(int index) {
		return items.remove(index);
	}

	@Override
	public Shortcut get(int index) {
		return items.get(index);
	}

	public int getSize() {
		return items.size();
	}

	@Override
	public final int indexOf(Object o) {
		if (o instanceof Shortcut) {
			return indexOf((Shortcut) o);
		}
		return -1;
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public Iterator<Shortcut> iterator() {
		return items.iterator();
	}

	@Override
	public final int lastIndexOf(Object o) {
		if (o instanceof Shortcut) {
			return lastIndexOf((Shortcut) o);
		}
		return -1;
	}

	@Override
	public ListIterator<Shortcut> listIterator() {
		return items.listIterator();
	}

	@Override
	public ListIterator<Shortcut> listIterator(int index) {
		return items.listIterator(index);
	}

	@Override
	public final boolean remove(Object o) {
		if (o instanceof Shortcut) {
			return remove((Shortcut) o);
		}
		return false;
	}

	@Override
	public boolean removeAll(Collection<?> elements) {
		return items.removeAll(elements);
	}

	@Override
	public boolean retainAll(Collection<?> elements) {
		return items.retainAll(elements);
	}

	@Override
	public final int size() {
		// Goes through getSize, which reads the backing list's size.
		return getSize();
	}

	@Override
	public List<Shortcut> subList(int fromIndex, int toIndex) {
		return items.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		// Builds the array from this list's size and iterator, which both come from the backing
		// list.
		return CollectionToArray.toArray(this);
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return (T[]) CollectionToArray.toArray(this, array);
	}

	// ===================================================================================
	// Holders & Interfaces
	// ===================================================================================

	public final class ShortcutViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Looked up once when the holder is created, so binding does not search the view tree
		 * again.
		 */
		private final ImageView iconView;

		public ShortcutViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(ViewIds.iv_shortcut_icon);
		}

		public final ImageView getIconView() {
			return iconView;
		}
	}

	// ===================================================================================
	// Utility stuff
	// ===================================================================================

	public static final class PositionComparator<T> implements Comparator<T> {
		@Override
		public final int compare(T a, T b) {
			// Compares only ranks; items with the same rank keep their relative order, because
			// sortedWith is a stable sort.
			return ComparisonsKt.compareValues(((Shortcut) a).getRank(), ((Shortcut) b).getRank());
		}
	}
}
