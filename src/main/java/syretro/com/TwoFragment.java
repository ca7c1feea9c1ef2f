/*
 * Shows the stored list of switched-on channel notifications and a detail dialog for each entry.
 * onCreateView wires the list and starts notificationapi2, which parses JSON held by
 * SharedPreferenceMain into rowItems on a background thread. Its onPostExecute then binds rowItems
 * to a NotificationAdapter or shows the empty-state text. Tapping a row builds a Dialog, stores
 * that entry's ID in the static dfrid and calls dialog_action, which fills the dialog from the
 * same rowItems index. The dialog's OK button passes dfrid and the user ID to sendPostRequest,
 * which sends a read-status POST whose reply is only printed.
 */
package syretro.com;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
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

public class TwoFragment extends Fragment {
/**
 * Shared by three users: the parse task clears and fills it off the main thread, the adapter
 * displays it, and the dialog reads it by list position. A position therefore only matches the
 * entry the user tapped while the list is unchanged since the adapter was set.
 */
List<NotificationModel> rowItems;

      /**
       * Reassigned on every row tap; dialog_action and the OK listener both read this field, so it
       * must be assigned before dialog_action runs.
       */
      Dialog dialog;
    SharedPreferenceMain sharedPreferenceMain;
    /**
     * Static and public, so one value is shared by every instance of this fragment; it is set on
     * each row tap and read when OK is pressed.
     */
    public static String dfrid;
    ListView list_notification;
    /**
     * Looked up again from the current dialog each time dialog_action runs, so after a second tap
     * they point into the newest dialog.
     */
    TextView markeName, city, crn, headend, channelNmae, prevLcn, curLcn, prevGenre, curGenre, createdDate, impact;
    NotificationAdapter adapter;
    TextView transmission, weekid, weekName;
    TextView tv_imageproof;
    Button btn_ohk;
    ImageView iv_imageproof;
    CoordinatorLayout coordinatorLayout;

    TextView tv_nonotification;

    /**
     * Fragment needs a public no-argument constructor so the system can recreate it after a
     * configuration change.
     */
    public TwoFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        list_notification = (ListView) rootView.findViewById(R.id.listnoti);
        tv_nonotification = (TextView) rootView.findViewById(R.id.tv_nonotification);
        // A new list is made before the task starts, so the task, the adapter and the dialog all
        // work on this same instance.
        rowItems = new ArrayList<NotificationModel>();
        sharedPreferenceMain = new SharedPreferenceMain(getContext());


