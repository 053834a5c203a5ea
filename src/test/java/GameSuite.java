import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** The order the jobs run in: one MIDlet lives in the test JVM, and exit ends it. */
@RunWith(Suite.class)
@Suite.SuiteClasses({MenuTest.class, WeaponSelectTest.class, BattleTest.class, RulesTest.class, ExitTest.class})
public class GameSuite {
}
