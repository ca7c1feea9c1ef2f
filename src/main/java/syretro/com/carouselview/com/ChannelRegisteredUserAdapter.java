/*
 * Supplies the rows of a navigation drawer list and turns a tap on a row's title into a move to
 * another screen. getView inflates or recycles a row, fills its title and icon from the
 * NavDrawerModel at that index, and attaches a click listener that closes the drawer and switches
 * on the row's position. Each tap reads a registered flag, a channel list count parsed as an
 * integer, a user id and a user status id from two SharedPreferenceMain instances, and these
 * values pick the target. Many rows log the user out by clearing the registered flag and username
 * and opening MainActivity. Others open WebViewActivity with a login URL that carries one entry of
 * gridlinks. Because the switch keys on position and not on the model, the order of the supplied
 * list must match the case numbers.
 */
package syretro.com.carouselview.com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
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

public class ChannelRegisteredUserAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to build both preference helpers and to start every target screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row models, indexed directly by getCount, getItem and getView; the click switch uses only
     * the index, so reordering this list changes which screen a title opens.
     */
    private ArrayList<NavDrawerModel> list;
    /**
     * Built once in the constructor; most click branches read the registered flag, the channel
     * count and the user id from this instance.
     */
    private SharedPreferenceMain sharedPreference_Main;
    /**
     * Replaced on every getView call. The listeners read this field when tapped, not when created,
     * so they use whichever instance the latest getView stored. Logout branches write through it,
     * and the status id, username and password are read from it.
     */
    private SharedPreferenceMain shared_preference;
    private DatabaseHandler dbHelper;
    private ListView lvNavDrawer;
    /**
     * Closed at the start of every tap, before any screen opens.
     */
    private android.support.v4.widget.DrawerLayout drawer;

    /**
     * Report targets passed as the URL parameter of the web view login. The click switch picks an
     * index from the row position and the user status id: status "0" at position 6 takes index 2
     * (6 minus 4), any other status at position 6 takes index 0 (6 minus 6).
     */
    String gridlinks[] = {"http://reports.example/reportmaster/DownloadDistributionSummary",
            "http://reports.example/reportmaster/DownloadOTSSummary",
            "http://reports.example/reportmaster/DownloadNeighbourhood",
            "http://reports.example/reportmaster/DownloadOTSTrends",
            "http://reports.example/ReportMaster/DownLoadFrequencyTrends",
            "http://reports.example/reportmaster/DownloadWeeklyHighlight",
            "http://reports.example/reportmaster/DownloadDistributionDetails",
            "http://reports.example/ReportMaster/DownloadDFRReport",
            "http://reports.example/ReportMaster/ChromeLiveAutomation"};

    /**
     * Stores the drawer, list view, context and items as given and creates the inflater, a
     * DatabaseHandler and the main preference helper. shared_preference stays null here and is
     * first set in getView, which always runs before a listener it attaches can fire.
     */
    public ChannelRegisteredUserAdapter(Context context, ArrayList<NavDrawerModel> mNavDrawerItems, android.support.v4.widget.DrawerLayout mDrawer, ListView lv_nav_drawer) {
        this.drawer = mDrawer;
        this.lvNavDrawer = lv_nav_drawer;
        this.context = context;
        this.list = mNavDrawerItems;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbHelper = new DatabaseHandler(context);
        sharedPreference_Main = new SharedPreferenceMain(context);
    }


    /**
     * One row per model, counting null entries, which getView renders without binding text, icon
     * or listener.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the models carry no key of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Set before the view is bound so the listener built below, which reads this field at tap
        // time, finds a non-null helper.
        shared_preference = new SharedPreferenceMain(context);
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // its child views are cached in a ViewHolder stored as the tag; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            shared_preference = new SharedPreferenceMain(context);

            // Inflated with a null parent, so the layout params declared on the row root in XML
            // are not applied when the list lays it out.
            convertView = inflater.inflate(R.layout.list_row_drawer, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null model nothing is bound: a recycled row keeps the earlier row's title, icon
        // and listener, and a fresh row shows the layout defaults with no listener.
        if (list.get(position) != null) {
            viewHolder.tvTitle.setText(list.get(position).getTitle());
            viewHolder.ivIcon.setImageResource(list.get(position).getIcon());
            // Only the title text takes taps. setOnClickListener replaces any listener a recycled
            // view carried, so the captured final position always matches the row now shown.
            viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer closes whatever the position, including positions that match no
                    // case.
                    drawer.closeDrawer(Gravity.START);
                    // Logs the tapped position at error level under the tag "position".
                    Log.e("position", position + "");

                    // Each case number is a row index. A position above 15 matches no case, so the
                    // tap only closes the drawer.
                    switch (position) {

                        // Position 0 opens NewRegisteredUser with no preference check; the new
                        // task flag lets the start succeed even when context is not an Activity.
                        case 0:
                            // Registered User
                            Intent intent = new Intent(context, NewRegisteredUser.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            break;

                        case 1:
                            // Registered users reach ConnectionPage whatever the count, since both
                            // branches open it; the count is still parsed, so a non-numeric value
                            // throws NumberFormatException before any screen opens. Unregistered
                            // users go to LoginScreen.
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                    Intent in = new Intent(context, ConnectionPage.class);
                                    context.startActivity(in);

                                } else {
                                    Intent in = new Intent(context, ConnectionPage.class);
                                    context.startActivity(in);
                                }

                            } else {
                                Intent in = new Intent(context, LoginScreen.class);
                                context.startActivity(in);
                            }

                            break;
                        case 2:
                            // Registered users with zero channels open MyProfilePage and those
                            // with channels open TrendlineScreen; unregistered users go to
                            // RegisterPage.
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                    Intent in = new Intent(context, MyProfilePage.class);
                                    context.startActivity(in);
                                } else {

                                    Intent in = new Intent(context, TrendlineScreen.class);
                                    context.startActivity(in);
                                }

                            } else {
                                Intent in = new Intent(context, RegisterPage.class);
                                context.startActivity(in);
                            }
                            break;

                        case 3:

                            // When the registered flag is not "true" this case starts nothing, so
                            // the tap only closes the drawer.
                            if (sharedPreference_Main.getIsRegistered().equalsIgnoreCase("true")) {

                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                    // With zero channels, only user id "135" opens ChromeLive; any
                                    // other id is logged out. With channels, MyProfilePage opens.
                                    if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                        Intent intent1 = new Intent(context, ChromeLive.class);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent1);

                                    } else {
                                        // Logout sequence used across the switch: the registered
                                        // flag becomes "false" and the username is emptied before
                                        // MainActivity starts, so later checks in this adapter
                                        // treat the user as signed out.
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    }

                                } else {
                                    Intent intent1 = new Intent(context, MyProfilePage.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }

                            }
                            break;
                        case 4:
                            // Unlike position 3, the registered flag is read from
                            // shared_preference here; an unregistered user gets no new screen.
                            if (shared_preference.getIsRegistered().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                    // Both branches of the user id test do the same thing, so with
                                    // zero channels position 4 always logs out.
                                    if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    } else {
                                        shared_preference.setIsRegistered("false");
                                        shared_preference.setusername("");
                                        Intent i = new Intent(context, MainActivity.class);
                                        context.startActivity(i);
                                    }


                                } else {
                                    // With channels, status "0" opens the first report
                                    // (gridlinks[0], position 4 minus 4) in a web view, and any
                                    // other status opens ChromeLive.
                                    if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                        Intent in = new Intent(context, WebViewActivity.class);
                                        // Username and password pass through Uri.encode, so
                                        // characters such as "&", "=" or spaces stay inside their
                                        // own query parameters. The gridlinks entry is appended
                                        // unencoded as the last parameter, and WebViewActivity
                                        // receives the whole string under the "url" extra.
                                        String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[0];
                                        in.putExtra("url", reporturl);
                                        context.startActivity(in);
                                    } else {
                                        Intent intent1 = new Intent(context, ChromeLive.class);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent1);
                                    }

                                }
                            }
                            break;

                        case 5:
                            // From position 5 on, no registered flag is checked. With zero
                            // channels both user id branches log out, so every one of these rows
                            // logs out then.
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }


                            } else {
                                // Status "0" takes gridlinks[1] (5 minus 4). Any other status
                                // takes gridlinks[8], the last entry, instead of following the
                                // position minus 6 rule used by the rows after it.
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[1];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[8];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }

                            }
                            break;

                        case 6:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }


                            } else {
                                // Status "0" takes gridlinks[2] (6 minus 4). Any other status
                                // takes gridlinks[0] (6 minus 6). The same two offsets hold
                                // through position 11 for status "0" and through position 13 for
                                // the rest.
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[2];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[0];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);

                                }

                            }
                            break;
                        case 7:
                            // Zero channels logs out here as on every row from 5 to 14, whichever
                            // the user id.
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Status "0" opens gridlinks[3] (7 minus 4); other statuses open
                                // gridlinks[1] (7 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[3];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[1];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);

                                }

                            }
                            break;

                        case 8:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {

                                // Status "0" opens gridlinks[4] (8 minus 4); other statuses open
                                // gridlinks[2] (8 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[4];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[2];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);

                                }

                            }
                            break;

                        case 9:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);

                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Status "0" opens gridlinks[5] (9 minus 4); other statuses open
                                // gridlinks[3] (9 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[5];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[3];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }

                            }
                            break;

                        case 10:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);

                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Status "0" opens gridlinks[6] (10 minus 4); other statuses open
                                // gridlinks[4] (10 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[6];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[4];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }

                            }
                            break;

                        case 11:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {

                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);

                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Status "0" reaches the last offset entry, gridlinks[7] (11 minus
                                // 4); other statuses open gridlinks[5] (11 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[7];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[5];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }

                            }
                            break;

                        case 12:
                            // Zero channels logs out whichever the user id, as on the rows before
                            // it.
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }
                            } else {
                                // Status "0" has run out of reports by position 12 and opens
                                // NotificationSettings; other statuses still open a report,
                                // gridlinks[6] (12 minus 6).
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent intent1 = new Intent(context, NotificationSettings.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[6];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }
                            }
                            break;

                        case 13:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);

                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Status "0" logs out at position 13, one row after its
                                // notification settings; other statuses open gridlinks[7] (13
                                // minus 6), their last report.
                                if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                } else {
                                    Intent in = new Intent(context, WebViewActivity.class);
                                    String reporturl = "http://reports.example/Account/LoginAPIForWebView?UserName=" + Uri.encode(shared_preference.getusername()) + "&Password=" + Uri.encode(shared_preference.getpassword()) + "&URL=" + gridlinks[7];
                                    in.putExtra("url", reporturl);
                                    context.startActivity(in);
                                }

                            }
                            break;
                        case 14:
                            if (Integer.parseInt(sharedPreference_Main.getchannellistcount()) == 0) {
                                if (sharedPreference_Main.getUserId().equalsIgnoreCase("135")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);

                                } else {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            } else {
                                // Only a status other than "0" opens NotificationSettings here;
                                // for status "0" with channels the tap only closes the drawer.
                                if (!shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    Intent intent1 = new Intent(context, NotificationSettings.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }

                            }
                            break;
                        case 15:
                            // Position 15 reads the count from shared_preference and logs out only
                            // when the count is not zero and the status is not "0". A zero count,
                            // or status "0", starts nothing.
                            if (Integer.parseInt(shared_preference.getchannellistcount()) != 0) {
                                if (!shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
                                    shared_preference.setIsRegistered("false");
                                    shared_preference.setusername("");
                                    Intent i = new Intent(context, MainActivity.class);
                                    context.startActivity(i);
                                }

                            }

                            break;
                    }

                }
            });
        }
        // The same view object that was bound above, either freshly inflated or recycled from the
        // list.
        return convertView;
    }

    /**
     * Caches the icon and title views in the row's tag so a recycled row is rebound without
     * calling findViewById again.
     */
    private class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

    }

}
