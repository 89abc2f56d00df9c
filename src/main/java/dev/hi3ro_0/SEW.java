package dev.hi3ro_0;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * <b>SEW</b> is a toolbox for different tasks:
 * <ul>
 * <li>Simple access to the pixels of images
 * <li>Basic graphics in a single main window
 * <li>Enquiry of keyboard and mouse bypassing event-loops
 * </ul>
 * <p>
 * It is intended to be an aid, helping a teacher to show the simple, basic concepts to the students.
 * For production software use other dedicated graphic APIs or GUI frameworks.
 * <b>Do not use in production code!</b>
 */
public class SEW {
  private BufferedImage image; // the main image
  private String filename; // associated filename
  /**
   * Affects only get, set, getRGB and setRGB; getImage() and save() always use the stored top-down
   * rows.
   */
  private boolean isOriginUpperLeft = true; // location of origin

  // Properties of the graphic
  /**
   * Picture width
   */
  public int width = 0;
  /**
   * Picture height
   */
  public int height = 0;

  // Farben für DrawItemShape
  
  /** 
   * Color constant: Black
   */
  public final static Color BLACK = Color.BLACK;
  /**
   * Color constant: Blue
   */
  public final static Color BLUE = Color.BLUE;
  /**
   * Color constant: Cyan
   */
  public final static Color CYAN = Color.CYAN;
  /**
   * Color constant: Dark Gray
   */
  public final static Color DARK_GRAY = Color.DARK_GRAY;
  /**
   * Color constant: Gray
   */
  public final static Color GRAY = Color.GRAY;
  /**
   * Color constant: Green
   */
  public final static Color GREEN = Color.GREEN;
  /**
   * Color constant: Light Gray
   */
  public final static Color LIGHT_GRAY = Color.LIGHT_GRAY;
  /**
   * Color constant: Magenta
   */
  public final static Color MAGENTA = Color.MAGENTA;
  /**
   * Color constant: Orange
   */
  public final static Color ORANGE = Color.ORANGE;
  /**
   * Color constant: Pink
   */
  public final static Color PINK = Color.PINK;
  /**
   * Color constant: Red
   */
  public final static Color RED = Color.RED;
  /**
   * Color constant: White
   */
  public final static Color WHITE = Color.WHITE;
  /**
   * Color constant: Yellow
   */
  public final static Color YELLOW = Color.YELLOW;

  // Farben mit sprechendem Namen
  /** 
   * Color constant: Book blue
   */
  public final static Color BOOK_BLUE = new Color(9, 90, 166);
  /** 
   * Color constant: Book light blue
   */
  public final static Color BOOK_LIGHT_BLUE = new Color(103, 198, 243);
  /** 
   * Color constant: Book red
   */
  public final static Color BOOK_RED = new Color(150, 35, 31);
  /** 
   * Color constant: Princeton orange
   */
  public final static Color PRINCETON_ORANGE = new Color(245, 128, 37);

  /*
   * Main window
   */
  private static SEW graphicInstance = new SEW("Graphic-Window", 800, 800, Color.white);
  
  private boolean showGrid = false;     // Grid visibility, default is false
  private int gridWidth = 10;           // Grid raster size
  private boolean matheMode = false;    // mathematical coordinate system
  private int originX = 0;
  private int originY = 0;

  private JFrame frame;                 // main frame

  private GraphicPanel panel;           // drawings are made through 'graphic'

  private Graphics2D graphic;           // main drawing surface
  /**
   * ARGB buffer of the panel size; graphic draws into it, and the panel copies it on repaint.
   */
  private BufferedImage imageBuffer;    // image buffer for main graphic
  private DrawItemImage background;     // Image containing a background for the main window

  private Color backgroundColour;       // Background colour
  /**
   * Draw order: objects and shapes must always hold the same ids, because redraw() looks every
   * entry of objects up in shapes.
   */
  private List<Object> objects;         // ordered list of the displayed objects
  private HashMap<Object, DrawItem> shapes;   // list of shapes to be drawn in graphic (ref to objects)

  // *** 1st: Graphic-Decorator, extended Picture-Style ***//

  /**
   * Create an empty picture object of desired size as a buffered image.
   * 
   * @param width The width of the image
   * @param height The height of the image
   */
  public SEW(int width, int height) {
    if (width <= 0)
      throw new IllegalArgumentException("width must be positive");
    if (height <= 0)
      throw new IllegalArgumentException("height must be positive");
    this.width = width;
    this.height = height;
    // TYPE_INT_RGB stores no alpha; getRGB always reports full opacity.
    this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
  }

  /**
   * Create a deep copy of the given picture.
   * 
   * @param picture Picture as a source for a new created image.
   */
  public SEW(SEW picture) {
    if (picture == null)
      throw new IllegalArgumentException("constructor argument is null");
    width = picture.width();
    height = picture.height();
    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    this.filename = picture.filename;
    this.isOriginUpperLeft = picture.isOriginUpperLeft;
    // Copies the stored rows directly, not through getRGB, so the copy keeps the same layout
    // together with the same origin flag.
    for (int col = 0; col < this.width(); col++)
      for (int row = 0; row < this.height(); row++)
        image.setRGB(col, row, picture.image.getRGB(col, row));
  }

