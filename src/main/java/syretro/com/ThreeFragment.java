/*
 * Shows notification entries whose impact is switched off as a list, and on a tap opens a detail
 * dialog whose OK button reports that entry as read to a web API. onCreateView wires the list and
 * starts notificationapi2, which parses the stored notification JSON into rowItems off the UI
 * thread and then installs a NotificationAdapter over that same list. A tap copies the row's ID
 * into the static dfrid and calls dialog_action, which fills the dialog from rowItems at that
 * position. The OK handler later sends dfrid with the stored user ID through sendPostRequest.
 * rowItems is shared by the background parse, the adapter and the click handler, so a tapped
 * position indexes into whatever the last parse produced.
 */
package syretro.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.adapter.NotificationAdapter;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeFragment extends Fragment {
    ProgressDialog dialog2;
    Button btn_ohk;
    /**
     * Detail-dialog views, looked up again from the current dialog on every dialog_action call, so
     * they always point into the newest dialog.
     */
    TextView markeName,city,crn,headend,channelNmae,prevLcn,curLcn,prevGenre,curGenre,createdDate,impact,weekid,weekName;
    TextView transmission,tv_imageproof;
    ImageView iv_imageproof;
    SharedPreferenceMain sharedPreferenceMain;
    ListView list_notification;
    NotificationAdapter adapter;
    Dialog dialog;
    /**
     * Filled by notificationapi2 in the background and read by position in the click handler and
     * dialog_action; the adapter is built over this same list object.
     */
    List<NotificationModel> rowItems;
    TextView tv_nonotification;
    /**
     * Static, so it holds the ID of the last tapped row for every instance of this fragment; the
     * OK button sends whatever it holds at the moment it is pressed.
     */
    public static String dfrid;
    /**
     * Anchor for the no-connection Snackbar shown from the dialog's OK button.
     */
    CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_three, container, false);
        coordinatorLayout=(CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout);
        list_notification=(ListView)rootView.findViewById(R.id.listnoti);
        tv_nonotification=(TextView)rootView.findViewById(R.id.tv_nonotification);
        // Created before the task starts so the background clear and add calls have a list to work
        // on.
        rowItems = new ArrayList<NotificationModel>();
        sharedPreferenceMain=new SharedPreferenceMain(getContext());
        list_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A new Dialog is built for each tap; the dialog field then points at the newest
                // one, which dialog_action and the OK handler both use.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);
                // Set before dialog_action so the OK button's request carries this row's ID.
                dfrid=rowItems.get(position).getId();
                dialog_action(position);
            }
        });
        // Runs on every view creation; the list view stays without an adapter until onPostExecute
        // sets one.
        new notificationapi2().execute();
        return rootView;
    }
    /**
     * Binds the entry at position into the dialog's views and shows it; the dialog must already
     * have its content view set, as the item click does, or the lookups find no views.
     */
    public void dialog_action(final int position){
        transmission=(TextView)dialog.findViewById(R.id.transmission);
        transmission.setText(rowItems.get(position).getTransmissionName());
        tv_imageproof=(TextView)dialog.findViewById(R.id.tv_imageproof);
        iv_imageproof=(ImageView)dialog.findViewById(R.id.iv_imageproof);
        // Compared after trimming and ignoring case, so a path of " NULL " also counts as no image
        // and shows the NOT SUBSCRIBED text instead.
        if (rowItems.get(position).getImgPath().trim().equalsIgnoreCase("null"))
        {
            tv_imageproof.setText("NOT SUBSCRIBED");
            iv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setVisibility(View.VISIBLE);
        }
        else {
            iv_imageproof.setVisibility(View.VISIBLE);
            tv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setClickable(true);
            tv_imageproof.setMovementMethod(LinkMovementMethod.getInstance());
            // The clickable link text uses the image path exactly as stored, untrimmed and with
            // any spaces kept.
            String text = "<a href=\"http://www.tvreports.example/"+rowItems.get(position).getImgPath()+"\">http://www.tvreports.example/" +rowItems.get(position).getImgPath()+ "</a>";
            tv_imageproof.setText(Html.fromHtml(text));
            String webviewlink = "http://www.tvreports.example/" + rowItems.get(position).getImgPath();
            // Spaces become %20 only for the Picasso load; for example, a path "a b.jpg" is loaded
            // as "a%20b.jpg".
            String newlink = webviewlink.replaceAll(" ", "%20");
            Picasso.with(getActivity()).load(newlink).into(iv_imageproof);
            iv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image reuses the text view's click listener below, so both open
                    // the same address in a browser even while the text view is hidden.
                    tv_imageproof.performClick();
                }
            });
            tv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the path is trimmed but its spaces are not replaced.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tvreports.example/"+rowItems.get(position).getImgPath().trim()));
                    startActivity(browserIntent);
                }
            });
        }
        LinearLayout layout=(LinearLayout)dialog.findViewById(R.id.ll_impact);
        markeName=(TextView)dialog.findViewById(R.id.market);
        markeName.setText(rowItems.get(position).getMarketName());
        city=(TextView)dialog.findViewById(R.id.city);
        city.setText(rowItems.get(position).getCity());
        crn=(TextView)dialog.findViewById(R.id.crn);
        crn.setText(rowItems.get(position).getCrn());
        headend=(TextView)dialog.findViewById(R.id.heaend);
        headend.setText(rowItems.get(position).getHeadEndName());
        channelNmae=(TextView)dialog.findViewById(R.id.channelName);
        channelNmae.setText(rowItems.get(position).getChannelName());
        prevLcn=(TextView)dialog.findViewById(R.id.prevLCn);
        prevLcn.setText(rowItems.get(position).getPrevLcn());
        curLcn=(TextView)dialog.findViewById(R.id.curLCN);
        curLcn.setText(rowItems.get(position).getCurLcn());
        prevGenre=(TextView)dialog.findViewById(R.id.prevGenre);
        prevGenre.setText(rowItems.get(position).getPreGenre());
        curGenre=(TextView)dialog.findViewById(R.id.curGenre);
        curGenre.setText(rowItems.get(position).getCurGenre());
        createdDate=(TextView)dialog.findViewById(R.id.createdDate);
        createdDate.setText(rowItems.get(position).getCreatedDate());
        impact=(TextView)dialog.findViewById(R.id.impact);
        impact.setText(rowItems.get(position).getImpact());

        weekid=(TextView)dialog.findViewById(R.id.weekID);
        weekid.setText(rowItems.get(position).getWeekID());
        weekName=(TextView)dialog.findViewById(R.id.weekName);
        weekName.setText(rowItems.get(position).getWeekName());
        btn_ohk = (Button) dialog.findViewById(R.id.btn_ohk);
        btn_ohk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read status is sent only when a connection is available; either way the
                // dialog closes, and without a connection a Snackbar says why.
                if (Util.isInternetOn(getContext())) {
                    // Sends the static dfrid, that is the ID of the last tapped row, not a value
                    // captured from position.
                    sendPostRequest(sharedPreferenceMain.getUserId(), dfrid);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    Snackbar.make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }
    /**
     * Posts UserID and DFRID as a form-encoded body on a background task and only logs the reply;
     * nothing in the UI changes from the result.
     */
    private void sendPostRequest(String userid, String dfrid) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                // Order matches the execute call below: user ID first, then the notification ID.
                String paramUserId = params[0];
                String paramDfrId = params[1];
                System.out.println("** doInBackground * paramUserId " + paramUserId+" paramDfrId :"+paramDfrId);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://tvreports.example/api/ReportAPI/DFRNotificationReadStatus");
                BasicNameValuePair userIdBasicNameValuePair = new BasicNameValuePair("UserID", params[0]);
                BasicNameValuePair dfrIdBasicNameValuePair = new BasicNameValuePair("DFRID", params[1]);
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(userIdBasicNameValuePair);
                nameValuePairList.add(dfrIdBasicNameValuePair);
                try {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
                            nameValuePairList);
                    httpPost.setEntity(urlEncodedFormEntity);
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(
                                inputStream);
                        BufferedReader bufferedReader = new BufferedReader(
                                inputStreamReader);
                        // Lines are joined with no separator, so a two-line body "a" then "b"
                        // comes back as "ab".
                        StringBuilder stringBuilder = new StringBuilder();
                        String bufferedStrChunk = null;
                        while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                        return stringBuilder.toString();
                    } catch (ClientProtocolException cpe) {
                        System.out.println("First Exception caz of HttpResponese :" + cpe);
                        cpe.printStackTrace();
                    } catch (IOException ioe) {
                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
                        ioe.printStackTrace();
                    }
                } catch (UnsupportedEncodingException uee) {
                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + uee);
                    uee.printStackTrace();
                }
                // Reached only after one of the caught exceptions; onPostExecute then prints
                // "null".
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                System.out.println("" + result);

            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userid, dfrid);
    }

    /**
     * Parses notifications on a background thread and passes success as a Boolean to
     * onPostExecute, which runs on the UI thread and fills the list view.
     */
    public class notificationapi2 extends AsyncTask<String, Void , Boolean > {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {

                // Empties the shared list so a repeated load starts from nothing.
                rowItems.clear();

                String url="http://tvreports.example/api/ReportAPI/GetDFRNotification?UserID="+sharedPreferenceMain.getUserId()+"&Impact=SWITCHEDOff";
                // Notifications are read from the locally stored data
                JSONObject json = new JSONObject(sharedPreferenceMain.getnotificationdata().toString());
                System.out.println(" Json "+json);
                rowItems.clear();
                System.out.println(" Json " + json);
                try {
                    // The stored object must carry a HeadEndCountList array; if it is absent, the
                    // JSONException below returns false.
                    JSONArray jsonArray = json.getJSONArray("HeadEndCountList");

                    // Every key is read with getString, so an entry missing any one of them ends
                    // the whole parse with false, leaving in rowItems only the entries added
                    // before it.
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject j = jsonArray.getJSONObject(i);

                        String ChannelName = j.getString("ChannelName");
                        String City = j.getString("City");
                        String Impact = j.getString("Impact");
                        NotificationModel item;
                        item = new NotificationModel();
                        item.setChannelName(ChannelName);
                        item.setCity(City);
                        item.setImpact(Impact);
                        item.setCreatedDate(j.getString("CreatedDate"));
                        item.setId(j.getString("ID"));
                        item.setTransmissionName(j.getString("TransmissionName"));
                        item.setMarketName(j.getString("MarketName"));
                        item.setHeadEndName(j.getString("HeadEndName"));
                        item.setCrn(j.getString("CRN_NO"));
                        item.setPrevLcn(j.getString("PrevLCN"));
                        item.setCurLcn(j.getString("CurLCN"));
                        item.setPreGenre(j.getString("PrevGenre"));
                        item.setCurGenre(j.getString("CurGenre"));
                        item.setWeekID(j.getString("WeekID"));
                        item.setWeekName(j.getString("WeekName"));
                        item.setReadStatus(j.getString("ReadStatus"));
                        item.setImgPath(j.getString("ImgPath"));
                        // only switched-off entries are listed here
                        if(Impact.equals("SWITCHED OFF"))
                        {
                            // The match is exact and case-sensitive, so an Impact of "Switched
                            // Off" or "SWITCHEDOFF" is left out.
                            rowItems.add(item);
                        }

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    return false;
                }
            }
            catch(Exception e){
            e.printStackTrace();
            return false;
            }
            // True even when no entry matched; onPostExecute then shows the no-notification text.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean valid) {

            // The shared progress bar on NotificationClass is hidden 4000 ms after the result
            // arrives, whether parsing succeeded or not.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    NotificationClass.roundprogressbar.setVisibility(View.GONE);
                }

            }, 4000);
            // On failure only a toast appears; the list and empty-notice views keep their earlier
            // visibility and no adapter is set.
            if(!valid)
            {
                Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            // Exactly one of the empty notice and the list is visible after a successful parse.
            if(rowItems.size()==0){
                tv_nonotification.setVisibility(View.VISIBLE);
                list_notification.setVisibility(View.GONE);
            }
            else
            {
                tv_nonotification.setVisibility(View.GONE);
                list_notification.setVisibility(View.VISIBLE);
            }

            // A fresh adapter is created on each load, wrapping the same rowItems list the click
            // handler reads.
            adapter = new NotificationAdapter(getContext(),
                    rowItems);
            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }
}
