/*
 * Backs the navigation drawer list: each row shows a title and icon from a NavDrawerModel, and
 * tapping the title closes the drawer and opens a screen chosen by the row's position. The choice
 * also depends on the user status id read from SharedPreferenceMain. When it equals "0" (ignoring
 * case), positions 2 to 9 open report pages. Otherwise the entries shift: 2 opens ChromeLive and 3
 * to 11 open reports. Report pages load in WebViewActivity through a login URL carrying the stored
 * user name, password and a target address from gridlinks, and logout clears the registration
 * before returning to MainActivity.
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

public class NavDrawerAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NavDrawerModel> list;
	private DrawerLayout drawer;
	private ListView lvNavDrawer;
	private DatabaseHandler dbHelper;
	/**
	 * Read only for the user status id that picks between the two menu layouts in the click
	 * handler.
	 */
	private SharedPreferenceMain sharedPreference_Main;
	/**
	 * Supplies the user name and password for login URLs and receives the logout writes; getView
	 * reassigns it, so every listener reads whichever instance was assigned last.
	 */
	private SharedPreferenceMain shared_preference;
	/**
	 * Target addresses appended as the URL parameter of the login link; the index depends on
	 * position and status, e.g. position 5 uses index 3 when status is "0" and index 1 otherwise,
	 * while index 8 is reached only from position 3 with a non-"0" status.
	 */
	String[] gridlinks = new String[]{"http://portal.example/reportmaster/DownloadDistributionSummary",
			"http://portal.example/reportmaster/DownloadOTSSummary",
			"http://portal.example/reportmaster/DownloadNeighbourhood",
			"http://portal.example/reportmaster/DownloadOTSTrends",
			"http://portal.example/ReportMaster/DownLoadFrequencyTrends",
			"http://portal.example/reportmaster/DownloadWeeklyHighlight",
			"http://portal.example/reportmaster/DownloadDistributionDetails",
			"http://portal.example/ReportMaster/DownloadDFRReport",
			"http://portal.example/ReportMaster/ChromeLiveAutomation",
	};
	/**
	 * The drawer is kept so each click can close it; the list is held by reference, so changes to
	 * it show up after the adapter is notified.
	 */
	public NavDrawerAdapter(Context context, ArrayList<NavDrawerModel> list, DrawerLayout drawer, ListView lvNavDrawer) {
		this.drawer = drawer;
		this.lvNavDrawer = lvNavDrawer;
		this.context = context;
		this.list = list;
		// Fetched once here so getView can inflate rows without a system service lookup each time.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbHelper = new DatabaseHandler(context);
		sharedPreference_Main=new SharedPreferenceMain(context);
	}

	@Override
	public int getCount() {
		// Null entries are counted too, so they still occupy a row in the list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Recreated on every bind, and again below for new rows; the click handler reads this
		// field when tapped, not when bound.
		shared_preference = new SharedPreferenceMain(context);
		if (convertView == null)
		{
			holder = new ViewHolder();
			shared_preference = new SharedPreferenceMain(context);
			// Inflated with no parent, so attributes of the row layout's root that need a parent
			// are not applied.
			convertView = inflater.inflate(R.layout.list_row_drawer, null);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav);
			// The holder rides on the view's tag so a recycled row can be rebound without repeated
			// findViewById calls.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// For a null entry nothing is bound, so a recycled view keeps the title, icon and listener
		// of the row it last showed.
		if (list.get(position) != null)
		{
			holder.tvTitle.setText(list.get(position).getTitle());
			holder.ivIcon.setImageResource(list.get(position).getIcon());
			// The listener sits on the title only, not the whole row, and captures this row's
			// position; rebinding a recycled view replaces the previous listener.
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The drawer is closed before the target screen starts, whichever branch
					// follows.
					drawer.closeDrawer(Gravity.START);

					Log.e("position" ,position+"");

					switch (position) {
						case 0:
								Intent intent=new Intent(context, NewRegisteredUser.class);
								// FLAG_ACTIVITY_NEW_TASK is needed when context is not an
								// Activity; the WebViewActivity launches below add no flags.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);

							break;

						case 1:
								Intent intent1=new Intent(context, TrendlineScreen.class);
								intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent1);

							break;

						case 2:
								// A status of "0" keeps report links at positions 2 to 9; any
								// other value moves them one row down behind ChromeLive.
								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									// The user name and password are passed through Uri.encode so
									// characters such as '&' or spaces cannot split the query,
									// while the gridlinks address is appended as is after "&URL=".
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[0]);
									context.startActivity(in1);
								}else
								{
									// Only non-"0" users get ChromeLive at this position, which
									// pushes every later report one row down.
									Intent intent4 = new Intent(context, ChromeLive.class);
									intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent4);
								}

							break;

						case 3:

								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[1]);
									context.startActivity(in1);
								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									// Index 8 is the extra report reachable only in the non-"0"
									// layout.
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[8]);
									context.startActivity(in1);
								}
							break;

						case 4:

								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[2]);
									context.startActivity(in1);
								}else {

									Intent in1=new Intent(context, WebViewActivity.class);
									// The non-"0" layout reuses the first address here, one row
									// after where the "0" layout shows it.
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[0]);
									context.startActivity(in1);
								}
							break;

						case 5:

								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[3]);
									context.startActivity(in1);

								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[1]);
									context.startActivity(in1);
								}

							break;

						case 6:

								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[4]);
									context.startActivity(in1);
								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[2]);
									context.startActivity(in1);
								}
							break;

						case 7:

								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[5]);
									context.startActivity(in1);

								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[3]);
									context.startActivity(in1);
								}
							break;

						case 8:
								if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									// For status "0", position 8 maps to index 6; for other
									// statuses, index 6 is reached at position 10.
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[6]);
									context.startActivity(in1);

								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[4]);
									context.startActivity(in1);
								}
								break;

						case 9:

							 	if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[7]);
									context.startActivity(in1);
								}else {
									Intent in1=new Intent(context, WebViewActivity.class);
									in1.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[5]);
									context.startActivity(in1);
								}
							break;

						case 10:
							// Position 10 is settings for status "0" but still a report for other
							// statuses, following the one-row shift.
							if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
								Intent intent3 = new Intent(context, NotificationSettings.class);
								intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent3);
							}else
								{
								Intent in2=new Intent(context, WebViewActivity.class);
								in2.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[6]);
								context.startActivity(in2);
								}

							break;

						case 11:

							if(sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {
								// Logout clears the registered flag and the user name before
								// MainActivity starts; the stored password is not touched here.
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								// No flags are added, so this start depends on context being able
								// to launch an activity directly.
								Intent i = new Intent ( context, MainActivity.class );
								context.startActivity ( i );
							}else {
								Intent in2=new Intent(context, WebViewActivity.class);
								in2.putExtra("url","http://portal.example/Account/LoginAPIForWebView?UserName="+Uri.encode(shared_preference.getusername())+"&Password="+Uri.encode(shared_preference.getpassword())+"&URL="+gridlinks[7]);
								context.startActivity(in2);
							}

							break;

						case 12:
							// Positions 12 and 13 act only for a non-"0" status; with status "0" a
							// tap there only closes the drawer.
							if(!sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {

								Intent intent3 = new Intent(context, NotificationSettings.class);
								intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent3);
							}

							break;

						case 13:

							if(!sharedPreference_Main.getUserStatusId().equalsIgnoreCase("0")) {

								// Same logout steps as position 11, reached one row later because
								// of the shifted layout.
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent ( context, MainActivity.class );
								context.startActivity ( i );
							}

							break;

						// Positions beyond 13 only close the drawer.
						default:
							break;
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * Caches the two child views of a row so rebinding sets text and image without searching the
	 * view tree.
	 */
	private class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
	}
}
