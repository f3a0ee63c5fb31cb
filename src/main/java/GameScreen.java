/**
 * Screen metrics shared by every screen. MainCanvas sets the screen size; the rest follow the
 * small system font (12 pixels high, 6 pixels per character).
 */
public class GameScreen {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Pixels per character, for turning a width into a character count.
     */
    public static int charWidth = 6;
    /**
     * Height of one text line.
     */
    public static int lineHeight = 12;
    /**
     * Pitch of the rows in the item and pet lists.
     */
    public static int rowHeight = 12;
}
