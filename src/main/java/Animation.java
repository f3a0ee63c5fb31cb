import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image strip. The resource holds the image path (readUTF), the frame width
 * and height, whether it loops, the frame count, then a cell index and a duration in ticks for each
 * frame.
 */
public class Animation {

    /**
     * -1 before the first frame and once an animation that does not loop has ended.
     */
    public int frameIndex = -1;
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private boolean loop;
    private int[] cells;
    private int[] durations;
    private int ticks;
    private int x;
    private int y;

    public Animation(String path) {
        InputStream in = getClass().getResourceAsStream(path);
        try {
            DataInputStream data = new DataInputStream(in);
            image = ImageLoader.loadImage(data.readUTF());
            frameWidth = data.readByte();
            frameHeight = data.readByte();
            loop = data.readBoolean();
            cells = new int[data.readByte()];
            durations = new int[cells.length];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = data.readByte();
                durations[i] = data.readByte();
            }
            data.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Counts one tick and moves to the next frame once the current one has lasted its duration.
     */
    public void update() {
        if (frameIndex < 0 || ++ticks < durations[frameIndex]) {
            return;
        }
        ticks = 0;
        if (++frameIndex == cells.length) {
            frameIndex = loop ? 0 : -1;
        }
    }

    public void setFrameAt(int frame, int x, int y) {
        frameIndex = frame;
        ticks = 0;
        setPosition(x, y);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the current frame with its top-left corner at the position, cut from other, or from
     * the animation's own image when other is null.
     */
    public void paint(Graphics g, Image other) {
        if (frameIndex < 0) {
            return;
        }
        g.setClip(x, y, frameWidth, frameHeight);
        g.drawImage(other != null ? other : image, x - cells[frameIndex] * frameWidth, y, Graphics.TOP | Graphics.LEFT);
    }
}
