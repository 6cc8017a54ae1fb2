package unnamed;

import java.awt.image.BufferedImage;

/** Stand-in for the game's IImageBuffer (blp): turns a downloaded image into the one to use. */
public interface blp
{
    BufferedImage a(BufferedImage image);
}
