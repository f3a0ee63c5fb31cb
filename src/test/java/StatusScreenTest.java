/*
 * Tests the status screen's cursor panel and the layers its entries open, reading StatusPanel's
 * private state by reflection. StatusPanel.state tells which layer is open, as the tests assert
 * it: 0 the panel, 1 its menu, 2 the item list, 3 the pet list, 4 the heal prompt. Each test
 * starts from a new game with the panel open, so stats, bag and companion values are the new
 * game's own. moveTo and pressUntil are shared with SaveLoadTest, and openItem, heal and openPets
 * build on them.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The status screen, opened from a new game's map with the left soft key.
 */
public class StatusScreenTest {

    /**
     * Runs before each test, so spent points, dropped items or fed pets never carry into the next
     * test.
     */
    @Before
    public void openStatus() throws Exception {
        Emulator.newGame();
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(7, MainCanvas.screenId);
    }

    private static int state() throws Exception {
        return Emulator.getInt(StatusPanel.class, "state");
    }

    /**
     * Holds the arrows until the cursor rests inside the entry, on the 4-pixel grid it moves on.
     */
    static void moveTo(int index) throws Exception {
        // Example: an entry at offsetX 10 and offsetY 6 gives targetX (32 + 10 - 3) / 4 * 4 + 4 =
        // 36 + 4 = 40 and targetY 38 / 4 * 4 + 4 = 36 + 4 = 40; integer division snaps down to the
        // grid and the added 4 steps one cell inside.
        StatusPanelEntry entry = StatusPanel.entries[index];
        int targetX = (32 + entry.offsetX - 3) / 4 * 4 + 4;
        int targetY = (32 + entry.offsetY) / 4 * 4 + 4;
        int dx = targetX - Emulator.getInt(StatusPanel.class, "cursorX");
        int dy = targetY - Emulator.getInt(StatusPanel.class, "cursorY");
        // Each held frame moves 4 pixels, so the distance divided by 4 is the number of frames; x
        // moves first, then y, and a zero distance holds for no frames.
        Emulator.hold(dx > 0 ? Emulator.RIGHT : Emulator.LEFT, Math.abs(dx) / 4);
        Emulator.hold(dy > 0 ? Emulator.DOWN : Emulator.UP, Math.abs(dy) / 4);
        assertEquals(index, Emulator.getInt(StatusPanel.class, "selectedIndex"));
    }

    /**
     * Presses a direction until a private index of the status screen reads the wanted value.
     */
    static void pressUntil(String field, int value, int key) throws Exception {
        // Gives up after 30 presses, so a value that is never reached fails on the assert below
        // instead of looping forever.
        for (int i = 0; i < 30 && Emulator.getInt(StatusPanel.class, field) != value; i++) {
            Emulator.press(key);
        }
        assertEquals(value, Emulator.getInt(StatusPanel.class, field));
    }

