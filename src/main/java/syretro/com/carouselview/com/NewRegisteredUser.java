/*
 * Builds the home screen: a navigation drawer whose entries depend on stored registration state, a
 * list of the user's channels and a list of top stories. Connectivity is checked once into online,
 * and both background tasks read that flag. When online, each task fetches its JSON and saves the
 * raw text in SharedPreferenceMain; when offline, it parses the last saved text instead. Each task
 * fills its ArrayList off the main thread and attaches an adapter in onPostExecute, and tapping a
 * channel saves its id and name to preferences before opening ChannelDetailPage.
 */
package syretro.com.carouselview.com;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syretro.com.JSONParser;
import syretro.com.NavDrawerModel;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.TopStoryModel;
import syretro.com.Util;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: the drawer of NewRegisteredUserAdapter, the user's channels (GetFilterList) and the
 * top stories, each read from its cached response when there is no connection.
 */
public class NewRegisteredUser extends AppCompatActivity {
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView lvNavDrawer;
    private RelativeLayout llDraw;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private NewRegisteredUserAdapter adapterNavDrawer;
    SharedPreferenceMain sharedPreferenceMain;
    TextView txt_userid;
    View v_2;
    ListView lv_channels, lv_topstories;
    /**
     * Parallel lists filled together by getChannelList: index k of channelid belongs to index k of
     * channelname, and the click handler relies on that.
     */
    ArrayList<String> channelid;
    ArrayList<String> channelname;
    /**
     * Filled by getTopStories in the background and read by MyListAdapter once its adapter is
     * attached.
     */
    ArrayList<TopStoryModel> topstorieslist;
    boolean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_registered_user);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        channelid = new ArrayList<String>();
        channelname = new ArrayList<String>();
        topstorieslist = new ArrayList<TopStoryModel>();
        v_2 = findViewById(R.id.v_2);
        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);
        txt_userid = (TextView) findViewById(R.id.txt_userid);
        // An empty stored user name hides the divider and clears the greeting; otherwise the name
        // appears under a bold label.
        if (sharedPreferenceMain.getusername().equalsIgnoreCase("")) {
            txt_userid.setText("");
            v_2.setVisibility(View.GONE);
        } else {
            v_2.setVisibility(View.VISIBLE);
            txt_userid.setText(Html.fromHtml("<b>Logged in as:-</b>" + "<br>" + sharedPreferenceMain.getusername()));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Raises the drawer's layout above its siblings so it draws and takes touches
                // while open; invalidateOptionsMenu asks the activity to rebuild its options menu
                // for the new state.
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
        // Matches the toggle icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // the order follows the positions NewRegisteredUserAdapter's switch opens for each state
        alNavDrawer = new ArrayList<NavDrawerModel>();
        // Registration is stored as text and compared ignoring case, so only a value equal to true
        // counts; an unregistered user gets just Login and Register.
        if (sharedPreferenceMain.getIsRegistered().equalsIgnoreCase("true")) {
            // The saved channel count must be numeric text, or Integer.parseInt throws; zero
            // channels gives the short menu of three or four entries.
            if (Integer.parseInt(sharedPreferenceMain.getchannellistcount()) == 0) {
                alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));
                alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                if (sharedPreferenceMain.getUserId().equalsIgnoreCase("135")) {
                    alNavDrawer.add(new NavDrawerModel("Chrome Live Access", R.drawable.chromelivedashboard));
                }
                alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
            } else {
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.dashboardicon));
                alNavDrawer.add(new NavDrawerModel("Profile", R.drawable.profiledashboard));
                alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                // A status id other than the text 0 adds two entries, so this branch yields 15
                // entries, or 13 when the status is 0.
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
                alNavDrawer.add(new NavDrawerModel("Logout", R.drawable.menu_logout_icon));
            }
        } else {
            alNavDrawer.add(new NavDrawerModel("Login", R.drawable.logindashboard));
            alNavDrawer.add(new NavDrawerModel("Register", R.drawable.registerdashboard));
        }
        adapterNavDrawer = new NewRegisteredUserAdapter(NewRegisteredUser.this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);

        lv_channels = (ListView) findViewById(R.id.lv_channels);
        lv_channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes both parallel lists, and both values are written
                // before startActivity is called.
                sharedPreferenceMain.setiddata(channelid.get(position));
                sharedPreferenceMain.settag(channelname.get(position));
                Intent in = new Intent(getApplicationContext(), ChannelDetailPage.class);
                startActivity(in);
            }
        });
        lv_topstories = (ListView) findViewById(R.id.lv_topstories);

        // Checked before either task starts, since both doInBackground methods branch on this
        // field; a connection gained later isn't noticed until onCreate runs again.
        online = Util.isInternetOn(getApplicationContext());
        // Both tasks only append to their lists, so each run of onCreate relies on the empty lists
        // created above.
        new getChannelList().execute();
        new getTopStories().execute();
        if (!online) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
            // An indefinite snackbar stays until dismissed; the Ok action does nothing of its own,
            // and tapping it just dismisses the bar.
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
            // The cast holds because the bar was made on a CoordinatorLayout; gravity TOP moves it
            // from the bottom edge to the top.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(params);
            snackbar.show();
        }
    }

    /**
     * Loads the channel list for the stored user id, from the server when online and from the
     * cached response otherwise, then shows the names in a plain text list.
     */
    public class getChannelList extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject json;
                if (online) {
                    String url = "http://portal.example/api/ReportAPI/GetFilterList?UserID=" + sharedPreferenceMain.getUserId();
                    JSONParser jParser = new JSONParser();
                    json = jParser.getJSONFromUrl(url);
                    // Saves the raw response so that a later offline start can parse the same
                    // JSON.
                    sharedPreferenceMain.setbindchannellist(json.toString());
                } else {
                    json = new JSONObject(sharedPreferenceMain.getbindchannellist());
                }
                // Expects FilterdataList to hold a ChannelList array whose entries carry ChannelID
                // and ChannelName strings.
                JSONArray jar = json.getJSONObject("FilterdataList").getJSONArray("ChannelList");
                for (int k = 0; k < jar.length(); k++) {
                    JSONObject lk = jar.getJSONObject(k);
                    channelid.add(lk.getString("ChannelID"));
                    channelname.add(lk.getString("ChannelName"));
                }
            } catch (Exception e) {
                // Any failure, such as no cached text, a missing key or a failed request, stops
                // the loop and is only logged; entries read before it stay. The result is true in
                // every case, and onPostExecute ignores it.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // Runs on the main thread after the background loop, so the adapter sees the finished
            // list; with nothing loaded the list is just empty.
            lv_channels.setAdapter(new ArrayAdapter<String>(NewRegisteredUser.this, android.R.layout.simple_list_item_1, channelname));
        }
    }

    /**
     * Follows the same online-or-cached pattern as getChannelList for the TopStoriesList array;
     * each entry becomes a TopStoryModel with title, description, profile image file name and
     * published date.
     */
    public class getTopStories extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject json;
                if (online) {
                    String url = "http://social.example/api/SocialMediaAPI/GetTopStories";
                    JSONParser jParser = new JSONParser();
                    json = jParser.getJSONFromUrl(url);
                    // The cache is overwritten only on the online path, with the whole response
                    // text.
                    sharedPreferenceMain.settopstoriesdata(json.toString());
                } else {
                    json = new JSONObject(sharedPreferenceMain.gettopstoriesdata());
                }
                JSONArray o = json.getJSONArray("TopStoriesList");
                for (int i = 0; i < o.length(); i++) {
                    JSONObject j = o.getJSONObject(i);
                    TopStoryModel item = new TopStoryModel();
                    item.setTitle(j.getString("Title"));
                    item.setStoryDesc(j.getString("StoryDesc"));
                    item.setProfileImage(j.getString("ProfileImage"));
                    item.setPublishedDate(j.getString("PublishedDate"));
                    topstorieslist.add(item);
                }
            } catch (Exception e) {
                // Only logged; stories parsed before the failure remain and are shown.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            lv_topstories.setAdapter(new MyListAdapter());
        }
    }

    /**
     * Reads topstorieslist directly, and rebinds recycled rows through the viewHolder tag.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topstorieslist.size();
        }

        @Override
        public Object getItem(int position) {
            return topstorieslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_item_top_stories, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.imageProfile = (ImageView) convertView.findViewById(R.id.profileImage);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.title.setText(topstorieslist.get(position).getTitle());
            holder.description.setText(topstorieslist.get(position).getStoryDesc());
            holder.date.setText(topstorieslist.get(position).getPublishedDate());
            // The stored profile image value is a file name appended to a fixed image folder URL;
            // the default picture covers both loading and failure.
            Picasso.with(NewRegisteredUser.this)
                    .load("http://social.example/Images/ProfileImg/" + topstorieslist.get(position).getProfileImage())
                    .placeholder(R.drawable.profiledefault)
                    .error(R.drawable.profiledefault)
                    .into(holder.imageProfile);
            return convertView;
        }

        private class viewHolder {
            TextView title, description, date;
            ImageView imageProfile;
        }
    }
}
