/*
 * Shows the dashboard for one channel. onCreate binds the views, builds the navigation drawer from
 * stored login flags, wires the report grid, sliding panel and schedule list, then starts
 * GetOTSGraph. GetOTSGraph fetches OTS percentages for the channel id held in SharedPreferenceMain
 * and fills the shared entries and labels lists. Its onPostExecute draws the bar chart or shows a
 * toast, and in both cases starts channeltwitterfeeds, so the two network calls run one after the
 * other. channeltwitterfeeds reads the Twitter list for the same id into rowItems and binds it to
 * ll_listtwitter. SharedPreferenceMain also supplies the credentials, login state and the
 * notification count shown when the panel collapses.
 */
package syretro.com.carouselview.com;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.ChannelDashboardModel;
import syretro.com.JSONParser;
import syretro.com.JSONParserArray;
import syretro.com.MainActivity;
import syretro.com.NavDrawerModel;
import syretro.com.NotificationModel;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.Util;
import syretro.com.WebViewActivity;
import syretro.com.adapter.Custom_Gridview_Adapter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views must be bound in onCreate before the tasks finish, because both onPostExecute methods
 * write to barChart, progress and ll_listtwitter.
 */
public class ChannelDetailPage extends ActionBarActivity {
    ChannelDetailAdapter adapter;
    /**
     * Rebuilt by channeltwitterfeeds on the worker thread and handed to a new ChannelDetailAdapter
     * in its onPostExecute.
     */
    List<NotificationModel> rowItems;
    /**
     * onCreate sets this from the launching intent's "url" extra. channeltwitterfeeds later
     * overwrites it with the feed address, and that write always comes last because the feed task
     * starts only from a main-thread callback that runs after onCreate returns.
     */
    String url;
    BarChart barChart;
    /**
     * entries and labels are parallel: the bar at x index i is named by the label at position i.
     */
    ArrayList<BarEntry> entries;
    ArrayList<String> labels;
    BarData data;
    BarDataSet dataset;
    /**
     * Filled from the graph response alongside channelname and cleared at the start of each parse.
     */
    ArrayList<String> channelid;
    ArrayList<String> channelname;
    ArrayList<String> Otspercentage;
    SharedPreferenceMain sharedPreferenceMain;
    String iddata;
    GridView androidGridView;
    RelativeLayout rl_toolbarcount;

    private SlidingUpPanelLayout mLayout;

    ImageView iv_panel;
    TextView tv_noticount,tv_ots,tv_logout,txt_userid;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView lvNavDrawer;
    private RelativeLayout llDraw;

    private ArrayList<NavDrawerModel> alNavDrawer;
    private ChannelRegisteredUserAdapter adapterNavDrawer;

    /**
     * Grid position i here matches gridlinks[i], so both arrays must keep the same order and
     * length (eight each).
     */
    String[] gridViewString = {
            "Distribution Summary",
            "OTS Summary",
            "Neighbourhood",
            "OTS Trend",
            "Frequency Trend",
            "Weekly Highlights",
            "Distribution Details",
            "Daily Fluctuation Report" };

    /**
     * Each link is appended as the URL parameter of the login address built in the grid click
     * handler.
     */
    String[] gridlinks = {
            "http://reports.example/reportmaster/DownloadDistributionSummary",
            "http://reports.example/reportmaster/DownloadOTSSummary",
            "http://reports.example/reportmaster/DownloadNeighbourhood",
            "http://reports.example/reportmaster/DownloadOTSTrends",
            "http://reports.example/ReportMaster/DownLoadFrequencyTrends",
            "http://reports.example/reportmaster/DownloadWeeklyHighlight",
            "http://reports.example/reportmaster/DownloadDistributionDetails",
            "http://reports.example/ReportMaster/DownloadDFRReport" };

