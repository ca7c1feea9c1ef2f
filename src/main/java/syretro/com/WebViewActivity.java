/*
 * Shows a web page in a WebView, surrounded by a navigation drawer, a sliding-up panel with a grid
 * of report tiles, and a notification-count badge in the toolbar. The page address arrives in the
 * launching Intent's "url" extra. When that address points at the login endpoint, its query string
 * is posted as the request body instead of being loaded as a GET. Tapping a grid tile relaunches
 * this activity with a fresh login address carrying the chosen report link, then finishes the
 * current instance. The badge text and visibility are re-read from SharedPreferenceMain on
 * creation, on resume, when the panel collapses, and whenever a "count_update" local broadcast
 * arrives; the receiver is removed in onDestroy.
 */
package syretro.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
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

import java.util.ArrayList;

public class WebViewActivity extends ActionBarActivity {
    private ActionBarDrawerToggle mDrawerToggle;
    private SlidingUpPanelLayout mLayout;
    ImageView iv_panel;
    GridView androidGridView;
    RelativeLayout rl_toolbarcount;
    TextView tv_noticount, tv_notification, tv_notification2, txt_userid, tv_logout;
    /**
     * Tile labels for the panel grid; the grid position of a label is also the index used into
     * gridlinks, so both arrays must be reordered together.
     */
    String[] gridViewString = {
            "Distribution Summary",
            "OTS Summary",
            "Neighbourhood",
            "OTS Trend",
            "Frequency Trend",
            "Weekly Highlights",
            "Distribution Details",
            "Daily Fluctuation Report"

    };

