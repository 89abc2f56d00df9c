/*
 * Tests SEW used as a standalone picture: creating one with a size, reading and writing pixels by
 * Color and by packed RGB, switching between an upper-left and a lower-left origin, copying and
 * comparing, and a round trip through PNG, JPEG and an extension that is not written. Each test
 * builds its own pictures, so the tests share only the temporary directory JUnit supplies.
 */
package dev.hi3ro_0;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Pictures with pixel access: create, read and set pixels, copy, compare, save and load.
 */
class PictureTest {

  @TempDir
  Path dir;

  @Test
  void blankPictureHasItsSizeAndRefusesNoArea() {
    SEW picture = new SEW(30, 20);
    assertEquals(30, picture.width());
    assertEquals(20, picture.height());
    // A new picture is expected to be black; (29, 19) is the last valid index of a 30 by 20
    // picture.
    assertEquals(Color.BLACK, picture.get(29, 19));
    assertThrows(IllegalArgumentException.class, () -> new SEW(0, 20));
    assertThrows(IllegalArgumentException.class, () -> new SEW(30, -1));
  }

  @Test
  void pixelsAreReadAndSetWithEitherOrigin() {
    SEW picture = new SEW(4, 3);
    picture.fill(SEW.YELLOW);
    assertEquals(SEW.YELLOW, picture.get(3, 2));
    picture.set(1, 0, SEW.RED);
    assertEquals(SEW.RED, picture.get(1, 0));
    picture.setRGB(2, 1, 0x123456);
    // getRGB may carry an alpha byte, so the mask keeps only the 24 colour bits.
    assertEquals(0x123456, picture.getRGB(2, 1) & 0xFFFFFF);
    picture.setRGB(3, 2, 10, 20, 30);
    assertEquals(new Color(10, 20, 30), picture.get(3, 2));

    // Indices run from 0 to width-1 and height-1, so x 4 and y 3 are out of range here; a null
    // colour is refused the same way.
    assertThrows(IllegalArgumentException.class, () -> picture.get(4, 0));
    assertThrows(IllegalArgumentException.class, () -> picture.getRGB(0, -1));
    assertThrows(IllegalArgumentException.class, () -> picture.set(0, 3, SEW.RED));
    assertThrows(IllegalArgumentException.class, () -> picture.setRGB(-1, 0, 0));
    assertThrows(IllegalArgumentException.class, () -> picture.set(0, 0, null));

    // row 0 is the bottom row once the origin is lower left
    picture.setOriginLowerLeft();
    // With height 3, row y becomes row 2-y: the pixel set at (3, 2) reads as (3, 0), and (1, 0) as
    // (1, 2).
    assertEquals(new Color(10, 20, 30), picture.get(3, 0));
    assertEquals(SEW.RED, picture.get(1, 2));
    picture.set(0, 0, SEW.BLUE);
    picture.setOriginUpperLeft();
    // Lower-left (0, 0) is the bottom row, which is y 2 from the top.
    assertEquals(SEW.BLUE, picture.get(0, 2));
  }

  @Test
  void copyEqualsItsSourceUntilAPixelChanges() {
    SEW picture = new SEW(5, 5);
    picture.fill(SEW.BOOK_BLUE);
    SEW copy = new SEW(picture);
    assertEquals(picture, copy);
    copy.set(4, 4, SEW.WHITE);
    assertNotEquals(picture, copy);
    // The source keeps its colour, so the copy holds its own pixels.
    assertEquals(SEW.BOOK_BLUE, picture.get(4, 4));
    assertNotEquals(picture, new SEW(5, 4));
  }

  @Test
  void savedPicturesLoadBackFromFileAndUrl() throws Exception {
    SEW picture = new SEW(8, 6);
    picture.fill(SEW.PRINCETON_ORANGE);
    picture.set(0, 0, SEW.BLACK);

    String png = dir.resolve("pic.png").toString();
    picture.save(png);
    assertEquals(picture, new SEW(png));
    // A file: URL string loads the same picture as the path.
    assertEquals(picture, new SEW(new File(png).toURI().toURL().toString()));

    // JPEG is lossy, so only the size and an approximate colour, within 20 of red 245 and green
    // 128, are checked.
    String jpg = dir.resolve("pic.JPG").toString();
    picture.save(jpg);
    SEW loaded = new SEW(jpg);
    assertEquals(8, loaded.width());
    assertEquals(6, loaded.height());
    Color c = loaded.get(5, 3);
    assertTrue(Math.abs(c.getRed() - 245) < 20 && Math.abs(c.getGreen() - 128) < 20, c.toString());

    // An extension with no writer leaves no file and throws nothing.
    picture.save(dir.resolve("pic.gif").toString());
    assertFalse(Files.exists(dir.resolve("pic.gif")));

    assertThrows(IllegalArgumentException.class, () -> new SEW(dir.resolve("none.png").toString()));
    Path text = Files.writeString(dir.resolve("text.png"), "no image");
    assertThrows(IllegalArgumentException.class, () -> new SEW(text.toString()));
  }
}
