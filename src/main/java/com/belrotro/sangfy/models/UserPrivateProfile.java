/*
 * Holds a user's private account details: email, birth date, gender, orientation, pronouns and a
 * list of token strings, mapped to and from a Firestore document. setDateOfBirth turns several
 * stored shapes into a Timestamp, and getAge and getDateOfBirthFormatted derive display values
 * from that Timestamp. toMap writes the fields back with empty strings in place of null text. The
 * constructors and getFcmTokens replace a null token list with an empty one, but setFcmTokens
 * stores whatever it is given.
 */
package com.belrotro.sangfy.models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class UserPrivateProfile {
    private String email;
    private Timestamp dateOfBirth;
    private String gender;
    private String orientation;
    private String pronouns;
    private List<String> fcmTokens;

    public UserPrivateProfile() {
        this.fcmTokens = new ArrayList<>();
    }

    public UserPrivateProfile(String email, Timestamp dateOfBirth, String gender, String orientation,
                              String pronouns, List<String> fcmTokens) {
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.orientation = orientation;
        this.pronouns = pronouns;
        this.fcmTokens = fcmTokens != null ? fcmTokens : new ArrayList<>();
    }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    @PropertyName("dateOfBirth")
    public Timestamp getDateOfBirth() { return dateOfBirth; }
    @PropertyName("dateOfBirth")
    public void setDateOfBirth(Object obj) {
        // null clears the date; types not handled below, such as Boolean, leave the previous value
        // in place.
        if (obj == null) {
            this.dateOfBirth = null;
        } else if (obj instanceof Timestamp) {
            this.dateOfBirth = (Timestamp) obj;
        } else if (obj instanceof Date) {
            this.dateOfBirth = new Timestamp((Date) obj);
        } else if (obj instanceof Number) {
            this.dateOfBirth = new Timestamp(new Date(((Number) obj).longValue()));
        } else if (obj instanceof String) {
            String dateStr = ((String) obj).trim();
            if (dateStr.isEmpty()) {
                this.dateOfBirth = null;
                return;
            }
            // Patterns are tried in order with English month names, and the first that parses
            // wins, so "1990-03-05" fails the first two and matches the third, and "05/03/1990" is
            // read as day 5, month 3.
            String[] formats = {
                    "MMMM dd, yyyy",
                    "dd MMMM yyyy",
                    "yyyy-MM-dd",
                    "dd/MM/yyyy"
            };
            for (String format : formats) {
                try {
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, java.util.Locale.ENGLISH);
                    Date date = sdf.parse(dateStr);
                    if (date != null) {
                        this.dateOfBirth = new Timestamp(date);
                        return;
                    }
                } catch (Exception e) {
                }
            }
            // Fall back to a millisecond timestamp string
            try {
                // A digits-only string is read as epoch milliseconds; if that also fails, the
                // previous date stays.
                long millis = Long.parseLong(dateStr);
                this.dateOfBirth = new Timestamp(new Date(millis));
            } catch (Exception e) {
            }
        }
    }

    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }

    public String getOrientation() { return orientation; }
    public void setOrientation(String orientation) { this.orientation = orientation; }

    public String getPronouns() { return pronouns; }
    public void setPronouns(String pronouns) { this.pronouns = pronouns; }

    /**
     * When the field is null, the caller gets a fresh list that is not stored, so anything added
     * to it is lost.
     */
    public List<String> getFcmTokens() { return fcmTokens != null ? fcmTokens : new ArrayList<>(); }
    public void setFcmTokens(List<String> fcmTokens) { this.fcmTokens = fcmTokens; }

    @Exclude
    public int getAge() {
        if (dateOfBirth == null) return 0;
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTime(dateOfBirth.toDate());

        Calendar today = Calendar.getInstance();
        // Year difference in the device's default time zone, corrected below when this year's
        // birthday has not come yet; for example, born in December and checked in June, it drops
        // by one.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // If birthday hasn't occurred this year yet, subtract 1
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // Ages under 13 or over 120 are treated as invalid and reported as 0
        if (age < 13 || age > 120) {
            // Returns 0 both for a missing date and for an age out of range, so callers cannot
            // tell these apart.
            return 0;
        }

        return age;
    }

    @Exclude
    public String getDateOfBirthFormatted() {
        if (dateOfBirth == null) return "";
        // The first parse pattern, so this output parses back through setDateOfBirth.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
        return sdf.format(dateOfBirth.toDate());
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email != null ? email : "");
        // Unlike the text fields, a missing birth date is written as null, not as an empty string.
        map.put("dateOfBirth", dateOfBirth);
        map.put("gender", gender != null ? gender : "");
        map.put("orientation", orientation != null ? orientation : "");
        map.put("pronouns", pronouns != null ? pronouns : "");
        map.put("fcmTokens", fcmTokens != null ? fcmTokens : new ArrayList<>());
        return map;
    }
}
