/*
 * Substitutes the class file found in the archive at JSFMLLoadingPlugin.location for one game
 * class as it loads. transform filters by either of the two names, and patchClassInJar does the
 * lookup and copy. When the archive lacks the entry, the bytes the loader supplied are returned
 * untouched.
 */
package mod.spiffyskins;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.launchwrapper.IClassTransformer;

public class JSClassTransformer2 implements IClassTransformer
{

    /**
     * Each class the loader defines passes through here. Only the two listed names are diverted.
     */
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass)
    {
        // net.minecraft.client.renderer.ImageBufferDownload (blu)
        if(name.equals("blu")|| name.equals("net.minecraft.client.renderer.ImageBufferDownload"))
        {
            System.out.println("********* ABOUT TO PATCH: "+name);
            basicClass = patchClassInJar(name,basicClass,name,JSFMLLoadingPlugin.location);
        
        }
        return basicClass;
    }

    public byte[] patchClassInJar(String name, byte[] bytes, String ObfName, File location)
    {
        try
        {
            ZipFile bin = new ZipFile(location);
            // Dotted names resolve to nested paths; a name with no dots resolves to the archive
            // root.
            ZipEntry entry = bin.getEntry(name.replace('.', '/') + ".class");
            if (entry == null)
            {
                System.out.println(name + " not found in " + location.getName());
            }
            else
            {
                InputStream inputBytes = bin.getInputStream(entry);
                // A fresh array replaces the incoming bytes, so nothing of the loaded version is
                // kept.
                bytes = new byte[(int)entry.getSize()];
                // a single read may return fewer bytes than the entry holds
                int offset = 0;
                int count;
                // Stops at a full array or end of stream. A 3000-byte entry read in chunks of 1000
                // ends after three passes, with offset 3000.
                while (offset < bytes.length && (count = inputBytes.read(bytes, offset, bytes.length - offset)) != -1)
                {
                    offset += count;
                }
                inputBytes.close();
                System.out.println("[Spiffy-Skins]: Class " + name + " patched!");
            }
                
            bin.close();

            return bytes;
        }
        catch (Exception e)
        {
            // A checked or runtime failure here surfaces as an unchecked exception naming the
            // class and archive.
            throw new RuntimeException("Error overriding " + name + " from " + location.getName(), e);
        }
    }
}
