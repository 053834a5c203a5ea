import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The battle's jobs, one after the other along the game's own path: level 1 from the story to the
 * won mission, level 2 to its won mission, level 3 to the fail screen, then a new game from the
 * story to the abort of level 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    private static final int KEY_0 = '0', KEY_3 = '3', KEY_5 = '5', KEY_6 = '6', KEY_8 = '8';
    private static BattleScreen battle;

    @BeforeClass
    public static void launch() throws Exception {
        Phone.start();
    }

    private static int position(String axis) throws Exception {
        return (Integer) Phone.get(battle, axis);
    }

    private static short heading() throws Exception {
        return (Short) Phone.get(battle, "heading");
    }

    /** Flies forward until every wanted row has had a unit on the field; returns the rows seen. */
    private static Set<Integer> flyAndWatchRows(Set<Integer> wanted) throws Exception {
        Set<Integer> seen = new TreeSet<Integer>();
        Phone.holdUntil(Phone.UP, "rows " + wanted + " to spawn", 40000, () -> {
            for (int row = 0; row < 13; row++) {
                for (int slot = 0; slot < 10; slot++) {
                    if (battle.battlefield.active[row][slot]) {
                        seen.add(row);
                    }
                }
            }
            return seen.containsAll(wanted);
        });
        return seen;
    }

    /** Flies until a unit of the row is up, then hovers until its fire has cost shield. */
    private static void hoverUnderFireOf(int row) throws Exception {
        Phone.holdUntil(Phone.UP, "row " + row + " on the field", 30000, () -> battle.battlefield.active[row][0]);
        short shield = BattleScreen.shield;
        Phone.waitFor("enemy fire to land", 10000, () -> BattleScreen.shield < shield);
    }

    /** From the next level's report, read on into its battle. */
    private static void toNextBattle(int missionType) throws Exception {
        Phone.readOn(15, "briefingScreen", 15000);
        battle = Phone.toBattle();
        assertEquals(missionType, BattleScreen.missionType);
    }

    /** Sinks mission 2's last ship in sight, which wins it; a soft key opens the level 3 report. */
    private static void sinkTheLastShip() throws Exception {
        int[][] cellX = (int[][]) Phone.get(battle, "cellX");
        battle.battlefield.remaining[9] = 1;
        cellX[9][0] = 0;
        battle.battlefield.stages[9][0] = 8;
        battle.battlefield.active[9][0] = true;
        battle.battlefield.health[9] = 0;
        Phone.waitFor("the last ship to go", 5000, () -> BattleScreen.missionOver);
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.waitForState(15, 5000);
        assertEquals("the level 3 report", 2, BattleScreen.missionType);
    }

    private static Set<Integer> rows(int... rows) {
        Set<Integer> set = new TreeSet<Integer>();
        for (int row : rows) {
            set.add(row);
        }
        return set;
    }

    @Test
    public void a_storyScrollsAndSelectSkipsItToTheLevelOneReport() throws Exception {
        Phone.choose(1);
        StoryScreen story = (StoryScreen) Phone.waitForScreen(14, "storyScreen", 3000);
        Phone.waitFor("the story to scroll", 3000, () -> story.scrollY < 0);
        Phone.tap(Phone.SELECT);
        Phone.waitForState(15, 3000);
        assertTrue("skipped long before its end", story.scrollY > -300);
        assertEquals(0, BattleScreen.missionType);
    }

    @Test
    public void b_levelReportIgnoresSelectUntilItsTextHasEnded() throws Exception {
        BriefingScreen report = (BriefingScreen) Phone.waitForScreen(15, "briefingScreen", 3000);
        Phone.tap(Phone.SELECT);
        assertEquals(15, Phone.state());
        Phone.waitFor("the report to end", 15000, report::isScrollFinished);
        Phone.tap(Phone.SELECT);
        Phone.waitForState(22, 3000);
        assertEquals(1, BattleScreen.missionType);
    }

    @Test
    public void c_loadingBarFillsThenTheBattleStarts() throws Exception {
        Phone.readOn(22, "missionBriefing", 10000);
        Phone.waitForScreen(16, "weaponScreen", 3000);
        Phone.tap(Phone.LEFT_SOFT);
        LoadingScreen loading = (LoadingScreen) Phone.waitForScreen(19, "loadingScreen", 3000);
        int early = loading.progress;
        Phone.waitFor("the bar to grow", 3000, () -> loading.progress > early && loading.progress > 5);
        assertEquals(19, Phone.state());
        battle = (BattleScreen) Phone.waitForScreen(18, "battleScreen", 15000);
        assertEquals(1, loading.progress);
    }

    @Test
    public void d_flyingMovesAlongTheHeadingTurnsAndPitches() throws Exception {
        Phone.holdUntil(Phone.UP, "a step forward", 3000, () -> position("posY") < 990);
        assertEquals("heading 1 flies north", 500, position("posX"));

        Phone.holdUntil(Phone.LEFT, "a turn step", 3000, () -> (Short) Phone.get(battle, "headingTick") == -1);
        assertEquals(1, heading());
        Phone.holdUntil(Phone.LEFT, "the heading to change", 5000, () -> heading() != 1);
        assertEquals(4, heading());
        Phone.holdUntil(KEY_6, "the heading to change back", 5000, () -> heading() != 4);
        assertEquals(1, heading());

        Phone.holdUntil(KEY_0, "the nose to go down", 5000, () -> BattleScreen.pitch == -45);
        Phone.holdUntil(KEY_8, "the nose to come up", 5000, () -> BattleScreen.pitch == 0);
    }

    @Test
    public void e_gunFiresAndSpendsFiveRoundsAShot() throws Exception {
        assertEquals(1, BattleScreen.weaponType);
        int ammo = BattleScreen.ammoMain;
        Phone.holdUntil(KEY_5, "the gun to fire", 3000, () -> MissileEffect.firing);
        Phone.waitFor("the shot to end", 5000, () -> !MissileEffect.firing);
        assertEquals(ammo - 5, BattleScreen.ammoMain);
    }

    @Test
    public void f_enemiesOfMissionOneSpawnOnTheirOwnRows() throws Exception {
        battle.battlefield.remaining[11] = 990;
        assertEquals(rows(0, 1, 2, 3, 4, 5, 11, 12), flyAndWatchRows(rows(0, 1, 2, 3, 4, 5, 11, 12)));
    }

    @Test
    public void g_missileLocksOnAndHitsItsTarget() throws Exception {
        Phone.holdUntil(KEY_3, "the missile to be chosen", 3000, () -> BattleScreen.weaponType == 2);
        battle.battlefield.stages[12][0] = 8;
        battle.battlefield.active[12][0] = true;
        short health = battle.battlefield.health[12];
        Phone.waitFor("the sight to find the target", 5000, () -> BattleScreen.lockState == 1);
        Phone.waitFor("the lock", 5000, () -> BattleScreen.lockState == 2);
        int ammo = BattleScreen.ammoAlt;
        Phone.holdUntil(Phone.SELECT, "the launch", 3000, () -> MissileEffect.firing);
        int lockY = battle.lockY;
        assertEquals(lockY, battle.missileEffect.targetY);
        Phone.waitFor("the missile to land", 5000, () -> !MissileEffect.firing);
        assertTrue("the missile flew from its launcher toward the lock",
                Math.abs(battle.missileEffect.currentY - lockY) < 275 - lockY);
        assertEquals(ammo - 1, BattleScreen.ammoAlt);
        assertEquals(health - 100, battle.battlefield.health[12]);
    }

    @Test
    public void h_explosionIsPlayedOnTheNextFrameAndCleared() throws Exception {
        assertTrue(HudFlags.soundEnabled);
        battle.battlefield.health[12] = 0;
        Phone.waitFor("the blast to ask for its sound", 3000, () -> HudFlags.explosionRequested);
        Phone.waitFor("the request to be played", 3000, () -> !HudFlags.explosionRequested);
    }

    @Test
    public void i_missionWonShowsTheWinPictureAndASoftKeyOpensTheNextReport() throws Exception {
        Phone.waitFor("the last target to go", 5000, () -> BattleScreen.missionOver);
        assertEquals(0, battle.battlefield.remaining[12]);
        assertEquals(18, Phone.state());
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.waitForState(15, 5000);
        assertNull(Phone.get(Phone.canvas(), "battleScreen"));
        assertEquals("the level 2 report", 1, BattleScreen.missionType);
        Phone.waitFor("the game loop to end", 2000, () -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement call : stack) {
                    if (call.getMethodName().equals("runGame")) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    @Test
    public void j_enemiesOfMissionTwoSpawnOnTheirOwnRowsAndTheirFireTakesShield() throws Exception {
        toNextBattle(2);
        assertEquals(rows(6, 7, 9), flyAndWatchRows(rows(6, 7, 9)));
        hoverUnderFireOf(7);
    }

    @Test
    public void k_enemiesOfMissionThreeSpawnOnTheirOwnRowsAndTheirFireTakesShield() throws Exception {
        sinkTheLastShip();
        toNextBattle(3);
        battle.battlefield.remaining[8] = 25;
        battle.battlefield.remaining[10] = 25;
        Set<Integer> wanted = rows(0, 1, 2, 3, 4, 5, 8, 10, 12);
        assertEquals(wanted, flyAndWatchRows(wanted));
        hoverUnderFireOf(8);
    }

    @Test
    public void l_missionFailedShowsTheFailScreenAndAnyKeyReturnsToTheMenu() throws Exception {
        Phone.holdUntil(Phone.UP, "the shield to run out while flying forward", 3000, () -> {
            if ((Boolean) Phone.get(Phone.canvas(), "upPressed")) {
                BattleScreen.shield = 0;
            }
            return Phone.state() == 21;
        });
        Phone.waitForScreen(21, "failScreen", 3000);
        assertNull(Phone.get(Phone.canvas(), "battleScreen"));
        Phone.tap(KEY_3);
        Phone.waitForMenu(5000);
    }

    @Test
    public void m_storyHandsOverToTheLevelOneReportByItself() throws Exception {
        Phone.choose(1);
        Phone.waitForScreen(14, "storyScreen", 3000);
        Phone.waitForState(15, 30000);
        assertEquals("a new game after a failed level starts at level 1", 0, BattleScreen.missionType);
    }

    @Test
    public void n_softKeyAbortsTheBattleToTheMenu() throws Exception {
        toNextBattle(1);
        assertFalse("no key is held over from the failed level", (Boolean) Phone.get(Phone.canvas(), "upPressed"));
        Phone.tap(Phone.LEFT_SOFT);
        Phone.waitForMenu(5000);
        assertEquals(0, BattleScreen.missionType);
    }
}
