/*
 * Holds a 512-entry table that decides whether a cell lives, indexed by the nine cells of its
 * neighbourhood. getExists turns those nine booleans into the index. The preset methods and mutate
 * rewrite the table in place, using the single Random kept per rule, which the seeded constructors
 * make repeatable.
 */
import java.util.Random;

public class Rule extends SerialCloneable {
  static final long serialVersionUID = -6494866465890L;

  private boolean[] table;
  private Random random;

  public Rule() {
    table = new boolean[512];
    random = new Random();
  }

  /**
   * Like Rule(), with a seeded Random.
   */
  public Rule(long seed) {
    table = new boolean[512];
    random = new Random(seed);
  }

  /**
   * Stores the caller's array as is.
   */
  public Rule(boolean[] rule) {
    // Later presets and mutations therefore write into the caller's array, and every preset
    // assumes it has 512 entries.
    table = rule;
    random = new Random();
  }

  public Rule(boolean[] rule, long seed) {
    table = rule;
    random = new Random(seed);
  }

  public void mutate() {
    mutate(0.5);
  }

  /**
   * Flips each entry independently with probability mu, so 0 changes nothing and 1 inverts the
   * whole table.
   */
  public void mutate(double mu) {
    for (int i=0; i<table.length; i++) {
      if (random.nextDouble() < mu) {
        table[i] = !table[i];
      }
    }
  }

  public boolean[] getRule() {
    return table;
  }

  public void setRule(boolean[] rule) {
    table = rule;
  }

  /**
   * Cell k of square adds 2 to the power k, so square needs nine entries; with only square[1] and
   * square[8] set, the index is 2+256=258.
   */
  public boolean getExists(boolean[] square) {
    int ruleIndex = 0;

    if (square[0]) { ruleIndex ++; }
    if (square[1]) { ruleIndex += 2; }
    if (square[2]) { ruleIndex += 4; }
    if (square[3]) { ruleIndex += 8; }
    if (square[4]) { ruleIndex += 16; }
    if (square[5]) { ruleIndex += 32; }
    if (square[6]) { ruleIndex += 64; }
    if (square[7]) { ruleIndex += 128; }
    if (square[8]) { ruleIndex += 256; }

    return table[ ruleIndex ];
  }

  public void invert() {
    for (int i=0; i<512; i++) {
      table[i] = !table[i];
    }
  }

  /**
   * Bit 8 (indices 256 and up) is the cell itself and bits 0 to 7 are its neighbours. A dead cell
   * is born with exactly three live neighbours, and a live one survives with two or three; for
   * example, index 7 has three neighbours set and becomes true.
   */
  public void setToConway() {
    for (int i=0; i<512; i++) {
      int instance = i;
      if (instance >= 256) instance-=256;
      int oneCount = 0;

      // Counts the set bits from the highest one down. For instance 0 the log is negative
      // infinity, so the magnitude is negative, the loop is skipped and the count stays 0.
      int magnitude = (int) Math.floor(Math.log(instance)/
                                       Math.log(2));
      for (int j=magnitude; j>=0; j--) {
        int amount = (int) Math.floor(instance/Math.pow(2,j));
        if (amount == 1) oneCount++;
        instance -= amount * Math.pow(2,j);
      }

      if (i < 256) {
        if (oneCount == 3) {
          table[i] = true;
        } else {
          table[i] = false;
        }
      } else {
        if (oneCount == 3 || oneCount == 2) {
          table[i] = true;
        } else {
          table[i] = false;
        }
      }
    }
  }

  /**
   * Majority vote over all nine cells: an entry is true when five or more bits are set, so 511 is
   * true and 0 is false.
   */
  public void setToIsland() {
    for (int i=0; i<512; i++) {

      int instance = i;
      int oneCount = 0;

      int magnitude = (int) Math.floor(Math.log(instance)/
          Math.log(2));
      for (int j=magnitude; j>=0; j--) {
        int amount = (int) Math.floor(instance/Math.pow(2,j) );
        if (amount == 1) oneCount++;
        instance -= amount * Math.pow(2,j);
      }

      if (oneCount >= 5) {
        table[i] = true;
      } else {
        table[i] = false;
      }
    }
  }

  public void setToUnstableIsland() {
    setToIsland();
    // Flipping the two uniform cases makes an empty neighbourhood turn on and a full one turn off.
    table[0] = true;
    table[511] = false;
  }

  public void setToRandom() {
    for (int i=0; i<512; i++) {
      table[i] = random.nextBoolean();
    }
  }

  /**
   * Gives each neighbour pattern and its three quarter turns one shared random bit, so the rule is
   * unchanged when the neighbourhood is rotated. A turn shifts the eight neighbour bits by two
   * places, so pattern 1 shares its bit with 64, 16 and 4. major adds 256 for the centre cell, and
   * numList marks handled indices with -1.
   */
  public void setToRandomSymmetric() {
    int[] numList = new int[512];
    for (int i=0; i<512; i++) {
      numList[i] = i;
    }
    for (int major=0; major<=1; major++) {
      for (int xi=0; xi<=1; xi++) {
        for (int xj=0; xj<=1; xj++) {
          for (int xk=0; xk<=1; xk++) {
            for (int xl=0; xl<=1; xl++) {
              for (int xm=0; xm<=1; xm++) {
                for (int xn=0; xn<=1; xn++) {
                  for (int xo=0; xo<=1; xo++) {
                    for (int xp=0; xp<=1; xp++) {

                      int guy1 = arrayToInt( xi, xj, xk, xl, xm, xn, xo, xp );
                      if (numList[guy1+(256*major)] != -1) {

                        int guy2 = arrayToInt( xk, xl, xm, xn, xo, xp, xi, xj );
                        int guy3 = arrayToInt( xm, xn, xo, xp, xi, xj, xk, xl );
                        int guy4 = arrayToInt( xo, xp, xi, xj, xk, xl, xm, xn );

                        boolean ourBit = random.nextBoolean();
                        table[guy1+(256*major)] = ourBit;
                        table[guy2+(256*major)] = ourBit;
                        table[guy3+(256*major)] = ourBit;
                        table[guy4+(256*major)] = ourBit;

                        numList[guy1+(256*major)] = -1;
                        numList[guy2+(256*major)] = -1;
                        numList[guy3+(256*major)] = -1;
                        numList[guy4+(256*major)] = -1;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }


  }

  /**
   * Packs eight values into a byte with the first argument as the lowest bit; any value other than
   * 1 counts as 0.
   */
  public int arrayToInt(int xi, int xj, int xk, int xl, int xm, int xn, int xo, int xp) {
    int out = 0;
    int array[] = {xi, xj, xk, xl, xm, xn, xo, xp};
    if (array[0] == 1) out++;
    if (array[1] == 1) out+=2;
    if (array[2] == 1) out+=4;
    if (array[3] == 1) out+=8;
    if (array[4] == 1) out+=16;
    if (array[5] == 1) out+=32;
    if (array[6] == 1) out+=64;
    if (array[7] == 1) out+=128;
    return out;
  }
}
