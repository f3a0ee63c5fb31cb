import javax.microedition.lcdui.Graphics;

/**
 * Screen 8. The battle holds no rule yet: it shows its window, and the right soft key goes back
 * to the map.
 */
public class BattleScreen {

    public static Tune tune = new Tune();

    public static void paint(Graphics g) {
        ScreenManager.paintWindow(g, "battleRes.title");
    }

    public static void updateLogic() {
    }

    public static void handleKeyPressed() {
        if (MainCanvas.lastKey == -7) {
            ScreenManager.changeScreen(8, 0, 5, 0);
        }
    }

    public static void handleKeyReleased() {
    }
}
