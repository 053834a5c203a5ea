import java.lang.reflect.Field;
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

    private Phone() {
    }

    /** Starts the MIDlet on first use and returns its canvas once the menu takes keys. */
    public static synchronized HudFlags start() throws Exception {
        if (keypad == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
            waitFor("the menu after the splash", 20000, () -> canvas() != null && state() == 11
                    && (Boolean) get(canvas(), "menuVisible"));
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

    /** Holds a key down for the given time. */
    public static void hold(int key, long millis) throws Exception {
        keypad.keyPressed(key);
        sync();
        Thread.sleep(millis);
        keypad.keyReleased(key);
        sync();
    }

    /** Taps a key and waits until a paint has consumed it (subState back to 0). */
    public static void tapAndSettle(int key) throws Exception {
        tap(key);
        waitFor("key " + key + " to be handled", 3000, () -> (Integer) get(canvas(), "subState") == 0);
    }

    /** Waits for a screen: the state is set before the screen object is built. */
    public static Object waitForScreen(int wanted, String screenField, long millis) throws Exception {
        waitFor("screen " + screenField, millis, () -> state() == wanted && get(canvas(), screenField) != null);
        return get(canvas(), screenField);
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
