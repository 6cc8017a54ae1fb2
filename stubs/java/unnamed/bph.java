package unnamed;

import java.io.IOException;

/** Stand-in for the game's AbstractTexture (bph): a texture id, taken on first use. */
public abstract class bph
{
    private static int nextId = 1;
    protected int a = -1;

    /** The texture id; the first call takes the next free one. */
    public int b()
    {
        if (this.a == -1)
        {
            // Ids come from a counter here; the game's AbstractTexture asks OpenGL for one.
            this.a = nextId++;
        }
        return this.a;
    }

    /** Loads the texture. */
    public abstract void a(bqp resourceManager) throws IOException;
}
