/*
 * Wraps a Context and serves several factory roles: it builds a database helper that uses the
 * no-backup directory, picks a MediaCodec adapter by API level, builds a resource loader and
 * returns the connectivity service. Its static methods check a package's single signing
 * certificate against a known list. getInstance creates the shared instance once and also records
 * the application context in CertificateRegistry. isGooglePackage relies on matchSignature, which
 * compares that one signature against candidates in order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import com.google.android.gms.common.internal.Preconditions;

public final class GoogleSignatureVerifier implements ValueProvider, ModelLoaderFactory, MediaCodecAdapterFactory, ConfigHolder3 {
    public final Context context;
    public static GoogleSignatureVerifier instance;

    /**
     * Checks callback, context and name in that order and throws IllegalArgumentException on the
     * first one missing; an empty name fails like a null one. The rebuilt ConfigHolder always sets
     * the no-backup flag to true, and its fields are read back to build the helper.
     */
    @Override
    public DatabaseOpenHelper create(ConfigHolder config) {
        ReferenceSet callback = (ReferenceSet) config.callback;
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        String name = (String) config.name;
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        ConfigHolder configuration = new ConfigHolder(9, context, name, callback, true);
        Context configurationContext = (Context) configuration.context;
        ReferenceSet configurationCallback = (ReferenceSet) configuration.callback;
        String configurationName = (String) configuration.name;
        boolean configurationUseNoBackupDirectory = configuration.useNoBackupDirectory;
        return new DefaultDatabaseOpenHelper(configurationContext, configurationName, configurationCallback, configurationUseNoBackupDirectory);
    }

    /**
     * Stores the application context, not the given one, so the shared instance holds no
     * shorter-lived context.
     */
    public GoogleSignatureVerifier(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the context exactly as given, without converting it to the application context.
     */
    public GoogleSignatureVerifier(Context context, boolean unused) {
        super();
        this.context = context;
    }

    /**
     * From API 31 the asynchronous adapter is always chosen. Below API 23, and in the cases the
     * condition rejects, CodecAdapter(13) creates the codec instead. Example: API 30 without the
     * TV-screen feature takes the CodecAdapter path.
     */
    @Override
    public final MediaCodecAdapter createCodec(SessionManager session) throws IOException {
        int sdkInt = Util2.SDK_INT;
        if (sdkInt >= 23) {
            Context context = this.context;
            // Below API 31 the asynchronous adapter is only used on Amazon TV devices from API 28.
            if ((sdkInt >= 31) || ((context != null) && (sdkInt >= 28) && (context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")))) {
                // The track type comes from the MIME type of the session's format and selects how
                // ActionDispatcher builds the codec.
                int trackType = TrackTypes.trackTypeOf(((SourceFormat) session.format).mimeType);
                CollectionHelpers.log("Creating an asynchronous MediaCodec adapter for track type " + Util2.trackTypeName(trackType));
                return new ActionDispatcher(trackType).createCodec(session);
            }
        }

        return new CodecAdapter(13).createCodec(session);
    }

    @Override
    public final ValueLookup build(LoaderRegistry registry) {
        // The loader is backed by whatever the registry has registered for Integer keys producing
        // InputStreams.
        return new ResourceLoader(this.context, registry.loaderFor(Integer.class, InputStream.class));
    }

    @Override
    public final Object get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    /**
     * checkNotNull rejects a null context. Creation runs under the class lock, so concurrent first
     * calls still produce one instance. appContext is set only while it is still null, so a later
     * call with another context does not replace it.
     */
    public static GoogleSignatureVerifier getInstance(Context context) {
        Preconditions.checkNotNull(context);

        synchronized (GoogleSignatureVerifier.class) {
            if (GoogleSignatureVerifier.instance == null) {
                // Reading the field makes sure the registry class is initialized first.
                CertificateSource source = CertificateRegistry.certificateSource;

                synchronized (CertificateRegistry.class) {
                    if (CertificateRegistry.appContext == null) {
                        CertificateRegistry.appContext = context.getApplicationContext();
                    }
                }

                GoogleSignatureVerifier.instance = new GoogleSignatureVerifier(context);
            }

            return GoogleSignatureVerifier.instance;
        }
    }

    /**
     * Returns null when the signatures are missing or number anything other than exactly one, so a
     * package with several signers never matches. Otherwise it returns the first candidate that
     * equals the wrapped bytes; the candidate's equals decides the comparison.
     */
    public static final CertificateData matchSignature(PackageInfo info, CertificateData... candidates) {
        Signature[] signatures = info.signatures;
        if (signatures == null) {
            return null;
        }

        if (signatures.length != 1) {
            return null;
        }

        CertificateBytes actual = new CertificateBytes(info.signatures[0].toByteArray());

        int index = 0;

        while (index < candidates.length) {
            if (candidates[index].equals(actual)) {
                return candidates[index];
            }

            ++index;
        }

        return null;
    }

    /**
     * When allowAnyCertificate is true, the signature is checked against every entry of
     * CERTIFICATES; otherwise it is checked only against the first entry. For the two listed
     * package names, a true flag survives only for system installs. Example: a non-system install
     * of either package passed with true is checked against the first entry only.
     */
    public static final boolean isGooglePackage(PackageInfo info, boolean allowAnyCertificate) {
        if (allowAnyCertificate && (info != null)) {
            if (("com.android.vending".equals(info.packageName)) || ("com.google.android.gms".equals(info.packageName))) {
                ApplicationInfo applicationInfo = info.applicationInfo;

                // Only system or updated system installs of these packages may match any known certificate.
                allowAnyCertificate = (applicationInfo != null) && ((applicationInfo.flags & 0x81) != 0);
            }
        }

        // A null info, or one without signatures, gives false.
        if (info != null) {
            if (info.signatures == null) {
                return false;
            }

            return (!allowAnyCertificate ? GoogleSignatureVerifier.matchSignature(info, KnownCertificates.CERTIFICATES[0]) : GoogleSignatureVerifier.matchSignature(info, KnownCertificates.CERTIFICATES)) != null;
        }

        return false;
    }
}
