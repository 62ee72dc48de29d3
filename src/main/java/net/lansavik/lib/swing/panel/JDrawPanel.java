/*
 * A Swing panel on which the user draws chains of connected straight lines with the mouse and
 * takes them back or replays them with the wheel. A left press starts a line, each further left
 * press ends it and starts the next at the same point, and a right press ends the chain, while
 * mouseMoved shows the line in progress through the temp coordinates. Four parallel lists hold the
 * end points and strokes holds the first and last line index of each chain, so every removal keeps
 * both in step. unclickMouse snapshots the lines into the mouse adapter's buffers, which wheel up
 * replays.
 */
package net.lansavik.lib.swing.panel;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import net.lansavik.lib.data.Pair;
import net.lansavik.lib.swing.util.JLineDraw;

public class JDrawPanel extends JPanel {
  private static final long serialVersionUID = 7828389152957873184L;
  private final LineDrawingMouseAdapter m;
  private final LineDrawingKeyAdapter k;
  /**
   * Parallel lists: entry i of x1, y1, x2 and y2 is line i; while a line is in progress x1 and y1
   * already hold its start and so one more entry than x2 and y2.
   */
  private List<Integer> x1;
  private List<Integer> y1;
  private List<Integer> x2;
  private List<Integer> y2;
  /**
   * Each pair holds the first and last index of a chain of connected lines; the last index is null
   * while the chain is still open.
   */
  private List<Pair<Integer, Integer>> strokes;
  /**
   * End points of the preview line drawn by paint; -1 in any of them means there is no preview.
   */
  private int tempX1, tempY1, tempX2, tempY2;

  private class LineDrawingKeyAdapter extends KeyAdapter {
    private final JDrawPanel dp;

    public LineDrawingKeyAdapter(JDrawPanel dp) {
      this.dp = dp;
    }

    @Override
    public void keyPressed(KeyEvent k) {
      // The key is matched by the text name KeyEvent.getKeyText gives for its code.
      if (KeyEvent.getKeyText(k.getKeyCode()).equals("Escape")) {
        this.dp.reset();
      }
    }
  }

  /**
   * Turns presses into line end points and wheel turns into undo and redo, and is registered as a
   * motion listener only while a line is in progress.
   */
  private class LineDrawingMouseAdapter extends MouseAdapter {
    JDrawPanel dp;
    /**
     * True from the left press that starts a chain until a right press, a wheel turn, unclickMouse
     * or a line removal ends it.
     */
    private boolean mouseClicked = false;
    /**
     * Cleared at every press and set again once the buffers hold a fresh snapshot.
     */
    private boolean savedStateValid = false;
    /**
     * Snapshot of the lines and chains; wheel up restores the buffered entries that lie past the
     * current list length.
     */
    private List<Integer> bufferX1;
    private List<Integer> bufferY1;
    private List<Integer> bufferX2;
    private List<Integer> bufferY2;
    private List<Pair<Integer, Integer>> bufferStrokes;

    public LineDrawingMouseAdapter(JDrawPanel dp) {
      this.dp = dp;
    }

    public boolean isMouseClicked() {
      return this.mouseClicked;
    }

    @Override
    public void mouseMoved(MouseEvent me) {
      if (this.mouseClicked) {
        this.dp.setTempX2(me.getX());
        this.dp.setTempY2(me.getY());

        this.dp.repaint();
      }
    }

