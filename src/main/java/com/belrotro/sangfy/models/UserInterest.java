/*
 * Holds one user interest: an integer weight clamped to 0..100, plus a looser double score, an
 * interaction count, a primary flag, a source and two timestamps. Firestore maps it to and from a
 * document through the annotated getters and setters. The constructors, setWeight and setScore
 * keep weight and score in step, and setInterestId keeps interestId and topic equal. The timestamp
 * setters accept several stored shapes. toMap builds the write payload from the persisted fields
 * only; score, interactionCount and topic are left out.
 */
package com.belrotro.sangfy.models;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.PropertyName;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

@IgnoreExtraProperties
public class UserInterest {
    /**
     * Stays within 0..100 after every constructor and setter shown; the no-argument constructor
     * starts it at 50.
     */
    private long weight;
    private String source;
    private Timestamp addedAt;
    private Timestamp updatedAt;

    /**
     * Not clamped: the score constructors and setScore keep the raw value, so score 150 gives
     * weight 100 but score 150.
     */
    private double score;
    private long interactionCount;
    private String interestId;
    private String topic;
    private boolean isPrimary;

    public UserInterest() {
        this.weight = 50;
        this.source = "manual";
        this.addedAt = Timestamp.now();
        this.updatedAt = Timestamp.now();
    }

    public UserInterest(String interestId, long weight, boolean isPrimary, String source) {
        this.interestId = interestId;
        this.topic = interestId;
        // Clamp example: 140 becomes 100 and -5 becomes 0; score then starts equal to the clamped
        // weight.
        this.weight = Math.max(0, Math.min(100, weight));
        this.score = this.weight;
        this.isPrimary = isPrimary;
        this.source = source != null ? source : "manual";
        this.addedAt = Timestamp.now();
        this.updatedAt = Timestamp.now();
    }

    public UserInterest(String topic, double score) {
        // The (long) cast truncates after clamping, so score 72.9 gives weight 72, while score
        // keeps 72.9.
        this(topic, (long) Math.max(0, Math.min(100, score)), false, "inferred");
        this.score = score;
        this.interactionCount = 1;
    }

    public UserInterest(String topic, double score, long count) {
        this(topic, (long) Math.max(0, Math.min(100, score)), false, "inferred");
        this.score = score;
        this.interactionCount = count;
    }

    public String getInterestId() {
        // Falls back to topic, so an object whose only name came from topic still reports an id.
        return interestId != null ? interestId : topic;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
        this.topic = interestId;
    }

    public long getWeight() { return weight; }
    /**
     * Accepts any Number, such as a Long or a Double, so 87.6 becomes 87 via longValue; null and
     * non-numbers leave weight and score unchanged.
     */
    public void setWeight(Object value) {
        if (value instanceof Number) {
            this.weight = Math.max(0, Math.min(100, ((Number) value).longValue()));
            this.score = this.weight;
        }
    }

    @PropertyName("isPrimary")
    public boolean isPrimary() { return isPrimary; }
    @PropertyName("isPrimary")
    public void setPrimary(boolean primary) { this.isPrimary = primary; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }

    @PropertyName("addedAt")
    public Timestamp getAddedAt() { return addedAt; }
    @PropertyName("addedAt")
    public void setAddedAt(Object obj) {
        if (obj instanceof Timestamp) {
            this.addedAt = (Timestamp) obj;
        } else if (obj instanceof Date) {
            this.addedAt = new Timestamp((Date) obj);
        } else if (obj instanceof Number) {
            this.addedAt = new Timestamp(new Date(((Number) obj).longValue()));
        }
    }

    @PropertyName("updatedAt")
    public Timestamp getUpdatedAt() { return updatedAt; }
    @PropertyName("updatedAt")
    public void setUpdatedAt(Object obj) {
        if (obj instanceof Timestamp) {
            this.updatedAt = (Timestamp) obj;
        } else if (obj instanceof Date) {
            this.updatedAt = new Timestamp((Date) obj);
        } else if (obj instanceof Number) {
            this.updatedAt = new Timestamp(new Date(((Number) obj).longValue()));
        }
    }

    @Exclude
    public Date getLastUpdated() {
        // Prefers updatedAt, then addedAt, then the current time, so the result is never null.
        Timestamp ts = updatedAt != null ? updatedAt : addedAt;
        return ts != null ? ts.toDate() : new Date();
    }

    @Exclude
    public long getInteractionCount() { return interactionCount; }

    @Exclude
    public double getScore() { return score != 0 ? score : weight; }

    @Exclude
    public String getTopic() { return getInterestId(); }

    @Exclude
    public void setScore(double score) {
        this.score = score;
        // Score -20 gives weight 0 and keeps score -20, which makes isSuppressed true.
        this.weight = (long) Math.max(0, Math.min(100, score));
    }

    @Exclude
    public void setLastUpdated(Date date) {
        if (date != null) {
            updatedAt = new Timestamp(date);
        }
    }

    @Exclude
    public void setTopic(String topic) { setInterestId(topic); }

    @Exclude
    public void setInteractionCount(long count) { this.interactionCount = count; }

    /**
     * Both checks go through getScore, so a zero score with positive weight counts as positive.
     */
    @Exclude
    public boolean isPositiveInterest() { return getScore() > 0; }

    @Exclude
    public boolean isSuppressed() { return getScore() < 0; }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Writes an empty string when neither interestId nor topic is set.
        map.put("interestId", getInterestId() != null ? getInterestId() : "");
        map.put("weight", Math.max(0, Math.min(100, weight)));
        map.put("isPrimary", isPrimary);
        map.put("source", source != null ? source : "manual");
        // The server fills in the placeholder on write when addedAt is missing; updatedAt is
        // always server time, so the local updatedAt is never sent.
        map.put("addedAt", addedAt != null ? addedAt : FieldValue.serverTimestamp());
        map.put("updatedAt", FieldValue.serverTimestamp());
        return map;
    }
}
