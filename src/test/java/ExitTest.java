import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet; it runs last, since one JVM holds one MIDlet. */
public class ExitTest {
    @Test
    public void exitEndsTheMidletThroughTheEndAd() throws Exception {
        Phone.start();
        Phone.moveTo(4);
        Phone.send(Phone.SELECT);
        Phone.waitFor("the MIDlet to end", 5000, () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
