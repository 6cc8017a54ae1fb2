/*
 * Swaps the class named in transform, at load time, for the class file of that name in the archive
 * at JSFMLLoadingPlugin.location. transform hands a matching name to patchClassInJar, which reads
 * the whole archive entry and returns it as the new bytecode. All other classes pass through
 * unchanged.
 */
package mod.spiffyskins;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.launchwrapper.IClassTransformer;

public class JSClassTransformer4 implements IClassTransformer
{

    /**
     * Only this single exact name is diverted; anything else keeps basicClass.
     */
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass)
    {
        if(name.equals("net.minecraft.client.renderer.ThreadDownloadImageDataINNER1"))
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
            // Slashes replace dots to form the entry path, with ".class" appended.
            ZipEntry entry = bin.getEntry(name.replace('.', '/') + ".class");
            if (entry == null)
            {
                // Without the entry, the incoming bytes survive and the method still closes the
                // archive and returns them.
                System.out.println(name + " not found in " + location.getName());
            }
            else
            {
                InputStream inputBytes = bin.getInputStream(entry);
                bytes = new byte[(int)entry.getSize()];
                // a single read may return fewer bytes than the entry holds
                int offset = 0;
                int count;
                // Fills the array in as many reads as needed. Each count moves the offset until it
                // reaches the entry size or the stream ends.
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
            // Any exception aborts the load with the class and archive named in the message.
            throw new RuntimeException("Error overriding " + name + " from " + location.getName(), e);
        }
    }
}
