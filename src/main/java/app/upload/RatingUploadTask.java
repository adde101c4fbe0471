/*
 * Posts the three rating values from the activity's appSettings as a form body to a scores
 * endpoint, on a background thread. On a 200 status the response body is read to its end. Failures
 * are printed, and nothing is returned or passed back to the activity.
 */
package app.upload;

import android.os.AsyncTask;

import com.vgtrofimov.trainingege.StartActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RatingUploadTask extends AsyncTask<Void, Void, Void> {

    public StartActivity activity;

    public RatingUploadTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {

        String data = "";

        // The values are joined as they print into p1, p2 and p3, with no encoding step.
        data = "p1=" + activity.appSettings.rating1 +
        "&p2=" + activity.appSettings.rating2 +
        "&p3=" + activity.appSettings.rating3;

        try {
            // The scores.url system property overrides the default endpoint.
            URL url = new URL(System.getProperty("scores.url", "http://scores.example/api/editrating.php"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Reads time out after 10 seconds and connecting after 15.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the UTF-8 byte count, matching the bytes written below.
            connection.setRequestProperty("Content-Length", String.valueOf(data.getBytes("UTF-8").length));
            connection.setDoOutput(true);
            connection.setDoInput(true);

            byte byteDataArray[] = data.getBytes("UTF-8");
            // Getting the output stream opens the connection, so the later connect() call has no
            // further effect.
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(byteDataArray);
            outputStream.flush();
            outputStream.close();

            connection.connect();
            int responseCode = connection.getResponseCode();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                byte byteBuffer[] = new byte[8192];

                // read returns -1 at end of stream; each pass appends only the bytes actually
                // read.
                while (true) {
                    int read = inputStream.read(byteBuffer);
                    if (read == -1) break;
                    byteArrayOutputStream.write(byteBuffer, 0, read);
                }
                inputStream.close();
                byte[] chunk = byteArrayOutputStream.toByteArray();
            }
            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
