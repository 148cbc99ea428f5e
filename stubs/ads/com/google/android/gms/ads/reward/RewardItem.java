// Stand-in for the ad service's reward that a watched video earns.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
