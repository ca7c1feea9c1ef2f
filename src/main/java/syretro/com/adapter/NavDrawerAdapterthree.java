/*
 * Backs a navigation drawer list with rows of title and icon, and turns a tap on a row's title
 * into the start of a screen. getView binds each NavDrawerModel to a recycled row and attaches a
 * click listener that captures the row's position. When tapped, the listener closes the drawer,
 * reads the user status id from SharedPreferenceMain and picks a destination from the position and
 * whether that id is "0". The destination is a native activity, a log-out, or a WebViewActivity
 * opened on a login URL that forwards to one of the gridlinks entries.
 */
package syretro.com.adapter;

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
import syretro.com.MainActivity;
import syretro.com.NavDrawerModel;
import syretro.com.NotificationSettings;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.TrendlineScreen;
import syretro.com.WebViewActivity;
import syretro.com.carouselview.com.NewRegisteredUser;

import java.util.ArrayList;

/**
 * Positions are used directly as menu indexes in the click switch, so the order of the list passed
 * in must match the case numbers below.
 */
public class NavDrawerAdapterthree extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference; getCount and getItem read it live, so changes to it show only after the
	 * adapter is asked to redraw.
	 */
	private ArrayList<NavDrawerModel> list;
	private Context context;
	private DatabaseHandler dbHelper;
	/**
	 * Closed on every title tap, before the destination is started.
	 */
	private DrawerLayout drawer;
	private ListView lvNavDrawer;
	/**
	 * Nine target URLs, indexes 0 to 8; each is appended unencoded as the URL parameter of the
	 * login request. Index 8 is reached only from position 3 when the status id is not "0".
	 */
	String[] gridlinks ={"http://portal.example/reportmaster/DownloadDistributionSummary","http://portal.example/reportmaster/DownloadOTSSummary","http://portal.example/reportmaster/DownloadNeighbourhood","http://portal.example/reportmaster/DownloadOTSTrends","http://portal.example/ReportMaster/DownLoadFrequencyTrends","http://portal.example/reportmaster/DownloadWeeklyHighlight" ,"http://portal.example/reportmaster/DownloadDistributionDetails","http://portal.example/ReportMaster/DownloadDFRReport","http://portal.example/ReportMaster/ChromeLiveAutomation" };
	/**
	 * shared_preference is replaced on every getView call, and click listeners read the field when
	 * tapped, so a tap uses the most recently created instance.
	 */
	private SharedPreferenceMain shared_preference,sharedPreference_Main;
	public NavDrawerAdapterthree(Context context, ArrayList<NavDrawerModel> list,DrawerLayout mDrawerLayout,ListView mDrawerList) {
		this.drawer=mDrawerLayout;
		this.lvNavDrawer=mDrawerList;
		this.context = context;
		this.list = list;
		// The inflater is fetched once here and reused for every new row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbHelper = new DatabaseHandler(context);
	}

	@Override
	public int getCount() {
		// The drawer shows exactly as many rows as the list holds, null entries included.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is.
		return position;
	}

	/**
	 * Uses the view-holder pattern: a new row is inflated only when there is no recycled one, and
	 * its child views are cached in the tag so later calls skip findViewById.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		shared_preference = new SharedPreferenceMain(context);
		if (convertView == null) {
			holder = new ViewHolder();
			shared_preference = new SharedPreferenceMain(context);
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied; the ListView supplies its own.
			convertView = inflater.inflate(R.layout.list_row_drawer, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav);
			// The tag is what lets the else branch below retrieve the cached views from a recycled
			// row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For a null entry nothing is rebound, so a recycled row keeps its previous text, icon and
		// click listener.
		if (list.get(position) != null) {
			holder.tvTitle.setText(list.get(position).getTitle());
			holder.ivIcon.setImageResource(list.get(position).getIcon());
			// The listener goes on the title only, so taps on the icon do nothing. It is set again
			// on every bind, which keeps a recycled row from firing with an old position.
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					drawer.closeDrawer(Gravity.START);
					Log.e("position", ""+ position);
					
					// Menu entries differ depending on the user status id ("0" or other)
					switch (position) {
					
					// Positions 0 and 1 ignore the status id and always open the same activity.
					case 0:
						{
								Intent i = new Intent(context,
										NewRegisteredUser.class);	
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
						}
						
						break;

					case 1:
						{
								Intent i = new Intent(context,
										TrendlineScreen.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
						}

						break;
					// From here the status id splits the menu: for "0", positions 2 to 9 open
					// gridlinks[position - 2]; otherwise position 2 opens ChromeLive and positions
					// 4 to 11 open gridlinks[position - 4].
					case 2:
	
							if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
								Intent in = new Intent(context, WebViewActivity.class);
								// The stored username and password are escaped with Uri.encode so
								// characters such as & or spaces do not break the query string;
								// the target link is appended as is.
								in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[0]);
								context.startActivity(in);
							} else {
								// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the
								// context is not an Activity; the WebViewActivity intents are
								// started without it.
								Intent i = new Intent(context, ChromeLive.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							}
						
						break;

					// For a non-"0" status this is the only position that reaches gridlinks[8].
					case 3:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[1]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[8]);
							context.startActivity(in);
						}
						
						break;
						
					case 4:
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[2]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[0]);
							context.startActivity(in);
						}
						break;
						
					case 5:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[3]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[1]);
							context.startActivity(in);
						}

						break;
						
					// Example: with status "0", position 6 gives 6 - 2 = 4 and opens the
					// DownLoadFrequencyTrends link; with any other status it gives 6 - 4 = 2 and
					// opens DownloadNeighbourhood.
					case 6:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[4]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[2]);
							context.startActivity(in);
						}
						
						break;
						
					case 7:
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[5]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[3]);
							context.startActivity(in);
						}
						
						break;
						
					case 8:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[6]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[4]);
							context.startActivity(in);
						}
						
						break;
						
					// Last position where a "0" status opens a report link; gridlinks[7] is the
					// highest index that status reaches.
					case 9:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[7]);
							context.startActivity(in);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[5]);
							context.startActivity(in);
						}
						
						break;
						
					// Each non-"0" destination sits two positions later than its "0" counterpart,
					// so notification settings appear here for "0" and at 12 otherwise.
					case 10:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")){
							Intent i = new Intent(context, NotificationSettings.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[6]);
							context.startActivity(in);
						}
						break;
						
					// Log-out for status "0"; for other users this position still opens a report,
					// gridlinks[7].
					case 11:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
							// Clearing the registered flag and the username is done before
							// MainActivity starts, so that screen sees the logged-out state.
							shared_preference.setIsRegistered("false");
							shared_preference.setusername("");
							Intent i = new Intent(context, MainActivity.class);
							context.startActivity(i);
						} else {
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtra("url", "http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[7]);
							context.startActivity(in);
						}
						
						break;

					// Positions 12 and 13 act only when the status id is not "0"; for "0" a tap
					// just closes the drawer.
					case 12:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")==false){
							Intent i = new Intent(context, NotificationSettings.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}

						
						break;
						
					// Same log-out steps as position 11, reached here by users whose status id is
					// not "0".
					case 13:
						
						if(shared_preference.getUserStatusId().equalsIgnoreCase("0")==false) {
							shared_preference.setIsRegistered("false");
							shared_preference.setusername("");
							Intent i = new Intent(context, MainActivity.class);
							context.startActivity(i);
						}
						
						break;

					// Any position past 13 only closes the drawer and logs the position.
					default:

						break;
					}

				}
			});
		}

		// The returned row is a fresh view or the recycled one, rebound for this position.
		return convertView;
	}

	/**
	 * Caches the two child views of a row so rebinding avoids repeated lookups.
	 */
	private class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
	}
}
