/*
 * Gives the loader the six transformer class names and keeps the jar location that the loader
 * injects in a static field, which is how the transformers, each created separately by class name,
 * find the jar.
 */
package mod.spiffyskins;

import java.io.File;
import java.util.Map;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

/**
 * The coremod that the loader finds through the jar's FMLCorePlugin manifest entry. It names the
 * six transformers and keeps the mod's jar in location, where they read the swapped classes from.
 */
public class JSFMLLoadingPlugin implements IFMLLoadingPlugin
{
    /**
     * Null until injectData runs, so the loader must call it before any transformer reads the jar.
     */
    public static File location;

    @Override
    public String[] getASMTransformerClass()
    {
        return new String[] {
            JSClassTransformer.class.getName(), JSClassTransformer1.class.getName(),
            JSClassTransformer2.class.getName(), JSClassTransformer3.class.getName(),
            JSClassTransformer4.class.getName(), JSClassTransformer5.class.getName() };
    }

    @Override
    public String getModContainerClass()
    {
        return null;
    }

    @Override
    public String getSetupClass()
    {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data)
    {
        location = (File)data.get("coremodLocation");
    }

    @Override
    public String getAccessTransformerClass()
    {
        return null;
    }
}
