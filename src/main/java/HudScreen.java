/*
 * Draws the player's HP and MP as two 46-pixel sliders eight pixels apart, from Player's current
 * and maximum values. Its logic, animation and key handlers do nothing.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The player's HP and MP over screen 9.
 */
public class HudScreen {

    public static void paint(Graphics g) {
        MainCanvas.drawSlider(g, 24, 36, 46, Player.maxHp, Player.hp, 3604480, 11862016, false, 0);
        MainCanvas.drawSlider(g, 24, 44, 46, Player.maxMp, Player.mp, 55, 255, false, 0);
    }

    public static void updateLogic() {
    }

    public static void updateAnim() {
    }

    public static void handleKeyPressed() {
    }
}
