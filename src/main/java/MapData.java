import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map and the player's companion, held in static fields.
 */
public class MapData {

    public static final int TILE_SIZE = 16;
    // player position, in tiles, and the view's scroll, in pixels
    public static int mapX;
    public static int mapY;
    public static int mapWidth;
    public static int mapHeight;
    public static int scrollX;
    public static int scrollY;
    public static int stepCount;
    /**
     * Picks the row of tileColors the map is drawn with.
     */
    public static byte tileSet;
    /**
     * tiles[row][column]: 0 is free ground, 1 a wall. Saved games hold exactly this many tiles.
     */
    public static byte[][] tiles = new byte[16][16];
    private static final int[][] tileColors = {
        {0x6a9a4a, 0x5a4632}
    };
    // the companion
    public static int hp;
    public static int hpMax;
    public static int mp;
    public static int mpMax;
    public static int exp;
    public static int expMax;
    public static int strength;
    public static int agility;
    public static int stamina;
    public static int intellect;
    public static int spirit;
    public static int strengthValue;
    public static int intellectValue;
    public static int agilityValue;
    public static int spiritValue;
    /**
     * One row a pet: name number (PetData.petNames place + 1, 0 for an empty slot), strength,
     * agility, stamina, intellect and spirit it gives when fed, and its exp.
     */
    public static int[][] petStats;

    static {
        // Saved games keep neither the companion nor the pets, so a continued game starts with these.
        newCompanion();
    }

    /**
     * The companion and the pets of a new game.
     */
    public static void newCompanion() {
        strength = 3;
        agility = 3;
        stamina = 3;
        intellect = 3;
        spirit = 3;
        recalculate();
        hp = hpMax - 10;
        mp = mpMax;
        exp = 20;
        expMax = 100;
        petStats = new int[][] {
            {1, 2, 1, 1, 0, -1, 30}, {2, -1, 2, 0, 1, 1, 20}, {3, 1, 0, 2, -2, 1, 90}, {4, 0, 1, -1, 2, 0, 10}
        };
    }

    /**
     * Derives the companion's panel rows from its attributes: stamina gives hpMax, intellectValue
     * and spiritValue, strength gives strengthValue, intellect agilityValue, spirit mpMax. HP and MP
     * above a lowered maximum come down to it.
     */
    public static void recalculate() {
        strengthValue = strength * 2;
        hpMax = 10 + stamina * 10;
        intellectValue = stamina * 2;
        spiritValue = stamina + 2;
        agilityValue = intellect * 2;
        mpMax = 5 + spirit * 5;
        if (hp > hpMax) {
            hp = hpMax;
        }
        if (mp > mpMax) {
            mp = mpMax;
        }
    }

    /**
     * Draws the tiles into the image MapScreen scrolls over.
     */
    public static void rebuild() {
        MapScreen.mapImage = Image.createImage(tiles[0].length * TILE_SIZE, tiles.length * TILE_SIZE);
        Graphics g = MapScreen.mapImage.getGraphics();
        for (int row = 0; row < tiles.length; row++) {
            for (int col = 0; col < tiles[0].length; col++) {
                g.setColor(tileColors[tileSet][tiles[row][col]]);
                g.fillRect(col * TILE_SIZE, row * TILE_SIZE, TILE_SIZE, TILE_SIZE);
            }
        }
    }
}
