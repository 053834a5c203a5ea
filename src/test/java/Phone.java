import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: hosts the real MIDlet once per JVM in the emulator's headless host and drives its
 * canvas as the phone's keypad does, through the emulator's event thread, reading the game's own
 * fields.
 */
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public interface Condition {
        boolean holds() throws Exception;
    }

    private static DisplayAccess keypad;
    /** The screen objects already handed out: each wait for a screen wants a new one. */
    private static final Map<String, Object> seen = new HashMap<String, Object>();

    private Phone() {
    }

    /** Starts the MIDlet on first use and returns its canvas once the menu takes keys. */
    public static synchronized HudFlags start() throws Exception {
        if (keypad == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
            waitFor("the canvas", 10000, () -> canvas() != null);
            waitForMenu(20000);
            keypad = MIDletBridge.getMIDletAccess().getDisplayAccess();
        }
        return canvas();
    }

    public static HudFlags canvas() throws Exception {
        return (HudFlags) get(HudFlags.class, null, "sharedInstance");
    }

    public static int state() throws Exception {
        return (Integer) get(canvas(), "state");
    }

    public static Object get(Object owner, String name) throws Exception {
        return get(owner.getClass(), owner, name);
    }

    public static Object get(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits until the event thread has handled everything queued so far. */
    private static void sync() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        GameMIDlet.display.callSerially(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread is stuck");
        }
    }

    /** Presses and releases a key, as a short tap on the keypad, without waiting for it. */
    public static void send(int key) {
        keypad.keyPressed(key);
        keypad.keyReleased(key);
    }

    /** Taps a key and waits until the event thread has handled it. */
    public static void tap(int key) throws Exception {
        send(key);
        sync();
    }

    /** Holds a key down until the condition holds, as a player does, then lets it go. */
    public static void holdUntil(int key, String what, long millis, Condition condition) throws Exception {
        keypad.keyPressed(key);
        try {
            waitFor(what, millis, condition);
        } finally {
            keypad.keyReleased(key);
            sync();
        }
    }

    /** Waits for the menu to show and to take keys (it ignores them for its first 500 ms). */
    public static void waitForMenu(long millis) throws Exception {
        waitForScreen(11, "menuScreen", millis);
        waitFor("the menu to take keys", 3000, () -> (Boolean) get(canvas(), "menuVisible"));
    }

    public static int menuCursor() throws Exception {
        return (Integer) get(get(canvas(), "menuScreen"), "selectedIndex");
    }

    /** Moves the menu cursor to an entry with right presses. */
    public static void moveTo(int entry) throws Exception {
        if (state() != 11) {
            throw new AssertionError("the menu is not showing: state " + state());
        }
        for (int i = 0; i < 4 && menuCursor() != entry; i++) {
            tapAndSettle(RIGHT);
        }
    }

    /** Selects a menu entry. */
    public static void choose(int entry) throws Exception {
        moveTo(entry);
        tap(SELECT);
    }

    /** From a scrolling report screen, waits for its text to end and goes on with select. */
    public static void readOn(int wanted, String screenField, long millis) throws Exception {
        Object screen = waitForScreen(wanted, screenField, 3000);
        waitFor("the text of " + screenField + " to end", millis,
                () -> (Boolean) screen.getClass().getMethod("isScrollFinished").invoke(screen));
        tap(SELECT);
    }

    /** From the menu: a new game, the story skipped and the level report read; the targets come next. */
    public static void toMissionTargets() throws Exception {
        choose(1);
        waitForScreen(14, "storyScreen", 3000);
        tap(SELECT);
        readOn(15, "briefingScreen", 15000);
    }

    /** From the mission targets: on to the weapon screen, then straight into the battle. */
    public static BattleScreen toBattle() throws Exception {
        readOn(22, "missionBriefing", 10000);
        waitForScreen(16, "weaponScreen", 3000);
        tap(LEFT_SOFT);
        return (BattleScreen) waitForScreen(18, "battleScreen", 15000);
    }

    /** Taps a key and waits until a paint has consumed it (subState back to 0). */
    public static void tapAndSettle(int key) throws Exception {
        tap(key);
        waitFor("key " + key + " to be handled", 3000, () -> (Integer) get(canvas(), "subState") == 0);
    }

    /**
     * Waits for a screen to be entered: the state is set before the new screen object is built,
     * and some fields keep the last one.
     */
    public static Object waitForScreen(int wanted, String screenField, long millis) throws Exception {
        waitFor("screen " + screenField, millis, () -> state() == wanted
                && get(canvas(), screenField) != null && get(canvas(), screenField) != seen.get(screenField));
        seen.put(screenField, get(canvas(), screenField));
        return seen.get(screenField);
    }

    public static void waitForState(int wanted, long millis) throws Exception {
        waitFor("state " + wanted, millis, () -> state() == wanted);
    }

    public static void waitFor(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
