// Stand-in for media3's SubtitleParser.Factory (library insides merged into ResourceHolder); plain.
package unnamed;

public interface SubtitleParserFactory {
}
