/*
 * Backs a navigation drawer list: each row shows a NavDrawerModel title and icon, and tapping the
 * title closes the drawer and starts an activity picked by the row's position. The pick is made at
 * tap time from values read through SharedPreferenceMain: a stored channel-list count, the user
 * status id and, for one row, the user id. Many rows open WebViewActivity on a login URL that
 * carries the stored username and password plus one gridlinks entry as the target. Other rows
 * clear the registered flag and username and return to MainActivity. The list's order must match
 * the positions the click switch expects.
 */
package syretro.com.adapter;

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
import syretro.com.MainActivity;
import syretro.com.NavDrawerModel;
import syretro.com.NotificationSettings;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.TrendlineScreen;
import syretro.com.WebViewActivity;
import syretro.com.carouselview.com.ConnectionPage;
import syretro.com.carouselview.com.NewRegisteredUser;

import java.util.ArrayList;

public class NavDrawerAdapterChannel extends BaseAdapter {
	private Context context; // context
	private DrawerLayout drawer;
	private ListView lvNavDrawer;
	private LayoutInflater inflater;
	/**
	 * Held by reference from the constructor, so its order is the position numbering the click
	 * switch relies on.
	 */
	private ArrayList<NavDrawerModel> list;
	private DatabaseHandler dbHelper;
	/**
	 * shared_preference is replaced on every getView call; click listeners read this field when
	 * tapped, so they see whichever instance was assigned last.
	 */
	private SharedPreferenceMain sharedPreference_Main, shared_preference;

	public NavDrawerAdapterChannel(Context context,
			ArrayList<NavDrawerModel> list, DrawerLayout drawer,
			ListView lvNavDrawer) {
		this.drawer = drawer;
		this.lvNavDrawer = lvNavDrawer;
		this.context = context;
		this.list = list;
		// Fetched once here so getView can inflate rows without looking the service up for each
		// row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbHelper = new DatabaseHandler(context);
	}

