/*
 * Feeds a grid with one cell per string in the given array, reusing any recycled cell so that a
 * scroll only resets its text; every cell gets the same icon.
 */
package syretro.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import syretro.com.R;

/**
 * The slide-up panel's grid: one cell per report name, with an icon.
 */
public class Custom_Gridview_Adapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored by reference and never resized; getCount, getItem and getView all index into it, so
     * its length sets the number of cells.
     */
    private final String[] names;

    public Custom_Gridview_Adapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the cell's layout params
            // apply while the grid still adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
        ((ImageView) convertView.findViewById(R.id.connectionImage)).setImageResource(R.drawable.ots);
        return convertView;
    }
}
