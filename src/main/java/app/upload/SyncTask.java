/*
 * Fetches three whitespace-separated numbers over HTTP on a background thread and hands them to
 * onPostExecute, which writes them into the activity's settings and saves them. doInBackground
 * returns null for any failure, and that null is the only thing that skips the write.
 */
package app.upload;

import android.os.AsyncTask;

import com.vgtrofimov.trainingege.StartActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the three leading ratings from the address RatingUploadTask posts to (a GET answered with
 * the three values separated by white space) and stores them in the activity's settings. A failed
 * fetch is only printed and leaves the settings as they are.
 */
public class SyncTask extends AsyncTask<Void, Void, float[]> {

    public StartActivity activity;

    public SyncTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public float[] doInBackground(Void... params) {
        try {
            // The scores.url system property, when set, replaces the built-in address.
            URL url = new URL(System.getProperty("scores.url", "http://scores.example/api/editrating.php"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Times are in milliseconds: 15 seconds to connect and 10 seconds per read.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte byteBuffer[] = new byte[8192];
            int read;
            // Reads until end of stream in 8 KB chunks, so a reply of any length is collected
            // whole.
            while ((read = inputStream.read(byteBuffer)) != -1) {
                byteArrayOutputStream.write(byteBuffer, 0, read);
            }
            connection.disconnect();

            // Values past the third are ignored. Fewer than three values, or one that is not a
            // number, throws and ends in the catch below.
            String[] values = byteArrayOutputStream.toString("UTF-8").trim().split("\\s+");
            return new float[]{Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2])};
        } catch (Exception e) {
            // Network errors and malformed replies alike: nothing is stored.
            e.printStackTrace();
            return null;
        }
    }

    // Runs on the main thread, so the settings are only touched there.
    @Override
    public void onPostExecute(float[] ratings) {
        if (ratings == null) return;
        activity.appSettings.setRatings(ratings[0], ratings[1], ratings[2]);
        activity.appSettings.save();
    }
}
