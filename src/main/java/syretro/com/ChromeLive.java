/*
 * Shows a logged-in dashboard screen: a WebView signs in by posting the stored credentials, a grid
 * of report names opens each report in WebViewActivity, and a side drawer lists menu entries
 * chosen from the stored user id and status. A notification badge reads its count from
 * SharedPreferenceMain and is refreshed in onResume, when the sliding panel collapses, and
 * whenever a local "count_update" broadcast arrives. onCreate switches audio to in-call mode with
 * the speaker on, and onDestroy restores it. onStop reports the device id to the server on a
 * background task.
 */
package syretro.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.adapter.Custom_Gridview_Adapter;
import syretro.com.adapter.NavDrawerAdaptertwo;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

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

public class ChromeLive extends Activity {
    WebView webView;
    /**
     * Labels for the report grid; the cell at position i is matched to gridlinks[i], so the two
     * arrays must keep the same order.
     */
    String[] gridViewString = {

            "Distribution Summary", "OTS Summary",
            "Neighbourhood", "OTS Trend",
            "Frequency Trend", "Weekly Highlights",
            "Distribution Details","Daily Fluctuation Report"
    };
    /**
     * Report addresses, each sent as the URL parameter of the login link built in the grid click
     * handler; entry i belongs to label i of gridViewString.
     */
    String[] gridlinks = {
            "http://portal.example/reportmaster/DownloadDistributionSummary",
            "http://portal.example/reportmaster/DownloadOTSSummary",
            "http://portal.example/reportmaster/DownloadNeighbourhood",
            "http://portal.example/reportmaster/DownloadOTSTrends",
            "http://portal.example/ReportMaster/DownLoadFrequencyTrends",
            "http://portal.example/reportmaster/DownloadWeeklyHighlight",
            "http://portal.example/reportmaster/DownloadDistributionDetails",
            "http://portal.example/ReportMaster/DownloadDFRReport",
            "http://portal.example/ReportMaster/ChromeLiveAutomation",

    };
    GridView androidGridView;
    String url;
    AudioManager amAudioManager;
    RelativeLayout rl_toolbarcount;
    ProgressBar progressb;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout llDraw;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private NavDrawerAdaptertwo adapterNavDrawer;
    private ListView lvNavDrawer;
    /**
     * Source of the username, password, ids and badge count; onCreate creates it before the
     * listeners, the receiver and onResume read it.
     */
    SharedPreferenceMain sharedPreferenceMain;
    TextView txt_userid, tv_logout, tv_notification, tv_notification2, tv_noticount;
    ImageView iv_panel;
    private SlidingUpPanelLayout mLayout;

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chromelive);

        webView = (WebView) findViewById(R.id.TwitchWebview);
        amAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // In-call mode plus speakerphone sends audio to the loud speaker; onDestroy undoes both
        // settings.
        amAudioManager.setMode(AudioManager.MODE_IN_CALL);
        amAudioManager.setSpeakerphoneOn(true);

        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());

        // the user name and password go in the body of a POST, not in the URL
        String url1 = "UserName=" + Uri.encode(sharedPreferenceMain.getusername()) + "&Password=" + Uri.encode(sharedPreferenceMain.getpassword()) + "&URL=http://portal.example/StarReport/StarVideoLineup";
        // Uri.encode escapes characters such as "&" and "=", so a password "a&b" is sent as
        // "a%26b" and stays one form value instead of splitting the body into an extra field.
        webView.postUrl("http://portal.example/Account/LoginAPIForWebView", url1.getBytes());

        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);
        txt_userid = (TextView) findViewById(R.id.txt_userid);
        // Html.fromHtml renders the bold label and the line break, so the username appears on a
        // second line under "Logged in as:-".
        txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b>" + "<br>" + sharedPreferenceMain.getusername()));

        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        // The toggle ties the toolbar's drawer button to the DrawerLayout; the overrides below add
        // work when the drawer opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar2, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Raises the drawer panel above its sibling views so it draws on top and receives
                // touches while open.
                llDraw.bringToFront();
                // Asks the framework to rebuild the options menu for the new drawer state.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        // Registers the toggle as the drawer's listener; without this the open and close overrides
        // above never run.
        drawer.setDrawerListener(mDrawerToggle);
        // Matches the toolbar indicator to the drawer's current open or closed state.
        mDrawerToggle.syncState();
        alNavDrawer = new ArrayList<NavDrawerModel>();
        // Menu entries depend on the stored ids, compared ignoring case: user id "135" gets only
        // Home; otherwise status "0" gets twelve entries, and any other status gets fourteen,
        // adding "Chrome Live Access" and "Online/Offline Status" after Dashboard.
        if (sharedPreferenceMain.getUserId().equalsIgnoreCase("135")) {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));

        } else {
            if (sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")){
                alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
                alNavDrawer.add(new NavDrawerModel("Distribution Summary", R.drawable.distributionsummary));
                alNavDrawer.add(new NavDrawerModel("OTS Summary", R.drawable.ots));
                alNavDrawer.add(new NavDrawerModel("Neighbourhood ", R.drawable.neighbourhoodicon));
                alNavDrawer.add(new NavDrawerModel("OTS Trend ", R.drawable.otstrendicon));
                alNavDrawer.add(new NavDrawerModel("Frequency Trend ", R.drawable.frequencytrendz));
                alNavDrawer.add(new NavDrawerModel("Weekly Highlights ", R.drawable.weeklyhighlights));
                alNavDrawer.add(new NavDrawerModel("Distribution Details ", R.drawable.distributiondetails));
                alNavDrawer.add(new NavDrawerModel("Daily Fluctuation Report ", R.drawable.dailyfluctuationreport));
                alNavDrawer.add(new NavDrawerModel("Notification Settings ", R.drawable.notificationdashboard));
                alNavDrawer.add(new NavDrawerModel("Logout ", R.drawable.menu_logout_icon));
            }
            else {
                alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
                alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                alNavDrawer.add(new NavDrawerModel("Online/Offline Status", R.drawable.on_off));
                alNavDrawer.add(new NavDrawerModel("Distribution Summary", R.drawable.distributionsummary));
                alNavDrawer.add(new NavDrawerModel("OTS Summary", R.drawable.ots));
                alNavDrawer.add(new NavDrawerModel("Neighbourhood ", R.drawable.neighbourhoodicon));
                alNavDrawer.add(new NavDrawerModel("OTS Trend ", R.drawable.otstrendicon));
                alNavDrawer.add(new NavDrawerModel("Frequency Trend ", R.drawable.frequencytrendz));
                alNavDrawer.add(new NavDrawerModel("Weekly Highlights ", R.drawable.weeklyhighlights));
                alNavDrawer.add(new NavDrawerModel("Distribution Details ", R.drawable.distributiondetails));
                alNavDrawer.add(new NavDrawerModel("Daily Fluctuation Report ", R.drawable.dailyfluctuationreport));
                alNavDrawer.add(new NavDrawerModel("Notification Settings ", R.drawable.notificationdashboard));
                alNavDrawer.add(new NavDrawerModel("Logout ", R.drawable.menu_logout_icon));
            }
        }



        adapterNavDrawer = new NavDrawerAdaptertwo(this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);

        rl_toolbarcount = (RelativeLayout) findViewById(R.id.rl_toolbarcount);

        // The area around the badge forwards taps to the badge's own click listener; tv_noticount
        // is read only at tap time, after it is assigned a few lines below.
        rl_toolbarcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_noticount.performClick();
            }
        });

        tv_noticount = (TextView) findViewById(R.id.tv_noticount);
        // getfinalval holds the count as a string: "" or "0" hides the badge, and any other value,
        // such as "5", shows it with that text.
        tv_noticount.setText(sharedPreferenceMain.getfinalval());
        // Each "count_update" broadcast, including the ones the notification taps below send, runs
        // broadcastReceiver to refresh the badge.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("count_update"));
        if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {

            tv_noticount.setVisibility(View.GONE);
        } else {
            tv_noticount.setVisibility(View.VISIBLE);
        }

        tv_notification = (TextView) findViewById(R.id.tv_notification);
        tv_notification2 = (TextView) findViewById(R.id.tv_notification2);
        // Both notification labels send "count_update" first, so the badge is refreshed from
        // preferences, then open TrendlineScreen while this screen stays in the back stack.
        tv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("count_update");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
                startActivity(i);
            }
        });
        tv_notification2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("count_update");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
                startActivity(i);
            }
        });
        tv_noticount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two labels, the badge opens NotificationClass and finishes this
                // activity, so pressing back there does not return here.
                Intent intent = new Intent("count_update");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Intent i = new Intent(getApplicationContext(), NotificationClass.class);
                startActivity(i);
                finish();
            }
        });
        // Arrow image whose background panelListener swaps between up and down triangles.
        iv_panel = (ImageView) findViewById(R.id.iv_panel);
        /**
         *  Slide up panel
         */
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Must run after mLayout is looked up, because panelListener calls setPanelSlideListener
        // on it.
        panelListener();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("count_update"));

        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout sets only the registered flag to "false" and opens MainActivity; this
                // handler does not change the stored username or password.
                sharedPreferenceMain.setIsRegistered("false");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });


        // The grid shows one cell per label in gridViewString.
        Custom_Gridview_Adapter adapterViewAndroid = new Custom_Gridview_Adapter(ChromeLive.this, gridViewString);
        androidGridView = (GridView) findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {


                // The page opened is the login endpoint, with the credentials and the chosen
                // report address as query parameters. For example, tapping cell 1 ("OTS Summary")
                // sends URL=.../DownloadOTSSummary. This screen then finishes.
                Intent in = new Intent(getApplicationContext(), WebViewActivity.class);
                in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(sharedPreferenceMain.getusername()) + "&Password=" + Uri.encode(sharedPreferenceMain.getpassword()) + "&URL=" + gridlinks[i]);
                startActivity(in);
                finish();
            }
        });
        // The page to show comes from the launching Intent's "url" extra and is loaded only if
        // Util.isInternetOn reports a connection.
        url = getIntent().getStringExtra("url");
        progressb = (ProgressBar) findViewById(R.id.progressb);
        // myWebClient toggles the progress bar and the WebView's visibility around each page load.
        webView.setWebViewClient(new myWebClient());
        // JavaScript, pop-up windows, DOM storage, plugins and file access are switched on before
        // any page is loaded below.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Drops cached resources and earlier history, so canGoBack in onKeyDown counts only pages
        // visited after this point.
        webView.clearCache(true);
        webView.clearHistory();
        // Lets media on the page start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // pause the web view when the B button or back is pressed
                if ((keyCode == KeyEvent.KEYCODE_BUTTON_B)
                        || (keyCode == KeyEvent.KEYCODE_BACK)) {
                    webView.onPause();
                }
                // Returning false leaves the key unconsumed, so after the view is paused the back
                // key still reaches onKeyDown.
                return false;
            }
        });


        CoordinatorLayout coordinatorLayout;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // With no connection nothing is loaded. The snackbar stays until its "Ok" action is
        // tapped, which dismisses it; the empty listener exists only so the action button appears.
        if (Util.isInternetOn(getApplicationContext())) {

            webView.loadUrl(url);
        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });


            View sbView = snackbar.getView();
            // The message text is made white, and the line below makes the action text white as
            // well.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            // The snackbar view sits in the CoordinatorLayout passed to make, so its params can be
            // cast and given TOP gravity to show it at the top of the screen instead of the
            // bottom.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
            params.gravity = Gravity.TOP;
            sbView.setLayoutParams(params);

            snackbar.show();
        }


    }

    /**
     * Registers callbacks on the sliding panel. Expanding and collapsing swap the arrow image, and
     * collapsing also reloads the badge text; the other states are only logged.
     */
    public void panelListener() {
        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.e("onPanelSlide", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.e("onPanelExpanded", "onPanelExpanded");
                iv_panel.setBackgroundResource(R.drawable.down_triangle);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.e("onPanelCollapsed", "onPanelCollapsed");
                iv_panel.setBackgroundResource(R.drawable.up_triangle);
                // Only the text is refreshed here; the badge keeps whatever visibility onResume or
                // the receiver last set.
                tv_noticount.setText(sharedPreferenceMain.getfinalval());
            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.e("onPanelAnchored", "onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.e("onPanelHidden", "onPanelHidden");
            }
        });
    }

    /**
     * The intent carries no data; the count is always read again from preferences, and an empty or
     * "0" value hides the badge.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                tv_noticount.setText(sharedPreferenceMain.getfinalval());
                if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {

                    tv_noticount.setVisibility(View.GONE);
                } else {
                    tv_noticount.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the badge update each time the screen returns to the foreground, because the
        // count may change while another screen is shown.
        tv_noticount.setText(sharedPreferenceMain.getfinalval());
        if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {

            tv_noticount.setVisibility(View.GONE);
        } else {
            tv_noticount.setVisibility(View.VISIBLE);
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebViewLoad(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when TrendlineScreen covers this screen or the home button
        // is pressed, so the device id is posted in those cases too.
        sendPostRequest(sharedPreferenceMain.getDeviceId());
    }

    @Override
    protected void onDestroy() {
        // Removes broadcastReceiver, so no later "count_update" broadcast reaches this destroyed
        // activity's views.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        // the in-call audio mode and the speaker set in onCreate are given back
        amAudioManager.setMode(AudioManager.MODE_NORMAL);
        amAudioManager.setSpeakerphoneOn(false);
        super.onDestroy();
    }



    @SuppressLint("InlinedApi")
    private void sendPostRequest(final String deviceid) {
        // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it; both show
        // and dismiss are skipped while the activity is finishing.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        if (!isFinishing()) pDialog.show();

        // Posts DeviceID as a form field and returns the response body, or null when encoding,
        // protocol or I/O fails.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://portal.example/api/OCRTelecaller/StopStramingBackButtonHomeButton");
                // The form value is read from preferences inside the task, not taken from the
                // params array.
                BasicNameValuePair DeviceID = new BasicNameValuePair("DeviceID",sharedPreferenceMain.getDeviceId());
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(DeviceID);
                try {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(urlEncodedFormEntity);
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder stringBuilder = new StringBuilder();
                        String bufferedStrChunk = null;
                        // readLine strips line breaks, so a two-line reply "ok" and "done" is
                        // returned as "okdone".
                        while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                        return stringBuilder.toString();
                    }   catch (ClientProtocolException cpe) {
                        System.out.println("First Exception caz of HttpResponese :" + cpe);
                        cpe.printStackTrace();
                    }
                    catch (IOException ioe) {
                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
                        ioe.printStackTrace();
                    }
                }

                catch (UnsupportedEncodingException uee) {
                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + uee);
                    uee.printStackTrace();
                }
                // Reached only after a caught exception; onPostExecute then shows no toast.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so dismissing the dialog and showing a
                // toast are allowed here.
                if (!isFinishing()) pDialog.dismiss();
                {
                    if (result != null) {
                        // The raw server reply is shown as a short toast.
                        Toast.makeText(ChromeLive.this, ""+result.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(sharedPreferenceMain.getDeviceId());
    }

    /**
     * Hides the WebView behind the progress bar while a page loads and shows it again when loading
     * ends. After an error, or when the address is "javascript:void(0)", the spinner stays in
     * place of the page.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressb.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            // only the part of the URL before its query is logged
            Log.e("url", "" + (url != null && url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressb.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            // The link is loaded into this same view, so navigation stays inside the app's
            // WebView.
            view.loadUrl(url);
            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading has ended, so the spinner is hidden and the view shown before the check
            // below, which may hide it again.
            progressb.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVisibility(View.VISIBLE);


            try {

                // An address of "javascript:void(0)" is treated as no result: the spinner stays,
                // the view stays hidden and "NO DATA FOUND" is shown. Any exception here, such as
                // a null url, also shows that toast.
                if (url.trim().equalsIgnoreCase("javascript:void(0)")) {
                    progressb.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), "NO DATA FOUND" , Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {


                Toast.makeText(getApplicationContext(), "NO DATA FOUND" , Toast.LENGTH_SHORT).show();
                e.printStackTrace();

            }

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After an error, the spinner stays on and the WebView stays hidden until a later page
            // finishes loading.
            progressb.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }


    }
}