  /**
   * Create an picture object as an image loaded from a file, a resource or a URL.
   * 
   * @param name Name of the file to load the image from.
   */
  public SEW(String name) {
    if (name == null)
      throw new IllegalArgumentException("constructor argument is null");
    this.filename = name;
    try {
      // try to read from file in working directory
      File file = new File(name);
      if (file.isFile()) {
        image = ImageIO.read(file);
      } else {
        // try to read from file in same directory as this .class file
        URL url = getClass().getResource(name);
        if (url == null) {
          url = getClass().getClassLoader().getResource(name);
        }
        // try to read from URL
        if (url == null) {
          // A name that is no valid URL throws MalformedURLException, an IOException, so it ends
          // up as "could not open image".
          url = new URL(name);
        }
        image = ImageIO.read(url);
      }
      // Error-handling
      if (image == null) { // must be a problem reading the image, ImageIO produced a null
        throw new IllegalArgumentException("could not read image: " + name);
      }
      // Determine image size after read by system
      width = image.getWidth(null);
      height = image.getHeight(null);
    } catch (IOException ioe) { 
      throw new IllegalArgumentException("could not open image: " + name, ioe);
    }
  }

  // ***** Properties *****/

  /**
   * Set Origin of Coordinates Upper Left (standard computer science case), ordinate
   * values increase top down.
   */
  public void setOriginUpperLeft() {
    this.isOriginUpperLeft = true;
  }

  /**
   * Set Origin of Coordinates Lower Left (standard math case), ordinate values increase bottom up.
   */
  public void setOriginLowerLeft() {
    this.isOriginUpperLeft = false;
  }

  /**
   * Returns the height of this picture.
   */
  public int height() {
    return height;
  }

  /**
   * Returns the width of this picture.
   */
  public int width() {
    return width;
  }

  // ******* checks ***** //

  // check if the row and column indices are within the prescribed ranges
  private void validateRowIndex(int row) {
    if (row < 0 || row >= this.height())
      throw new IllegalArgumentException("row index must be between 0 and " + (this.height() - 1) + ": " + row);
  }

  private void validateColumnIndex(int col) {
    if (col < 0 || col >= this.width())
      throw new IllegalArgumentException("column index must be between 0 and " + (this.width() - 1) + ": " + col);
  }

  /**
   * Fill the whole image with one color.
   * 
   * @param c The color used to fill the whole picture.
   */
  public void fill(Color c) {
    // Goes through set(), so every pixel is checked; the origin flag does not change the result,
    // as all pixels are written.
    for (int x = 0; x < width; x++)
      for (int y = 0; y < height; y++)
        this.set(x, y, c);
  }

  /**
   * Get color of a specified pixel in this image.
   * 
   * @param x X-Position of the pixel to get the color from.
   * @param y Y-Position of the pixel to get the color from.
   * @return The color of the pixel
   */
  public Color get(int x, int y) {
    // getRGB checks the indices again; the checks here make a failing call report from get.
    validateColumnIndex(x);
    validateRowIndex(y);
    int rgb = getRGB(x, y);
    return new Color(rgb);
  }

  /**
   * Gets the sRGB color of a single pixel from this image [ x][ y]:
   * <ul>
   * <li>x is the column index
   * <li>y is the row index
   * </ul>
   * The origin is at the upper left corner unless set to lower left.
   *
   * @param x The column index of the pixel to be queried
   * @param y The row index of the pixel to be queried
   * @return The RGB color value as an integer value
   */
  public int getRGB(int x, int y) {
    validateColumnIndex(x);
    validateRowIndex(y);
    if (isOriginUpperLeft) {
      return image.getRGB(x, y);
    } else {
      // With the origin lower left the row is mirrored: in a picture of height 100, y = 0 reads
      // stored row 99 and y = 99 reads stored row 0.
      return image.getRGB(x, height - y - 1);
    }
  }

  /**
   * Draw this color at the given location.
   */
  public void set(int x, int y, Color color) {
    validateColumnIndex(x);
    validateRowIndex(y);
    if (color == null)
      throw new IllegalArgumentException("color argument is null");
    int rgb = color.getRGB();
    setRGB(x, y, rgb);
  }

  /**
   * Sets the sRGB color of a single pixel in this image to the given value:
   * <ul>
   * <li>x is the column index
   * <li>y is the row index
   * </ul>
   * The origin is at the upper left corner unless set to lower left.
   *
   * @param x The column index of the pixel to be modified
   * @param y The row index of the pixel to be modified
   * @param rgb The RGB color value to be set as an integer value
   */
  public void setRGB(int x, int y, int rgb) {
    validateColumnIndex(x);
    validateRowIndex(y);
    if (isOriginUpperLeft) {
      image.setRGB(x, y, rgb);
    } else {
      image.setRGB(x, height - y - 1, rgb);
    }
  }

  /**
   * Sets the sRGB color of a single pixel in this image to the given value:
   * <ul>
   * <li>x is the column index
   * <li>y is the row index
   * </ul>
   * The origin is at the upper left corner unless set to lower left.
   *
   * @param x The column index of the pixel to be modified
   * @param y The row index of the pixel to be modified
   * @param r Red
   * @param g Green
   * @param b Blue
   */
  public void setRGB(int x, int y, int r, int g, int b) {
    validateColumnIndex(x);
    validateRowIndex(y);
    // Components outside 0 to 255 make the Color constructor throw IllegalArgumentException.
    Color c = new Color(r, g, b);
    int rgb = c.getRGB();
    if (isOriginUpperLeft) {
      image.setRGB(x, y, rgb);
    } else {
      image.setRGB(x, height - y - 1, rgb);
    }
  }

