package unnamed;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's TextureUtil (bqa). There is no renderer: an upload keeps the image last
 * uploaded under each id, so that a run can show what each texture holds.
 */
public class bqa
{
    private static final Map<Integer, BufferedImage> uploaded = new ConcurrentHashMap<Integer, BufferedImage>();

    /** Uploads the image under the texture id. */
    public static void a(int id, BufferedImage image)
    {
        uploaded.put(id, image);
    }

    /** The image last uploaded under the id, or null. */
    public static BufferedImage uploadedImage(int id)
    {
        return uploaded.get(id);
    }
}
