/*
 * Shows one row per cursor record; cursor and selectedId are package fields assigned from outside,
 * and a null cursor gives an empty list. Each row shows the station-info name, falling back to the
 * station name, along with an icon showing whether station info exists and a "city - country"
 * line. The row whose _id equals selectedId gets a flat grey background. After either field
 * changes, the adapter must be notified before rows redraw.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An adapter that creates views from a cursor from the location database.
 */
public final class StationListAdapter extends BaseAdapter {

    Cursor cursor;
    long selectedId;
    private Activity activity;
    private Drawable availableIcon, unavailableIcon;
    private LayoutInflater inflater;

    public StationListAdapter(Activity activity) {
        super();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.availableIcon = activity.getResources().getDrawable(R.drawable.station_info_available);
        this.unavailableIcon = activity.getResources().getDrawable(R.drawable.station_info_unavailable);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        if (cursor == null) return 0;
        return cursor.getCount();
    }

    @Override
    public final Object getItem(int position) {
        // Items are not exposed as objects; getItemId gives a row's _id instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Returns 0 both when there is no cursor and when the position cannot be reached.
        if (cursor == null) return 0;
        if (cursor.moveToPosition(position)) {
            return cursor.getInt(cursor.getColumnIndex("_id"));
        }
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Child views are looked up only for newly inflated rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.station_list_item, parent, false);
            holder = new ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.thumbnail);
            holder.nameText = (TextView) view.findViewById(R.id.title);
            holder.cityText = (TextView) view.findViewById(R.id.description);
            holder.container = (LinearLayout) view.findViewById(R.id.overlay);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Relies on a non-null cursor, which getCount ensures before any rows are requested.
        if (cursor.moveToPosition(position)) {
            String text = cursor.getString(cursor.getColumnIndex("stationInfoName"));
            if (text == null || text.isEmpty()) {
                text = cursor.getString(cursor.getColumnIndex("stationName"));
            }

            // A stationInfo of -1 marks a station with no info, which shows the unavailable icon.
            if (cursor.getInt(cursor.getColumnIndex("stationInfo")) != -1) {
                holder.icon.setImageDrawable(availableIcon);
            } else {
                holder.icon.setImageDrawable(unavailableIcon);
            }
            holder.nameText.setText(text);
            text = cursor.getString(cursor.getColumnIndex("cityName")) +
                    " - " + cursor.getString(cursor.getColumnIndex("countryName"));
            holder.cityText.setText(text);

            // Both branches set the row and overlay backgrounds, because a recycled view keeps
            // whatever colours it was last given.
            if (cursor.getLong(cursor.getColumnIndex("_id")) == selectedId) {
                view.setBackgroundColor(0xffd4d4d4);
                holder.container.setBackgroundColor(0xffd4d4d4);
            } else {
                view.setBackgroundColor(0);
                holder.container.setBackgroundDrawable(
                        activity.getResources().getDrawable(R.drawable.station_item_background));
            }
        }

        return view;
    }

    /**
     * Keeps child view references so findViewById runs only once per inflated row.
     */
    static final class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView cityText;
        LinearLayout container;
    }
}
