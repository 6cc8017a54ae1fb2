package unnamed;

/** Stand-in for the game's Minecraft (azd): the one instance and its texture manager. */
public class azd
{
    /**
     * Exists from class load, unlike the game's instance, which is set when the game starts.
     */
    private static final azd instance = new azd();
    private final bpx textureManager = new bpx();

    public static azd A()
    {
        return instance;
    }

    public bpx N()
    {
        return this.textureManager;
    }
}
