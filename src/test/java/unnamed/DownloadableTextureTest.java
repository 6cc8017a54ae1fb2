/*
 * Registering the texture with the texture manager loads it at once, which uploads the image it
 * was built with under its id; a later setBufferedImage does not replace that upload.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DownloadableTextureTest
{
    @Test
    void aReadyImageIsUploadedOnceOnTheFirstBind()
    {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        DownloadableTexture texture = new DownloadableTexture(image, "http://host/skin");
        azd.A().N().a(new bqo("skins/ready"), texture);
        assertTrue(texture.isTextureLoaded());
        assertSame(image, bqa.uploadedImage(texture.b()));

        texture.setBufferedImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        assertSame(image, bqa.uploadedImage(texture.b()));
    }
}
