/*
 * Robolectric tests of the main screen and the data it shows. They cover row order and tap launch,
 * row geometry, the repository's join of installed apps with stored selections, DAO replacement,
 * and Shortcut ordering and copy. Each test starts with an empty selection table and four fake
 * installed packages.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.installApp;
import static in.selviza.bricksopenlauncher.TestHost.row;
import static in.selviza.bricksopenlauncher.TestHost.startMain;
import static in.selviza.bricksopenlauncher.TestHost.store;
import static in.selviza.bricksopenlauncher.TestHost.stored;
import static in.selviza.bricksopenlauncher.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view.ShortcutsRecyclerView;
import in.selviza.bricksopenlauncher.repository.storage.SelectionItemDB;
import in.selviza.brickslauncher.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Clears stored selections first, so rows written by one test cannot change what the next
        // one reads.
        TestHost.clearDatabase();
        for (String pkg : new String[] {"org.example.mail", "org.example.maps", "org.example.music", "org.example.notes"}) {
            installApp(pkg);
        }
    }

    @Test
    public void rowShowsThePinnedAppsByRankAndATapLaunchesOne() throws Exception {
        // Stored ranks are notes 0, maps 1 and mail 2, all pinned, and music 3, unpinned, so the
        // row should show three apps in ascending rank.
        store("org.example.notes", 0, true);
        store("org.example.mail", 2, true);
        store("org.example.maps", 1, true);
        store("org.example.music", 3, false);
        MainActivity main = startMain().get();
        // The row fills asynchronously, on the main thread after observeOn, so the test polls
        // until all three entries are present.
        waitUntil(() -> row(main).size() == 3);
        assertEquals(Arrays.asList("org.example.notes", "org.example.maps", "org.example.mail"), row(main));

        RecyclerView rowView = main.findViewById(R.id.rv_shortcuts);
        assertEquals(3, rowView.getChildCount());
        // Child 1 is maps, so the tap should start an intent whose component belongs to maps and
        // that carries the launcher category.
        rowView.getChildAt(1).performClick();
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("org.example.maps", launched.getComponent().getPackageName());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void rowIsAHorizontalNonScrollingRowOfEqualColumns() throws Exception {
        store("org.example.mail", 0, true);
        store("org.example.maps", 1, true);
        MainActivity main = startMain().get();
        waitUntil(() -> row(main).size() == 2);
        ShortcutsRecyclerView rowView = main.findViewById(R.id.rv_shortcuts);
        // The layout asks for 5 columns even though only 2 apps are pinned, so each item's width
        // comes from a fifth of the row.
        assertEquals(5, rowView.getItemsCountDesired());
        assertFalse(rowView.getLayoutManager().canScrollHorizontally());
        // With a measured width of 1000 and no padding, share is 200.
        int share = (rowView.getMeasuredWidth() - rowView.getPaddingLeft() - rowView.getPaddingRight()) / 5;
        assertTrue(share > 0);
        // Expected width with integer division: for share 200, 200 - 20 - 4 + 1 gives 177.
        assertEquals(share - share / 10 - share / 10 / 5 + 1, rowView.getChildAt(0).getLayoutParams().width);
        // The second child starts after the first one ends, which shows a gap between columns.
        assertTrue(rowView.getChildAt(1).getLeft() > rowView.getChildAt(0).getRight());
    }

    @Test
    public void repositoryJoinsEachInstalledAppWithItsStoredSelection() {
        // Only maps has a stored selection; the other three installed apps have none.
        store("org.example.maps", 4, true);
        Map<String, Shortcut> shortcuts = new HashMap<>();
        for (Shortcut shortcut : TestHost.repository().getShortcuts().toList().blockingGet()) {
            // Keyed by label, which for these fake apps equals the package name, as the maps
            // assertions below confirm.
            shortcuts.put(shortcut.getLabel(), shortcut);
        }
        // All four installed packages are listed, and the app's own package is left out.
        assertEquals(4, shortcuts.size());
        assertFalse("the app itself is not listed", shortcuts.containsKey(app().getPackageName()));

        Shortcut maps = shortcuts.get("org.example.maps");
        assertTrue(maps.isPinned());
        assertEquals(4, maps.getRank());
        assertEquals("org.example.maps", maps.getPackageName());
        assertNotNull(maps.getIcon());
        assertEquals("org.example.maps", maps.getIntent().getComponent().getPackageName());

        Shortcut mail = shortcuts.get("org.example.mail");
        assertFalse(mail.isPinned());
        // An app with no stored row comes back unpinned with rank -1.
        assertEquals(-1, mail.getRank());
    }

    @Test
    public void daoInsertsReplacesAndFinds() {
        // Nothing is stored after setUp, so the lookup returns null.
        assertNull(stored("org.example.mail"));
        store("org.example.mail", 1, false);
        SelectionItem first = stored("org.example.mail");
        assertEquals(new SelectionItem("org.example.mail", 1, false), first);

        // Room rejects database access on the main thread unless the builder allows it, and this
        // builder does not, so the insert runs on the io scheduler and is awaited.
        SelectionItemDB.Companion.getInstance(app()).getSelectionDao().insert(first.update(true, 3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
        SelectionItem replaced = stored("org.example.mail");
        assertEquals(new SelectionItem("org.example.mail", 3, true), replaced);
        // An unchanged anchor shows that the insert replaced the existing row instead of adding a
        // second one.
        assertEquals("same row", first.getAnchor(), replaced.getAnchor());
        assertNull(stored("org.example.maps"));
    }

    @Test
    public void shortcutsOrderPinnedFirstThenHigherRankAndCopyKeepsTheRest() {
        Shortcut pinnedLow = new Shortcut(true, 1);
        Shortcut pinnedHigh = new Shortcut(true, 5);
        Shortcut unpinned = new Shortcut(false, 9);
        List<Shortcut> sorted = Arrays.asList(unpinned, pinnedLow, pinnedHigh);
        // A null comparator sorts by Shortcut's natural order: pinned first, then higher rank
        // first, so the order is pinned rank 5, pinned rank 1, unpinned.
        sorted.sort(null);
        assertEquals(Arrays.asList(pinnedHigh, pinnedLow, unpinned), sorted);

        pinnedLow.setLabel("org.example.mail");
        pinnedLow.setIntent(new Intent());
        // A null argument keeps the old value, so pinned stays true while rank becomes 7; label
        // and intent carry over, and the intent is the same instance.
        Shortcut moved = pinnedLow.copy(null, 7);
        assertTrue(moved.isPinned());
        assertEquals(7, moved.getRank());
        assertEquals("org.example.mail", moved.getLabel());
        assertSame(pinnedLow.getIntent(), moved.getIntent());
        assertFalse(pinnedLow.copy(false, null).isPinned());
        // Copying leaves the source untouched, so its rank is still 1.
        assertEquals(1, pinnedLow.getRank());
    }
}
