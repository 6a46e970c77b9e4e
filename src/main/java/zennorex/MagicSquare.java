/*
 * Holds one candidate arrangement of 1..n² in an (n+1)×(n+1) array whose extra row and column
 * carry the column and row sums and whose corner carries the fitness. The fillers place the
 * numbers, rowSum and colSum refresh the borders, and calcFitness reads those borders into the
 * corner, so it must run after both. Each swap mutation re-runs all three, so clone and compareTo
 * can rely on the stored score.
 */
package zennorex;

import java.util.ArrayList;

public class MagicSquare implements Comparable<MagicSquare>{
  /**
   * Row length holds the column sums, column length holds the row sums, and [length][length] holds
   * the fitness.
   */
  public int field [][];
  public int length;
  public int optSum;
  
  /**
   * optSum is the magic constant; for length 4 it is (1+16)*(16/2.0)/4 = 34.
   */
  public MagicSquare(int length){
    this.field= new int[length+ 1][length+ 1];
    this.length = length;
    // magic constant: sum of 1..n^2 divided by the number of rows
    this.optSum = (int) ( (1 + length * length) * (length*length/2.0)/length);
  }
  
  /**
   * Redraws each value until it is unused, so the result is a permutation; the borders are left
   * stale for the caller to refresh.
   */
  public void random(){
		ArrayList<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < length; ++i) {
			for (int j = 0; j < length; ++j) {
				int value = (int) (Math.random() * length * length) + 1;
				while (values.contains(value)) {
					value = (int) (Math.random() * length * length) + 1;
				}
				values.add(value);
				field[i][j] = value;
			}
		}		
	}
  
	public void greedy() {
		for (int i = 0; i < field.length; ++i)
			for (int j = 0; j < field[i].length; ++j)
				field[i][j] = 0;
		
		int maxCol = 0;
		int maxRow = 0;
		int maxDiff = 0;
				
		// Places numbers from largest down, each in the empty cell whose row and column sums lie
		// furthest from optSum; the strict > sends ties to the first such cell in row-major order.
		for (int i = length*length; i > 0; --i) {
			rowSum();
			colSum();
			maxCol = 0;
			maxRow = 0;
			maxDiff = 0;
			
			for(int row = 0; row < length; row++) {
				for(int col = 0; col < length; col++) {			
					if(field[row][col] == 0) {
						// For length 4, 16 goes to (0,0); cells sharing its row or column then
						// score |34-16|+34 = 52 against 68 elsewhere, so 15 lands at (1,1).
						int diff = Math.abs(optSum - field[row][length]) + Math.abs(optSum - field[length][col]);		
						if(diff > maxDiff) {
							maxDiff = diff;
							maxCol = col;
							maxRow = row;
						}
					}
				}
			}					
			field[maxRow][maxCol] = i;
		}	
	}
	
	
	public void superGreedy() {
		for (int i = 0; i < length; ++i)
			for (int j = 0; j < length; ++j)
				 field[i][j] = 0;
		
		int x = 0;
		int y = length/2;
	
		// Each step goes one up and one left with wraparound, or one down when that cell is taken;
		// for length 3, numbers 1 to 3 go to (0,1), (2,0) and (1,2), then 4 goes to (2,2).
		for(int i = 0; i < length*length; i++) {		
			field[x][y] = i+1;
			int xNew = (x-1+length) % length;
			int yNew = (y-1+length) % length;
			
			if(field[xNew][yNew]  == 0) {
				x = xNew;
				y = yNew;
			}				
			else
				x = (x+1+length) % length;			
		}
	}

  public void calcFitness(){
    int fitnessValue = 0;
    for(int row=0; row< this.length; row++){
      // With length 3, a row summing to 13 adds (13-15)² = 4; diagonals are not scored.
      fitnessValue += (this.field[row][this.length]-this.optSum)*(this.field[row][this.length]-this.optSum);
    }
    for(int col=0; col< this.length; col++){
      fitnessValue += (this.field[this.length][col]-this.optSum)*(this.field[this.length][col]-this.optSum);
    }
    this.field[this.length][this.length] = fitnessValue;
  }

  public void colSum(){
    for(int col=0; col< this.length; col++){
      int currentSum = 0;
      for(int row=0; row< this.length; row++){
        currentSum +=this.field[row][col];
      }
      this.field[this.length][col]= currentSum;
    }
  }

  public void rowSum(){
    for(int row=0; row< this.length; row++){
      int currentSum = 0;
      for(int col=0; col< this.length; col++){
        currentSum +=this.field[row][col];
      }
      this.field[row][this.length]= currentSum;
    }
  }

	public void initialize(){
		int i=1;
		for(int row= 0; row< this.length; row++){
			for(int col= 0; col< this.length; col++){
				this.field[row][col] = i;
				i++;
			}
		}
	}

  public void toConsole(){
    for(int row=0; row<this.field.length; row++){
			for(int col=0; col<this.field[row].length; col++){
				System.out.print(this.field[row][col]+ "          ");
			}
      System.out.println("");
		}
  }


  public void simpleSwap(){
    int x1= (int) (Math.random()*this.length);
    int x2= (int) (Math.random()*this.length);
    int y1= (int) (Math.random()*this.length);
    int y2= (int) (Math.random()*this.length);
    int save=this.field[x1][y1];
    this.field[x1][y1]=this.field[x2][y2];
    this.field[x2][y2]=save;
    this.colSum();
    this.rowSum();
    this.calcFitness();
  }

  public void intervalSwap(int interval){
    int x2= 0;
    int y2= 0;
    boolean found= false;
    int x1= (int) (Math.random()*this.length);
    int y1= (int) (Math.random()*this.length);
    int number1= this.field[x1][y1];
   	// The target is the value one interval away, clamped to 1..length²; the search below assumes
   	// that value is present, which holds while the square is a permutation.
   	int number2= number1+ interval*( (Math.random()>0.5)? 1:-1);
		number2= Math.max(1, number2);
		number2= Math.min( (int) Math.pow(this.length, 2), number2);
		for(x2=0; x2< this.length; x2++){
			for(y2=0; y2< this.length; y2++){
				if(this.field[x2][y2]== number2){
          found= true;
					break;
				}
			}
      // The break above leaves only the inner loop; without this one x2 would move past the match.
      if(found) break;
		}
    this.field[x1][y1]= number2;
		this.field[x2][y2]= number1;
    this.colSum();
    this.rowSum();
    this.calcFitness();
  }

  public void magicRandomSwap(){
    if(Math.random()<0.5){
      this.simpleSwap();
    }
    else{
      this.intervalSwap(1);
    }
  }
  
  public void magicSwap() {
	   if(this.getFitness()<=4){
	      this.intervalSwap(1);
	    }
	    else{
	      this.simpleSwap();
	    }
  }

  @Override
  public MagicSquare clone(){
    // Borders and fitness are copied too, so the copy compares correctly without recomputing.
    MagicSquare copy= new MagicSquare(this.length);
    for(int i=0; i<this.length+1; i++){
      for(int j=0; j<this.length+1; j++){
        copy.field[i][j]= this.field[i][j];
      }
    }
    return copy;
  }
  
  public int getFitness(){
    return this.field[this.length][this.length];
  }

  @Override
  public int compareTo(MagicSquare ms) {
    // Higher fitness sorts first, so fitness 10 precedes 2 and an ascending sort puts the best
    // square last.
    if( ms.getFitness() > this.getFitness()) return 1;
    else if ( ms.getFitness() < this.getFitness()) return -1;
    else return 0;
  }
}
