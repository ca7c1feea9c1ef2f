/*
 * Shows a user's channel notifications, split over three tabs, with a filterable list below them.
 * A background fetch fills the list. Tapping a row opens a detail dialog whose OK button posts a
 * read status. A filter dialog narrows the next fetch by channel, market and date range. The
 * filter choices come from a second fetch started in onCreate and are kept in parallel name and id
 * lists and in shared preferences, which the notification fetch reads when dialogval is nonzero. A
 * Timer moves a round progress bar in steps on the UI thread until the fetch result raises its
 * limits. The activity also builds a role-dependent navigation drawer and a sliding panel of
 * report links that open in WebViewActivity.
 */
package syretro.com;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import syretro.com.adapter.Custom_Gridview_Adapter;
import syretro.com.adapter.NavDrawerAdapterthree;
import syretro.com.adapter.NotificationAdapter;
import syretro.com.loader.RoundCornerProgressBar;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * The network tasks below are inner AsyncTasks, so they read and write this activity's fields
 * directly; whichever task finishes last decides what the list, labels and preferences hold.
 */
public class NotificationClass extends ActionBarActivity {

    /**
     * message picks the opening tab in onCreate. DFRID is the ID of a notification to open
     * automatically once a fetch finds it, and it is emptied after that so later refreshes do not
     * reopen it.
     */
    String message, DFRID;

    ListView list_notification;
    /**
     * Rows behind the list; the list adapter and the detail dialog both index it by the tapped
     * position, and notificationapi replaces its contents on the UI thread.
     */
    List<NotificationModel> rowItems;
    NotificationAdapter adapter;
    SharedPreferenceMain sharedPreferenceMain;


    private ViewPager viewPager;
    private SlidingUpPanelLayout mLayout;
    private TabLayout tabLayout;
    TextView crn, heaend, tv_logout;
    TextView tv_notification, tv_notification2, tv_imageproof;
    ImageView iv_imageproof;

    private ActionBarDrawerToggle mDrawerToggle;
    private ListView lvNavDrawer;
    private NavDrawerAdapterthree adapterNavDrawer;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private RelativeLayout llDraw;

    ImageView iv_home_icon;
    TextView txt_userid;
    CoordinatorLayout coordinatorLayout;
    /**
     * One dialog slot shared by the detail dialog and the filter dialog; dialog_action and
     * dialog_action2 look up their views in it, so callers must create it and set its content view
     * first.
     */
    Dialog dialog;
    TextView markeName, transmission, city, channelNmae, prevLcn, curLcn, prevGenre, curGenre, weekName;
    TextView createdDate, impact, weekid;
    LinearLayout ll_impact;
    Button btn_ohk;
    /**
     * ID of the row whose detail dialog is open; the dialog's OK button posts this value as the
     * read-status DFRID, not the row itself.
     */
    public static String dfrid;
    String newposition;


    public static RoundCornerProgressBar roundprogressbar;
    /**
     * Set to 10 when the notification fetch has returned; the first progress timer then advances
     * in steps of 5 instead of 25.
     */
    int finaldone = 0;
    ImageView iv_filter, iv_filter2, iv_panel;
    CardView cardviewimage;
    TextView tv_first, tv_second, tv_third, tv_fourth;
    /**
     * Last names picked in the three spinners; Apply uses them only when the matching name saved
     * in preferences is empty.
     */
    String spinner_firstText, spinner_secondText, spinner_thirdText;
    GridView androidGridView;
    String ChannelLogo;
    /**
     * Logo file names with spaces replaced by %20, kept in the same order as channelnew and
     * channelid so that positionfinallogo picks the logo of the chosen channel.
     */
    ArrayList<String> channellogo = new ArrayList<String>();

    /**
     * Built on the background thread by notificationapi and read there by the JSON fetch right
     * after.
     */
    String url = "";

    /**
     * Labels of the report grid; the tile at position i opens gridlinks[i], so both arrays must
     * keep the same order.
     */
    String[] gridViewString = {
            "Distribution Summary", "OTS Summary", "Neighbourhood", "OTS Trend", "Frequency Trend", "Weekly Highlights", "Distribution Details", "Daily Fluctuation Report"
    };

    /**
     * Report targets matched to gridViewString by index; the chosen one is appended as the last
     * parameter of the login link built in callglobally.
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

    /**
     * First progress run: timeleft is the value shown next, progressconnectivity the ceiling it
     * may climb to, and timerfast the start delay in milliseconds passed when the timer is
     * scheduled.
     */
    int timeleft = 1, timerfast = 1000, progressconnectivity = 70;
    /**
     * Holds the most recent progress timer; Cancel and Apply cancel and replace it, and onStop and
     * onDestroy cancel whichever one is current.
     */
    Timer _t;
    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Dates picked in the filter dialog as MM/dd/yyyy text, sent as FROMDATE and TODATE in the
     * filtered fetch; they stay empty until a date is picked.
     */
    String startdate = "", enddate = "";
            int channelclick = 0, marketclick = 0, weekclick = 0;
            DatePicker datePicker;
            EditText et_startdate, et_todate;
    Calendar myCalendarstart, myCalendarend;

