/*
 * Shows the mission story as text that scrolls upward on its own. The constructor wraps the story
 * into 160 px lines and drops the raw string. Each draw paints the lines in a 160x240 box at (40,
 * 40), then moves them up.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen {
    private Image backgroundImage;
    public int scrollY;
    private String[] lines;
    private int textWidth = 160;
    private int textHeight = 240;
    private int lineHeight;
    private Font font;
    /**
     * The leading tab and newline make the first wrapped line eight spaces, so the story starts
     * one line down.
     */
    public String storyText =  "\t\nHostile enemy set up the forces at the valley near the reiver.  It has fired down many fighter planes.  As the ACE of airforce, you have been summoned to service.  You are to take off immediately and destroy the enemy base.";

    public StoryScreen() {
    	this.scrollY=0;
        loadResources();
    }

    public final void draw(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, 0);

        int startX = (240 - textWidth) >>> 1;

        GraphicsUtil.drawTextLines(g, lines, font, startX, 40, lineHeight, textHeight, scrollY,
                0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);

        // scrollY has no lower bound here and falls on every draw: with lineHeight 15 the text
        // climbs 5 px per frame.
        scrollY -= lineHeight / 3;
    }

    private void loadResources() {
        try {
            backgroundImage = Image.createImage("/Base.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        font = Font.getDefaultFont();
        lineHeight = font.getHeight() + 3;
        lines = GraphicsUtil.wrapText(storyText, font, textWidth);
        storyText = null;
    }

    public final void release() {
        backgroundImage = null;
        lines = null;
        font = null;
    }
}