  /**
   * Return the Image of this picture.
   *
   * @return The picture as an image
   */
  public Image getImage() {
    return image;
  }

  /**
   * Returns {@code true} if this Picture is the same as the Picture passed as argument.
   * 
   * @param other The Picture {@code other} tested for equality agains this Picture
   * @return {@code true} if this picture is the same dimension as {@code other}
   *          and if all pixels have the same color;otherwise {@code false}
   */
  @Override
  public boolean equals(Object other) {
    if (other == this)
      return true;
    if (other == null)
      return false;
    if (other.getClass() != this.getClass())
      return false;
    SEW that = (SEW) other;
    if (this.width() != that.width())
      return false;
    if (this.height() != that.height())
      return false;
    for (int col = 0; col < this.width(); col++)
      for (int row = 0; row < this.height(); row++)
        if (this.getRGB(col, row) != that.getRGB(col, row))
          return false;
    return true;
  }

  /**
   * Saves this picture to the file specified by filename.<br>
   * The filetype extension must be either jpg or png.
   *
   * @param aFilename The filename as a string.
   */
  public void save(String aFilename) {
    if (aFilename == null)
      throw new IllegalArgumentException("argument to save() is null");
    // The suffix is the text after the last dot; a name without a dot is checked as a whole and
    // rejected. Errors are printed, not thrown.
    String suffix = aFilename.substring(aFilename.lastIndexOf('.') + 1);
    if ("jpg".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix)) {
      try {
        File file = new File(aFilename);
        ImageIO.write(image, suffix, file);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      System.out.println("Error: filename must end in .jpg or .png");
    }
  }

  // ********** Now the graphic-decorator ********** //
  
  private SEW(String title, int width, int height, Color bgColour) {
    frame = new JFrame();
    panel = new GraphicPanel();
    frame.setContentPane(panel);
    frame.setTitle(title);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    panel.setPreferredSize(new Dimension(width, height));
    backgroundColour = bgColour;
    frame.pack();

    objects = new ArrayList<Object>();
    shapes = new HashMap<Object, DrawItem>();
    // Image buffer für Hintergrundoperationen
    Dimension size = panel.getSize();
    // The panel only has its real size after frame.pack(); read before packing, getSize() would be
    // 0 by 0 and the buffer could not be created.
    imageBuffer = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
    graphic = (Graphics2D) (imageBuffer.getGraphics());
    // The same settings are set again in setSize(), which replaces the buffer and its Graphics2D.
    graphic.setStroke(new BasicStroke((float) 1.0));
    graphic.setColor(Color.black);
    graphic.setBackground(backgroundColour);
    graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphic.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    graphic.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
        RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
    // Hintergrund löschen
    graphic.clearRect(0, 0, size.width, size.height);
  }

  /**
   * Set main graphic window to visible state. Default behavior at start of program is invisible.
   */
  public static void setVisible() {
    graphicInstance.frame.setVisible(true);
  }

  /**
   * Set main graphic window to (in)visible state. Default behavior at start of program is
   * invisible.
   *
   * @param visible Visible state
   */
  public static void setVisible(boolean visible) {
    graphicInstance.frame.setVisible(visible);
  }

  /**
   * Set main graphic window to visible state. Default behavior at start of program is invisible.
   * Enable aListener to receive the appropriate events from this window.
   *
   * @param aListener Handler for window events
   */
  public static void setVisible(EventListener aListener) {
    // The window is shown before the listener is registered.
    setVisible();
    addListener(aListener);
  }

  /**
   * Add listener for key and mouse events generated in the graphic main window.
   *
   * @param aListener Handler for key and mouse events
   */
  public static void addListener(EventListener aListener) {
    // Key events arrive at the frame, so they only come in while the window has the focus; mouse
    // events arrive at the panel.
    graphicInstance.frame.addKeyListener(aListener);
    graphicInstance.panel.addListener(aListener);
  }

  /**
   * Add listener for key events of the main window.
   */
  public static void addListener(KeyAdapter aListener) {
    graphicInstance.frame.addKeyListener(aListener);
  }

  /**
   * Add listener for mouse events of the main window.
   */
  public static void addListener(MouseAdapter aMouseAdapter) {
    graphicInstance.panel.addListener(aMouseAdapter);
  }

  /**
   * Add listener for mouse movement events of the main window.
   */
  public static void addListener(MouseMotionAdapter aMouseMotionAdapter) {
    graphicInstance.panel.addListener(aMouseMotionAdapter);
  }

  /**
   * Add listener for action events.
   */
  public static void addListener(ActionListener aActionListener) {
    graphicInstance.panel.addListener(aActionListener);
  }

