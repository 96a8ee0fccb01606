/*
 * Holds DEFAULT as zero; the static block also parses two URI strings and discards the results.
 */
package unnamed;

import android.net.Uri;

public abstract class UriConstants {
 public static final int DEFAULT;

 static {
  DEFAULT = 0;
  Uri.parse("*");
  Uri.parse("");
 }

}
