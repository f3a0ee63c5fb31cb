import javax.microedition.lcdui.Graphics;

/**
 * Screen 9, the event, under HudScreen. It holds no rule yet: it shows its window, and the right
 * soft key goes back to the map.
 */
public class SfxPlayer {

    public static Tune tune = new Tune();

    public static void paint(Graphics g) {
        ScreenManager.paintWindow(g, "eventRes.title");
    }

    public static void updateLogic() {
    }

    public static void handleKeyPressed() {
        if (MainCanvas.lastKey == -7) {
            ScreenManager.changeScreen(9, 0, 5, 0);
        }
    }

    public static void handleKeyReleased() {
    }
}