            /**
             * Filter choices filled by GetFilterList. Each name list runs parallel to an id list
             * (channelnew with channelid, marketnew with marketid, weekdaysnew with
             * weekidnewfinal), because the spinner listeners read the id at the selected position.
             */
            ArrayList<String> channelnew = new ArrayList<>();
            ArrayList<String> marketnew = new ArrayList<>();
            ArrayList<String> weekdaysnew = new ArrayList<>();
            /**
             * Index of the chosen channel, used to pick its logo after a fetch; 0 until a channel
             * is picked.
             */
            int positionfinallogo = 0;
            ArrayList<String> channelid = new ArrayList<String>();
    String channelidval;
    ArrayList<String> marketid = new ArrayList<String>();
    String marketcategoryidval;

    ArrayList<String> weekidnewfinal = new ArrayList<String>();
    String weekidval;

    /**
     * Second progress run used after Cancel or Apply: it starts at 1, climbs by 3 every 250 ms
     * while at most 100, and ends the bar once it reaches 95 or more.
     */
    int timeleft2 = 1;
    final int finaldone2 = 1, timerfast2 = 1000, progressconnectivity2 = 100;
    /**
     * 0 makes notificationapi request the unfiltered list; 10, set by tapping a filter field or
     * Apply, makes it send the saved channel, market and dates. Cancel sets it back to 0.
     */
    int dialogval = 0;

    /**
     * Wires the whole screen in order: the filter-list fetch starts first so the filter dialog has
     * choices, then the progress timer, tabs, drawer and report grid, and last the notification
     * fetch if a connection is up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);

        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        roundprogressbar = (RoundCornerProgressBar) findViewById(R.id.roundprogressbar);
        cardviewimage = (CardView) findViewById(R.id.cardviewimage);


        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_third = (TextView) findViewById(R.id.tv_third);
        tv_fourth = (TextView) findViewById(R.id.tv_fourth);

        iv_filter = (ImageView) findViewById(R.id.iv_filter);
        iv_filter2 = (ImageView) findViewById(R.id.iv_filter2);
        // The filter dialog copies these lists when it opens, so opening it before this task
        // finishes shows empty spinners until the dialog is opened again.
        new GetFilterList().execute();

        // All four summary labels forward to the filter icon, so a single handler opens the filter
        // dialog.
        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_filter.performClick();
            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_filter.performClick();
            }
        });
        tv_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_filter.performClick();
            }
        });
        tv_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_filter.performClick();
            }
        });

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog field must be created and given its layout before dialog_action2
                // runs, since that method finds every view through it.
                dialog = new Dialog(NotificationClass.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_notification);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);
                dialog_action2();
            }
        });

        // Simulated load progress: the first tick comes after timerfast (1000 ms), then one every
        // 250 ms, posted to the UI thread. Before the fetch returns the bar shows 1, 26 and 51,
        // after which timeleft is 76, above the ceiling of 70, so the ticks change nothing.
        _t = new Timer();
        _t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Once onPostExecute raises the ceiling to 100 and sets finaldone to 10,
                        // the bar goes on from 76: it shows 76, 81, 86, 91 and 96, and at 96 it is
                        // hidden and the timer cancelled.
                        if (timeleft <= progressconnectivity) {

                            Log.e("timeleft", "" + timeleft);
                            roundprogressbar.setProgress(timeleft);
                            if (timeleft == 70) {

                            }
                            if (timeleft >= 95) {
                                roundprogressbar.setVisibility(View.GONE);
                                _t.cancel();
                            }
                            if(finaldone==10)
                            {
                                timeleft += 5;
                            }
                            else {
                                timeleft += 25;
                            }

                        }

                    }
                });
            }
        }, timerfast, 250);

        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);




        // Both extras may be absent. A null message makes equalsIgnoreCase below throw, and the
        // catch leaves the pager on its first page, tab 0.
        message = getIntent().getStringExtra("message");
        DFRID = getIntent().getStringExtra("DFRID");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        iv_home_icon = (ImageView) findViewById(R.id.iv_home_icon);
        iv_home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
                startActivity(i);
            }
        });
        rowItems = new ArrayList<NotificationModel>();
        txt_userid = (TextView) findViewById(R.id.txt_userid);
        // Html.fromHtml renders the bold caption and the line break before the stored user name.
        txt_userid.setText(Html.fromHtml("<b>" + "Logged in as:-" + "</b>" + "<br>" + sharedPreferenceMain.getusername()));
        sharedPreferenceMain.setenterednotificationpage("true");
        sharedPreferenceMain.setfinalval(String.valueOf(0));

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager must have its adapter before setupWithViewPager creates the tabs, and
        // setupTabIcons must run after that, because it fetches tabs 0 to 2 from tabLayout.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Tab indices follow the order in setupViewPager: 0 is SWITCHED OFF, 1 SWITCHED ON and 2
        // OTHERS; any other message text opens OTHERS.
        try {
            if (message.equalsIgnoreCase("SWITCHED OFF")) {
                viewPager.setCurrentItem(0, true);
            } else if (message.equalsIgnoreCase("SWITCHED ON")) {
                viewPager.setCurrentItem(1, true);
            } else {

                viewPager.setCurrentItem(2, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // The toggle ties the toolbar's home button to the drawer. bringToFront on open keeps the
        // drawer panel drawn above the rest of the layout, and invalidateOptionsMenu rebuilds the
        // menu on each open or close.
        mDrawerToggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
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
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();

        /** Setting data values to drawer */
        alNavDrawer = new ArrayList<NavDrawerModel>();

