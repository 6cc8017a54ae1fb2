package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's TextureManager (bpx): textures registered by location. */
public class bpx
{
    private final Map<bqo, bph> textures = new HashMap<bqo, bph>();
    private final bqp resourceManager = new bqp();

    /** The texture registered at the location, or null. */
    public bph b(bqo location)
    {
        return this.textures.get(location);
    }

    /** Registers the texture and loads it; a failed load is printed and the texture stays. */
    public void a(bqo location, bph texture)
    {
        this.textures.put(location, texture);
        try
        {
            texture.a(this.resourceManager);
        }
        catch (IOException e)
        {
            // Here the failed texture stays registered; the game's TextureManager registers its
            // missing texture in its place and reports false.
            e.printStackTrace();
        }
    }
}
