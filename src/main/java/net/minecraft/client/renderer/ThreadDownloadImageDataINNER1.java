/*
 * Reads the URL and the buffer out of the DownloadableTexture through its static accessors, so the
 * thread keeps only the texture reference and the texture alone receives the result.
 */
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import unnamed.DownloadableTexture;
import unnamed.blp;

/**
 * The download thread of a DownloadableTexture: fetches its URL, passes the image through its image
 * buffer, if any, and hands the result to the texture, which uploads it on the next bind. A failed
 * download leaves the texture as it is.
 */
public class ThreadDownloadImageDataINNER1 extends Thread
{
    private final DownloadableTexture texture;

    public ThreadDownloadImageDataINNER1(DownloadableTexture texture)
    {
        this.texture = texture;
    }

    @Override
    public void run()
    {
        try
        {
            BufferedImage image;
            try (InputStream in = new URL(DownloadableTexture.getSkinUrl(this.texture)).openStream())
            {
                // ImageIO.read gives null for a stream in no format it knows; that null still goes
                // on to the buffer and to setBufferedImage.
                image = ImageIO.read(in);
            }
            blp imageBuffer = DownloadableTexture.getImageBuffer(this.texture);
            if (imageBuffer != null)
            {
                image = imageBuffer.a(image);
            }
            this.texture.setBufferedImage(image);
        }
        catch (Exception e)
        {
        }
    }
}
