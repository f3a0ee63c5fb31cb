import javax.microedition.lcdui.Graphics;

/**
 * Screen 6. The shop holds no rule yet: it shows its window, and the right soft key goes back to
 * the map.
 */
public class ShopScreen {

    public static Tune tune = new Tune();

    public static void paint(Graphics g) {
        ScreenManager.paintWindow(g, "shopRes.title");
    }

    public static void updateLogic() {
    }

    public static void updateAnim() {
    }

    public static void handleKeyPressed() {
        if (MainCanvas.lastKey == -7) {
            ScreenManager.changeScreen(6, 0, 5, 0);
        }
    }

    public static void handleKeyReleased() {
    }
}
