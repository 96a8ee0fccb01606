// Stand-in for media3's ExtractorOutput as handed to an extractor by the progressive media period.
package unnamed;

public interface MediaPeriodOutput {
}
