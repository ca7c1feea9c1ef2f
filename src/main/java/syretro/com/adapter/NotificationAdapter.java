/*
 * Binds NotificationModel entries to notification_item rows, showing an icon chosen from the
 * impact text, a "channel | city | market" line, an "impact | head end" line and the created date.
 * Rows are recycled through a ViewHolder kept as the view's tag. A separate helper turns a
 * timestamp in seconds into a day-month-year string for the device's time zone.
 */
package syretro.com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import syretro.com.NotificationModel;
import syretro.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Custom adapter to show notification entries
 *
 */
public class NotificationAdapter extends BaseAdapter {
	String channel, analog, digital, dth;
	int hr, min;

	private ProgressDialog pDialog;

	Context context;
	List<NotificationModel> list;
	private long del_time,del_time2,currentTime,remTime;
	LayoutInflater mInflater;


	private Bitmap bitmap;

	/**
	 * Keeps the given list by reference, so getCount and getView follow any later changes to it.
	 */
	public NotificationAdapter(Context context, List<NotificationModel> mdata) {

		this.context = context;
		list = mdata;

		try {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public class ViewHolder {
		TextView tv_item, tv_item2 ,tv_impactmarket;
		ImageView iv_imageview ;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Inflate and look up the four child views only for a new row; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.notification_item, null);
			holder = new ViewHolder();
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			holder.tv_item2 = (TextView) convertView
					.findViewById(R.id.tv_item2);

			holder.iv_imageview = (ImageView) convertView
					.findViewById(R.id.iv_imageview);

			holder.tv_impactmarket = (TextView) convertView
					.findViewById(R.id.tv_impactmarket);




			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}



		// Impact text is compared ignoring case: "SWITCHED OFF" and "SWITCHED ON" get their own
		// icons and any other value gets the yellow image. If the lookup throws, for example on a
		// null impact, the trace is printed and the image left from a recycled row stays.
		try {
			if(list.get(position).getImpact().equalsIgnoreCase("SWITCHED OFF")){
				holder.iv_imageview.setImageResource(R.drawable.off_icon);
			}
			else
			if(list.get(position).getImpact().equalsIgnoreCase("SWITCHED ON")){
				holder.iv_imageview.setImageResource(R.drawable.on_icon);
			}
			else {
				holder.iv_imageview.setImageResource(R.drawable.yellowimage);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}



		holder.tv_item.setText(
				list.get(position).getChannelName()+" | "+list.get(position).getCity()+" | "+list.get(position).getMarketName()
		);
		holder.tv_impactmarket.setText(
				list.get(position).getImpact()+" | "+list.get(position).getHeadEndName()
		);
		// String concatenation turns any created-date value into text, a null becoming "null".
		String CurrentString ="" +  list.get(position).getCreatedDate();
		holder.tv_item2.setText(CurrentString);

		return convertView;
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
	public long getItemId(int arg0) {
		// The position serves as the id.
		return arg0;
	}
	 /**
	  * Treats timestamp as seconds since the epoch and returns "" if anything throws. Adding the
	  * local offset and then formatting in UTC yields the local calendar date: timestamp 0 with an
	  * offset of +05:30 becomes 05:30 UTC, "01-01-1970", while an offset of -05:00 gives 19:00 the
	  * day before, "31-12-1969".
	  */
	 public String getDateCurrentTimeZone(long timestamp) {
	      String s="";
	      try {
	          Calendar calendar = Calendar.getInstance();
	          TimeZone tz = TimeZone.getDefault();
	          // Seconds are multiplied by 1000 because Calendar works in milliseconds.
	          calendar.setTimeInMillis(timestamp * 1000);
	          // The offset is looked up for that instant, so daylight saving in effect at that
	          // date is included.
	          calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
	          SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	          // the offset is already added, so the shifted time is formatted as UTC
	          sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	          java.util.Date currenTimeZone = calendar.getTime();
			 s= sdf.format(currenTimeZone);
	      } catch (Exception e) {
	      }
			return s;
	  }

}
