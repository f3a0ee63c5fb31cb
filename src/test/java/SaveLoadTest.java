/*
 * Covers the record store round trip and the sound setting: a game is saved through the status
 * screen's menu into the second slot, a fresh game is started, and the save is loaded back from
 * the slot list, checking stats, map position and items. Before each test the four stores are
 * deleted, so each test starts with no saves and no stored settings, and sound is switched back
 * on. Further tests cover an empty slot, the way back from the slot lists, and pausing, which
 * closes the current tune only while sound is on.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SaveLoadTest {

    @Before
    public void clearStores() throws Exception {
        Emulator.start();
        String[] names = {"rpg_System", "rpg_Game1", "rpg_Game2", "rpg_Game3"};
        for (int i = 0; i < names.length; i++) {
            // deleteRecordStore throws for a store that does not exist yet, which is expected on
            // the first run and ignored.
            try {
                RecordStore.deleteRecordStore(names[i]);
            } catch (Exception missing) {
            }
        }
        MainCanvas.soundEnabled = true;
    }

    /**
     * The row is set directly rather than by arrows, so the test does not depend on where the
     * menu's cursor starts; screen 2 is the slot list.
     */
    private static void continueFromTheMenu() throws Exception {
        ScreenManager.changeScreen(MainCanvas.screenId, 0, 1, 0);
        Emulator.set(MenuScreen.class, "index", 1);
        Emulator.press(Emulator.SELECT);
        assertEquals(2, MainCanvas.screenId);
    }

    @Test
    public void aGameSavedFromTheStatusMenuLoadsBackFromTheSlotList() throws Exception {
        Emulator.newGame();
        // One frame with RIGHT held moves the hero, so the save holds a moved position, checked
        // after loading as mapX 3 and stepCount 1.
        Emulator.hold(Emulator.RIGHT, 1);
        Emulator.press(Emulator.SOFT_LEFT);
        // Entry 7 raises strength for one point, from 5 to 6, leaving 4 points, as checked after
        // loading.
        StatusScreenTest.moveTo(7);
        Emulator.press(Emulator.SELECT);
        // Changed in memory just before saving, so seeing this prefix again after loading proves
        // item fields are written to the store.
        Player.bagSlots[3].prefix = "Old";
        Emulator.press(Emulator.SOFT_LEFT);
        // Row 2 of the status menu opens the save list, screen 2; DOWN then picks the second slot,
        // index 1, and saving returns to the map.
        StatusScreenTest.pressUntil("menuRow", 2, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(2, MainCanvas.screenId);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(5, MainCanvas.screenId);

        // A new game resets strength to 5, so the 6 seen after loading can only have come from the
        // store.
        Emulator.newGame();
        assertEquals(5, Player.strength);
        continueFromTheMenu();
        Emulator.paint();
        // Only slot 1 is marked used, and its name and level are read back from the store for the
        // list.
        boolean[] used = (boolean[]) Emulator.get(SaveSlotScreen.class, "slotUsed");
        assertFalse(used[0]);
        assertTrue(used[1]);
        assertFalse(used[2]);
        assertEquals("Hero", SaveSlotScreen.slotNames[1]);
        assertEquals(1, SaveSlotScreen.slotLevels[1]);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(5, MainCanvas.screenId);
        assertNotNull(MapScreen.instance);
        assertEquals(6, Player.strength);
        assertEquals(4, Player.statPoints);
        assertEquals(3, MapData.mapX);
        assertEquals(1, MapData.stepCount);
        // Item fields beyond the name survive the round trip: the innate bonus, an entry of the
        // bonus array, the changed prefix with its bonus, and the type 17 item in bag slot 5.
        assertEquals("Sword", Player.bagSlots[0].name);
        assertEquals(6, Player.bagSlots[0].innateBonus);
        assertEquals(2, Player.bagSlots[0].bonuses[6]);
        assertEquals("Old", Player.bagSlots[3].prefix);
        assertEquals(-1, Player.bagSlots[3].bonuses[3]);
        assertEquals(17, Player.bagSlots[5].type);
    }

    @Test
    public void anEmptySlotIsNotLoadedAndBackReturnsToTheMenu() throws Exception {
        Emulator.newGame();
        continueFromTheMenu();
        // SELECT on slot 0, which holds no save, stays on the list.
        Emulator.press(Emulator.SELECT);
        assertEquals(2, MainCanvas.screenId);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(1, MainCanvas.screenId);
    }

    @Test
    public void backFromTheSaveListReturnsToTheStatusScreenWhichStillReturnsToTheMap() throws Exception {
        Emulator.newGame();
        // The first SOFT_LEFT opens the status screen and the second opens its menu.
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.press(Emulator.SOFT_LEFT);
        StatusScreenTest.pressUntil("menuRow", 2, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        // Back from the save list returns to the status screen, 7, and that screen's row 0 still
        // returns to the map afterwards.
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(7, MainCanvas.screenId);
        Emulator.press(Emulator.SOFT_LEFT);
        StatusScreenTest.pressUntil("menuRow", 0, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertEquals(5, MainCanvas.screenId);
    }

    @Test
    public void theSoundSettingIsKeptAndAMissingStoreLeavesIt() throws Exception {
        // No settings store exists yet, so loadSettings leaves the current value, false, as it is.
        MainCanvas.soundEnabled = false;
        MainCanvas.loadSettings();
        assertFalse(MainCanvas.soundEnabled);
        MainCanvas.soundEnabled = true;

        Emulator.newGame();
        assertTrue(SaveSlotScreen.tune.active);
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.press(Emulator.SOFT_LEFT);
        // Row 1 of the status menu turns sound off, closes the tune and stores the setting, which
        // loadSettings then reads back as off even though soundEnabled was set to true by hand.
        StatusScreenTest.pressUntil("menuRow", 1, Emulator.DOWN);
        Emulator.press(Emulator.SELECT);
        assertFalse(MainCanvas.soundEnabled);
        assertFalse(SaveSlotScreen.tune.active);
        MainCanvas.soundEnabled = true;
        MainCanvas.loadSettings();
        assertFalse(MainCanvas.soundEnabled);
        // Pressing the same row again reopens the tune.
        Emulator.press(Emulator.SELECT);
        assertTrue(SaveSlotScreen.tune.active);

        // Row 2 of the main menu leaves sound off, and the stored setting agrees when loadSettings
        // reads it back.
        ScreenManager.changeScreen(7, 0, 1, 0);
        Emulator.set(MenuScreen.class, "index", 2);
        Emulator.press(Emulator.SELECT);
        assertFalse(MainCanvas.soundEnabled);
        MainCanvas.soundEnabled = true;
        MainCanvas.loadSettings();
        assertFalse(MainCanvas.soundEnabled);
        MainCanvas.soundEnabled = true;
    }

    @Test
    public void hidingPausesAndFiveResumesReopeningTheTune() throws Exception {
        Emulator.newGame();
        assertTrue(SaveSlotScreen.tune.active);
        MainCanvas.instance.hideNotify();
        assertTrue(MainCanvas.paused);
        assertFalse(SaveSlotScreen.tune.active);
        // While paused, the top-left pixel of a paint is black.
        assertEquals(0, CanvasHelpersTest.pixel(Emulator.paint(), 0, 0));
        // Neither SELECT nor '0' resumes the game; only '5' does, reopening the tune and starting
        // a new loop thread, which stopLoop ends again.
        Emulator.press(Emulator.SELECT);
        Emulator.press('0');
        assertTrue(MainCanvas.paused);
        Emulator.press('5');
        assertFalse(MainCanvas.paused);
        assertTrue(SaveSlotScreen.tune.active);
        assertNotNull(MainCanvas.thread);
        Emulator.stopLoop();
        assertEquals(5, MainCanvas.screenId);
    }

    @Test
    public void pauseLeavesTheTuneAloneWhileSoundIsOff() throws Exception {
        Emulator.newGame();
        MainCanvas.soundEnabled = false;
        // pauseApp reaches MainCanvas.pauseGame through the MIDlet, the path the host takes; with
        // sound off the tune stays open.
        MIDletBridge.getMIDletAccess(Emulator.midlet).pauseApp();
        assertTrue(MainCanvas.paused);
        assertTrue(SaveSlotScreen.tune.active);
        Emulator.press('5');
        Emulator.stopLoop();
        assertFalse(MainCanvas.paused);
        MainCanvas.soundEnabled = true;
    }
}
