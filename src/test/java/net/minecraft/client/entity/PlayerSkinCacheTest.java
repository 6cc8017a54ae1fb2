/*
 * Exercises the skin and cape caches on disk under mods/, which all three tests share. The first
 * shows that a name which would climb out of the cache folder is refused and writes nothing. The
 * second shows that caching for a user both stores the image and lets that user's lookup find it.
 * The third shows how a failed read is handled.
 */
package net.minecraft.client.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PlayerSkinCacheTest
{
    @Test
    void aNameOutsideTheCacheFolderIsRefused()
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        assertFalse(PlayerSkinCache.cacheSkinByName("../outside", image));
        assertFalse(PlayerCapeCache.cachecapeByName("../outside", image));
        // From mods/HDspiffySkins or mods/HDspiffycapes, ../outside resolves to mods/outside, so
        // the absence of that file shows nothing was written.
        assertFalse(new File("mods/outside").exists());
        assertTrue(PlayerSkinCache.cacheSkinByName("inside", image));
    }

    @Test
    void anImageCachedForAUserIsFoundByThatUser()
    {
        BufferedImage image = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        assertTrue(PlayerSkinCache.cacheSkinByUser("Someone", "someones_skin", image));
        assertEquals(8, PlayerSkinCache.loadSkinByUser("Someone").getWidth());
        assertTrue(PlayerCapeCache.cachecapeByUser("Someone", "someones_cape", image));
        assertEquals(8, PlayerCapeCache.loadcapeByUser("Someone").getWidth());
    }

    @Test
    void anImageThatFailsToReadIsDeletedOneInAnUnknownFormatStays() throws Exception
    {
        PlayerSkinCache.loadSkinByName("any");
        File broken = new File("mods/HDspiffySkins/broken");
        Files.write(broken.toPath(), new byte[] { (byte)0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0 });
        assertNull(PlayerSkinCache.loadSkinByName("broken"));
        assertFalse(broken.exists());

        File text = new File("mods/HDspiffySkins/text");
        Files.write(text.toPath(), "not an image".getBytes("UTF-8"));
        assertNull(PlayerSkinCache.loadSkinByName("text"));
        assertTrue(text.exists());
    }
}
