/*
 * Checks Rule's tables against chosen neighbourhoods: Conway's birth and survival counts, the
 * Island rules, quarter-turn symmetry of the random symmetric table, repeatability under one seed,
 * and how mutate and invert flip entries.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RuleTest {

  // a neighbourhood with these squares alive; square 8 is the centre
  static boolean[] square(int... on) {
    boolean[] s = new boolean[9];
    for (int i = 0; i < on.length; i++) s[on[i]] = true;
    return s;
  }

  @Test
  public void conwayBirthOnThreeSurvivalOnTwoOrThree() {
    Rule r = new Rule();
    r.setToConway();
    assertTrue(r.getExists(square(0, 4, 7)));
    assertFalse(r.getExists(square(0, 4)));
    assertFalse(r.getExists(square(0, 1, 4, 7)));
    assertTrue(r.getExists(square(8, 1, 5)));
    assertTrue(r.getExists(square(8, 1, 5, 6)));
    assertFalse(r.getExists(square(8, 1)));
    assertFalse(r.getExists(square(8, 1, 2, 5, 6)));
  }

  @Test
  public void islandsLiveOnFiveOfNine() {
    Rule r = new Rule();
    r.setToIsland();
    assertTrue(r.getExists(square(0, 1, 2, 3, 4)));
    assertFalse(r.getExists(square(0, 1, 2, 8)));
    assertTrue(r.getExists(square(0, 1, 2, 3, 8)));
    assertFalse(r.getExists(square()));
    r.setToUnstableIsland();
    assertTrue(r.getExists(square()));
    assertFalse(r.getExists(square(0, 1, 2, 3, 4, 5, 6, 7, 8)));
    assertTrue(r.getExists(square(0, 1, 2, 3, 4, 5, 6, 7)));
  }

  @Test
  public void randomSymmetricAgreesOnQuarterTurns() {
    Rule r = new Rule();
    r.setToRandomSymmetric();
    boolean[] t = r.getRule();
    for (int i = 0; i < 512; i++) {
      int ring = i & 255;
      // Of the table's 512 entries, bit 256 is the centre and the low eight bits are the ring,
      // rotated left by two with wraparound, e.g. ring 192 becomes 3.
      int turned = ((ring << 2) | (ring >> 6)) & 255;
      assertEquals(t[i], t[(i & 256) + turned]);
    }
  }

  @Test
  public void sameSeedGivesSameTable() {
    // Two rules given the same seed must produce the same random table.
    Rule a = new Rule(7L);
    Rule b = new Rule(7L);
    a.setToRandom();
    b.setToRandom();
    assertArrayEquals(a.getRule(), b.getRule());
  }

  @Test
  public void mutateAndInvert() {
    Rule r = new Rule(new boolean[512]);
    r.setToConway();
    boolean[] conway = r.getRule().clone();
    // mutate(0) is expected to change nothing and mutate(1) to flip every entry, after which
    // invert flips them all back to Conway.
    r.mutate(0);
    assertArrayEquals(conway, r.getRule());
    r.mutate(1);
    for (int i = 0; i < 512; i++) assertEquals(!conway[i], r.getRule()[i]);
    r.invert();
    assertArrayEquals(conway, r.getRule());
  }
}