    @Override
    public void mousePressed(MouseEvent me) {
      this.savedStateValid = false;
      // The middle button clears everything, which leaves mouseClicked false so neither drawing
      // branch below runs.
      if (me.getButton() == MouseEvent.BUTTON2) {
        this.dp.reset();
      }
      // First left press: records the start point, registers for motion so the preview follows the
      // pointer, and opens a chain whose first index is the new line's index.
      if ((!this.mouseClicked) && (me.getButton() == MouseEvent.BUTTON1)) {
        this.dp.setTempX1(me.getX());
        this.dp.setTempY1(me.getY());
        this.dp.getX1().add(Integer.valueOf(me.getX()));
        this.dp.getY1().add(Integer.valueOf(me.getY()));
        this.dp.addMouseMotionListener(this);
        this.mouseClicked = (!this.mouseClicked);
        this.dp.setStrokePoint();
      }
      else if ((this.mouseClicked) && (me.getButton() == MouseEvent.BUTTON3)) {
        // Right press during a chain: ends the current line at the pointer and, through
        // setStrokePoint, closes the chain at that line's index.
        this.dp.removeMouseMotionListener(this);
        this.dp.getX2().add(Integer.valueOf(me.getX()));
        this.dp.getY2().add(Integer.valueOf(me.getY()));
        this.mouseClicked = (!this.mouseClicked);
        this.dp.setStrokePoint();
        // The lists are evened out before the snapshot so the buffers hold whole lines only, which
        // wheel up relies on when it reads all four buffers at one index.
        if (!this.savedStateValid) {
          if (JDrawPanel.this.x1.size() > JDrawPanel.this.x2.size()) {
            JDrawPanel.this.x1.remove(JDrawPanel.this.x1.size() - 1);
            JDrawPanel.this.y1.remove(JDrawPanel.this.y1.size() - 1);
          }
          else if (JDrawPanel.this.x1.size() < JDrawPanel.this.x2.size()) {
            JDrawPanel.this.x2.remove(JDrawPanel.this.x2.size() - 1);
            JDrawPanel.this.y2.remove(JDrawPanel.this.y2.size() - 1);
          }
          this.bufferX1 = new ArrayList<Integer>(this.dp.getX1());
          this.bufferX2 = new ArrayList<Integer>(this.dp.getX2());
          this.bufferY1 = new ArrayList<Integer>(this.dp.getY1());
          this.bufferY2 = new ArrayList<Integer>(this.dp.getY2());
          this.bufferStrokes = new ArrayList<Pair<Integer, Integer>>(JDrawPanel.this.strokes);

          this.savedStateValid = true;
        }
      }
      else if ((this.mouseClicked) && (me.getButton() == MouseEvent.BUTTON1)) {
        this.dp.getX2().add(Integer.valueOf(me.getX()));
        this.dp.getY2().add(Integer.valueOf(me.getY()));
        this.dp.repaint();
        this.dp.setTempX1(me.getX());
        this.dp.setTempY1(me.getY());
        this.dp.getX1().add(Integer.valueOf(me.getX()));
        this.dp.getY1().add(Integer.valueOf(me.getY()));
      }
    }

