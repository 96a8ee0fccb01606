/*
 * Settings screen that shows a profile header, summary lines for the language and discovery
 * preferences, and a list of rows, each with its own SettingsClickListener action number. onCreate
 * applies edge-to-edge layout and an insets listener, and registers an image picker whose result
 * goes to SwitchCallback. It fills the summaries from saved preferences and, when someone is
 * signed in, requests their Firestore user document, which ResultRouter handles. showReportSheet
 * builds the problem-report bottom sheet: chip taps and the submit button share a one-element
 * reason array, and the screenshotUri field decides whether the sheet opens with a preview or with
 * the add button. showLegalDocument shows a bundled asset file in a WebView inside a bottom sheet.
 */
package com.belrotro.sangfy.ui.profile;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.BottomSheetFactory;
import unnamed.ClickActionListener;
import unnamed.CompatUtils;
import unnamed.DialogDismissListener3;
import unnamed.EdgeToEdgeHelper;
import unnamed.MethodDescriptorHolder;
import unnamed.MultiDispatchAdapter;
import unnamed.MultiTypeAdapter;
import unnamed.ReportChipListener;
import unnamed.ResultRouter;
import unnamed.SessionActivity;
import unnamed.SettingsClickListener;
import unnamed.SwitchCallback;
import unnamed.TaggedFailureListener;
import unnamed.TaskSuccessListener;
import unnamed.InsetsListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

public class SettingsActivity extends SessionActivity {

    public static final int DEFAULT_MODE = 0;
    public static final int NO_ACTION = 0;

    public ImageView avatar;
    public ImageView verifiedBadge;
    public TextView nameText;
    public TextView usernameText;
    public TextView distanceText;
    public TextView discoveryDescText;
    public TextView languageDescText;

    // ── Report Screenshot Picker Launchers ──
    public ActivityResultLauncher imagePickerLauncher;
    /**
     * Null means no screenshot has been picked. Because it is a field, a pick survives dismissing
     * the sheet, and the next showReportSheet opens with the preview.
     */
    public Uri screenshotUri = null;
    public View addScreenshotLayout;
    public View reportScreenshotPreview;
    public ImageView reportScreenshotThumb;

