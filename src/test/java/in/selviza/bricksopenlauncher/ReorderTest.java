/*
 * Covers reordering the row of shortcuts. The first test drags one icon onto its neighbour with
 * synthetic touch events. It checks that the swap shows at once, reaches the database as new
 * positions and survives a restart of MainActivity. The second test works ShortcutsAdapter on its
 * own: replaceItems orders by rank, binding reports an unranked shortcut and gives it rank 0 at
 * position 0, and swapItems reports both moved shortcuts with their new ranks through the
 * adapter's event callback.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.installApp;
import static in.selviza.bricksopenlauncher.TestHost.row;
import static in.selviza.bricksopenlauncher.TestHost.startMain;
import static in.selviza.bricksopenlauncher.TestHost.stored;
import static in.selviza.bricksopenlauncher.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.events.Event;
import in.selviza.bricksopenlauncher.presentation.events.ShortcutUpdatedEvent;
import in.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view.ShortcutsAdapter;
import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import in.selviza.brickslauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @Test
    public void aDragSwapsTwoIconsAndTheRowKeepsItsOrderAfterARestart() throws Exception {
        TestHost.clearDatabase();
        for (String pkg : new String[] {"org.example.a", "org.example.b", "org.example.c"}) {
            installApp(pkg);
        }
        // pinned as the app picker pins them
        ShortcutRepository repository = TestHost.repository();
        // Each shortcut read from the repository is saved back pinned, so all three appear in the
        // row.
        for (Shortcut shortcut : repository.getShortcuts().toList().blockingGet()) {
            repository.saveShortcutSelection(shortcut.copy(true, null)).blockingAwait();
        }
        ActivityController<MainActivity> first = startMain();
        waitUntil(() -> row(first.get()).size() == 3);
        // The order the row shows is taken as the starting point rather than assumed.
        List<String> before = row(first.get());
        // Waits until the screen has written positions, with the last icon at 2, before dragging.
        waitUntil(() -> stored(before.get(2)).getPosition() == 2);

        drag(first.get().findViewById(R.id.rv_shortcuts), 0, 1);
        // Dragging index 0 onto index 1 swaps the first two icons; the third stays put.
        List<String> swapped = Arrays.asList(before.get(1), before.get(0), before.get(2));
        assertEquals(swapped, row(first.get()));
        // The swap is saved in the background: the former first icon must reach position 1, and
        // the former second must reach position 0.
        waitUntil(() -> stored(before.get(0)).getPosition() == 1 && stored(before.get(1)).getPosition() == 0);
        // The first activity is torn down fully, so the second one can show only what was stored.
        first.pause().stop().destroy();

        MainActivity second = startMain().get();
        waitUntil(() -> row(second).size() == 3);
        assertEquals(swapped, row(second));
    }

    /** A long press on one icon, then a move over the next one. */
    private static void drag(RecyclerView row, int from, int to) {
        View start = row.getChildAt(from);
        View end = row.getChildAt(to);
        // Touches start at the centre of the first icon.
        float y = start.getTop() + start.getHeight() / 2f;
        float x = start.getLeft() + start.getWidth() / 2f;
        // the dragged icon's far edge has to pass the other's
        float step = (end.getRight() - start.getRight()) * 1.4f / 10;
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Running the looper for a full second after the down event lets the long-press timeout
        // pass, so the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves of one step each cover 1.4 times the distance between the two right edges:
        // with edges 100 px apart, step is 14, and the last move lands 140 px from the start.
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + step * i, y, 0));
            TestHost.idle();
        }
        // Releases at the last move's point.
        row.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + step * 10, y, 0));
        TestHost.idle();
    }

    private static Shortcut shortcut(String label, int rank) {
        // Built pinned with the given rank; -1 is used below for the unranked shortcut.
        Shortcut shortcut = new Shortcut(true, rank);
        shortcut.setLabel(label);
        return shortcut;
    }

    @Test
    public void swapAndBindReportTheNewRanks() {
        List<Event> events = new ArrayList<>();
        ShortcutsAdapter adapter = new ShortcutsAdapter(event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
        Shortcut unranked = shortcut("org.example.a", -1);
        Shortcut ranked = shortcut("org.example.b", 7);
        // Although it is given the ranked shortcut first, the adapter puts the rank -1 shortcut
        // ahead of the rank 7 one.
        adapter.replaceItems(Arrays.asList(ranked, unranked));
        assertEquals(Arrays.asList(unranked, ranked), new ArrayList<>(adapter));

        FrameLayout parent = new FrameLayout(app());
        // Binding the ranked shortcut at position 1 reports nothing.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 1);
        assertTrue("a ranked shortcut is bound as it is", events.isEmpty());
        // Binding the unranked shortcut at position 0 reports it once and sets its rank to 0.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 0);
        assertEquals(1, events.size());
        assertSame(unranked, events.get(0).getShortcut());
        assertEquals(0, unranked.getRank());

        events.clear();
        // Swapping positions 0 and 1 reverses the list and reports two events: the first, a
        // ShortcutUpdatedEvent, carries a with rank 1, then b follows with rank 0 in place of its
        // old rank 7.
        adapter.swapItems(0, 1);
        assertEquals(Arrays.asList(ranked, unranked), new ArrayList<>(adapter));
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof ShortcutUpdatedEvent);
        assertEquals("org.example.a", events.get(0).getShortcut().getLabel());
        assertEquals(1, events.get(0).getShortcut().getRank());
        assertEquals("org.example.b", events.get(1).getShortcut().getLabel());
        assertEquals(0, events.get(1).getShortcut().getRank());
    }
}
