/*
 * Drives the game inside MicroEmulator with no window: start builds an emulator context and a
 * device, starts the MIDlet through MIDletBridge, and then stops the game loop's thread, after
 * which tick, press and hold step the game by hand. get, set and call reach private static fields
 * and methods by reflection so that tests can read and preset game state. Every test class calls
 * start first and later calls return at once, so game state carries over between tests unless a
 * test begins one afresh, as newGame does from the menu.
 */
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Starts gameMIDlet once per JVM under MicroEmulator, as the host does, then stops its loop so
 * that the tests run the loop's steps themselves, one tick at a time.
 */
public class Emulator {

    /**
     * Key codes handed to keyPressed: negative values for the arrows, select and soft keys, while
     * tests pass digit keys as their characters, such as '5'.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    public static gameMIDlet midlet;

    /**
     * synchronized together with the null check, so only the first caller builds the emulator even
     * if two tests call it at once.
     */
    public static synchronized void start() throws Exception {
        if (midlet != null) {
            return;
        }
        // A headless context: NoUiDisplayComponent shows nothing, resources load from the test
        // class path, and platformRequest refuses every request.
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        Common common = new Common(context);
        // Record stores are kept in memory, so saves vanish when the JVM ends but persist from one
        // test to the next; SaveLoadTest deletes them before each test for that reason.
        common.setRecordStoreManager(new MemoryRecordStoreManager());
        common.setDevice(DeviceImpl.create(context, Emulator.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        midlet = new gameMIDlet();
        MIDletBridge.setCurrentMIDlet(midlet);
        MIDletBridge.getMIDletAccess(midlet).startApp();
        // Polls up to 100 times at 20 ms, about 2 seconds, for the canvas to become the current
        // displayable, then stops the loop whether or not it did.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent() != MainCanvas.instance; i++) {
            Thread.sleep(20);
        }
        stopLoop();
    }

    /**
     * Ends the game loop's thread, as pauseGame does, without pausing the game.
     */
    public static void stopLoop() throws InterruptedException {
        // The thread is read before the field is cleared so it can still be joined; join waits
        // until the loop leaves its current frame, so no frame of the loop runs alongside a test's
        // own ticks.
        Thread loop = MainCanvas.thread;
        MainCanvas.thread = null;
        if (loop != null) {
            loop.join();
        }
    }

    /**
     * One frame of the loop: the screen's updates, its timers, then the paint.
     */
    public static void tick() throws Exception {
        // The methods are private and named by string, so renaming them in MainCanvas fails here
        // at run time with NoSuchMethodException rather than at compile time.
        call(MainCanvas.class, "updateScreen");
        call(MainCanvas.class, "updateTimers");
        paint();
    }

    /**
     * No tick runs between press and release, so any handling the game does each frame while a key
     * is down is skipped; hold covers that case.
     */
    public static void press(int key) {
        MainCanvas.instance.keyPressed(key);
        MainCanvas.instance.keyReleased(key);
    }

    /**
     * Holds a key down for a number of frames.
     */
    public static void hold(int key, int ticks) throws Exception {
        MainCanvas.instance.keyPressed(key);
        for (int i = 0; i < ticks; i++) {
            tick();
        }
        MainCanvas.instance.keyReleased(key);
    }

    public static Image paint() {
        // A new image for each paint, so a test reads only what this one frame drew.
        Image image = Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
        MainCanvas.instance.paint(image.getGraphics());
        return image;
    }

    /**
     * A new game from the menu's first row, on the map.
     */
    public static void newGame() throws Exception {
        start();
        // Moves from whatever screen is current to screen 1, the menu, whose row 0 then starts the
        // game.
        ScreenManager.changeScreen(MainCanvas.screenId, 0, 1, 0);
        set(MenuScreen.class, "index", 0);
        press(SELECT);
    }

    /**
     * Static fields only, since field.get(null) takes no instance; primitive values come back
     * boxed, which getInt unwraps.
     */
    public static Object get(Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static int getInt(Class type, String name) throws Exception {
        return ((Integer) get(type, name)).intValue();
    }

    /**
     * The value must be boxed to match the field's type, for example an Integer for an int field.
     */
    public static void set(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Only methods with no parameters, and only static ones, since invoke is given no instance.
     */
    public static Object call(Class type, String name) throws Exception {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }
}