    /**
     * Does nothing unless maxItems >= maxAllowed; for example, 3 and 5 leave every view untouched.
     * When it runs, countChip shows the list size, an empty list shows emptyLayout and hides
     * rvList, and a non-empty list does the reverse and refreshes the adapter. Each null view or
     * adapter is skipped on its own.
     */
    public static void updateListVisibility(List list, MultiTypeAdapter adapter, View emptyLayout, View rvList, TextView countChip, int maxItems, int maxAllowed) {
        if (maxItems >= maxAllowed) {
            if (countChip != null) countChip.setText(String.valueOf(list.size()));
            if (list.isEmpty()) {
                if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
                if (rvList != null) rvList.setVisibility(View.GONE);
            } else {
                if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
                if (rvList != null) rvList.setVisibility(View.VISIBLE);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * reason is used as the document id in "reports", so two calls with the same reason write to
     * the same document, combined through the SetOptions.merge() option.
     */
    public final void submitReport(BottomSheetDialog dialog, View btn, String reason, HashMap reportData, String toastId) {
        // The success listener receives the dialog and toastId, while the failure listener
        // receives the submit button.
        FirebaseFirestore.getInstance().collection("reports")
                .document(reason)
                .set(reportData, SetOptions.merge())
                .addOnSuccessListener(new TaskSuccessListener(this, dialog, toastId))
                .addOnFailureListener(new TaggedFailureListener(12, this, btn));
    }

    public final void showLegalDocument(String assetFile) {
        BottomSheetDialog dialog = BottomSheetFactory.create(this);
        WebView webView = BottomSheetFactory.createWebView(this);
        
        // 88% of the screen height, truncated by the int cast; for example, 2000 px gives 1760 px.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.88);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
        
        webView.loadUrl("file:///android_asset/".concat(assetFile));
        dialog.setContentView(webView);
        dialog.show();
    }

    public final void showReportSheet() {
        BottomSheetDialog dialog = BottomSheetFactory.create(this);
        // Inflated with no parent, so the bottom sheet supplies the container when the view is set
        // as its content.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_report_problem, null);
        dialog.setContentView(view);

        View closeBtn = view.findViewById(R.id.btnCloseReportSheet);
        if (closeBtn != null) closeBtn.setOnClickListener(new DialogDismissListener3(dialog, 3));

        TextView cBug = view.findViewById(R.id.chipReportBug);
        TextView cSpam = view.findViewById(R.id.chipReportSpam);
        TextView cHarass = view.findViewById(R.id.chipReportHarassment);
        TextView cSafety = view.findViewById(R.id.chipReportChildSafety);
        TextView cCall = view.findViewById(R.id.chipReportCall);
        TextView cPriv = view.findViewById(R.id.chipReportPrivacy);
        TextView cAcc = view.findViewById(R.id.chipReportAccount);
        TextView cFeat = view.findViewById(R.id.chipReportFeature);

        TextView deviceInfoText = view.findViewById(R.id.txtReportDeviceInfo);
        EditText etDesc = view.findViewById(R.id.etReportDescription);
        View btnSubmit = view.findViewById(R.id.btnSubmitReport);

        // ── Screenshot Upload wiring ──
        addScreenshotLayout = view.findViewById(R.id.layoutAddReportScreenshot);
        reportScreenshotPreview = view.findViewById(R.id.layoutReportScreenshotPreview);
        reportScreenshotThumb = view.findViewById(R.id.imgReportScreenshotThumb);
        View btnRemoveScreenshot = view.findViewById(R.id.btnRemoveReportScreenshot);

        // Restores the sheet from any earlier pick: with a uri the thumbnail and preview are shown
        // and the add button is hidden, otherwise the reverse.
        if (screenshotUri != null) {
            if (reportScreenshotThumb != null) reportScreenshotThumb.setImageURI(screenshotUri);
            if (reportScreenshotPreview != null) reportScreenshotPreview.setVisibility(View.VISIBLE);
            if (addScreenshotLayout != null) addScreenshotLayout.setVisibility(View.GONE);
        } else {
            if (reportScreenshotPreview != null) reportScreenshotPreview.setVisibility(View.GONE);
            if (addScreenshotLayout != null) addScreenshotLayout.setVisibility(View.VISIBLE);
        }

        if (addScreenshotLayout != null) {
            addScreenshotLayout.setOnClickListener(new SettingsClickListener(this, 11));
        }

        if (btnRemoveScreenshot != null) {
            btnRemoveScreenshot.setOnClickListener(new SettingsClickListener(this, 12));
        }

        // Builds a line such as "<manufacturer> <model> • Android <release> (SDK <n>) • App
        // v1.0.22" that is shown under "Diagnostic Info Attached:".
        String androidVersion = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        // Hardcoded, like the version text in onCreate, so the two must be edited together.
        String appVersion = "App v1.0.22";

        String diagnostics = deviceModel + " \u2022 Android " + androidVersion + " (SDK " + sdkVersion + ") \u2022 " + appVersion;
        if (deviceInfoText != null) deviceInfoText.setText("Diagnostic Info Attached:\n" + diagnostics);

        // A one-element array, so the listeners can change the chosen reason after this method
        // returns; "Bug / Crash" stays selected if no chip is tapped.
        final String[] selectedReason = {"Bug / Crash"};
        final TextView[] chips = {cBug, cSpam, cHarass, cSafety, cCall, cPriv, cAcc, cFeat};
        
        ReportChipListener chipListener = new ReportChipListener(chips, selectedReason, cBug, cSpam, cHarass, cSafety, cCall, cPriv, cAcc, cFeat);
        // Every non-null chip shares one listener, which receives the whole chip array along with
        // the individual chips.
        for (TextView c : chips) {
            if (c != null) c.setOnClickListener(chipListener);
        }

        if (btnSubmit != null) {
            // The submit listener gets the same selectedReason array, so it reads whichever reason
            // is selected at the moment of the tap.
            btnSubmit.setOnClickListener(new ClickActionListener(this, etDesc, btnSubmit, selectedReason, dialog, 7));
        }

        dialog.show();
    }

    /**
     * Re-reads the saved language and the discovery preferences and rewrites both summary lines;
     * each line is skipped if its view was not found.
     */
    public final void refreshSummaries() {
        if (languageDescText != null) {
            String langCode = CompatUtils.getSavedLanguage(this);
            String langName;
            // A null code shows "English", but an unrecognised code falls to the default case and
            // shows "English (US)".
            if (langCode == null) langName = "English";
            else {
                // Matching ignores case, so "ES" and "es" both give Spanish.
                switch (langCode.toLowerCase()) {
                    case "hi": langName = "\u0939\u093f\u0928\u094d\u0926\u0940 (Hindi)"; break;
                    case "es": langName = "Espa\u00f1ol (Spanish)"; break;
                    case "fr": langName = "Fran\u00e7ais (French)"; break;
                    case "de": langName = "Deutsch (German)"; break;
                    default: langName = "English (US)"; break;
                }
            }
            languageDescText.setText(langName);
        }

        if (discoveryDescText != null) {
            SharedPreferences prefs = getSharedPreferences("SangfyPrefs", MODE_PRIVATE);
            // The defaults apply when nothing is saved: discovery allowed, "Everyone", 50 km,
            // which displays as "Everyone • 50 km".
            boolean allowed = prefs.getBoolean("discovery_allowed", true);
            if (!allowed) {
                discoveryDescText.setText("Discovery paused");
            } else {
                String gender = prefs.getString("discovery_interested_in", "Everyone");
                float radius = prefs.getFloat("discovery_distance", 50.0F);
                String radiusStr;
                // The cutoff is applied before rounding, so 499.6 rounds to 500 and shows "500 km"
                // rather than the whole-world text.
                if (radius >= 500.0F) {
                    radiusStr = "500+ km (Whole World)";
                } else {
                    int rInt = Math.round(radius);
                    radiusStr = String.format(Locale.getDefault(), "%,d km", rInt);
                }
                discoveryDescText.setText(gender + " \u2022 " + radiusStr);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated under edge-to-edge settings.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_settings);

        // Set root layout inset listener for edge to edge support
        View rootLayout = findViewById(R.id.rootSettingsLayout);
        InsetsListener insetsListener = new InsetsListener(8);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);

        findViewById(R.id.btnBackSettings).setOnClickListener(new SettingsClickListener(this, 1));

        // Register screenshot picker
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                new SwitchCallback(this, 14));

        avatar = findViewById(R.id.imgSettingsAvatar);
        verifiedBadge = findViewById(R.id.imgSettingsVerified);
        nameText = findViewById(R.id.txtSettingsName);
        usernameText = findViewById(R.id.txtSettingsUsername);
        distanceText = findViewById(R.id.txtSettingsDistance);
        discoveryDescText = findViewById(R.id.txtSettingsDiscoveryDesc);
        languageDescText = findViewById(R.id.txtSettingsLanguageDesc);

        // Filled from preferences right away, without waiting for the Firestore fetch below.
        refreshSummaries();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // When no one is signed in no fetch is made, and the header views keep their layout
        // defaults.
        if (currentUser != null) {
            FirebaseFirestore.getInstance().collection("users")
                    .document(currentUser.getUid())
                    .get()
                    .addOnSuccessListener(new ResultRouter(this, 4));
        }

        // Top Profile card
        View profileCard = findViewById(R.id.cardProfileHeader);
        // Each row gets a separate SettingsClickListener action number; any new row needs its own
        // number.
        if (profileCard != null) profileCard.setOnClickListener(new SettingsClickListener(this, 3));

        View accountsCenterCard = findViewById(R.id.cardAccountsCenterBanner);
        if (accountsCenterCard != null) accountsCenterCard.setOnClickListener(new SettingsClickListener(this, 4));

        // Account & Discovery rows
        View accountCenterRow = findViewById(R.id.rowAccountCenter);
        if (accountCenterRow != null) accountCenterRow.setOnClickListener(new SettingsClickListener(this, 5));

        View referRow = findViewById(R.id.rowReferAndEarn);
        if (referRow != null) referRow.setOnClickListener(new SettingsClickListener(this, 6));

        View editRow = findViewById(R.id.rowEditProfile);
        if (editRow != null) editRow.setOnClickListener(new SettingsClickListener(this, 7));

        View privacyRow = findViewById(R.id.rowPrivacySettings);
        if (privacyRow != null) privacyRow.setOnClickListener(new SettingsClickListener(this, 8));

        View notifRow = findViewById(R.id.rowNotifications);
        if (notifRow != null) notifRow.setOnClickListener(new SettingsClickListener(this, 10));

        View savedRow = findViewById(R.id.rowSavedPosts);
        if (savedRow != null) savedRow.setOnClickListener(new SettingsClickListener(this, 9));

        View discoveryRow = findViewById(R.id.rowDiscoverySettings);
        if (discoveryRow != null) discoveryRow.setOnClickListener(new SettingsClickListener(this, 13));

        View langRow = findViewById(R.id.rowLanguage);
        if (langRow != null) langRow.setOnClickListener(new SettingsClickListener(this, 19));

        View blockedRow = findViewById(R.id.rowBlockedUsers);
        if (blockedRow != null) blockedRow.setOnClickListener(new SettingsClickListener(this, 20));

        View reportRow = findViewById(R.id.rowReportProblem);
        if (reportRow != null) reportRow.setOnClickListener(new SettingsClickListener(this, 21));

        View childSafetyRow = findViewById(R.id.rowChildSafety);
        if (childSafetyRow != null) childSafetyRow.setOnClickListener(new SettingsClickListener(this, 22));

        View helpRow = findViewById(R.id.rowHelpSupport);
        if (helpRow != null) helpRow.setOnClickListener(new SettingsClickListener(this, 23));

        // Update & About
        TextView updateDesc = findViewById(R.id.txtUpdateSettingsDesc);
        // This version text must be kept in line with the one in showReportSheet and the argument
        // to about_sangfy_desc below.
        if (updateDesc != null) updateDesc.setText("Version 1.0.22 (Build 23) \u2022 Tap to check latest version");
        
        View checkUpdateRow = findViewById(R.id.rowCheckForUpdates);
        if (checkUpdateRow != null) checkUpdateRow.setOnClickListener(new SettingsClickListener(this, 24));

        TextView aboutDesc = findViewById(R.id.txtAboutSettingsDesc);
        if (aboutDesc != null) aboutDesc.setText(getString(R.string.about_sangfy_desc, "1.0.22"));

        View aboutRow = findViewById(R.id.rowAbout);
        if (aboutRow != null) aboutRow.setOnClickListener(new SettingsClickListener(this, 26));

        // Bottom buttons
        View logoutBtn = findViewById(R.id.btnLogOut);
        // Log out uses action 0 and delete account uses 2, next to the back button's 1.
        if (logoutBtn != null) logoutBtn.setOnClickListener(new SettingsClickListener(this, 0));

        View deleteBtn = findViewById(R.id.btnDeleteAccount);
        if (deleteBtn != null) deleteBtn.setOnClickListener(new SettingsClickListener(this, 2));
    }
}
