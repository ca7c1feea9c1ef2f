/*
 * Shows a bar chart of head-end counts per channel, fetched from a report service. onCreate checks
 * connectivity and either starts GetHeadEndCount or shows an indefinite Snackbar with white text.
 * The task shows a blocking progress dialog. In the background it parses the HeadEndCountList
 * array into bar entries and channel labels held in the activity's fields. Back on the UI thread
 * it hands the resulting BarData to the chart with a Y animation and closes the dialog.
 */
package syretro.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarGraph extends Activity {

    BarChart barChart;
    ProgressDialog dialog;
    /**
     * Entries and labels share positions: the entry with x index i belongs to labels.get(i).
     */
    ArrayList<BarEntry> entries;
    ArrayList<String> labels;
    BarDataSet dataset;
    /**
     * Built by the background task and read in onPostExecute; left as it was when parsing fails
     * before it is assigned.
     */
    BarData data;
    private VideoView videoview;
    private Uri uri;
    Handler mHandler;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bar_graph);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        barChart = (BarChart) findViewById(R.id.chart);


        if (Util.isInternetOn(BarGraph.this)) {

//        check for Internet

            new GetHeadEndCount().execute();


        } else {


            //                            Error Message
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            // The Snackbar's text view is found by the support library's id so its color can be
            // set to white, matching the action color.
            TextView tv = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();

        }


    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    public class GetHeadEndCount extends AsyncTask<String, Void, Boolean> {
        /**
         * These hold only the most recent list element's values; each loop pass overwrites them.
         */
        private String HeadEndCount, ChannelName;

        @Override
        protected Boolean doInBackground(String... arg0) {


            try {
                ArrayList<ModelBarGraph> otslist = new ArrayList<>();
                String url = "http://reports.example/api/ReportAPI/GetHeadEndCount";

                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                System.out.println(" Json " + json);
                // A null result from the fetch makes toString throw, and the outer catch turns
                // that into false.
                Log.e("json", json.toString() + "");
                otslist.clear();

                try {
                    JSONArray o = json.getJSONArray("HeadEndCountList");


                    entries = new ArrayList<>();
                    labels = new ArrayList<String>();


                    for (int i = 0; i < o.length(); i++) {


                        JSONObject j = o.getJSONObject(i);

                        // getDouble accepts a number or a numeric string, and BigDecimal.valueOf
                        // goes through the double's decimal string before narrowing to float, so
                        // 12 becomes 12.0f.
                        float myFloatValue = BigDecimal.valueOf(j.getDouble("HeadEndCount")).floatValue();

                        HeadEndCount = j.getString("HeadEndCount");
                        ChannelName = j.getString("ChannelName");


                        // The x index is the element's position, so the second element's bar gets
                        // index 1 and lines up with labels.get(1).
                        entries.add(new BarEntry(myFloatValue, i));
                        // The data set is rebuilt on each pass over the growing entries list; only
                        // the last one, which holds every entry, ends up in the chart.
                        dataset = new BarDataSet(entries, "# of Head Count List");

                        labels.add(ChannelName);


                        // A missing ChannelID or Categoty key throws JSONException and ends the
                        // task with false, though earlier entries were already added.
                        otslist.add(new ModelBarGraph(j.getString("ChannelID"), j.getString("ChannelName"), j.getString("HeadEndCount"), j.getString("Categoty")));

                    }

                    // Labels become the x values and the dataset is the single series.
                    data = new BarData(labels, dataset);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }


            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


            // False when the answer is missing or a list element cannot be read.
            return true;
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(BarGraph.this);
            dialog.setMessage("Getting data...");
            dialog.show();
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            dialog.setCancelable(false);


        }

        @Override
        protected void onPostExecute(final Boolean valid) {


            if (!valid) {
                Toast.makeText(getApplicationContext(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
            }
            // Data is set whatever valid is; after a failure it holds whatever the field held
            // before.
            barChart.setData(data);
            barChart.animateY(5000);

            dialog.dismiss();
        }


    }
}
