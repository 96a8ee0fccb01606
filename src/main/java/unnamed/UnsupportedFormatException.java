/*
 * Checked exception for an audio format that cannot be handled. The message ends with the format's
 * string form, and the format stays available in mAudioFormat.
 */
package unnamed;

public final class UnsupportedFormatException extends Exception {
    public final AudioFormat mAudioFormat;

    public UnsupportedFormatException(AudioFormat audioFormat) {
        this("Unhandled input format:", audioFormat);
    }

    public UnsupportedFormatException(String message, AudioFormat audioFormat) {
        super(message + " " + ((Object) audioFormat));
        this.mAudioFormat = audioFormat;
    }
}
