/*
 * Evolves a population of MagicSquare candidates. An init method fills the population, solve
 * mutates clones and keeps the fittest half each generation, and benchmark repeats both to measure
 * success. Ordering comes from MagicSquare.compareTo, so sorting puts the worst square first and
 * the best at the end.
 */
package zennorex;

import java.util.ArrayList;
import java.util.Collections;

public class MagicSquareSolver {

	public enum InitMethod {
		Simple,
		Random,
		Greedy
	}

	private ArrayList<MagicSquare> _population = new ArrayList<MagicSquare>();

	private int _squareSize;

	private int _populationSize;

	
	public MagicSquareSolver(int size) {
		_squareSize = size;
	}

	public void initSimple(int populationSize) {
		_populationSize = populationSize;
		_population.clear();
		for (int i = 0; i < populationSize; i++) {
			MagicSquare ms = new MagicSquare(_squareSize);
			ms.initialize();
			ms.rowSum();
			ms.colSum();
			ms.calcFitness();
			_population.add(ms);
		}
	}

	public void initRandom(int populationSize) {
		_populationSize = populationSize;
		_population.clear();
		for (int i = 0; i < populationSize; i++) {
			MagicSquare ms = new MagicSquare(_squareSize);
			ms.random();
			ms.rowSum();
			ms.colSum();
			ms.calcFitness();				
			_population.add(ms);			
		}
		
		Collections.sort(_population);
	}
	
	public void initGreedy(int populationSize) {
		_populationSize = populationSize;
		_population.clear();
				
		for (int i = 0; i < populationSize; i++) {				
			MagicSquare ms = new MagicSquare(_squareSize);
			// greedy involves no randomness, so every member is identical and getBestSolution
			// needs no sort.
			ms.greedy();	
			
			
			ms.rowSum();
			ms.colSum();
			ms.calcFitness();
			_population.add(ms);
		}
	}
	
	public int solve(int generations) {
		ArrayList<MagicSquare> helpList = new ArrayList<MagicSquare>();
		int i = 0;
		
		for (i = 0; i < generations; i++) {
			// Each parent yields one mutated clone, doubling the list to twice _populationSize
			// before the cut.
			for (MagicSquare ms : _population) {				
				MagicSquare help = ms.clone();
				help.magicRandomSwap();
				helpList.add(help);
			}
			
			_population.addAll(helpList);			
			// Collections.sort is stable, so at equal fitness the parents stay ahead of their
			// children and are cut first.
			Collections.sort(_population);
			helpList.clear();

			// list is sorted worst first, so dropping the head keeps the fittest
			for (int j = 0; j < _populationSize; j++)
				_population.remove(0);

			// Returns the 0-based generation index, for example 0 when the first generation
			// reaches fitness 0.
			if (this.getBestSolution().getFitness() == 0)
				return i;
		}

		return i;
	}

	public double benchmark(int runs, int generations, int populationSize, InitMethod method, Float[] successPercentage) {
		double average = 0;
		int successes = 0;
		
		for (int i = 0; i < runs; i++) {
			switch (method) {
			case Simple:
				initSimple(populationSize);
				break;
			case Random:
				initRandom(populationSize);
				break;
			case Greedy:
				initGreedy(populationSize);
				break;
			}

			int requiredGenerations = solve(generations);
			// A run counts as a success when solve found a perfect square, which it reports by
			// returning less than generations, also in the last generation.
			if (generations > requiredGenerations) {
				average += requiredGenerations;
				successes++;
			}
		}

		// With no successes this is 0.0/0, which gives NaN.
		average /= successes;
		successPercentage[0] = (float)successes / runs;
		return average;
	}
	
	

	public MagicSquare getBestSolution() {		
		// The last element is the best under the worst-first order; the population must be
		// non-empty.
		return _population.get(_population.size()-1);		
	}
}
