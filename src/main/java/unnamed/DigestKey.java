/*
 * Key contract covering equality, hashing and writing content into a MessageDigest; UTF8 is a
 * shared charset constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestKey {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDigest(MessageDigest messageDigest);
}
