/*
 * Shows either a profile fragment or a news feed fragment in one container, switched by two tab
 * buttons, beside a navigation drawer built from stored preferences. onCreate uses the "called"
 * intent extra to choose the first fragment and colours the two tab backgrounds to mark the active
 * one. It then sets up the logged-in label, the drawer toggle and the drawer entries. onClick
 * swaps the fragment and the colours when a tab is tapped, and Back starts NewRegisteredUser after
 * the default handling.
 */
package syretro.com.carouselview.com;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syretro.com.NavDrawerModel;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.adapter.NavDrawerAdapterChannel;

import java.util.ArrayList;

public class MyProfilePage extends AppCompatActivity implements View.OnClickListener {

    private ListView lvNavDrawer;
    private RelativeLayout llDraw;

    private ArrayList<NavDrawerModel> alNavDrawer;
    private NavDrawerAdapterChannel adapterNavDrawer;
    private ActionBarDrawerToggle mDrawerToggle;

    //ImageView button
    ImageView home, people, notification, chat, setting, search, newsfeed;
    /**
     * Background containers of the two tabs; the active tab's container gets #20547B and the other
     * gets #3799D0, both in onCreate and in onClick.
     */
    RelativeLayout r_home, r6, r4, r_newfeed;
    TextView txt_userid;
    SharedPreferenceMain sharedPreferenceMain;
    View v_2;
    /**
     * Holds the transaction begun by onClick or by the profile branch of onCreate; the other
     * branches of onCreate use a local variable instead.
     */
    FragmentTransaction transaction;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_page);

        v_2 = findViewById(R.id.v_2);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        //ImageView button
        newsfeed = (ImageView) findViewById(R.id.newsfeed);
        // The people view is looked up by R.id.home, which is the id onClick matches to show the
        // profile.
        people = (ImageView) findViewById(R.id.home);

        // set click listeners for the tab buttons
        newsfeed.setOnClickListener(this);
        people.setOnClickListener(this);

        // getStringExtra returns null when the launching intent carries no such extra.
        String called = getIntent().getStringExtra("called");

        r_newfeed = (RelativeLayout) findViewById(R.id.r_newfeed);
        r_home = (RelativeLayout) findViewById(R.id.r_home);
        try {

            // Only "true", in any letter case, opens the news feed here, and any other value opens
            // the profile. A null extra throws NullPointerException on this call, and the catch
            // below then shows the news feed, so a missing extra behaves like "true".
            if (called.equalsIgnoreCase("true")) {

                android.support.v4.app.FragmentManager manager1 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction transaction = manager1
                        .beginTransaction();
                transaction.replace(R.id.container, new NewsFeedFragment(), null).commit();
                r_home.setBackgroundColor(Color.parseColor("#3799D0"));
                r_newfeed.setBackgroundColor(Color.parseColor("#20547B"));
            } else {
                r_home.setBackgroundColor(Color.parseColor("#20547B"));
                r_newfeed.setBackgroundColor(Color.parseColor("#3799D0"));

                // replace keeps a single fragment in the container, so switching tabs never stacks
                // fragments; no back stack entry is added, so Back does not step between tabs.
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new ProfileFragment(), null).commit();
            }
        } catch (Exception e) {
            // Gives the same result as the "true" branch: the news feed in the container, with its
            // tab highlighted.
            e.printStackTrace();
            android.support.v4.app.FragmentManager manager1 = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction transaction = manager1
                    .beginTransaction();
            transaction.replace(R.id.container, new NewsFeedFragment(), null).commit();
            r_home.setBackgroundColor(Color.parseColor("#3799D0"));
            r_newfeed.setBackgroundColor(Color.parseColor("#20547B"));
        }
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

        // Matches the toolbar indicator to the drawer's current state; it runs after the toggle is
        // registered as the drawer listener.
        mDrawerToggle.syncState();
        // A channel count of zero gives Home and Connections, then Chrome Live Access for user id
        // "135", then Logout. A nonzero count gives 13 entries for status id "0", or 15 for any
        // other status, adding Chrome Live Access and Online/Offline Status. The count must be a
        // numeric string, or Integer.parseInt throws.
        alNavDrawer = new ArrayList<NavDrawerModel>();

        // adding nav drawer items to Array

        if (Integer.parseInt(sharedPreferenceMain.getchannellistcount()) == 0) {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
            alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));

            // User id "135" gets the same two entries whatever its status id.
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
                alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.distributionsummary));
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
                alNavDrawer.add(new NavDrawerModel("Connections", R.drawable.connectiondashboard));
                alNavDrawer.add(new NavDrawerModel("Dashboard", R.drawable.distributionsummary));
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

        adapterNavDrawer = new NavDrawerAdapterChannel(MyProfilePage.this, alNavDrawer, drawer, lvNavDrawer);

        lvNavDrawer.setAdapter(adapterNavDrawer);


    }

    /**
     * Each tab tap replaces the container's fragment with a new instance, even when that tab is
     * already showing, and moves the darker colour to the tapped tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:

                r_home.setBackgroundColor(Color.parseColor("#20547B"));
                r_newfeed.setBackgroundColor(Color.parseColor("#3799D0"));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new ProfileFragment(), null).commit();

                break;

            case R.id.newsfeed:

                r_home.setBackgroundColor(Color.parseColor("#3799D0"));
                r_newfeed.setBackgroundColor(Color.parseColor("#20547B"));
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new NewsFeedFragment(), null).commit();

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and NewRegisteredUser is then started, so
        // Back leads there rather than to the previous screen.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), NewRegisteredUser.class);
        startActivity(i);

    }
}
