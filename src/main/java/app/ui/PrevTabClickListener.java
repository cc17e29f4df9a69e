package app.ui;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class PrevTabClickListener implements View.OnClickListener {
    final PagerTabStrip strip;

    public PrevTabClickListener(PagerTabStrip pagerTabStrip) {
        strip = pagerTabStrip;
    }

    @Override
    public final void onClick(View v) {
        // Selects the page before the current one of the pager, the strip's parent.
        ViewPager pager = (ViewPager) strip.getParent();
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