  /**
   * Set main graphic window to specified size.
   *
   * @param width Width of graphic window
   * @param height Height of graphic window
   */
  public static void setSize(int width, int height) {
    graphicInstance.panel.setPreferredSize(new Dimension(width, height));
    graphicInstance.panel.setSize(width, height);
    graphicInstance.frame.pack();
    Dimension size = graphicInstance.panel.getSize();
    // A new buffer is made for the new size; the items stay in the list but appear only after the
    // next redraw.
    graphicInstance.imageBuffer = new BufferedImage(size.width, size.height,
        BufferedImage.TYPE_INT_ARGB);
    graphicInstance.graphic = (Graphics2D) (graphicInstance.imageBuffer.getGraphics());
    graphicInstance.graphic.setStroke(new BasicStroke((float) 1.0));
    graphicInstance.graphic.setColor(Color.black);
    graphicInstance.graphic.setBackground(graphicInstance.backgroundColour);
    graphicInstance.graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    graphicInstance.graphic.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_SPEED);
    graphicInstance.graphic.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
        RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
    // Hintergrund löschen
    graphicInstance.graphic.clearRect(0, 0, size.width, size.height);
  }

  /**
   * Get width (x-value) of the main graphic window.
   *
   * @return The width of the main graphic window, e.g. the maximum x-value.
   */
  public static int getWidth() {
    // The current panel size, which changes when the user resizes the window.
    return graphicInstance.panel.getSize().width;
  }

  /**
   * Get height (y-value) of the main graphic window.
   *
   * @return The height of the main graphic window, i.e. the y-value
   */
  public static int getHeight() {
    return graphicInstance.panel.getSize().height;
  }

  /**
   * Zeichengitter (de)aktivieren.
   *
   * @param visible Sichtbarkeit des Gitters: true=Gitter wird angezeigt, false=Gitter wird nicht
   *        angezeigt.
   */
  public static void setGridVisible(boolean visible) {
    graphicInstance.showGrid = visible;
    // The grid is only part of the buffer after a redraw, so the change is shown at once.
    graphicInstance.redraw();
  }

  /**
   * Rasterbreite für das Zeichengitter in Pixel.
   *
   * @param width Rasterbreite in Pixel
   */
  public static void setGridWidth(int width) {
    graphicInstance.gridWidth = width;
    graphicInstance.redraw();
  }

  // ********** Alle Methoden um Timing-Events zu verarbeiten ********** //

  /**
   * Pause/wait for this many milliseconds.
   *
   * @param milliseconds Time to wait/pause
   */
  public static void wait(int milliseconds) {
    // An interrupt ends the pause early without notice. Being static and taking an int, this is
    // what wait(50) here calls, not Object.wait.
    try {
      Thread.sleep(milliseconds);
    } catch (Exception e) {
    }
  }

  /**
   * Forces a graphical update.
   */
  public static void repaint() {
    graphicInstance.redraw();
  }

  // ********** Alle Methoden um Bilder auszugeben ********** //

  public static void setBackground(String aImageFileName) {
    // Only takes effect on the next redraw, for example from the next drawing call or repaint().
    graphicInstance.background = graphicInstance.new DrawItemImage(aImageFileName, 0, 0, 0, 1.0);
  }

  public static void setBackground(SEW aPicture) {
    graphicInstance.background = graphicInstance.new DrawItemImage(aPicture.getImage(), 0, 0, 0, 1.0);
  }

  public static void drawImage(String aImageFileName, int x, int y, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemImage(aImageFileName, x, y, 0, 1.0), id);
  }

  public static void drawImage(String aImageFileName, int x, int y, int height, int width, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aImageFileName, x, y, height, width, 0), id);
  }

  public static void drawImage(String aImageFileName, int x, int y, int height, int width, int angle, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aImageFileName, x, y, height, width, angle), id);
  }

  public static void drawImage(String aImageFileName, int x, int y, int angle, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemImage(aImageFileName, x, y, angle, 1.0), id);
  }

  public static void drawImage(String aImageFileName, int x, int y, double scale, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemImage(aImageFileName, x, y, 0, scale), id);
  }

  public static void drawImage(String aImageFileName, int x, int y, int angle, double scale,
      Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aImageFileName, x, y, angle, scale), id);
  }

  public static void drawImage(SEW aPicture, int x, int y, int angle, double scale, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aPicture.getImage(), x, y, angle, scale), id);
  }

  public static void drawImage(SEW aPicture, int x, int y, int height, int width, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aPicture.getImage(), x, y, height, width, 0), id);
  }

  public static void drawImage(SEW aPicture, int x, int y, int height, int width, int angle, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemImage(aPicture.getImage(), x, y, height, width, angle), id);
  }

  // ********** Alle Methoden um Strings auszugeben ********** //

  public static void drawString(String str, int x, int y, int size, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemString(str, x, y, size, BLACK, 0), id);
  }

  public static void drawString(String str, int x, int y, int size, Color color, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemString(str, x, y, size, color, 0), id);
  }

  public static void drawString(String str, int x, int y, int size, Color color, int angle,
      Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemString(str, x, y, size, color, angle), id);
  }

  // ********** Alle Methoden um Shapes auszugeben ********** //

  // Überladene Methoden für Linien
  public static void drawLine(int x1, int y1, int x2, int y2, Color color, Object id) {
    graphicInstance.addItem(graphicInstance.new DrawItemLine(x1, y1, x2, y2, color), id);
  }

  /** Überladene Methoden für variable Polygone */
  public static void draw(int[] xPoints, int[] yPoints, int x, int y, Color color, Object id) {
    // Only as many points as the shorter array holds are used; extra coordinates are ignored.
    // Points are relative to (x, y), which is also the centre of scaling and rotation.
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    drawShape(shape, x, y, color, id);
  }

  public static void draw(int[] xPoints, int[] yPoints, int x, int y, Color color, int angle,
      Object id) {
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    drawShape(shape, x, y, color, angle, 1.0, id);
  }

  public static void draw(int[] xPoints, int[] yPoints, int x, int y, Color color, int angle,
      double scale, Object id) {
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    drawShape(shape, x, y, color, angle, scale, id);
  }

  public static void fill(int[] xPoints, int[] yPoints, int x, int y, Color color, Object id) {
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    fillShape(shape, x, y, color, id);
  }

  public static void fill(int[] xPoints, int[] yPoints, int x, int y, Color color, int angle,
      Object id) {
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    fillShape(shape, x, y, color, angle, 1.0, id);
  }

  public static void fill(int[] xPoints, int[] yPoints, int x, int y, Color color, int angle,
      double scale, Object id) {
    Polygon shape = new Polygon(xPoints, yPoints, Math.min(xPoints.length, yPoints.length));
    fillShape(shape, x, y, color, angle, scale, id);
  }

  // Methoden für die Shape-Darstellung
  private static void drawShape(Shape shape, int x, int y, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemShape(shape, x, y, color, 0, 1.0, false), id);
  }

  private static void drawShape(Shape shape, int x, int y, Color color, int angle, double scale,
      Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemShape(shape, x, y, color, angle, scale, false), id);
  }

  private static void fillShape(Shape shape, int x, int y, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemShape(shape, x, y, color, 0, 1.0, true), id);
  }

  private static void fillShape(Shape shape, int x, int y, Color color, int angle, double scale,
      Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemShape(shape, x, y, color, angle, scale, true), id);
  }

  /** Überladene Methoden um Rechtecke zu zeichnen */
  public static void drawRect(int x, int y, int width, int height, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemRect(x, y, width, height, color, false), id);
  }

  public static void fillRect(int x, int y, int width, int height, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemRect(x, y, width, height, color, true), id);
  }

  /** Überladene Methoden um Ovale zu zeichnen */
  public static void drawOval(int x, int y, int width, int height, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemOval(x, y, width, height, color, false), id);
  }

  public static void fillOval(int x, int y, int width, int height, Color color, Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemOval(x, y, width, height, color, true), id);
  }

  /** Überladene Methoden für Kreisbögen */
  public static void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle, Color color,
      Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemArc(x, y, width, height, startAngle, arcAngle, color, false), id);
  }

  public static void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle, Color color,
      Object id) {
    graphicInstance.addItem(
        graphicInstance.new DrawItemArc(x, y, width, height, startAngle, arcAngle, color, true), id);
  }

  // ********** Zeichnen und löschen ********** //

  public static void erase() {
    // Also removes items that were drawn without an id; the background image stays.
    graphicInstance.objects.clear();
    graphicInstance.shapes.clear();
    graphicInstance.redraw();
  }

  public static void erase(Object id) {
    // Both collections are changed together so that they keep the same ids; an unknown id has no
    // effect.
    graphicInstance.objects.remove(id);
    graphicInstance.shapes.remove(id);
    graphicInstance.redraw();
  }

  /**
   * Blocks the calling thread until the animation is done; called on the Swing event thread, the
   * frames would not be shown in between. Only image and polygon items use scaleX and scaleY. An
   * unknown id returns without effect.
   */
  public static void moveTo(int x, int y, int delay, double scale, Object id) {
    DrawItem d = graphicInstance.shapes.get(id);
    if (d == null)
      return;
    // One frame per 50 ms: a delay of 500 gives 10 steps, each moving one tenth of the distance. A
    // delay between two multiples of 50 takes the next whole step; 0 or less moves in a single step.
    double steps = Math.ceil(delay / 50.0);
    if (delay <= 0)
      steps = 1;
    int x0 = d.x;
    int y0 = d.y;
    double dx = (x - d.x) / steps;
    double dy = (y - d.y) / steps;
    double sx = (scale - d.scaleX) / steps;
    double sy = (scale - d.scaleY) / steps;
    for (int i = 0; i < steps; i++) {
      // Each position is taken from the start, so that fractional steps add up.
      d.x = (int) Math.round(x0 + dx * (i + 1));
      d.y = (int) Math.round(y0 + dy * (i + 1));
      d.scaleX += sx;
      d.scaleY += sy;
      graphicInstance.redraw();
      wait(50);
    }
  }

  // ********** Interne Methoden zur Verwaltung ********** //
  private void addItem(DrawItem item, Object id) {
    // An item drawn without an id gets a fresh ID; ID keeps identity equality, so such items can
    // never be replaced, moved or erased one at a time, only by erase().
    if (id == null)
      id = new ID();
    // item wegen push an den Stack hängen
    objects.remove(id);
    objects.add(id);
    shapes.put(id, item);
    redraw();
  }

  /**
   * Each redraw rebuilds the whole buffer in this order: background or cleared area, then grid,
   * then every item in insertion order, so later items cover earlier ones.
   */
  private void redraw() {
    // Fläche löschen
    erasePanel();
    // Zeichengitter einzeichnen
    if (showGrid)
      drawGrid();
    // Alle Objekte zeichnen
    for (Object o : objects) {
      DrawItem i = shapes.get(o);
      i.draw(graphic);
    }
    panel.repaint();
  }

  private void erasePanel() {
    Dimension size = panel.getSize();
    // A background image replaces the clearing and is drawn at (0, 0) at its natural size.
    if (graphicInstance.background != null) {
      graphicInstance.background.draw(graphic);
    } else {
      graphic.clearRect(originX, originY, size.width, size.height);
    }
  }

  private void drawGrid() {
    // Stroke and font are saved because the items drawn after the grid use the same Graphics2D.
    Stroke oldStroke = graphic.getStroke();
    Font oldFont = graphic.getFont();
    int minX, maxX, minY, maxY;
    if (matheMode) {
      minX = - originX;
      maxX = panel.getWidth() - originX;
      minY = - (panel.getHeight() - originY);
      maxY = originY;
    } else {
      minX = 0;
      maxX = panel.getWidth();
      minY = 0;
      maxY = panel.getHeight();
    }
    graphic.setStroke(new BasicStroke((float) 0.5));
    // Raster zeichnen
    graphic.setColor(Color.LIGHT_GRAY);
    // gridWidth must be positive; with 0 or less this loop never reaches maxX.
    for (int x=minX; x<maxX; x+=gridWidth) {
      graphic.drawLine(x, minY, x, maxY);
    }
    for (int y=minY; y<maxY; y+=gridWidth) {
      graphic.drawLine(minX, y, maxX, y);
    }
    // starke Rasterpunkte
    graphic.setColor(Color.DARK_GRAY);
    // A darker line every 100 pixels over the fine grid.
    for (int x=minX; x<maxX; x+= 100) {
      graphic.drawLine(x, minY, x, maxY);
    }
    for (int y=minY; y<maxY; y+=100) {
      graphic.drawLine(minX, y, maxX, y);
    }
    // Null-Linie
    graphic.setColor(Color.DARK_GRAY);
    graphic.setStroke(new BasicStroke((float) 1.0));
    graphic.drawLine(0, minY, 0, maxY);
    graphic.drawLine(minX, 0, maxX, 0);
    Font font = new Font("Consolas", Font.PLAIN, 11);
    graphic.setColor(DARK_GRAY);
    graphic.setFont(font);
    graphic.drawString("(0/0) -> x", 2, 12);
    graphic.drawString("("+panel.getWidth()+"/"+panel.getHeight()+")", panel.getWidth()-60, panel.getHeight()-2);
    // Ursprünglichen Stroke und Font wieder herstellen
    graphic.setStroke(oldStroke);
    graphic.setFont(oldFont);
  }

  // ********** Interne ID-Klasse ********** //
  private class ID {
    double id = 0;

    public ID() {
      id = ThreadLocalRandom.current().nextDouble() * 1000000;
    }
  }

  // Innere Klasse für die Centre Komponente
  private class GraphicPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public GraphicPanel() {
      this.setDoubleBuffered(true);
    }

    public void addListener(EventListener aListener) {
      addMouseListener(aListener);
      addMouseMotionListener(aListener);
    }

    public void addListener(MouseAdapter aMouseAdapter) {
      addMouseListener(aMouseAdapter);
    }

    public void addListener(MouseMotionAdapter aMouseMotionAdapter) {
      addMouseMotionListener(aMouseMotionAdapter);
    }

    public void addListener(ActionListener aActionListener) {
      listenerList.add(ActionListener.class, aActionListener);
    }

    @Override
    public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
          RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      // All drawing goes to imageBuffer; painting only copies the finished buffer to the screen.
      g2.drawImage(imageBuffer, 0, 0, null);
    }
  }

  // ********** Superklasse für die zu zeichnenden Objekte ********** //

  private class DrawItem {
    protected Color color = GRAY;
    protected int x = 0;
    protected int y = 0;
    protected int width = 0;
    protected int height = 0;
    protected boolean fill = false;
    protected double angle = 0.0;
    protected double scaleX = 1.0;
    protected double scaleY = 1.0;

    public DrawItem() {
    }

    public void draw(Graphics2D graphic) {
    };
  }

  // ********** Aus der Klasse Picture abgeleitet für die graphic Klasse ********** //
  /**
   * Innere Klasse zum Zeichnen von Bildern innerhalb der Klasse Graphic.
   */
  private class DrawItemImage extends DrawItem {
    private Image image;

    /**
     * Create an image item loaded from a file, a resource or a URL.
     */
    public DrawItemImage(String aImageFileName, int x, int y, int angle, double scale) {
      super();
      this.x = x;
      this.y = y;
      this.angle = angle;
      this.scaleX = scale;
      this.scaleY = scale;
      try {
        // try to read from file in working directory
        File file = new File(aImageFileName);
        if (file.isFile()) {
          image = ImageIO.read(file);
        }
        else {
          // try to read from file in same directory as this .class file
          URL url = getClass().getResource(aImageFileName);
          if (url == null) {
            url = getClass().getClassLoader().getResource(aImageFileName);
          }
          // try to read from URL
          if (url == null) {
            url = new URL(aImageFileName);
          }
          image = ImageIO.read(url);
        }
        // Error-handling
        if (image == null) { // must be a problem reading the image, ImageIO produced a null
          // Unlike the SEW(String) constructor, a failed load only prints a message; the item
          // stays in the list with a null image and draw() skips it.
          System.err.printf("Fehler beim Laden von Bild: %s\n", aImageFileName);
        } else {
          // Determine image size after read by system
          width = image.getWidth(null);
          height = image.getHeight(null);
        }
      }
      catch (IOException ioe) {
        System.err.printf("Fehler beim Laden von Bild: %s\n", aImageFileName);
      }
    }

    /**
     * Height comes before width. The target size becomes a scale against the natural size, and a
     * target of 0 keeps the aspect ratio of the other side. Example: a 200x100 image with width
     * 100 and height 0 gives scaleX 0.5 and scaleY 0.5. With both targets 0 both scales become 0.
     */
    public DrawItemImage(String aImageFileName, int x, int y, int height, int width, int angle) {
      this(aImageFileName, x, y, angle, 1.0);
      if (this.height != 0)
        scaleY = (double) height / this.height;
      if (this.width != 0)
        scaleX = (double) width / this.width;
      if (height == 0)
        scaleY = scaleX;
      if (width == 0)
        scaleX = scaleY;
    }

    /**
     * width and height are the natural size of the given image and serve as the base for the
     * height and width constructor below.
     */
    public DrawItemImage(Image aImage, int x, int y, int angle, double scale) {
      super();
      this.x = x;
      this.y = y;
      this.angle = angle;
      this.scaleX = scale;
      this.scaleY = scale;
      image = aImage;
      width = image.getWidth(null);
      height = image.getHeight(null);
    }

    public DrawItemImage(Image aImage, int x, int y, int height, int width, int angle) {
      this(aImage, x, y, angle, 1.0);
      if (this.height != 0)
        scaleY = (double) height / this.height;
      if (this.width != 0)
        scaleX = (double) width / this.width;
      if (height == 0)
        scaleY = scaleX;
      if (width == 0)
        scaleX = scaleY;
    }

    @Override
    public void draw(Graphics2D graphic) {
      if (image != null) {
        // The transform is saved and restored so that the translation, scale and rotation of this
        // item do not carry over to later items.
        AffineTransform akt = graphic.getTransform();
          // Order matters: the image is placed at (x, y), then scaled, then rotated about its own
          // upper left corner.
          graphic.translate(x, y);
          graphic.scale(scaleX, scaleY);
          graphic.rotate(Math.toRadians(angle));
          graphic.drawImage(image, 0, 0, null);
        graphic.setTransform(akt);
      }
    }
    
  }

  // ********** Zum Zeichnen von Strings ********** //
  private class DrawItemString extends DrawItem {
    // Attribute des Strings
    private String str = "";
    private Font font;

    public DrawItemString(String str, int x, int y, int size, Color color, int angle) {
      super();
      this.str = str;
      this.x = x;
      this.y = y;
      this.angle = angle;
      this.color = color;
      font = new Font("Consolas", Font.PLAIN, size);
      if (font == null)
        font = new Font("Courier New", Font.PLAIN, size);
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      graphic.setFont(font);
      AffineTransform akt = graphic.getTransform();
        graphic.translate(x, y);
        // The angle is in degrees; with y pointing down a positive angle turns clockwise about (x,
        // y).
        graphic.rotate(Math.toRadians(angle));
        // In matheMode the text is mirrored back so it reads upright; the y value is the baseline
        // of the text.
        if (matheMode)
          graphic.scale(1.0, -1.0);
        graphic.drawString(str, 0, 0);
      graphic.setTransform(akt);
    }
  }

  // ********** Visuelle Shape-Objekte ********** //
  private class DrawItemShape extends DrawItem {
    private Shape shape;

    public DrawItemShape(Shape shape, int x, int y, Color color, int angle, double scale,
        boolean fill) {
      super();
      this.x = x;
      this.y = y;
      // The shape is kept as given; later changes to that object show up on the next redraw.
      this.shape = shape;
      this.color = color;
      this.fill = fill;
      this.angle = angle;
      this.scaleX = scale;
      this.scaleY = scale;
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      if (shape != null) {
        AffineTransform akt = graphic.getTransform();
          graphic.translate(x, y);
          graphic.scale(scaleX, scaleY);
          graphic.rotate(Math.toRadians(angle));
          if (fill) {
            graphic.fill(shape);
          } else {
            graphic.draw(shape);
          }
        graphic.setTransform(akt);
      }
    }
  }

  private class DrawItemRect extends DrawItem {

    public DrawItemRect(int x, int y, int width, int height, Color color, boolean fill) {
      super();
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.color = color;
      this.fill = fill;
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      if (fill) {
        // drawRect outlines width + 1 by height + 1 pixels, fillRect covers width by height.
        graphic.fillRect(x, y, width, height);
      } else {
        graphic.drawRect(x, y, width, height);
      }
    }
  }

  private class DrawItemOval extends DrawItem {

    public DrawItemOval(int x, int y, int width, int height, Color color, boolean fill) {
      super();
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.color = color;
      this.fill = fill;
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      if (fill) {
        graphic.fillOval(x, y, width, height);
      } else {
        graphic.drawOval(x, y, width, height);
      }
    }
  }

  private class DrawItemLine extends DrawItem {
    int x2, y2;

    public DrawItemLine(int x1, int y1, int x2, int y2, Color color) {
      super();
      this.x = x1;
      this.y = y1;
      this.x2 = x2;
      this.y2 = y2;
      this.color = color;
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      // Lines, rectangles, ovals and arcs ignore angle and scale.
      graphic.drawLine(x, y, x2, y2);
    }
  }

  private class DrawItemArc extends DrawItem {
    int startAngle, arcAngle;

    public DrawItemArc(int x, int y, int width, int height, int startAngle, int arcAngle, Color color,
        boolean fill) {
      super();
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.startAngle = startAngle;
      this.arcAngle = arcAngle;
      this.color = color;
      this.fill = fill;
    }

    @Override
    public void draw(Graphics2D graphic) {
      graphic.setColor(color);
      if (fill) {
        // Angles in degrees, counter-clockwise from the 3 o'clock direction, as Graphics.fillArc
        // and drawArc take them.
        graphic.fillArc(x, y, width, height, startAngle, arcAngle);
      } else {
        graphic.drawArc(x, y, width, height, startAngle, arcAngle);
      }
    }
  }

  // ********** Event Listener ********** //

  /**
   * EventListener class, key and mouse actions are handled here. It is responsible to note the
   * last keystroke or the mouse click. This events are waited for by getLastKey(), resp.:
   * getLastBtn().
   */
  public class EventListener implements KeyListener, MouseListener, MouseMotionListener,
      ActionListener {

    private String TABS = "\t\t\t\t\tAL"; // alignment prefix for debug printouts to STDOUT

    /**
     * The timer calls actionPerformed of this listener on the Swing event thread every interval
     * once started.
     */
    Timer timer = new Timer(100, this); // Create one timer.
    /**
     * 0 means no key is held at the moment.
     */
    private int lastKey = 0;
    private int lastBtn = 0;
    private boolean debugMsg = false; // debugging messages

    // ***** switch for debugging output **
    /**
     * Turn on/off debugging messages.
     *
     * @param onOff true:turn on, false:turn off
     */
    public void setDebug(boolean onOff) {
      debugMsg = onOff;
    }

    // ***** enquery state of keyboard
    /**
     * Enquiry the last key pressed on the keyboard. While no key is pressed, this method returns
     * 0.
     *
     * @return The code of the last key pressed on the keyboard (non-blocking), or 0
     */
    public int getLastKey() {
      if (debugMsg) {
        System.out.printf("%s.getLastKey(): ZEIT:  %d\n", TABS, System.currentTimeMillis());
      }
      if (debugMsg) {
        System.out.printf("%s.getLastKey(): %d\n", TABS, lastKey);
      }
      return lastKey;
    }

    // *** enquery state of mouse buttons
    /**
     * Enquiry the last mouse button pressed on the graphic. While no button is pressed, this method
     * returns 0.
     *
     * @return The code of the last mouse button pressed on the graphic, or 0
     */
    public int getLastBtn() {
      if (debugMsg) {
        System.out.printf("%s.getLastBtn(): ZEIT:  %d\n", TABS, System.currentTimeMillis());
      }
      if (debugMsg) {
        System.out.printf("%s.getLastBtn(): %d\n", TABS, lastBtn);
      }
      return lastBtn;
    }

    // ***** Key-Events, override methods, only pressed and released are used
    @Override
    public void keyPressed(KeyEvent event) {
      int currKey = event.getKeyCode();
      if (debugMsg) {
        System.out.printf("%s.keyPressed(): %d\n", TABS, currKey);
      }
      lastKey = currKey;
    }

    @Override
    public void keyReleased(KeyEvent event) {
      int currKey = event.getKeyCode();
      if (debugMsg) {
        System.out.printf("%s.keyReleased(): %d\n", TABS, currKey);
      }
      // Any release resets to 0, even while another key is still held: press A, press B, release
      // A, and getLastKey() returns 0.
      lastKey = 0;
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    // ***** Maus-Events, override Methode ***** //
    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
      // Button numbers as MouseEvent.getButton gives them: 1, 2 or 3, and 0 for none.
      int currBtn = event.getButton();
      if (debugMsg) {
        System.out.printf("%s.mousePressed(): %d\n", TABS, currBtn);
      }
      lastBtn = currBtn;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
      int currBtn = event.getButton();
      if (debugMsg) {
        System.out.printf("%s.mouseReleased(): %d\n", TABS, currBtn);
      }
      // As with keys, releasing any button resets the value to 0.
      lastBtn = 0;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    // ***** Mausbewegungs-Events, override Method ***** //
    @Override
    public void mouseDragged(MouseEvent event) {
    }

    @Override
    public void mouseMoved(MouseEvent event) {
    }

    // ***** Timer-Events, override Method ***** //

    /**
     * Starts the timer with the given interval.
     *
     * @param aInterval Time between successive timer events in milliseconds
     */
    public void startTimer(int aInterval) {
      timer.setDelay(aInterval);
      // setDelay changes the interval between events; a running timer keeps going with the new
      // value.
      timer.start();
    }

    /**
     * Stops the timer.
     */
    public void stopTimer() {
      // stopTimer can be called without a previous start.
      if (timer != null)
        timer.stop();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
  }
}
