// Stand-in for media3's Ogg StreamReader.SetupData (library insides merged into BitstreamExtractor); plain: the format and seeker the headers give.
package unnamed;

public class SetupData {
    public Object format;
    public Object seeker;
}
