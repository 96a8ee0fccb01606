// Stand-in for Glide's Options: decode options handed to a decoder.
package unnamed;

public class DecodeOptions {
}
