/*
 * Sets ratings in one activity's settings, uploads them with RatingUploadTask to a local scores
 * server, then syncs them with SyncTask into a second activity, whose stored settings must hold
 * the same three values. The server runs on a free port, and the "scores.url" property points at
 * it for the test and is put back in the finally block.
 */
package app.upload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.vgtrofimov.trainingege.StartActivity;

import app.settings.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import scores.ScoresServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresRoundTripTest {

    @Test
    public void uploadedRatingsSyncIntoFreshSettings() throws Exception {
        HttpServer server = ScoresServer.start(0);
        String buildUrl = System.getProperty("scores.url");
        System.setProperty("scores.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/editrating.php");
        try {
            StartActivity uploader = Robolectric.buildActivity(StartActivity.class).create().get();
            uploader.appSettings.setRatings(300f, 200.5f, 100f);
            // get() blocks until the upload's background work finishes.
            new RatingUploadTask(uploader).execute().get();

            StartActivity receiver = Robolectric.buildActivity(StartActivity.class).create().get();
            // The receiver starts from rating 0 before syncing, so the later 300 can only come
            // from the server.
            assertEquals(0f, receiver.appSettings.rating1, 0f);
            new SyncTask(receiver).execute().get();
            // Runs the sync result posted back to the main looper.
            shadowOf(getMainLooper()).idle();

            // A fresh AppSettings reads stored values only, so matching ratings show that the sync
            // saved them.
            AppSettings saved = new AppSettings(receiver);
            assertEquals(300f, saved.rating1, 0f);
            assertEquals(200.5f, saved.rating2, 0f);
            assertEquals(100f, saved.rating3, 0f);
        } finally {
            System.setProperty("scores.url", buildUrl);
            server.stop(0);
        }
    }
}
