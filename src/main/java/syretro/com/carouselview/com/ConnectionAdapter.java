/*
 * Binds each NotificationModel in the list to a row with the person's full name, client name,
 * connection count and a profile picture. Rows are inflated once and then reused through a
 * ViewHolder tag. The picture URL is the model's image file name appended to a fixed image folder,
 * fetched by Picasso with a default fallback.
 */
package syretro.com.carouselview.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import syretro.com.NotificationModel;
import syretro.com.R;

/**
 * One row per user found by the connection search: name, client name, connection count and image.
 */
public class ConnectionAdapter extends BaseAdapter {
    Context context;
    List<NotificationModel> list;
    /**
     * Fetched once from the context in the constructor and reused for every new row.
     */
    LayoutInflater mInflater;

    public ConnectionAdapter(Context context, List<NotificationModel> rowItems) {
        this.context = context;
        list = rowItems;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder {
        TextView tv_name, tv_clientname, tv_connections;
        ImageView iv_image;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_connection, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_connectionname);
            holder.tv_clientname = (TextView) convertView.findViewById(R.id.tv_clientname);
            holder.tv_connections = (TextView) convertView.findViewById(R.id.tv_connectioncount);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_connectionimage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Joins first and last name with one space; a null part prints as the text null under Java
        // string concatenation.
        holder.tv_name.setText(list.get(position).getFirstName() + " " + list.get(position).getLastName());
        holder.tv_clientname.setText(list.get(position).getClientName());
        // For a count of 12 the row reads Connections: 12.
        holder.tv_connections.setText("Connections: " + list.get(position).getConnectionst());
        // The default image covers both the loading time and a failed or missing file.
        Picasso.with(context)
                .load("http://social.example/Images/ProfileImg/" + list.get(position).getImageIcon())
                .placeholder(R.drawable.profiledefault)
                .error(R.drawable.profiledefault)
                .into(holder.iv_image);
        return convertView;
    }
}
