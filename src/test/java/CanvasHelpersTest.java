/*
 * Checks MainCanvas's static drawing and arithmetic helpers against fixed inputs, after
 * Emulator.start has brought the game up once so that the screen size, fonts and images exist.
 * Each test draws into an off-screen image the size of the screen, then reads back either the line
 * count a helper returns or single pixel colours.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class CanvasHelpersTest {

    /**
     * Runs once for the class; start returns at once if an earlier test class has already started
     * the game.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        Emulator.start();
    }

    /**
     * A fresh image for each call, so drawing in one test never shows up in another.
     */
    private static Graphics graphics() {
        return Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight).getGraphics();
    }

    @Test
    public void randomInRangeStaysWithinBothEnds() {
        boolean low = false, high = false;
        // 2000 draws make it all but certain that both ends of 2..5 turn up, which proves the
        // upper bound 5 is included and not just the lower one.
        for (int i = 0; i < 2000; i++) {
            int n = MainCanvas.randomInRange(2, 5);
            assertTrue(n >= 2 && n <= 5);
            low |= n == 2;
            high |= n == 5;
        }
        assertTrue(low && high);
        assertEquals(7, MainCanvas.randomInRange(7, 7));
    }

    @Test
    public void approxDistanceWeighsTheLargerGap() {
        // Gaps of 3 and 4 give 5 in either argument order, so the result does not depend on which
        // point comes first; gaps of 10 and 0 give 9, not 10, so the result is an estimate and not
        // simply the larger gap.
        assertEquals(5, MainCanvas.approxDistance(0, 0, 3, 4));
        assertEquals(5, MainCanvas.approxDistance(4, 3, 0, 0));
        assertEquals(9, MainCanvas.approxDistance(10, 5, 0, 5));
    }

    @Test
    public void rectsThatOnlyTouchDoNotOverlap() {
        // Rectangles that meet at x 10 or at y 10 do not overlap, so right and bottom edges are
        // exclusive; sharing the single pixel 9, 9 is enough to overlap.
        assertFalse(MainCanvas.rectsOverlap(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(MainCanvas.rectsOverlap(0, 0, 10, 10, 0, 10, 10, 10));
        assertTrue(MainCanvas.rectsOverlap(0, 0, 10, 10, 9, 9, 10, 10));
        // a point (0 by 0) inside a rectangle, as the status cursor is tested
        assertTrue(MainCanvas.rectsOverlap(5, 5, 0, 0, 0, 0, 10, 10));
    }

    @Test
    public void drawTextLinesCountsDollarAndWidthBreaks() {
        Graphics g = graphics();
        // A '$' starts a new line, a trailing '$' adds no line and an empty string draws none; the
        // third argument, as the later cases show, is the line width in characters.
        assertEquals(2, MainCanvas.drawTextLines(g, "ab$cd", 20, 0, 0, 0, 1, 0, 0, 176, 208, 0, false, 0));
        assertEquals(1, MainCanvas.drawTextLines(g, "ab$", 20, 0, 0, 0, 1, 0, 0, 176, 208, 0, false, 0));
        assertEquals(0, MainCanvas.drawTextLines(g, "", 20, 0, 0, 0, 1, 0, 0, 176, 208, 0, false, 0));
        // two characters of 6 pixels fill a 2-character line
        assertEquals(3, MainCanvas.drawTextLines(g, "aaaaa", 2, 0, 0, 0, 1, 0, 0, 176, 208, 0, false, 0));
        // lines outside the clip still count
        assertEquals(3, MainCanvas.drawTextLines(g, "a$b$c", 20, 0, 0, 0, 1, 0, 0, 176, 5, 0, true, 0));
    }

    @Test
    public void drawWrappedTextClippedCountsEveryRow() {
        Graphics g = graphics();
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 45; i++) {
            s.append('x');
        }
        // 45 characters at 20 per row need 20 + 20 + 5, so three rows.
        assertEquals(3, MainCanvas.drawWrappedTextClipped(g, s.toString(), 20, 0, 0, 0, 1, 0, 0, 176, 208, 0, true, 0));
        // an exact multiple ends in an empty row
        assertEquals(3, MainCanvas.drawWrappedTextClipped(g, s.toString().substring(0, 40), 20, 0, 0, 0, 1, 0, 0, 176, 208, 0, false, 0));
        // an x outside the clip skips every row, yet they count
        assertEquals(3, MainCanvas.drawWrappedText(g, s.toString(), 20, 0, 500, 0, 1, 0, false, 0));
    }

    @Test
    public void drawWindowRoundsUpToEightAndAtLeastSixteenHigh() {
        Image image = Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // 45 by 10 becomes 48 by 16, centred on 88, 104
        MainCanvas.drawWindow(g, 88, 104, 45, 10, true);
        // The window spans 88 - 24 = 64 to 111 across and 104 - 8 = 96 to 111 down, so 64, 96 and
        // 111, 111 are its corners, while x 112, y 112 and x 63 lie one pixel past its right,
        // bottom and left edges.
        assertEquals(0xcbcbcb, pixel(image, 64, 96));
        assertEquals(0xcbcbcb, pixel(image, 111, 111));
        assertTrue(pixel(image, 112, 104) != 0xcbcbcb);
        assertTrue(pixel(image, 88, 112) != 0xcbcbcb);
        assertTrue(pixel(image, 63, 104) != 0xcbcbcb);
    }

    /**
     * Drops the alpha byte so that colours compare as plain 0xRRGGBB values; the other test
     * classes reuse this.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
