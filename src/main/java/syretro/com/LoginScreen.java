/*
 * The login screen checks that both fields are filled, then posts them as a form on a background
 * task while a non-cancelable progress dialog blocks the screen. The reply is parsed on the main
 * thread. A Status of Success writes the name, typed password, user and status ids, channel count,
 * device id and a registered flag into SharedPreferenceMain and replaces this screen with
 * NewRegisteredUser. Any other status toasts the reply's Message. Later screens read these stored
 * values; TrendlineScreen, for example, puts the user id into its request URLs and picks drawer
 * entries by user and status id.
 */
package syretro.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import syretro.com.carouselview.com.NewRegisteredUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Login: posts the user name and password; on success stores the user and opens the home screen.
 */
public class LoginScreen extends AppCompatActivity {
    EditText et_username, et_password;
    Button btn_login;
    /**
     * Created in onCreate before the button listener exists, so every click and reply can use it.
     */
    SharedPreferenceMain sharedPreferenceMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                // Comparing with an empty string only tests for emptiness, so a name of spaces
                // passes and is sent as typed.
                if (username.equalsIgnoreCase("")) {
                    Toast.makeText(LoginScreen.this, "Please Enter User Name", Toast.LENGTH_SHORT).show();
                } else if (password.equalsIgnoreCase("")) {
                    Toast.makeText(LoginScreen.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    sendPostRequest(username, password);
                }
            }
        });
    }

    /**
     * The dialog is shown before the task starts and only onPostExecute dismisses it. Because it
     * is not cancelable, the screen stays blocked until the reply or the failure comes back.
     */
    private void sendPostRequest(final String username, final String password) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A local class, so both callbacks can use this call's final username, password and
        // dialog.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://service.example/api/SocialMediaAPI/Login");
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(new BasicNameValuePair("UserName", username));
                nameValuePairList.add(new BasicNameValuePair("Password", password));
                try {
                    // UrlEncodedFormEntity sends the two pairs as a form-encoded body, with
                    // UserName and Password as the field names.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk = null;
                    // readLine drops the line breaks, so a multi-line reply is joined into one
                    // string before it is parsed.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    return stringBuilder.toString();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                // Null means the request or the read failed, and it is handed on to onPostExecute
                // as the result.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                pDialog.dismiss();
                try {
                    // A null or non-JSON result throws here and lands in the catch below. The
                    // dialog is already closed, so the screen returns to its fields with no
                    // message.
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Status").equalsIgnoreCase("Success")) {
                        sharedPreferenceMain.setusername(json.getString("UserName"));
                        // The password stored is the typed one; the reply does not carry it.
                        sharedPreferenceMain.setpassword(password);
                        sharedPreferenceMain.setUserId(json.getString("UserId"));
                        sharedPreferenceMain.setUserStatusId(json.getString("UserStatusId"));
                        sharedPreferenceMain.setchannellistcount(json.getString("ChannelCount"));
                        // The device id comes from the system's ANDROID_ID setting, not from the
                        // reply.
                        sharedPreferenceMain.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        sharedPreferenceMain.setIsRegistered("true");
                        Intent i = new Intent(getApplicationContext(), NewRegisteredUser.class);
                        startActivity(i);
                        // finish removes the login screen, so Back from the next screen does not
                        // come here.
                        finish();
                    } else {
                        Toast.makeText(LoginScreen.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new SendPostReqAsyncTask().execute();
    }
}
