/*
 * Keeps one image for a player texture and hands it to bqa.a with the id from super.b() at most
 * once through b(). The two constructors choose the mode. The image constructor stores a ready
 * image and never starts a thread. The URL constructor keeps a URL, a location and a buffer, and
 * turns on a daemon downloader thread. That thread starts on the first call to a(bqp), which may
 * first load an image from the location.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

import net.minecraft.client.renderer.ThreadDownloadImageDataINNER1;

public class DownloadableTexture extends bph
{
    private final String skinUrl;
    private final blp imageBuffer;
    private BufferedImage image;
    private Thread downloadThread;
    private bpm imageLocation;
    private boolean textureUploaded;
    private boolean useImageThread;
    

    public DownloadableTexture(final String url, final bqo location, final blp imageBuffer) {
        this.skinUrl = url;
        this.imageBuffer = imageBuffer;
        // A null location leaves imageLocation null, so a(bqp) then skips loading from a location.
        this.imageLocation = ((location != null) ? new bpm(location) : null);
        // Only this constructor enables the thread, so a(bqp) starts the downloader only for
        // URL-mode textures.
        this.useImageThread = true;
    }
    
    public DownloadableTexture(final BufferedImage skinImage, final String skinURL) {
        this.skinUrl = skinURL;
        this.imageBuffer = null;
        this.image = skinImage;
        this.useImageThread = false;
    }
    
    @Override
	public int b() {
        final int textureId = super.b();
        // The flag is set only once an image exists. If b() runs before setBufferedImage, the
        // image set later is still passed on the next call.
        if (!this.textureUploaded && this.image != null) {
            bqa.a(textureId, this.image);
            this.textureUploaded = true;
        }
        return textureId;
    }
    
    /**
     * Stores the image. It is uploaded by b only if no upload has happened yet.
     */
    public void setBufferedImage(final BufferedImage image) {
        this.image = image;
    }
    
    public void a(final bqp resourceManager) {
        if (this.image == null) {
            if (this.imageLocation != null) {
                try {
                    this.imageLocation.a(resourceManager);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                this.a = this.imageLocation.b();
            }
        }
        else {
            // This path passes the image again on every a(bqp) call, whatever textureUploaded
            // says.
            bqa.a(this.b(), this.image);
        }
        // downloadThread stays non-null after the first start, so each instance starts at most one
        // downloader.
        if (this.downloadThread == null && this.useImageThread) {
            (this.downloadThread = new ThreadDownloadImageDataINNER1(this)).setDaemon(true);
            this.downloadThread.setName("Skin downloader: " + this.skinUrl);
            this.downloadThread.start();
        }
    }
    
    public boolean isTextureLoaded() {
        // Calling b() first passes any pending image, so the flag read next reflects it.
        this.b();
        return this.textureUploaded;
    }
    
    public static String getSkinUrl(final DownloadableTexture texture) {
        return texture.skinUrl;
    }
    
    public static blp getImageBuffer(final DownloadableTexture texture) {
        return texture.imageBuffer;
    }
}
