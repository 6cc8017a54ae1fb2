package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Stand-in for the game's IResourceManager (bqp): reads assets/minecraft/ from the classpath. */
public class bqp
{
    /** Opens the resource at the location's path. */
    public InputStream a(bqo location) throws FileNotFoundException
    {
        // The stream comes back directly; the game's getResource returns an IResource that holds
        // it.
        String path = "assets/minecraft/" + location.a();
        InputStream in = bqp.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
        {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