    // Wheel down removes the last line, wheel up restores one from the saved buffer
    @Override
    public void mouseWheelMoved(MouseWheelEvent w) {
      // A line in progress is abandoned and its chain ended first, as on a reset, so the lists
      // stay paired; wheel up then restores from the snapshot this takes.
      if (this.mouseClicked) {
        JDrawPanel.this.unclickMouse();
      }
      // Drawing mode ends whether or not a line was in progress.
      JDrawPanel.this.m.setMouseClicked(false);
      JDrawPanel.this.removeMouseMotionListener(JDrawPanel.this.m);
      // getWheelRotation is positive when the wheel turns toward the user and negative when it
      // turns away.
      int t = w.getWheelRotation();
      if (t > 0) {
        this.dp.removeLastLine();
        if (JDrawPanel.this.x1.size() > 0) {
          this.dp.setTempX1(this.dp.getX1().get(this.dp.getX1().size() - 1).intValue());
          this.dp.setTempY1(this.dp.getY1().get(this.dp.getY1().size() - 1).intValue());
          this.dp.setTempX2(this.dp.getX2().get(this.dp.getX2().size() - 1).intValue());
          this.dp.setTempY2(this.dp.getY2().get(this.dp.getY2().size() - 1).intValue());
        }
      }
      else if ((t < 0) && (this.bufferX1 != null) && (this.bufferX1.size() > this.dp.getX1().size())) {
        // The line re-added is the buffered one at the current list length, the one right after
        // the last line shown.
        this.dp.addLine(this.bufferX1.get(this.dp.x1.size()),
            this.bufferY1.get(this.dp.x1.size()), this.bufferX2.get(this.dp.x1.size()),
            this.bufferY2.get(this.dp.x1.size()));
        this.dp.setTempX1(this.dp.getX1().get(this.dp.getX1().size() - 1).intValue());
        this.dp.setTempY1(this.dp.getY1().get(this.dp.getY1().size() - 1).intValue());
        this.dp.setTempX2(this.dp.getX2().get(this.dp.getX2().size() - 1).intValue());
        this.dp.setTempY2(this.dp.getY2().get(this.dp.getY2().size() - 1).intValue());
        if (this.dp.strokes.size() > 0) {
          Pair<Integer, Integer> currentStroke = this.dp.strokes.get(this.dp.strokes
              .size() - 1);
          Pair<Integer, Integer> restoreStroke = this.bufferStrokes.get(this.dp.strokes
              .size() - 1);
          if ((this.dp.getX1().size() - 1 >= restoreStroke.getFirst().intValue())
              && (this.dp.getX1().size() - 1 <= restoreStroke.getSecond().intValue()))
          {
            currentStroke.setSecond(Integer.valueOf(currentStroke.getSecond().intValue() + 1));
          }
          else {
            currentStroke = new Pair<Integer, Integer>(this.dp.getX1().size() - 1,
                this.dp.getX1().size() - 1);
            JDrawPanel.this.strokes.add(currentStroke);
          }
        }
        else {
          // With no chain left, the restored line is index 0 and starts chain (0,0).
          JDrawPanel.this.strokes.add(new Pair<Integer, Integer>(Integer.valueOf(0),
              Integer.valueOf(0)));
        }
      }
      this.dp.repaint();
    }

    public void setMouseClicked(boolean mouseClicked) {
      this.mouseClicked = mouseClicked;
    }
  }

  /**
   * The motion listener is not added here; mousePressed adds it when a chain starts, so mouseMoved
   * runs only while a line is in progress.
   */
  public JDrawPanel() {
    this.x1 = new ArrayList<Integer>();
    this.y1 = new ArrayList<Integer>();
    this.x2 = new ArrayList<Integer>();
    this.y2 = new ArrayList<Integer>();
    this.strokes = new ArrayList<Pair<Integer, Integer>>();
    this.m = new LineDrawingMouseAdapter(this);
    this.k = new LineDrawingKeyAdapter(this);

    // A panel takes no keys unless it can hold the focus, and Escape must reach it.
    this.setFocusable(true);
    this.addKeyListener(this.k);
    this.addMouseListener(this.m);
    this.addMouseWheelListener(this.m);
  }

  /**
   * Appends one whole line to all four lists and clears the preview; strokes is left to the
   * caller, as wheel up shows.
   */
  public void addLine(Integer x1, Integer y1, Integer x2, Integer y2) {
    this.x1.add(x1);
    this.x2.add(x2);
    this.y1.add(y1);
    this.y2.add(y2);

    this.tempX1 = (this.tempX2 = this.tempY1 = this.tempY2 = -1);
    this.repaint();
  }

  /**
   * Returns null while any coordinate list is empty, for instance during the very first line,
   * otherwise builds a JLineDraw from the panel's own list objects.
   */
  public JLineDraw getJLineDraw() {
    JLineDraw jld;
    if ((this.x1.size() <= 0) || (this.y1.size() <= 0) || (this.x2.size() <= 0)
        || (this.y2.size() <= 0)) {
      jld = null;
    }
    else {
      jld = new JLineDraw(this.x1, this.y1, this.x2, this.y2, this.strokes);
    }
    return jld;
  }

  public List<Pair<Integer, Integer>> getStrokes() {
    return this.strokes;
  }

  private List<Integer> getX1() {
    return this.x1;
  }

  private List<Integer> getX2() {
    return this.x2;
  }

