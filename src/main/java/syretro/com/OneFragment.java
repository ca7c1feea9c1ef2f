/*
 * Shows a list of notifications read from JSON cached in shared preferences, lets the user open
 * one in a detail dialog, and reports it as read to the server when the user confirms.
 * onCreateView wires the list and starts notificationapi, which fills rowItems off the main thread
 * and binds a NotificationAdapter once done. A tap stores the row's id in dfrid, and dialog_action
 * fills the dialog from the same rowItems entry; its OK button calls sendPostRequest with the
 * saved user id. dialog_action3 and myWebClient show a URL inside dialog3's web view, with the
 * client switching between a progress bar and the page.
 */
package syretro.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.adapter.NotificationAdapter;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares it; it holds the id of the last tapped row
     * and is read when the OK button is pressed, not when the dialog opens.
     */
    static public String dfrid;
    CoordinatorLayout coordinatorLayout;
    WebView webview;
    ProgressBar progressb;
    Button btn_ohk;
    TextView transmission, city, headend, markeName, crn, channelNmae, prevLcn, curLcn, prevGenre, curGenre, createdDate, impact, weekid, weekName;
    ListView list_notification;

    NotificationAdapter adapter;
    /**
     * Filled by notificationapi on a background thread and then handed to the adapter; click
     * positions index into it directly, so they match the shown rows only while it is unchanged.
     */
    List<NotificationModel> rowItems;
    ProgressDialog dialog2;
    Dialog dialog3;
    Dialog dialog;

    LinearLayout ll_impact;
    ImageView iv_imageproof;
    TextView tv_imageproof;
    SharedPreferenceMain sharedPreferenceMain;
    TextView tv_nonotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        list_notification = (ListView) view.findViewById(R.id.listnoti);
        tv_nonotification = (TextView) view.findViewById(R.id.tv_nonotification);
        // Created before the task starts, so the background clear() and add() calls have a list to
        // work on; the adapter later receives this same list object.
        rowItems = new ArrayList<>();
        sharedPreferenceMain=new SharedPreferenceMain(getContext());
        list_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A new dialog is built on every tap and stored in the field, so dialog_action and
                // the OK button's listener act on the most recent one.
                dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);

                // Stored before the dialog is filled; the OK button reads this shared field when
                // pressed rather than capturing the position.
                dfrid=rowItems.get(position).getId();
                dialog_action(position);
            }
        });
        // Parsing runs asynchronously; the list stays empty and has no adapter until that task's
        // onPostExecute runs.
        new notificationapi().execute();
        return view;

    }

    /**
     * Loads url into the web view held by dialog3 only when Util reports a connection; otherwise a
     * toast is shown, yet the dialog is shown in both cases.
     */
    public void dialog_action3(String url) {
        webview = (WebView) dialog3.findViewById(R.id.webview);
        progressb = (ProgressBar) dialog3.findViewById(R.id.progressb);

        // The client is set before loadUrl so that page start, finish and error events drive the
        // progress bar from the first load.
        webview.setWebViewClient(new OneFragment.myWebClient());
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptEnabled(true);
        if (Util.isInternetOn(getActivity())) {
            webview.loadUrl(url);
        } else {
            Toast.makeText(getContext(), "Please Check Ur Internet Connection and Retry", Toast.LENGTH_SHORT).show();
        }

        dialog3.show();


    }

    /**
     * Fills the current dialog's views from rowItems at position and shows it; position must be a
     * valid index into rowItems at call time.
     */
    public void dialog_action(final int position) {

        transmission = (TextView) dialog.findViewById(R.id.transmission);
        transmission.setText(rowItems.get(position).getTransmissionName());
        ll_impact = (LinearLayout) dialog.findViewById(R.id.ll_impact);
        iv_imageproof = (ImageView) dialog.findViewById(R.id.iv_imageproof);
        tv_imageproof = (TextView) dialog.findViewById(R.id.tv_imageproof);
        // The image path is compared as text, so the word null, in any case and with surrounding
        // blanks ignored, means there is no proof image and the NOT SUBSCRIBED label is shown
        // instead.
        if (rowItems.get(position).getImgPath().trim().equalsIgnoreCase("null")) {
            tv_imageproof.setText("NOT SUBSCRIBED");
            iv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setVisibility(View.VISIBLE);
        } else {
            iv_imageproof.setVisibility(View.VISIBLE);
            tv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setClickable(true);
            tv_imageproof.setMovementMethod(LinkMovementMethod.getInstance());
            // htmlEncode escapes quotes, ampersands and angle brackets in the path so they cannot
            // end the href attribute or the tag early; for example, an & in the path becomes &amp;
            // in the markup.
            String encodedImgPath = TextUtils.htmlEncode(rowItems.get(position).getImgPath());
            String text = "<a href=" + '"' + "http://www.portal.example/" + encodedImgPath + '"' + ">" + "http://www.portal.example/" + encodedImgPath + "</a>";
            tv_imageproof.setText(Html.fromHtml(text));

            // The image loader gets the raw path with only spaces replaced; for example, uploads/a
            // b.jpg becomes uploads/a%20b.jpg, and other characters are left as they are.
            String webviewlink2 = ("http://www.portal.example/" + rowItems.get(position).getImgPath()).replaceAll(" ", "%20");

            Picasso.with(getActivity()).load(webviewlink2).into(iv_imageproof);

            // Tapping the thumbnail forwards to the link text, so both open the same browser view.
            iv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_imageproof.performClick();
                }
            });
            // This listener replaces the link's own click handling; it opens the trimmed,
            // unencoded path in an external viewer through ACTION_VIEW.
            tv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = "http://www.portal.example/" + rowItems.get(position).getImgPath().trim();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example/" + rowItems.get(position).getImgPath().trim()));
                    startActivity(browserIntent);
                }
            });

        }

        markeName = (TextView) dialog.findViewById(R.id.market);
        markeName.setText(rowItems.get(position).getMarketName());

        city = (TextView) dialog.findViewById(R.id.city);
        city.setText(rowItems.get(position).getCity());

        crn = (TextView) dialog.findViewById(R.id.crn);
        crn.setText(rowItems.get(position).getCrn());

        headend = (TextView) dialog.findViewById(R.id.heaend);
        headend.setText(rowItems.get(position).getHeadEndName());

        channelNmae = (TextView) dialog.findViewById(R.id.channelName);
        channelNmae.setText(rowItems.get(position).getChannelName());

        prevLcn = (TextView) dialog.findViewById(R.id.prevLCn);
        prevLcn.setText(rowItems.get(position).getPrevLcn());

        curLcn = (TextView) dialog.findViewById(R.id.curLCN);
        curLcn.setText(rowItems.get(position).getCurLcn());

        prevGenre = (TextView) dialog.findViewById(R.id.prevGenre);
        prevGenre.setText(rowItems.get(position).getPreGenre());

        curGenre = (TextView) dialog.findViewById(R.id.curGenre);
        curGenre.setText(rowItems.get(position).getCurGenre());

        createdDate = (TextView) dialog.findViewById(R.id.createdDate);
        createdDate.setText(rowItems.get(position).getCreatedDate());

        impact = (TextView) dialog.findViewById(R.id.impact);
        impact.setText(rowItems.get(position).getImpact());

        weekid = (TextView) dialog.findViewById(R.id.weekID);
        weekid.setText(rowItems.get(position).getWeekID());

        weekName = (TextView) dialog.findViewById(R.id.weekName);
        weekName.setText(rowItems.get(position).getWeekName());

        // With no connection, the OK button only closes the dialog and shows a snackbar, so the
        // read status is not sent.
        btn_ohk = (Button) dialog.findViewById(R.id.btn_ohk);
        btn_ohk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isInternetOn(getContext())) {
                    // The request runs asynchronously, and the dialog is dismissed at once without
                    // waiting for its result.
                    sendPostRequest(sharedPreferenceMain.getUserId(), dfrid);
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                    Snackbar.make(coordinatorLayout,"Please Check Your Internet Connection",Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    // Marks the DFR notification as read on the server
    private void sendPostRequest(String userid, String dfrid) {

        // Declared locally so each call creates a fresh task, because an AsyncTask instance can be
        // executed only once.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {

                // The values arrive in the order passed to execute: user id first, DFR id second.
                String paramUserId = params[0];
                String paramDfrId = params[1];

                System.out.println("** doInBackground * paramUserId " + paramUserId + " paramDfrId :" + paramDfrId);

                HttpClient httpClient = new DefaultHttpClient();

                // In a POST request, we don't pass the values in the URL.
                //Therefore we use only the web page URL as the parameter of the HttpPost argument
                HttpPost httpPost = new HttpPost("http://portal.example/api/ReportAPI/DFRNotificationReadStatus");

                //Things we need to pass with the POST request
                BasicNameValuePair userIdBasicNameValuePair = new BasicNameValuePair("UserID", params[0]);
                BasicNameValuePair dfrIdBasicNameValuePair = new BasicNameValuePair("DFRID", params[1]);

                // The pairs are sent form-encoded in this order; for example, user 5 and DFR 12
                // give the body UserID=5&DFRID=12.
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(userIdBasicNameValuePair);
                nameValuePairList.add(dfrIdBasicNameValuePair);

                try {
                    // UrlEncodedFormEntity is an entity composed of a list of url-encoded pairs.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);

                    // setEntity() hands the entity (here it is urlEncodedFormEntity) to the request.
                    httpPost.setEntity(urlEncodedFormEntity);

                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);

                        InputStream inputStream = httpResponse.getEntity().getContent();

                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                        StringBuilder stringBuilder = new StringBuilder();

                        String bufferedStrChunk = null;

                        // readLine drops line breaks, so a multi-line body is joined into one
                        // string with no separators.
                        while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                            stringBuilder.append(bufferedStrChunk);
                        }

                        return stringBuilder.toString();

                    } catch (ClientProtocolException cpe) {
                        System.out.println("First Exception caz of HttpResponese :" + cpe);
                        cpe.printStackTrace();
                    } catch (IOException ioe) {
                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
                        ioe.printStackTrace();
                    }

                } catch (UnsupportedEncodingException uee) {
                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + uee);
                    uee.printStackTrace();
                }

                // Reached only after one of the exceptions above is caught, so null tells
                // onPostExecute that no response was read.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The result is only printed; the string concatenation prints a null result as the
                // word null.
                System.out.println("" + result);
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userid, dfrid);

    }

    /**
     * Rebuilds rowItems from the cached notification JSON in the background and binds it to the
     * list on the main thread; it returns false when parsing fails.
     */
    public class notificationapi extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... arg0) {


            try {

                // Clearing first keeps a rerun from appending duplicate rows.
                rowItems.clear();
                String url = "http://portal.example/api/ReportAPI/GetDFRNotification?UserID="+sharedPreferenceMain.getUserId();

                // Notifications are read from the data cached in shared preferences
                JSONObject json=new JSONObject(sharedPreferenceMain.getnotificationdata().toString());


                System.out.println(" Json " + json);

                rowItems.clear();
                System.out.println(" Json " + json);

                try {

                    // getJSONArray throws if HeadEndCountList is missing or is not an array, which
                    // ends the task with false.
                    JSONArray o = json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);

                        // Each getString throws JSONException if its key is absent, so one
                        // incomplete entry stops the loop, and entries already added stay in
                        // rowItems.
                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");

                        // Every entry is parsed in full before the filter below; for example,
                        // three entries whose Impact values are SWITCHED ON, SWITCHED OFF and any
                        // other text leave one row, and the comparison is case-sensitive.
                        NotificationModel item = new NotificationModel();

                        item.setChannelName(ChannelName);
                        item.setCity(City);
                        item.setImpact(Impact);
                        item.setCreatedDate(j.getString("CreatedDate"));
                        item.setId(j.getString("ID"));
                        item.setTransmissionName(j.getString("TransmissionName"));
                        item.setMarketName(j.getString("MarketName"));
                        item.setHeadEndName(j.getString("HeadEndName"));
                        item.setCrn(j.getString("CRN_NO"));
                        item.setPrevLcn(j.getString("PrevLCN"));
                        item.setCurLcn(j.getString("CurLCN"));
                        item.setPreGenre(j.getString("PrevGenre"));
                        item.setCurGenre(j.getString("CurGenre"));
                        item.setWeekID(j.getString("WeekID"));
                        item.setWeekName(j.getString("WeekName"));
                        item.setReadStatus(j.getString("ReadStatus"));
                        item.setImgPath(j.getString("ImgPath"));

                        // Switch on/off entries are not shown in this list
                        if (!Impact.equals("SWITCHED ON") && !Impact.equals("SWITCHED OFF")) {
                            rowItems.add(item);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (Exception e) {
                // Any other failure, such as cached text that is not valid JSON, also yields
                // false.
                e.printStackTrace();
                return false;
            }
            return true;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Boolean valid) {

            // The progress indicator held by NotificationClass is hidden 4000 ms after completion,
            // whether or not parsing succeeded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationClass.roundprogressbar.setVisibility(View.GONE);
                }
            }, 4000);

            // On failure the list keeps whatever adapter it had, and the empty-state text is not
            // updated.
            if (!valid) {
                Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty list after filtering shows the empty-state text in place of the list.
            if (rowItems.size() == 0) {
                tv_nonotification.setVisibility(View.VISIBLE);
                list_notification.setVisibility(View.GONE);
            } else {
                tv_nonotification.setVisibility(View.GONE);
                list_notification.setVisibility(View.VISIBLE);
            }


            // Each run creates a new adapter over the same rowItems list.
            adapter = new NotificationAdapter(getContext(), rowItems);
            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Keeps navigation inside the web view and switches between the progress bar and the page
     * according to load state; it uses the fragment's webview and progressb fields rather than its
     * view argument, so those fields must be set before loading starts.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressb.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            webview.getSettings().setJavaScriptEnabled(true);
            Log.e("url", "" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            progressb.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            webview.getSettings().setJavaScriptEnabled(true);

            // Every link is loaded in this same web view, and returning true tells the WebView
            // that the app has handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressb.setVisibility(View.GONE);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setVisibility(View.VISIBLE);


            try {
                // A page reported as javascript:void(0) is treated as empty: the progress bar
                // comes back, the page is hidden and a toast says no data was found.
                if (url.trim().equalsIgnoreCase("javascript:void(0)")) {
                    progressb.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After an error, the page stays hidden and the progress bar stays visible.
            progressb.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            webview.getSettings().setJavaScriptEnabled(true);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.e("onLoadResource", "" + url);
        }
    }
}
