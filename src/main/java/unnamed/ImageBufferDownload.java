/*
 * Copies the downloaded image, unscaled, onto a new ARGB image of the same size, so a 128x64 skin
 * is uploaded as a 128x64 ARGB image; a null image gives null back.
 */
package unnamed;

import java.awt.image.BufferedImage;

/**
 * The mod's copy of the game's ImageBufferDownload (blu). The game's forces every skin to 64x32;
 * this one keeps HD skins at their own size, as an ARGB image.
 */
public class ImageBufferDownload implements blp
{
    @Override
    public BufferedImage a(BufferedImage image)
    {
        if (image == null)
        {
            return null;
        }
        BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.getGraphics().drawImage(image, 0, 0, null);
        return argb;
    }
}
