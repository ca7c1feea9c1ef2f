/*
 * The dashboard activity builds a navigation drawer from the stored user and status ids and shows
 * the unread badge. It loads its data with four background tasks. onCreate checks the connection
 * once, then starts GetChannelList and GetOTSSummary. Each spinner selection starts GetOTSTrend
 * and GetKeyHighlights for that channel. Every task goes through getJSON, which fetches when
 * online and otherwise parses the reply last cached in SharedPreferenceMain; online replies are
 * written back to that cache. The badge follows the count_update local broadcast sent by
 * PushMessageReceiver and by this screen's own badge click.
 */
package syretro.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import syretro.com.adapter.ListItemAdapter;
import syretro.com.adapter.NavDrawerAdapter;
import syretro.com.carouselview.com.KeyHighlightsModel;
import syretro.com.carouselview.com.OtsTrendAdapterOne;
import syretro.com.carouselview.com.OtsTrendAdapterTwo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard: a channel spinner, the OTS trend of the chosen channel per week as bars, its
 * switched-off and switched-on head-ends and the OTS summary of all the user's channels. Every
 * answer is cached and shown from the cache when there is no connection.
 */
public class TrendlineScreen extends AppCompatActivity {
    /**
     * Links the drawer to the toolbar's menu icon and keeps that icon in step with the drawer's
     * open or closed state.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout llDraw;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private NavDrawerAdapter adapterNavDrawer;
    private ListView lvNavDrawer;
    SharedPreferenceMain sharedPreferenceMain;
    TextView txt_userid, tv_noticount;
    RelativeLayout rl_toolbarcount;
    CoordinatorLayout coordinatorLayout;
    Spinner spinner_channel;
    BarChart barChart;
    ListView lv_switchedoff, lv_switchedon, lv_summary;
    /**
     * channelid and channelname are parallel lists: the spinner shows names, and the same position
     * in channelid gives the id sent in the per-channel requests. GetChannelList replaces both
     * lists together.
     */
    ArrayList<String> channelid = new ArrayList<String>();
    ArrayList<String> channelname = new ArrayList<String>();
    /**
     * Set once in onCreate, and every task picks network or cache by it. A connection lost or
     * regained later is not noticed until the activity is created again.
     */
    boolean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trendline_screen);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        spinner_channel = (Spinner) findViewById(R.id.spinner_channel);
        barChart = (BarChart) findViewById(R.id.chart);
        lv_switchedoff = (ListView) findViewById(R.id.lv_switchedoff);
        lv_switchedon = (ListView) findViewById(R.id.lv_switchedon);
        lv_summary = (ListView) findViewById(R.id.lv_summary);

        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);
        txt_userid = (TextView) findViewById(R.id.txt_userid);
        txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b>" + "<br>" + sharedPreferenceMain.getusername()));

        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar2, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Raises the drawer's layout above sibling views while it is open.
                llDraw.bringToFront();
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        drawer.setDrawerListener(mDrawerToggle);
        // Makes the toolbar icon match the drawer's current state on first display.
        mDrawerToggle.syncState();

        alNavDrawer = new ArrayList<NavDrawerModel>();
        // User id "135" gets only the Home entry; every other id gets the full menu.
        if (sharedPreferenceMain.getUserId().equalsIgnoreCase("135")) {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
        } else {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
            alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
            // The two live-status entries are added unless the stored status id is "0". An empty
            // stored value is not "0", so it shows them.
            if (!sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")) {
                alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                alNavDrawer.add(new NavDrawerModel("Online/Offline Status", R.drawable.on_off));
            }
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
        adapterNavDrawer = new NavDrawerAdapter(this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);

        rl_toolbarcount = (RelativeLayout) findViewById(R.id.rl_toolbarcount);
        // tv_noticount is assigned only further down, but this listener runs on a later click, by
        // which time it is set.
        rl_toolbarcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click so that tapping the badge area and tapping the count behave
                // the same.
                tv_noticount.performClick();
            }
        });
        tv_noticount = (TextView) findViewById(R.id.tv_noticount);
        tv_noticount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This broadcast also reaches this screen's own receiver, which refreshes the
                // badge before the screen is left.
                Intent intent = new Intent("count_update");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                Intent i = new Intent(getApplicationContext(), NotificationClass.class);
                startActivity(i);
                // finish closes the dashboard, so the notification list replaces it rather than
                // stacking on top.
                finish();
            }
        });
        // Registered here and unregistered only in onDestroy, so the badge also updates while the
        // screen is in the background.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("count_update"));

        spinner_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved so a later GetChannelList can restore the same selection.
                sharedPreferenceMain.setspinnerfirstposition(String.valueOf(position));
                // Setting an adapter with items makes the spinner select position 0 (or the
                // restored one) and call this method. The first trend and highlights loads
                // therefore start when GetChannelList finishes, not in onCreate.
                new GetOTSTrend().execute(channelid.get(position));
                new GetKeyHighlights().execute(channelid.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        online = Util.isInternetOn(getApplicationContext());
        if (!online) {
            // The indefinite snackbar stays until its Ok action is tapped; the empty action only
            // lets that tap dismiss it.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            TextView tv = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
        }
        // These two requests need no channel; the per-channel tasks wait for the spinner.
        new GetChannelList().execute();
        new GetOTSSummary().execute();
    }

    /** Online: the answer of the URL (each task caches it); offline: the cached answer. */
    JSONObject getJSON(String url, String cached) throws Exception {
        // Offline with an empty cache, parsing the empty string throws. The calling task catches
        // this, so its view stays empty.
        if (!online) {
            return new JSONObject(cached);
        }
        // JSONParser returns null when the request or parsing fails. The caller then throws on the
        // null inside its own try, which leads to the same empty view.
        return new JSONParser().getJSONFromUrl(url);
    }

    /** A channel's answer: online it is cached with the channel it is for; offline the cached answer
     *  shows only for that channel, another gets an empty answer. */
    JSONObject getJSON(String url, String cached, String channel) throws Exception {
        JSONObject json = getJSON(url, cached);
        // Online, the reply is tagged with the requested ChannelID before the task caches it.
        // Offline, the cache is used only when its tag matches. For example, with channel 7's
        // reply cached, choosing 7 offline shows it, while choosing 9 gets {}: its getJSONArray
        // throws and the view empties rather than showing 7's data as 9's. put returns the same
        // object, which is why the expression yields the tagged reply.
        return online || channel.equals(json.optString("ChannelID")) ? json.put("ChannelID", channel) : new JSONObject();
    }

    /**
     * Any non-null count_update triggers a reload of the stored count; the broadcast's finalval
     * extra is not read.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                showCount();
            }
        }
    };

    void showCount() {
        // The text is the stored count as is. The badge is hidden when that count is empty or "0",
        // so a stored "3" shows as a visible 3.
        tv_noticount.setText(sharedPreferenceMain.getfinalval());
        if (sharedPreferenceMain.getfinalval().equalsIgnoreCase("") || sharedPreferenceMain.getfinalval().equalsIgnoreCase("0")) {
            tv_noticount.setVisibility(View.GONE);
        } else {
            tv_noticount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume also covers the first display, before any broadcast has arrived.
        showCount();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Otherwise LocalBroadcastManager would keep
        // holding the receiver and, through it, this destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /** The user's channels (ChannelList of GetFilterList), cached like NotificationClass caches it. */
    public class GetChannelList extends AsyncTask<String, Void, Boolean> {
        /**
         * Filled on the worker thread and handed over only in onPostExecute, so the lists behind
         * the shown spinner are never changed from another thread.
         */
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                JSONObject json = getJSON("http://portal.example/api/ReportAPI/GetFilterList?UserID=" + sharedPreferenceMain.getUserId(),
                        sharedPreferenceMain.getOtsTrendResponse());
                // Only a fresh reply is cached; offline the json was built from the cache already.
                if (online) {
                    sharedPreferenceMain.setOtsTrendResponse(json.toString());
                }
                // If the reply lacks these keys, the lists stay empty, the spinner has no items,
                // and no per-channel load starts.
                JSONArray jar = json.getJSONObject("FilterdataList").getJSONArray("ChannelList");
                for (int k = 0; k < jar.length(); k++) {
                    ids.add(jar.getJSONObject(k).getString("ChannelID"));
                    names.add(jar.getJSONObject(k).getString("ChannelName"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true whatever happened; onPostExecute ignores the flag, and a failure only
            // shows as fewer or no entries.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // Both lists are swapped before the adapter is set, so the selection callback this
            // triggers looks up the new ids.
            channelid = ids;
            channelname = names;
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(TrendlineScreen.this,
                    android.R.layout.simple_spinner_item, channelname);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_channel.setAdapter(spinnerArrayAdapter);
            String position = sharedPreferenceMain.getspinnerfirstposition();
            // The saved position is restored only while it is in range. For example, a saved "5"
            // with three channels is skipped and the spinner stays on the first item.
            if (!position.equalsIgnoreCase("") && Integer.parseInt(position) < channelname.size()) {
                spinner_channel.setSelection(Integer.parseInt(position));
            }
        }
    }

    /** One bar per week: the week name under it, the OTS percentage as its height. */
    public class GetOTSTrend extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null when loading fails, and that null is what onPostExecute passes to the chart.
         */
        BarData data;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject json = getJSON("http://reports.example/api/ReportAPI/GetOTSTrend?UserID=" + sharedPreferenceMain.getUserId() + "&ChannelID=" + params[0],
                        sharedPreferenceMain.getOtsPercent(), params[0]);
                if (online) {
                    // Every channel's reply overwrites the one cache, so offline only the channel
                    // last loaded online has a trend.
                    sharedPreferenceMain.setOtsPercent(json.toString());
                }
                JSONArray o = json.getJSONArray("OTSTrendList");
                ArrayList<Model> otslist = new ArrayList<Model>();
                ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                ArrayList<String> labels = new ArrayList<String>();
                for (int i = 0; i < o.length(); i++) {
                    JSONObject j = o.getJSONObject(i);
                    otslist.add(new Model(j.getString("WeekID"), j.getString("WeekName"), j.getString("Transmission"), j.getString("OTSPercentage")));
                    // The x index is the loop position, so bars follow the order of OTSTrendList
                    // and the label at the same index sits under each bar. An OTSPercentage that
                    // is not a number throws before data is built, so the whole chart is left
                    // without data.
                    entries.add(new BarEntry(Float.parseFloat(otslist.get(i).getOtspercentage()), i));
                    labels.add(otslist.get(i).getWeekname());
                }
                BarDataSet dataset = new BarDataSet(entries, "OTS %");
                dataset.setValueFormatter(new MyYAxisValueFormatter());
                data = new BarData(labels, dataset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            barChart.setData(data);
            // Replays a two-second rise of the bars each time a channel's data is set.
            barChart.animateY(2000);
        }
    }

    /** The head-ends where the channel was switched off, and those where it was switched on. */
    public class GetKeyHighlights extends AsyncTask<String, Void, Boolean> {
        /**
         * Both lists start empty in each task. If parsing fails midway, the rows parsed before the
         * failure are still shown.
         */
        ArrayList<KeyHighlightsModel> offlist = new ArrayList<KeyHighlightsModel>();
        ArrayList<KeyHighlightsModel> onlist = new ArrayList<KeyHighlightsModel>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject json = getJSON("http://reports.example/api/ReportAPI/GetKeyHighlights?UserID=" + sharedPreferenceMain.getUserId() + "&ChannelID=" + params[0],
                        sharedPreferenceMain.getKeyHighlightApi(), params[0]);
                if (online) {
                    sharedPreferenceMain.setKeyHighlightApi(json.toString());
                }
                // Off rows fill only the off setters of KeyHighlightsModel and on rows only the on
                // setters, leaving the other half unset.
                JSONArray off = json.getJSONArray("SwitchedOffList");
                for (int i = 0; i < off.length(); i++) {
                    JSONObject j = off.getJSONObject(i);
                    KeyHighlightsModel model = new KeyHighlightsModel();
                    model.setHeadEndNameofflist(j.getString("HeadEndName"));
                    model.setOTSofflist(j.getString("OTS"));
                    model.setCITYofflist(j.getString("CITY"));
                    model.setMARKETNAMEofflist(j.getString("MARKETNAME"));
                    model.setTransmissionofflist(j.getString("Transmission"));
                    offlist.add(model);
                }
                JSONArray on = json.getJSONArray("SwitchedOnList");
                for (int i = 0; i < on.length(); i++) {
                    JSONObject j = on.getJSONObject(i);
                    KeyHighlightsModel model = new KeyHighlightsModel();
                    model.setHeadEndNameonlist(j.getString("HeadEndName"));
                    model.setOTSonlist(j.getString("OTS"));
                    model.setCITYonlist(j.getString("CITY"));
                    model.setMARKETNAMEonlist(j.getString("MARKETNAME"));
                    model.setTransmissiononlist(j.getString("Transmission"));
                    onlist.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // New adapters replace the old ones on every channel change rather than updating them.
            lv_switchedoff.setAdapter(new OtsTrendAdapterOne(TrendlineScreen.this, offlist, "off"));
            lv_switchedon.setAdapter(new OtsTrendAdapterTwo(TrendlineScreen.this, onlist, "on"));
        }
    }

    /** Analog, digital, DTH and total OTS of each of the user's channels. */
    public class GetOTSSummary extends AsyncTask<String, Void, Boolean> {
        /**
         * Filled on the worker thread and read only in onPostExecute, after the work is done.
         */
        ArrayList<ListItemModel> summarylist = new ArrayList<ListItemModel>();

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                JSONObject json = getJSON("http://reports.example/api/ReportAPI/GetOTSSummary?UserID=" + sharedPreferenceMain.getUserId(),
                        sharedPreferenceMain.getotssummarytableapi());
                if (online) {
                    sharedPreferenceMain.setotssummarytableapi(json.toString());
                }
                // Every figure is kept as the string received, with no numeric parsing, so odd
                // values cannot make this loop throw.
                JSONArray o = json.getJSONArray("OTSSummaryList");
                for (int i = 0; i < o.length(); i++) {
                    JSONObject j = o.getJSONObject(i);
                    ListItemModel model = new ListItemModel();
                    model.setCHANNEL(j.getString("CHANNEL"));
                    model.setANALOG(j.getString("ANALOG"));
                    model.setDIGITAL(j.getString("DIGITAL"));
                    model.setDTH(j.getString("DTH"));
                    model.setTOTAL(j.getString("TOTAL"));
                    summarylist.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            lv_summary.setAdapter(new ListItemAdapter(TrendlineScreen.this, summarylist));
        }
    }
}
