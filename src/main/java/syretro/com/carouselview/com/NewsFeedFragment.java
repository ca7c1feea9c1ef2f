/*
 * Shows a scrolling news feed. When the view is created, it either downloads the first feed page
 * for the stored user name or, with no connection, parses again the JSON cached by the last
 * download. Both background tasks rebuild the static list from the "model" array. Their
 * onPostExecute then shows a toast on failure, the empty-feed text when the array is empty, or a
 * new MyListAdapter that reads that static list. The shared dialog field is created by whichever
 * task runs, and is dismissed when the task ends or the view is destroyed.
 */
package syretro.com.carouselview.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import syretro.com.JSONParser;
import syretro.com.R;
import syretro.com.SharedPreferenceMain;
import syretro.com.Util;

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedFragment extends Fragment implements View.OnClickListener {
    ListView lv;
    ProgressDialog dialog;
    MyListAdapter myListAdapter;
    /**
     * Holds the last parsed "model" array. onPostExecute tests its length to choose the empty-feed
     * view, and it is non-null only once a parse has reached it.
     */
    JSONArray o = null;
    /**
     * Static, so every instance shares the rows built by the task that ran last. Each task assigns
     * a new list before parsing, and the adapter reads this field directly.
     */
    public static ArrayList<NewsFeed> list;
    int statusCode;
    private String results;
    SharedPreferenceMain sharedPreferenceMain;
    /**
     * getView overwrites profile and name with the profile image URL and user name of the most
     * recently bound row.
     */
    public static String profile, name, title, d;
    TextView tv_post, tv_noitemstext, tv_photo;
    String postID;
    ListView listview;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_feed, container, false);
        lv = (ListView) rootView.findViewById(R.id.list_newsfeed);
        sharedPreferenceMain = new SharedPreferenceMain(getActivity());
        tv_post = (TextView) rootView.findViewById(R.id.post);
        tv_noitemstext = (TextView) rootView.findViewById(R.id.tv_noitemstext);
        tv_photo = (TextView) rootView.findViewById(R.id.photo);
        tv_photo.setOnClickListener(this);
        tv_post.setOnClickListener(this);

        if(Util.isInternetAvailable(getActivity())){
            new getNewsFeed().execute();
        }
        else{
            // fall back to the feed cached by the last online load
            new getNewsFeedOffline().execute();
                // Shown as soon as the offline task starts, not when it finishes.
                Toast.makeText(getActivity(),"Please Check Your Internet Connectivity",Toast.LENGTH_SHORT).show();
        }

        listview=(ListView)rootView.findViewById(R.id.list_newsfeed);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the post view opens a screen; every other id reaches default.
        switch (view.getId()) {
            case R.id.post:
                Intent postintent = new Intent(getActivity(), NewsPostPage.class);
                startActivity(postintent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is created in a task's onPreExecute, so it is null if no task has started.
        // Dismissing it here stops a still-showing dialog from outliving the fragment's view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds the feed from the JSON text that the online task stored in SharedPreferenceMain,
     * without any network access.
     */
    public class getNewsFeedOffline extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A new list is assigned first, so if parsing stops part way the list keeps only
                // the rows added before the failure.
                list = new ArrayList<NewsFeed>();

                    String get_newsonline = sharedPreferenceMain.getnewsfeeddata();
                    try {
                        // If the stored text is not valid JSON, this throws JSONException and the
                        // task returns false, which leads to the NO DATA FOUND toast.
                        JSONObject json = new JSONObject(get_newsonline);
                        o = json.getJSONArray("model");
                        // getString throws JSONException when any of the seven keys is missing, so
                        // one malformed entry makes the whole load return false.
                        for (int i = 0; i < o.length(); i++) {
                            JSONObject j = o.getJSONObject(i);
                            String ID = j.getString("PostImage");
                            System.out.println("Post ID" + ID);
                            // getView later reads the user name, time, description, profile image
                            // and post image back through NewsFeed getters.
                            list.add(new NewsFeed(
                                    j.getString("PostID")
                                    , j.getString("PostTitle")
                                    , j.getString("CreatedDate")
                                    , j.getString("PostDesc")
                                    , j.getString("UserProfileImage")
                                    , j.getString("PostImage")
                                    , j.getString("UserName")));

                            System.out.println(" new Feed Array List" + list);
                        }
                    }
                 catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; cancelling is turned off so the dialog stays until
            // onPostExecute dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("getting data...");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            try {
                dialog.setCancelable(true);
                dialog.dismiss();
                if (!valid) {
                    Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                } else if (o.length() == 0) {
                    tv_noitemstext.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    // A new adapter is set after each successful load; it takes its row count from
                    // the static list.
                    myListAdapter = new MyListAdapter();
                    lv.setAdapter(myListAdapter);
                    myListAdapter.notifyDataSetChanged();

                    tv_noitemstext.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads page 1 of the feed for the stored user, caches the raw JSON, and parses it into
     * the static list.
     */
    public class getNewsFeed extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                list = new ArrayList<NewsFeed>();

                // URLEncoder form-encodes the user name, so "ann lee" becomes "ann+lee".
                // String.valueOf turns a null name into the text "null".
                String urlString = "http://newsfeed.example/Account/_PartialNewsPost?Page=1&UserName=" + URLEncoder.encode(String.valueOf(sharedPreferenceMain.getusername()), "UTF-8");
                JSONParser jParser = new JSONParser();
                JSONObject json = jParser.getJSONFromUrl(urlString);
                // The raw response is cached before parsing, so the offline task later works from
                // exactly what was received, even if parsing below fails. A null json throws
                // NullPointerException here, and the outer catch returns false.
                sharedPreferenceMain.setnewsfeeddata(json.toString());

                try {
                    o = json.getJSONArray("model");
                    for (int i = 0; i < o.length(); i++) {
                        JSONObject j = o.getJSONObject(i);
                        String id = j.getString("PostImage");
                        System.out.println("Post ID" + id);

                        list.add(new NewsFeed(
                                j.getString("PostID")
                                , j.getString("PostTitle")
                                , j.getString("CreatedDate")
                                , j.getString("PostDesc")
                                , j.getString("UserProfileImage")
                                , j.getString("PostImage")
                                , j.getString("UserName")));

                        System.out.println(" new Feed Array List" + list);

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

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("getting data...");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            try {
                dialog.setCancelable(true);
                dialog.dismiss();
                if (!valid) {
                    Toast.makeText(getActivity(), "NO DATA FOUND", Toast.LENGTH_SHORT).show();
                } else if (o.length() == 0) {
                    tv_noitemstext.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    myListAdapter = new MyListAdapter();
                    lv.setAdapter(myListAdapter);
                    myListAdapter.notifyDataSetChanged();

                    tv_noitemstext.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MyListAdapter extends BaseAdapter  {
        public int getCount() {
            // Returns 0 when the list is null or empty, so no rows are requested before a load
            // fills it.
            return (list != null && list.size() != 0) ? list.size() : 0;
        }

        // every row gets its own view type, so a recycled view always belongs to the same position
        @Override
        public int getViewTypeCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class viewHolder {
            TextView title, time, description;
            ImageView profile, upload;
            Button btn_like,btnComment;
            int ref;
        }

        public Object getItem(int position) {
            // Returns the position itself, not the NewsFeed; row data is read from the static
            // list.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built and filled only when convertView is null; a recycled convertView is
            // returned as it is.
            if (convertView == null) {
                viewHolder holder;
                if (convertView == null) {
                    holder = new viewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(
                            R.layout.list_item_newsfeed, null);

                    holder.title = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.timestamp);
                    holder.description = (TextView) convertView.findViewById(R.id.txtStatusMsg);
                    holder.profile = (ImageView) convertView.findViewById(R.id.profilePic);
                    holder.upload = (ImageView) convertView.findViewById(R.id.feedImage12);
                    holder.btn_like = (Button)convertView.findViewById(R.id.btnlike);
                    holder.btnComment = (Button)convertView.findViewById(R.id.btn_comment);
                    convertView.setTag(holder);
                } else {
                    holder = (viewHolder) convertView.getTag();
                }

                holder.ref = position;
                holder.title.setText(list.get(position).getUserName());
                holder.time.setText(list.get(position).getTime());

                // Html.fromHtml renders markup in the description, so tags appear as styling
                // rather than as text.
                holder.description.setText(Html.fromHtml(list.get(position).getDescription()));

                // Also stores this row's name and profile URL in the static fields, which
                // therefore hold whichever row was bound last.
                name = list.get(position).getUserName();
                profile = "http://newsfeed.example/Images/ProfileImg/" + list.get(position).getProfileImage();
                Picasso.with(getActivity()).load("http://newsfeed.example/Images/ProfileImg/" + list.get(position).getProfileImage()).placeholder(R.drawable.profiledefault).error(R.drawable.profiledefault).into(holder.profile);

                // Spaces in the stored file name become %20 to form a usable URL path, for example
                // "my pic.jpg" becomes "my%20pic.jpg". The placeholder is the larger default
                // image, but a failed load shows profiledefault.
                String url = "http://newsfeed.example/NewsPostImage/" + list.get(position).getUploadImage().replaceAll(" ", "%20");
                Picasso.with(getActivity()).load(url).placeholder(R.drawable.profiledefaultbig).error(R.drawable.profiledefault).into(holder.upload);
            }
            return convertView;
        }
    }
}
