/*
 * Opens the packaged jar, checks that its manifest names the plugin and that it holds only the
 * mod's own classes, then runs every target through the plugin's transformers built from that same
 * jar. Each target starts as an empty array and passes through all six transformers in order, as
 * the loader chains them; the result must match the jar entry's size and begin with the class-file
 * magic number.
 */
package mod.spiffyskins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;

import net.minecraft.launchwrapper.IClassTransformer;

/** Runs in target, after the reobfuscated jar is packaged. */
class PackagedJarIT
{
    @Test
    void theJarServesEveryTargetedClassThroughThePlugin() throws Exception
    {
        // A relative path, resolved against the working folder the run starts in.
        File jar = new File("spiffyskins-1.0.1.jar");
        try (JarFile archive = new JarFile(jar))
        {
            assertEquals(JSFMLLoadingPlugin.class.getName(), archive.getManifest().getMainAttributes().getValue("FMLCorePlugin"));
            // only the mod's own classes, no stand-in
            archive.stream().map(ZipEntry::getName).filter(n -> n.endsWith(".class")).forEach(n ->
                assertTrue(n.matches("(mod/spiffyskins/|net/minecraft/client/).*|bkz.class|bpj.class|blu.class"), n));
            List<IClassTransformer> transformers = JSFMLLoadingPluginTest.transformersFor(jar);
            for (String name : JSFMLLoadingPluginTest.TARGETS)
            {
                ZipEntry entry = archive.getEntry(name.replace('.', '/') + ".class");
                assertNotNull(entry, name);
                byte[] bytes = new byte[0];
                for (IClassTransformer transformer : transformers)
                {
                    bytes = transformer.transform(name, name, bytes);
                }
                assertEquals(entry.getSize(), bytes.length, name);
                assertEquals(0xCAFEBABE, java.nio.ByteBuffer.wrap(bytes).getInt(), name);
            }
        }
    }
}
