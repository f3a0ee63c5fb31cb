import javax.microedition.lcdui.Graphics;

/**
 * Screen 0: the title and a blinking "press a key" line. Any key enters the menu.
 */
public class TitleScreen {

    private static int blinkTicks;

    public static void init() {
        blinkTicks = 0;
    }

    public static void paint(Graphics g) {
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // Anchor 17 is HCENTER | TOP.
        MainCanvas.drawWrappedText(g, MainCanvas.text.get("title.name"), 20, 17, GameScreen.screenWidth / 2, GameScreen.screenHeight / 3, 1, 0xffffff, true, 0x4040a0);
        // The line shows for five ticks and hides for five.
        if (blinkTicks < 5) {
            MainCanvas.drawWrappedText(g, MainCanvas.text.get("title.press"), 20, 17, GameScreen.screenWidth / 2, GameScreen.screenHeight * 2 / 3, 1, 0xffffff, false, 0);
        }
    }

    public static void updateLogic() {
    }

    public static void updateAnim() {
        blinkTicks = (blinkTicks + 1) % 10;
    }

    public static void handleKeyPressed() {
        ScreenManager.changeScreen(0, 0, 1, 0);
    }
}
