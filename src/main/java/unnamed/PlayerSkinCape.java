/*
 * Builds a skin texture and a cape texture for a player when the player object is constructed. For
 * each kind, it asks a host for the player's current custom name. It then picks among a cache
 * lookup, a direct download and the player's public S3 image. The result is stored by location in
 * the object from azd.A().N(). A later lookup for the same location returns that stored texture
 * and makes no new requests. All requests block the calling thread with 10-second timeouts, and
 * every exception is swallowed. The caller therefore always gets either an image-mode texture or a
 * URL-mode texture with an empty URL.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

import net.minecraft.client.entity.PlayerCapeCache;
import net.minecraft.client.entity.PlayerSkinCache;

public abstract class PlayerSkinCape extends xl
{
	/**
	 * Appended as the last path segment of every host URL built below.
	 */
	public static String SpiffyModVersion = "1.0.1";
    public static final bqo DEFAULT_SKIN;
    /**
     * These four fields stay null when the player name is empty, so the getters can return null.
     */
    private DownloadableTexture skinTexture;
    private DownloadableTexture capeTexture;
    private bqo skinLocation;
    private bqo capeLocation;
    private static final String __OBFID = "CL_00000935";
    
	public PlayerSkinCape(final afn world, final GameProfile profile) {
        super(world, profile);
        this.initTextures();
    }
    
    protected void initTextures() {
        final String user = this.b_();
        // An empty name skips every lookup and leaves the textures unset.
        if (!user.isEmpty()) {
            this.skinLocation = skinLocationOf(user);
            this.capeLocation = capeLocationOf(user);
            this.skinTexture = loadSkinTexture(this.skinLocation, user);
            this.capeTexture = loadCapeTexture(this.capeLocation, user);
        }
    }
    
    /**
     * Returns the response body of the skin info URL, or "" on a non-2xx status or any exception.
     * An empty result means no custom skin to the callers.
     */
    public static String getMyCurrentSkinName(final String user) {
        String myCurrentSkin = "";
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(getSkinInfoUrl(user));
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            // Redirects are not followed, so a 302 answer gives 302 / 100 = 3, which is not 2, and
            // the method returns "".
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            final InputStream is = connection.getInputStream();
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return "";
            }
            int i = -1;
            final StringBuffer sb = new StringBuffer();
            while ((i = is.read()) != -1) {
                // Each byte becomes one char, so the text is read byte by byte and multi-byte
                // UTF-8 is not decoded.
                sb.append((char)i);
            }
            myCurrentSkin = sb.toString();
            connection.disconnect();
        }
        catch (Exception ex) {}
        finally {
            if (connection != null) connection.disconnect();
        }
        return myCurrentSkin;
    }
    
    /**
     * Same request and parsing as getMyCurrentSkinName, but against the cape info URL.
     */
    public static String getMyCurrentCapeName(final String user) {
        String myCurrentcape = "";
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(getCapeInfoUrl(user));
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "text/plain");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            final InputStream is = connection.getInputStream();
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return "";
            }
            int i = -1;
            final StringBuffer sb = new StringBuffer();
            while ((i = is.read()) != -1) {
                sb.append((char)i);
            }
            myCurrentcape = sb.toString();
            connection.disconnect();
        }
        catch (Exception ex) {}
        finally {
            if (connection != null) connection.disconnect();
        }
        return myCurrentcape;
    }
    
    public DownloadableTexture getSkinTexture() {
        return this.skinTexture;
    }
    
    public DownloadableTexture getCapeTexture() {
        return this.capeTexture;
    }
    
    public bqo getSkinLocation() {
        return this.skinLocation;
    }
    
    public bqo getCapeLocation() {
        return this.capeLocation;
    }
    
    public static DownloadableTexture loadSkinTexture(final bqo location, final String user) {
        // Skins fall back to DEFAULT_SKIN when no image can be found.
        return getDownloadImage(location, getSkinDownloadUrl(user), DEFAULT_SKIN, null, user);
    }
    
    public static DownloadableTexture loadCapeTexture(final bqo location, final String user) {
        // Capes have no default: the fallback texture reuses the cape location itself.
        return getDownloadCapeImage(location, getCapeDownloadUrl(user), null, user);
    }

private static DownloadableTexture getDownloadCapeImage(final bqo location, final String url, final blp imageBuffer, final String user) {
    final bpx texturemanager = azd.A().N();
    // Whatever is stored under this location must be a DownloadableTexture, or the cast throws
    // ClassCastException.
    DownloadableTexture texture = (DownloadableTexture)texturemanager.b(location);
    if (texture == null) {
        BufferedImage capeImage = null;
        // This stays the recorded URL unless the no-custom-cape branch swaps in the S3 URL, so a
        // custom cape records the info URL, not the download URL.
        String capePath = getCapeInfoUrl(user);
        final String myCurrentcape = getMyCurrentCapeName(user).trim();
        // A failed info request also returns "", so a network error takes this branch too.
        if (myCurrentcape.equals("")) {
            // No custom cape: try the official cape, then the local cache
            try {
                capePath = getAmazonCapeUrl(user);
                final URL capeURL = new URL(capePath);
                final URLConnection capeConnection = capeURL.openConnection();
                capeConnection.setConnectTimeout(10000);
                capeConnection.setReadTimeout(10000);
                try (final InputStream fileStream = capeConnection.getInputStream()) {
                    capeImage = ImageIO.read(fileStream);
                }
            }
            catch (Exception ex) {}
            if (capeImage == null) {
                // The per-user cache is tried only after the S3 download failed or gave no image.
                capeImage = PlayerCapeCache.loadcapeByUser(user);
            }
        }
        else {
            // For a custom cape, the cache by name is tried first, and the download runs only on a
            // miss.
            capeImage = PlayerCapeCache.loadcapeByName(myCurrentcape);
            if (capeImage == null) {
                try {
                    final URL capeURL = new URL(url);
                    final URLConnection capeConnection = capeURL.openConnection();
                    capeConnection.setConnectTimeout(10000);
                    capeConnection.setReadTimeout(10000);
                    try (final InputStream fileStream = capeConnection.getInputStream()) {
                        capeImage = ImageIO.read(fileStream);
                    }
                    // The downloaded image is cached under both the user and the cape name, so the
                    // next lookup by that name hits the cache.
                    PlayerCapeCache.cachecapeByUser(user, myCurrentcape, capeImage);
                }
                catch (Exception ex) {}
            }
            // Runs whether the image came from cache, from the download, or from neither.
            PlayerCapeCache.updateLastUsed(user, myCurrentcape);
        }
        // With an image, the texture is in image mode and starts no thread. Without one, it gets
        // an empty URL and the location, so a(bqp) can load from there and start the downloader.
        if (capeImage != null) {
            texture = new DownloadableTexture(capeImage, capePath);
        }
        else {
            texture = new DownloadableTexture("", location, imageBuffer);
        }
        // Storing it here means later calls for this location return at the null check above
        // without any network access.
        texturemanager.a(location, texture);
    }
    return texture;
}

