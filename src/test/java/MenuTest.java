import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** Launch, menu, help and music setting, from the MIDlet's own start. */
public class MenuTest {
    private static HudFlags canvas;

    @BeforeClass
    public static void launch() throws Exception {
        canvas = Phone.start();
    }

    @Test
    public void launchPassesTheSplashAndPlaysTheMenuMusic() throws Exception {
        assertEquals(11, Phone.state());
        assertNull("the splash is released on the way to the menu", Phone.get(canvas, "splashScreen"));
        assertEquals(Player.STARTED, HudFlags.audio.currentPlayer.getState());
    }

    @Test
    public void menuCursorWrapsAtBothEnds() throws Exception {
        Phone.moveTo(1);
        Phone.tapAndSettle(Phone.LEFT);
        assertEquals(4, Phone.menuCursor());
        Phone.tapAndSettle(Phone.RIGHT);
        assertEquals(1, Phone.menuCursor());
        Phone.tapAndSettle(Phone.RIGHT);
        assertEquals(2, Phone.menuCursor());
    }

    @Test
    public void helpScrollsNotAboveTheTopAndCloses() throws Exception {
        Phone.choose(2);
        Object help = Phone.waitForScreen(13, "helpScreen", 3000);
        int lineHeight = (Integer) Phone.get(help, "lineHeight");
        Phone.tapAndSettle(Phone.UP);
        assertEquals(0, Phone.get(help, "scrollOffset"));
        Phone.tapAndSettle(Phone.DOWN);
        Phone.tapAndSettle(Phone.DOWN);
        assertEquals(-2 * lineHeight, Phone.get(help, "scrollOffset"));
        Phone.tapAndSettle(Phone.UP);
        assertEquals(-lineHeight, Phone.get(help, "scrollOffset"));
        Phone.tap(Phone.SELECT);
        Phone.waitForState(11, 3000);
        assertNull(Phone.get(canvas, "helpScreen"));
    }

    private static void setMusic(int toggles, int closingKey) throws Exception {
        Phone.choose(3);
        Phone.waitForScreen(12, "settingsScreen", 3000);
        for (int i = 0; i < toggles; i++) {
            Phone.tapAndSettle(Phone.RIGHT);
        }
        Phone.tap(closingKey);
        Phone.waitForState(11, 3000);
    }

    @Test
    public void musicSettingTurnsSoundOffKeepsItOnCancelAndTurnsItOn() throws Exception {
        setMusic(1, Phone.SELECT);
        assertFalse(HudFlags.soundEnabled);
        assertNull(Phone.get(canvas, "settingsScreen"));

        setMusic(0, Phone.RIGHT_SOFT);
        assertFalse("the right soft key closes without applying", HudFlags.soundEnabled);

        Player stopped = HudFlags.audio.currentPlayer;
        setMusic(0, Phone.LEFT_SOFT);
        assertTrue(HudFlags.soundEnabled);
        assertEquals("the stopped player is let go", Player.CLOSED, stopped.getState());
        assertNotNull(HudFlags.audio.currentPlayer);
        assertEquals(Player.STARTED, HudFlags.audio.currentPlayer.getState());
    }
}
