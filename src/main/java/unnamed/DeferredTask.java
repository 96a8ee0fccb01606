/*
 * Runs one of six branches chosen by taskId, each fed up to five untyped slots whose meaning and
 * type depend on that id. The branches rebuild interest tags, build a login-alert email after an
 * IP and location lookup, finish a Google sign-in, check an upload's status, or dim settings
 * controls under a master switch. run() casts each slot to the type its branch expects, so the
 * task must be built with the slot order of the chosen id, or the cast fails with
 * ClassCastException. Cases 1 and 2 block on network calls or Tasks.await, while case 0, case 4
 * and the default touch views, so each id must run on a thread that allows its work.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(): 0 to 4 each have their own case, and every other value runs the
     * slider and text-view branch.
     */
    public final       int taskId;
    /**
     * Slots are filled in constructor order. For id 1, for example, they are display name, avatar
     * URL, recipient email, device name and main-thread Handler.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The id comes last, after the five slots. Which slots may be null depends on the branch: case
     * 4 and the default check each dependent slot, case 1 substitutes defaults or prints "null",
     * and the other cases dereference their slots directly.
     */
    public DeferredTask(Object first, Object second, Object third, Object fourth, Object fifth, int id) {
        this.taskId = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Object first   = this.first;
        Object second  = this.second;
        Object third   = this.third;
        Object fourth  = this.fourth;
        Object fifth  = this.fifth;
        switch (taskId) {
            case 0: {
                List<String> interests = EditProfileActivity.INTERESTS;
                EditProfileActivity EdPrActivity = (EditProfileActivity) first;
                ChipGroup chipGroup = (ChipGroup) second;
                TextView tvInterestsCount = (TextView) third;
                // The fourth slot is the current selection: its size feeds the counter and each
                // tag is matched against it. The fifth slot is the list of options, and each entry
                // gets one tag.
                ArrayList interestsList = (ArrayList) fourth;
                ArrayList selected = (ArrayList) fifth;
                // getClass() throws NullPointerException at once if the activity slot is null,
                // before any view is cleared.
                EdPrActivity.getClass();
                // Old tags are removed first, so running the task again redraws the group instead
                // of appending duplicates.
                chipGroup.removeAllViews();
                // A selection of 3 reads "3/10 selected"; the 10 appears only in this text, and
                // nothing in this branch caps the list.
                tvInterestsCount.setText(interestsList.size() + "/10 selected");
                Iterator iterator = selected.iterator();
                while (iterator.hasNext()) {
                    String interest = (String) iterator.next();
                    TextView tag = new TextView(EdPrActivity);
                    tag.setText(interest);
                    tag.setTextSize(13.0f);
                    // Padding is in raw pixels (34 horizontal, 22 vertical), while the text size
                    // of 13 is in scaled pixels.
                    tag.setPadding(34, 22, 34, 22);
                    // Matching ignores case, so an option "Music" counts as selected when the
                    // selection holds "music".
                    boolean isSelected = EdPrActivity.containsIgnoreCase(interest, interestsList);
                    tag.setBackgroundResource(isSelected ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);
                    tag.setTextColor(ContextCompat.getColor(EdPrActivity, isSelected ? R.color.white : R.color.text_secondary));
                    tag.setClickable(true);
                    tag.setFocusable(true);

                    // Each listener gets the shared selection list, its own option string and tag,
                    // and the counter view; action code 3 picks its behaviour in
                    // ClickActionListener.
                    tag.setOnClickListener(new ClickActionListener(EdPrActivity, interestsList, interest, tag, tvInterestsCount, 3));

                    chipGroup.addView(tag);
                }
                break;
            }

            case 1: {
                Handler mainHandler = (Handler) fifth;
                // The IP starts as a placeholder and location as null, and each lookup overwrites
                // them only with non-empty values. A location still null at the end means no
                // service returned a city, region or country.
                String ipAddress = "Unknown IP";
                String location = null;
                // Set once a service has answered; the remaining services are then skipped
                boolean lookupDone = false;
                try {
                    // Services are tried in order: ipapi.co, then ipwho.is, then api.ipify.org.
                    // Each runs only if no earlier one finished a lookup, and a non-200 status or
                    // any exception (timeout, bad JSON) moves on to the next.
                    HttpURLConnection connection = (HttpURLConnection) URI.create("https://ipapi.co/json/").toURL().openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                    // Each attempt allows 4 s to connect and 4 s per read, so with all three
                    // services slow this thread can wait 24 s or more before the alert is built.
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(4000);
                    if (connection.getResponseCode() == 200) {
                        StringBuilder response = new StringBuilder();
                        // Lines are joined without separators, which is enough to parse a single
                        // JSON object.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        }
                        JSONObject json = new JSONObject(response.toString());
                        String ip = json.optString("ip", "");
                        String city = json.optString("city", "");
                        String region = json.optString("region", "");
                        String country = json.optString("country_name", "");
                        // A 200 answer ends the chain even when every field is empty; the IP then
                        // stays the placeholder and location stays null.
                        ipAddress = ip.isEmpty() ? "Unknown IP" : ip;
                        ArrayList<String> parts = new ArrayList<>();
                        if (!city.isEmpty()) parts.add(city);
                        if (!region.isEmpty()) parts.add(region);
                        if (!country.isEmpty()) parts.add(country);
                        // Only non-empty parts are joined. For example, city "Lyon", an empty
                        // region and country "France" give "Lyon, France".
                        if (!parts.isEmpty()) location = TextUtils.join(", ", parts);
                        lookupDone = true;
                    }
                } catch (Exception ignored) {
                }
                if (!lookupDone) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) URI.create("https://ipwho.is/").toURL().openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                        connection.setConnectTimeout(4000);
                        connection.setReadTimeout(4000);
                        if (connection.getResponseCode() == 200) {
                            StringBuilder response = new StringBuilder();
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    response.append(line);
                                }
                            }
                            JSONObject json = new JSONObject(response.toString());
                            // A missing "success" key counts as success; only an explicit false
                            // leaves lookupDone unset and lets ipify try.
                            if (json.optBoolean("success", true)) {
                                String ip = json.optString("ip", "");
                                String city = json.optString("city", "");
                                String region = json.optString("region", "");
                                // This service's country field is "country", where the first
                                // service's is "country_name".
                                String country = json.optString("country", "");
                                if (!ip.isEmpty()) ipAddress = ip;
                                ArrayList<String> parts = new ArrayList<>();
                                if (!city.isEmpty()) parts.add(city);
                                if (!region.isEmpty()) parts.add(region);
                                if (!country.isEmpty()) parts.add(country);
                                if (!parts.isEmpty()) location = TextUtils.join(", ", parts);
                                lookupDone = true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (!lookupDone) {
                    try {
                        // ipify answers with the bare IP as plain text, so only the first line is
                        // read and location stays null.
                        HttpURLConnection connection = (HttpURLConnection) URI.create("https://api.ipify.org").toURL().openConnection();
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                        connection.setConnectTimeout(4000);
                        connection.setReadTimeout(4000);
                        if (connection.getResponseCode() == 200) {
                            String line;
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                                line = reader.readLine();
                            }
                            // A blank or missing line keeps "Unknown IP".
                            if (line != null && !line.trim().isEmpty()) {
                                ipAddress = line.trim();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Location falls back to a placeholder when no service returned any part.
                if (location == null) {
                    location = "Unknown location";
                }

                // Formatted in the device's default time zone, with English month and AM/PM names
                // whatever the device locale, on a 12-hour clock followed by the zone.
                String currentDateTime = new SimpleDateFormat("MMM dd, yyyy, hh:mm a z", Locale.ENGLISH).format(new Date());
                String displayNameInput = (String) first;
                // A null or blank name becomes "Sangfy User"; otherwise the trimmed name is used
                // in both bodies.
                String userDisplayName = (displayNameInput != null && !displayNameInput.trim().isEmpty()) ? displayNameInput.trim() : "Sangfy User";
                // Dropping every character that is not an ASCII letter or digit leaves the source
                // of the avatar initial: "José" gives "Jos" and so "J". When nothing is left, "V"
                // is used.
                String letter = userDisplayName.replaceAll("[^a-zA-Z0-9]", "");
                String initialSource = letter.isEmpty() ? "V" : letter;
                String avatarUrl = (String) second;
                // A non-blank avatar URL is used trimmed; otherwise a ui-avatars.com image URL is
                // built from the uppercased first character.
                String finalAvatarUrl = (avatarUrl != null && !avatarUrl.trim().isEmpty()) ? avatarUrl.trim() : "https://ui-avatars.com/api/?name=" + initialSource.substring(0, 1).toUpperCase() + "&background=0284c7&color=ffffff&size=128&bold=true";
                String email = (String) third;
                String deviceName = (String) fourth;
                // Plain-text body: email and device name are appended as they are, and a null for
                // either prints as "null".
                StringBuilder sb2 = new StringBuilder("New login detected on your Sangfy account (");
                sb2.append(email);
                sb2.append(")\n\nHi ");
                sb2.append(userDisplayName);
                sb2.append(",\n\n\u2022 Date & Time: ");
                sb2.append(currentDateTime);
                sb2.append("\n\u2022 Device: ");
                sb2.append(deviceName);
                sb2.append("\n\u2022 IP: ");
                sb2.append(ipAddress);
                sb2.append("\n\u2022 Location: ");
                // The sender line reads EmailOtpService.senderAddress at the moment this branch
                // runs.
                String plainText = sb2.append(location).append("\n\nIf you did not perform this login, please secure your account immediately.\n\n- Sangfy Security\nFrom: ").append(EmailOtpService.senderAddress).toString();
                StringBuilder sb3 = new StringBuilder("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n  <meta charset=\"UTF-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n  <title>New Login Alert - Sangfy</title>\n</head>\n<body style=\"font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, Helvetica, Arial, sans-serif; background-color: #f1f5f9; margin: 0; padding: 20px 10px;\">\n  <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"max-width: 520px; margin: 0 auto; background-color: #ffffff; border-radius: 12px; overflow: hidden; box-shadow: 0 4px 15px rgba(0,0,0,0.06); border: 1px solid #e2e8f0;\">\n    <!-- Header Banner -->\n    <tr>\n      <td style=\"background: linear-gradient(135deg, #ef4444, #dc2626); padding: 24px 20px; text-align: center;\">\n        <h1 style=\"color: #ffffff; margin: 0; font-size: 26px; font-weight: 800; letter-spacing: 1.5px;\">SANGFY</h1>\n        <div style=\"display: inline-block; background-color: rgba(255,255,255,0.2); color: #ffffff; font-size: 11px; font-weight: 700; padding: 3px 10px; border-radius: 20px; margin-top: 6px; letter-spacing: 0.5px;\">SECURITY ALERT</div>\n      </td>\n    </tr>\n    <!-- Email Body -->\n    <tr>\n      <td style=\"padding: 24px 20px; color: #334155;\">\n        <!-- User Profile Card -->\n        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin-bottom: 20px; background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 10px; padding: 12px;\">\n          <tr>\n            <td width=\"52\" valign=\"middle\" style=\"padding-right: 12px;\">\n              <img src=\"");
                // Values from the profile and from the lookup services are escaped before going into the HTML
                sb3.append(TextUtils.htmlEncode(finalAvatarUrl));
                sb3.append("\" alt=\"Profile\" width=\"48\" height=\"48\" style=\"width: 48px; height: 48px; border-radius: 50%; display: block; object-fit: cover; border: 2px solid #cbd5e1; background-color: #e2e8f0;\">\n            </td>\n            <td valign=\"middle\">\n              <div style=\"font-size: 16px; font-weight: 700; color: #0f172a; line-height: 1.3;\">");
                sb3.append(TextUtils.htmlEncode(userDisplayName));
                sb3.append("</div>\n              <div style=\"font-size: 12px; color: #64748b; margin-top: 2px;\">Account Activity Notification</div>\n            </td>\n          </tr>\n        </table>\n        <h2 style=\"margin: 0 0 10px 0; font-size: 18px; color: #0f172a; font-weight: 700;\">New login detected \ud83d\udee1\ufe0f</h2>\n        <p style=\"font-size: 14px; line-height: 1.5; margin: 0 0 16px 0; color: #475569;\">\n          We noticed a new login to your <strong>Sangfy</strong> account. Please review the sign-in details below:\n        </p>\n        <!-- Details Table (Table Based - 100% Responsive, No Overlapping) -->\n        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"background-color: #f8fafc; border: 1px solid #e2e8f0; border-radius: 8px; margin-bottom: 20px;\">\n          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; width: 38%; vertical-align: top;\">Date & Time</td>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; width: 62%; word-break: break-word; vertical-align: top;\">");
                // The only inserted value not passed through htmlEncode; it comes from the
                // formatter above, not from input.
                sb3.append(currentDateTime);
                sb3.append("</td>\n          </tr>\n          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; vertical-align: top;\">Device</td>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; word-break: break-word; vertical-align: top;\">");
                // String.valueOf turns a null device name into "null", matching the plain-text
                // body.
                sb3.append(TextUtils.htmlEncode(String.valueOf(deviceName)));
                sb3.append("</td>\n          </tr>\n          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; border-bottom: 1px solid #edf2f7; vertical-align: top;\">IP Address</td>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; border-bottom: 1px solid #edf2f7; word-break: break-word; vertical-align: top;\">");
                sb3.append(TextUtils.htmlEncode(ipAddress));
                sb3.append("</td>\n          </tr>\n          <tr>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #64748b; font-weight: 600; vertical-align: top;\">Location</td>\n            <td style=\"padding: 10px 14px; font-size: 13px; color: #0f172a; font-weight: 600; text-align: right; word-break: break-word; vertical-align: top;\">");
                sb3.append(TextUtils.htmlEncode(location));
                sb3.append("</td>\n          </tr>\n        </table>\n        <!-- Action Button -->\n        <table role=\"presentation\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin: 15px 0;\">\n          <tr>\n            <td align=\"center\">\n              <a href=\"https://account.example/security\" style=\"display: block; width: 90%; background-color: #ffffff; color: #dc2626; border: 2px solid #dc2626; padding: 12px 16px; text-align: center; text-decoration: none; font-size: 14px; font-weight: 700; border-radius: 8px; box-sizing: border-box;\">No, secure my account</a>\n            </td>\n          </tr>\n        </table>\n        <p style=\"font-size: 12px; color: #64748b; line-height: 1.5; margin: 16px 0 0 0; background-color: #fef2f2; padding: 10px 12px; border-radius: 6px; border-left: 3px solid #ef4444;\">\n          If this was you, you can safely ignore this email. If you did not log in, please tap the button above to secure your account immediately.\n        </p>\n      </td>\n    </tr>\n    <!-- Footer -->\n    <tr>\n      <td style=\"background-color: #f8fafc; padding: 18px 20px; text-align: center; font-size: 12px; color: #94a3b8; border-top: 1px solid #eaedf1;\">\n        <p style=\"margin: 0;\">&copy; 2026 Sangfy Platform. All rights reserved.</p>\n        <p style=\"margin: 4px 0 0 0;\">Need help? <a href=\"mailto:support@helpdesk.example\" style=\"color: #2563eb; text-decoration: none;\">Contact Support (support@helpdesk.example)</a></p>\n      </td>\n    </tr>\n  </table>\n</body>\n</html>");
                // This task does not send the mail. The recipient, both bodies and the main-thread
                // Handler go to EmailOtpService.whenConfigLoaded inside a LoginAlertEmail with
                // code 0.
                EmailOtpService.whenConfigLoaded(new LoginAlertEmail(email, plainText, sb3.toString(), mainHandler, 0));
                break;
            }
            case 2: {
                TaskCompletionSource googleTaskSource = (TaskCompletionSource) second;
                Context appContext = (Context) third;
                ProfileSession provider = (ProfileSession) fourth;
                Object walkthrough = fifth;

                FirestoreCore engineManager = (FirestoreCore) first;
                // getClass() makes a null FirestoreCore slot fail before the blocking wait.
                engineManager.getClass();
                try {
                    // Tasks.await blocks until the sign-in task completes and must not be called
                    // on the main thread; a failed task arrives as ExecutionException.
                    CredentialUser googleUser = (CredentialUser) Tasks.await(googleTaskSource.getTask());
                    engineManager.signIn(appContext, googleUser, provider, walkthrough);
                } catch (InterruptedException | ExecutionException e) {
                    // Both failures are rethrown unchecked, so they escape run() on the executing
                    // thread and signIn is skipped.
                    throw new RuntimeException(e);
                }
                break;
            }

            case 3: {
                Handler handler = (Handler) third;
                ProgressHolder fetchMedia = (ProgressHolder) second;
                ScheduledExecutorService monitorScheduler = (ScheduledExecutorService) fifth;
                ImageUploadHandler imageUploadHandler = (ImageUploadHandler) fourth;

                MediaController2 mediaController = (MediaController2) first;
                try {
                    // Status 2 posts the completion step (DispatchRunnable code 14) to the
                    // Handler, and status 0 shuts the scheduler down. Any other status, 2
                    // included, leaves the scheduler as it is.
                    int state = mediaController.checkStatus(fetchMedia);
                    if (state == 2) {
                        handler.post(new DispatchRunnable(14, imageUploadHandler, fetchMedia));
                    } else if (state == 0) monitorScheduler.shutdown();
                } catch (Exception ex) {
                    // Any exception from checkStatus also calls shutdown(), so the scheduler stops
                    // taking new tasks.
                    monitorScheduler.shutdown();
                }
                break;
            }

            case 4: {
                int TYPE_NO_ACTION = SettingsActivity.NO_ACTION;
                // A null master switch counts as on; otherwise the dependents follow isChecked().
                // Example: an unchecked master disables each dependent present and draws it at 40%
                // opacity.
                boolean isGlobalOn = (!(first != null) || (((SwitchMaterial) first).isChecked())) ? true : false;
                // Each dependent is optional and null slots are skipped, so callers may pass fewer
                // than four switches.
                if (second != null) {
                    ((SwitchMaterial) second).setEnabled(isGlobalOn);
                    ((SwitchMaterial) second).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                if (third != null) {
                    ((SwitchMaterial) third).setEnabled(isGlobalOn);
                    ((SwitchMaterial) third).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                if (fourth != null) {
                    ((SwitchMaterial) fourth).setEnabled(isGlobalOn);
                    ((SwitchMaterial) fourth).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                if (fifth != null) {
                    ((SwitchMaterial) fifth).setEnabled(isGlobalOn);
                    ((SwitchMaterial) fifth).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                break;
            }

            // Uses the same master-switch rule as case 4, but here the second slot is a Slider and
            // the rest are TextViews; any taskId above 4 or below 0 lands here.
            default: {
                int TYPE_NO_ACTION = SettingsActivity.NO_ACTION;
                boolean isGlobalOn = (!(first != null) || (((SwitchMaterial) first).isChecked())) ? true : false;
                if (second != null) {
                    ((Slider) second).setEnabled(isGlobalOn);
                    ((Slider) second).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                if (third != null) {
                    ((TextView) third).setEnabled(isGlobalOn);
                    ((TextView) third).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                if (fourth != null) {
                    ((TextView) fourth).setEnabled(isGlobalOn);
                    ((TextView) fourth).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }

                if (fifth != null) {
                    ((TextView) fifth).setEnabled(isGlobalOn);
                    ((TextView) fifth).setAlpha(isGlobalOn ? 1.0f : 0.4f);
                }
                break;
            }
        }
    }
}
