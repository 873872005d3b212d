/*
 * Opens the personal tab of IndexActivity and checks its rows against the served version data and
 * the app's cache directory. The first test seeds the cache, reads the version and cache rows,
 * waits for the update notice, clears the cache and follows a page row. The second test runs once
 * with the server's newer version. It then runs again with a copy of the data whose version_code
 * is 1, picked through the api.data system property.
 */
package com.ralmeza.shoppingguide.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The personal tab against the stand-in server: version, cache, update rows and the page rows.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPersonalTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
    }

    /**
     * The tab opens through a click on its bottom view. Nothing waits here, so callers wait for
     * whichever rows come from the server.
     */
    private static IndexActivity openPersonalTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabShowsVersionCacheUpdateAndOpensPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes 3000 zero bytes, so the size row reads 3.00 kB: the expected text counts 1000
        // bytes per kB, with two decimals.
        Files.write(new File(context.getCacheDir(), "image.tmp").toPath(), new byte[3000]);
        IndexActivity activity = openPersonalTab();
        assertEquals("v1.0.0", text(activity, R.id.tv_personal_version_name_old));
        assertEquals("v1.0.0", text(activity, R.id.tv_personal_version_name_pro));
        assertEquals("3.00 kB", text(activity, R.id.tv_personal_cache_size));

        // Only the update notice depends on the server. The version and cache rows are already
        // filled when the tab opens.
        ApiTestSupport.waitFor(() -> !text(activity, R.id.tv_personal_version_name_notification_pro).isEmpty());
        assertEquals("可更新至 v1.1.0", text(activity, R.id.tv_personal_version_name_notification_old));
        assertEquals("可更新至 v1.1.0", text(activity, R.id.tv_personal_version_name_notification_pro));

        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // After clearing, the size row reads 0 B and the cache directory is empty, seeded file
        // included.
        assertEquals("0 B", text(activity, R.id.tv_personal_cache_size));
        assertEquals(0, context.getCacheDir().list().length);

        activity.findViewById(R.id.linear_to_mycar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("/?r=page/order&type=30001"));
    }

    @Test
    public void updateRowsFollowTheServerVersion() throws Exception {
        // Newer on the server: the old row opens the download page, the pro row downloads it.
        IndexActivity activity = openPersonalTab();
        ApiTestSupport.waitFor(() -> !text(activity, R.id.tv_personal_version_name_notification_old).isEmpty());
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        // The old row opens the download page in a viewer. Its URL is kept to compare with the URI
        // of the pro row's download request.
        String url = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(url, url.endsWith("/?r=page/download"));
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The second part reads this same shadow and expects the count still at 1, which shows
        // that no new request was made there.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(url, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());

        // The same version on the server: both rows say the app is up to date and nothing starts.
        File data = File.createTempFile("data", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // Every "version_code": followed by digits becomes 1, so the served version is no longer
        // newer and both rows read 已是最新版本.
        Files.write(data.toPath(), json.replaceAll("\"version_code\": \\d+", "\"version_code\": 1")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("api.data", data.getPath());
        try {
            IndexActivity same = openPersonalTab();
            ApiTestSupport.waitFor(() -> !text(same, R.id.tv_personal_version_name_notification_pro).isEmpty());
            assertEquals("已是最新版本", text(same, R.id.tv_personal_version_name_notification_old));
            same.findViewById(R.id.linear_personal_update_old).performClick();
            // With no update, the old row starts nothing and shows only a toast with the
            // up-to-date text.
            assertNull(shadowOf(same).getNextStartedActivity());
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
            same.findViewById(R.id.linear_personal_update_pro).performClick();
            assertEquals(1, downloads.getRequestCount());
            assertEquals(View.GONE, same.findViewById(R.id.linear_download_status).getVisibility());
        } finally {
            // Cleared in finally so that a failed assertion does not leave the property pointing
            // at the rewritten copy.
            System.clearProperty("api.data");
            data.delete();
        }
    }
}
