package unnamed;

import com.tellevex.technologies.happynewyeargif.R;

/**
 * The pictures that the share screens page through: JPEGs for the image screen, GIFs for the GIF
 * screen, all in res/raw.
 */
public class ImageResources {
    /**
     * Index is the page number; ShareScreensTest reads up to index 2.
     */
    public static int[] images = {R.raw.image1, R.raw.image2, R.raw.image3};
    public static int[] gifs = {R.raw.gif1, R.raw.gif2, R.raw.gif3};
}