  private List<Integer> getY1() {
    return this.y1;
  }

  private List<Integer> getY2() {
    return this.y2;
  }

  /**
   * True while a line is in progress.
   */
  public boolean isMouseClicked() {
    return this.m.mouseClicked;
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
    // Every line with an end point is drawn; while drawing, the last x1 entry has none yet and
    // the line in progress is shown through the temp coordinates.
    for (int i = 0; i < this.x2.size(); i++) {
      g.drawLine(this.x1.get(i).intValue(), this.y1.get(i).intValue(), this.x2.get(i)
          .intValue(), this.y2.get(i).intValue());
    }
    // addLine, reset and the start of removeLastLine set all four to -1, which hides the preview.
    if ((this.tempX1 != -1) && (this.tempY1 != -1) && (this.tempX2 != -1)
        && (this.tempY2 != -1)) {
      g.drawLine(this.tempX1, this.tempY1, this.tempX2, this.tempY2);
    }
  }

  /**
   * Leaves drawing mode, drops any half-made line, then removes the last whole line and trims the
   * chain that held it.
   */
  public void removeLastLine() {
    this.removeMouseMotionListener(this.m);
    this.m.setMouseClicked(false);
    this.tempX1 = (this.tempX2 = this.tempY1 = this.tempY2 = -1);
    // An unfinished line is dropped first so the four lists line up by index before the last
    // entries are removed.
    if (this.x1.size() > this.x2.size()) {
      this.x1.remove(this.x1.size() - 1);
      this.y1.remove(this.y1.size() - 1);
    }
    else if (this.x1.size() < this.x2.size()) {
      this.x2.remove(this.x2.size() - 1);
      this.y2.remove(this.y2.size() - 1);
    }
    if (this.x1.size() > 0) {
      this.x1.remove(this.x1.size() - 1);
      this.x2.remove(this.x2.size() - 1);
      this.y1.remove(this.y1.size() - 1);
      this.y2.remove(this.y2.size() - 1);
      // The new last line becomes the preview.
      if (this.x1.size() > 0) {
        this.setTempX1(this.getX1().get(this.getX1().size() - 1).intValue());
        this.setTempY1(this.getY1().get(this.getY1().size() - 1).intValue());
        this.setTempX2(this.getX2().get(this.getX2().size() - 1).intValue());
        this.setTempY2(this.getY2().get(this.getY2().size() - 1).intValue());
      }
      if (this.strokes.size() != 0) {
        Pair<Integer, Integer> p = this.strokes.get(this.strokes.size() - 1);
        if (p.getFirst().intValue() > this.x1.size() - 1) {
          this.strokes.remove(p);
        }
        else {
          this.strokes.set(this.strokes.size() - 1, new Pair<Integer, Integer>(p
              .getFirst().intValue(), this.x1.size() - 1));
        }
      }
    }
    this.repaint();
  }

  /**
   * Removes the lines of the last chain one at a time through removeLastLine, which also trims and
   * finally drops the chain itself.
   */
  public void removeLastStroke() {
    if (this.strokes.size() > 0) {
      Pair<Integer, Integer> lastStroke = this.strokes.get(this.strokes.size() - 1);
      // A chain still being drawn is ended first at its last whole line, or dropped if it has
      // none, which leaves nothing more to remove.
      if (lastStroke.getSecond() == null) {
        this.unclickMouse();
      }
      // After unclickMouse the same pair object carries the closing index that setStrokePoint
      // wrote, so the count uses it. Example: chain (3,4) gives 4 - 3 + 1 = 2 removals.
      Integer removeLines = Integer.valueOf(lastStroke.getSecond() == null ? 0 : lastStroke
          .getSecond().intValue() - lastStroke.getFirst().intValue() + 1);
      for (int i = 0; i < removeLines.intValue(); i++) {
        this.removeLastLine();
      }
      this.strokes.remove(lastStroke);
    }
  }

