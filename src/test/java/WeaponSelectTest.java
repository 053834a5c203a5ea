import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Weapon selection, from the mission targets to the battle, and the rules it rests on. */
public class WeaponSelectTest {
    @BeforeClass
    public static void launch() throws Exception {
        Phone.start();
    }

    @Test
    public void weaponCommittedForTheMissionIsCarriedIntoTheBattle() throws Exception {
        Phone.toMissionTargets();
        Phone.readOn(22, "missionBriefing", 10000);
        WeaponScreen weapons = (WeaponScreen) Phone.waitForScreen(16, "weaponScreen", 3000);
        Phone.tapAndSettle(Phone.RIGHT_SOFT);
        assertEquals(2, weapons.panelMode);
        assertEquals(1, weapons.slot1Index);
        Phone.tapAndSettle(Phone.RIGHT);
        assertEquals(2, weapons.slot1Index);
        Phone.tapAndSettle(Phone.LEFT_SOFT);
        assertEquals(1, weapons.panelMode);
        assertEquals(4, WeaponScreen.slotValues[0]);

        Phone.tap(Phone.LEFT_SOFT);
        Phone.waitForScreen(19, "loadingScreen", 3000);
        Phone.waitForScreen(18, "battleScreen", 15000);
        assertEquals(1, BattleScreen.weaponType);
        Phone.holdUntil('1', "key 1 to switch weapons", 3000, () -> BattleScreen.weaponType != 1);
        assertEquals(4, BattleScreen.weaponType);

        Phone.tap(Phone.RIGHT_SOFT);
        Phone.waitForMenu(5000);
    }

    @Test
    public void slotsAndWeaponsWrapAndSwitchingWalksTheRing() throws Exception {
        WeaponScreen weapons = new WeaponScreen();
        weapons.moveSelection(6);
        assertEquals(3, weapons.selectedSlot);
        weapons.changeWeapon(9);
        assertEquals(1, weapons.slot3Index);
        weapons.changeWeapon(8);
        assertEquals(6, weapons.slot3Index);
        weapons.changeWeapon(9);
        assertEquals(1, weapons.slot3Index);
        weapons.moveSelection(7);
        assertEquals(1, weapons.selectedSlot);
        weapons.changeWeapon(8);
        assertEquals(6, weapons.slot1Index);

        BattleScreen battle = new BattleScreen();
        WeaponScreen.slotValues[0] = 3;
        WeaponScreen.slotValues[1] = 5;
        WeaponScreen.slotValues[2] = 8;
        walk(battle, 101, 1, 3, 5, 8, 2, 1);
        walk(battle, 103, 1, 2, 8, 5, 3, 1);
        WeaponScreen.slotValues[0] = WeaponScreen.slotValues[1] = WeaponScreen.slotValues[2] = 0;
        walk(battle, 101, 1, 2, 1);
    }

    /** Switches with one key along the ring from its first weapon, checking each step. */
    private static void walk(BattleScreen battle, int action, int... ring) {
        assertEquals(ring[0], BattleScreen.weaponType);
        for (int i = 1; i < ring.length; i++) {
            BattleScreen.lockState = 2;
            battle.switchWeapon(action);
            assertEquals(ring[i], BattleScreen.weaponType);
            assertEquals("only a switch to the missile restarts the sweep", ring[i] == 2 ? 0 : 2,
                    BattleScreen.lockState);
        }
    }
}
