package unnamed;

/**
 * Build-time push credentials, read by name. None are built in: the service account comes from
 * assets/service-account.json or app_config/fcm_credentials, and no legacy server key is set.
 */
public final class FcmConfig {
    public static final String FCM_SERVER_KEY = null;
    public static final String FCM_CLIENT_EMAIL = null;
    public static final String FCM_PRIVATE_KEY = null;
}
