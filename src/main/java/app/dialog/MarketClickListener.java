/*
 * Stateless click handler that calls AppUtils.gotoMarket; it has no fields, so one shared INSTANCE
 * serves every view.
 */
package app.dialog;

import app.permission.AppUtils;

public final class MarketClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View it) {
        AppUtils.gotoMarket();
    }

    public static final MarketClickListener INSTANCE = new MarketClickListener();
}
