/*
 * Draws the main menu and tracks which of four entries, numbered 1 to 4, is selected; key codes 8
 * and 9 step the choice back and forward with wrap-around.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
    private Image cursorImage;
    private Image backgroundImage;
    public int selectedIndex;

    public MenuScreen() {
        loadImages();
        selectedIndex=1;   
    }

    public final void draw(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, 0);

        g.setClip(137, 258, 82, 18);

        // The cursor image is a vertical strip of 18 px rows seen through an 82x18 clip, so entry
        // 3 shifts it up 36 px to show its third row.
        g.drawImage(cursorImage, 137, 258 - 18 * (selectedIndex - 1), 0);
    }

    public final void onKey(int key) {
        if (key == 8) {
            selectedIndex--;
            if (selectedIndex <= 0) {
                selectedIndex = 4;
            }
        } else if (key == 9) {
            selectedIndex++;
            if (selectedIndex >= 5) {
                selectedIndex = 1;
            }
        }
    }

    private void loadImages() {
        try {
            cursorImage = Image.createImage("/Menu.png");
            backgroundImage = Image.createImage("/Menu_BG.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void release() {
        cursorImage = null;
        backgroundImage = null;
    }
}
