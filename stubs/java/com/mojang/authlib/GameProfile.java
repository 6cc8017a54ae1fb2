package com.mojang.authlib;

/** Stand-in for authlib's GameProfile: gives the player's name. */
public class GameProfile
{
    private final String name;

    /**
     * The id is dropped here; authlib's GameProfile keeps it.
     */
    public GameProfile(String id, String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
