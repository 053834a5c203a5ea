/*
 * Paints a white screen with the logo image centred on it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen {
   
    private Image logoImage;

    public SplashScreen() {
        loadLogo();
    }

    public final void draw(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 320);

        // Minus binds tighter than >>, so each coordinate is (screen - image) / 2: a 100 px wide
        // logo lands at x = 70.
        g.drawImage(logoImage,
                 240 - logoImage.getWidth() >> 1,
                 320 - logoImage.getHeight() >> 1,
                0);
    }

    private void loadLogo() {
        try {
            logoImage = Image.createImage("/Logo.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void release() {
        logoImage = null;
    }
}
