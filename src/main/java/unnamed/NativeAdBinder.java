/*
 * Fills a NativeAdView from a loaded Google Mobile Ads native ad, in one of two layouts picked by
 * mode. Mode 0 binds the views whose ids contain ConvAd, and any other value binds those with
 * SearchAd. Each asset view is looked up by id and skipped when absent. It is given text or an
 * image, with fallbacks for missing ad fields, and registered with the ad view. setNativeAd is
 * called last. Any Throwable during binding is caught, and the view is passed to
 * AdManager.hideView.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belrotro.sangfy.R;

public final class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {

    public final int mode;
    public final NativeAdView adView;

    public NativeAdBinder(AdManager am, NativeAdView adView, int mode) {
        this.mode = mode;
        this.adView = adView;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {

        // Mode 0 takes the first branch; every other mode value falls through to default.
        switch (mode) {
            case 0:
                NativeAdView csView = adView;

                try {

                        AdManager.layoutView(csView, ViewGroup.LayoutParams.MATCH_PARENT, 4);

                        ImageView csIcon = csView.findViewById(R.id.imgConvAdIcon);
                        TextView csHeadline = csView.findViewById(R.id.txtConvAdHeadline);
                        TextView csBody = csView.findViewById(R.id.txtConvAdBody);
                        TextView csCta = csView.findViewById(R.id.btnConvAdCta);

                        // The null checks let a layout that lacks one of these views still bind
                        // the rest. Each view that is found is registered with the ad view as that
                        // asset.
                        if (csHeadline != null) {
                            csHeadline.setText(nativeAd.getHeadline());
                            csView.setHeadlineView(csHeadline);
                        }
                        if (csBody != null) {
                            // Body text falls back first to the advertiser, then to "Tap to learn
                            // more", so the body view is never blank.
                            String csBodyText = !TextUtils.isEmpty(nativeAd.getBody()) ? nativeAd.getBody() : "";
                            if (csBodyText.isEmpty() && !TextUtils.isEmpty(nativeAd.getAdvertiser())) {
                                csBodyText = nativeAd.getAdvertiser();
                            }
                            if (csBodyText.isEmpty()) {
                                csBodyText = "Tap to learn more";
                            }
                            csBody.setText(csBodyText);
                            csView.setBodyView(csBody);
                        }
                        if (csIcon != null) {
                            NativeAd.Image csLogo = nativeAd.getIcon();
                            // Without an icon, or without a drawable for it, the app logo is shown
                            // instead.
                            if (csLogo != null && csLogo.getDrawable() != null) {
                                csIcon.setImageDrawable(csLogo.getDrawable());
                            } else {
                                csIcon.setImageResource(R.drawable.app_logo);
                            }
                            csView.setIconView(csIcon);
                        }
                        if (csCta != null) {
                            // An empty call to action becomes "View" before cleanCallToAction is
                            // applied.
                            String csCtaText = !TextUtils.isEmpty(nativeAd.getCallToAction()) ? nativeAd.getCallToAction()
                                    : "View";
                            csCta.setText(AdManager.cleanCallToAction(csCtaText));
                            csView.setCallToActionView(csCta);
                        }

                        // Called after all asset views are registered, so the ad view has them
                        // when it receives the ad.
                        csView.setNativeAd(nativeAd);

                    } catch (Throwable ignoredCsLayoutFailure) {
                        ignoredCsLayoutFailure.getMessage();
                        // A failure anywhere in binding, setNativeAd included, goes to
                        // AdManager.hideView instead of propagating from this callback.
                        AdManager.hideView(csView);
                    }
                return;

            default:
                // Follows the same steps as mode 0, with different view ids and fallbacks.
                NativeAdView csrView = adView;

                try {

                        AdManager.layoutView(csrView, ViewGroup.LayoutParams.MATCH_PARENT, 4);

                    ImageView csrIcon = csrView.findViewById(R.id.imgSearchAdAvatar);
                    TextView csrHeadline = csrView.findViewById(R.id.txtSearchAdHeadline);
                        TextView csrDomain = csrView.findViewById(R.id.txtSearchAdDomain);
                        TextView csrBody = csrView.findViewById(R.id.txtSearchAdBody);
                        TextView csrCta = csrView.findViewById(R.id.btnSearchAdCta);

                        if (csrHeadline != null) {
                            csrHeadline.setText(nativeAd.getHeadline());
                            csrView.setHeadlineView(csrHeadline);
                        }
                        if (csrDomain != null) {
                            // Builds a handle from the advertiser, lowercased with all whitespace
                            // removed, so "My Shop" shows as "@myshop"; without an advertiser it
                            // reads "@sponsored". This view is not registered as an asset.
                            csrDomain.setText(
                                    !TextUtils.isEmpty(nativeAd.getAdvertiser())
                                            ? "@" + nativeAd.getAdvertiser().toLowerCase().replaceAll("\\s+", "")
                                            : "@sponsored"
                            );
                        }
                        if (csrBody != null) {
                            // Unlike mode 0 there is no fallback text: a missing body hides the
                            // view, which is still registered.
                            String csrBodyText = !TextUtils.isEmpty(nativeAd.getBody()) ? nativeAd.getBody()
                                    : null;
                            if (csrBodyText != null) {
                                csrBody.setText(csrBodyText);
                                csrBody.setVisibility(View.VISIBLE);
                            } else {
                                csrBody.setVisibility(View.GONE);
                            }
                            csrView.setBodyView(csrBody);
                        }
                        if (csrIcon != null) {
                            NativeAd.Image csrLogo = nativeAd.getIcon();
                            if (csrLogo != null && csrLogo.getDrawable() != null) {
                                csrIcon.setImageDrawable(csrLogo.getDrawable());
                            } else {
                                csrIcon.setImageResource(R.drawable.app_logo);
                            }
                            csrView.setIconView(csrIcon);
                        }
                        if (csrCta != null) {
                            // An empty call to action becomes "Visit" in this layout.
                            String csrCtaText = !TextUtils.isEmpty(nativeAd.getCallToAction()) ? nativeAd.getCallToAction()
                                    : "Visit";
                            csrCta.setText(AdManager.cleanCallToAction(csrCtaText));
                            csrView.setCallToActionView(csrCta);
                        }

                        csrView.setNativeAd(nativeAd);

                    } catch (Throwable ignoredCsrLayoutFailure) {
                        ignoredCsrLayoutFailure.getMessage();
                        // Handles failure the same way as mode 0.
                        AdManager.hideView(csrView);
                    }
                return;
        }

    }
}
