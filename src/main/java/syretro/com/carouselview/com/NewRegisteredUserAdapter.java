/*
 * Fills a navigation drawer's ListView with one row per NavDrawerModel, showing its title and
 * icon, and turns a tap on a row's title into a screen change. The action for a tap is picked
 * first by the row's index, not by the item it shows, and then by three stored values read from
 * SharedPreferenceMain at tap time: the registered flag, the channel list count and the user
 * status id. Rows that open reports start WebViewActivity with a login URL carrying the stored
 * username and password plus one address from gridlinks. Every tap first closes the drawer, so a
 * tap that matches no branch only closes it.
 */
package syretro.com.carouselview.com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import syretro.com.ChromeLive;
import syretro.com.DatabaseHandler;
import syretro.com.LoginScreen;
import syretro.com.MainActivity;
import syretro.com.NavDrawerModel;
import syretro.com.NotificationSettings;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.TrendlineScreen;
import syretro.com.WebViewActivity;
import syretro.com.radiorealbutton.RegisterPage;

import java.util.ArrayList;

/**
 * BaseAdapter over a list the caller supplies; the ListView calls getCount, getItem, getItemId and
 * getView, and getView is also where each row's click handling is bound.
 */
public class NewRegisteredUserAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to build every Intent and to start every activity, since startActivity
     * is called on it directly.
     */
    private Context context;
    /**
     * Held by reference as passed in, so getCount and getView read it live and the caller's later
     * changes show after the ListView refreshes.
     */
    private ArrayList<NavDrawerModel> list;
    private LayoutInflater inflater;
     /**
      * Closed toward START at the very beginning of every title tap.
      */
     private DrawerLayout drawer;
    private ListView lvNavDrawer;
    private DatabaseHandler dbHelper;
    /**
     * Two separate SharedPreferenceMain objects: sharedPreference_Main, built once in the
     * constructor, serves every branch test, while shared_preference, rebuilt in getView, serves
     * the writes and the username and password put into report URLs. shared_preference is set
     * before any row exists, because a row can only be tapped after getView has run.
     */
    private SharedPreferenceMain shared_preference, sharedPreference_Main;

    /**
     * Report addresses picked by index in the click switch; the index a row uses depends on the
     * user status id, so row 4 uses index 1 when the status is "0" and index 8 for any other
     * status. Index 8 is reached only from that one branch.
     */
    String[] gridlinks = {"http://reports.example/reportmaster/DownloadDistributionSummary", "http://reports.example/reportmaster/DownloadOTSSummary"
    ,"http://reports.example/reportmaster/DownloadNeighbourhood","http://reports.example/reportmaster/DownloadOTSTrends","http://reports.example/ReportMaster/DownLoadFrequencyTrends","http://reports.example/reportmaster/DownloadWeeklyHighlight"
    ,"http://reports.example/reportmaster/DownloadDistributionDetails","http://reports.example/ReportMaster/DownloadDFRReport","http://reports.example/ReportMaster/ChromeLiveAutomation"};


    /**
     * Keeps the drawer and list, then builds the inflater and the preferences object used by every
     * branch test; context must already answer getSystemService at this point.
     */
    public NewRegisteredUserAdapter(Context context, ArrayList<NavDrawerModel> list, DrawerLayout drawer, ListView lvNavDrawer){
        this.drawer=drawer;
        this.lvNavDrawer=lvNavDrawer;
        this.context = context;
        this.list = list;
        // One LayoutInflater from the system service, reused for every newly inflated row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbHelper=new DatabaseHandler(context);
        sharedPreference_Main = new SharedPreferenceMain(context);
    }

    /**
     * One row per list entry, null entries included, since size counts them.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever entries before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row view and rebinds its title, icon and click listener. The listener is
     * replaced on every call, so a recycled row acts on the position it now shows rather than the
     * one it was first made for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rebuilt on each call; the click handler later reads the username and password through
        // whichever object this field holds when the tap happens.
        shared_preference = new SharedPreferenceMain(context);
        ViewHolder holder=null;
        // ViewHolder pattern: a new row is inflated once and its two child views are cached in its
        // tag, while a recycled row gets them back from getTag and skips findViewById.
        if(convertView==null){
            holder=new ViewHolder();
            shared_preference = new SharedPreferenceMain(context);
            // Passing null as the parent means the root layout parameters in list_row_drawer are
            // not resolved against the ListView.
            convertView=inflater.inflate(R.layout.list_row_drawer, null);
            holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_nav);
            holder.ivIcon=(ImageView)convertView.findViewById(R.id.iv_nav);
// The else branch casts getTag straight to ViewHolder, so the tag has to be set here on every
// freshly inflated row.
convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // A null entry gets no new text, icon or listener; the view is returned exactly as it came
        // in.
        if(list.get(position)!=null) {
            holder.tvTitle.setText(list.get(position).getTitle());
            // getIcon has to return a drawable resource id, as setImageResource takes nothing
            // else.
            holder.ivIcon.setImageResource(list.get(position).getIcon());
            // The handler sits on the title TextView alone, so taps on the icon do not run it.
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is closed before the switch, so it closes even for positions and
                    // states that have no branch below.
                    drawer.closeDrawer(GravityCompat.START);
                    Log.e("position",position+"");
                    // Three tests pick the action: whether the user is registered, whether the
                    // channel count is zero, and for rows from 3 up with a non-zero count, whether
                    // the status id is "0". An unregistered user gets actions only on rows 0 to 2.
                    switch (position) {
                        // Row 0: an unregistered user goes to LoginScreen; a registered user with
                        // a zero channel count goes to MyProfilePage, and any other count goes to
                        // TrendlineScreen.
                        case 0:
                            // The registered test ignores case, so "TRUE" passes as well as
                            // "true"; any other value counts as unregistered.
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                // The count is stored as a String and parsed on each tap; a value
                                // that is not a decimal integer makes parseInt throw
                                // NumberFormatException, which nothing in this handler catches.
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){
                                    Intent in = new Intent(context,MyProfilePage.class);
                                    context.startActivity(in);
                                }
                                else {
                                    Intent in = new Intent(context, TrendlineScreen.class);
                                    context.startActivity(in);
                                }
                            } else {
                                Intent in = new Intent(context, LoginScreen.class);
                                context.startActivity(in);
                            }
                            break;
                        // Row 1: a zero count opens ConnectionPage, a non-zero count opens
                        // MyProfilePage, and an unregistered user is sent to RegisterPage.
                        case 1:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){
                                    Intent in = new Intent(context,ConnectionPage.class);
                                    context.startActivity(in);
                                }else {
                                    Intent in = new Intent(context, MyProfilePage.class);
                                    context.startActivity(in);
                                }
                            } else {
                                // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when context
                                // is not an Activity.
                                Intent intent = new Intent(context, RegisterPage.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            break;
                        // Row 2: with a zero count, only a user id equal to "135", compared as a
                        // string ignoring case, opens ChromeLive, and every other id gets the
                        // reset below; a non-zero count opens ConnectionPage, and an unregistered
                        // user goes to RegisterPage.
                        case 2:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){
                                    if(sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                        Intent intent = new Intent(context, ChromeLive.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else {

                                        // Sets the registered flag to "false" and blanks the
                                        // username, then opens MainActivity; the stored password
                                        // is not touched by this step.
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    }
                                }else{
                                    Intent intent = new Intent(context, ConnectionPage.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, RegisterPage.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }


                            break;
                        // Row 3: a zero count gets the same flag and username reset as row 2; a
                        // non-zero count with status "0" opens gridlinks[0] in the web view, and
                        // any other status opens ChromeLive. An unregistered user gets nothing.
                        case 3:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }else {
                                    // From here on the status id chooses between two row layouts.
                                    // Status "0": rows 3 to 10 open gridlinks[position - 3], row
                                    // 11 opens NotificationSettings and row 12 resets. Any other
                                    // status: row 3 opens ChromeLive, row 4 opens gridlinks[8],
                                    // rows 5 to 12 open gridlinks[position - 5], row 13 opens
                                    // NotificationSettings and row 14 resets. For example, row 7
                                    // with status "2" gives 7 - 5 = 2, so gridlinks[2].
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")){
                                        Intent in = new Intent(context,WebViewActivity.class);
                                        // Username and password go through Uri.encode, so
                                        // characters such as & or = in them are percent-encoded
                                        // and cannot split the query; the gridlinks address is
                                        // appended unchanged. WebViewActivity receives the whole
                                        // string in the "url" extra.
                                        in.putExtra("url","http://reports.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[0]);
                                        context.startActivity(in);
                                    }else {
                                        Intent intent = new Intent(context, ChromeLive.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            break;
                        // Rows 4 to 12 share one shape: nothing happens beyond closing the drawer
                        // when the user is unregistered or the count is zero, and otherwise the
                        // status id picks between two targets.
                        case 4:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[1]);
                                        context.startActivity(in);
                                    }else{
                                        // Only a non-"0" status reaches gridlinks[8], the last
                                        // entry of the array.
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[8]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 5: status "0" gives 5 - 3 = 2, gridlinks[2]; any other status gives
                        // 5 - 5 = 0, gridlinks[0].
                        case 5:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[2]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[0]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 6: status "0" opens gridlinks[3] and any other status opens
                        // gridlinks[1], following the minus 3 and minus 5 offsets.
                        case 6:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[3]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[1]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 7: gridlinks[4] for status "0", gridlinks[2] otherwise.
                        case 7:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[4]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[2]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 8: gridlinks[5] for status "0", gridlinks[3] otherwise.
                        case 8:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[5]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[3]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 9: gridlinks[6] for status "0", gridlinks[4] otherwise.
                        case 9:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[6]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[4]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 10: status "0" reaches gridlinks[7], the last report row in that
                        // layout; any other status opens gridlinks[5].
                        case 10:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[7]);
                                        context.startActivity(in);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[5]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 11: status "0" opens NotificationSettings with
                        // FLAG_ACTIVITY_NEW_TASK, while any other status, still two rows behind,
                        // shows gridlinks[6] in the web view.
                        case 11:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent intent = new Intent(context, NotificationSettings.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[6]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Row 12: status "0" performs the flag and username reset and opens
                        // MainActivity; any other status shows gridlinks[7].
                        case 12:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount())==0){

                                }else {
                                    if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    }else{
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        in.putExtra("url", "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[7]);
                                        context.startActivity(in);
                                    }
                                }
                            }
                            break;
                        // Rows 13 and 14 act only for a non-"0" status; with status "0", a zero
                        // count or no registration, tapping them only closes the drawer.
                        case 13:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                } else {
                                    // The test is negated here, so a status other than "0" opens
                                    // NotificationSettings.
                                    if (!sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent intent = new Intent(context, NotificationSettings.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            break;
                        // Row 14: for a non-"0" status this is the reset, matching what row 12
                        // does for status "0".
                        case 14:
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                } else {
                                    if (!sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    }
                                }
                            }
                            break;
                         // Positions above 14 have no action beyond the drawer closing.
                         default:
                            break;
                    }
                }
            });

        }
        // Returned in both the inflate and the recycle path, and also when the entry was null and
        // nothing was rebound.
        return convertView;
    }


    /**
     * Holds the icon and title views found once per inflated row, stored in that row's tag and
     * fetched back on reuse.
     */
    private class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
    }
}
