/*
 * Builds a Swing window that drives a MagicSquareSolver. The left column takes generations, size
 * and population, the right column picks the init method and holds the Initialisieren, Lösen and
 * Benchmark buttons, and the centre shows the current best square. A single Listener handles all
 * three buttons: it re-reads the text fields on each click, replaces the solver when the size
 * changes, and writes the step count, benchmark results and elapsed time back into labels.
 */
package zennorex;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MagicSquareUI extends JFrame{

  private Container _c = getContentPane();
  private MagicSquarePanel _msPanel;
  private MagicSquareSolver _solver;

  /**
   * These defaults seed the text fields; each click overwrites the numeric ones from those fields,
   * except _size, which only Initialisieren and Benchmark update.
   */
  private int _size = 4;
  private int _generations = 50;
  private int _population = 20;
  private int _runs = 100;
  /**
   * A one-element array, so benchmark can hand back the success fraction alongside its returned
   * average.
   */
  private Float[] _successPercentage;

  private JButton _callInit, _callSolve, _callBenchmark;
  private JLabel _size_label, _generationLabel, _populationSizeLabel, _generationStepsLabel, _runTime, _dummyLabel;
  private JTextField _size_tfield, _generationTextfield, _populationSizeTextfield, _benchmarkRuns;
  private JLabel _benchmarkResult, _benchmarkSuccesses;
  private JPanel _panel2, _panel3, _benchmarkPanel;

  private ButtonGroup _initButtonGroup;

  private JRadioButton _initSimple, _initRandom, _initGreedy;


  public MagicSquareUI(){
    _solver = new MagicSquareSolver(_size);
    // Lösen before any Initialisieren evolves the default Simple population.
    _solver.initSimple(_population);
    _c.setLayout(new BorderLayout());

    // Created empty; it shows a square only after the first button action calls setContent.
    _msPanel = new MagicSquarePanel();

    // Seven rows: three radio buttons, two action buttons, a spacer and the benchmark box.
    _panel2 = new JPanel(new GridLayout(7,1));

    _panel3 = new JPanel(new GridLayout(2, 1));

    _benchmarkPanel = new JPanel(new GridLayout(4, 1));
    _benchmarkPanel.setBorder(BorderFactory.createTitledBorder(
    BorderFactory.createEtchedBorder(), "Benchmarking"));
 
    // The group keeps exactly one init method selected, which the benchmark branch relies on when
    // it treats anything other than Simple or Random as Greedy.
    _initButtonGroup = new ButtonGroup();

    _initSimple = new JRadioButton("Simple");
    _initRandom = new JRadioButton("Random");
    _initGreedy = new JRadioButton("Greedy");
    
    _initButtonGroup.add(_initSimple);
    _initButtonGroup.add(_initRandom);
    _initButtonGroup.add(_initGreedy);
    
    _initSimple.setSelected(true);
    
    _panel2.add(_initSimple);
    _panel2.add(_initRandom);
    _panel2.add(_initGreedy);
    
    _callInit= new JButton("Initialisieren");
    _callSolve= new JButton("Lösen");
    
    _panel2.add(_callInit);
    _panel2.add(_callSolve);
    
    _dummyLabel= new JLabel("");
    _callBenchmark= new JButton("Benchmark");
    _benchmarkRuns= new JTextField(""+_runs);
    _benchmarkResult= new JLabel();
    _benchmarkSuccesses= new JLabel();
    
    _benchmarkRuns.setFont(new Font("Arial", Font.BOLD, 15));
    _benchmarkResult.setFont(new Font("Arial", Font.BOLD, 15));
    _benchmarkSuccesses.setFont(new Font("Arial", Font.BOLD, 15));
    _successPercentage= new Float[1];
    
    _benchmarkPanel.add(_benchmarkRuns);
    _benchmarkPanel.add(_callBenchmark);
    _benchmarkPanel.add(_benchmarkResult);
    _benchmarkPanel.add(_benchmarkSuccesses);
    
    _panel2.add(_dummyLabel);
    _panel2.add(_benchmarkPanel);
    
    _size_label= new JLabel("Dimension:");
    _size_label.setHorizontalAlignment(SwingConstants.LEFT);
    _size_label.setVerticalAlignment(SwingConstants.BOTTOM);
	  _size_tfield= new JTextField();
    _size_tfield.setSize(1,1);
    _size_tfield.setText(""+_size);
    _size_tfield.setFont(new Font("Arial", Font.BOLD, 20));
    
    _generationLabel = new JLabel("Generationen:");
    _generationLabel.setHorizontalAlignment(SwingConstants.LEFT);
    _generationLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    _generationTextfield = new JTextField();
    _generationTextfield.setText(""+_generations);
    _generationTextfield.setFont(new Font("Arial", Font.BOLD, 20));

    _populationSizeLabel = new JLabel("Population:");
    _populationSizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    _populationSizeLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    _populationSizeTextfield = new JTextField();
    _populationSizeTextfield.setText(""+_population);
    _populationSizeTextfield.setFont(new Font("Arial", Font.BOLD, 20));

    _generationStepsLabel = new JLabel();
    
    _runTime = new JLabel();
    _runTime.setFont(new Font("Arial", Font.BOLD, 15));
    
    // Replaces the two-row layout given at construction with eight rows for four label and field
    // pairs.
    _panel3.setLayout(new GridLayout(8,1));
    _panel3.add(_generationLabel);
    _panel3.add(_generationTextfield);

	_panel3.add(_size_label);
    _panel3.add(_size_tfield);

    _panel3.add(_populationSizeLabel);
    _panel3.add(_populationSizeTextfield);
    _panel3.add(_generationStepsLabel);
    _panel3.add(_runTime);

    // One listener serves all three buttons; actionPerformed tells them apart by the event source.
    Listener buttonlis= new Listener(this);
    _callInit.addActionListener(buttonlis);
    _callSolve.addActionListener(buttonlis);
    _callBenchmark.addActionListener(buttonlis);
    
    _c.add(_msPanel, BorderLayout.CENTER);
    _c.add(_panel2, BorderLayout.EAST);
    _c.add(_panel3, BorderLayout.WEST);
  }

  class Listener implements ActionListener {
    
    MagicSquareUI _msu;
    
    public Listener(MagicSquareUI msu) {
    	_msu = msu;
    }

    @Override
    public void actionPerformed(ActionEvent e){
      // Timing starts before the fields are parsed, so the shown time covers the whole action.
      long startTime= (new Date()).getTime();

      // parseInt throws on non-numeric text, which ends the action before the solver is touched.
      _generations = Integer.parseInt(_generationTextfield.getText());
      _population = Integer.parseInt(_populationSizeTextfield.getText());
      _runs = Integer.parseInt(_benchmarkRuns.getText());

      if(e.getSource()== _callInit){
        if(_initSimple.isSelected()){
          // The solver is rebuilt only when the size field has changed; otherwise the init refills
          // the existing one.
          if(_size!= Integer.parseInt(_size_tfield.getText())){
            _size= Integer.parseInt(_size_tfield.getText());
            _solver= new MagicSquareSolver(_size);
          }
          _solver.initSimple(_population);
          _msPanel.setContent(_solver.getBestSolution());
          _generationStepsLabel.setText("");
        }
        else if(_initRandom.isSelected()){
          if(_size!= Integer.parseInt(_size_tfield.getText())){
            _size= Integer.parseInt(_size_tfield.getText());
            _solver= new MagicSquareSolver(_size);
          }
          _solver.initRandom(_population);
          _msPanel.setContent(_solver.getBestSolution());
          _generationStepsLabel.setText("");
        }
        else if(_initGreedy.isSelected()){
          if(_size!= Integer.parseInt(_size_tfield.getText())){
            _size= Integer.parseInt(_size_tfield.getText());
            _solver= new MagicSquareSolver(_size);
          }
          _solver.initGreedy(_population);
          _msPanel.setContent(_solver.getBestSolution());
          _generationStepsLabel.setText("");
        }
      }
      else if(e.getSource()== _callSolve){
        // solve runs on the Swing event thread, so the window stays unresponsive until it returns.
        _msu.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        int steps= _solver.solve(_generations);
        // Shows what solve returned: the generation that reached fitness 0, or the full count when
        // none did.
        _generationStepsLabel.setText("Generation Steps: "+ steps);

        _msu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        _msPanel.setContent(_solver.getBestSolution());
      }
      else if(e.getSource()== _callBenchmark){
        MagicSquareSolver.InitMethod initMethod;

        _msu.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        if(_initSimple.isSelected()) initMethod= MagicSquareSolver.InitMethod.Simple;
        else if(_initRandom.isSelected()) initMethod= MagicSquareSolver.InitMethod.Random;
        else initMethod= MagicSquareSolver.InitMethod.Greedy;
        
        // Benchmark always starts a fresh solver at the field's size, so a later Lösen continues
        // from the population of the last benchmark run.
        _size = Integer.parseInt(_size_tfield.getText());
        _solver= new MagicSquareSolver(_size);
        DecimalFormat df = new DecimalFormat("#.###");
        // The pattern keeps at most three decimals, so an average of 12.3456 shows as 12.346.
        _benchmarkResult.setText(""+
          df.format(
            _solver.benchmark(_runs, _generations, _population, initMethod, _successPercentage)));
        // The fraction is scaled to a percentage, so 0.5 shows as 50.0%.
        _benchmarkSuccesses.setText((_successPercentage[0]*100)+ "%");
        _msPanel.setContent(_solver.getBestSolution());
        _generationStepsLabel.setText("");

        _msu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }

      // Date milliseconds measure wall-clock time, including any init work done in the chosen
      // branch.
      long elapsedTime = (new Date()).getTime() - startTime;
      _runTime.setText("Zeit: " + elapsedTime + "ms");

    }
  }

  /**
   * Builds the frame on the main thread, sets its title, exit-on-close and a 1024×768 size, then
   * shows it.
   */
  public static void main(String[] args) {
    MagicSquareUI ui= new MagicSquareUI();

    ui.setTitle("Das Magische Quadrat - Anna Beispiel, Max Muster, Karl Probe WWI05V1 - Projekt Emergenz");
    ui.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    ui.setSize(1024,768);
    ui.setVisible(true);
  }
}
