/*
 * Wraps text so that its own direction holds inside a left-to-right or right-to-left context.
 * unicodeWrap takes the text's direction from its first strong character and puts the text in an
 * embedding when that direction differs from the context. It also adds a mark at either edge where
 * the text could join the surrounding text. getEntryDirection and getExitDirection find those edge
 * directions while tracking the nesting of embedding and override controls.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Wraps text with directional marks and embeddings so that it displays correctly in a
 * left-to-right or right-to-left context.
 */
public final class BidiFormatter {
  /**
   * Direction of the surrounding context; it decides whether unicodeWrap adds LRM or RLM.
   */
  public final boolean rtl;
  public static final BidiFormatter defaultLtr = new BidiFormatter(false);
  public static final BidiFormatter defaultRtl = new BidiFormatter(true);

  public static final String rlmString = Character.toString('\u200f');
  public static final String lrmString = Character.toString('\u200e');

  public BidiFormatter(boolean rtl) {
    this.rtl = rtl;
  }

  /**
   * Estimates the direction at the start of the text.
   *
   * @param text    The text to be scanned.
   *
   * @return -1 for left-to-right, 1 for right-to-left, 0 if it can't be told.
   */
  public static int getEntryDirection(CharSequence text) {
    BidiScanner scanner = new BidiScanner(text);
    int depth = 0;
    int states = 0;
    int lastStrong = 0;

    scanner.pos = 0;
    while (scanner.pos < scanner.length && depth == 0) {
      byte charType;
      CharSequence chars = scanner.text;
      if (Character.isHighSurrogate(scanner.lastChar = chars.charAt(scanner.pos))) {
        int codePoint = Character.codePointAt(chars, scanner.pos);
        scanner.pos += Character.charCount(codePoint);
        charType = Character.getDirectionality(codePoint);
      } else {
        scanner.pos++;
        char lastChar = scanner.lastChar;
        charType = lastChar < 0x700
            ? BidiScanner.directionalityTable[lastChar]
            : Character.getDirectionality(lastChar);
      }

      // Cases are Java's Character directionality values: 0 left-to-right, 1 and 2 right-to-left,
      // 9 boundary neutral, 14 and 15 LRE and LRO, 16 and 17 RLE and RLO, 18 PDF.
      switch (charType) {
        case 0 :
          if (states == 0) {
            return -1;
          }
          break;
        case 1 :
        case 2 :
          if (states == 0) {
            return 1;
          }
          break;
        case 9 :
          continue;
        case 14 :
        case 15 :
          ++states;
          lastStrong = -1;
          continue;
        case 16 :
        case 17 :
          ++states;
          lastStrong = 1;
          continue;
        case 18 :
          --states;
          lastStrong = 0;
          continue;
        default :
          break;
      }

      // Any other character, whether neutral or strong, ends the loop when it is inside an
      // embedding and saves that level in depth; at level zero the scan goes on.
      depth = states;
    }

    // With depth 0, no character inside an embedding was found. If the last control seen was an
    // opener, its direction is returned; after a PDF, the scan goes back to the opener at level
    // depth. Example: RLE then 'a' gives lastStrong 1 and returns 1.
    if (depth == 0) {
      return 0;
    } else if (lastStrong != 0) {
      return lastStrong;
    } else {
      while (scanner.pos > 0) {
        byte charType = scanner.previousDirectionality();
        switch (charType) {
          case 14 :
          case 15 :
            if (depth == states) {
              return -1;
            }
            --states;

            break;
          case 16 :
          case 17 :
            if (depth == states) {
              return 1;
            }
            --states;

            break;
          case 18 :
            ++states;
            break;
        }
      }

      return 0;
    }
  }

  /**
   * Estimates the direction at the end of the text.
   *
   * @param text    The text to be scanned.
   *
   * @return -1 for left-to-right, 1 for right-to-left, 0 if it can't be told.
   */
  public static int getExitDirection(CharSequence text) {
    BidiScanner scanner = new BidiScanner(text);
    int depth = 0;
    int states = 0;

    // Scans backward, so a PDF raises depth and an opener lowers it. states keeps the level of the
    // last non-neutral character, and the opener at that level gives the answer. A strong
    // character at level zero returns at once, so "abc" gives -1.
    scanner.pos = scanner.length;
    while (scanner.pos > 0) {
      byte charType = scanner.previousDirectionality();
      switch (charType) {
        case 0 :
          if (depth == 0) {
            return -1;
          }
          if (states == 0) {
            states = depth;
          }
          break;
        case 1 :
        case 2 :
          if (depth == 0) {
            return 1;
          }
          if (states == 0) {
            states = depth;
          }
          break;
        case 9 :
          break;
        case 14 :
        case 15 :
          if (states == depth) {
            return -1;
          }
          --depth;
          break;
        case 16 :
        case 17 :
          if (states == depth) {
            return 1;
          }
          --depth;
          break;
        case 18 :
          ++depth;
          break;
        default :
          if (states == 0) {
            states = depth;
          }
      }
    }

    return 0;
  }

  public final SpannableStringBuilder unicodeWrap(CharSequence str) {
    if (str == null) {
      return null;
    }
    boolean isRtl = androidx.core.text.TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR.isRtl(str, 0, str.length());
    SpannableStringBuilder result = new SpannableStringBuilder();

    // Mark before the text
    boolean strongBefore = (isRtl
        ? androidx.core.text.TextDirectionHeuristicsCompat.RTL
        : androidx.core.text.TextDirectionHeuristicsCompat.LTR).isRtl(str, 0, str.length());
    // The RTL and LTR heuristics always answer true and false, so strongBefore equals isRtl, and
    // strongAfter does too.
    if (!rtl && (strongBefore || getEntryDirection(str) == 1)) {
      result.append(lrmString);
    } else if (rtl && (!strongBefore || getEntryDirection(str) == -1)) {
      result.append(rlmString);
    }

    // Example: Hebrew text with rtl false becomes LRM, RLE, text, PDF, LRM.
    if (isRtl != rtl) {
      // Append RLE (isRtl ? RLE : LRE) + text + PDF
      result.append(isRtl ? (char) 0x202B : (char) 0x202A);
      result.append(str).append((char) 0x202C);
    } else {
      result.append(str);
    }

    // Mark after the text
    boolean strongAfter = (isRtl
        ? androidx.core.text.TextDirectionHeuristicsCompat.RTL
        : androidx.core.text.TextDirectionHeuristicsCompat.LTR).isRtl(str, 0, str.length());
    if (!rtl && (strongAfter || getExitDirection(str) == 1)) {
      result.append(lrmString);
    } else if (rtl && (!strongAfter || getExitDirection(str) == -1)) {
      result.append(rlmString);
    }

    return result;
  }
}
