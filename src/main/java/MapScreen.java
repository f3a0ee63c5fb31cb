import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen 5: the map. A held arrow walks the player a tile per tick; the left soft key opens the
 * status screen.
 */
public class MapScreen {

    /**
     * Made when the game enters the map from the menu or a load.
     */
    public static MapScreen instance;
    /**
     * The tiles as MapData.rebuild drew them.
     */
    public static Image mapImage;
    /**
     * 0 none, 1 up, 2 down, 3 left, 4 right: set on key press, cleared on release.
     */
    private static int direction;

    /**
     * Reopens the map's tune.
     */
    public void refresh() {
        SaveSlotScreen.tune.open();
    }

    public static void paint(Graphics g) {
        int tile = MapData.TILE_SIZE;
        // The map is larger than the screen and its scroll stays inside it, so the image covers
        // the whole screen.
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        g.drawImage(mapImage, -MapData.scrollX, -MapData.scrollY, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xd03030);
        g.fillRect(MapData.mapX * tile - MapData.scrollX + 2, MapData.mapY * tile - MapData.scrollY + 2, tile - 4, tile - 4);
        MainCanvas.drawLeftSoftKey(g);
    }

    public static void updateLogic() {
        int x = MapData.mapX;
        int y = MapData.mapY;
        switch (direction) {
            case 1:
                y--;
                break;

            case 2:
                y++;
                break;

            case 3:
                x--;
                break;

            case 4:
                x++;
                break;

            default:
                return;
        }
        if (x < 0 || y < 0 || x >= MapData.mapWidth || y >= MapData.mapHeight || MapData.tiles[y][x] != 0) {
            return;
        }
        MapData.mapX = x;
        MapData.mapY = y;
        MapData.stepCount++;
        // The view follows the player, held inside the map.
        MapData.scrollX = Math.max(0, Math.min(x * MapData.TILE_SIZE + MapData.TILE_SIZE / 2 - GameScreen.screenWidth / 2, MapData.mapWidth * MapData.TILE_SIZE - GameScreen.screenWidth));
        MapData.scrollY = Math.max(0, Math.min(y * MapData.TILE_SIZE + MapData.TILE_SIZE / 2 - GameScreen.screenHeight / 2, MapData.mapHeight * MapData.TILE_SIZE - GameScreen.screenHeight));
    }

    public static void handleKeyPressed() {
        if (MainCanvas.lastKey == -6) {
            direction = 0;
            ScreenManager.changeScreen(5, 0, 7, 0);
            return;
        }
        switch (MainCanvas.lastAction) {
            case Canvas.UP:
                direction = 1;
                break;

            case Canvas.DOWN:
                direction = 2;
                break;

            case Canvas.LEFT:
                direction = 3;
                break;

            case Canvas.RIGHT:
                direction = 4;
                break;
        }
    }

    public static void handleKeyReleased() {
        direction = 0;
    }
}
