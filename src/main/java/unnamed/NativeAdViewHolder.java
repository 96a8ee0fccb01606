/*
 * Holds one item view for a RecyclerView; the constructor leaves adView null.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
    }
}
