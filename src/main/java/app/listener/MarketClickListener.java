/*
 * Forwards a click on any view it is attached to into AppUtils.gotoMarket, using one shared
 * stateless instance.
 */
package app.listener;

import android.view.View;

import app.permission.AppUtils;

public final class MarketClickListener implements View.OnClickListener {
    public static final MarketClickListener INSTANCE = new MarketClickListener();

    @Override
    public final void onClick(View v) {
        AppUtils.gotoMarket();
    }
}
