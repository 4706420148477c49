/*
 * Loads an image URL into an ImageView with Glide, centre-cropped and with rounded corners when
 * the radius allows it. with() builds a new loader around the given context on every call, and
 * load() converts the dp radius to pixels through ScreenUtil before it picks a transform chain.
 */
package ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideLoader {
    private final Context context;

    private GlideLoader(Context context) {
        this.context = context;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(context);
    }

    /** Loads url into view, centre-cropped with corners of radius dp. */
    public void load(ImageView view, String url, int radius) {
        // A null context, as from with(null), or a null view makes load() return without a
        // request.
        if (context == null || view == null) {
            return;
        }
        // A radius of 0 dp gives 0 px and takes the plain centerCrop branch; so does a negative
        // radius, e.g. -1 dp at density 2 truncates -1.5 to -1.
        int px = ScreenUtil.dp2px(context, radius);
        if (px > 0) {
            Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(view);
        } else {
            Glide.with(context).load(url).centerCrop().into(view);
        }
    }
}
