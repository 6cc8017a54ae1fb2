/*
 * Runs the skin and cape lookups against SkinHost, which serves files from a temporary folder
 * shared by every test in the class. The JVM's http proxy properties point at the host, so any
 * http URL the mod builds lands there and is served by its path alone. Each test lays out the
 * files it needs, builds a player or texture, and reads back what bqa recorded as uploaded under
 * the texture's id. The silent-host test repoints the proxy port for a while and restores it
 * afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.entity.PlayerSkinCache;
import skinhost.SkinHost;

/** The skin and cape flows, against the stand-in skin host, reached through the JVM's proxy settings. */
class PlayerSkinCapeTest
{
    @TempDir
    static Path served;
    static HttpServer host;

    @BeforeAll
    static void startHost() throws IOException
    {
        // Port 0 lets the system pick a free port; the one chosen is read back from the server's
        // address.
        host = SkinHost.start(served.toFile(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    @AfterAll
    static void stopHost()
    {
        host.stop(0);
        // Cleared so that test classes run later in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void serve(String path, String text) throws IOException
    {
        Path file = served.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes("UTF-8"));
    }

    static void serve(String path, int width, int height) throws IOException
    {
        Path file = served.resolve(path);
        Files.createDirectories(file.getParent());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
    }

    static PlayerSkinCape player(String name)
    {
        // The empty body makes an anonymous subclass; the world is a plain afn and the profile
        // carries only the name.
        return new PlayerSkinCape(new afn(), new GameProfile(null, name)) {};
    }

    /** The size of the image uploaded under the texture's id, "none" when there is none. */
    static String uploaded(DownloadableTexture texture)
    {
        BufferedImage image = bqa.uploadedImage(texture.b());
        return image == null ? "none" : image.getWidth() + "x" + image.getHeight();
    }

    @Test
    void skinsComeFromTheHostTheStoreTheCacheOrTheDefault() throws IOException
    {
        // Custom takes two requests: the req_ path answers with a cache name and the get_ path
        // with the image, which ends up uploaded at 128x64, saved as
        // mods/HDspiffySkins/custom_skin and recorded for that user.
        serve("req_mc_skin/Custom/1.0.1", "custom_skin\n");
        serve("get_mc_skin/Custom/1.0.1", 128, 64);
        serve("MinecraftSkins/Official.png", 64, 32);
        // Cached has nothing on the host or in the store, so its 32x16 can only come from this
        // cache entry, which updateLastUsed ties to the name.
        PlayerSkinCache.cacheSkinByName("cached_skin", new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB));
        PlayerSkinCache.updateLastUsed("Cached", "cached_skin");

        DownloadableTexture custom = player("Custom").getSkinTexture();
        assertTrue(custom.isTextureLoaded());
        assertEquals("128x64", uploaded(custom));
        assertTrue(new File("mods/HDspiffySkins/custom_skin").isFile());
        assertEquals(128, PlayerSkinCache.loadSkinByUser("Custom").getWidth());

        assertEquals("64x32", uploaded(player("Official").getSkinTexture()));
        assertEquals("32x16", uploaded(player("Cached").getSkinTexture()));

        PlayerSkinCape nobody = player("Nobody");
        assertEquals(new bqo("skins/Nobody"), nobody.getSkinLocation());
        assertSame(nobody.getSkinTexture(), azd.A().N().b(nobody.getSkinLocation()));
        assertFalse(nobody.getSkinTexture().isTextureLoaded());
        // the default skin, loaded from its own location under the texture's id
        assertEquals("64x32", uploaded(nobody.getSkinTexture()));
        // nor any cape: the fallback at the cape's own location, which holds nothing
        assertFalse(nobody.getCapeTexture().isTextureLoaded());
        assertEquals("none", uploaded(nobody.getCapeTexture()));

        PlayerSkinCape unnamedPlayer = player("");
        assertNull(unnamedPlayer.getSkinTexture());
        assertNull(unnamedPlayer.getCapeTexture());
    }

    @Test
    void aCustomCapeComesFromTheHost() throws IOException
    {
        serve("req_mc_cloak/Caped/1.0.1", "custom_cape");
        // An odd size such as 22x17 shows that the cape is uploaded as it was served, not resized.
        serve("get_mc_cloak/Caped/1.0.1", 22, 17);
        DownloadableTexture cape = player("Caped").getCapeTexture();
        assertTrue(cape.isTextureLoaded());
        assertEquals("22x17", uploaded(cape));
        assertTrue(new File("mods/HDspiffycapes/custom_cape").isFile());
    }

    @Test
    void aHostThatNeverAnswersDoesNotHangThePlayer() throws IOException
    {
        // The system takes connections to this socket into its backlog, but nothing ever reads or
        // replies, so the lookup must give up on its own; assertTimeoutPreemptively fails the test
        // after 60 seconds instead of letting it hang.
        try (ServerSocket silent = new ServerSocket(0))
        {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            DownloadableTexture skin = assertTimeoutPreemptively(Duration.ofSeconds(60),
                () -> PlayerSkinCape.loadSkinTexture(new bqo("skins/Silent"), "Silent"));
            assertFalse(skin.isTextureLoaded());
        }
        finally
        {
            // Restores the host's port even when the assertion fails, since the other tests need
            // it.
            System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
        }
    }

    @Test
    void theDownloadThreadHandsTheImageToTheTexture() throws Exception
    {
        serve("get_mc_skin/Hd/1.0.1", 128, 64);
        DownloadableTexture downloaded = download(PlayerSkinCape.getSkinDownloadUrl("Hd"));
        assertTrue(downloaded.isTextureLoaded());
        assertEquals("128x64", uploaded(downloaded));
        assertEquals(BufferedImage.TYPE_INT_ARGB, bqa.uploadedImage(downloaded.b()).getType());

        DownloadableTexture failed = download(PlayerSkinCape.getSkinDownloadUrl("Missing"));
        assertFalse(failed.isTextureLoaded());
        // A 404 leaves the texture with the default skin it loaded on registration, which is
        // 64x32.
        assertEquals("64x32", uploaded(failed));
    }

    /** Registers a texture as the game makes one, then waits for its download thread to end. */
    static DownloadableTexture download(String url) throws InterruptedException
    {
        DownloadableTexture texture = new DownloadableTexture(url, PlayerSkinCape.DEFAULT_SKIN, new ImageBufferDownload());
        azd.A().N().a(new bqo("download/" + url), texture);
        // Thread.getAllStackTraces lists only live threads, so a download that has already ended
        // is not found and nothing is joined; the 20 second join bounds a download that never
        // ends.
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.getName().equals("Skin downloader: " + url))
            {
                thread.join(20000);
            }
        }
        return texture;
    }
}