        // User ID 135 gets only Home. Status 0 gets the report menu without Chrome Live Access and
        // Online/Offline Status. Any other user gets the full list. Both tests are
        // case-insensitive string comparisons on preference values.
        if(sharedPreferenceMain.getUserId().equalsIgnoreCase("135"))
        {
            alNavDrawer.add(new NavDrawerModel("Home", R.drawable.homedashboard));
        }

        else
        if (sharedPreferenceMain.getUserStatusId().equalsIgnoreCase("0"))
        {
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
        else
        {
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



        /** Setting the adapter to listview */
        adapterNavDrawer = new NavDrawerAdapterthree(this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);
        // Sets up the report grid and the sliding panel that holds it.
        callglobally();

        tv_notification = (TextView) findViewById(R.id.tv_notification);
        tv_notification2 = (TextView) findViewById(R.id.tv_notification2);
        tv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
                startActivity(i);
            }
        });
        tv_notification2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
                startActivity(i);
            }
        });


        // Logout clears the registered flag in preferences before opening MainActivity; this
        // activity is not finished here.
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferenceMain.setIsRegistered("false");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        list_notification = (ListView) findViewById(R.id.listnoti);
        // Each tap rebuilds the shared detail dialog and records the row's ID in dfrid, which the
        // OK button posts later.
        list_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog = new Dialog(NotificationClass.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);
                dfrid = rowItems.get(position).getId();
                dialog_action(position);
            }
        });


        // The selected-channel card stays hidden until a fetch runs while a channel is shown in
        // tv_first.
        cardviewimage.setVisibility(View.GONE);
        try {
            // Without a connection no fetch starts, so the bar stays at 51 while timeleft, now 76,
            // stays above the ceiling of 70.
            if (Util.isInternetOn(getApplicationContext())) {
                new notificationapi().execute();
            } else {
                // LENGTH_INDEFINITE keeps the message up until dismissed; the empty Ok action
                // still closes it, because Snackbar hides itself when its action is clicked.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                // Changing message text color
                View view = snackbar.getView();
                TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.setActionTextColor(Color.WHITE);

                // Showing the snackbar at the bottom
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                view.setLayoutParams(params);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fills the filter dialog already held in dialog: it sets up the two date fields, copies the
     * current summary labels, binds the three spinners to snapshots of the filter lists, and wires
     * Cancel and Apply, which both refetch notifications and restart the progress bar.
     */
    public void dialog_action2() {
        final Spinner spinner_first = (Spinner) dialog.findViewById(R.id.spinner_first);
        final Spinner spinner_second = (Spinner) dialog.findViewById(R.id.spinner_second);
        final Spinner spinner_third = (Spinner) dialog.findViewById(R.id.spinner_third);

        final TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tv_apply = (TextView) dialog.findViewById(R.id.tv_apply);

        final TextView tv_channelnew = (TextView) dialog.findViewById(R.id.tv_channelnew);
        final TextView tv_marketnew = (TextView) dialog.findViewById(R.id.tv_marketnew);
        final TextView tv_weeknew = (TextView) dialog.findViewById(R.id.tv_weeknew);


        et_startdate = (EditText) dialog.findViewById(R.id.et_startdate);
        et_todate = (EditText) dialog.findViewById(R.id.et_todate);

        // Each opening starts both calendars at the current time, so picks from an earlier opening
        // are not restored, though startdate and enddate keep their old text.
        myCalendarstart = Calendar.getInstance();
        myCalendarend = Calendar.getInstance();


        // The pickers write into the calendars and then refresh the field text, and with it
        // startdate or enddate, through updateLabelstart and updateLabelend.
        final DatePickerDialog.OnDateSetListener datestart = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarstart.set(Calendar.YEAR, year);
                myCalendarstart.set(Calendar.MONTH, monthOfYear);
                myCalendarstart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelstart();
            }

        };

        final DatePickerDialog.OnDateSetListener dateend = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarend.set(Calendar.YEAR, year);
                myCalendarend.set(Calendar.MONTH, monthOfYear);
                myCalendarend.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelend();
            }

        };


        et_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dpDialog = new DatePickerDialog(NotificationClass.this, datestart, myCalendarstart.get(Calendar.YEAR),
                        myCalendarstart.get(Calendar.MONTH), myCalendarstart.get(Calendar.DAY_OF_MONTH));

                datePicker = dpDialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                // The start date can't be set later than today.
                datePicker.setMaxDate(calendar.getTimeInMillis());

                dpDialog.show();
            }
        });

        et_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dpDialog = new DatePickerDialog(NotificationClass.this, dateend, myCalendarend.get(Calendar.YEAR),
                        myCalendarend.get(Calendar.MONTH), myCalendarend.get(Calendar.DAY_OF_MONTH));
                final DatePicker datePicker2 = dpDialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();


                // The end date may be at most one week after the start date, and never after today
                if ((myCalendarstart.getTimeInMillis() + DateUtils.WEEK_IN_MILLIS) > calendar.getTimeInMillis()) {
                    // Example: with a start three days ago, start plus seven days lies in the
                    // future, so the range runs from the start to today; with a start ten days
                    // ago, it runs from the start to three days ago.
                    datePicker2.setMinDate(myCalendarstart.getTimeInMillis());
                    datePicker2.setMaxDate(calendar.getTimeInMillis());
                } else {
                    datePicker2.setMinDate(myCalendarstart.getTimeInMillis());
                    datePicker2.setMaxDate(myCalendarstart.getTimeInMillis() + DateUtils.WEEK_IN_MILLIS);
                }
                dpDialog.show();

            }
        });


        tv_channelnew.setTextColor(Color.parseColor("#000000"));
        tv_marketnew.setTextColor(Color.parseColor("#000000"));
        tv_weeknew.setTextColor(Color.parseColor("#000000"));

        // The labels show the current summary text, so after an Apply they read the applied names
        // and after a Cancel the prompts.
        tv_channelnew.setText(tv_first.getText().toString());
        tv_marketnew.setText(tv_second.getText().toString());
        tv_weeknew.setText(tv_third.getText().toString());


        // Tapping a label switches the filter on through dialogval, swaps the label for its
        // spinner and opens the drop-down at once.
        tv_channelnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogval=10;
                channelclick = 10;
                spinner_first.setVisibility(View.VISIBLE);
                tv_channelnew.setVisibility(View.GONE);
                spinner_first.performClick();
            }
        });


        tv_marketnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketclick = 10;
                dialogval=10;
                spinner_second.setVisibility(View.VISIBLE);
                tv_marketnew.setVisibility(View.GONE);
                spinner_second.performClick();
            }
        });
        tv_weeknew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekclick = 10;
                dialogval=10;
                spinner_third.setVisibility(View.VISIBLE);
                tv_weeknew.setVisibility(View.GONE);
                spinner_third.performClick();
            }
        });


        // Cancel drops the filter: dialogval 0 makes the next fetch unfiltered, the prompts come
        // back, and the pager is rebuilt with new fragments.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogval=0;
                dialog.cancel();
                tv_first.setText("Select Channel");
                tv_second.setText("Select Market");
                tv_third.setText("Select Week");
                roundprogressbar.setVisibility(View.VISIBLE);
                // The fetch result goes to list_notification, not to the rebuilt fragments, so the
                // order of these two steps does not matter to the list.
                new notificationapi().execute();
                viewPager = (ViewPager) findViewById(R.id.viewpager);
                setupViewPager(viewPager);

                tabLayout = (TabLayout) findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);
                setupTabIcons();
                // The old timer is cancelled before a new one is scheduled so only one timer moves
                // the bar. timeleft2 restarts at 1 and climbs by 3 every 250 ms after a 1000 ms
                // delay, showing 1, 4 and so on up to 97, where the bar is hidden about 9 s after
                // the tap.
                _t.cancel();
                timeleft2 = 1;
                _t = new Timer();
                _t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (timeleft2 <= progressconnectivity2) {

                                    Log.e("timeleft2", "" + timeleft2);
                                    roundprogressbar.setProgress(timeleft2);
                                    if (timeleft2 == 70) {

                                    }
                                    if (timeleft2 >= 95) {
                                        roundprogressbar.setVisibility(View.GONE);
                                        _t.cancel();
                                    }
                                    timeleft2 += 3;
                                }

                            }
                        });
                    }
                }, timerfast2, 250);
            }
        });


        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply needs a connection and loaded filter lists; otherwise the dialog closes
                // and a snackbar at the top says why. dialogval 10 makes the next fetch send the
                // saved channel, market and dates.
                dialogval=10;
                if (Util.isInternetOn(getApplicationContext())) {
                    if (channelnew.size() != 0 && marketnew.size() != 0 && weekdaysnew.size() != 0) {

                        // GetFilterList and every spinner pick save a name in preferences, so the
                        // saved name is preferred and the spinner text is used only when the saved
                        // one is empty.
                        if (sharedPreferenceMain.getsavechannelname().equalsIgnoreCase("")) {
                            tv_first.setText(spinner_firstText);
                            tv_channelnew.setText(spinner_firstText);
                        } else {
                            tv_first.setText(sharedPreferenceMain.getsavechannelname());
                            tv_channelnew.setText(sharedPreferenceMain.getsavechannelname());
                        }


                        if (sharedPreferenceMain.getsavemarketname().equalsIgnoreCase("")) {
                            tv_second.setText(spinner_secondText);
                            tv_marketnew.setText(spinner_secondText);
                        } else {
                            tv_second.setText(sharedPreferenceMain.getsavemarketname());
                            tv_marketnew.setText(sharedPreferenceMain.getsavemarketname());
                        }


                        if (sharedPreferenceMain.getsaveweekname().equalsIgnoreCase("")) {
                            tv_third.setText(spinner_thirdText);
                            tv_weeknew.setText(spinner_thirdText);
                        } else {
                            tv_third.setText(sharedPreferenceMain.getsaveweekname());
                            tv_weeknew.setText(sharedPreferenceMain.getsaveweekname());
                        }


                        dialog.cancel();
                        // The fourth label shows the end date only once one has been picked;
                        // otherwise it keeps its previous text.
                        if (!enddate.equalsIgnoreCase("")) {
                            tv_fourth.setText(enddate);
                        }

                        roundprogressbar.setVisibility(View.VISIBLE);
                        // Same refresh as Cancel, but with dialogval at 10 notificationapi builds
                        // the filtered request.
                        new notificationapi().execute();
                        viewPager = (ViewPager) findViewById(R.id.viewpager);
                        setupViewPager(viewPager);

                        tabLayout = (TabLayout) findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(viewPager);
                        setupTabIcons();
                        _t.cancel();
                        timeleft2 = 1;
                        _t = new Timer();
                        _t.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        if (timeleft2 <= progressconnectivity2) {

                                            Log.e("timeleft2", "" + timeleft2);
                                            roundprogressbar.setProgress(timeleft2);
                                            if (timeleft2 == 70) {

                                            }
                                            if (timeleft2 >= 95) {
                                                roundprogressbar.setVisibility(View.GONE);
                                                _t.cancel();
                                            }
                                            timeleft2 += 3;
                                        }

                                    }
                                });
                            }
                        }, timerfast2, 250);
                    } else {
                        dialog.cancel();
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Please Select Channel,Market and Date First", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });

                        // Changing message text color
                        View view = snackbar.getView();
                        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.WHITE);
                        snackbar.setActionTextColor(Color.WHITE);

                        // Showing the snackbar at the top
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        view.setLayoutParams(params);
                        snackbar.show();
                    }
                } else {
                    dialog.cancel();
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    // Changing message text color
                    View view = snackbar.getView();
                    TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snackbar.setActionTextColor(Color.WHITE);

                    // Showing the snackbar at the top
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    view.setLayoutParams(params);
                    snackbar.show();
                }


            }
        });


        // Copies taken now: the spinners show the lists as they were when the dialog opened.
        List<String> channelList = new ArrayList<String>(channelnew);

        List<String> marketList = new ArrayList<String>(marketnew);

        List<String> weekList = new ArrayList<String>(weekdaysnew);


        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, channelList) {
            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };


        final ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, marketList) {
            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        final ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, weekList) {
            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };


        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner_first.setAdapter(spinnerArrayAdapter);
        spinner_second.setAdapter(spinnerArrayAdapter2);
        spinner_third.setAdapter(spinnerArrayAdapter3);


        // Each pick is written to preferences at once, before Apply. The id comes from the
        // parallel id list at the same position, so that list must hold an entry for every name
        // shown.
        spinner_first.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_firstText = (String) parent.getItemAtPosition(position);
                positionfinallogo = position;
                channelidval = channelid.get(position);
                sharedPreferenceMain.setsavechannelid(channelidval);
                sharedPreferenceMain.setsavechannelname(spinner_firstText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_second.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_secondText = (String) parent.getItemAtPosition(position);
                marketcategoryidval = marketid.get(position);
                sharedPreferenceMain.setsavemarketid(marketcategoryidval);
                sharedPreferenceMain.setsavemarketname(spinner_secondText);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_third.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_thirdText = (String) parent.getItemAtPosition(position);
                // The week choice is saved as well, though the filtered request in notificationapi
                // sends dates rather than a week ID.
                weekidval = weekidnewfinal.get(position);
                sharedPreferenceMain.setsaveweekid(weekidval);
                sharedPreferenceMain.setsaveweekname(spinner_thirdText);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Shown last, after every adapter and listener is attached.
        dialog.show();

    }







    /**
     * Locale.US keeps the digits and the MM/dd/yyyy order the same on any device locale; the text
     * is then copied into startdate for the request.
     */
    private void updateLabelstart() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_startdate.setText(sdf.format(myCalendarstart.getTime()));
        startdate = et_startdate.getText().toString();
    }

    /**
     * Same as updateLabelstart, for the end field and enddate.
     */
    private void updateLabelend() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_todate.setText(sdf.format(myCalendarend.getTime()));
        enddate = et_todate.getText().toString();

    }


    /**
     * Fragment order fixes the tab positions: 0 SWITCHED OFF, 1 SWITCHED ON, 2 OTHERS; the message
     * check in onCreate and setupTabIcons rely on it. Each call sets a new adapter holding new
     * fragments.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());


        adapter.addFrag(new ThreeFragment(), "SWITCHED OFF");
        adapter.addFrag(new TwoFragment(), "SWITCHED ON");
        adapter.addFrag(new OneFragment(), "OTHERS");
        viewPager.setAdapter(adapter);

    }

    /**
     * Gives each of the three tabs a custom_tab view with its label and icon. If getTabAt returns
     * null for a missing tab, the exception is caught and the later tabs keep their default views.
     */
    private void setupTabIcons() {

        try {


            LayoutInflater inflater3 = LayoutInflater.from(getApplicationContext());
            View view3 = inflater3.inflate(R.layout.custom_tab, null);
            ImageView iv_imagethree = (ImageView) view3.findViewById(R.id.iv_image);
            TextView tabthree = (TextView) view3.findViewById(R.id.tab);
            RelativeLayout rl_mainthree = (RelativeLayout) view3.findViewById(R.id.rl_main);
            tabthree.setText("SWITCHED OFF");
            tabthree.setTextSize(9);
            iv_imagethree.setBackgroundResource(R.drawable.off_icon);
            tabLayout.getTabAt(0).setCustomView(rl_mainthree);


            LayoutInflater inflater2 = LayoutInflater.from(getApplicationContext());
            View view2 = inflater2.inflate(R.layout.custom_tab, null);
            ImageView iv_image2 = (ImageView) view2.findViewById(R.id.iv_image);
            TextView tabTwo = (TextView) view2.findViewById(R.id.tab);
            RelativeLayout rl_maintwo = (RelativeLayout) view2.findViewById(R.id.rl_main);
            tabTwo.setText("SWITCHED ON");
            tabTwo.setTextSize(9);
            iv_image2.setBackgroundResource(R.drawable.on_icon);
            tabLayout.getTabAt(1).setCustomView(rl_maintwo);

            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.custom_tab, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            TextView tabOne = (TextView) view.findViewById(R.id.tab);
            RelativeLayout rl_mainone = (RelativeLayout) view.findViewById(R.id.rl_main);
            tabOne.setText("OTHERS");
            tabOne.setTextSize(9);
            iv_image.setBackgroundResource(R.drawable.yellowimage);
            tabLayout.getTabAt(2).setCustomView(rl_mainone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the report grid, whose tiles open portal reports in WebViewActivity, and the sliding
     * panel that holds it.
     */
    private void callglobally() {

        Custom_Gridview_Adapter adapterViewAndroid = new Custom_Gridview_Adapter(this, gridViewString);
        androidGridView = (GridView) findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);

        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Opens WebViewActivity on a login link carrying the stored user name and
                // password, each escaped with Uri.encode, followed by the report link at the
                // tapped position.
                Intent in = new Intent(getApplicationContext(), WebViewActivity.class);
                in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(sharedPreferenceMain.getusername())+"&Password="+Uri.encode(sharedPreferenceMain.getpassword())+"&URL=" + gridlinks[i]);
                startActivity(in);

            }
        });


        iv_panel = (ImageView) findViewById(R.id.iv_panel);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);


        panelListener();


    }

    /**
     * Only expand and collapse change the UI: the handle icon points down when the panel is open
     * and up when it is closed; the other callbacks only log.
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
     * Fills the detail dialog held in dialog with the row at position and shows it. The caller
     * must first set dfrid to the same row's ID, since OK posts dfrid rather than reading the row.
     */
    public void dialog_action(final int position) {
        transmission = (TextView) dialog.findViewById(R.id.transmission);
        tv_imageproof = (TextView) dialog.findViewById(R.id.tv_imageproof);
        iv_imageproof = (ImageView) dialog.findViewById(R.id.iv_imageproof);
        // org.json's getString turns a JSON null into the text null, so that text, after trimming,
        // marks a row without a proof image and shows NOT SUBSCRIBED. Example: an ImgPath of img/a
        // b.jpg is loaded by Picasso as img/a%20b.jpg under the portal base.
        if (rowItems.get(position).getImgPath().trim().equalsIgnoreCase("null")){
            tv_imageproof.setText("NOT SUBSCRIBED");
            iv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setVisibility(View.VISIBLE);
        }else {
            iv_imageproof.setVisibility(View.VISIBLE);
            tv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setClickable(true);
            tv_imageproof.setMovementMethod(LinkMovementMethod.getInstance());
            String text = "<a href=\"http://www.portal.example/" + rowItems.get(position).getImgPath() + "\">" + "http://www.portal.example/" + rowItems.get(position).getImgPath() + "</a>";
            tv_imageproof.setText(Html.fromHtml(text));
            // Spaces are escaped only for Picasso; the link text and the browser intent use the
            // path as received.
            String webviewlink = ("http://www.portal.example/" + rowItems.get(position).getImgPath()).replaceAll(" ", "%20");

            Picasso.with(this).load(webviewlink).into(iv_imageproof);

            // Tapping the image forwards to the link text's handler, which opens the image in the
            // browser.
            iv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_imageproof.performClick();
                }
            });
            tv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example/" + rowItems.get(position).getImgPath().trim()));
                    startActivity(browserIntent);
                }
            });

        }


        // The remaining fields are copied straight from the row's getters into the dialog's text
        // views.
        transmission.setText(rowItems.get(position).getTransmissionName());
        ll_impact = (LinearLayout) dialog.findViewById(R.id.ll_impact);
        markeName = (TextView) dialog.findViewById(R.id.market);
        markeName.setText((rowItems.get(position).getMarketName()));
        city = (TextView) dialog.findViewById(R.id.city);
        city.setText(rowItems.get(position).getCity());
        crn = (TextView) dialog.findViewById(R.id.crn);
        crn.setText(rowItems.get(position).getCrn());
        heaend = (TextView) dialog.findViewById(R.id.heaend);
        heaend.setText(rowItems.get(position).getHeadEndName());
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

        btn_ohk = (Button) dialog.findViewById(R.id.btn_ohk);
        // OK marks the notification read on the server only when online; the dialog closes either
        // way, and the list is not refreshed afterwards.
        btn_ohk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isInternetOn(NotificationClass.this)) {
                    sendPostRequest(sharedPreferenceMain.getUserId(), dfrid);
                    dialog.dismiss();
                } else {

                    dialog.dismiss();
                    Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_SHORT)
                            .show();

                }


            }
        });

        dialog.show();


    }

    /**
     * Posts UserID and DFRID as a form to the read-status endpoint on a background task and only
     * prints the reply; any failure is printed and yields a null result.
     */
    private void sendPostRequest(String userid, String dfrid) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                String paramUserId = params[0];
                String paramDfrId = params[1];
                System.out.println("** doInBackground * paramUserId " + paramUserId + " paramDfrId :" + paramDfrId);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://portal.example/api/ReportAPI/DFRNotificationReadStatus");
                BasicNameValuePair userIdBasicNameValuePair = new BasicNameValuePair("UserID", params[0]);
                BasicNameValuePair dfrIdBasicNameValuePair = new BasicNameValuePair("DFRID", params[1]);
                List<NameValuePair> nameValuePairList = new ArrayList<>();
                nameValuePairList.add(userIdBasicNameValuePair);
                nameValuePairList.add(dfrIdBasicNameValuePair);
                try {
                    // UrlEncodedFormEntity sends the two pairs as an
                    // application/x-www-form-urlencoded body.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(urlEncodedFormEntity);
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder stringBuilder = new StringBuilder();
                        String bufferedStrChunk = null;
                        // readLine drops line breaks, so a reply of several lines is joined into
                        // one string.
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
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                System.out.println("" + result);
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        // doInBackground reads its arguments by position: the user ID first, then the DFRID.
        sendPostReqAsyncTask.execute(userid, dfrid);
    }

    /**
     * super.onBackPressed finishes this activity, and TrendlineScreen is started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
        startActivity(i);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread would otherwise keep posting ticks; Timer.cancel has no effect on a
        // timer already cancelled, so both onStop and onDestroy can call it.
        _t.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        _t.cancel();
    }

    /**
     * Keeps fragments and titles in two lists that addFrag fills together, so position i gives the
     * i-th fragment and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Fetches notifications on a background thread into its own rows list, then on the UI thread
     * swaps them into rowItems, finishes the progress bar, shows the channel logo and, when the
     * DFRID extra matches a fetched row, opens that row's detail dialog.
     */
    public class notificationapi extends AsyncTask<String, Void, Boolean> {

        List<NotificationModel> rows = new ArrayList<NotificationModel>();

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                rows.clear();
                // Reset so that a match from an earlier run can't open a dialog now.
                newposition = null;

                // Unfiltered request: empty ChannelID, MarketCategoryID and WeekID. Filtered
                // request: the saved channel and market IDs from preferences plus the picked start
                // and end dates, which are empty if none was picked.
                if(dialogval==0){
                    url ="http://portal.example/api/ReportAPI/GetDFRNotification?UserID=" + sharedPreferenceMain.getUserId() + "&ChannelID="+""+"&MarketCategoryID="+""+"&WeekID="+"";
                }else{
                    url ="http://portal.example/api/ReportAPI/StarGetDFRNotification?UserID=" + sharedPreferenceMain.getUserId() + "&ChannelID="+ sharedPreferenceMain.getsavechannelid()+"&MarketCategoryID="+ sharedPreferenceMain.getsavemarketid()+"&FROMDATE="+ startdate +"&TODATE="+ enddate ;
                }
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                // The raw reply is saved in preferences before parsing; if the parser returns
                // null, toString throws, the outer catch prints it and rows stays empty.
                sharedPreferenceMain.setnotificationdata(json.toString());
                System.out.println(" Json " + json);
                rows.clear();
                System.out.println(" Json " + sharedPreferenceMain.getnotificationdata());

                try {
                    // Each entry of HeadEndCountList becomes one NotificationModel, in reply
                    // order; a missing key throws JSONException, which ends the loop and keeps the
                    // rows parsed so far.
                    JSONArray o =
                            json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);
                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");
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
                        try {
                            // Records the index of the entry whose ID equals the DFRID extra,
                            // ignoring case; if several match, the last one wins. This relies on
                            // DFRID being non-null.
                            if (DFRID.equalsIgnoreCase(j.getString("ID"))) {
                                newposition = String.valueOf(i);
                            }
                        }


                        catch (JSONException e)

                        {
                            e.printStackTrace();
                        }
                        rows.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns true, so onPostExecute runs the same way after a failure, with
            // whatever rows were parsed.
            return true;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // rowItems is replaced here on the UI thread, so taps on the list always index the
            // result now bound to it.
            rowItems.clear();
            rowItems.addAll(rows);

            try {
                // Prompt text means no channel is applied: the card stays hidden and the logo at
                // positionfinallogo is only preloaded. Otherwise that logo is shown in the card;
                // with an empty logo list get throws, and the catch skips the progress update
                // below.
                if(tv_first.getText().toString().equalsIgnoreCase("Select Channel"))
                {
                    cardviewimage.setVisibility(View.GONE);
                    if (!channellogo.isEmpty()) {
                        Picasso.with(NotificationClass.this).load("http://portal.example/Channel_Img/" + channellogo.get(positionfinallogo)).fit().into(iv_filter2);
                    }

                }
                else {
                    Picasso.with(NotificationClass.this).load("http://portal.example/Channel_Img/" + channellogo.get(positionfinallogo)).fit().into(iv_filter2);
                    cardviewimage.setVisibility(View.VISIBLE);
                }



                // These raise the first timer's ceiling to 100 and switch it to steps of 5 so it
                // can reach 95 and stop; the handler also hides the bar after 5 s, whichever timer
                // is running.
                progressconnectivity = 100;
                timerfast = 50;
                finaldone = 10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        roundprogressbar.setVisibility(View.GONE);
                    }
                }, 5000);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            try
            {




            // No auto-open when DFRID is empty or no row matched. Otherwise the matched row's
            // dialog opens as if it had been tapped, and DFRID is emptied so later refreshes from
            // the filter dialog do not reopen it.
            if(DFRID.equalsIgnoreCase("") || newposition == null) {
                adapter = new NotificationAdapter(getApplicationContext(), rowItems);
                list_notification.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                adapter = new NotificationAdapter(getApplicationContext(), rowItems);
                list_notification.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                dialog = new Dialog(NotificationClass.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);
                // newposition holds the index as text, so it is parsed back to an int for the
                // lookup and for dialog_action.
                dfrid = rowItems.get(Integer.parseInt(newposition)).getId();
                dialog_action(Integer.parseInt(newposition));
                DFRID = "";
            }



        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }
    }


    /**
     * Refetches the unfiltered notification list and rebinds it to the list. Unlike
     * notificationapi it fills rowItems directly from the background thread and does not read
     * ImgPath.
     */
    public class sendPostRequest extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                rowItems.clear();
                String url = "http://portal.example/api/ReportAPI/GetDFRNotification?UserID=" + sharedPreferenceMain.getUserId();
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                System.out.println(" Json " + json);
                rowItems.clear();
                System.out.println(" Json " + json);

                try {
                    JSONArray o =
                            json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);
                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");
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
                        rowItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute(Boolean valid) {



            // A new adapter is created on each run instead of updating the bound one.
            adapter = new NotificationAdapter(getApplicationContext(), rowItems);
            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Loads the channel, market and week choices for the filter dialog and saves the first of each
     * as the default selection in preferences; on the UI thread it resets the summary labels to
     * their prompts and preloads the first channel logo.
     */
    public class GetFilterList extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... arg0) {

            String url = "http://portal.example/api/ReportAPI/GetFilterList?UserID="+sharedPreferenceMain.getUserId();

            try {

                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                System.out.println(" Json " + json);
                // The raw reply is kept in preferences through setOtsTrendResponse before any
                // parsing.
                sharedPreferenceMain.setOtsTrendResponse(json.toString());

                JSONObject j = json.getJSONObject("FilterdataList");
                JSONArray jar = j.getJSONArray("ChannelList");
                JSONArray MarketCategoryList = j.getJSONArray("MarketCategoryList");
                JSONArray WeekListval = j.getJSONArray("WeekList");
                // Only the name and logo lists are cleared; channelid, marketid and weekidnewfinal
                // are appended to, and this task is started once, from onCreate.
                channelnew.clear();
                marketnew.clear();
                weekdaysnew.clear();
                channellogo.clear();
                for (int k = 0; k < jar.length(); k++) {
                    JSONObject lk = jar.getJSONObject(k);
                    String ChannelId = lk.getString("ChannelID");
                    Log.e("ChannelId", "" + ChannelId.toString());
                    channelid.add(ChannelId);
                    String ChannelName = lk.getString("ChannelName");
                    channelnew.add(ChannelName);
                    // Spaces become %20 so the logo name can be appended to the image base address
                    // as it is.
                    ChannelLogo = lk.getString("ChannelLogo").replaceAll(" ", "%20");
                    channellogo.add(ChannelLogo);
                }
                // get(0) throws on an empty channel list; the catch then skips the market and week
                // lists, so Apply sees an empty list and refuses to fetch.
                sharedPreferenceMain.setsavechannelid(channelid.get(0));
                sharedPreferenceMain.setsavechannelname(channelnew.get(0));

                for (int k = 0; k < MarketCategoryList.length(); k++) {
                    JSONObject lk = MarketCategoryList.getJSONObject(k);
                    String MarketCategoryID = lk.getString("MarketCategoryID");
                    String MarketCategoryName = lk.getString("MarketCategoryName");
                    marketnew.add(MarketCategoryName);
                    marketid.add(MarketCategoryID);
                }
                sharedPreferenceMain.setsavemarketid(marketid.get(0));
                sharedPreferenceMain.setsavemarketname(marketnew.get(0));
                for (int k = 0; k < WeekListval.length(); k++) {
                    JSONObject lk = WeekListval.getJSONObject(k);
                    String WeekID = lk.getString("WeekID");
                    String WeekL = lk.getString("WeekName");
                    weekdaysnew.add(WeekL);
                    weekidnewfinal.add(WeekID);
                }
                // Defaults mean the filtered request has IDs to send even if the user applies
                // without touching a spinner.
                sharedPreferenceMain.setsaveweekid(weekidnewfinal.get(0));
                sharedPreferenceMain.setsaveweekname(weekdaysnew.get(0));


                Log.e("jar", "" + jar.length());


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even after a failure; onPostExecute does not read the value.
            return true;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute(Boolean valid) {
            try
            {


                // The labels are reset to the prompts first, so the check below always takes its
                // first branch: the card stays hidden while the first logo is preloaded into
                // iv_filter2.
                tv_first.setText("Select Channel");
                tv_second.setText("Select Market");
                tv_third.setText("Select Week");



                if(tv_first.getText().toString().equalsIgnoreCase("Select Channel"))
                {
                    cardviewimage.setVisibility(View.GONE);
                    Picasso.with(NotificationClass.this).load("http://portal.example/Channel_Img/" + channellogo.get(0).toString()).fit().into(iv_filter2);

                }
                else
                {
                    cardviewimage.setVisibility(View.VISIBLE);
                    Picasso.with(NotificationClass.this).load("http://portal.example/Channel_Img/" + channellogo.get(0).toString()).fit().into(iv_filter2);
                }



            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }

    }
}
