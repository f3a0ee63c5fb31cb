import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads the text tables and the settings, then makes the canvas once and shows it.
 */
public class gameMIDlet extends MIDlet {

    public static gameMIDlet instance;
    /**
     * Set by the menu's Exit row. processFrame ends the MIDlet on the loop's next frame.
     */
    public static boolean exitRequested;

    public gameMIDlet() {
        instance = this;
    }

    protected void startApp() {
        if (MainCanvas.instance == null) {
            MainCanvas.text = new TextTable("/text.txt");
            MainCanvas.secondaryText = new TextTable("/notebook.txt");
            MainCanvas.tertiaryText = new TextTable("/names.txt");
            MainCanvas.loadSettings();
            new MainCanvas();
        }
        Display.getDisplay(this).setCurrent(MainCanvas.instance);
    }

    protected void pauseApp() {
        MainCanvas.instance.pauseGame();
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void processFrame() {
        if (exitRequested) {
            // Clearing the thread ends the loop after this frame.
            MainCanvas.thread = null;
            instance.notifyDestroyed();
        }
    }
}
