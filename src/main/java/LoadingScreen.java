/*
 * Draws a loading screen whose bar grows by one pixel column per draw call. progress starts at 4,
 * each draw raises it by one up to 50, and the bar is that many copies of a strip image placed 1
 * px apart, starting 8 px in from the loading image's left edge.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen {
   
    private Image loadingImage;
    private Image barImage;
    private int frameToggle;
    public int progress = 4;

    public LoadingScreen() {
        loadImages();
    }

    public final void draw(Graphics g) {
        progress++;
        if (progress >= 50) {
            progress = 50;
        }

        frameToggle++;
        if (frameToggle > 1) {
            frameToggle = 0;
        }

        // The background takes whatever colour g already holds.
        g.fillRect(0, 0, 240, 320);

        g.drawImage(loadingImage,
                (240 - loadingImage.getWidth()) / 2,
                120,
                0);

        for (int i = 0; i < progress; i++) {
            g.drawImage(barImage,
                    (240 - loadingImage.getWidth()) / 2 + 8 + i,
                    167,
                    0);
        }
    }

    private void loadImages() {
        try {
            loadingImage = Image.createImage("/loading.png");
            barImage = Image.createImage("/load.png");
        } catch (IOException e) {
            System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }
}