    /**
     * Report addresses indexed by grid position; the chosen one is appended after "&URL=" of the
     * login link as it stands, without encoding.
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
            "http://portal.example/ReportMaster/ChromeLiveAutomation"

    };

    private ListView lvNavDrawer;
    private RelativeLayout llDraw;
    SharedPreferenceMain sharedPreferenceMain;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private NavDrawerAdaptertwo adapterNavDrawer;
    WebView webView;
    ProgressBar progressb;
    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewwithpanel);

        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);

        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());

        txt_userid = (TextView) findViewById(R.id.txt_userid);

        // Html.fromHtml renders the label in bold with a line break before the stored user name.
        txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b>" + "<br>" + sharedPreferenceMain.getusername()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        // The toggle ties the drawer to the toolbar's home button; invalidateOptionsMenu on open
        // and close makes the menu rebuild for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Raises the drawer content to the top of its parent's drawing order so sibling
                // views do not draw over it while open.
                llDraw.bringToFront();
                invalidateOptionsMenu();
            }
        };

        drawer.setDrawerListener(mDrawerToggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state,
        // after the toggle is set as listener.
        mDrawerToggle.syncState();

        alNavDrawer = new ArrayList<>();

        // A status of "0" gets 12 rows; any other status gets 14, with two extra rows at positions
        // 2 and 3, so every later row sits two places lower. The adapter receives the rows in this
        // order.
        if (sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")) {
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
        } else {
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

        adapterNavDrawer = new NavDrawerAdaptertwo(this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);

        rl_toolbarcount = (RelativeLayout) findViewById(R.id.rl_toolbarcount);

        // Clicking the toolbar count area forwards to the badge's own click listener. tv_noticount
        // is assigned only below, which works because this runs on a click, after onCreate has
        // returned.
        rl_toolbarcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_noticount.performClick();
            }
        });

        tv_noticount = (TextView) findViewById(R.id.tv_noticount);

        // Badge text is the stored count string; it is hidden when that string is empty or "0" and
        // shown for any other value. The same rule is repeated in onResume and in the receiver.
        tv_noticount.setText(sharedPreferenceMain.getfinalval());

        // Listens for "count_update" local broadcasts so the badge can refresh while this screen
        // is alive; removed again in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("count_update"));

        if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {

            tv_noticount.setVisibility(View.GONE);
        } else {
            tv_noticount.setVisibility(View.VISIBLE);
        }

        tv_notification = (TextView) findViewById(R.id.tv_notification);
        tv_notification2 = (TextView) findViewById(R.id.tv_notification2);

        // Both notification labels send "count_update" before opening TrendlineScreen. That
        // broadcast also reaches this activity's own receiver, which re-reads the badge from
        // preferences.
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

        // Unlike the two labels above, the badge opens NotificationClass and finishes this
        // activity, so it is not left on the back stack.
        tv_noticount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("count_update");

                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Intent i = new Intent(getApplicationContext(), NotificationClass.class);

                startActivity(i);
                finish();
            }
        });

        iv_panel = (ImageView) findViewById(R.id.iv_panel);

        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        // Must run after mLayout is assigned, because it installs the listener on it; the
        // callbacks also use iv_panel and tv_noticount, which are already set here.
        panelListener();

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("count_update"));

        tv_logout = (TextView) findViewById(R.id.tv_logout);

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the registered flag in preferences before opening MainActivity.
                sharedPreferenceMain.setIsRegistered("false");

                Intent i = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(i);
            }
        });

        webView = (WebView) findViewById(R.id.webview);

        Custom_Gridview_Adapter adapterViewAndroid = new Custom_Gridview_Adapter(WebViewActivity.this, gridViewString);

        androidGridView = (GridView) findViewById(R.id.grid_view_image_text);

        androidGridView.setAdapter(adapterViewAndroid);

        // The tile position i indexes gridlinks. For example, tapping tile 1 ("OTS Summary")
        // builds a login link whose URL parameter is gridlinks[1]. User name and password are
        // URI-encoded first, so characters such as '&' cannot split the query. The new instance
        // replaces this one because of finish().
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Reopens this screen, logged in and redirected to the chosen report
                Intent in = new Intent(getApplicationContext(), WebViewActivity.class);

                in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(sharedPreferenceMain.getusername()) +
                        "&Password=" + Uri.encode(sharedPreferenceMain.getpassword()) + "&URL=" + gridlinks[i]);


                startActivity(in);
                finish();

            }
        });

        // Is null when the activity is started without the "url" extra; the query split below
        // tolerates that by treating it as having no '?'.
        url = getIntent().getStringExtra("url");

        progressb = (ProgressBar) findViewById(R.id.progressb);

        // Routes page events through myWebClient, which drives the progress bar and WebView
        // visibility.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Loads only when Util.isInternetOn reports a connection; otherwise nothing is loaded and
        // an indefinite Snackbar is shown at the top.
        if (Util.isInternetOn(getApplicationContext()) == true) {

            // a login link's user name and password go in the body of a POST, not in the URL
            int query = url == null ? -1 : url.indexOf('?');
            // For "…/Account/LoginAPIForWebView?UserName=a&Password=b&URL=r", query points at the
            // first '?'. The part before it ends with the login path, so
            // "UserName=a&Password=b&URL=r" is posted to the bare address. Any other address,
            // including one with its own query, goes to loadUrl whole.
            if (query >= 0 && url.substring(0, query).endsWith("/Account/LoginAPIForWebView")) {
                webView.postUrl(url.substring(0, query), url.substring(query + 1).getBytes());
            } else {
                webView.loadUrl(url);
            }

        } else {
            // The "Ok" action's listener does nothing itself; having an action gives the Snackbar
            // a button, and tapping an action dismisses the Snackbar.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            View sbView = snackbar.getView();
            // Looks up the design library's Snackbar message view by id to recolour it white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            // The cast relies on the Snackbar being placed in a CoordinatorLayout parent. Setting
            // gravity TOP on those params moves it from the bottom edge to the top.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
            params.gravity = Gravity.TOP;
            sbView.setLayoutParams(params);
            snackbar.show();
        }
    }


    /**
     * Keeps the panel's arrow icon in step with its state: down when expanded, up when collapsed.
     * On collapse it also refreshes the badge text, but not its visibility. The other callbacks
     * only log.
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
     * Re-reads the stored count because it may have changed while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_noticount.setText(sharedPreferenceMain.getfinalval());

        if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {
            tv_noticount.setVisibility(View.GONE);
        } else {
            tv_noticount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The intent's contents are never read; any non-null "count_update" intent only signals that
     * the badge should be reloaded from preferences.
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

    /**
     * While a page loads, the WebView is hidden and the progress bar shown; onPageFinished swaps
     * them back. An error leaves the loading state in place, so the spinner keeps showing over a
     * hidden page.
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

        /**
         * Overrides the String variant of this callback. Every navigation is loaded into this same
         * WebView, and returning true tells the WebView the load was handled here.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressb.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressb.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVisibility(View.VISIBLE);

            try {
                // A finished address of "javascript:void(0)" puts the screen back into the loading
                // state and shows "NO DATA FOUND". A null url makes trim() throw, and the catch
                // shows the same toast.
                if (url.trim().equalsIgnoreCase("javascript:void(0)")) {
                    progressb.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The int-code variant of the error callback: the page stays hidden and the progress
            // bar stays visible after a failed load.
            progressb.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
        }


        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Logs every sub-resource address the page fetches, query strings included.
            Log.e("onLoadResource", "" + url);
        }
    }

    /**
     * Applies the same script settings as onCreate, but installs a plain WebViewClient and a
     * WebChromeClient in place of myWebClient. The progress-bar handling then stops, and the load
     * is a GET of url regardless of the login path.
     */
    private void loadWebViewLoad(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so broadcasts stop reaching the views of a
        // destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history; only when there is no earlier page
        // does it fall through to the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
