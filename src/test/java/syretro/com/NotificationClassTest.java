/*
 * Robolectric tests for NotificationClass, whose ViewPager holds one notification list per impact
 * tab. They cover the seeded lists, the filter dialog with channel and date range, marking a row
 * read, push extras that pick a tab and open a DFR, the snackbar for a user with no filter lists,
 * and the adapter's date text. ids reads a tab's list through the pager's fragment tag and returns
 * null until that list has an adapter, so await calls can tell a tab that has not loaded from an
 * empty one.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import syretro.com.adapter.NotificationAdapter;

@RunWith(RobolectricTestRunner.class)
public class NotificationClassTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
    }

    private static ListView tabList(NotificationClass a, int tab) {
        // The pager's fragments are tagged "android:switcher:" + pager id + ":" + position. The
        // result is null until that page exists and has a view, which is why tab 2 is reached with
        // setCurrentItem before waiting on it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listnoti);
    }

    /** IDs listed in a tab, or null while it has not loaded. */
    private static List<String> ids(NotificationClass a, int tab) {
        ListView list = tabList(a, tab);
        // null means not loaded yet, which differs from an empty list.
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((NotificationModel) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private static void idle() {
        // 100 ms of looper time runs the short delayed work that dialogs and selections post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so (2017, 1, 27) is 27 February and (2017, 2, 5)
        // is 5 March 2017. That is why the end date later shows 03/05/2017.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits until the background work started so far has run, without running its UI-thread part. */
    private static void backgroundDone() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask's serial executor runs one task at a time in order, so this countDown runs
        // only after every earlier queued background part. Their main-thread parts stay queued on
        // the looper, which is not idled here.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 60-second bound makes a stuck task fail the test instead of hanging it.
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void tabsListTheUsersNotificationsByImpact() throws Exception {
        final NotificationClass a = Robolectric.buildActivity(NotificationClass.class).setup().get();
        // Tabs 0 and 1 both load when the activity opens.
        TestSupport.await(() -> ids(a, 0) != null && ids(a, 1) != null);
        assertEquals(Arrays.asList("1007", "1006", "1001", "1004"), ids(a, 0));
        assertEquals(Arrays.asList("1005", "1011", "1002"), ids(a, 1));

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.await(() -> ids(a, 2) != null);
        assertEquals(Arrays.asList("1003", "1008"), ids(a, 2));
    }

    @Test
    public void applyWithChannelAndDatesListsOnlyThose() throws Exception {
        final NotificationClass a = Robolectric.buildActivity(NotificationClass.class).setup().get();
        // Waiting for all 4 rows first means that later changes come from the filter alone.
        TestSupport.await(() -> ids(a, 0) != null && ids(a, 0).size() == 4);

        a.findViewById(R.id.iv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_channelnew).performClick();
        ((Spinner) filter.findViewById(R.id.spinner_first)).setSelection(1);
        // The spinner's selection callback is posted, so the looper must run before the dates are
        // picked.
        idle();
        filter.findViewById(R.id.et_todate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The end-date picker opens even before a start date is chosen. It is closed without
        // picking anything.
        ShadowDialog.getLatestDialog().dismiss();
        pickDate(filter.findViewById(R.id.et_startdate), 2017, 1, 27);
        pickDate(filter.findViewById(R.id.et_todate), 2017, 2, 5);
        filter.findViewById(R.id.tv_apply).performClick();

        // With Gold Movies between 27 February and 5 March, only 1005 remains, in tab 1, and tab 0
        // becomes empty.
        TestSupport.await(() -> ids(a, 1) != null && ids(a, 1).equals(Arrays.asList("1005")));
        assertEquals(Arrays.asList(), ids(a, 0));
        assertEquals("Gold Movies", ((TextView) a.findViewById(R.id.tv_first)).getText().toString());
        assertEquals("03/05/2017", ((TextView) a.findViewById(R.id.tv_fourth)).getText().toString());
    }

    @Test
    public void okOnTheDetailDialogMarksTheRowRead() throws Exception {
        final NotificationClass a = Robolectric.buildActivity(NotificationClass.class).setup().get();
        TestSupport.await(() -> ids(a, 0) != null && ids(a, 0).size() == 4);
        ListView list = tabList(a, 0);
        // No row view is passed; the listener works from position 2.
        list.performItemClick(null, 2, 2);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Kothrud Cable", ((TextView) detail.findViewById(R.id.heaend)).getText().toString());
        // The flag is a string, and it reads "false" before OK is pressed.
        assertEquals("false", ((NotificationModel) list.getAdapter().getItem(2)).ReadStatus);
        detail.findViewById(R.id.btn_ohk).performClick();
        assertFalse(detail.isShowing());

        // A new activity loads the list again, so "true" here shows that the read mark outlived
        // the first activity.
        final NotificationClass next = Robolectric.buildActivity(NotificationClass.class).setup().get();
        TestSupport.await(() -> ids(next, 0) != null && ids(next, 0).size() == 4);
        assertEquals("true", ((NotificationModel) tabList(next, 0).getAdapter().getItem(2)).ReadStatus);
    }

    @Test
    public void pushExtrasSelectTheImpactTabAndOpenThatDfr() throws Exception {
        Intent push = new Intent().putExtra("message", "SWITCHED ON").putExtra("DFRID", "1011");
        final NotificationClass a = Robolectric.buildActivity(NotificationClass.class, push).setup().get();
        // The "SWITCHED ON" message selects tab 1 during creation, before any load.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // The detail for DFR 1011 opens only after its data has loaded.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Sports One", ((TextView) detail.findViewById(R.id.channelName)).getText().toString());
        assertEquals("Gomti DTH Hub", ((TextView) detail.findViewById(R.id.heaend)).getText().toString());
        detail.dismiss();

        // A filtered refresh leaves the shown rows alone until it is done
        final int shown = a.list_notification.getAdapter().getCount();
        a.findViewById(R.id.iv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_channelnew).performClick();
        ((Spinner) filter.findViewById(R.id.spinner_first)).setSelection(1);
        idle();
        pickDate(filter.findViewById(R.id.et_startdate), 2017, 1, 27);
        pickDate(filter.findViewById(R.id.et_todate), 2017, 2, 5);
        filter.findViewById(R.id.tv_apply).performClick();
        // Once the background part is done but its main-thread part has not run, the row count is
        // still the old one.
        backgroundDone();
        assertEquals(shown, a.list_notification.getAdapter().getCount());
        TestSupport.await(() -> ids(a, 1) != null && ids(a, 1).equals(Arrays.asList("1005")));

        // and a refresh does not open the pushed DFR again
        a.findViewById(R.id.iv_filter).performClick();
        // Cancel on the filter dialog starts another load. backgroundDone and idle let it finish
        // fully before checking that no detail dialog is now the latest one showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        backgroundDone();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyWithNoFilterListsShowsItsSnackbar() throws Exception {
        TestSupport.forgetSnackbars();
        // User 40, with status "2" and a count of 0, is the case that has no channel, market or
        // date lists to filter by.
        final SharedPreferenceMain prefs = TestSupport.signIn("40", "nochan", "nochan123", "2", 0);
        NotificationClass a = Robolectric.buildActivity(NotificationClass.class).setup().get();
        // The notification data stored in preferences marks the end of the first load.
        TestSupport.await(() -> !prefs.getnotificationdata().isEmpty());

        a.findViewById(R.id.iv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        idle();
        // The snackbar's text view is found in the activity through the design library's id.
        TextView text = (TextView) a.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please Select Channel,Market and Date First", text.getText().toString());
    }

    @Test
    public void aNotificationDateIsTheDayInTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The adapter gets an empty list, because only its date helper is used. The argument is in
        // seconds since the epoch, and the text is day-month-year with dashes.
        try {
            // 2017-03-01 15:00 UTC is 20:30 of the same day in India
            assertEquals("01-03-2017", new NotificationAdapter(RuntimeEnvironment.getApplication(),
                    new ArrayList<NotificationModel>()).getDateCurrentTimeZone(1488380400L));
        } finally {
            // The default zone is restored in finally, so a failed assertion cannot leave India
            // time set for other tests.
            TimeZone.setDefault(zone);
        }
    }
}
