/*
 * Checks that a news entry added to the main menu opens a list of the posts the backend serves,
 * newest first. Each test first clears the shared content helper and reopens the content database.
 * It then edits that database with raw SQL and zips a copy of it as the content version the
 * backend offers next. It also writes the posts and media JSON under the same temporary root. The
 * backend is started only after these files exist, and MainActivity is built only after that, so
 * the update the app fetches carries the edited rows.
 */
package com.obverel.showtime.vipercomponent.list;

import static org.junit.Assert.assertEquals;
import static com.obverel.showtime.app.Screens.titles;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.DatabaseManager;
import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.BackendServer;

/**
 * The news list shows the posts of the WordPress site, fetched from the stand-in backend. The app
 * makes the WordPress manager only for the "tuttodanza" application, so the shipped content is
 * made that application's here, with its news entry (type 1301) on the main menu listing posts 1,
 * 2 and 3, before MainActivity starts; the app fetches the posts when its content is updated. The
 * site (the backend's content folder) publishes posts 1 and 2 and their pictures, not post 3.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /**
     * Its root is the folder handed to BackendServer.start, so the db and wordpress folders made
     * under it sit where the backend looks.
     */
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    /**
     * Stays null if the test fails before the backend starts, which is why stopBackend checks it.
     */
    private BackendServer backend;

    /**
     * Earlier tests may leave the content helper open on the database of their own start: this
     * test edits a database of its own, and leaves none open for the next.
     */
    @Before
    public void openOwnContentDatabase() {
        // Clearing the helper first makes refresh open the database anew rather than reuse a
        // helper another test left registered.
        OpenHelperManager.setHelper(null);
        DatabaseManager.refresh(RuntimeEnvironment.getApplication(),
                ((com.obverel.showtime.app.Application) RuntimeEnvironment.getApplication()).getComponent().getMetaData());
    }

    @After
    public void stopBackend() {
        // The test may fail before BackendServer.start runs, leaving the field null.
        if (backend != null) {
            backend.stop();
        }
        // Releasing and then clearing the helper means the next test's @Before starts without one.
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void newsEntryOfTheMainMenuListsThePostsOfTheSiteNewestFirst() throws Exception {
        // There is no WHERE clause, so every row of ZAPPLICATION gets the same code.
        Application.PIVOT.getGenericDao().executeRaw("UPDATE ZAPPLICATION SET ZCODE = ?", "tuttodanza");
        // The values are bound as strings in column order: primary key 15, type 1301, order number
        // 13, the id list in ZEXTRA1, and section 1. The wait below expects 13 menu children and
        // taps index 12, the last one.
        Item.PIVOT.getGenericDao().executeRaw("INSERT INTO ZITEM (Z_PK, ZTYPE, ZORDERNUM, ZEXTRA1, ZSECTION) "
                + "VALUES (?, ?, ?, ?, ?)", "15", "1301", "13", "1,2,3", "1");
        // The ZITEM column ties this translation row to item 15, giving the new entry its English
        // title.
        Item.PIVOT.getGenericDao().executeRaw("INSERT INTO ZITEMTRANSLATION (Z_PK, ZLANGUAGE, ZTITLE, ZITEM) "
                + "VALUES (?, ?, ?, ?)", "190", "en", "News", "15");
        // The news are fetched once the content is updated: the backend publishes this database as version 2
        File db = new File(temporary.newFolder("db"), "stabilenapoli");
        // newFolder created only the db folder, so this creates the nested directory that
        // version.txt and content.zip go into.
        db.mkdirs();
        Files.writeString(new File(db, "version.txt").toPath(), "version=2\n");
        // The copy runs after the SQL edits, so the zipped database carries the new rows. Closing
        // the stream in try-with-resources writes the zip's end records before the backend can
        // read it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(db, "content.zip")))) {
            zip.putNextEntry(new ZipEntry("content.sqlite"));
            Files.copy(RuntimeEnvironment.getApplication().getDatabasePath(
                    DatabaseManager.getDbName(RuntimeEnvironment.getApplication())).toPath(), zip);
        }
        File site = temporary.newFolder("wordpress");
        // Two posts, each with a featured_media id that points into media.json; post 2 has the
        // later date_gmt.
        Files.writeString(new File(site, "posts.json").toPath(), "["
                + "{\"id\":1,\"date_gmt\":\"2024-03-01T18:00:00\",\"title\":{\"rendered\":\"Open rehearsal\"},"
                + "\"content\":{\"rendered\":\"<p>Saturday</p>\"},\"featured_media\":11},"
                + "{\"id\":2,\"date_gmt\":\"2024-03-05T18:00:00\",\"title\":{\"rendered\":\"New season\"},"
                + "\"content\":{\"rendered\":\"<p>Tickets on sale</p>\"},\"featured_media\":12}]");
        // The picture URLs name port 18080, so they resolve only if the backend started below
        // listens on that port.
        Files.writeString(new File(site, "media.json").toPath(), "["
                + "{\"id\":11,\"source_url\":\"http://localhost:18080/content/images/rehearsal.png\"},"
                + "{\"id\":12,\"source_url\":\"http://localhost:18080/content/images/season.png\"}]");
        // The backend is started after every file it reads has been written.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, temporary.getRoot().toPath());

        // setup drives the activity through create, start and resume before the test goes on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        // Waiting for the version alone could tap before the menu is rebuilt; 13 children means
        // the new entry is present.
        waitFor(() -> "2".equals(DatabaseVersion.local(activity).getVersion()) && menu.getChildCount() == 13);
        menu.getChildAt(12).performClick();

        // The posts arrive asynchronously, so the wait lasts until the fragment exists, has a
        // view, and its list holds at least one row.
        waitFor(() -> shown(activity, "NewsListView-4") != null && shown(activity, "NewsListView-4").getView() != null
                && ((ListView) shown(activity, "NewsListView-4").getView().findViewById(android.R.id.list)).getCount() > 0);
        ListView news = shown(activity, "NewsListView-4").getView().findViewById(android.R.id.list);
        // Post 2 comes first because its date is later. Post 3 is listed in ZEXTRA1 but is absent
        // because the site never publishes it.
        assertEquals(Arrays.asList("New season", "Open rehearsal"), titles(news));
    }
}
