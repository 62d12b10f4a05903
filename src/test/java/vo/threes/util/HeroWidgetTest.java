/*
 * Drives HeroWidget.UpdateHeroWidget and reads back what it handed to the stubbed home widget: the
 * entries, their launch data strings, and icon URIs that point into the external cache, where raw
 * icon resources are copied. The @Before resets by reflection the static flag that limits copying
 * to once per process, since each test gets a new cache, and an icon file already in the cache is
 * left untouched. GetHeroExtras is checked against activities launched with and without widget
 * data.
 */
package vo.threes.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amazon.device.home.GroupedListHeroWidget;
import com.amazon.device.home.GroupedListHeroWidget.ListEntry;
import com.amazon.device.home.HeroWidgetActivityStarterIntent;
import com.amazon.device.home.HomeManager;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroWidgetTest {
    private final Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

    /** The icons are copied once a process; each test has a new external cache. */
    @Before
    public void forgetCopiedIcons() throws Exception {
        Field initialized = HeroWidget.class.getDeclaredField("iconsInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    private List<ListEntry> update(String bestScore, String bestTile, int tile) {
        HeroWidget.UpdateHeroWidget("Best score", bestScore, "Best tile", bestTile, tile, activity);
        GroupedListHeroWidget widget = HomeManager.getInstance(activity).getWidget();
        // Every update also sets an empty-list property whose intent opens the Unity activity.
        assertEquals(UnityPlayerNativeActivity.class.getName(), widget.getEmptyListProperty().getContentIntent().getActivityClassName());
        return widget.getGroups().get(0).getListEntries();
    }

    private Uri cached(String name) {
        return Uri.fromFile(new File(activity.getExternalCacheDir(), name));
    }

    /**
     * getIdentifier gives 0 for an unknown name, and openRawResource then throws.
     */
    private byte[] raw(String name) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(
                activity.getResources().getIdentifier(name, "raw", activity.getPackageName()))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void widgetShowsBestScoreAndBestTileWithCachedIcons() throws Exception {
        List<ListEntry> entries = update("1536", "768", 4);
        assertEquals(2, entries.size());
        assertEquals("1536", entries.get(0).getPrimaryText());
        assertEquals("Best score", entries.get(0).getSecondaryText());
        // The data string is what a tap hands back as the launch extra; for tiles it ends in the
        // tile index.
        assertEquals("BEST_SCORE", entries.get(0).getContentIntent().getData());
        assertEquals(cached("hero_bestscore"), entries.get(0).getPrimaryIcon());
        assertEquals("768", entries.get(1).getPrimaryText());
        assertEquals("BEST_TILE_4", entries.get(1).getContentIntent().getData());
        // Tile 4 maps to the hero_most24 icon.
        assertEquals(cached("hero_most24"), entries.get(1).getPrimaryIcon());
        // Thirteen files fits one best-score icon plus one icon for each of tiles 1 to 12.
        assertEquals(13, activity.getExternalCacheDir().list().length);
        // Icons are copied byte for byte from the raw resources.
        assertArrayEquals(raw("hero_most6144"), Files.readAllBytes(new File(activity.getExternalCacheDir(), "hero_most6144").toPath()));
    }

    @Test
    public void nullValueLeavesItsEntryOutAndTilesOutsideOneToTwelveHaveNoIcon() {
        // A null value drops its entry, and tile 13 keeps its entry and its BEST_TILE_13 data but
        // gets no icon.
        List<ListEntry> entries = update(null, "6144", 13);
        assertEquals(1, entries.size());
        assertEquals("BEST_TILE_13", entries.get(0).getContentIntent().getData());
        assertNull(entries.get(0).getPrimaryIcon());
        assertNull(update("1536", "3", 0).get(1).getPrimaryIcon());
        // Tile 0 has no icon while tile 12 still has one, so the icon range is 1 to 12 inclusive.
        assertEquals(cached("hero_most6144"), update("1536", "6144", 12).get(1).getPrimaryIcon());
        // Both values null gives an empty entry list, not null.
        assertEquals(0, update(null, null, 1).size());
    }

    @Test
    public void iconAlreadyInTheCacheIsNotRewritten() throws Exception {
        File old = new File(activity.getExternalCacheDir(), "hero_most3");
        // A one-byte file under the name tile 1 uses shows that an existing file is skipped rather
        // than overwritten, while other icons are still copied.
        Files.write(old.toPath(), new byte[] { 7 });
        update("1536", "3", 1);
        assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(old.toPath()));
        assertArrayEquals(raw("hero_most6"), Files.readAllBytes(new File(activity.getExternalCacheDir(), "hero_most6").toPath()));
    }

    @Test
    public void heroExtrasAreTheLaunchDataOrEmpty() {
        Intent launch = new Intent(activity, UnityPlayerNativeActivity.class)
                .putExtra(HeroWidgetActivityStarterIntent.EXTRA_HERO_WIDGET_DATA, "BEST_TILE_7");
        Activity launched = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
        assertEquals("BEST_TILE_7", HeroWidget.GetHeroExtras(launched));
        // Without widget data the result is an empty string, not null.
        assertEquals("", HeroWidget.GetHeroExtras(activity));
    }
}
