/*
 * Keeps cape images as PNG files under a fixed directory, with a properties file mapping each user
 * name to an image file name. Every public method first calls loadCacheList, which creates the
 * directory and reads the mapping once into static state shared by all callers. Lookups by user go
 * through the mapping to the by-name methods. Writes store the image first and then rewrite the
 * whole properties file. Failures are swallowed and reported as null or false.
 */
package net.minecraft.client.entity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

public final class PlayerCapeCache 
{
  /**
   * User name to cape file name. It is null until loadCacheList runs.
   */
  private static Properties cacheList;
  /**
   * Once true, it stays true, so the properties file is read at most once per run.
   */
  private static boolean isLoaded = false;
  private static final String cacheDirectory = "mods/HDspiffycapes";
  private static final String cacheFile = "capes.properties";
  
  public static BufferedImage loadcapeByUser(String userName) 
  {
	
	if (loadCacheList()) 
    {
		// An unmapped user yields the default, so no file is read and null is returned.
		String capeName = cacheList.getProperty(userName, "");
		if (capeName != "") 
		{
			return loadcapeByName(capeName);
		}
	}
	return null;
  }

  public static boolean cachecapeByUser(String userName, String capeName, BufferedImage cape) 
  {
	boolean saved = false;
	
	// The mapping is recorded only after the image write succeeds, so a user is not pointed at a
	// file that failed to save.
	if (loadCacheList()) if (cachecapeByName(capeName, cape)) try 
	{
		cacheList.setProperty(userName, capeName);
		saved = saveCacheList();
	} 
	catch (Exception e) 
	{
	}
      
      return saved;
    
  }

  public static BufferedImage loadcapeByName(String capeName) 
  {
	BufferedImage cape = null;
	    
	if (loadCacheList()) 
	{
		File capeFile = fileInCache(capeName);
	    // fileInCache returns null for names resolving outside the directory, and isFile skips
	    // missing files and directories.
	    if (capeFile != null && capeFile.isFile()) 
	    {
	    	try 
	    	{
	    		cape = ImageIO.read(capeFile);
	    	} 
	    	catch (Exception e) 
	    	{
	    		// An unreadable image is deleted so a later cache call can write a fresh one.
	    		capeFile.delete();
	    	}
	    }
	}
	return cape;
  }

  public static boolean cachecapeByName(String capeName, BufferedImage cape) 
  {
    boolean saved = false;
    
    if (loadCacheList()) 
    {
    	try 
    	{
        	File file = fileInCache(capeName);
        	if (file != null)
        	{
        		file.createNewFile();
        		// saved is set whenever write returns without throwing.
        		ImageIO.write(cape, "png", file);
        		saved = true;
        	}
    	} 
    	catch (Exception e) 
    	{
    	}
    }
    return saved;
  }

  /**
   * Changes only the mapping, without writing an image, and persists it.
   */
  public static boolean updateLastUsed(String userName, String capeName) 
  {
    boolean saved = false;
    if (loadCacheList()) 
    {
    	try 
      	{
    		cacheList.setProperty(userName, capeName);
        	saved = saveCacheList();
      	} 
      	catch (Exception e) 
      	{
      	}
    }
    return saved;
  }

  private static File fileInCache(String name) {
    try {
      File base = new File(cacheDirectory).getCanonicalFile();
      File file = new File(cacheDirectory + "/" + name).getCanonicalFile();
      // The appended separator requires a strictly nested path. For example, "../x.png"
      // canonicalises above the base and returns null, and a name resolving to the directory
      // itself also fails.
      if (file.getPath().startsWith(base.getPath() + File.separator)) {
        return file;
      }
    } catch (IOException e) {
    }
    return null;
  }

  private static boolean cacheDirExists() {
    File cacheDir = new File(cacheDirectory);
    // mkdirs creates any missing parents. The exists check afterwards tells whether that worked.
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir.exists();
  }

  private static boolean loadCacheList()
  {
    // If the directory cannot be created, this returns false, and every public method does
    // nothing.
    if ((!isLoaded) && (cacheDirExists())) {
      cacheList = new Properties();
      try (FileInputStream file = new FileInputStream(cacheDirectory + "/" + cacheFile))
      {
        cacheList.load(file);
      } catch (Exception e) {
        // A missing or unreadable properties file starts an empty mapping rather than failing.
        cacheList = new Properties();
      }
      isLoaded = true;
    }
    return isLoaded;
  }

  private static boolean saveCacheList() {
    loadCacheList();
    try (FileOutputStream file = new FileOutputStream(cacheDirectory + "/" + cacheFile)) {
      // store rewrites the entire file with all entries held in memory.
      cacheList.store(file, null);
      return true;
    } catch (Exception e) {
    }
    return false;
  }
}
