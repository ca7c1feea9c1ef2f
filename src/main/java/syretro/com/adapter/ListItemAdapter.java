/*
 * Binds a list of ListItemModel rows to the list_item layout, one row per model, with five text
 * fields per row. getView inflates a row once, caches its five TextViews in a ViewHolder tag, and
 * fills them from the model at that position on every call, including for recycled rows. The
 * adapter shows the list it is given as is and never copies or sorts it.
 */
package syretro.com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import syretro.com.ListItemModel;
import syretro.com.R;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {


	Context context;
	LayoutInflater mInflater;

	List<ListItemModel> list;
	private Bitmap bitmap;
	private ProgressDialog pDialog;
	private long remTime;
	private long del_time2;
	private long del_time;
	int hr;
	int min;
	private long currentTime;

	String channel;
	String analog;
	String digital;
	String dth;

	public ListItemAdapter(Context context, List<ListItemModel> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);

	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	/**
	 * Every field is set on every call, so a recycled row never keeps values from its earlier
	 * position; list.get throws if the position is outside the list.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// inflate convertView if null
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);

			holder = new ViewHolder();
			holder.tv_channelname = (TextView) convertView
					.findViewById(R.id.tv_channelname);
			holder.tv_analogname = (TextView) convertView
					.findViewById(R.id.tv_analogname);
			holder.tv_digitalname = (TextView) convertView
					.findViewById(R.id.tv_digitalname);
			holder.tv_dthname = (TextView) convertView
					.findViewById(R.id.tv_dthname);
			holder.tv_totalname = (TextView) convertView
					.findViewById(R.id.tv_totalname);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		holder.tv_channelname.setText(list.get(position).getCHANNEL());
		holder.tv_analogname.setText(list.get(position).getANALOG());
		holder.tv_digitalname.setText(list.get(position).getDIGITAL());
		holder.tv_dthname.setText(list.get(position).getDTH());
		holder.tv_totalname.setText(list.get(position).getTOTAL());

		return convertView;
	}

	/**
	 * Holds the five TextViews of one row so that reuse skips findViewById.
	 */
	public class ViewHolder {
		TextView tv_channelname, tv_digitalname, tv_analogname,
				tv_totalname, tv_dthname;


	}

}
