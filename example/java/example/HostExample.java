/*
 * Runs the mod outside the game in two halves. The first reads the coremod class named by the
 * jar's FMLCorePlugin manifest entry, hands it the jar as coremodLocation, then passes each game
 * class name through every transformer it names and prints whether that transformer returned a
 * different array. The second builds a PlayerSkinCape for each remaining argument and prints, for
 * its skin and its cape, the location, the texture id, the loaded flag and the size of the image
 * uploaded under that id.
 */
package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.jar.JarFile;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import net.minecraft.launchwrapper.IClassTransformer;
import unnamed.DownloadableTexture;
import unnamed.PlayerSkinCape;
import unnamed.afn;
import unnamed.bqa;

/**
 * Plays the host's part. The loader's: loads the coremod that the jar names and runs its
 * transformers over the classes the game would hand them. The game's: creates a player for each
 * name and prints its skin and cape. Arguments: the mod's jar, then player names.
 */
public class HostExample
{
    /**
     * The last name is not among the six the tests target, so its output lines show how the
     * transformers treat a class they leave alone.
     */
    static final String[] GAME_CLASSES = { "bkz", "bpj", "blu", "net.minecraft.client.entity.PlayerSkinCache",
        "net.minecraft.client.renderer.ThreadDownloadImageDataINNER1", "net.minecraft.client.entity.PlayerCapeCache",
        "net.minecraft.client.Minecraft" };

    public static void main(String[] args) throws Exception
    {
        File jar = new File(args[0]);
        String pluginName;
        try (JarFile archive = new JarFile(jar))
        {
            pluginName = archive.getManifest().getMainAttributes().getValue("FMLCorePlugin");
        }
        // Class.forName uses this class's own loader, so the plugin class must already be on the
        // classpath; the jar itself is only read for its manifest.
        IFMLLoadingPlugin plugin = (IFMLLoadingPlugin)Class.forName(pluginName).getDeclaredConstructor().newInstance();
        plugin.injectData(Collections.<String, Object>singletonMap("coremodLocation", jar));
        for (String transformerName : plugin.getASMTransformerClass())
        {
            IClassTransformer transformer = (IClassTransformer)Class.forName(transformerName).getDeclaredConstructor().newInstance();
            for (String name : GAME_CLASSES)
            {
                byte[] game = new byte[0];
                // Only identity is checked here: any returned array other than the empty one
                // passed in counts as a swap.
                boolean swapped = transformer.transform(name, name, game) != game;
                System.out.println(transformerName + ": " + name + (swapped ? " swapped" : " unchanged"));
            }
        }

        for (int i = 1; i < args.length; i++)
        {
            PlayerSkinCape player = new PlayerSkinCape(new afn(), new GameProfile(null, args[i])) {};
            print(args[i] + " skin", player.getSkinLocation().toString(), player.getSkinTexture());
            print(args[i] + " cape", player.getCapeLocation().toString(), player.getCapeTexture());
        }
    }

    static void print(String what, String location, DownloadableTexture texture)
    {
        int id = texture.b();
        BufferedImage image = bqa.uploadedImage(id);
        System.out.println(what + ": " + location + ", texture " + id + ", loaded " + texture.isTextureLoaded()
            + ", " + (image == null ? "no image uploaded" : "image " + image.getWidth() + "x" + image.getHeight()));
    }
}
