/*
 * Tests the single static main window of SEW by painting its content pane into an off-screen image
 * and sampling pixel colours with alpha masked off. The window and its items outlive each test, so
 * every test starts by hiding the grid and erasing all items, and tests that change the background
 * or the size put them back at the end. Items carry a name: drawing again with the same name
 * replaces the item, and erase and moveTo use the name to find it. Input tests send synthetic key
 * and mouse events straight to the frame and the pane.
 */
package dev.hi3ro_0;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window, seen through what its content pane paints.
 */
class WindowTest {

  /**
   * White as 24-bit RGB, the colour an empty pane is expected to show.
   */
  private static final int WHITE = 0xFFFFFF;

  @TempDir
  Path dir;

  @BeforeEach
  void clean() {
    // Without this reset, items and the grid from an earlier test would still show.
    SEW.setGridVisible(false);
    SEW.erase();
  }

  /**
   * Finds the main window among all open AWT frames by its title, and fails the test if none is
   * open.
   */
  private static JFrame frame() {
    for (Frame f : Frame.getFrames())
      if ("Graphic-Window".equals(f.getTitle()))
        return (JFrame) f;
    throw new AssertionError("no main window");
  }

  private static JComponent pane() {
    return (JComponent) frame().getContentPane();
  }

  /** What the window shows now, as RGB. */
  private static BufferedImage screen() throws Exception {
    JComponent pane = pane();
    BufferedImage shot = new BufferedImage(pane.getWidth(), pane.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    // Painting runs on the event dispatch thread through invokeAndWait, so the image is complete
    // when returned; TYPE_INT_RGB keeps no alpha.
    SwingUtilities.invokeAndWait(() -> {
      Graphics g = shot.getGraphics();
      pane.paint(g);
      g.dispose();
    });
    return shot;
  }

  private static int rgb(BufferedImage shot, int x, int y) {
    // Drops the alpha byte so the values compare with WHITE and rgb(Color).
    return shot.getRGB(x, y) & 0xFFFFFF;
  }

  private static int rgb(Color c) {
    return c.getRGB() & 0xFFFFFF;
  }

  @Test
  void gridLinesFollowTheGridWidth() throws Exception {
    SEW.setGridWidth(20);
    SEW.setGridVisible(true);
    BufferedImage shot = screen();
    // With grid width 20, x 40 lies on a grid line and x 50 between two lines; width 10 puts a
    // line at 50, and hiding the grid leaves 40 white again.
    assertNotEquals(WHITE, rgb(shot, 40, 55));
    assertEquals(WHITE, rgb(shot, 50, 55));
    SEW.setGridWidth(10);
    assertNotEquals(WHITE, rgb(screen(), 50, 55));
    SEW.setGridVisible(false);
    assertEquals(WHITE, rgb(screen(), 40, 55));
  }

  @Test
  void shapesShowTheirColourWhereDrawn() throws Exception {
    SEW.fillRect(10, 10, 30, 20, SEW.RED, "rect");
    SEW.drawRect(60, 10, 30, 20, SEW.BLUE, null);
    SEW.fillOval(100, 10, 40, 40, SEW.GREEN, null);
    SEW.drawOval(150, 10, 40, 40, SEW.MAGENTA, null);
    SEW.fillArc(200, 10, 40, 40, 0, 90, SEW.ORANGE, null);
    SEW.drawArc(250, 10, 40, 40, 0, 180, SEW.CYAN, null);
    SEW.drawLine(10, 100, 110, 100, SEW.BLACK, null);
    int[] xs = { 0, 40, 0 };
    int[] ys = { 0, 0, 40 };
    SEW.fill(xs, ys, 300, 10, SEW.PINK, null);
    SEW.draw(xs, ys, 350, 10, SEW.BOOK_RED, null);
    BufferedImage shot = screen();
    assertEquals(rgb(SEW.RED), rgb(shot, 25, 20));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 60, 20));
    // drawRect outlines only: the left edge at x 60 is blue, but the middle (75, 20) of the 30 by
    // 20 rectangle stays white; drawOval likewise.
    assertEquals(WHITE, rgb(shot, 75, 20));
    assertEquals(rgb(SEW.GREEN), rgb(shot, 120, 30));
    assertEquals(rgb(SEW.MAGENTA), rgb(shot, 170, 10));
    assertEquals(WHITE, rgb(shot, 170, 30));
    // The box at 200, 10 with size 40 has its centre at (220, 30); the arc from 0 to 90 covers the
    // upper right quarter, so (230, 20) is inside and (210, 40) is not.
    assertEquals(rgb(SEW.ORANGE), rgb(shot, 230, 20));
    assertEquals(WHITE, rgb(shot, 210, 40));
    assertEquals(rgb(SEW.CYAN), rgb(shot, 270, 10));
    assertEquals(rgb(SEW.BLACK), rgb(shot, 60, 100));
    // Offsets are added to 300, 10, giving corners (300, 10), (340, 10), (300, 50): (305, 15) is
    // inside and (335, 45) beyond the slanted side; the outline at 350 is coloured on its left
    // edge and white inside.
    assertEquals(rgb(SEW.PINK), rgb(shot, 305, 15));
    assertEquals(WHITE, rgb(shot, 335, 45));
    assertEquals(rgb(SEW.BOOK_RED), rgb(shot, 350, 30));
    assertEquals(WHITE, rgb(shot, 355, 15));

