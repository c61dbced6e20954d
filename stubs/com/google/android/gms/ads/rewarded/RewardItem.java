// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardItem): the reward
// a watched rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