    @Test
    public void theMenuFirstRowGoesBackToTheMap() throws Exception {
        // A second SOFT_LEFT opens the status menu, state 1.
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(1, state());
        pressUntil("menuRow", 0, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(5, MainCanvas.screenId);
        // Going back to the map clears the static icon.
        assertNull(StatusPanel.statusIcon);
    }

    @Test
    public void theHeldArrowsReachEveryEntry() throws Exception {
        // Visits all 26 entries in order, each from the one before, so every move between
        // neighbours must be reachable with the arrows.
        for (int i = 0; i < 26; i++) {
            moveTo(i);
        }
    }

    @Test
    public void theRightSoftKeyTogglesTheTooltip() throws Exception {
        moveTo(9);
        Emulator.tick();
        // The toggle must flip the flag and also change what is drawn.
        boolean shown = ((Boolean) Emulator.get(StatusPanel.class, "showDetails")).booleanValue();
        int[] before = pixels();
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(!shown, ((Boolean) Emulator.get(StatusPanel.class, "showDetails")).booleanValue());
        assertFalse(java.util.Arrays.equals(before, pixels()));
    }

    /**
     * The whole 176 by 208 frame, read row by row.
     */
    private static int[] pixels() {
        int[] rgb = new int[176 * 208];
        Emulator.paint().getRGB(rgb, 0, 176, 0, 0, 176, 208);
        return rgb;
    }

    @Test
    public void theTickerRunsOnlyOnEntriesWithAHint() throws Exception {
        // Going back to entry 0 between targets clears the ticker text, so each hinted entry must
        // set it anew.
        int[] hinted = {1, 7, 8, 9, 10, 11, 12, 13, 15, 19};
        for (int i = 0; i < hinted.length; i++) {
            moveTo(0);
            assertNull(Emulator.get(StatusPanel.class, "introText"));
            moveTo(hinted[i]);
            assertNotNull(Emulator.get(StatusPanel.class, "introText"));
        }
        // One frame moves the ticker 4 pixels to the left.
        int x = Emulator.getInt(StatusPanel.class, "introX");
        Emulator.tick();
        assertEquals(x - 4, Emulator.getInt(StatusPanel.class, "introX"));
    }

    @Test
    public void aPointRaisesEachAttributeUntilNoneAreLeft() throws Exception {
        // Entries 7 to 11 each raise one attribute, strength through spirit, for one point each,
        // and maxHp rises with them.
        int[] before = {Player.strength, Player.agility, Player.stamina, Player.intellect, Player.spirit};
        int points = Player.statPoints;
        int maxHp = Player.maxHp;
        for (int i = 7; i <= 11; i++) {
            moveTo(i);
            Emulator.press(Emulator.SELECT);
        }
        assertArrayEquals(new int[] {before[0] + 1, before[1] + 1, before[2] + 1, before[3] + 1, before[4] + 1},
                new int[] {Player.strength, Player.agility, Player.stamina, Player.intellect, Player.spirit});
        assertEquals(points - 5, Player.statPoints);
        assertTrue(Player.maxHp > maxHp);
        // With no points left, another SELECT on entry 11, where the cursor still rests, changes
        // nothing.
        Player.statPoints = 0;
        Emulator.press(Emulator.SELECT);
        assertEquals(before[4] + 1, Player.spirit);
        assertEquals(0, Player.statPoints);
    }

    /**
     * Opens the heal prompt, state 4, from an entry and confirms its row 0.
     */
    private static void heal(int entry) throws Exception {
        moveTo(entry);
        Emulator.press(Emulator.SELECT);
        assertEquals(4, state());
        pressUntil("healRow", 0, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
    }

    @Test
    public void healOnThePlayerAndTheCompanionThenNotEnoughMp() throws Exception {
        // Expected heal is 70% of total attack in integer arithmetic, for example an attack of 10
        // and a bonus of 0 give 70 / 10 = 7; each cast costs 5 MP.
        int amount = (Player.attackBase + Player.attackBonus) * 7 / 10;
        int hp = Player.hp;
        int mp = Player.mp;
        heal(1);
        assertEquals(0, state());
        assertEquals(hp + amount, Player.hp);
        assertEquals(mp - 5, Player.mp);
        int companionHp = MapData.hp;
        // Entry 15 heals the companion, whose hp is kept in MapData.
        heal(15);
        assertEquals(companionHp + amount, MapData.hp);
        assertEquals(mp - 10, Player.mp);
        // The third cast lacks MP: healState 2 shows a message, the prompt stays open and neither
        // MP nor hp changes; SELECT then closes it.
        heal(1);
        assertEquals(2, Emulator.getInt(StatusPanel.class, "healState"));
        assertEquals(4, state());
        assertEquals(mp - 10, Player.mp);
        assertEquals(hp + amount, Player.hp);
        Emulator.paint();
        Emulator.press(Emulator.SELECT);
        assertEquals(0, state());
    }

    @Test
    public void healStopsAtTheCapAndBackSpendsNothing() throws Exception {
        // The player's cap is maxHp plus hpBonus, so starting 2 below it a larger heal stops at
        // maxHp + 3; the companion likewise stops at hpMax.
        Player.hpBonus = 3;
        Player.hp = Player.maxHp + Player.hpBonus - 2;
        heal(1);
        assertEquals(Player.maxHp + 3, Player.hp);
        MapData.hp = MapData.hpMax - 1;
        heal(15);
        assertEquals(MapData.hpMax, MapData.hp);
        int mp = Player.mp;
        // Row 1 of the prompt backs out: state returns to 0 and no MP is spent.
        moveTo(1);
        Emulator.press(Emulator.SELECT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(0, state());
        assertEquals(mp, Player.mp);
    }

    /**
     * Opens the item list on row row (0-2 equipment, 3 and up the bag), and its pop-up.
     */
    private static void openItem(int row) throws Exception {
        // The list is opened from entry 13 only when it is not already open; pressUntil then moves
        // up or down towards the wanted row.
        if (state() != 2) {
            moveTo(13);
            Emulator.press(Emulator.SELECT);
        }
        assertEquals(2, state());
        pressUntil("listSelected", row, row < Emulator.getInt(StatusPanel.class, "listSelected") ? Emulator.UP : Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        // itemState 1 is the item's pop-up.
        assertEquals(1, Emulator.getInt(StatusPanel.class, "itemState"));
    }

    @Test
    public void equipmentGoesToTheSlotOfItsTypeGroupAndSwaps() throws Exception {
        // References are kept to prove that later moves relocate these same objects.
        Item sword = Player.bagSlots[0];
        Item club = Player.bagSlots[3];
        // Rows 3 to 5 are bag slots 0 to 2; equipping each moves it into the equipment slot of its
        // type group and leaves type 0, empty, behind in the bag.
        openItem(3);
        Emulator.paint();
        Emulator.press(Emulator.SELECT);
        openItem(4);
        Emulator.press(Emulator.SELECT);
        openItem(5);
        Emulator.press(Emulator.SELECT);
        assertSame(sword, Player.equipSlots[0]);
        assertEquals(4, Player.equipSlots[1].type);
        assertEquals(6, Player.equipSlots[2].type);
        assertEquals(0, Player.bagSlots[0].type);
        assertEquals(3, Player.attackBonus);
        assertEquals(2, Player.defenseBonus);
        assertEquals(2, Player.magicBonus);
        assertEquals(2, Player.agilityBonus);
        // The club shares the sword's group, so it takes equipment slot 0 and the sword moves into
        // the club's bag slot 3; the bonuses are recalculated, attack from 3 to 1 and speed to -1.
        openItem(6);
        Emulator.press(Emulator.SELECT);
        assertSame(club, Player.equipSlots[0]);
        assertSame(sword, Player.bagSlots[3]);
        assertEquals(1, Player.attackBonus);
        assertEquals(-1, Player.speedBonus);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "itemState"));
    }

    @Test
    public void removeNeedsAFreeBagSlot() throws Exception {
        Item sword = Player.bagSlots[0];
        int attack = Player.attackBonus;
        openItem(3);
        Emulator.press(Emulator.SELECT);
        assertEquals(attack + 3, Player.attackBonus);
        // Row 0 is equipment slot 0; removing the sword returns it to the first free bag slot, 0,
        // and zeroes the six shown effects.
        openItem(0);
        Emulator.paint();
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Player.equipSlots[0].type);
        assertSame(sword, Player.bagSlots[0]);
        assertEquals(attack, Player.attackBonus);
        assertArrayEquals(new int[6], (int[]) Emulator.get(StatusPanel.class, "itemEffects"));
        openItem(3);
        Emulator.press(Emulator.SELECT);
        // Fills every empty bag slot with the same item, so a removed sword has nowhere to go and
        // stays equipped with the pop-up still open.
        for (int i = 0; i < Player.bagSlots.length; i++) {
            if (Player.bagSlots[i].type == 0) {
                Player.bagSlots[i] = Player.bagSlots[5];
            }
        }
        openItem(0);
        Emulator.press(Emulator.SELECT);
        assertSame(sword, Player.equipSlots[0]);
        assertEquals(1, Emulator.getInt(StatusPanel.class, "itemState"));
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "itemState"));
    }

    @Test
    public void itemsAreDroppedButTheNotebookIsRead() throws Exception {
        // Row 7 is bag slot 4 and the pop-up's first action drops it; on row 3, DOWN picks the
        // second action, which also drops.
        openItem(7);
        Emulator.paint();
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Player.bagSlots[4].type);
        openItem(3);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Player.bagSlots[0].type);
        // Row 8 is bag slot 5, the type 17 notebook: SELECT opens it for reading, itemState 2, and
        // it stays in the bag.
        openItem(8);
        Emulator.press(Emulator.SELECT);
        assertEquals(2, Emulator.getInt(StatusPanel.class, "itemState"));
        assertEquals(17, Player.bagSlots[5].type);
    }

    @Test
    public void theNotebookScrollsWithinItsText() throws Exception {
        // notebookTop starts at 24 and each held DOWN frame scrolls 8 pixels until the text's
        // bottom is within 24 of the 208-pixel screen, after which it stops; UP scrolls back to
        // 24.
        openItem(8);
        Emulator.press(Emulator.SELECT);
        Emulator.tick();
        assertEquals(24, Emulator.getInt(StatusPanel.class, "notebookTop"));
        Emulator.hold(Emulator.DOWN, 1);
        assertEquals(16, Emulator.getInt(StatusPanel.class, "notebookTop"));
        Emulator.hold(Emulator.DOWN, 60);
        int bottom = Emulator.getInt(StatusPanel.class, "notebookTop");
        assertTrue(bottom < 16);
        assertTrue(Emulator.getInt(StatusPanel.class, "notebookBottom") <= 208 - 24);
        Emulator.hold(Emulator.DOWN, 3);
        assertEquals(bottom, Emulator.getInt(StatusPanel.class, "notebookTop"));
        Emulator.hold(Emulator.UP, 60);
        assertEquals(24, Emulator.getInt(StatusPanel.class, "notebookTop"));
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "itemState"));
    }

    @Test
    public void theItemListStopsAtBothEnds() throws Exception {
        // The list rows run from 0 to 18, and both ends stop rather than wrap.
        moveTo(13);
        Emulator.press(Emulator.SELECT);
        pressUntil("listSelected", 0, Emulator.UP);
        Emulator.press(Emulator.UP);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "listSelected"));
        pressUntil("listSelected", 18, Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        assertEquals(18, Emulator.getInt(StatusPanel.class, "listSelected"));
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(0, state());
    }

    /**
     * Entry 19 opens the pet list, state 3, and the cursor is brought back to pet 0.
     */
    private static void openPets() throws Exception {
        moveTo(19);
        Emulator.press(Emulator.SELECT);
        assertEquals(3, state());
        pressUntil("petIndex", 0, Emulator.UP);
    }

    @Test
    public void theChangeArrowsTellWhatFeedingDoes() throws Exception {
        openPets();
        // For pets 0 and 1, each arrow sign shown before feeding must equal the sign of the change
        // in the six companion rows; the two SELECTs open the pet and feed it.
        for (int pet = 0; pet < 2; pet++) {
            pressUntil("petIndex", pet, Emulator.DOWN);
            Emulator.paint();
            int[] direction = (int[]) Emulator.get(StatusPanel.class, "statDirection");
            int[] before = companionRows();
            Emulator.press(Emulator.SELECT);
            Emulator.press(Emulator.SELECT);
            int[] after = companionRows();
            for (int row = 0; row < 6; row++) {
                assertEquals("pet " + pet + " row " + row, direction[row], Integer.signum(after[row] - before[row]));
            }
            // Feeding empties the pet's petStats[pet][0] and keeps hp and mp within their maxima.
            assertEquals(0, MapData.petStats[pet][0]);
            assertTrue("pet " + pet, MapData.hp <= MapData.hpMax && MapData.mp <= MapData.mpMax);
        }
        assertEquals(20 + 30 + 20, MapData.exp);
    }

    /**
     * In the same order as statDirection's six rows: the hp and mp maxima, then strength,
     * intellect, agility and spirit.
     */
    private static int[] companionRows() {
        return new int[] {MapData.hpMax, MapData.mpMax, MapData.strengthValue, MapData.intellectValue, MapData.agilityValue, MapData.spiritValue};
    }

    @Test
    public void feedingStopsAtOneAndRefusesExpPastTheMaximum() throws Exception {
        openPets();
        // Feeding pet 2 would take exp past the maximum, so petState 2 shows a refusal and
        // strength and exp stay unchanged; SELECT dismisses it.
        pressUntil("petIndex", 2, Emulator.DOWN);
        int strength = MapData.strength;
        Emulator.press(Emulator.SELECT);
        Emulator.press(Emulator.SELECT);
        assertEquals(2, Emulator.getInt(StatusPanel.class, "petState"));
        assertEquals(strength, MapData.strength);
        assertEquals(20, MapData.exp);
        Emulator.paint();
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "petState"));
        pressUntil("petIndex", 3, Emulator.DOWN);
        // Pet 3 lowers stamina, which stops at 1, yet its 10 exp is still gained, taking exp from
        // 20 to 30.
        MapData.stamina = 1;
        Emulator.press(Emulator.SELECT);
        Emulator.press(Emulator.SELECT);
        assertEquals(1, MapData.stamina);
        assertEquals(30, MapData.exp);
    }

    @Test
    public void aReleasedPetLeavesTheListAndCannotBeOpened() throws Exception {
        openPets();
        // DOWN picks the pop-up's second row, release: the count drops to 0, petStats[0][6] reads
        // 30 and exp stays 20; a further SELECT on the released pet opens nothing.
        Emulator.press(Emulator.SELECT);
        Emulator.paint();
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(0, MapData.petStats[0][0]);
        assertEquals(30, MapData.petStats[0][6]);
        assertEquals(20, MapData.exp);
        Emulator.press(Emulator.SELECT);
        assertEquals(0, Emulator.getInt(StatusPanel.class, "petState"));
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(0, state());
    }
}
