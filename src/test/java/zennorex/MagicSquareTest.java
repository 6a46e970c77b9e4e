/*
 * Tests MagicSquare on its own. It covers the magic constant optSum and fitness, where fitness is
 * the squared deviations of the row and column sums from optSum. It also covers the three filling
 * methods, the two swap mutations and ordering by fitness. Sums and fitness are refreshed only
 * when rowSum, colSum and calcFitness are called in that order, which the scored helper does. The
 * field keeps an extra row and column: field[i][length] holds the sum of row i, and
 * field[length][j] holds the sum of column j.
 */
package zennorex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MagicSquareTest {

  @Test
  public void magicConstantAndFitnessComeFromRowAndColumnSums() {
    // These values fit n(n²+1)/2; for example, 3·10/2 = 15 and 4·17/2 = 34.
    assertEquals(1, new MagicSquare(1).optSum);
    assertEquals(15, new MagicSquare(3).optSum);
    assertEquals(34, new MagicSquare(4).optSum);

    // rows 6 15 24 and columns 12 15 18 against 15: (81 + 0 + 81) + (9 + 0 + 9)
    MagicSquare simple = new MagicSquare(3);
    simple.initialize();
    scored(simple);
    assertEquals(6, simple.field[0][3]);
    assertEquals(18, simple.field[3][2]);
    assertEquals(180, simple.getFitness());

    // rows and columns all hit 15 while the main diagonal sums to 24: diagonals are not scored
    assertEquals(0, square(new int[][] {{9, 5, 1}, {2, 7, 6}, {4, 3, 8}}).getFitness());
  }

  @Test
  public void fillingMethodsPlaceEachValueOnce() {
    MagicSquare random = new MagicSquare(5);
    random.random();
    assertPermutation(random);

    MagicSquare greedy = new MagicSquare(5);
    greedy.greedy();
    assertPermutation(greedy);

    MagicSquare siamese = new MagicSquare(5);
    siamese.superGreedy();
    assertPermutation(siamese);
    // superGreedy must yield a finished magic square at size 5, not just a permutation.
    assertEquals(0, scored(siamese).getFitness());
  }

  @Test
  public void swapsKeepPermutationAndFitnessMatchingSums() {
    MagicSquare ms = new MagicSquare(4);
    ms.initialize();
    scored(ms);
    // Even k calls simpleSwap and odd k calls intervalSwap. For odd k, 1 + k % 5 cycles through 2,
    // 4, 1, 3, 5. Comparing with a clone scored from scratch checks that each swap also keeps the
    // stored sums and fitness current.
    for (int k = 0; k < 200; k++) {
      if (k % 2 == 0) ms.simpleSwap();
      else ms.intervalSwap(1 + k % 5);
      assertPermutation(ms);
      assertArrayEquals(scored(ms.clone()).field, ms.field);
    }
  }

  @Test
  public void sortingPutsWorstFirst() {
    MagicSquare simple = new MagicSquare(3);
    simple.initialize();
    scored(simple);
    MagicSquare perfect = square(new int[][] {{9, 5, 1}, {2, 7, 6}, {4, 3, 8}});
    MagicSquare nearlyPerfect = square(new int[][] {{9, 5, 1}, {2, 7, 6}, {4, 8, 3}});
    List<MagicSquare> squares = new ArrayList<MagicSquare>(Arrays.asList(perfect, simple, nearlyPerfect));
    Collections.sort(squares);
    // Ascending sort puts the highest fitness first: simple has 180, nearlyPerfect has 50 (its
    // columns 15, 20 and 10 give 25 + 25), and perfect has 0.
    assertEquals(Arrays.asList(simple, nearlyPerfect, perfect), squares);
  }

  /**
   * rowSum and colSum fill the sum slots that calcFitness then reads.
   */
  private static MagicSquare scored(MagicSquare ms) {
    ms.rowSum();
    ms.colSum();
    ms.calcFitness();
    return ms;
  }

  /**
   * Only the top-left n×n block is copied; scored then fills the sum row and column.
   */
  private static MagicSquare square(int[][] rows) {
    MagicSquare ms = new MagicSquare(rows.length);
    for (int i = 0; i < rows.length; i++)
      System.arraycopy(rows[i], 0, ms.field[i], 0, rows.length);
    return scored(ms);
  }

  private static void assertPermutation(MagicSquare ms) {
    // Values run from 1 to n², so slot 0 goes unused. With n² cells and no repeats, every value
    // must appear exactly once.
    boolean[] seen = new boolean[ms.length * ms.length + 1];
    for (int i = 0; i < ms.length; i++)
      for (int j = 0; j < ms.length; j++) {
        int value = ms.field[i][j];
        assertTrue("value " + value, value >= 1 && value < seen.length && !seen[value]);
        seen[value] = true;
      }
  }
}
