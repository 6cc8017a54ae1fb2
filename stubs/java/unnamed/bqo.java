package unnamed;

/** Stand-in for the game's ResourceLocation (bqo): a path, equal by that path. */
public class bqo
{
    private final String path;

    /**
     * The whole string is the path here; the game's ResourceLocation splits a domain:path string.
     */
    public bqo(String path)
    {
        this.path = path;
    }

    /** The path. */
    public String a()
    {
        return this.path;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof bqo && ((bqo)other).path.equals(this.path);
    }

    @Override
    public int hashCode()
    {
        return this.path.hashCode();
    }

    @Override
    public String toString()
    {
        return "minecraft:" + this.path;
    }
}
