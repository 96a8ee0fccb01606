// Stand-in for media3's MaskingMediaPeriod (library insides merged into MessageUploadCallback); plain: holds its period key.
package unnamed;

public class WindowPeriod implements WindowOps {
    public final Object periodKey;

    public WindowPeriod(Object periodKey) {
        this.periodKey = periodKey;
    }
}
