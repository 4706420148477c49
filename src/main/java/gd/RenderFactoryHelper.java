/*
 * Supplies the factory that the short-video player uses to build its render view; each call
 * returns a new TextureView-based factory.
 */
package gd;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/** Render view factory for the short-video player: DKPlayer's TextureView renderer. */
public class RenderFactoryHelper {
    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