    ListView ll_channelschedule;
    /**
     * MyListAdapter uses only this list's size for the row count, never the items' contents.
     */
    ArrayList<ModelTopStories> topstoriesList;
    TextView tv_notification, tv_notification2;
    /**
     * Reassigned on every "View" tap in the schedule list, so it refers only to the most recently
     * opened dialog.
     */
    Dialog dialog;
    ProgressBar progressb,progress;
    ListView ll_listtwitter;
    View v_2;
    WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_detail_page);

       progress = (ProgressBar)findViewById(R.id.progress);
        tv_ots = (TextView)findViewById(R.id.tv_ots);
        tv_noticount = (TextView)findViewById(R.id.tv_noticount);

        ll_listtwitter = (ListView)findViewById(R.id.ll_listtwitter);
        rowItems = new ArrayList<NotificationModel>();
        channelname = new ArrayList<String>();
        channelid = new ArrayList<String>();
        Otspercentage = new ArrayList<String>();
        entries = new ArrayList<>();
        labels = new ArrayList<String>();
        v_2 = findViewById(R.id.v_2);
        barChart = (BarChart) findViewById(R.id.chart);
        // An empty text means nothing is drawn over the chart area before GetOTSGraph supplies
        // data.
        barChart.setNoDataText("");
        // The chart starts zoomed six times along x and unscaled along y, so only a slice of the
        // bars shows and the rest is reached by panning.
        barChart.setScaleMinima(6f, 1f);

        // limit the number of drawn value labels
        barChart.setMaxVisibleValueCount(20);

        // apply styling
        barChart.setSoundEffectsEnabled(true);
        barChart.setDescription("");
        ll_channelschedule = (ListView)findViewById(R.id.ll_channelschedule);

        // placeholder rows for the schedule list
        topstoriesList = new ArrayList<>();
        // k runs from 0 to 10 inclusive, which gives eleven rows.
        for (int k=0;k<=10;k++){
            topstoriesList.add(new ModelTopStories("Alex","Alex","Alex","Alex","Alex"));
        }
        MyListAdapter myListAdapter = new MyListAdapter();
        ll_channelschedule.setAdapter(myListAdapter);


        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        txt_userid = (TextView)findViewById(R.id.txt_userid);
        tv_ots.setText(sharedPreferenceMain.gettag());
        // An empty stored username blanks the label and hides the divider v_2. Otherwise the name
        // is shown under a bold heading that Html.fromHtml turns into styled text.
        if(sharedPreferenceMain.getusername().equalsIgnoreCase("")){
            txt_userid.setText("");
            v_2.setVisibility(View.GONE);
        }else {
            v_2.setVisibility(View.VISIBLE);

            txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b>"+"<br>"+sharedPreferenceMain.getusername()));
        }
        // Started before the toolbar and drawer are wired. Its onPostExecute runs on the main
        // thread only after onCreate returns, and it then chains channeltwitterfeeds.
        new GetOTSGraph().execute();
        /***** For Navigation Drawer Begins *****/

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);

        setSupportActionBar(toolbar);
        // Home-as-up gives the toolbar a navigation icon, which mDrawerToggle turns into the
        // drawer button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close)
        {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Raises the drawer content above its sibling views so it draws and receives
                // touches on top.
                llDraw.bringToFront();

                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };

        drawer.setDrawerListener(mDrawerToggle);
        // Called after the listener is attached so the toolbar icon matches the drawer's current
        // open or closed state.
        mDrawerToggle.syncState();
        alNavDrawer = new ArrayList<NavDrawerModel>();
        // The menu depends on stored flags: registered state, channel list count, user status id
        // and, in one branch, user id. An unregistered user gets only Home, Login and Register.
        if (sharedPreferenceMain.getIsRegistered().equalsIgnoreCase("true")) {
            // Integer.parseInt throws NumberFormatException if the stored count is not numeric. A
            // count of zero gives the short menu; any other count gives the full menu with the
            // report entries.
            if(Integer.parseInt(sharedPreferenceMain.getchannellistcount())==0){
                alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.distributionsummary));
                alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));
                // Only the stored user id "135" gets Chrome Live Access in this branch. Status "0"
                // also adds Online/Offline Status before Logout; any other status leaves it out.
                if(sharedPreferenceMain.getUserId().equalsIgnoreCase("135")){
                    if(sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")) {
                        alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                        alNavDrawer.add(new NavDrawerModel("Online/Offline Status", R.drawable.on_off));
                        alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                    }else {
                        alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                        alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                    }
                }else {

                    alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                }

            }else {
                // Status "0" leaves out Chrome Live Access and Online/Offline Status; any other
                // status inserts both after Profile. Several report titles end with a space, and
                // that space is part of the label passed to the adapter.
                if(sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")){
                    alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                    alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                    alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
                    alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));

                    alNavDrawer.add(new NavDrawerModel("Distribution Summary", R.drawable.distributionsummary));
                    alNavDrawer.add(new NavDrawerModel("OTS Summary", R.drawable.ots));
                    alNavDrawer.add(new NavDrawerModel("Neighbourhood ", R.drawable.neighbourhoodicon));
                    alNavDrawer.add(new NavDrawerModel("OTS Trend ", R.drawable.otstrendicon));
                    alNavDrawer.add(new NavDrawerModel("Frequency Trend ", R.drawable.frequencytrendz));
                    alNavDrawer.add(new NavDrawerModel("Weekly Highlights ", R.drawable.weeklyhighlights));
                    alNavDrawer.add(new NavDrawerModel("Distribution Details ", R.drawable.distributiondetails));
                    alNavDrawer.add(new NavDrawerModel("Daily Fluctuation Report ", R.drawable.dailyfluctuationreport));
                    alNavDrawer.add(new NavDrawerModel("Notification Settings ", R.drawable.notificationdashboard));
                    alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                }else{
                    alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                    alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                    alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
                    alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));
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
                    alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                }

            }

        } else {

            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
            alNavDrawer.add(new NavDrawerModel("Login", R.drawable.logindashboard));
            alNavDrawer.add(new NavDrawerModel("Register", R.drawable.registerdashboard));

        }

        // Items appear in the order they were added to alNavDrawer. The adapter also receives the
        // drawer and its list view.
        adapterNavDrawer = new ChannelRegisteredUserAdapter(ChannelDetailPage.this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);
        /***** For Navigation Drawer Ends *****/
        iv_panel = (ImageView)findViewById(R.id.iv_panel);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Must run after mLayout and iv_panel are bound, because the listener uses both.
        panelListener();


        tv_logout = (TextView)findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the registered flag makes the next drawer build fall into the
                // Login/Register branch. This activity is not finished, so it stays on the back
                // stack under MainActivity.
                sharedPreferenceMain.setIsRegistered("false");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
        Custom_Gridview_Adapter adapterViewAndroid = new Custom_Gridview_Adapter
                (ChannelDetailPage.this, gridViewString);
        androidGridView = (GridView) findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView.setOnItemClickListener(new
                                                       AdapterView.OnItemClickListener() {
                                                           @Override
                                                           public void onItemClick(AdapterView<?> adapterView,
                                                                                   View view, int i,
                                                                                   long l) {
                                                               // Builds a login address from the stored username
                                                               // and password, each passed through Uri.encode, then
                                                               // appends gridlinks[i] unencoded as the target. For
                                                               // example, tapping position 1 ("OTS Summary") sends
                                                               // the DownloadOTSSummary link. finish() removes this
                                                               // page, so Back from the web view does not return
                                                               // here.
                                                               Intent in = new Intent(getApplicationContext(),WebViewActivity.class);
                                                               in.putExtra("url","http://reports.example/Account/LoginAPIForWebView?UserName="+
                                                                       Uri.encode(sharedPreferenceMain.getusername())+"&Password="+
                                                                       Uri.encode(sharedPreferenceMain.getpassword())+"&URL="+
                                                                       gridlinks[i]);
                                                               startActivity(in);
                                                               finish();
                                                           }
                                                       });

        url = getIntent().getStringExtra("url");
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // Connectivity is checked only once, here, and the graph task has already been started
        // whatever the result.
        if (!Util.isInternetOn(getApplicationContext())) {

            // An indefinite snackbar stays until the Ok action is pressed. The empty listener is
            // enough, because a Snackbar dismisses itself when its action is tapped.
            final Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            View snackbarView = snackbar.getView();
            TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            // The cast holds because the snackbar was made on a CoordinatorLayout. Gravity TOP
            // moves the bar from the bottom edge to the top of the screen.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(params);
            snackbar.show();

        }


    }

    /**
     * doInBackground fills the activity's channel and chart lists and builds data; onPostExecute
     * draws it or shows a toast, and in either case then starts the Twitter task.
     */
    public class GetOTSGraph extends AsyncTask<String, Void, Boolean> {
        private String HeadEndCount;
        private String ChannelName;
        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // The channel id comes from SharedPreferenceMain, not from the intent extras.
                String url = "http://reports.example/SocialMedia/OTSGraph?ChannelID="+sharedPreferenceMain.getiddata();
                JSONParserArray jParser = new JSONParserArray();
                JSONArray json = jParser.getJSONFromUrl(url);
                System.out.println(" Json " + json);
                // A null response makes json.toString() throw here. The outer catch turns that
                // into false, so the toast is shown and the Twitter task still runs.
                Log.e("json", "" + json.toString());
                try {
                    channelid.clear();
                    channelname.clear();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject j = json.getJSONObject(i);
                        String ChannelID  = j.getString("ChannelID");
                        String ChannelName = j.getString("ChannelName");
                        String Otspercentage = j.getString("OTSPercentage");
                        // The same key is read twice: as text for the model and as a double for
                        // the bar height. getDouble throws JSONException on a non-numeric value,
                        // which ends the task with false.
                        double val = j.getDouble("OTSPercentage");
                        // BigDecimal.valueOf goes through the double's decimal form before
                        // narrowing to float, so 12.5 becomes 12.5f.
                        float myFloatValue = BigDecimal.valueOf(val).floatValue();
                        ChannelDashboardModel item = new ChannelDashboardModel();
                        item.setChannelID(ChannelID);
                        item.setChannelName(ChannelName);
                        item.setOTSPercentage(Otspercentage);
                        channelid.add(ChannelID);
                        channelname.add(ChannelName);
                        // The x index i ties this bar to labels[i]. For two objects with
                        // OTSPercentage 12.5 and 40, entries become (12.5, 0) and (40, 1) under
                        // labels [name0, name1].
                        entries.add(new BarEntry(myFloatValue, i));
                        // Rebuilt on every pass over the shared entries list. Only the set made on
                        // the last pass, which holds every entry, reaches data.
                        dataset = new BarDataSet(entries,"");
                        labels.add(ChannelName);
                    }
                    // With an empty array the loop never runs, so dataset keeps its previous
                    // value, which is null on the first run.
                    data = new BarData(labels, dataset);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }


        } catch (Exception e) {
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
            if (valid) {
                barChart.setData(data);
                // The bars grow upward over 5000 ms, that is five seconds.
                barChart.animateY(5000);
            } else {
                Toast.makeText(ChannelDetailPage.this, "NO DATA FOUND", Toast.LENGTH_SHORT).show();
            }
            // Runs whatever the outcome, so the Twitter feed loads even when the chart had no
            // data.
            new channeltwitterfeeds().execute();
        }


    }

    /**
     * Loads the channel's Twitter feed into rowItems on the worker thread. onPostExecute binds the
     * list on success, or hides the spinner and toasts on failure.
     */
    public class channeltwitterfeeds extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // Uses the same stored channel id as the graph task and overwrites the activity's
                // url field.
                url = "http://reports.example/api/SocialMediaAPI/GetChannelTwitterFeed?ChannelID="+sharedPreferenceMain.getiddata();
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                // The raw response is saved before parsing, so it is stored even when reading
                // TwitterList then fails.
                sharedPreferenceMain.settwitterdata(json.toString());
                System.out.println(" Json " + json);

                // Cleared before parsing, so a failure partway through leaves only the rows read
                // up to that point.
                rowItems.clear();
                try {



                    // A missing TwitterList array, or a row lacking any of the five keys, throws
                    // JSONException and the task returns false.
                    JSONArray o = json.getJSONArray("TwitterList");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);

                        String Content = j.getString("Content");
                        String AuthorName = j.getString("AuthorName");
                        String AuthorUrl = j.getString("AuthorUrl");
                        String ProfileImage = j.getString("ProfileImage");
                        String Published = j.getString("Published");
                        NotificationModel item = new NotificationModel();
                        item.setContent(Content);
                        item.setAuthorName(AuthorName);
                        item.setAuthorUrl(AuthorUrl);
                        item.setProfileImage(ProfileImage);
                        item.setPublished(Published);
                        rowItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }


            } catch (Exception e) {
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
            // On failure the list's visibility is left unchanged. The spinner is hidden in both
            // outcomes.
            if (!valid) {
                progress.setVisibility(View.GONE);
                Toast.makeText(ChannelDetailPage.this, "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh adapter over rowItems is made on each success, replacing any earlier one.
            adapter = new ChannelDetailAdapter(getApplicationContext(), rowItems);
            ll_listtwitter.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progress.setVisibility(View.GONE);
            ll_listtwitter.setVisibility(View.VISIBLE);
        }


    }

    public void panelListener() {
        // Expanding shows the down arrow and collapsing shows the up arrow. Collapsing also
        // refreshes the count text from preferences; the other callbacks only log.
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
                // Read again on every collapse, so the text shows whatever value is stored at that
                // moment.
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

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The row count follows topstoriesList, but every row shows the same fixed texts.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives zero rows. Otherwise the list's size is used, eleven as
            // filled in onCreate.
            if (topstoriesList == null || topstoriesList.size() == 0)
                return 0;
            else
                return topstoriesList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a ModelTopStories.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // Inflates only when no recycled view is given. The holder stored as the view's tag
            // lets reused rows skip findViewById.
            if (convertView == null) {

                holder = new viewHolder();

                // With a null parent, the item layout's root layout_* attributes are not resolved
                // against the list.
                convertView = getLayoutInflater().inflate(R.layout.list_item_top_stories, null);

                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.imageProfile = (ImageView) convertView.findViewById(R.id.profileImage);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.ref = position;

            holder.title.setText("Alex Morgan");
            holder.description.setText("Chrome dm launches new Brand Track");
            holder.date.setText("View");
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position.
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates and shows a new dialog without a title bar.
                    // setCancelable(true) lets Back close it.
                    dialog = new Dialog(ChannelDetailPage.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.dialog);
                    // Set before show() so the animation style applies when the window first
                    // appears.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setCancelable(true);
                    dialog.show();
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views so getView can reuse them. ref holds the position the row was
         * last bound to.
         */
        private class viewHolder {
            TextView title, description, date;
            ImageView imageProfile;
            int ref;

        }
    }

}
