/*
 * Robolectric tests for the BarGraph screen. Online, its chart must hold one bar per entry of
 * HeadEndCountList, in the same order, with each channel name as the label; the test fetches that
 * list itself through JSONParser. Offline, a snackbar text appears and the chart gets no data.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarGraphTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void drawsOneBarPerChannelWithItsHeadEndCount() throws Exception {
        // The expectation is fetched from the same address the screen loads, so the checks follow
        // whatever the server returns rather than fixed numbers.
        JSONArray expected = new JSONParser().getJSONFromUrl("http://reports.example/api/ReportAPI/GetHeadEndCount")
                .getJSONArray("HeadEndCountList");
        BarGraph activity = Robolectric.buildActivity(BarGraph.class).setup().get();
        BarChart chart = (BarChart) activity.findViewById(R.id.chart);
        // The chart fills after a background load, so await polls until data is set.
        TestSupport.await(() -> chart.getData() != null);

        BarData data = chart.getData();
        // Requiring more than one entry makes the order checks below meaningful.
        assertTrue(expected.length() > 1);
        assertEquals(expected.length(), data.getXVals().size());
        assertEquals(expected.length(), data.getDataSetByIndex(0).getYVals().size());
        for (int i = 0; i < expected.length(); i++) {
            assertEquals(expected.getJSONObject(i).getString("ChannelName"), data.getXVals().get(i));
            // HeadEndCount is read as a double, cast to float and compared with zero tolerance, so
            // the chart must hold exactly that float.
            assertEquals((float) expected.getJSONObject(i).getDouble("HeadEndCount"), data.getDataSetByIndex(0).getYVals().get(i).getVal(), 0f);
            // The x index i ties the i-th bar to the i-th label.
            assertEquals(i, data.getDataSetByIndex(0).getYVals().get(i).getXIndex());
        }
    }

    @Test
    public void offlineShowsTheSnackbarAndNoBars() throws Exception {
        TestSupport.forgetSnackbars();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        BarGraph activity = Robolectric.buildActivity(BarGraph.class).setup().get();
        // Runs the queued main-thread work so the snackbar exists before its text view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // The snackbar's text view id comes from the design support library, not from the app's
        // own R.
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please Check Your Internet Connection", text.getText().toString());
        assertNull(((BarChart) activity.findViewById(R.id.chart)).getData());
    }
}
