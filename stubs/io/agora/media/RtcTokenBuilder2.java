// Stand-in for Agora's RtcTokenBuilder2: builds a "007" token signed with HMAC-SHA256 of the app certificate; the RtcEngine stand-in does not check it.
package io.agora.media;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RtcTokenBuilder2 {

    public enum Role {
        ROLE_PUBLISHER(1),
        ROLE_SUBSCRIBER(2);

        public final int value;

        Role(int value) {
            this.value = value;
        }
    }

    private static final short PRIVILEGE_JOIN_CHANNEL = 1;
    private static final short PRIVILEGE_PUBLISH_AUDIO = 2;
    private static final short PRIVILEGE_PUBLISH_VIDEO = 3;

    public String buildTokenWithUid(String appId, String appCertificate, String channelName, int uid,
                                    Role role, int tokenExpire, int privilegeExpire) {
        int now = (int) (System.currentTimeMillis() / 1000L);
        ByteBuf content = new ByteBuf()
                .put(appId)
                .put(now)
                .put(new SecureRandom().nextInt())
                .put(tokenExpire)
                .put(channelName)
                .put(uid == 0 ? "" : Long.toString(uid & 0xFFFFFFFFL))
                .put((short) role.value);
        short[] privileges = role == Role.ROLE_PUBLISHER
                ? new short[]{PRIVILEGE_JOIN_CHANNEL, PRIVILEGE_PUBLISH_AUDIO, PRIVILEGE_PUBLISH_VIDEO}
                : new short[]{PRIVILEGE_JOIN_CHANNEL};
        content.put((short) privileges.length);
        for (short privilege : privileges) {
            content.put(privilege).put(privilegeExpire);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appCertificate.getBytes("UTF-8"), "HmacSHA256"));
            byte[] body = content.asBytes();
            // Signs the raw body with the certificate itself and skips compression, unlike Agora's
            // 007 tokens, whose key is derived from the certificate, issue time and salt and whose
            // content is deflated.
            byte[] signed = new ByteBuf().put(mac.doFinal(body)).put(body).asBytes();
            return "007" + Base64.getEncoder().encodeToString(signed);
        } catch (Exception e) {
            return "";
        }
    }
}
