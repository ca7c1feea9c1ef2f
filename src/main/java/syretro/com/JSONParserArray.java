package syretro.com;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/**
 * Fetches a URL with an HTTP GET and parses the answer as a JSON array; null when the request or
 * the parsing fails.
 */
public class JSONParserArray {

    public JSONArray getJSONFromUrl(String url) {
        try {
            return new JSONArray(JSONParser.get(url));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
