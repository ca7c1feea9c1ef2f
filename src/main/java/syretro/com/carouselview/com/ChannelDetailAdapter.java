/*
 * Binds each NotificationModel in the given list to a row showing author, content and published
 * date, and loads the author's profile image through Picasso. getView inflates a row only when no
 * recycled view is offered, and it stores the four child views in a ViewHolder tag so that later
 * calls skip the findViewById lookups.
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
 * Rows of a channel's Twitter feed: author, post text, date and the author's profile image.
 */
public class ChannelDetailAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the caller's list itself, not a copy, so rows show whatever it holds each time the
     * list view asks again.
     */
    List<NotificationModel> list;
    LayoutInflater mInflater;

    public ChannelDetailAdapter(Context context, List<NotificationModel> rowItems) {
        this.context = context;
        list = rowItems;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder {
        TextView tv_author, tv_content, tv_published;
        ImageView iv_profile;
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
            convertView = mInflater.inflate(R.layout.list_item_twitter, null);
            holder = new ViewHolder();
            holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_published = (TextView) convertView.findViewById(R.id.tv_published);
            holder.iv_profile = (ImageView) convertView.findViewById(R.id.iv_profile);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was first inflated, because the branch
            // above is the only place rows are created.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_author.setText(list.get(position).getAuthorName());
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_published.setText(list.get(position).getPublished());
        // The default profile image shows while loading and stays if the load fails; because
        // Picasso targets the ImageView, a pending load for the recycled row's earlier position is
        // replaced.
        Picasso.with(context).load(list.get(position).getProfileImage()).placeholder(R.drawable.profiledefault).error(R.drawable.profiledefault).into(holder.iv_profile);
        return convertView;
    }
}
