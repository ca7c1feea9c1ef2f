/*
 * Lets the signed-in user post a news item. The button checks that title and description are both
 * filled; sendPostRequest then shows a blocking progress dialog and sends the user name, title and
 * description as a form POST on a background task. The reply is parsed as JSON: a Status of
 * Success closes the activity, any other status shows the server's Message, and any failure shows
 * a connectivity toast.
 */
package syretro.com.carouselview.com;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import syretro.com.R;
import syretro.com.SharedPreferenceMain;

/**
 * Writes a news-feed post (title and description) for the signed-in user, then closes.
 */
public class NewsPostPage extends AppCompatActivity {
    EditText et_posttitle, et_postdesc;
    Button btn_post;
    SharedPreferenceMain sharedPreferenceMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_post_page);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        et_posttitle = (EditText) findViewById(R.id.et_posttitle);
        et_postdesc = (EditText) findViewById(R.id.et_postdesc);
        btn_post = (Button) findViewById(R.id.btn_post);
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_posttitle.getText().toString();
                String desc = et_postdesc.getText().toString();
                // Both fields are required; an empty one stops here with a toast and sends
                // nothing. Text is sent as typed, without trimming, so a field of only spaces
                // passes.
                if (title.equalsIgnoreCase("") || desc.equalsIgnoreCase("")) {
                    Toast.makeText(NewsPostPage.this, "Please enter title and description", Toast.LENGTH_SHORT).show();
                } else {
                    sendPostRequest(sharedPreferenceMain.getusername(), title, desc);
                }
            }
        });
    }

    private void sendPostRequest(String username, String title, String desc) {
        // Not cancelable, so the screen stays blocked until onPostExecute dismisses it; it is
        // final so that the local task class can reach it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://newsfeed.example/Account/SaveNewsPost");
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // params arrive in the order passed to execute below: user name, title,
                // description.
                nameValuePairList.add(new BasicNameValuePair("UserName", params[0]));
                nameValuePairList.add(new BasicNameValuePair("PostTitle", params[1]));
                nameValuePairList.add(new BasicNameValuePair("PostDesc", params[2]));
                try {
                    // Form-encodes the three fields as UTF-8 so that non-ASCII titles and
                    // descriptions are sent intact.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");
                    httpPost.setEntity(urlEncodedFormEntity);
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder stringBuilder = new StringBuilder();
                        String bufferedStrChunk = null;
                        // Lines are joined without their line breaks, which still leaves a JSON
                        // body parseable.
                        while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                        return stringBuilder.toString();
                    } catch (ClientProtocolException cpe) {
                        cpe.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                // Reached after any caught exception, which hands null to onPostExecute.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing, so the dialog closes on every outcome, including
                // errors.
                pDialog.dismiss();
                try {
                    // A null result, a body that isn't JSON, or a missing Status or Message field
                    // all throw into the catch below.
                    JSONObject json = new JSONObject(result);
                    // Status is compared ignoring case, so SUCCESS also closes the page.
                    if (json.getString("Status").equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(NewsPostPage.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network and parsing failures all end here with the same connectivity
                    // message.
                    Toast.makeText(NewsPostPage.this, "Please Check Your Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        // The argument order must match the params indexes read in doInBackground.
        sendPostReqAsyncTask.execute(username, title, desc);
    }
}
