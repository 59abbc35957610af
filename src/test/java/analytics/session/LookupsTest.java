/*
 * Checks lookups of the session package under Robolectric: variants parsed from JSON, placeholders
 * of the form %{name}, the fixed key and hash tables, the copy a settings snapshot makes, and that
 * the shared instance is one object across threads.
 */
package analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric uses a plain Application here instead of the app's own, so the app's start-up code
 * does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LookupsTest {

    // Variants of a config answer, with their document types and named items.
    @Test
    public void parsesVariants() throws JSONException {
        // Of the four array entries the number 1 is dropped, giving three variants; in the first,
        // the nameless item is left out and the second "a" replaces the first, so items holds one
        // entry with v 3.
        List<Variant> variants = VariantParser.parseVariants(new JSONObject("{\"variants\":[1,"
                + "{\"id\":4,\"version\":2,\"items\":[{\"name\":\"a\",\"v\":1},{\"v\":2},{\"name\":\"a\",\"v\":3}]},"
                + "{\"document\":\"config\"},{\"document\":\"ads\"}]}"));
        assertEquals(3, variants.size());
        Variant first = variants.get(0);
        assertSame(DocumentType.defaultType, first.documentType);
        assertEquals(4, first.id);
        assertEquals(2, first.version);
        assertEquals(1, first.items.size());
        assertEquals(3, first.items.get("a").json.optInt("v"));
        // A document of "config" gives the default type, and a missing id reads as 0.
        assertSame(DocumentType.defaultType, variants.get(1).documentType);
        assertEquals(0, variants.get(1).id);
        // An unknown document name yields a type carrying that name that is not added to the
        // shared registry.
        assertEquals("ads", variants.get(2).documentType.name);
        assertFalse(DocumentType.types.containsKey("ads"));

        // A missing variants key gives null, while an empty array gives an empty list.
        assertNull(VariantParser.parseVariants(new JSONObject("{}")));
        assertTrue(VariantParser.parseVariants(new JSONObject("{\"variants\":[]}")).isEmpty());
    }

    @Test
    public void matchesPlaceholders() {
        PlaceholderMatcher matcher = new PlaceholderMatcher();
        // Only the first placeholder is returned, and empty braces do not count as one.
        assertEquals("%{id}", matcher.extractPlaceholder("a %{id} b %{x}"));
        assertNull(matcher.extractPlaceholder("a %{} b"));
        assertNull(matcher.extractPlaceholder("plain"));
        // The value must be exactly the placeholder, so a prefixed, empty or null value is no
        // match.
        assertTrue(PlaceholderMatcher.isPlaceholderFor("id", "%{id}"));
        assertFalse(PlaceholderMatcher.isPlaceholderFor("id", "x%{id}"));
        assertFalse(PlaceholderMatcher.isPlaceholderFor("id", ""));
        assertFalse(PlaceholderMatcher.isPlaceholderFor("id", null));
    }

    @Test
    public void sharedLookups() throws InterruptedException {
        assertEquals(5, ConfigKeys.publicKeys.size());
        assertTrue(ConfigKeys.publicKeys.containsKey("com.flurry.configkey.prod.rot.6"));
        // Keys match only in full, so a shorter prefix of a known key finds nothing.
        assertNull(ConfigKeys.publicKeys.get("com.flurry.configkey.prod.rot"));
        assertEquals(13, ConfigKeys.hashes.size());
        assertTrue(ConfigKeys.hashes.contains("2fRAUXyxl4A1/XHrKNBmc8bTkzA7y4FB/GLJuNAzCqY="));

        // The snapshot has its own outer map and shares the inner maps.
        Map<String, String> ads = new HashMap<>();
        SettingsCache.configs.put("ads", ads);
        // Removing from the snapshot leaves the cache's own map untouched, while both still hold
        // the same inner map object.
        HashMap<String, Map<String, String>> snapshot = SettingsCache.getInstance().getSnapshot();
        snapshot.remove("ads");
        assertSame(ads, SettingsCache.configs.get("ads"));
        assertSame(ads, SettingsCache.getInstance().getSnapshot().get("ads"));
        assertNotSame(snapshot, SettingsCache.getInstance().getSnapshot());
        SettingsCache.configs.remove("ads");

        SharedInstance[] fromOtherThread = {null};
        // One call from a new thread and one from here must return the same instance.
        Thread thread = new Thread(() -> fromOtherThread[0] = SharedInstance.getInstance());
        thread.start();
        SharedInstance here = SharedInstance.getInstance();
        thread.join();
        assertSame(here, fromOtherThread[0]);
    }
}
