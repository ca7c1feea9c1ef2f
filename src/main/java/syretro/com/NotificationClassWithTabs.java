/*
 * Shows a notification screen made of a navigation drawer, a grid of report tiles and a list of
 * notifications fetched as JSON. onCreate wires the toolbar and drawer, builds the grid and
 * sliding panel through callglobally, then starts notificationapi if the device is online;
 * otherwise it pins a snackbar to the top. Tapping a list row stores that row's ID in the static
 * dfrid and opens a dialog filled by dialog_action, whose button posts a read-status update
 * through the private sendPostRequest method. rowItems is shared by the fetch task's background
 * thread, the list adapter and the dialog, so dialog positions index into whatever the last fetch
 * loaded.
 */
package syretro.com;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.adapter.Custom_Gridview_Adapter;
import syretro.com.adapter.NavDrawerAdapterthree;
import syretro.com.adapter.NotificationAdapter;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClassWithTabs extends ActionBarActivity{
    TextView transmission,markeName,city,headend,channelNmae,tv_noticount,prevLcn,curLcn,prevGenre,curGenre,createdDate,impact,weekid,weekName;
    TextView crn,tv_logout,tv_notification,tv_notification2;
    ListView list_notification;
    Dialog dialog;
    Button btn_ohk;
    /**
     * Set on every list-row tap just before dialog_action runs, and read later by the dialog
     * button's click handler. Being static, it holds the last tapped ID across instances of this
     * activity.
     */
    public static String dfrid;
    /**
     * Filled in the fetch task's doInBackground, handed to NotificationAdapter in onPostExecute,
     * and indexed by list position in the item click handler and dialog_action.
     */
    List<NotificationModel> rowItems;
    NotificationAdapter adapter;
    SharedPreferenceMain sharedPreferenceMain;
    CoordinatorLayout coordinatorLayout;
    private ListView lvNavDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout llDraw;
    private ArrayList<NavDrawerModel> alNavDrawer;
    private NavDrawerAdapterthree adapterNavDrawer;
    /**
     * Parallel to gridlinks: the tile at index i opens gridlinks[i], so both arrays must keep the
     * same order and the same length, currently eight.
     */
    String[] gridViewString = {
            "Distribution Summary", "OTS Summary", "Neighbourhood",
            "OTS Trend", "Frequency Trend", "Weekly Highlights",
            "Distribution Details", "Daily Fluctuation Report" };
    /**
     * Each entry is appended as the last query parameter of the web-view login URL without being
     * encoded.
     */
    String[] gridlinks = {
            "http://portal.example/reportmaster/DownloadDistributionSummary", "http://portal.example/reportmaster/DownloadOTSSummary", "http://portal.example/reportmaster/DownloadNeighbourhood",
            "http://portal.example/reportmaster/DownloadOTSTrends", "http://portal.example/ReportMaster/DownLoadFrequencyTrends", "http://portal.example/reportmaster/DownloadWeeklyHighlight",
            "http://portal.example/reportmaster/DownloadDistributionDetails", "http://portal.example/ReportMaster/DownloadDFRReport" };

    GridView androidGridView;

    ImageView iv_bellicon,iv_panel;
    private SlidingUpPanelLayout mLayout;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationwithtabs);
        lvNavDrawer = (ListView) findViewById(R.id.lv_drawer_list);
        llDraw = (RelativeLayout) findViewById(R.id.rlDraw);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        iv_bellicon = (ImageView) findViewById(R.id.iv_bellicon);
        // The bell icon is hidden here because this screen is the notification view itself.
        iv_bellicon.setVisibility(View.GONE);
        rowItems = new ArrayList<NotificationModel>();
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        // Records that the notification page was entered and stores "0" as the final value;
        // tv_noticount below reads that stored value back for its text and is then hidden anyway.
        sharedPreferenceMain.setenterednotificationpage("true");
        sharedPreferenceMain.setfinalval(String.valueOf(0));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // Overrides the open and close callbacks: on open the drawer container is brought to the
        // front so it draws above the rest of the layout, and both callbacks refresh the options
        // menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                llDraw.bringToFront();
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                invalidateOptionsMenu();
            }
        };

        // The toggle must be registered as the drawer listener for its open and close callbacks to
        // fire; syncState then matches the toolbar icon to the drawer's current state.
        drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Eleven entries are shown in this order, and some labels carry a trailing space. The
        // adapter also receives the drawer and its list, so whatever a tap on an entry does is
        // decided inside NavDrawerAdapterthree.
        alNavDrawer = new ArrayList<NavDrawerModel>();
        alNavDrawer.add(new NavDrawerModel("Dashboard",
                R.drawable.menu_acount_setting_icon));
        alNavDrawer.add(new NavDrawerModel("Distribution Summary",
                R.drawable.menu_acount_setting_icon));
        alNavDrawer.add(new NavDrawerModel("OTS Summary",
                R.drawable.menu_preferences_icon));
        alNavDrawer.add(new NavDrawerModel("Neighbourhood ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("OTS Trend ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Frequency Trend ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Weekly Highlights ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Distribution Details ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Daily Fluctuation Report ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Offline Syncing ",
                R.drawable.menu_inventory_icon));
        alNavDrawer.add(new NavDrawerModel("Logout ",
                R.drawable.menu_inventory_icon));
        adapterNavDrawer = new NavDrawerAdapterthree(NotificationClassWithTabs.this, alNavDrawer, drawer, lvNavDrawer);
        lvNavDrawer.setAdapter(adapterNavDrawer);
        // Must run after setContentView, because it looks up the grid, the panel image and the
        // sliding layout by ID.
        callglobally();

        tv_notification = (TextView) findViewById(R.id.tv_notification);
        tv_notification2 = (TextView) findViewById(R.id.tv_notification2);
        // Both notification labels open TrendlineScreen the same way.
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

        tv_noticount = (TextView) findViewById(R.id.tv_noticount);
        tv_noticount.setText(sharedPreferenceMain.getfinalval());
        tv_noticount.setVisibility(View.GONE);

        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the registered flag as "false", then opens MainActivity; this activity is
                // not finished here.
                sharedPreferenceMain.setIsRegistered("false");
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        list_notification = (ListView) findViewById(R.id.listnoti);
        list_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new dialog is built on each tap. Making it non-cancelable means back presses
                // and outside touches do not close it, so the OK button is the only way out.
                dialog = new Dialog(NotificationClassWithTabs.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(false);
                // The ID is stored before dialog_action runs because the button's click handler
                // reads the static field rather than the position.
                dfrid = rowItems.get(position).getId();
                dialog_action(position);
            }
        });

        // The fetch only starts when online. Offline, the snackbar stays up indefinitely; its
        // empty Ok action just lets the snackbar's default action click dismiss it.
        if (Util.isInternetOn(getApplicationContext())) {
            new notificationapi().execute();
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

// Changing message and action button text color
            View sbView = snackbar.getView();
            // The message view is looked up by the support design library's own ID so its text
            // colour can be set to white.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            // The cast holds because the snackbar was made on a CoordinatorLayout; changing
            // gravity to TOP moves the bar from the bottom edge to the top.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
            params.gravity = Gravity.TOP;
            sbView.setLayoutParams(params);
            snackbar.show();

        }
    }

    /**
     * Sets up the report grid and the sliding panel. It must finish before panelListener is
     * called, because the panel callbacks use iv_panel and the listener is set on mLayout.
     */
    private void callglobally() {

        Custom_Gridview_Adapter adapterViewAndroid = new Custom_Gridview_Adapter(this, gridViewString);
        androidGridView = (GridView) findViewById(R.id.grid_view_image_text);

        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                        Intent in = new Intent(getApplicationContext(), WebViewActivity.class);
                        // Builds a login URL carrying the stored username and password, then the
                        // chosen report link. Uri.encode keeps reserved characters from breaking
                        // the query: a username "a&b" becomes "a%26b" instead of ending the
                        // parameter early.
                        in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="
                                +Uri.encode(sharedPreferenceMain.getusername())+"&Password="
                                +Uri.encode(sharedPreferenceMain.getpassword())+"&URL="+gridlinks[i]);;
                        startActivity(in);
                    }
                });


        iv_panel = (ImageView) findViewById(R.id.iv_panel);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        panelListener();

    }


    /**
     * Swaps the panel arrow to match the panel state: expanded shows the down triangle, collapsed
     * shows the up triangle. Slide, anchor and hide events are only logged.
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
     * Loads notifications for the stored user ID off the UI thread and returns false on any
     * failure, so onPostExecute can tell failure apart from an empty result.
     */
    public class notificationapi extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                // The list is cleared both before the request and after it returns. Rows added
                // before a later failure stay in rowItems even though the task reports false.
                rowItems.clear();

                // The user ID is concatenated into the query string without encoding.
                String url = "http://portal.example/api/ReportAPI/GetDFRNotification?UserID="
                        +sharedPreferenceMain.getUserId();

                JSONParser jParser = new JSONParser();
                // If the parser yields null, the getJSONArray call below throws a
                // NullPointerException, which the outer catch turns into false.
                JSONObject json = jParser
                        .getJSONFromUrl(url);
                System.out.println(" Json " + json);

                rowItems.clear();
                System.out.println(" Json " + json);
                try {
                    // Expects a top-level object holding a "HeadEndCountList" array and maps
                    // sixteen keys of each element onto one NotificationModel. getString throws if
                    // any key is missing, so one incomplete element ends the whole parse with
                    // false.
                    JSONArray o = json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < o.length(); i++) {

                        JSONObject j = o.getJSONObject(i);
                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");
                        NotificationModel model = new NotificationModel();

                        model.setChannelName(ChannelName);
                        model.setCity(City);
                        model.setImpact(Impact);
                        model.setCreatedDate(j.getString("CreatedDate"));
                        model.setId(j.getString("ID"));
                        model.setTransmissionName(j.getString("TransmissionName"));
                        model.setMarketName(j.getString("MarketName"));
                        model.setHeadEndName(j.getString("HeadEndName"));
                        model.setCrn(j.getString("CRN_NO"));
                        model.setPrevLcn(j.getString("PrevLCN"));
                        model.setCurLcn(j.getString("CurLCN"));
                        model.setPreGenre(j.getString("PrevGenre"));
                        model.setCurGenre(j.getString("CurGenre"));
                        model.setWeekID(j.getString("WeekID"));
                        model.setWeekName(j.getString("WeekName"));
                        model.setReadStatus(j.getString("ReadStatus"));
                        rowItems.add(model);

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
        protected void onPostExecute(final Boolean valid) {
            // On failure a toast is shown and the list keeps its previous adapter. An empty array
            // counts as success and yields an empty list with no toast.
            if (!valid) {
                Toast.makeText(NotificationClassWithTabs.this, "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh adapter is built over the same rowItems list on every successful load.
            adapter = new NotificationAdapter(getApplicationContext(),
                    rowItems);
            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Preconditions: dialog already has the notificationdialogduplicate layout set, and position
     * is inside rowItems. It copies the row's fields into the dialog views, wires the OK button
     * and shows the dialog.
     */
    public void dialog_action(int position){

        transmission = (TextView)dialog.findViewById(R.id.transmission);
        transmission.setText(rowItems.get(position).getTransmissionName());

        markeName = (TextView) dialog.findViewById(R.id.market);
        markeName.setText(rowItems.get(position).getMarketName());

        city = (TextView) dialog.findViewById(R.id.city);
        city.setText(rowItems.get(position).getCity());


        headend = (TextView) dialog.findViewById(R.id.heaend);
        headend.setText(rowItems.get(position).getHeadEndName());

        channelNmae = (TextView) dialog.findViewById(R.id.channelName);
        channelNmae.setText(rowItems.get(position).getChannelName());


        prevLcn = (TextView)dialog.findViewById(R.id.prevLCn);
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

        weekid = (TextView)dialog.findViewById(R.id.weekID);
        weekid.setText(rowItems.get(position).getWeekID());

        weekName = (TextView) dialog.findViewById(R.id.weekName);
        weekName.setText(rowItems.get(position).getWeekName());

        btn_ohk = (Button) dialog.findViewById(R.id.btn_ohk);
        btn_ohk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the read status is posted for the stored user and dfrid and the dialog
                // closes. Offline, the dialog still closes and a short snackbar appears, with no
                // retry and no post sent.
                if(Util.isInternetOn(getApplicationContext())){
                    sendPostRequest(sharedPreferenceMain.getUserId(),dfrid);

                    // The dialog closes as soon as the post task is started, without waiting for
                    // its response, and the list is not reloaded afterwards.
                    dialog.dismiss();}else
                {
                    dialog.dismiss();
                    Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();

    }


    /**
     * Repeats the notificationapi fetch but only logs errors and always reports success, so
     * onPostExecute rebuilds the adapter from whatever rows were parsed. The dialog button calls
     * the two-argument private method of the same name, not this task.
     */
    public class sendPostRequest extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                rowItems.clear();

                String url = "http://portal.example/api/ReportAPI/GetDFRNotification?UserID="
                        +sharedPreferenceMain.getUserId();

                JSONParser jParser = new JSONParser();
                JSONObject json = jParser
                        .getJSONFromUrl(url);
                System.out.println(" Json " + json);

                rowItems.clear();
                System.out.println(" Json " + json);
                try {
                    JSONArray o = json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < o.length(); i++) {

                        JSONObject j = o.getJSONObject(i);
                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");
                        NotificationModel model = new NotificationModel();

                        model.setChannelName(ChannelName);
                        model.setCity(City);
                        model.setImpact(Impact);
                        model.setCreatedDate(j.getString("CreatedDate"));
                        model.setId(j.getString("ID"));
                        model.setTransmissionName(j.getString("TransmissionName"));
                        model.setMarketName(j.getString("MarketName"));
                        model.setHeadEndName(j.getString("HeadEndName"));
                        model.setCrn(j.getString("CRN_NO"));
                        model.setPrevLcn(j.getString("PrevLCN"));
                        model.setCurLcn(j.getString("CurLCN"));
                        model.setPreGenre(j.getString("PrevGenre"));
                        model.setCurGenre(j.getString("CurGenre"));
                        model.setWeekID(j.getString("WeekID"));
                        model.setWeekName(j.getString("WeekName"));
                        model.setReadStatus(j.getString("ReadStatus"));
                        rowItems.add(model);

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached even after a caught exception, so partial or empty results are shown with no
            // message.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean valid) {
            adapter = new NotificationAdapter(getApplicationContext(),
                    rowItems);
            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Posts a read-status update for one notification on a background task. The form body holds
     * UserID and DFRID, and the response body is read into one string.
     */
    private void sendPostRequest(String userID, String dfrid) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {

                // Parameters arrive in the order passed to execute below: user ID first, then the
                // notification ID.
                String paramUserId = params[0];
                String paramDfrId = params[1];

                System.out.println("** doInBackground * paramUserId " + paramUserId + " paramDfrId :" + paramDfrId);

                HttpClient httpClient = new DefaultHttpClient();
                // Creating HTTP Post
                HttpPost httpPost = new HttpPost(
                        "http://portal.example/api/ReportAPI/DFRNotificationReadStatus");

                // Building post parameters
                // key and value pair
                BasicNameValuePair userIdBasicNameValuePair = new BasicNameValuePair(
                        "UserID", params[0]);
                BasicNameValuePair dfrIdBasicNameValuePair = new BasicNameValuePair(
                        "DFRID", params[1]);


                // The pair order here sets the field order in the form-encoded body.
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(userIdBasicNameValuePair);
                nameValuePairList.add(dfrIdBasicNameValuePair);


                // The outer try catches only the encoding failure from building the form entity;
                // the inner try covers sending the request and reading the reply.
                try {
                    // Url Encoding the POST parameters
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
                            nameValuePairList);

                    // Attaching the parameters to the request
                    httpPost.setEntity(urlEncodedFormEntity);


                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);

                        // reading the response body
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);


                        StringBuilder stringBuilder = new StringBuilder();

                        String bufferedStrChunk = null;

                        // readLine drops line terminators and the loop appends without adding any
                        // back, so a reply "ok\nyes" becomes "okyes".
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

                // Any caught exception falls through to null, and onPostExecute then prints
                // "null", since "" + null gives that text.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                System.out.println("" + result);

            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userID, dfrid);
    }

    /**
     * The default back handling runs first, then TrendlineScreen is started every time, so back
     * from this screen always lands on TrendlineScreen.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), TrendlineScreen.class);
        startActivity(i);

    }
}
