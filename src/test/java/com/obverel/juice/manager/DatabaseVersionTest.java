/*
 * Robolectric test of DatabaseVersion: whether a published version file counts as a newer
 * database, and whether it asks for a newer app.
 */
package com.obverel.juice.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DatabaseVersionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the given file text as a published DatabaseVersion.
     */
    private DatabaseVersion published(String versionFile) throws IOException {
        return DatabaseVersion.load(context,
                new ByteArrayInputStream(versionFile.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void publishedVersionIsAnUpdateOnlyWhenNewerThanTheLocalOne() throws IOException {
        // the local database is the bundled one, version 1
        DatabaseVersion.resetToBundleVersion(context);
        assertTrue(published("version=10\n").isNew());
        // An equal version is not new; only a strictly higher one counts.
        assertFalse(published("version=1\n").isNew());

        // versions compare as numbers: 9 is older than 10
        published("version=10\n").save();
        // After the save above, the local version is 10; compared as text, "9" would sort after
        // "10".
        assertFalse(published("version=9\n").isNew());

        assertFalse(published("version=11\n").needsApplicationUpdate());
        assertTrue(published("version=11\nminApplicationVersion=99999\n").needsApplicationUpdate());
        // Without a version line, load gives null.
        assertNull(published("minApplicationVersion=1\n"));
    }
}
