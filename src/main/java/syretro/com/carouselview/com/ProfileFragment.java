/*
 * Loads a user profile and that user's list of connections, then shows them as labelled text
 * fields, a rounded profile picture and a grid of connection tiles. onCreateView binds the views
 * and starts one of two AsyncTasks. getProfileDetail fetches JSON from the server when a
 * connection is available; getProfileDetailOffline re-reads the JSON string kept in
 * SharedPreferenceMain. Both fill the static profile fields and connectionlist in doInBackground,
 * then fill the views and attach a MyListAdapter in onPostExecute. Tapping a grid tile opens a
 * dialog that dialogaction fills from the connectionlist entry at that position.
 */
package syretro.com.carouselview.com;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.CircleTransform;
import syretro.com.JSONParser;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.Util;

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    /**
     * Static, so a newly created instance of this fragment shares this reference with earlier ones
     * until onCreateView rebinds it.
     */
    static ImageView profile_image;
    ProgressDialog progress;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread.
     * Being static, the values persist across fragment instances.
     */
    static String firstName,lastName, emailID, address1, city, createdDate, gender, imagePath;
    TextView tv_name, tv_email, tv_gender, tv_address, tv_city, tv_createddate, tv_connection;
    SharedPreferenceMain sharedPreferenceMain;
    Connections connections = null;
    /**
     * Replaced with a new empty list at the start of each load. The adapter and dialogaction both
     * index into it by grid position.
     */
    ArrayList<Connections> connectionlist;
    /**
     * Holds the most recently opened dialog. dialogaction looks up its views here, so the content
     * view must be set before that call.
     */
    Dialog dialog;
    GridView grid;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view=inflater.inflate(R.layout.profile_fragment, container, false);
    profile_image = (ImageView) view.findViewById(R.id.profile_image);
    sharedPreferenceMain=new SharedPreferenceMain(getActivity());
    tv_name=(TextView)view.findViewById(R.id.name);
    tv_email=(TextView)view.findViewById(R.id.email);
    tv_gender=(TextView)view.findViewById(R.id.gender);
    tv_address=(TextView)view.findViewById(R.id.address);
    tv_city=(TextView)view.findViewById(R.id.city);
    tv_createddate=(TextView)view.findViewById(R.id.createddate);
    tv_connection=(TextView)view.findViewById(R.id.textConnection);
    grid=(GridView)view.findViewById(R.id.grid);
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is built and shown first so that its layout is inflated before
            // dialogaction calls findViewById on it.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.profilefragmentdialog);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setCancelable(true);
            dialog.show();
            dialogaction(position,view);

        }
    });
        // Print the seven days of the current week, starting on Monday
        Calendar c = Calendar.getInstance();
        // Moves the date to the Monday of the current week as defined by the locale's first day of
        // the week. Where weeks start on Sunday, a Sunday therefore jumps forward to the next day.
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        DateFormat df = new SimpleDateFormat("EEE dd/MM/yyyy");
        for(int i=0; i < 7; i++) {
            System.out.println(df.format(c.getTime()));
            // Adding to DAY_OF_MONTH rolls over into the next month or year, so the seven printed
            // days stay consecutive.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    // Picks the data source. A live fetch also refreshes the cached JSON that the offline path
    // later replays.
    if(Util.isInternetAvailable(getActivity())){
        try {
            new getProfileDetail().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    else
    {
        try {
            new getProfileDetailOffline().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toast appears while the offline task is still running, because execute returns
        // immediately.
        Toast.makeText(getActivity(),"Please Check Your Internet Connectivity",Toast.LENGTH_SHORT).show();
    }
    return view;
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a progress dialog that is still showing when the view goes away, such as a
        // load still running, so its window is not left attached to a destroyed view.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * String.valueOf turns null into the text "null", so htmlEncode always gets a string. Escaping
     * <, > and & keeps server text from being read as markup by Html.fromHtml.
     */
    private static String encode(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public void dialogaction(int position, View v) {
        ImageView iv_profileimage = (ImageView) dialog.findViewById(R.id.iv_profileimage);

        // The tile's image name is appended to the fixed image folder URL and cropped to a circle.
        // The placeholder shows while the image loads.
        Picasso.with(getActivity())
                .load("http://social.example/Images/ProfileImg/"+connectionlist.get(position).getImage())
                .transform(new CircleTransform())
                .placeholder(R.drawable.menu_default_image)
                .into(iv_profileimage);

        TextView tv_fname1 = (TextView) dialog.findViewById(R.id.tv_fname1);
try {
    // The full name is shown only when the last name is neither empty nor the literal text "null",
    // which is what org.json getString returns for a JSON null. Any exception here is caught, and
    // the name view keeps its layout text.
    if (!connectionlist.get(position).getLname().equalsIgnoreCase("") & !connectionlist.get(position).getLname().equalsIgnoreCase("null") & connectionlist.get(position).getLname() != null) {
        tv_fname1.setText(connectionlist.get(position).getFname() + " " + connectionlist.get(position).getLname());
    } else {
        tv_fname1.setText(connectionlist.get(position).getFname());
    }
}catch (Exception ex){
    ex.printStackTrace();
}
        TextView tv_lname1 = (TextView) dialog.findViewById(R.id.tv_lname1);
        // Concatenating with "" turns the value into a String before setText.
        tv_lname1.setText(""+connectionlist.get(position).getLname());
        TextView tv_connections1 = (TextView) dialog.findViewById(R.id.tv_connections1);
        tv_connections1.setText(""+connectionlist.get(position).getConnections());
        // Declared final so the anonymous listener can change its label.
        final Button btn_connect =(Button) dialog.findViewById(R.id.btn_connect);
        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button label changes. The dialog closes 500 ms later, on the thread
                // that created the Handler, so the new label is visible briefly.
                btn_connect.setText("Connected");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);

            }
        });
    }

    /**
     * Feeds the grid with one tile per entry in connectionlist, showing the first name and profile
     * image.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so a grid attached before any data arrives shows
            // no tiles.
            return (connectionlist!=null && connectionlist.size()!=0 ) ? connectionlist.size() : 0;

        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Connections object; callers use the position to index
            // connectionlist.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder;
            // A recycled view already carries its holder in the tag, so views are looked up only
            // when a tile is first inflated.
            if (convertView == null) {
                holder = new viewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.grid_item, null);
                holder.title = (TextView)  convertView.findViewById(R.id.name);
                holder.imageProfile = (ImageView) convertView.findViewById(R.id.connectionImage);

                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.ref = position;

            // Each bind resets both the text and the image, so a recycled tile never shows a
            // previous connection.
            holder.title.setText(connectionlist.get(position).getFname());
            Picasso.with(getActivity())
                    .load("http://social.example/Images/ProfileImg/"
                            +connectionlist.get(position).getImage())
                    .placeholder(R.drawable.profiledefault)
                    .into(holder.imageProfile);

            return convertView;
        }
        private class viewHolder {
            ImageView imageProfile;

            TextView title;
            int ref;
        }
    }
    /**
     * Rebuilds the profile from the JSON string that getProfileDetail saved during an earlier
     * online load.
     */
    public class getProfileDetailOffline extends AsyncTask<String, Void, Boolean> {

        protected Boolean doInBackground(final String... args) {
            try {
                connectionlist = new ArrayList<Connections>();
                // If nothing valid is cached, parsing throws, the outer catch returns false, and
                // onPostExecute shows "NO DATA FOUND".
                JSONObject json = new JSONObject(sharedPreferenceMain.getprofiledetail());
                JSONObject jo = json.getJSONObject("UserProfile");
                // A missing key in the profile or in any connection makes the whole load return
                // false. Entries already added to connectionlist stay in it.
                try {

                    firstName = jo.getString("FirstName");
                    lastName = jo.getString("LastName");
                    emailID = jo.getString("Email");
                    address1 = jo.getString("Address1");
                    city = jo.getString("CityID");
                    imagePath = jo.getString("ImageIcon");
                    // Names and image are copied into preferences so other screens can read them
                    // without parsing the profile JSON.
                    sharedPreferenceMain.setfname(firstName);
                    sharedPreferenceMain.setlname(lastName);
                    sharedPreferenceMain.setimage(imagePath);
                    createdDate = jo.getString("CreatedDate");
                    gender=jo.getString("GenderID");
                    JSONArray jsonarray = json.getJSONArray("UserConnections");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        connectionlist.add(new Connections(jsonobject.getString("UserID"), jsonobject.getString("FirstName"), jsonobject.getString("LastName"),
                                jsonobject.getString("ImageIcon"), jsonobject.getString("Connections")));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so it stays
         * until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Getting Data...");
            progress.show();
            progress.setCancelable(false);
        }

        protected void onPostExecute(final Boolean valid) {
            progress.dismiss();
            // On failure the previous view contents and any old adapter are left unchanged.
            if (!valid) {
                Toast.makeText(tv_name.getContext(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            Picasso.with(getActivity())
                    .load("http://social.example/Images/ProfileImg/"
                            +imagePath)
                    .placeholder(R.drawable.profiledefault)
                    .error(R.drawable.profiledefault)
                    .transform(new RoundedCornersTransform())
                    .into(profile_image);
            // An empty last name drops the trailing space. A JSON null still prints as the text
            // "null".
            if (lastName.equalsIgnoreCase("")){
                tv_name.setText(Html.fromHtml("<b>Name:</b> " + encode(firstName)));
            }
            else
            {
                tv_name.setText(Html.fromHtml("<b>Name:</b> " + encode(firstName) + " " + encode(lastName)));
            }
            tv_email.setText(Html.fromHtml("<b>Email:</b> " + encode(emailID)));
            tv_address.setText(Html.fromHtml("<b>Address:</b> " + encode(address1)));
            tv_city.setText(Html.fromHtml("<b>City:</b> " + encode(city)));
            // Only codes "1" and "2" are mapped; any other value leaves the gender view showing
            // its layout text. The static field is overwritten with the label, but the next load
            // reads the code again.
            if (String.valueOf(gender).equalsIgnoreCase("1")) {
                gender = "Male";
                tv_gender.setText(Html.fromHtml("<b>Gender:</b> " + gender));
            } else if (String.valueOf(gender).equalsIgnoreCase("2")) {
                gender = "Female";
                tv_gender.setText(Html.fromHtml("<b>Gender:</b> " + gender));

            }

            tv_createddate.setText(Html.fromHtml("<b>Created Date:</b> " + encode(createdDate)));
            // The adapter is created only after connectionlist is fully filled, so the count and
            // the grid match the label set below.
            MyListAdapter myListAdapter = new MyListAdapter();
            grid.setAdapter(myListAdapter);
            tv_connection.setText(Html.fromHtml("<b>Connections </b> (" +connectionlist.size()+")"));
        }

    }
    /**
     * Fetches the profile for the username stored in preferences and caches the raw response for
     * offline use.
     */
    public class getProfileDetail extends AsyncTask<String, Void, Boolean> {

        protected Boolean doInBackground(final String... args) {
            try {
                connectionlist = new ArrayList<Connections>();
                // The username is URL-encoded as UTF-8 so that spaces or symbols stay inside the
                // query parameter. A missing name is sent as "null".
                String url="http://social.example/api/SocialMediaAPI/GetProfile?UserName="+URLEncoder.encode(String.valueOf(sharedPreferenceMain.getusername()), "UTF-8");
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(url);
                // The whole response is saved before any field is read, so even a response that
                // later fails to parse replaces the cache.
                sharedPreferenceMain.setprofiledetail(json.toString());
                JSONObject jo = json.getJSONObject("UserProfile");
                try {

                    firstName = jo.getString("FirstName");
                    lastName = jo.getString("LastName");
                    emailID = jo.getString("Email");
                    address1 = jo.getString("Address1");
                    city = jo.getString("CityID");
                    imagePath = jo.getString("ImageIcon");
                    createdDate = jo.getString("CreatedDate");
                    sharedPreferenceMain.setfname(firstName);
                    sharedPreferenceMain.setlname(lastName);
                    sharedPreferenceMain.setimage(imagePath);
                    gender=jo.getString("GenderID");
                    JSONArray jsonarray = json.getJSONArray("UserConnections");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                       connectionlist.add(new Connections(jsonobject.getString("UserID"), jsonobject.getString("FirstName"), jsonobject.getString("LastName"),
                               jsonobject.getString("ImageIcon"), jsonobject.getString("Connections")));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        protected void onPreExecute() {
            progress = new ProgressDialog(getActivity());
            progress.setMessage("Getting Data...");
            progress.show();
            progress.setCancelable(false);
        }

        /**
         * Runs on the UI thread. It mirrors the offline task's rendering, so a change in one
         * usually needs the same change in the other.
         */
        protected void onPostExecute(final Boolean valid) {
            progress.dismiss();
            if (!valid) {
                Toast.makeText(tv_name.getContext(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                return;
            }
            Picasso.with(getActivity())
                    .load("http://social.example/Images/ProfileImg/"
                            +imagePath)
                    .placeholder(R.drawable.profiledefault)
                    .error(R.drawable.profiledefault)
                    .transform(new RoundedCornersTransform())
                    .into(profile_image);
            // Builds the name in one expression: an empty last name adds nothing, and otherwise a
            // space and the escaped last name are appended.
            tv_name.setText(Html.fromHtml("<b>Name:</b> " +encode(firstName) + (lastName.equalsIgnoreCase("") ? "" : " " + encode(lastName))));
            tv_email.setText(Html.fromHtml("<b>Email:</b> "+encode(emailID)));
            tv_address.setText(Html.fromHtml("<b>Address:</b> " +encode(address1)));
            tv_city.setText(Html.fromHtml("<b>City:</b> " +encode(city)));
            if(String.valueOf(gender).equalsIgnoreCase("1")){
                gender="Male";
                tv_gender.setText(Html.fromHtml("<b>Gender:</b> " +gender));
            }
            else if(String.valueOf(gender).equalsIgnoreCase("2")) {
                gender = "Female";
                tv_gender.setText(Html.fromHtml("<b>Gender:</b> " +gender));

            }
            tv_createddate.setText(Html.fromHtml("<b>Created Date:</b> " +encode(createdDate)));
            MyListAdapter myListAdapter = new MyListAdapter();
            grid.setAdapter(myListAdapter);
            // The count comes from the list size, so it matches the number of grid tiles.
            tv_connection.setText(Html.fromHtml("<b>Connections </b> (" +connectionlist.size()+")"));
        }

    }

}
