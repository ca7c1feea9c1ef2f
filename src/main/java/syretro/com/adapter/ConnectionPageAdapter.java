/*
 * Drives the navigation drawer's list, showing a title and icon for each NavDrawerModel and
 * deciding what a tap on a row's title opens. Every tap closes the drawer, then switches on the
 * row position. It reads the stored channel-list count and user status from SharedPreferenceMain
 * to choose among app screens, a sign-out, or WebViewActivity with a login URL that forwards to
 * one of the report links. The same position can therefore open different targets for different
 * users, because the preferences decide at tap time and not when the row is drawn.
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
import syretro.com.carouselview.com.MyProfilePage;
import syretro.com.carouselview.com.NewRegisteredUser;

import java.util.ArrayList;

/**
 * Positions in the backing list are tied to the switch in getView, so the order of the
 * NavDrawerModel entries must match the targets coded there.
 */
public class ConnectionPageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerModel> list;
	private LayoutInflater inflater;
	private DrawerLayout drawer;
	private ListView lvNavDrawer;

	private SharedPreferenceMain shared_preference;
	private SharedPreferenceMain sharedPreference_Main;
	/**
	 * Report targets, picked by index in the click handler and appended as the URL parameter of
	 * the login link; valid indexes are 0 to 8, and only index 8 is reached by a single branch
	 * (position 4, non-"0" status).
	 */
	String[] gridlinks = { "http://portal.example/reportmaster/DownloadDistributionSummary",
			"http://portal.example/reportmaster/DownloadOTSSummary",
			"http://portal.example/reportmaster/DownloadNeighbourhood",
			"http://portal.example/reportmaster/DownloadOTSTrends",
			"http://portal.example/ReportMaster/DownLoadFrequencyTrends",
			"http://portal.example/reportmaster/DownloadWeeklyHighlight",
			"http://portal.example/reportmaster/DownloadDistributionDetails",
			"http://portal.example/ReportMaster/DownloadDFRReport","http://portal.example/ReportMaster/ChromeLiveAutomation" };
	private DatabaseHandler dbHelper;

	/**
	 * The context must be non-null, since the inflater is fetched from it at once; the drawer
	 * passed here is the one closed on every tap.
	 */
	public ConnectionPageAdapter(Context context,
			ArrayList<NavDrawerModel> list, DrawerLayout drawer,
			ListView lvNavDrawer) {

		this.drawer = drawer;
		this.lvNavDrawer = lvNavDrawer;
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dbHelper = new DatabaseHandler(context);
	}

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
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder;
		// The field is reassigned on each getView call, and the click listener reads this field
		// when the tap happens, so every branch sees the current stored preferences rather than a
		// copy from when the row was bound.
		shared_preference = new SharedPreferenceMain(context);
		// Standard holder pattern: a new row is inflated and its two views cached in the tag; a
		// recycled row reuses the cached views instead of calling findViewById again.
		if (v == null) {
			holder = new ViewHolder();
			shared_preference = new SharedPreferenceMain(context);

			v = inflater.inflate(R.layout.list_row_drawer, null);
			holder.tvTitle = (TextView) v.findViewById(R.id.tv_nav);
			holder.ivIcon = (ImageView) v.findViewById(R.id.iv_nav);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();

		}
		// For a null entry nothing is bound here and no listener is set, so the row shows whatever
		// it was inflated or recycled with.
		if (list.get(position) != null) {

			holder.tvTitle.setText(list.get(position).getTitle());
			holder.ivIcon.setImageResource(list.get(position).getIcon());

			// Only the title TextView is clickable, not the whole row or the icon; the final
			// position is captured so the handler knows which row was tapped.
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Closing comes before the switch, so the drawer shuts even on taps whose
					// branch then opens nothing.
					drawer.closeDrawer(GravityCompat.START);

					Log.e("position", position + "");
					// Two preference values steer each case: whether the channel-list count parses
					// to zero, and whether the user status id is "0". For example, position 4 with
					// a count of 3 and status "0" loads the report at index 1, while status "2"
					// loads index 8. With a non-zero count, status "0" users map positions 3 to 10
					// to indexes 0 to 7, and other users map positions 4 to 12 to indexes 8, then
					// 0 to 7.
					switch (position) {
					case 0:

						Intent in = new Intent(context,
								NewRegisteredUser.class);

						context.startActivity(in);
						break;
					case 1:

						// Integer.parseInt throws NumberFormatException if the stored count is not
						// a decimal integer, and this would surface inside the click handler; the
						// same parse guards every case from 1 to 14.
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {
							Intent intent = new Intent(context,
									MyProfilePage.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									TrendlineScreen.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}

						break;
					case 2:

						// This check is the reverse of case 1: a zero count leads to ChromeLive or
						// sign-out, and a non-zero count leads to the profile page.
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {
							// The user id is compared as text, ignoring case, with the literal
							// shown; any other id takes the sign-out path.
							if (shared_preference.getUserId().equalsIgnoreCase(
									"135")) {

								Intent intent = new Intent(context,
										ChromeLive.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} else {

								// Sign-out pattern used in several cases: mark the user as not
								// registered and blank the stored username, then start
								// MainActivity. The preferences are written before the activity
								// starts.
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");

								Intent i = new Intent(context,
										MainActivity.class);

								context.startActivity(i);

							}
						} else {
							Intent intent = new Intent(context,
									MyProfilePage.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
						break;
					case 3:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

							shared_preference.setIsRegistered("false");
							shared_preference.setusername("");
							Intent i = new Intent(context, MainActivity.class);
							context.startActivity(i);

						} else {
							// With a non-zero count, status "0" users get the first report link
							// inside the web view, and every other status opens ChromeLive.
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								// Uri.encode percent-escapes the username and password, so
								// characters such as &, = or spaces cannot break the query; a
								// username "a b" becomes "a%20b". The report link is appended
								// without encoding, as the last parameter.
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[0]);
								context.startActivity(intent);

							} else {
								// The non-"0" status at position 3 opens ChromeLive, which is how
								// the report links for these users begin one position later than
								// for status "0".
								Intent intent = new Intent(context,
										ChromeLive.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						break;
					case 4:
						// A zero count makes this tap do nothing beyond closing the drawer; cases
						// 5 to 12 share this empty branch.
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent.putExtra("url",
										"http://portal.example/Account/LoginAPIForWebView"
								+ "?"
								+ "UserName"
								+ "="
								+ Uri.encode(shared_preference
										.getusername())
								+ "&"
								+ "Password"
								+ "="
								+ Uri.encode(shared_preference
										.getpassword())
								+ "&"
								+ "URL"
								+ "=" + gridlinks[1]);
								context.startActivity(intent);

							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								// For non-"0" users, position 4 shows the link at index 8; each
								// later position, up to 12, then shows the entry that status "0"
								// users see one row earlier.
								intent.putExtra("url",
										"http://portal.example/Account/LoginAPIForWebView"
								+ "?"
								+ "UserName"
								+ "="
								+ Uri.encode(shared_preference
										.getusername())
								+ "&"
								+ "Password"
								+ "="
								+ Uri.encode(shared_preference
										.getpassword())
								+ "&"
								+ "URL"
								+ "=" + gridlinks[8]);
								context.startActivity(intent);

							}
					}

						break;

					case 5:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent.putExtra("url",
										"http://portal.example/Account/LoginAPIForWebView"
								+ "?"
								+ "UserName"
								+ "="
								+ Uri.encode(shared_preference
										.getusername())
								+ "&"
								+ "Password"
								+ "="
								+ Uri.encode(shared_preference
										.getpassword())
								+ "&"
								+ "URL"
								+ "=" + gridlinks[2]);
								context.startActivity(intent);

							} else {
								// Non-"0" status: position 5 gives index 0, the same link that
								// position 3 opens for status "0" users.
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent.putExtra("url",
										"http://portal.example/Account/LoginAPIForWebView"
								+ "?"
								+ "UserName"
								+ "="
								+ Uri.encode(shared_preference
										.getusername())
								+ "&"
								+ "Password"
								+ "="
								+ Uri.encode(shared_preference
										.getpassword())
								+ "&"
								+ "URL"
								+ "=" + gridlinks[0]);
								context.startActivity(intent);

							}
					}
						break;

					case 6:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[3]);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[1]);
								context.startActivity(intent);
							}

					}
						break;
					case 7:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[4]);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[2]);
								context.startActivity(intent);
							}

					}
						break;

					case 8:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[5]);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[3]);
								context.startActivity(intent);
							}

					}
						break;

					case 9:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[6]);

								context.startActivity(intent);
							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[4]);

								context.startActivity(intent);
							}

					}
						break;
					case 10:

						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[7]);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context,
										WebViewActivity.class);
								intent.putExtra(
										"url",
										"http://portal.example/Account/LoginAPIForWebView"
												+ "?"
												+ "UserName"
												+ "="
												+ Uri.encode(shared_preference
														.getusername())
												+ "&"
												+ "Password"
												+ "="
												+ Uri.encode(shared_preference
														.getpassword())
												+ "&"
												+ "URL"
												+ "=" + gridlinks[5]);
								context.startActivity(intent);
							}
					}

						break;

					case 11:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							// At position 11 the two statuses diverge in kind: status "0" opens
							// NotificationSettings, while other users still get report index 6.
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {

								Intent in1 = new Intent(context,
										NotificationSettings.class);
								in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in1);
							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[6]);
								context.startActivity(intent);
							}

					}

						break;

					case 12:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) == 0) {

						} else {
							if (shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {

								// Status "0" users sign out from position 12, while other users
								// get report index 7 here and sign out two rows later, at 14.
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent(context,
										MainActivity.class);

								context.startActivity(i);

							} else {
								Intent intent = new Intent(
										context, WebViewActivity.class);
								intent
										.putExtra(
												"url",
												"http://portal.example/Account/LoginAPIForWebView"
														+ "?"
														+ "UserName"
														+ "="
														+ Uri.encode(shared_preference
																.getusername())
														+ "&"
														+ "Password"
														+ "="
														+ Uri.encode(shared_preference
																.getpassword())
														+ "&"
														+ "URL"
														+ "=" + gridlinks[7]);
								context.startActivity(intent);
							}
					}
						break;
					case 13:
						// Acts only for a non-zero count and a status other than "0"; status "0"
						// users, or a zero count, get nothing from this row.
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (!shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								Intent intent = new Intent(context,
										NotificationSettings.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						break;
					case 14:
						if (Integer.parseInt(shared_preference
								.getchannellistcount()) != 0) {
							if (!shared_preference.getUserStatusId()
									.equalsIgnoreCase("0")) {
								shared_preference.setIsRegistered("false");
								shared_preference.setusername("");
								Intent i = new Intent(context,
										MainActivity.class);

								context.startActivity(i);

								// This inner break leaves the whole switch at once; the outer
								// break below covers the cases where either condition fails.
								break;

							}
						}

						break;
					// Positions from 15 up only close the drawer.
					default:
						break;
					}
				}
			});

		}
		return v;
	}

	/**
	 * Caches the two child views of an inflated row so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
	}
}
