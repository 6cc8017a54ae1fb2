package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the game's EntityPlayer (xl): only what the mod's player class calls. */
public abstract class xl
{
    private final GameProfile profile;

    /**
     * The world is ignored here; the game's EntityPlayer keeps it.
     */
    public xl(afn world, GameProfile profile)
    {
        this.profile = profile;
    }

    /** The player's name. */
    public String b_()
    {
        return this.profile.getName();
    }
}
