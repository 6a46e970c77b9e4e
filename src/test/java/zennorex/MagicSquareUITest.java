/*
 * Drives the real MagicSquareUI window, with every change made through the Swing event thread.
 * Each test opens a window with main, picks out the new frame by comparing against the frames open
 * before, and disposes of it afterwards. find walks the content pane depth-first and returns the
 * first component whose text matches a regular expression. neighbour reaches unlabelled fields and
 * result labels by their index next to a labelled sibling. The square panel is read as its child
 * labels in order: each row's values followed by that row's sum, then the column sums and the
 * fitness in the last cell.
 */
package zennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the window that main opens (under Xvfb) through its buttons and fields, found by their text.
 */
public class MagicSquareUITest {

  private MagicSquareUI _ui;

  @Before
  public void openWindow() {
    // Remembering earlier frames keeps a window left open elsewhere from being taken as this
    // test's window.
    List<Frame> before = Arrays.asList(Frame.getFrames());
    MagicSquareUI.main(new String[0]);
    for (Frame frame : Frame.getFrames())
      if (frame instanceof MagicSquareUI && !before.contains(frame))
        _ui = (MagicSquareUI) frame;
  }

  @After
  public void closeWindow() throws Exception {
    // invokeAndWait blocks until the window is disposed, so the next test starts without it.
    SwingUtilities.invokeAndWait(_ui::dispose);
  }

  @Test
  public void initialiseSimpleShowsSquareWithSums() throws Exception {
    click("Simple");
    type(neighbour(find("Dimension:"), 1), "4");
    click("Initialisieren");
    // Row 0 gives 1+2+3+4 = 10 and column 0 gives 1+5+9+13 = 28. Against 34, the rows add
    // 576+64+64+576 = 1280 and the columns add 36+4+4+36 = 80, for a fitness of 1360.
    assertEquals(Arrays.asList(
        "1", "2", "3", "4", "10",
        "5", "6", "7", "8", "26",
        "9", "10", "11", "12", "42",
        "13", "14", "15", "16", "58",
        "28", "32", "36", "40", "1360"), squareTexts());
  }

  @Test
  public void solveBeforeAndAfterInitialiseShowsStepsAndNoWorseSquare() throws Exception {
    click("Lösen");
    // find throws if no text matches, so this line alone asserts that the step count is shown.
    find("Generation Steps: \\d+");
    // 25 cells is (4+1)², a 4x4 square with its sums, even before any initialisation.
    assertEquals(25, squareTexts().size());

    click("Simple");
    type(neighbour(find("Dimension:"), 1), "4");
    click("Initialisieren");
    click("Lösen");
    find("Generation Steps: \\d+");
    List<String> square = squareTexts();
    assertEquals(25, square.size());
    // Cell 24 is the fitness, which solving may not raise above the starting 1360.
    assertTrue(Integer.parseInt(square.get(24)) <= 1360);
  }

  @Test
  public void benchmarkOnOneByOneSucceedsEveryRun() throws Exception {
    type(neighbour(find("Dimension:"), 1), "1");
    Component benchmark = find("Benchmark");
    type(neighbour(benchmark, -1), "3");
    click("Benchmark");
    // A 1x1 square is magic at generation 0, so every run succeeds and the average is 0.
    assertEquals("0", textOf(neighbour(benchmark, 1)));
    assertEquals("100.0%", textOf(neighbour(benchmark, 2)));
  }

  private void click(String text) throws Exception {
    AbstractButton button = (AbstractButton) find(text);
    // doClick runs the action listeners synchronously, so their effects are visible once
    // invokeAndWait returns.
    SwingUtilities.invokeAndWait(button::doClick);
  }

  private void type(Component field, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((JTextField) field).setText(text));
  }

  /** The first component whose text matches the pattern. */
  private Component find(String pattern) {
    for (Component c : components(_ui.getContentPane(), new ArrayList<Component>()))
      if (textOf(c) != null && textOf(c).matches(pattern))
        return c;
    throw new AssertionError("nothing shows " + pattern);
  }

  private static Component neighbour(Component c, int offset) {
    Container parent = c.getParent();
    // An offset that leaves the parent's child range makes getComponent throw.
    return parent.getComponent(Arrays.asList(parent.getComponents()).indexOf(c) + offset);
  }

  private List<String> squareTexts() {
    for (Component c : components(_ui.getContentPane(), new ArrayList<Component>()))
      if (c instanceof MagicSquarePanel) {
        List<String> texts = new ArrayList<String>();
        for (Component label : ((MagicSquarePanel) c).getComponents())
          texts.add(textOf(label));
        return texts;
      }
    throw new AssertionError("no square panel");
  }

  /**
   * Every Swing component is a Container, so the walk also descends into buttons and fields.
   */
  private static List<Component> components(Container container, List<Component> found) {
    for (Component c : container.getComponents()) {
      found.add(c);
      if (c instanceof Container)
        components((Container) c, found);
    }
    return found;
  }

  /**
   * Any other component has no text here, and find skips it.
   */
  private static String textOf(Component c) {
    if (c instanceof JLabel) return ((JLabel) c).getText();
    if (c instanceof AbstractButton) return ((AbstractButton) c).getText();
    if (c instanceof JTextField) return ((JTextField) c).getText();
    return null;
  }
}
