/*
 * Checks the plugin's six transformers against a hand-made jar. transformersFor mirrors the
 * loader: it injects the archive as coremodLocation before creating any transformer, because they
 * find the jar through the plugin's static location. The first test writes one entry per target
 * holding readable text in place of class bytes, then checks that every target is swapped by
 * exactly one transformer and that everything else comes back as the same array. The second shows
 * that a jar which cannot be read only fails once a transformer runs.
 */
package mod.spiffyskins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.launchwrapper.IClassTransformer;

class JSFMLLoadingPluginTest
{
    /** Every class the six transformers target, under the name the game hands them. */
    static final String[] TARGETS = { "bkz", "bpj", "blu", "net.minecraft.client.entity.PlayerSkinCache",
        "net.minecraft.client.renderer.ThreadDownloadImageDataINNER1", "net.minecraft.client.entity.PlayerCapeCache" };

    /** Loads the plugin as the loader does, with the archive as the mod's jar, and creates its transformers. */
    static List<IClassTransformer> transformersFor(File archive) throws Exception
    {
        JSFMLLoadingPlugin plugin = new JSFMLLoadingPlugin();
        plugin.injectData(Collections.<String, Object>singletonMap("coremodLocation", archive));
        List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
        for (String name : plugin.getASMTransformerClass())
        {
            transformers.add((IClassTransformer)Class.forName(name).getDeclaredConstructor().newInstance());
        }
        return transformers;
    }

    @Test
    void eachTransformerSwapsItsOwnClassAndPassesTheRestThrough(@TempDir Path dir) throws Exception
    {
        File archive = dir.resolve("mod.jar").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive)))
        {
            for (String name : TARGETS)
            {
                // Dotted names become jar paths: net.minecraft.client.entity.PlayerSkinCache is
                // stored as net/minecraft/client/entity/PlayerSkinCache.class, and bkz as
                // bkz.class.
                zip.putNextEntry(new ZipEntry(name.replace('.', '/') + ".class"));
                zip.write(("copy of " + name).getBytes(StandardCharsets.UTF_8));
            }
            zip.putNextEntry(new ZipEntry("other.class"));
            zip.write(new byte[] { 1 });
        }
        List<IClassTransformer> transformers = transformersFor(archive);
        assertEquals(6, transformers.size());
        List<String> swapped = new ArrayList<String>();
        for (IClassTransformer transformer : transformers)
        {
            for (String name : TARGETS)
            {
                // A fresh array on each call, so identity alone shows whether this transformer
                // replaced it.
                byte[] game = { 42 };
                byte[] result = transformer.transform(name, name, game);
                if (result != game)
                {
                    assertArrayEquals(("copy of " + name).getBytes(StandardCharsets.UTF_8), result);
                    swapped.add(transformer.getClass().getSimpleName() + " " + name);
                }
            }
            byte[] game = { 42 };
            assertSame(game, transformer.transform("other", "other", game));
        }
        // Together the three counts make a one-to-one pairing: six swaps, by six distinct
        // transformers, of six distinct classes; two transformers both swapping bkz would leave
        // only five distinct class names.
        assertEquals(6, swapped.size(), swapped.toString());
        assertEquals(6, swapped.stream().map(s -> s.split(" ")[0]).distinct().count(), swapped.toString());
        assertEquals(6, swapped.stream().map(s -> s.split(" ")[1]).distinct().count(), swapped.toString());

        // the full name of bkz is one the archive lacks: the game's class comes back unchanged
        byte[] game = { 42 };
        assertSame(game, new JSClassTransformer().transform("net.minecraft.client.entity.AbstractClientPlayer", "", game));
    }

    @Test
    void anUnreadableArchiveThrows(@TempDir Path dir) throws Exception
    {
        File archive = Files.write(dir.resolve("broken.jar"), new byte[] { 1, 2, 3 }).toFile();
        // Creating the transformers does not read the jar, so the broken file only shows up on
        // transform; the interface declares no checked exception, so the failure has to arrive
        // unchecked.
        IClassTransformer transformer = transformersFor(archive).get(0);
        assertThrows(RuntimeException.class, () -> transformer.transform("bkz", "bkz", new byte[0]));
    }
}
