// Stand-in for the ad service's banner: an empty view that takes a request and shows no ad. It
// measures as a banner does: the width it is given, 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Does nothing in this stub, unlike the real AdView, which loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
