import javax.microedition.lcdui.Graphics;

/**
 * Screen 10. It shows its window, and the right soft key goes back to the title.
 */
public class EndingScreen {

    public static void paint(Graphics g) {
        ScreenManager.paintWindow(g, "endingRes.title");
    }

    public static void updateLogic() {
    }

    public static void handleKeyPressed() {
        if (MainCanvas.lastKey == -7) {
            ScreenManager.changeScreen(10, 0, 0, 0);
        }
    }
}
