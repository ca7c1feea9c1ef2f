/*
 * Control runs from onCreate through askForPermission, which either starts GetOTSTrendOffline at
 * once or leaves it to onRequestPermissionsResult after the user answers the prompt. Only one task
 * runs per grant, and it reports nothing back but a Boolean. The task reads the user id from
 * SharedPreferenceMain, fetches a JSON object, and walks its "OTSList" array. For each row it
 * writes the activity's shared fields and list and inserts into db from the worker thread.
 * onPostExecute then shows a toast only when the run failed.
 */
package syretro.com;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that, when online and write-storage permission is granted (now or before), downloads the
 * OTS list and stores each row in the local database.
 */
public class GoOffline extends Activity {
	/**
	 * Built in onCreate before any download can start, so the worker thread always finds it set.
	 */
	DatabaseHandler db;
	/**
	 * Only passed as the request code of the storage prompt.
	 */
	static final Integer WRITE_EXST = 3;
	static final Integer READ_EXST = 4;
	/**
	 * Cleared and refilled by each download on the worker thread; it mirrors what was sent to db.
	 */
	ArrayList<OtsList> otslist = new ArrayList<OtsList>();
   /**
    * Scratch values reused for every row; after a full run they hold the last row's values.
    */
   String MarketCategoryID,ChannelID,TransmissionID,OTS,WeekID,WeekName;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gooffline);
		db = new DatabaseHandler(this.getApplicationContext());
		boolean isInternet =	Util.isInternetOn(getApplicationContext());

         if(isInternet==true)
         {
			 // The download starts at once when the permission was granted before, else from
			 // onRequestPermissionsResult, after the system prompt has been answered.
			 askForPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXST);
         }
		else
		 {
			 Log.e("not connected","not connected");
		 }
	}

	/**
	 * Both rationale branches send the same request, so the system prompt is shown either way;
	 * only the already-granted path starts the download here.
	 */
	private void askForPermission(String permission, Integer requestCode) {
		if (ContextCompat.checkSelfPermission(GoOffline.this, permission) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(GoOffline.this, permission)) {

				ActivityCompat.requestPermissions(GoOffline.this, new String[]{permission}, requestCode);
			} else {
				ActivityCompat.requestPermissions(GoOffline.this, new String[]{permission}, requestCode);
			}
		} else {
			Log.e("Permited","Permited");
			Toast.makeText(GoOffline.this, permission + " is already granted.", Toast.LENGTH_SHORT).show();
			new GetOTSTrendOffline().execute();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The request code is not compared, and only the first permission is read, so any granted
		// result starts a download; an interrupted request delivers no permission at all.
		if (permissions.length > 0 && ActivityCompat.checkSelfPermission(GoOffline.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			new GetOTSTrendOffline().execute();
			Toast.makeText(GoOffline.this, "Permission granted", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(GoOffline.this, "Permission denied", Toast.LENGTH_SHORT).show();
		}
	}

	private String Toast_msg;
	/**
	 * Uses the application context and a long duration; called from onPostExecute, which runs on
	 * the UI thread.
	 */
	public void Show_Toast(String msg) { Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show(); }

	/**
	 * The String parameters passed to execute are never read; the result is true only when every
	 * row parsed.
	 */
	public class GetOTSTrendOffline extends AsyncTask<String, Void, Boolean>
	{

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... path) {

			// The URL is rebuilt on each run, so a changed stored user id takes effect on the next
			// download.
			String urlNew = "http://reports.example/api/reportapi/OTSTrendOffline?UserID=" + new SharedPreferenceMain(getApplicationContext()).getUserId();
			JSONObject json;
			JSONParser jParser = new JSONParser();
			json = jParser.getJSONFromUrl(urlNew);
			System.out.println(" Json " + json);
			// A null result from the parser ends the run before the list is cleared or anything is
			// stored.
			if (json == null) {
				return false;
			}
			otslist.clear();
			try {
				JSONArray otsArray = json.getJSONArray("OTSList");
				for (int i = 0; i < otsArray.length(); i++) {
					JSONObject otsObject = otsArray.getJSONObject(i);
					// getString throws JSONException when a key is absent, which ends the loop
					// with false; rows inserted before that row stay in db.
					MarketCategoryID = otsObject.getString("MarketCategoryID");
					ChannelID = otsObject.getString("ChannelID");
					TransmissionID=  otsObject.getString("TransmissionID");
					OTS=  otsObject.getString("OTS");
					WeekID=  otsObject.getString("WeekID");
					WeekName=  otsObject.getString("WeekName");
					otslist.add(new OtsList(MarketCategoryID,ChannelID,TransmissionID,OTS,WeekID,WeekName));
					// A second OtsList instance is built for the database rather than reusing the
					// one added to otslist.
					db.Add_OtsList(new OtsList(MarketCategoryID,ChannelID,TransmissionID,OTS,WeekID,WeekName));
					Log.e("Data inserted", "Data inserted");

				}
			}	catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean valid) {
			// An empty "OTSList" array runs the loop zero times and returns true, so no message
			// appears although nothing was stored.
			if (!valid) {
				Show_Toast("NO DATA FOUND");
			}
		}
	}
}
