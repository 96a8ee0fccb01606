/*
 * Supplies one object per call, picked by the kind code fixed at construction: the audio manager
 * service, a factory or component built from the context, or a process-wide bitrate meter created
 * on first request. Kinds 1 and 3 build the same factory type, each call with fresh default
 * options, while the meter is shared across calls.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Objects;

public final class ServiceProvider implements ValueSupplier {
    public final int kind;

    public final Context context;

    public ServiceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                // The service is looked up through the application context, not the context passed
                // in.
                Object systemService = this.context.getApplicationContext().getSystemService("audio");
                // Throws NullPointerException if the system returns no audio service.
                Objects.requireNonNull(systemService);
                return (AudioManager) systemService;
            case 1: {
                // Each call builds a new factory with new options; nothing is cached.
                FactoryOptions options = new FactoryOptions();
                Context context = this.context;
                return new OptionsBackedFactory(context, options);
            }
            case 2:
                return new ContextBackedFactory(this.context);
            case 3: {
                FactoryOptions options = new FactoryOptions();
                Context context = this.context;
                return new OptionsBackedFactory(context, options);
            }
            case 4:
                return new ContextBackedComponent(this.context);
            // Kind 5 and every other unmatched kind return the shared meter.
            default: {
                Context meterContext = this.context;
                ClockHolder clockHolder = BitrateMeter.clockHolder;
                BitrateMeter meter;
                // Lazily creates the shared meter instance.
                synchronized (BitrateMeter.class) {
                    if (BitrateMeter.instance == null) {
                        CountryBitrateTable countryBitrateTable = new CountryBitrateTable(meterContext);
                        HashMap hashMap = countryBitrateTable.bitratesByRole;
                        BandwidthConfig meterConfig = countryBitrateTable.config;
                        boolean enabled = countryBitrateTable.enabled;
                        Context appContext = countryBitrateTable.appContext;
                        int maxWeight = countryBitrateTable.fallbackBitrate;
                        BitrateMeter.instance = new BitrateMeter(appContext, hashMap, maxWeight, meterConfig, enabled);
                    }
                    // Read inside the lock so the caller sees the instance that was just
                    // published.
                    meter = BitrateMeter.instance;
                }
                return meter;
            }
        }
    }
}
