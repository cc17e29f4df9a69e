/*
 * Joins up to two city cursors into one list: a "top" section titled recent destinations and an
 * "all" section, each switched on by a flag. When both flags are set, a header row precedes each
 * section; when only one is set, that cursor's rows appear with no header. getItemAt turns a
 * position into a HeaderItem or a CityItem by moving the matching cursor, and the item then builds
 * or reuses its row view. The cursor and flag fields are package-private and set from outside. The
 * cursor of a shown section must be non-null and have cityName, countryName and _id columns.
 */
package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class CityListAdapter extends BaseAdapter {

    /**
     * The adapter reads these cursors but never closes them.
     */
    Cursor topCursor;
    Cursor allCursor;
    boolean showTopSection;
    boolean showAllSection;
    private Activity activity;
    private LayoutInflater inflater;

	public CityListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType. Each item reports its enum ordinal as its type, so the list
        // hands recycled rows back to the same kind of item.
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItemAt(position);
        return item.getViewType();
    }

    @Override
    public int getCount() {
        // With 3 top rows and 10 all rows, both sections give 3 + 10 + 2 = 15, only the all
        // section gives 10, and neither gives 0.
        int count = showTopSection ? topCursor.getCount() : 0;
        count += showAllSection ? allCursor.getCount() : 0;
        count += (showAllSection && showTopSection) ? 2 : 0; // 2 headers
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    private ListItem getItemAt(int position) {
        ListItem item = null;
        // Rows with both sections shown: 0 is the first header, 1..n the top cursor, n+1 the
        // second header, and n+2 onward the all cursor. With n = 3, position 4 is the second
        // header and position 5 is all cursor row 0.
        if (showAllSection && showTopSection) {
            if (position == 0) {
                item = new HeaderItem(activity.getResources().getString(R.string.recent_destinations));
            } else if (position == (topCursor.getCount() + 1)) {
            	item = new HeaderItem(activity.getResources().getString(R.string.all_destinations));
            } else if (position > topCursor.getCount()) {
                // Moving the shared cursor changes its position for every later reader; the row is
                // read right after the move.
                allCursor.moveToPosition(position - topCursor.getCount() - 2); // -2 for 2 headers
                item = new CityItem(allCursor.getString(allCursor.getColumnIndex("cityName")), allCursor.getString(allCursor.getColumnIndex("countryName")), allCursor.getInt(allCursor.getColumnIndex("_id")));
            } else if (position <= topCursor.getCount()) {
                topCursor.moveToPosition(position - 1); // -1 for first header
                item = new CityItem(topCursor.getString(topCursor.getColumnIndex("cityName")), topCursor.getString(topCursor.getColumnIndex("countryName")), topCursor.getInt(topCursor.getColumnIndex("_id")));
            }                
        } else if (showAllSection) {
            // With a single section there are no headers, so the position is the cursor row
            // directly.
            allCursor.moveToPosition(position);
            item = new CityItem(allCursor.getString(allCursor.getColumnIndex("cityName")), allCursor.getString(allCursor.getColumnIndex("countryName")), allCursor.getInt(allCursor.getColumnIndex("_id")));
        } else if (showTopSection) {
            topCursor.moveToPosition(position);
            item = new CityItem(topCursor.getString(topCursor.getColumnIndex("cityName")), topCursor.getString(topCursor.getColumnIndex("countryName")), topCursor.getLong(topCursor.getColumnIndex("_id")));
        }
        return item;
    }
    
    @Override
    public long getItemId(int position) {
        // Builds a throwaway item just to read its id; header rows report 0.
        ListItem item = getItemAt(position);
        if (item instanceof CityItem) {
            return ((CityItem) item).id;
        } 
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItemAt(position);
        return item.getItemView(inflater, convertView);
    }

    /**
     * The ordinals double as view type ids, and the constants themselves are used as view tags to
     * tell recycled rows apart.
     */
    public enum ItemType {
        HEADER_ITEM, CITY_ITEM;
    }

    public interface ListItem {
        int getViewType();
        View getItemView(LayoutInflater inflater, View convertView);
    }

    public final class CityItem implements ListItem {

    	private final String cityName;
        private final String countryName;
        /**
         * Package-private so getItemId can read it.
         */
        final long id;

        public CityItem(String cityName, String countryName, long id) {
            super();
            this.cityName = cityName;
            this.countryName = countryName;
            this.id = id;
        }

        @Override
        public int getViewType() {
            return ItemType.CITY_ITEM.ordinal();
        }

        @Override
        public View getItemView(LayoutInflater inflater, View convertView) {
            View view;
            // A recycled view is reused only when its tag marks it as a city row. The tag is set
            // when the view is inflated, so a header view is never rebound as a city row.
            if (convertView == null || convertView.getTag() != ItemType.CITY_ITEM) {
                view = inflater.inflate(R.layout.city_result_item, null);
                view.setTag(ItemType.CITY_ITEM);
            } else {
                view = convertView;
            }

            TextView cityNameView = (TextView) view.findViewById(R.id.tvCityName);
            TextView countryNameView = (TextView) view.findViewById(R.id.tvCountryName);

            cityNameView.setText(cityName);
            countryNameView.setText(countryName);
            return view;
        }
    }

    public final class HeaderItem implements ListItem {

        private String title;

        public HeaderItem(String title) {
            super();
            this.title = title;
        }

        @Override
        public int getViewType() {
            return ItemType.HEADER_ITEM.ordinal();
        }

        @Override
        public View getItemView(LayoutInflater inflater, View convertView) {
            View view;
            if (convertView == null || convertView.getTag() != ItemType.HEADER_ITEM) {
                view = inflater.inflate(R.layout.city_result_header, null);
                view.setTag(ItemType.HEADER_ITEM);
            } else {
                view = convertView;
            }
            
            // The header layout's root must itself be a TextView, because the whole view is cast
            // and its text set directly.
            TextView header = (TextView) view;
            header.setText(title);

            // Reset on every bind, including reused views.
            view.setClickable(false);

            return view;
        }
    }
}
