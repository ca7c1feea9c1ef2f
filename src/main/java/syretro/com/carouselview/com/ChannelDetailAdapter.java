package syretro.com.carouselview.com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import syretro.com.NotificationModel;

public class ChannelDetailAdapter extends BaseAdapter {
    public ChannelDetailAdapter(Context context, List<NotificationModel> rowItems) {
    }

    @Override
    public int getCount() { return 0; }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
