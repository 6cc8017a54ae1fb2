package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for the game's SimpleTexture (bpm): the image at one location, uploaded on load. */
public class bpm extends bph
{
    private final bqo location;

    public bpm(bqo location)
    {
        this.location = location;
    }

    @Override
    public void a(bqp resourceManager) throws IOException
    {
        InputStream in = resourceManager.a(this.location);
        try
        {
            // Texture metadata such as blur and clamp is not read here, unlike the game's
            // SimpleTexture.
            bqa.a(this.b(), ImageIO.read(in));
        }
        finally
        {
            in.close();
        }
    }
}
