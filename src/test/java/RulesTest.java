import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, on the game's own classes, inside the running emulator. */
public class RulesTest {
    private static Graphics graphics;

    @BeforeClass
    public static void launch() throws Exception {
        Phone.start();
        graphics = Image.createImage(240, 320).getGraphics();
    }

    @Test
    public void wrapTextExpandsTabsBreaksLinesAndHyphenatesBrokenWords() {
        Font font = Font.getDefaultFont();
        assertNull(GraphicsUtil.wrapText(null, font, 160));
        assertArrayEquals(new String[] {"        a", "b", ""}, GraphicsUtil.wrapText("\ta\nb\n", font, 160));

        String word = "mmmmmmmmmmmmmmmmmmmm";
        String[] broken = GraphicsUtil.wrapText(word, font, 4 * font.charWidth('m'));
        assertArrayEquals(new String[] {"mmmm-", "mmmm-", "mmmm-", "mmmm-", "mmmm"}, broken);
        String[] digits = GraphicsUtil.wrapText("11111", font, 4 * font.charWidth('1'));
        assertArrayEquals("no hyphen inside a number", new String[] {"1111", "1"}, digits);
    }

    @Test
    public void handleKeyClampsPositionElevationAndPitch() throws Exception {
        BattleScreen battle = new BattleScreen();
        for (int i = 0; i < 200; i++) {
            battle.handleKey(6);
        }
        assertEquals(0, Phone.get(battle, "posY"));
        assertFalse("off the map", (Boolean) Phone.get(battle, "inBounds"));

        for (int i = 0; i < 15; i++) {
            battle.handleKey(8);
        }
        assertEquals(-10, battle.elevation);
        assertEquals(0, battle.elevationLevel);
        for (int i = 0; i < 25; i++) {
            battle.handleKey(9);
        }
        assertEquals(10, battle.elevation);
        assertEquals(4, battle.elevationLevel);

        for (int i = 0; i < 20; i++) {
            battle.handleKey(100);
        }
        assertEquals(-45, BattleScreen.pitch);
        assertEquals(-85, BattleScreen.verticalOffset);
        for (int i = 0; i < 20; i++) {
            battle.handleKey(108);
        }
        assertEquals(0, BattleScreen.pitch);
        assertEquals(27, BattleScreen.verticalOffset);
    }

    private static int blastUntilRetired(BattlefieldRenderer field) {
        int calls = 0;
        while (field.active[12][0] && calls < 50) {
            field.drawNuclearBase(graphics, 0, 0, 100);
            calls++;
        }
        return calls;
    }

    @Test
    public void destroyedUnitIsRetiredAndRefilledOnlyWhileSomeRemain() {
        BattlefieldRenderer field = new BattlefieldRenderer();
        BattleScreen.score = 0;
        field.remaining[12] = 2;
        field.active[12][0] = true;
        field.stages[12][0] = 6;
        field.health[12] = 0;
        assertEquals(12, blastUntilRetired(field));
        assertEquals(1, field.remaining[12]);
        assertEquals(0, field.stages[12][0]);
        assertEquals(5000, BattleScreen.score);
        assertEquals(1000, field.health[12]);

        field.active[12][0] = true;
        field.stages[12][0] = 6;
        field.health[12] = 0;
        blastUntilRetired(field);
        assertEquals(0, field.remaining[12]);
        assertEquals("the last one pays nothing", 5000, BattleScreen.score);
        assertEquals("and is not refilled", 0, field.health[12]);
    }

    private static int flyMissile(MissileEffect missile) {
        BattleScreen.lockState = 2;
        MissileEffect.firing = true;
        missile.setTarget(140, 75);
        int frames = 0;
        while (MissileEffect.firing && frames < 50) {
            missile.drawMissile(graphics);
            frames++;
        }
        return frames;
    }

    @Test
    public void missilesLastFrameReleasesTheLockAndSpendsOneMissileNeverBelowZero() {
        MissileEffect missile = new MissileEffect();
        BattleScreen.ammoAlt = 1;
        MissileEffect.idle = false;
        assertEquals("ten steps are drawn eleven times", 11, flyMissile(missile));
        assertEquals(0, BattleScreen.lockState);
        assertTrue(MissileEffect.idle);
        assertEquals(0, BattleScreen.ammoAlt);

        flyMissile(missile);
        assertEquals(0, BattleScreen.ammoAlt);
    }

    @Test
    public void lockOnATargetBesideTheAimPointIsTakenWithoutACrash() throws Exception {
        BattleScreen battle = new BattleScreen();
        BattleScreen.weaponType = 2;
        BattleScreen.lockState = 0;
        battle.battlefield.active[12][0] = true;
        battle.battlefield.stages[12][0] = 8;
        battle.battlefield.hitX[12][0] = 107;
        battle.battlefield.hitY[12][0] = 142;
        Method drawHud = BattleScreen.class.getDeclaredMethod("drawHud", Graphics.class);
        drawHud.setAccessible(true);
        for (int frame = 0; frame < 5 && BattleScreen.lockState != 2; frame++) {
            drawHud.invoke(battle, graphics);
        }
        assertEquals(2, BattleScreen.lockState);
        assertEquals(107, battle.lockX);
        assertEquals(142, battle.lockY);
        BattleScreen.lockState = 0;
    }

    @Test
    public void shipFlakAndArmyDrawInAnySlot() {
        BattlefieldRenderer field = new BattlefieldRenderer();
        for (int row = 9; row <= 11; row++) {
            field.active[row][0] = true;
            field.stages[row][9] = 8;
        }
        field.drawShip(graphics, 0, 0, 100, field.enemyShips[0], 9);
        field.drawFlak(graphics, 0, 0, 100, 9);
        field.drawArmy(graphics, 0, 0, 100, 9);
        assertEquals(21, field.hitWidths[11]);
    }

    @Test
    public void helpStopsAtItsLastLinesAndMusicOptionKeepsAnUnknownChoice() throws Exception {
        HelpScreen help = new HelpScreen();
        int lineHeight = (Integer) Phone.get(help, "lineHeight");
        int limit = 100 - ((String[]) Phone.get(help, "lines")).length * lineHeight;
        for (int i = 0; i < 100; i++) {
            help.onKey(7);
        }
        int offset = (Integer) Phone.get(help, "scrollOffset");
        assertTrue(offset <= limit && limit < offset + lineHeight);

        MusicOptionScreen music = new MusicOptionScreen();
        music.selectedOption = 3;
        music.toggleSelection();
        assertEquals(3, music.selectedOption);
    }
}
