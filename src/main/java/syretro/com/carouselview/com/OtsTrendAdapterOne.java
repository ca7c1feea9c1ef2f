/*
 * Adapts a list of KeyHighlightsModel items to rows of otstrendlayoutitem, filling head-end name,
 * city, market name and transmission from the models' offlist getters. Each row keeps a ViewHolder
 * in its tag, so view lookups happen only when the row is first inflated.
 */
package syretro.com.carouselview.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import syretro.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OtsTrendAdapterOne extends BaseAdapter {
LayoutInflater mInflater;
String tag,channel,dth,analog,digital;
List<KeyHighlightsModel> list;
Context context;
int hr,min;
private Bitmap bitmap;
private ProgressDialog pDialog;
private long del_time,del_time2,currentTime,remTime;

public OtsTrendAdapterOne(Context context,List<KeyHighlightsModel> list, String tag){
	this.context=context;
	this.list=list;
	this.tag=tag;
	
	try {		
		// If getSystemService throws, the error is only logged and mInflater stays null.
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	} catch (Exception e) {		
		e.printStackTrace();
	}
}
	
public class ViewHolder{
	TextView headname,city,transmission,marketname;
	ImageView profileImage;	
}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

		// Recycled rows take the holder from the tag. Both paths then set all four texts, so a
		// reused row never keeps another item's text.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.otstrendlayoutitem,
					null);
			holder = new ViewHolder();

			holder.headname = (TextView) convertView
					.findViewById(R.id.headname);
			
			holder.city = (TextView) convertView
					.findViewById(R.id.city);
			
			holder.transmission = (TextView) convertView
					.findViewById(R.id.transmission);
			holder.profileImage=(ImageView)convertView.findViewById(R.id.profileImage);
			holder.marketname=(TextView)convertView.findViewById(R.id.marketname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.headname.setText(list.get(position).getHeadEndNameofflist());
		holder.city.setText(list.get(position).getCITYofflist());
		holder.marketname.setText(list.get(position).getMARKETNAMEofflist());
		holder.transmission.setText(list.get(position).getTransmissionofflist());
		return convertView;
	}
	
	/**
	 * Multiplies the seconds timestamp by 1000, adds the default zone's offset at that instant,
	 * then formats in UTC. For example, 86399 (23:59:59 UTC on 1 January 1970) in a +05:30 zone
	 * gains 19,800,000 ms and formats as 02-01-1970. Any exception gives an empty string.
	 */
	public String getDateCurrentTimeZone(long timestamp) {
		try {
			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getDefault();
			calendar.setTimeInMillis(timestamp * 1000);
			calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			// the offset is already added, so the shifted time is formatted as UTC
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date currenTimeZone = calendar.getTime();
			return sdf.format(currenTimeZone);
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
}
