// Stand-in for media3's RubySpan (library insides merged into VoiceMessagePlayer); plain.
package unnamed;

public final class RubySpan {
    public final String rubyText;
    public final int position;

    public RubySpan(String rubyText, int position) {
        this.rubyText = rubyText;
        this.position = position;
    }
}
