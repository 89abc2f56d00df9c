import java.awt.event.KeyEvent;
import java.io.File;

import dev.hi3ro_0.SEW;

/**
 * A short student program using SEW: a picture with pixel access, the main window with shapes,
 * strings and images, and polling of keys and mouse buttons.
 * Arrow keys move the red square, a mouse press prints its button, Escape ends the program.
 */
public class Example {

  public static void main(String[] args) {
    // Ein Bild Pixel für Pixel einfärben
    SEW picture = new SEW(100, 80);
    picture.fill(SEW.BOOK_LIGHT_BLUE);
    for (int x = 0; x < picture.width(); x++) {
      picture.set(x, x * picture.height() / picture.width(), SEW.BOOK_RED);
      picture.setRGB(x, 40, 255, 255, 0);
    }
    picture.setRGB(50, 10, 0x000000);

    // Speichern, wieder laden und mit einer Kopie vergleichen
    String name = new File(System.getProperty("java.io.tmpdir"), "sew-example.png").getPath();
    picture.save(name);
    SEW loaded = new SEW(name);
    System.out.println("saved as " + name + ", loaded back equal to a copy: "
        + loaded.equals(new SEW(picture)));

    // Das Hauptfenster
    SEW.setSize(600, 400);
    SEW.setGridVisible(true);
    SEW.drawImage(picture, 20, 20, 0, 1.0, "picture");
    SEW.drawImage(loaded, 140, 20, 0, 1.0, "loaded");
    if (args.length > 0)
      SEW.drawImage(new SEW(args[0]), 260, 20, 80, 0, "argument");
    SEW.drawString("Pfeiltasten bewegen, Esc beendet", 20, 380, 16, SEW.BOOK_BLUE, "text");
    SEW.drawOval(20, 150, 80, 50, SEW.BLUE, "oval");
    SEW.fillArc(140, 150, 60, 60, 30, 300, SEW.PRINCETON_ORANGE, "arc");
    SEW.drawLine(20, 230, 580, 230, SEW.DARK_GRAY, "line");
    int[] xs = { 0, 40, 20 };
    int[] ys = { 0, 0, -35 };
    SEW.fill(xs, ys, 240, 200, SEW.GREEN, "triangle");

    SEW.EventListener listener = picture.new EventListener();
    SEW.setVisible(listener);

    int x = 300, y = 300;
    SEW.fillRect(0, y, 20, 20, SEW.RED, "square");
    SEW.moveTo(x, y, 1000, 1.0, "square");

    // Tasten und Maus abfragen
    int lastBtn = 0;
    while (true) {
      int key = listener.getLastKey();
      if (key == KeyEvent.VK_ESCAPE)
        System.exit(0);
      if (key == KeyEvent.VK_LEFT) x -= 5;
      if (key == KeyEvent.VK_RIGHT) x += 5;
      if (key == KeyEvent.VK_UP) y -= 5;
      if (key == KeyEvent.VK_DOWN) y += 5;
      if (key != 0)
        SEW.fillRect(x, y, 20, 20, SEW.RED, "square");
      int btn = listener.getLastBtn();
      if (btn != 0 && btn != lastBtn)
        System.out.println("mouse button " + btn);
      lastBtn = btn;
      SEW.wait(30);
    }
  }
}