	@Override
	public int getCount() {
		// Counts null entries too; getView returns a row for them but binds nothing.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	/**
	 * Report targets appended after "&URL=" in the WebView login link, as is and not encoded; rows
	 * pick an index from 0 to 8 depending on position and user status.
	 */
	String gridlinks[] = {
			"http://portal.example/reportmaster/DownloadDistributionSummary",
			"http://portal.example/reportmaster/DownloadOTSSummary",
			"http://portal.example/reportmaster/DownloadNeighbourhood",
			"http://portal.example/reportmaster/DownloadOTSTrends",
			"http://portal.example/ReportMaster/DownLoadFrequencyTrends",
			"http://portal.example/reportmaster/DownloadWeeklyHighlight",
			"http://portal.example/reportmaster/DownloadDistributionDetails",
			"http://portal.example/ReportMaster/DownloadDFRReport",
			"http://portal.example/ReportMaster/ChromeLiveAutomation" };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View holder pattern: a new row caches its two child views in its tag, so recycled rows
		// skip findViewById.
		ViewHolder holder = null;
		shared_preference = new SharedPreferenceMain(context);
		if (convertView == null) {
			shared_preference = new SharedPreferenceMain(context);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_row_drawer, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nav);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_nav);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the row's text, icon and click listener exactly as its previous
		// binding set them.
		if (list.get(position) != null) {
			holder.tvTitle.setText(list.get(position).getTitle());
			holder.ivIcon.setImageResource(list.get(position).getIcon());
			// Only the title text reacts to taps, not the whole row; setting the listener on every
			// bind replaces the old one, so a recycled row never fires for the position it showed
			// before.
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The drawer is closed first on every tap, including positions that end up
					// starting nothing.
					drawer.closeDrawer(GravityCompat.START);
					Log.e("position", "" + position);
					// position is the final parameter captured when the row was bound, so each
					// case maps to one fixed drawer entry.
					switch (position) {
					case 0: {
						Intent in = new Intent(context, NewRegisteredUser.class);
						context.startActivity(in);
						break;
					}

					case 1:
						Intent inn = new Intent(context, ConnectionPage.class);
						context.startActivity(inn);
						break;
					// Position 2: with a count of 0, user id "135" goes to ChromeLive and any
					// other user is sent back to MainActivity; with any other count,
					// TrendlineScreen opens.
					case 2:
						// parseInt throws NumberFormatException if the stored count is not a
						// decimal integer string, so every branch that reads it needs a numeric
						// value.
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {
							// Compared ignoring case, so only the exact digits "135" match here.
							if (shared_preference.getUserId()
									.equalsIgnoreCase("135")) {
								Intent intent = new Intent(context,
										ChromeLive.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								// The registered flag and username are cleared before MainActivity
								// starts, so that screen sees the user as signed out.
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent(context,
										MainActivity.class);
								context.startActivity(i);
							}
						} else {
							Intent intent = new Intent(context,
									TrendlineScreen.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
						break;
					// Position 3 is the only report row that acts on a count of 0, signing the
					// user out; otherwise status "0" opens gridlinks[0] in the WebView and any
					// other status opens ChromeLive.
					case 3:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {
							shared_preference.setIsRegistered("false");
							shared_preference.setusername("");
							Intent i = new Intent(context, MainActivity.class);
							context.startActivity(i);
						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								// Username and password go through Uri.encode so characters such
								// as & or spaces cannot split the query; the gridlinks target is
								// concatenated unencoded after them.
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[0]);
								context.startActivity(ini);
							} else {
								Intent intent = new Intent(context,
										ChromeLive.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}
						break;
					// Position 4: a count of 0 does nothing beyond closing the drawer; status "0"
					// loads gridlinks[1], any other status loads gridlinks[8].
					case 4:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[1]);
								context.startActivity(ini);
							} else {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[8]);
								context.startActivity(ini);
							}
						}
						break;
					// Positions 5 to 10 share one rule: with a non-zero count, status "0" loads
					// gridlinks[position - 3] and any other status loads gridlinks[position - 5];
					// a count of 0 does nothing.
					case 5:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {

							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[2]);
								context.startActivity(ini);
							} else {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[0]);
								context.startActivity(ini);
							}
						}
						break;
					case 6:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {

							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[3]);
								context.startActivity(ini);
							} else {
								Intent ini = new Intent(context,
										WebViewActivity.class);
								ini.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[1]);
								context.startActivity(ini);
							}
						}
						break;
					// Worked example: position 7 with status "0" gives index 7 - 3 = 4,
					// gridlinks[4]; with status "2" it gives 7 - 5 = 2, gridlinks[2].
					case 7:

						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent inii = new Intent(context,
										WebViewActivity.class);
								inii.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[4]);
								context.startActivity(inii);
							} else {
								Intent inii = new Intent(context,
										WebViewActivity.class);
								inii.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[2]);
								context.startActivity(inii);
							}
						}

						break;
					case 8:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {

							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent inii = new Intent(context,
										WebViewActivity.class);
								inii.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[5]);
								context.startActivity(inii);
							} else {
								Intent inii = new Intent(context,
										WebViewActivity.class);
								inii.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[3]);
								context.startActivity(inii);
							}

						}
						break;

					// Position 9 follows the same offsets: status "0" gives gridlinks[6], others
					// gridlinks[4].
					case 9:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent i = new Intent(context,
										WebViewActivity.class);
								i.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[6]);
								context.startActivity(i);
							} else {
								Intent in = new Intent(context,
										WebViewActivity.class);
								in.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[4]);
								context.startActivity(in);
							}

						}
						break;
					// Position 10 is the last offset row: status "0" gives gridlinks[7], others
					// gridlinks[5].
					case 10:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {

							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent i = new Intent(context,
										WebViewActivity.class);
								i.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[7]);
								context.startActivity(i);
							} else {
								Intent in = new Intent(context,
										WebViewActivity.class);
								in.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[5]);
								context.startActivity(in);
							}

						}
						break;
					// Position 11: status "0" users get NotificationSettings here, while other
					// users still get a report, gridlinks[6], following the position - 5 rule.
					case 11:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(context,
										NotificationSettings.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {
								Intent in = new Intent(context,
										WebViewActivity.class);
								in.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[6]);
								context.startActivity(in);
							}

						}

						break;
					// Position 12: status "0" users are signed out here, while other users get
					// gridlinks[7], the last report the offset rule reaches.
					case 12:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent(context,
										MainActivity.class);
								context.startActivity(i);
							} else {
								Intent in = new Intent(context,
										WebViewActivity.class);
								in.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView?UserName="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&Password="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&URL="
												+ gridlinks[7]);
								context.startActivity(in);
							}
						}

						break;
					// Position 13 acts only for a non-zero count and a status other than "0",
					// opening NotificationSettings; status "0" users have their settings at
					// position 11 instead.
					case 13:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0 && !shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
								Intent intent = new Intent(context,
										NotificationSettings.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);

						}

						break;
					// Position 14 signs out only non-"0" status users with a non-zero count,
					// matching position 12 for status "0" users.
					case 14:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0 && !shared_preference.getUserStatusId().equalsIgnoreCase("0")) {
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent(context,
										MainActivity.class);
								context.startActivity(i);

						}

						break;
					// Positions above 14, and any case whose conditions fail, only close the
					// drawer.
					default:
						break;
					}
				}
			});
		}
		// Returned whether or not the entry was null, so the list always gets a row for each
		// position.
		return convertView;
	}

	/**
	 * Caches the row's title and icon views; stored as the row's tag when first inflated.
	 */
	private class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
	}
}
