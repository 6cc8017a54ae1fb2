package unnamed;

/** Stand-in for the game's World (afn): a plain class. */
public class afn
{
}
