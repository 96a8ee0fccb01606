/*
 * Holds the JSON fields of a Cloudinary upload reply, which Gson maps from snake_case keys to the
 * camelCase fields through the SerializedName annotations. getUrl and setUrl are aliases that read
 * and write the same secureUrl field, so there is no separate plain URL.
 */
package com.belrotro.sangfy.network.cloudinary;

import com.google.gson.annotations.SerializedName;

public class CloudinaryResponse {

    @SerializedName("secure_url")
    private String secureUrl;

    @SerializedName("public_id")
    private String publicId;

    @SerializedName("resource_type")
    private String resourceType;

    @SerializedName("format")
    private String format;

    /**
     * Primitive fields keep their default of 0 when the key is absent from the JSON, so a missing
     * duration, size or dimension cannot be told apart from a real zero.
     */
    @SerializedName("duration")
    private double duration;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("bytes")
    private long bytes;

    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    public String getSecureUrl() { return secureUrl; }
    public String getUrl() { return getSecureUrl(); }
    public String getPublicId() { return publicId; }
    public String getResourceType() { return resourceType; }
    public String getFormat() { return format; }
    public double getDuration() { return duration; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getBytes() { return bytes; }
    public String getCreatedAt() { return createdAt; }

    public void setSecureUrl(String secureUrl) { this.secureUrl = secureUrl; }
    public void setUrl(String url) { setSecureUrl(url); }
    public void setPublicId(String publicId) { this.publicId = publicId; }
    public void setResourceType(String resourceType) { this.resourceType = resourceType; }
    public void setFormat(String format) { this.format = format; }
    public void setDuration(double duration) { this.duration = duration; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setBytes(long bytes) { this.bytes = bytes; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
}