    // Reusing the name "rect" replaces the red rectangle, so its old place turns white.
    SEW.fillRect(10, 200, 5, 5, SEW.BLUE, "rect");
    shot = screen();
    assertEquals(WHITE, rgb(shot, 25, 20));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 12, 202));
  }

  @Test
  void stringShowsItsColourAboveItsBaseline() throws Exception {
    // The y of drawString is expected as the baseline: text pixels are counted in the 35 rows
    // above y 300, while 20 below it stays white.
    SEW.drawString("WW", 100, 300, 40, SEW.BOOK_BLUE, null);
    BufferedImage shot = screen();
    int hits = 0;
    for (int x = 100; x < 160; x++)
      for (int y = 265; y < 300; y++)
        if (rgb(shot, x, y) == rgb(SEW.BOOK_BLUE))
          hits++;
    assertTrue(hits > 20, "pixels of the text: " + hits);
    assertEquals(WHITE, rgb(shot, 130, 320));
  }

  @Test
  void imagesAreDrawnScaledAndAsBackground() throws Exception {
    SEW picture = new SEW(20, 10);
    picture.fill(SEW.BLUE);
    String file = dir.resolve("blue.png").toString();
    picture.save(file);
    // Each call sizes the 20 by 10 image differently: scale 2.0 gives 40 by 20, ending before (50,
    // 30); the file at natural size ends before (120, 20); 30 and 0 give 60 by 30, ending before
    // (260, 40); 0 and 40 give 40 by 20, ending before (340, 30).
    SEW.drawImage(picture, 10, 10, 0, 2.0, "scaled");
    SEW.drawImage(file, 100, 10, "file");
    SEW.drawImage(picture, 200, 10, 30, 0, "height");
    SEW.drawImage(file, 300, 10, 0, 40, "width");
    BufferedImage shot = screen();
    assertEquals(rgb(SEW.BLUE), rgb(shot, 48, 28));
    assertEquals(WHITE, rgb(shot, 52, 32));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 118, 18));
    assertEquals(WHITE, rgb(shot, 122, 22));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 258, 38));
    assertEquals(WHITE, rgb(shot, 262, 42));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 338, 28));
    assertEquals(WHITE, rgb(shot, 342, 32));

    // A background of the window's size shows around the items, while items still paint over it;
    // sampling (600, 600) needs a pane larger than 600 in both directions.
    SEW back = new SEW(SEW.getWidth(), SEW.getHeight());
    back.fill(SEW.YELLOW);
    SEW.setBackground(back);
    SEW.repaint();
    shot = screen();
    assertEquals(rgb(SEW.YELLOW), rgb(shot, 600, 600));
    assertEquals(rgb(SEW.BLUE), rgb(shot, 48, 28));
    // A white background is restored because later tests expect white where nothing is drawn.
    back.fill(SEW.WHITE);
    SEW.setBackground(back);
    SEW.repaint();
  }

  @Test
  void eraseRemovesOneItemOrAll() throws Exception {
    SEW.fillRect(10, 10, 10, 10, SEW.RED, "a");
    SEW.fillRect(30, 10, 10, 10, SEW.GREEN, "b");
    SEW.fillRect(50, 10, 10, 10, SEW.BLUE, null);
    // A name removes only that item; no argument removes all of them, the unnamed one as well.
    SEW.erase("a");
    BufferedImage shot = screen();
    assertEquals(WHITE, rgb(shot, 15, 15));
    assertEquals(rgb(SEW.GREEN), rgb(shot, 35, 15));
    SEW.erase();
    shot = screen();
    assertEquals(WHITE, rgb(shot, 35, 15));
    assertEquals(WHITE, rgb(shot, 55, 15));
  }

  @Test
  void keysAndButtonsShowUntilReleased() throws Exception {
    // EventListener is an inner class, so it needs an SEW instance; a 1 by 1 picture is enough.
    SEW.EventListener listener = new SEW(1, 1).new EventListener();
    SEW.setVisible(listener);
    JFrame frame = frame();
    JComponent pane = pane();
    frame.dispatchEvent(key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT));
    // The last key reads as its code while held and as 0 after release; mouse buttons act the
    // same, with button 3 read as 3.
    assertEquals(KeyEvent.VK_LEFT, listener.getLastKey());
    frame.dispatchEvent(key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT));
    assertEquals(0, listener.getLastKey());
    pane.dispatchEvent(mouse(pane, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
    assertEquals(3, listener.getLastBtn());
    pane.dispatchEvent(mouse(pane, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
    assertEquals(0, listener.getLastBtn());

    AtomicInteger keys = new AtomicInteger();
    AtomicInteger buttons = new AtomicInteger();
    AtomicInteger moves = new AtomicInteger();
    // Each added listener gets every event once, alongside the built-in listener.
    SEW.addListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        keys.incrementAndGet();
      }
    });
    SEW.addListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        buttons.incrementAndGet();
      }
    });
    SEW.addListener(new MouseMotionAdapter() {
      @Override
      public void mouseMoved(MouseEvent e) {
        moves.incrementAndGet();
      }
    });
    frame.dispatchEvent(key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_A));
    pane.dispatchEvent(mouse(pane, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1));
    pane.dispatchEvent(mouse(pane, MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON));
    assertEquals(1, keys.get());
    assertEquals(1, buttons.get());
    assertEquals(1, moves.get());
  }

  /**
   * A key event with no modifiers and no character.
   */
  private static KeyEvent key(Frame frame, int id, int code) {
    return new KeyEvent(frame, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
  }

  private static MouseEvent mouse(JComponent pane, int id, int button) {
    // One click at (20, 20) in the pane, not a popup trigger.
    return new MouseEvent(pane, id, System.currentTimeMillis(), 0, 20, 20, 1, false, button);
  }

  @Test
  void timerCallsTheListenerUntilStopped() throws Exception {
    // The latch lets the test wait for three ticks, up to five seconds, with no fixed sleep.
    CountDownLatch ticks = new CountDownLatch(3);
    AtomicInteger calls = new AtomicInteger();
    SEW.EventListener listener = new SEW(1, 1).new EventListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        calls.incrementAndGet();
        ticks.countDown();
      }
    };
    listener.startTimer(10);
    assertTrue(ticks.await(5, TimeUnit.SECONDS));
    listener.stopTimer();
    // An empty invokeAndWait lets ticks already queued on the event dispatch thread run before the
    // count is taken; no calls in the next 200 ms show that the timer stopped.
    SwingUtilities.invokeAndWait(() -> { });
    int stopped = calls.get();
    Thread.sleep(200);
    assertEquals(stopped, calls.get());
  }

  @Test
  void windowKeepsAnActionListener() {
    ActionListener listener = e -> { };
    SEW.addListener(listener);
    // The ActionListener is expected on the content pane, not on the frame.
    assertTrue(Arrays.asList(pane().getListeners(ActionListener.class)).contains(listener));
  }

  @Test
  void moveToEndsAtItsTarget() throws Exception {
    // Whatever the duration, the item must end exactly at the target: the 10-pixel square at x 100
    // is red at 100 and white at 110.
    SEW.fillRect(0, 200, 10, 10, SEW.RED, "m");
    SEW.moveTo(100, 250, 500, 1.0, "m");
    BufferedImage shot = screen();
    assertEquals(rgb(SEW.RED), rgb(shot, 100, 250));
    assertEquals(WHITE, rgb(shot, 110, 255));
    SEW.moveTo(200, 250, 0, 1.0, "m");
    shot = screen();
    assertEquals(rgb(SEW.RED), rgb(shot, 200, 250));
    assertEquals(WHITE, rgb(shot, 210, 255));
    // half a pixel a frame, and 2.4 frames
    SEW.moveTo(205, 250, 500, 1.0, "m");
    shot = screen();
    assertEquals(rgb(SEW.RED), rgb(shot, 205, 250));
    // White at x 204 shows that the square's left edge is at 205 and did not stop a pixel short.
    assertEquals(WHITE, rgb(shot, 204, 255));
    SEW.moveTo(305, 250, 120, 1.0, "m");
    shot = screen();
    assertEquals(rgb(SEW.RED), rgb(shot, 305, 250));
    assertEquals(WHITE, rgb(shot, 315, 255));

    SEW picture = new SEW(10, 10);
    picture.fill(SEW.BLUE);
    SEW.drawImage(picture, 300, 300, 0, 1.0, "p");
    // The factor 2.0 scales the 10 by 10 image to 20 by 20 at 300, 300, so (319, 319) is its last
    // blue pixel and (320, 320) is white.
    SEW.moveTo(300, 300, 500, 2.0, "p");
    shot = screen();
    assertEquals(rgb(SEW.BLUE), rgb(shot, 319, 319));
    assertEquals(WHITE, rgb(shot, 320, 320));
  }

  @Test
  void setSizeResizesTheWindow() throws Exception {
    // The window is hidden while resizing, and the pane must then measure exactly 400 by 300, so a
    // square at 390, 290 reaches (399, 299); finally sets 800 by 800 again for the other tests.
    SEW.setVisible(false);
    try {
      SEW.setSize(400, 300);
      SEW.setVisible();
      assertEquals(400, SEW.getWidth());
      assertEquals(300, SEW.getHeight());
      assertEquals(400, frame().getContentPane().getWidth());
      SEW.fillRect(390, 290, 10, 10, SEW.RED, null);
      assertEquals(rgb(SEW.RED), rgb(screen(), 399, 299));
    } finally {
      SEW.setSize(800, 800);
      SEW.setVisible();
    }
  }
}
