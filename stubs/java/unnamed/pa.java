package unnamed;

/** Stand-in for the game's StringUtils (pa). */
public class pa
{
    /** Drops the formatting codes, a '\u00a7' and the character after it, from a name. */
    public static String a(String text)
    {
        // Removes any character after the section sign; the game's StringUtils removes only valid
        // code letters.
        return text.replaceAll("(?s)\u00a7.", "");
    }
}
