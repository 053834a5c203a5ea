/*
 * Shows one of three scrolling level briefings as text over a background image. The constructor
 * turns a 0-based level into BattleScreen.missionType and stores that level's text. loadAssets
 * then wraps the text into lines with the default font and keeps only the lines. Each paint draws
 * the lines chosen by missionType and lowers scrollOffset, until it stops at -100.
 * isScrollFinished reports that stop, and release drops the loaded resources.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BriefingScreen {

    /**
     * Offset passed to drawTextLines. It starts at 0, drops by lineHeight / 4 on each paint and is
     * held at -100, the same value isScrollFinished tests.
     */
    public int scrollOffset = 0;
    private String[] level1Lines;
    private String[] level2Lines;
    private String[] level3Lines;
    private int textWidth = 160;
    private int viewHeight = 200;
    private int lineHeight;
    private Font font;
    private String level1Text;
    private String level2Text;
    private String level3Text;
    private Image backgroundImage;
    private Image buffer;
    private Graphics bufferGraphics;
    

    /**
     * The level is 0-based: 0, 1 and 2 select texts 1, 2 and 3 and set missionType to the same
     * 0-based value, which paint later uses to pick the lines. Any other value leaves missionType
     * unchanged and reaches setLevelText as it is.
     */
    public BriefingScreen(int level) {
        if (level == 0) {
            level = 1;
            BattleScreen.missionType = 0;
        } else if (level == 1) {
            level = 2;
            BattleScreen.missionType = 1;
        } else if (level == 2) {
            level = 3;
            BattleScreen.missionType = 2;
        }
        setLevelText(level);
        loadAssets();
        // A 210 by 500 off-screen image is created and cleared to black once, here.
        buffer = Image.createImage(210, 500);
        bufferGraphics = buffer.getGraphics();

        bufferGraphics.setColor(0, 0, 0);
        bufferGraphics.fillRect(0, 0, 210, 500);
    }

    /**
     * Only the text for the given level is set; the other two stay null, and a level outside 1 to
     * 3 sets none.
     */
    private void setLevelText(int level) {
        switch (level) {
            case 1:
            level1Text = "\t\t\t\n\t\t\t\n\t\tLevel1\n Report\n Man, unidentified troop is found at Zone A and equip with power.  Investigate and retalisate if necessary.";
            return;
            case 2:
                level2Text = "\t\t\t\n\t\t\t\n\t\tLevel2\n Report\n Man, armed forces are reported as the river valley, powered with fighter plane patrolling. Go forth and check out!";
                return;
            case 3:
                level3Text = "\t\t\t\n\t\t\t\n\t\tLevel3\n Report\n Man, enemy fprces are trapped in the valley. But their ammunition is powerful. Take off and clear them away!";
                return;
            default:
                break;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0, 0, 0);
        // Centres the text column on a 240-pixel width: with textWidth 160, x = (240 - 160) >>> 1
        // = 40.
        int x = (240 - textWidth) >>> 1;

        switch (BattleScreen.missionType) {
            case 0:
                GraphicsUtil.drawTextLines(graphics, level1Lines, font, x, 40, lineHeight, viewHeight, scrollOffset, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                // Example: a font 13 pixels high gives lineHeight 16, so the offset drops by 4 per
                // paint and reaches -100 after 25 paints.
                scrollOffset -= lineHeight / 4;
                if (scrollOffset <= -100) {
                    scrollOffset = -100;
                }
                return;
            case 1:
                GraphicsUtil.drawTextLines(graphics, level2Lines, font, x, 40, lineHeight, viewHeight, scrollOffset, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                scrollOffset -= lineHeight / 4;
                if (scrollOffset <= -100) {
                    scrollOffset = -100;
                }
                return;
            case 2:
                GraphicsUtil.drawTextLines(graphics, level3Lines, font, x, 40, lineHeight, viewHeight, scrollOffset, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                scrollOffset -= lineHeight / 4;
                if (scrollOffset <= -100) {
                    scrollOffset = -100;
                }
                break;
            default:
                break;
        }

    }

    public final boolean isScrollFinished() {
        if (scrollOffset <= -100) {
            return true;
        }
        return false;
    }

    /**
     * Must run after setLevelText, because it wraps the stored texts into lines no wider than
     * textWidth and then clears the texts. A failed background load is printed and leaves
     * backgroundImage null.
     */
    private void loadAssets() {
        try {
            backgroundImage = Image.createImage("/Base.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        font = Font.getDefaultFont();
        // Adds three pixels of spacing to each line.
        lineHeight = font.getHeight() + 3;
        level1Lines = GraphicsUtil.wrapText(level1Text, font, textWidth);
        level2Lines = GraphicsUtil.wrapText(level2Text, font, textWidth);
        level3Lines = GraphicsUtil.wrapText(level3Text, font, textWidth);
        level1Text = null;
        level2Text = null;
        level3Text = null;
    }

    /**
     * Drops the images, font and line arrays so they can be reclaimed; scrollOffset and
     * BattleScreen.missionType keep their values.
     */
    public final void release() {

        backgroundImage = null;
        buffer = null;
        bufferGraphics = null;
        level1Lines = null;
        level2Lines = null;
        level3Lines = null;
        font = null;
    }
}
