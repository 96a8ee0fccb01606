package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

/**
 * When the Play Store install request fails, this Exception is thrown.
 *
 * <p>It contains the error code as an integer, and Strings detailing that code.
 */
public final class InstallException extends ApiException {
  public InstallException(int errorCode) {
    super(
        new Status(
            errorCode,
            buildMessage(errorCode)));
    // This check runs only after super, so the message is built even for 0 before this throws.
    if (errorCode == 0) {
      throw new IllegalArgumentException(
          "errorCode should not be 0.");
    }
  }

  private static String buildMessage(int errorCode) {
    return String.format(
        Locale.getDefault(),
        "Install Error(%d): %s",
        errorCode,
        InstallErrorTables.errorNames.containsKey(errorCode)
            && InstallErrorTables.errorAnchors.containsKey(errorCode)
            ? InstallErrorTables.errorNames.get(errorCode)
                + " ("
                + "https://developer.android.com/reference/com/"
                + "google/android/play/core/install/model/InstallErrorCode#"
                + InstallErrorTables.errorAnchors.get(errorCode)
                + ")"
            : "");
  }
}
