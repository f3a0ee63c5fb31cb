import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {

    /**
     * A missing or broken image is printed and gives null.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }
}
