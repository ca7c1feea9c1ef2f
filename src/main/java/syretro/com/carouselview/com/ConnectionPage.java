/*
 * Shows a searchable list of user connection suggestions fetched from a web service, in an
 * activity that also hosts a navigation drawer. onCreate wires the views, builds the drawer
 * entries from stored preferences and starts a first fetch with an empty search term; the search
 * button stores the typed text and starts another fetch. getUserConnectionAdvice runs the request
 * off the main thread and parses the UserList array into NotificationModel rows. Its onPostExecute
 * copies those rows into rowItems and binds a fresh ConnectionAdapter. The progress dialog field
 * is shared between the task and onDestroy, which dismisses it if it is still showing.
 */
package syretro.com.carouselview.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.JSONParser;
import syretro.com.NavDrawerModel;
import syretro.com.NotificationModel;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.Util;
import syretro.com.adapter.ConnectionPageAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionPage extends AppCompatActivity implements View.OnClickListener {
    private ListView lvNavDrawer;
    private RelativeLayout llDraw;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private ConnectionPageAdapter adapterNavDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    ListView ll_listtwitter;
    ConnectionAdapter adapter;
    ImageView home, people, notification, chat, setting, search, newsfeed;
    RelativeLayout r2, r6, r4, rl;
    TextView txt_userid;
    EditText et_firstname;
    TextView tv_search;
    /**
     * Backing list of the connection adapter; it is emptied and refilled on each successful fetch
     * and left untouched when a fetch fails.
     */
    List<NotificationModel> rowItems;
    /**
     * Search term that the background task reads when it builds its URL; it stays empty until the
     * search button is pressed, so the first fetch from onCreate sends an empty term.
     */
    String edittextdata = "";
    /**
     * Dialog shown while a fetch runs; each fetch replaces it with a new one, and onDestroy
     * dismisses whichever one is current.
     */
    ProgressDialog progress;
    SharedPreferenceMain sharedPreferenceMain;
    View v_2;
    FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connectionpage);
        v_2 = findViewById(R.id.v_2);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        rowItems = new ArrayList<NotificationModel>();

        ll_listtwitter = (ListView) findViewById(R.id.ll_listtwitter);
        et_firstname = (EditText) findViewById(R.id.et_firstname);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copy the typed text into the shared field before the task starts,
                        // because the task reads this field from its background thread rather than
                        // reading the EditText.
                        edittextdata = et_firstname.getText().toString();
                        // Without a connection no task starts, so the list already on screen stays
                        // as it is.
                        if (Util.isInternetAvailable(ConnectionPage.this)) {
                            new getUserConnectionAdvice().execute();
                        } else {
                            Toast.makeText(ConnectionPage.this, "Please Check Your Internet Connectivity", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);

        txt_userid = (TextView) findViewById(R.id.txt_userid);
        // An empty stored user name blanks the label and hides v_2; otherwise the label shows a
        // bold heading, a line break, and then the name.
        if (sharedPreferenceMain.getusername()
                .equalsIgnoreCase("")) {
            txt_userid.setText("");
            v_2.setVisibility(View.GONE);
        } else {
            v_2.setVisibility(View.VISIBLE);
            txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b><br>"
                    + sharedPreferenceMain.getusername()));
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                drawer, /* DrawerLayout object */
                toolbar, /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description */
                R.string.drawer_close /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                // After the base handling, the drawer content is raised above its sibling views so
                // it draws on top, and the options menu is rebuilt.
                super.onDrawerOpened(drawerView);
                // creates call to onPrepareOptionsMenu()
                llDraw.bringToFront();
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // creates call to onPrepareOptionsMenu()
                invalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawer.setDrawerListener(mDrawerToggle);

        // Matches the toolbar indicator to the drawer's current open or closed state; it has to
        // run after the toggle is created and registered, so the icon is right from the start.
        mDrawerToggle.syncState();
        // The entries depend on two stored values: a channel list count of zero gives a short
        // list, and otherwise the user status id chooses between a 13-entry list and a 15-entry
        // list that adds Chrome Live Access and Online/Offline Status. The count must be a numeric
        // string, because Integer.parseInt throws NumberFormatException on anything else.
        alNavDrawer = new ArrayList<NavDrawerModel>();

        // adding nav drawer items to Array

        if (Integer.parseInt(sharedPreferenceMain.getchannellistcount()) == 0) {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
            alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));
            // With a zero count, user id "135" gets Chrome Live Access before Logout whatever its
            // status id, four entries in all; every other id gets three.
            if (sharedPreferenceMain.getUserId().equalsIgnoreCase("135")) {
                if (sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")) {
                    alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                    alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                } else {
                    alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                    alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
                }
            } else {
                alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
            }
        } else {
            if (sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0")) {
                alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.distributionsummary));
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
            } else {
                alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.distributionsummary));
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

        adapterNavDrawer = new ConnectionPageAdapter(ConnectionPage.this, alNavDrawer, drawer, lvNavDrawer);

        lvNavDrawer.setAdapter(adapterNavDrawer);

        // This first load runs once per creation and uses the empty term still held in
        // edittextdata.
        if (Util.isInternetAvailable(ConnectionPage.this)) {
            new getUserConnectionAdvice().execute();
        } else {
            Toast.makeText(this, "Please Check Your Internet Connectivity", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and NewRegisteredUser is then started, so
        // Back leads there rather than to the screen that was below.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), NewRegisteredUser.class);
        startActivity(i);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progress is still null if no fetch ever started, for example when there was no
        // connection at creation; a dialog that is still showing is dismissed so it is not left
        // attached to the finished activity.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Fetches connection suggestions for the stored user id and the current search term;
     * doInBackground fills rows and reports success, and only onPostExecute, on the UI thread,
     * touches rowItems and the list view.
     */
    public class getUserConnectionAdvice extends AsyncTask<String, Void, Boolean> {
        /**
         * A fresh list for each run; onPostExecute reads it only after doInBackground returns
         * true.
         */
        List<NotificationModel> rows;

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {

                // The term is URL-encoded as UTF-8, so a search for "a b" is sent as term=a+b; the
                // user id is appended unencoded.
                String url = "http://service.example/api/SocialMediaAPI/UserConnectionAdvice?UserName="
                        + sharedPreferenceMain.getUserId() + "&term=" + URLEncoder.encode(edittextdata, "UTF-8");
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                System.out.println(" Json " + json);
                rows = new ArrayList<NotificationModel>();

                try {

                    // Each element of UserList must have all six keys. A missing key makes
                    // getString throw JSONException, which drops every row parsed so far and
                    // returns false. An empty array gives an empty list and still returns true, so
                    // the screen shows an empty list rather than NO DATA FOUND.
                    JSONArray o = json.getJSONArray("UserList");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);
                        String FirstName = j.getString("FirstName");
                        String LastName = j.getString("LastName");
                        String UserId = j.getString("UserID");
                        String ImageIcon = j.getString("ImageIcon");
                        String Connectionst = j.getString("Connections");
                        String ClientName = j.getString("ClientName");

                        NotificationModel item = new NotificationModel();
                        item.setFirstName(FirstName);
                        item.setLastName(LastName);
                        item.setUserId(UserId);
                        item.setImageIcon(ImageIcon);
                        item.setConnectionst(Connectionst);
                        item.setClientName(ClientName);
                        rows.add(item);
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
            // Runs on the UI thread before doInBackground; the user cannot dismiss the dialog, so
            // it stays until onPostExecute.
            progress = new ProgressDialog(ConnectionPage.this);
            progress.setMessage("Getting Data...");
            progress.show();
            progress.setCancelable(false);
        }

        @Override
        protected void onPostExecute(final Boolean valid) {
            // The dialog is dismissed on both outcomes; on failure the previous rows and adapter
            // stay in place.
            progress.dismiss();
            if (!valid) {
                Toast.makeText(ConnectionPage.this, "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing and refilling keeps rowItems the same list object, though a new adapter is
            // still bound on every success.
            rowItems.clear();
            rowItems.addAll(rows);
            adapter = new ConnectionAdapter(
                    getApplicationContext(), rowItems);

            ll_listtwitter.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ll_listtwitter.setVisibility(View.VISIBLE);
        }
    }
}
