/*
 * Collects a new user's names, email, username, password and gender, and refuses to send while any
 * of the five text fields is empty. It then shows a loading dialog the user cannot dismiss and
 * posts the values as a form on a background task. The reply is parsed as JSON and its Message is
 * toasted. When Status equals Success, ignoring case, the login screen opens and this screen
 * finishes. Field values are read on the UI thread in onPreExecute, so the request carries what
 * the fields held when the task started.
 */
package syretro.com.radiorealbutton;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import syretro.com.LoginScreen;
import syretro.com.R;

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
 * Registration: posts the new user's details (GenderID 1 Male, 2 Female) and opens the login.
 */
public class RegisterPage extends AppCompatActivity {
    /**
     * These are bound once in onCreate and read again by the task when it starts.
     */
    EditText et_fname, et_lname, et_email, et_username, et_password;
    RadioGroup rg_gender;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page);
        et_fname = (EditText) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equalsIgnoreCase("") is true only for empty text, so a field holding only spaces
                // passes this check.
                if (et_fname.getText().toString().equalsIgnoreCase("")
                        || et_lname.getText().toString().equalsIgnoreCase("")
                        || et_email.getText().toString().equalsIgnoreCase("")
                        || et_username.getText().toString().equalsIgnoreCase("")
                        || et_password.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(RegisterPage.this, "Please Fill All The Fields", Toast.LENGTH_SHORT).show();
                } else {
                    // Any checked id other than rb_female sends "1", including none checked, where
                    // getCheckedRadioButtonId returns -1.
                    String genderid = rg_gender.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
                    sendPostRequest(genderid);
                }
            }
        });
    }

    private void sendPostRequest(final String genderid) {
        // The dialog is final so the local task class can dismiss it in onPostExecute.
        // setCancelable(false) keeps back presses from closing it while the request runs.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            /**
             * onPreExecute fills this list before doInBackground reads it on the worker thread.
             */
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            @Override
            protected void onPreExecute() {
                nameValuePairList.add(new BasicNameValuePair("FirstName", et_fname.getText().toString()));
                nameValuePairList.add(new BasicNameValuePair("LastName", et_lname.getText().toString()));
                nameValuePairList.add(new BasicNameValuePair("Email", et_email.getText().toString()));
                nameValuePairList.add(new BasicNameValuePair("UserName", et_username.getText().toString()));
                nameValuePairList.add(new BasicNameValuePair("Password", et_password.getText().toString()));
                nameValuePairList.add(new BasicNameValuePair("GenderID", genderid));
            }

            @Override
            protected String doInBackground(String... params) {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://service.example/api/SocialMediaAPI/Register");
                try {
                    // The pairs are sent url-encoded in the order they were added, for example
                    // FirstName=...&LastName=...&...&GenderID=2.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk = null;
                    // readLine drops line breaks, so a reply spread over several lines is joined
                    // into one string before parsing.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    return stringBuilder.toString();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                // This is reached only after an IOException, and the null goes to onPostExecute.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The dialog is dismissed before parsing, so it closes whether or not the reply
                // can be read.
                pDialog.dismiss();
                try {
                    // A null result, a body that is not JSON, or a missing Message or Status key
                    // throws here. The catch below absorbs the error, so no toast appears and the
                    // screen stays open.
                    JSONObject json = new JSONObject(result);
                    // The Message is toasted before Status is checked, so the server's text also
                    // shows when registration fails.
                    Toast.makeText(RegisterPage.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                    if (json.getString("Status").equalsIgnoreCase("Success")) {
                        Intent i = new Intent(getApplicationContext(), LoginScreen.class);
                        startActivity(i);
                        // finish takes this screen off the back stack, so pressing back from the
                        // login screen does not return to the filled form.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new SendPostReqAsyncTask().execute();
    }
}
