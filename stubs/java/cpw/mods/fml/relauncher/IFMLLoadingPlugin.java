package cpw.mods.fml.relauncher;

import java.util.Map;

/** Stand-in for the mod loader's coremod interface. */
public interface IFMLLoadingPlugin
{
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