        list_notification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.notificationdialogduplicate);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setCancelable(true);
                // Stored before dialog_action because the OK listener reads this field, not the
                // position, to know which entry to report as read.
                dfrid = rowItems.get(position).getId();
                dialog_action(position);


            }
        });

        // Runs every time the view is created, with no parameters; everything it needs comes from
        // fields.
        new notificationapi2().execute();
        return rootView;

    }

    /**
     * Precondition: dialog has already been created with its content view set, since every
     * findViewById here searches that dialog. Fills it from the entry at position, wires the image
     * and OK handlers, then shows it.
     */
    public void dialog_action(final int position) {
        transmission = (TextView) dialog.findViewById(R.id.transmission);

        transmission.setText(rowItems.get(position).getTransmissionName());

        iv_imageproof = (ImageView) dialog.findViewById(R.id.iv_imageproof);
        tv_imageproof = (TextView) dialog.findViewById(R.id.tv_imageproof);
        // Set first and then overwritten in both branches below.
        tv_imageproof.setText(rowItems.get(position).getImgPath() + "");
        // Comparison ignores case and surrounding spaces, so an ImgPath of " NULL " also counts as
        // no image: the entry is shown as not subscribed and the image view is hidden.
        if (rowItems.get(position).getImgPath().trim().equalsIgnoreCase("null")) {
            tv_imageproof.setText("NOT SUBSCRIBED");
            iv_imageproof.setVisibility(View.GONE);
            tv_imageproof.setVisibility(View.VISIBLE);
        } else {
            iv_imageproof.setVisibility(View.VISIBLE);
            tv_imageproof.setVisibility(View.GONE);
            String te = "";
            tv_imageproof.setClickable(true);
            // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps.
            tv_imageproof.setMovementMethod(LinkMovementMethod.getInstance());

            // The path is escaped because it goes inside an attribute and link text; a path like
            // a&b.jpg becomes a&amp;b.jpg, and Html.fromHtml turns it back for display.
            String imgPathHtml = TextUtils.htmlEncode(rowItems.get(position).getImgPath());
            te = "<a href=\"http://www.tvreports.example/"  + imgPathHtml + "\">http://www.tvreports.example/" +  imgPathHtml + "</a>";

            tv_imageproof.setText(Html.fromHtml(te));

            String webviewlink = "http://www.tvreports.example/"  +  rowItems.get(position).getImgPath();
            // Only spaces are encoded for Picasso, so a path of proof 1.jpg loads as
            // proof%201.jpg; other characters pass through as they are.
            webviewlink = webviewlink.replaceAll(" ", "%20");
            Picasso.with(getActivity())
                    .load(webviewlink)
                    .into(iv_imageproof);
            iv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image reuses the text's handler, so both open the same browser
                    // address.
                    tv_imageproof.performClick();
                }
            });
            tv_imageproof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This address uses the trimmed path with spaces left as they are, unlike the
                    // Picasso address, which is untrimmed but space-encoded.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tvreports.example/" +   rowItems.get(position).getImgPath().trim()));
                    startActivity(browserIntent);
                }
            });

        }

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_impact);
        markeName = (TextView) dialog.findViewById(R.id.market);

        markeName.setText(rowItems.get(position).getMarketName());

        city = (TextView) dialog.findViewById(R.id.city);
        city.setText(rowItems.get(position).getCity());


        crn = (TextView) dialog.findViewById(R.id.crn);

        crn.setText(rowItems.get(position).getCrn());

        headend = (TextView) dialog.findViewById(R.id.heaend);
        headend.setText(rowItems.get(position).getHeadEndName());

        channelNmae = (TextView) dialog.findViewById(R.id.channelName);
        channelNmae.setText(rowItems.get(position).getChannelName());

        prevLcn = (TextView) dialog.findViewById(R.id.prevLCn);
        prevLcn.setText(rowItems.get(position).getPrevLcn());

        curLcn = (TextView) dialog.findViewById(R.id.curLCN);
        curLcn.setText(rowItems.get(position).getCurLcn());

        prevGenre = (TextView) dialog.findViewById(R.id.prevGenre);
        prevGenre.setText(rowItems.get(position).getPreGenre());

        curGenre = (TextView) dialog.findViewById(R.id.curGenre);
        curGenre.setText(rowItems.get(position).getCurGenre());

        createdDate = (TextView) dialog.findViewById(R.id.createdDate);
        createdDate.setText(rowItems.get(position).getCreatedDate());

        impact = (TextView) dialog.findViewById(R.id.impact);
        impact.setText(rowItems.get(position).getImpact());

        weekid = (TextView) dialog.findViewById(R.id.weekID);
        weekid.setText(rowItems.get(position).getWeekID());

        weekName = (TextView) dialog.findViewById(R.id.weekName);
        weekName.setText(rowItems.get(position).getWeekName());


        btn_ohk = (Button) dialog.findViewById(R.id.btn_ohk);
        btn_ohk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection, the read-status request is started and the dialog closes at
                // once without waiting for the reply. Without one, the dialog closes and a
                // Snackbar anchored to coordinatorLayout reports it.
                if (Util.isInternetOn(getContext())) {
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
     * The local task receives userid and dfrid through execute in that order, and doInBackground
     * reads them back as params[0] and params[1]; the order must stay matched.
     */
    private void sendPostRequest(String userid, String dfrid) {

        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {

                String userid = params[0];
                String dfrid = params[1];
                System.out.println("** doInBackground * paramUserId " + userid + "" + " paramDfrId :" + dfrid);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(
                        "http://tvreports.example/api/ReportAPI/DFRNotificationReadStatus");
                // Sent form-encoded as the fields UserID and DFRID.
                BasicNameValuePair userIdBasicNameValuePair = new BasicNameValuePair("UserID", params[0]);
                BasicNameValuePair dfrIdBasicNameValuePair = new BasicNameValuePair("DFRID", params[1]);
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(userIdBasicNameValuePair);
                nameValuePairList.add(dfrIdBasicNameValuePair);

                try {
                    // form-encoded post data
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);

                    // sets the encoded data as the request body
                    httpPost.setEntity(urlEncodedFormEntity);
                    // reading the response
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                        StringBuilder stringBuilder = new StringBuilder();

                        String bufferedStrChunk = null;

                        // readLine drops the line breaks, so a reply spread over several lines
                        // comes back joined into one string.
                        while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                            stringBuilder.append(bufferedStrChunk);
                        }

                        return stringBuilder.toString();
                    } catch (ClientProtocolException cpe) {
                        // After either failure no return is hit here, so control falls through to
                        // the final return null.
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

                // null is the only signal that encoding or the request failed; nothing else in the
                // fragment sees the result.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Appending an empty string prints a null result as the text null.
                System.out.println(result + "");
            }

        }

        // SEND POST DATA

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(userid, dfrid);
    }

    /**
     * Parses the stored notification JSON into rowItems on a worker thread, returning true on
     * success and false on any parsing failure, then updates the list on the main thread.
     */
    public class notificationapi2 extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                rowItems.clear();
                String url = "http://tvreports.example/api/ReportAPI/GetDFRNotification?UserID=" + sharedPreferenceMain.getUserId() + "&Impact=SWITCHEDON";

                // notifications are read from the stored data, not fetched here
                JSONObject json = new JSONObject(sharedPreferenceMain.getnotificationdata().toString());

                System.out.println(" Json " + json);
                rowItems.clear();
                System.out.println(" Json " + json);
                JSONArray HeadEndCountList = null;
                try {
                    // getJSONArray and getString throw if a key is missing. Because the catch sits
                    // outside the loop, one incomplete entry stops the parsing of every later
                    // entry and the task returns false.
                    HeadEndCountList = json.getJSONArray("HeadEndCountList");
                    for (int i = 0; i < HeadEndCountList.length(); i++) {

                        JSONObject c = HeadEndCountList.getJSONObject(i);
                        String ChannelName = c.getString("ChannelName");
                        String City = c.getString("City");
                        String Impact = c.getString("Impact");
                        // Every field is read with getString, so numeric JSON values arrive as
                        // text; an ID of 42 is stored as "42".
                        NotificationModel item = new NotificationModel();
                        item.setChannelName(ChannelName);
                        item.setCity(City);
                        item.setImpact(Impact);
                        item.setCreatedDate(c.getString("CreatedDate"));
                        item.setId(c.getString("ID"));
                        item.setTransmissionName(c.getString("TransmissionName"));
                        item.setMarketName(c.getString("MarketName"));
                        item.setHeadEndName(c.getString("HeadEndName"));
                        item.setCrn(c.getString("CRN_NO"));
                        item.setPrevLcn(c.getString("PrevLCN"));
                        item.setCurLcn(c.getString("CurLCN"));
                        item.setPreGenre(c.getString("PrevGenre"));
                        item.setCurGenre(c.getString("CurGenre"));
                        item.setWeekID(c.getString("WeekID"));
                        item.setWeekName(c.getString("WeekName"));
                        item.setReadStatus(c.getString("ReadStatus"));
                        item.setImgPath(c.getString("ImgPath"));
                        // only switched-on notifications are listed here
                        if (Impact.equals("SWITCHED ON")) {
                            rowItems.add(item);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }


            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Reached only when the stored answer was read whole. A missing or malformed one returns
            // false above, and onPostExecute then shows a message instead of the list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            // Posted before the result check, so the progress bar is hidden 4000 ms later whether
            // parsing succeeded or not.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationClass.roundprogressbar.setVisibility(View.GONE);
                }
            }, 4000);

            // On failure the list and empty-state views keep their current visibility and no
            // adapter is set.
            if (!valid) {
                Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            // Parsing can succeed and still leave the list empty, for example when none of three
            // entries has Impact SWITCHED ON; the empty-state text then replaces the list.
            if (rowItems.size() == 0) {
                tv_nonotification.setVisibility(View.VISIBLE);
                list_notification.setVisibility(View.GONE);
            } else {

                tv_nonotification.setVisibility(View.GONE);
                list_notification.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on each run over the same rowItems list that the dialog
            // indexes.
            adapter = new NotificationAdapter(getContext(), rowItems);

            list_notification.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }

}