  /**
   * unclickMouse runs before the lists are replaced, so its snapshot keeps the old lines and wheel
   * up can bring them back one at a time; lists obtained earlier through getStrokes or
   * getJLineDraw keep the old content.
   */
  public void reset() {
    this.unclickMouse();
    this.x1 = new ArrayList<Integer>();
    this.x2 = new ArrayList<Integer>();
    this.y1 = new ArrayList<Integer>();
    this.y2 = new ArrayList<Integer>();
    this.strokes = new ArrayList<Pair<Integer, Integer>>();
    this.tempX1 = (this.tempX2 = this.tempY1 = this.tempY2 = -1);
    this.removeMouseMotionListener(this.m);
    this.repaint();
  }

  /**
   * Opens a chain at x1.size() - 1 or, when the last chain is open, closes it there. After the
   * first left press that index is the new line, after a right press it is the line just ended,
   * and after unclickMouse shrinks x1 it is the last whole line.
   */
  private void setStrokePoint() {
    if (this.strokes.size() == 0) {
      this.strokes.add(new Pair<Integer, Integer>(Integer.valueOf(this.x1.size() - 1), null));
    }
    else {
      Pair<Integer, Integer> tempPair = this.strokes.get(this.strokes.size() - 1);
      if (tempPair.getSecond() == null) {
        tempPair.setSecond(Integer.valueOf(this.x1.size() - 1));
      }
      else {
        this.strokes.add(new Pair<Integer, Integer>(Integer.valueOf(this.x1.size() - 1),
            null));
      }
    }
  }

  private void setTempX1(int tempX1) {
    this.tempX1 = tempX1;
  }

  private void setTempX2(int tempX2) {
    this.tempX2 = tempX2;
  }

  private void setTempY1(int tempY1) {
    this.tempY1 = tempY1;
  }

  private void setTempY2(int tempY2) {
    this.tempY2 = tempY2;
  }

  public void unclickMouse() {
    this.m.setMouseClicked(false);
    this.removeMouseMotionListener(this.m);
    // Abandons an unfinished line so all four lists have equal length. Its chain, the open one,
    // ends at its last whole line, or is dropped if it has none; with no line in progress no
    // chain is open and the chains stay as they are.
    if (this.x1.size() > this.x2.size()) {
      this.x1.remove(this.x1.size() - 1);
      this.y1.remove(this.y1.size() - 1);
      // The open chain keeps at least one whole line when its first index is below the new x1
      // length. Example: a chain opened at 3 with x1 shrunk to 5 entries closes at 4; one opened
      // at 5 with x1 shrunk to 5 held only the abandoned line and is removed.
      if (this.strokes.get(this.strokes.size() - 1).getFirst().intValue() < this.x1.size()) {
        this.setStrokePoint();
      }
      else {
        this.strokes.remove(this.strokes.size() - 1);
      }
    }
    else if (this.x1.size() < this.x2.size()) {
      this.x2.remove(this.x2.size() - 1);
      this.y2.remove(this.y2.size() - 1);
    }
    // The last whole line becomes the preview.
    if (this.x1.size() > 0) {
      this.setTempX1(this.getX1().get(this.getX1().size() - 1).intValue());
      this.setTempY1(this.getY1().get(this.getY1().size() - 1).intValue());
      this.setTempX2(this.getX2().get(this.getX2().size() - 1).intValue());
      this.setTempY2(this.getY2().get(this.getY2().size() - 1).intValue());
    }
    // The snapshot is taken after the lists are balanced and replaces whatever wheel up was
    // replaying from.
    this.m.bufferX1 = new ArrayList<Integer>(this.getX1());
    this.m.bufferX2 = new ArrayList<Integer>(this.getX2());
    this.m.bufferY1 = new ArrayList<Integer>(this.getY1());
    this.m.bufferY2 = new ArrayList<Integer>(this.getY2());
    this.m.bufferStrokes = new ArrayList<Pair<Integer, Integer>>(this.strokes);

    this.m.savedStateValid = true;
    this.repaint();
  }
}
