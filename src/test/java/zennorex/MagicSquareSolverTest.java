/*
 * Checks MagicSquareSolver from outside: solve returns how many generations it ran and stops at
 * zero when the start square is already perfect. benchmark gives NaN and a zero success fraction
 * when no run succeeds. getBestSolution needs a population from an init call first.
 */
package zennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MagicSquareSolverTest {

  @Test
  public void solveStopsAtPerfectSquareOrRunsEveryGeneration() {
    MagicSquareSolver one = new MagicSquareSolver(1);
    one.initSimple(5);
    // A 1x1 square is already magic, so no generation is needed.
    assertEquals(0, one.solve(10));

    // one swap cannot make the 6x6 counting square magic
    MagicSquareSolver six = new MagicSquareSolver(6);
    six.initSimple(10);
    int start = six.getBestSolution().getFitness();
    // With a 1-generation limit and no perfect square, solve uses that whole limit, and the best
    // fitness may only stay or drop.
    assertEquals(1, six.solve(1));
    assertTrue(six.getBestSolution().getFitness() <= start);
  }

  @Test
  public void benchmarkWithoutSuccessGivesNaNAndZeroFraction() {
    // A one-element out array that benchmark fills with the fraction of successful runs.
    Float[] successPercentage = new Float[1];
    double average = new MagicSquareSolver(6).benchmark(3, 1, 10, MagicSquareSolver.InitMethod.Simple, successPercentage);
    assertTrue(Double.isNaN(average));
    assertEquals(0f, successPercentage[0], 0f);
  }

  @Test(expected = IndexOutOfBoundsException.class)
  public void bestSolutionOfUninitialisedPopulationThrows() {
    // Without initSimple or another init call the population is empty, so taking its best element
    // indexes past the end.
    new MagicSquareSolver(3).getBestSolution();
  }
}
