/*
 * Renders a MagicSquare as an (n+1)×(n+1) grid of labels, sums and fitness included. setContent
 * rebuilds the grid through initialize whenever the length differs from _size, then fills and
 * colours every cell.
 */
package zennorex;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MagicSquarePanel extends JPanel {

	private MagicSquare _ms;
	private JLabel _labels[][];
	private int _size = 0;

	/**
	 * Leaves the panel empty; the first setContent builds the grid because _size stays 0.
	 */
	public MagicSquarePanel() {
		
	}
	
	public MagicSquarePanel(MagicSquare ms) {
		_ms = ms;
		initialize();
		setContent(ms);
	}
	
	private void initialize() {
		int size = _ms.length;
		
		// removeAll drops the old labels so a rebuilt grid does not append to them.
		removeAll();
		setLayout(new GridLayout(size + 1, size + 1));		
		
		_labels = new JLabel[size+1][size+1];

		for (int i = 0; i < _labels.length; i++)
			for (int j = 0; j < _labels[i].length; j++) {
				_labels[i][j] = new JLabel("");				
				_labels[i][j].setHorizontalAlignment(SwingConstants.CENTER);
				_labels[i][j].setBorder(BorderFactory.createLineBorder(Color.BLACK));
				_labels[i][j].setFont(new Font("Arial", Font.BOLD, 25));
				_labels[i][j].setOpaque(true);				

				add(_labels[i][j]);
			}
	}
	
	public void setContent(MagicSquare ms) {
		_ms = ms;

		if (_ms.length != _size)
			initialize();		

		for (int i = 0; i < _labels.length; i++)
			for (int j = 0; j < _labels[i].length; j++) {
				_labels[i][j].setText("" + _ms.field[i][j]);
				
				
				// Inner cells get a grey background; a border sum turns blue when it equals
				// optSum, the corner turns blue when fitness is 0, and the rest turn red.
				if (i != _labels.length-1 && j != _labels.length-1)
					_labels[i][j].setBackground(Color.LIGHT_GRAY);
				else if (_ms.field[i][j] == _ms.optSum || (i == _labels.length-1 && j == _labels.length-1 && _ms.field[i][j] == 0)) {
					_labels[i][j].setForeground(Color.BLUE);
				} else {
					_labels[i][j].setForeground(Color.RED);
				}
			}
	}
}
