/*
 * Shows a scrollable help page over a background image. The constructor builds the help text,
 * loads the images and wraps the text into 160 px lines, keeping only the wrapped lines. draw
 * renders them in a 160x200 box at (40, 60), and onKey moves the offset one line per key. After
 * release, draw and onKey need a new instance.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen {
   
    private Image baseImage;
    private Image buttonImage;
    private int scrollOffset = 0;
    private String[] lines;
    private int textWidth = 160;
    private int textHeight = 200;
    private int lineHeight;
    private Font font;
    public String helpText;

    public HelpScreen() {
        
        this.loadResources();
    }

    public final void draw(Graphics g) {
        g.drawImage(baseImage, 0, 0, 0);

        GraphicsUtil.drawImageClipped(g, 5, 297, 39, 23, buttonImage, 0, 46);

        int startX = (240 - textWidth) >>> 1;
        int startY = (320 - textHeight) >>> 1;

        GraphicsUtil.drawTextLines(g, lines, font, startX, startY, lineHeight,
                textHeight, scrollOffset,
                0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
    }

    public final void onKey(int key) {
        // The offset starts at 0 and only moves in lineHeight steps, so key 6 can raise it back to
        // 0 but never above.
        if (key == 6) {
            if (scrollOffset < 0) {
                scrollOffset += lineHeight;
            }
        } else if (key == 7) {
            // Key 7 lowers it while it is above half the box height minus the text height: with 20
            // lines of 15 px the limit is 100 - 300 = -200, so it stops at -210.
            if (scrollOffset > (textHeight >> 1) - lines.length * lineHeight) {
                scrollOffset -= lineHeight;
            }
        }
    }

    private void loadResources() {
    	helpText = "\treadme: You are flying Falcon AV8B on solo mission. You are to get your mission from the summary report, then prepare the weapons for your mission. After destroying targets of each mission, you are to fly back to base to omplete the mission.\n" +
    			"\tcontrol: Up-arrow key or 2-key for forward.\n left-arrow key or 4-key for left turn.\n right-arrow key or 6-key for right turn.\n 5-key or cetnre-key for fire.\n 1/3-key switch weapons.\n 8-key for ascending.\n 0-key for descending.\n right softkey for retuning to menu";
    	try {
            buttonImage = Image.createImage("/Button.png");
            baseImage = Image.createImage("/Base.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        font = Font.getDefaultFont();
        lineHeight = font.getHeight() + 3;
        lines = GraphicsUtil.wrapText(helpText, font, textWidth);
        helpText = null;
    }

    public final void release() {
        buttonImage = null;
        baseImage = null;
        lines = null;
        font = null;
    }
}
