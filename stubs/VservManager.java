import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for the ad SDK's manager, which no registry here serves. It shows no ad: it only hands
 * control on as the SDK does once its ad is done. showAtStart starts the MIDlet's main app and
 * showAtEnd ends the MIDlet.
 */
public class VservManager {
    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        GameMIDlet game = (GameMIDlet) midlet;
        game.constructorMainApp();
        try {
            game.startMainApp();
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
