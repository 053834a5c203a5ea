/*
 * Text and sprite helpers for a fixed 240x320 screen. wrapText breaks a string into lines no wider
 * than a pixel width, drawTextLines draws such lines in a scrolling window and colours each by its
 * distance from the window edges, and drawImageClipped shows one rectangle of a larger image.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {

    public static final void drawImageClipped(Graphics g, int x, int y,
            int width, int height, Image img, int srcX, int srcY) {
        // Shifting by the source offset puts source pixel (srcX, srcY) at (x, y): a 39x23 piece at
        // (5, 297) from source (0, 46) draws the whole image at (5, 251), and the clip hides the
        // rest.
        g.setClip(x, y, width, height);
        g.drawImage(img, x - srcX, y - srcY, 0);
        g.setClip(0, 0, 240, 320);
    }

    public static final String[] wrapText(String text, Font font, int maxWidth) {
        if (text == null) {
            return null;
        }

        // a line must hold at least one wide CJK character
        if (maxWidth < font.charWidth('\u6768')) {
            maxWidth = font.charWidth('\u6768');
        }

        int currentIndex = 0;
        int currentWidth = 0;
        Vector lineVector = new Vector();

        // Each pass rewrites a tab, ends a line at a newline, or measures one character; after a
        // break the text is cut to the remainder and both counters restart, so currentIndex always
        // points into the unfinished line.
        while (text.length() > currentIndex) {
            char c = text.charAt(currentIndex);
            switch (c) {
                case '\t':
                    // The tab becomes eight spaces in place and the index stays put, so those
                    // spaces are measured on the next passes.
                    StringBuffer sb = new StringBuffer(text);
                    sb.deleteCharAt(currentIndex);
                    sb.insert(currentIndex, "        ");
                    text = sb.toString();
                    break;

                case '\n':
                    lineVector.addElement(text.substring(0, currentIndex));
                    text = text.substring(currentIndex + 1);
                    currentWidth = 0;
                    currentIndex = 0;
                    break;

                default:
                    // A character that would overflow starts the next line, and a line broken just
                    // before an ASCII letter gets a trailing hyphen.
                    if (currentWidth + font.charWidth(c) > maxWidth) {
                        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                            lineVector.addElement(text.substring(0, currentIndex) + '-');
                        } else {
                            lineVector.addElement(text.substring(0, currentIndex));
                        }
                        text = text.substring(currentIndex);
                        currentWidth = 0;
                        currentIndex = 0;
                    } else {
                        currentWidth += font.charWidth(c);
                        currentIndex++;
                    }
                    break;
            }
        }

        // The remainder becomes the last line, so the result always has at least one entry: ""
        // gives one empty line, and text ending in a newline gives a trailing empty one.
        lineVector.addElement(text);

        String[] lines = new String[lineVector.size()];
        lineVector.copyInto(lines);
        return lines;
    }

    public static final void drawTextLines(Graphics g, String[] lines, Font font,
            int x, int y, int lineHeight, int totalHeight, int scrollY,
            int color1, int color2, int color3, int color4) {
        g.setFont(font);
        g.setClip(x, y - lineHeight, 240, totalHeight + lineHeight + 10);

        for (int i = 0; i < lines.length; i++) {
            // With p = y + i*lineHeight + scrollY, a line is drawn only when y <= p < y +
            // totalHeight; the clip set above reaches one line higher and 10 px lower, and it
            // stays set after the call.
            if (y + i * lineHeight + scrollY >= y + totalHeight || 
                y + i * lineHeight + scrollY < y) {
                continue;
            }

            // With y 60, lineHeight 15 and totalHeight 200: p of 60 or 245-259 gets color4, 61-75
            // or 230-244 gets color3, 76-90 or 215-229 gets color2, and 91-214 gets color1.
            if (y + i * lineHeight + scrollY < y + totalHeight - lineHeight &&
                y + i * lineHeight + scrollY > y) {
               
                if ((y + i * lineHeight + scrollY >= y + totalHeight - 2 * lineHeight &&
                     y + i * lineHeight + scrollY < y + totalHeight - lineHeight) ||
                    (y + i * lineHeight + scrollY <= y + lineHeight &&
                     y + i * lineHeight + scrollY > y)) {
                    g.setColor(color3);
                } else if ((y + i * lineHeight + scrollY >= y + totalHeight - 3 * lineHeight &&
                           y + i * lineHeight + scrollY < y + totalHeight - 2 * lineHeight) ||
                          (y + i * lineHeight + scrollY <= y + 2 * lineHeight &&
                           y + i * lineHeight + scrollY > y + lineHeight)) {
                    g.setColor(color2);
                } else {
                    g.setColor(color1);
                }
            } else {
                g.setColor(color4);
            }

            g.drawString(lines[i], x, y + i * lineHeight + scrollY, 0);
        }
    }
}
