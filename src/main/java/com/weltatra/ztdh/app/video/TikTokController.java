/*
 * BaseVideoController subclass with no layout of its own. Its visible controls come entirely from
 * the single overlay component attached per page.
 */
package com.weltatra.ztdh.app.video;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/** Controller of the short-video pager: no layout of its own; the playing page's TikTokView is its component. */
public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 rather than a layout id, since every visible control comes from an attached
        // component.
        return 0;
    }

    /** Makes view the only page component; dissociate = the view stays in its page, not in the controller. */
    public void attachView(IControlComponent view, boolean dissociate) {
        // Removing first keeps overlays of earlier pages from piling up as the pager moves,
        // leaving exactly one component after each call.
        removeAllDissociateComponents();
        addControlComponent(view, dissociate);
    }

    @Override
    public boolean showNetWarning() {
        // Always false; the controller never reports that a network warning should be shown.
        return false;
    }
}
