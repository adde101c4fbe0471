/*
 * Fetches an image over HTTP GET on a background thread and, back on the UI thread, sets it as the
 * background of the ImageView given to the constructor. doInBackground returns the decoded bitmap
 * or null. onPostExecute touches the view only when a bitmap came back; otherwise it logs an
 * error.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    public ImageView imageView;

    public ImageLoadTask(ImageView v) {
        this.imageView = v;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap result = null;

        try {
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Only a 200 response is decoded; any other status leaves result null, as does a
            // stream BitmapFactory cannot decode.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                result = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    } // doInBackground()

    @Override
    public void onPostExecute(Bitmap result) {
        if (result != null) {
            Drawable d = new BitmapDrawable(result);
            imageView.setBackground(d);
        } else {
            Log.e("TESTEGE", "Фотография аватарки не вернулась...");
        }
    }
}
