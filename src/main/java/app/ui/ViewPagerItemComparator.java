package app.ui;

import android.support.v4.view.ViewPager;

import java.util.Comparator;

final public class ViewPagerItemComparator implements Comparator {
    @Override
    public final int compare(Object objA, Object objB) {
        ViewPager.ItemInfo a = (ViewPager.ItemInfo) objA;
        ViewPager.ItemInfo b = (ViewPager.ItemInfo) objB;

        // Orders pager items by ascending position; any other object type throws
        // ClassCastException.
        return a.position - b.position;
    }
}