/**
 * Same flow as getDownloadCapeImage, using the skin cache, the S3 skin URL and the skin info and
 * download URLs.
 */
private static DownloadableTexture getDownloadImage(final bqo location, final String url, final bqo defaultLocation, final blp imageBuffer, final String user) {
    final bpx texturemanager = azd.A().N();
    DownloadableTexture texture = (DownloadableTexture)texturemanager.b(location);
    if (texture == null) {
        BufferedImage skinImage = null;
        String skinPath = getSkinInfoUrl(user);
        final String myCurrentSkin = getMyCurrentSkinName(user).trim();
        if (myCurrentSkin.equals("")) {
            // No custom skin: try the official skin, then the local cache
            try {
                skinPath = getAmazonSkinUrl(user);
                final URL skinURL = new URL(skinPath);
                final URLConnection skinConnection = skinURL.openConnection();
                skinConnection.setConnectTimeout(10000);
                skinConnection.setReadTimeout(10000);
                try (final InputStream fileStream = skinConnection.getInputStream()) {
                    skinImage = ImageIO.read(fileStream);
                }
            }
            catch (Exception ex) {}
            if (skinImage == null) {
                skinImage = PlayerSkinCache.loadSkinByUser(user);
            }
        }
        else {
            skinImage = PlayerSkinCache.loadSkinByName(myCurrentSkin);
            if (skinImage == null) {
                try {
                    final URL skinURL = new URL(url);
                    final URLConnection skinConnection = skinURL.openConnection();
                    skinConnection.setConnectTimeout(10000);
                    skinConnection.setReadTimeout(10000);
                    try (final InputStream fileStream = skinConnection.getInputStream()) {
                        skinImage = ImageIO.read(fileStream);
                    }
                    PlayerSkinCache.cacheSkinByUser(user, myCurrentSkin, skinImage);
                }
                catch (Exception ex) {}
            }
            PlayerSkinCache.updateLastUsed(user, myCurrentSkin);
        }
        if (skinImage != null) {
            texture = new DownloadableTexture(skinImage, skinPath);
        }
        else {
            // Unlike capes, the fallback points at defaultLocation instead of the player's own
            // location.
            texture = new DownloadableTexture("", defaultLocation, imageBuffer);
        }
        texturemanager.a(location, texture);
    }
    return texture;
}
    
    public static String getSkinInfoUrl(final String user) {
        // The name goes through pa.a first, then the version follows as a path segment. For user
        // "Alex", the path ends in req_mc_skin/ followed by pa.a("Alex"), then "/1.0.1".
        return String.format("http://mc-skins.skinhost.example/req_mc_skin/%s/" + SpiffyModVersion, pa.a(user));
    }
    
    public static String getCapeInfoUrl(final String user) {
        return String.format("http://mc-skins.skinhost.example/req_mc_cloak/%s/" + SpiffyModVersion, pa.a(user));
    }
    
    public static String getAmazonSkinUrl(final String user) {
        // The S3 path is pa.a(user) plus ".png", with no version segment.
        return String.format("http://s3.amazonaws.com/MinecraftSkins/%s.png", pa.a(user));
    }
    
    public static String getAmazonCapeUrl(final String user) {
        return String.format("http://s3.amazonaws.com/MinecraftCloaks/%s.png", pa.a(user));
    }

    public static String getSkinDownloadUrl(final String user) {
        return String.format("http://mc-skins.skinhost.example/get_mc_skin/%s/" + SpiffyModVersion, pa.a(user));
    }
    
    public static String getCapeDownloadUrl(final String user) {
        return String.format("http://mc-skins.skinhost.example/get_mc_cloak/%s/" + SpiffyModVersion, pa.a(user));
    }
    
    public static bqo skinLocationOf(final String user) {
        // Locations use the same pa.a(user) as the URLs, so two names that give the same pa.a
        // result share one stored texture.
        return new bqo("skins/" + pa.a(user));
    }
    
    public static bqo capeLocationOf(final String user) {
        return new bqo("cloaks/" + pa.a(user));
    }
    
    public static bqo skullLocationOf(final String user) {
        return new bqo("skull/" + pa.a(user));
    }
    
    static {
        // The location used as the skin fallback in loadSkinTexture.
        DEFAULT_SKIN = new bqo("textures/entity/steve.png");
    }
}
