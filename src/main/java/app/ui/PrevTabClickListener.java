package app.ui;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class PrevTabClickListener implements View.OnClickListener {
    final PagerTabStrip strip;

    public PrevTabClickListener(PagerTabStrip pagerTabStrip) {
        strip = pagerTabStrip;
    }

    @Override
    public final void onClick(View v) {
        // Selects the page before mPager.mCurItem, the pager's current index.
        strip.mPager.setCurrentItem(strip.mPager.mCurItem - 1);
    }
}
