package syretro.com;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches a URL with an HTTP GET and parses the answer as a JSON object; null when the request or
 * the parsing fails.
 */
public class JSONParser {

    public JSONObject getJSONFromUrl(String url) {
        try {
            return new JSONObject(get(url));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String get(String url) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (java.io.InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
