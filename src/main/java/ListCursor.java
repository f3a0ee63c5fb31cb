import javax.microedition.lcdui.Graphics;

/**
 * One line of text in MainCanvas.font, drawn with its top-left corner at x, y, as the pop-ups lay
 * out their 13-pixel rows.
 */
public class ListCursor {

    private final int color;
    private String text = "";

    /**
     * The text colour, from its red, green and blue parts.
     */
    public ListCursor(int red, int green, int blue) {
        color = red << 16 | green << 8 | blue;
    }

    public void setText(String s) {
        text = s;
    }

    public void draw(int x, int y, Graphics g) {
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.setFont(MainCanvas.font);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
