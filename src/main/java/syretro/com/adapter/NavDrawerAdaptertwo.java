/*
 * Fills each navigation drawer row with the title and icon of a NavDrawerModel and attaches a
 * click handler to the title that closes the drawer and opens a screen chosen by the row position.
 * For most rows the target also depends on the stored user status id. When it is "0", rows 2 to 9
 * open gridlinks[position - 2]; for any other status, rows 4 to 11 open gridlinks[position - 4],
 * row 2 opens ChromeLive and row 3 opens gridlinks[8]. Report rows open WebViewActivity with a
 * login URL that carries the stored credentials and the target report address. Settings and
 * sign-out sit at rows 10 and 11 for status "0" and at rows 12 and 13 otherwise.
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
 * Custom adapter to display row items
 * of navigation drawer.
 *
 */
public class NavDrawerAdaptertwo extends BaseAdapter{

	/**
	 * Used to inflate rows and as the context for every Intent started from a click.
	 */
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NavDrawerModel> list;
	/**
	 * Closed on every title click before the target screen is launched.
	 */
	private DrawerLayout drawer;
	private ListView lvNavDrawer;
	private DatabaseHandler dbHelper;

	private SharedPreferenceMain sharedPreference_Main;
	/**
	 * Reassigned on every getView call; the click handlers read this field when tapped, so they
	 * see the instance made by the most recent bind.
	 */
	private SharedPreferenceMain shared_preference;

	/**
	 * Report addresses appended as the URL query parameter of the web view login address; which
	 * index a row opens depends on the row position and the user status (see the switch in
	 * getView).
	 */
	String gridlinks[] = { "http://portal.example/reportmaster/DownloadDistributionSummary",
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
	 * Keeps the caller's list by reference, so later changes to it show after
	 * notifyDataSetChanged, and takes the inflater from the context's system service.
	 */
	public NavDrawerAdaptertwo(Context context,
			ArrayList<NavDrawerModel> list,DrawerLayout drawer,ListView lvNavDrawer) {
		super();

		this.drawer = drawer;
		this.lvNavDrawer = lvNavDrawer;

		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dbHelper = new DatabaseHandler(context);



	}

	@Override
	public int getCount() {
		// One drawer row per list entry, including null entries.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if entries are inserted or removed.
		return position;
	}


	/**
	 * Binds the row and installs a fresh click listener that captures this position, replacing the
	 * one left by any earlier bind of a recycled view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		shared_preference = new SharedPreferenceMain(context);

		final ViewHolder holder;

		// A new row is inflated only when there is no view to recycle; its child views are cached
		// in a ViewHolder stored as the tag, so recycled rows skip findViewById.
		if (convertView == null) {

			holder = new ViewHolder();

			shared_preference = new SharedPreferenceMain(context);

			convertView = inflater.inflate(R.layout.list_row_drawer, null);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav);

			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// A null entry leaves a recycled row showing the title, icon and listener from its
		// previous bind.
		if (list.get(position) != null) {

			holder.tvTitle.setText(list.get(position).getTitle());
			holder.ivIcon.setImageResource(list.get(position).getIcon());

			// Only the title text is clickable here; taps on the icon do not reach this handler.
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Closing first means the drawer is already shut when the user comes back
						// from the launched screen.
						drawer.closeDrawer(Gravity.START);

						Log.e("position",position+"");
						// Menu entries map to different screens depending on the user status
						switch (position) {
							case 0:

								Intent home = new Intent(context,NewRegisteredUser.class);
								// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the
								// context is not an Activity.
								home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(home);
								break;
							case 1:

								Intent trendline = new Intent(context,TrendlineScreen.class);
								trendline.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(trendline);
								break;
							case 2:

								// The status comparison ignores case; "0" selects the first
								// mapping and any other value the alternate one.
								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									// Username and password go through Uri.encode so characters
									// such as space or & cannot break the query, e.g. "a b&c"
									// becomes "a%20b%26c"; the report address is appended as is.
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[0]);
									context.startActivity(i);

								} else {

                                // Users whose status is not "0" get the ChromeLive screen on this
                                // row instead of a report.
                                Intent i = new Intent(context,ChromeLive.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);}


								break;

							// For status "0" this row opens gridlinks[1]; other users get
							// gridlinks[8], the last entry.
							case 3:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[1]);

									context.startActivity(i);

								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[8]);

									context.startActivity(i);
								}
								break;
							// From this row on, other users are offset by four: row 4 opens
							// gridlinks[0], row 5 gridlinks[1], up to row 11 opening gridlinks[7].
							case 4:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[2]);
									context.startActivity(i);

								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[0]);
									context.startActivity(i);
								}
								break;

							case 5:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra("url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[3]);

									context.startActivity(i);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[1]);
									context.startActivity(i);
								}
								break;

							case 6:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[4]);
									context.startActivity(i);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[2]);
									context.startActivity(i);

								}

								break;
							case 7:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[5]);
									context.startActivity(i);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[3]);
									context.startActivity(i);

								}

								break;

							case 8:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[6]);
									context.startActivity(i);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[4]);
									context.startActivity(i);

								}
								break;
							case 9:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[7]);
									context.startActivity(i);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[5]);
									context.startActivity(i);

								}
								break;

							// Row 10 is notification settings for status "0" but a report,
							// gridlinks[6], for other users.
							case 10:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {


									Intent notifyScreen = new Intent(context, NotificationSettings.class);
									notifyScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(notifyScreen);
								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[6]);
									context.startActivity(i);

								}
								break;
							// Row 11 signs out status "0" users: the registered flag becomes
							// "false" and the username is emptied before MainActivity starts;
							// other users get gridlinks[7].
							case 11:

								if (shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									shared_preference.setIsRegistered("false");
									shared_preference.setusername("");

									Intent i = new Intent(context, MainActivity.class);
									context.startActivity(i);

								} else {

									Intent i = new Intent(context, WebViewActivity.class);
									i.putExtra(
											"url",
											"http://portal.example/Account/LoginAPIForWebView?UserName="
													+ Uri.encode(shared_preference.getusername())
													+ "&Password="
													+ Uri.encode(shared_preference.getpassword())
													+ "&URL="
													+ gridlinks[7]);
									context.startActivity(i);

								}
								break;

							// Notification settings for users whose status is not "0"; for status
							// "0" this row does nothing.
							case 12:
								if (!shared_preference.getUserStatusId().equalsIgnoreCase("0")) {

									Intent notifyScreen = new Intent(context, NotificationSettings.class);
									notifyScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(notifyScreen);
								}
								break;

							// Sign-out for users whose status is not "0", resetting the same two
							// preferences as row 11 does for status "0".
							case 13:

								if (!shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
									shared_preference.setIsRegistered("false");
									shared_preference.setusername("");

									Intent i = new Intent(context, MainActivity.class);
									context.startActivity(i);
								}

								break;

							// Positions above 13 are ignored apart from closing the drawer.
							default:
								break;
						}


					}
				});


		}

		return convertView;

	}


	/**
	 * Caches the two child views of one row so rebinding only updates text, image and listener.
	 */
	private class ViewHolder {

		TextView tvTitle;
		ImageView ivIcon;

	}
}
