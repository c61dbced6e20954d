/*
 * Keeps a static, ordered catalogue of flare overlays and decodes the full-size bitmap for a
 * position in it. Each entry pairs a thumbnail resource with a full-size resource. Position 0 is a
 * placeholder with no resources, so getFlareBitmap treats any position below 1 as "no flare" and
 * returns null. The list is filled once when the class loads, and positions passed in by callers
 * must follow this order.
 */
package app.flare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FlareLightBean;

public class FlareLightList {

    /**
     * The list index is the position passed to getFlareBitmap, so inserting or reordering entries
     * changes which resource a given position loads.
     */
    public static List<FlareLightBean> flareLights = new ArrayList<>();

    static {
        // Placeholder entry: -1 and zero resource ids. getFlareBitmap never decodes it, because
        // position 0 is rejected first.
        flareLights.add(new FlareLightBean(-1, 0, 0));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_3_icon, R.mipmap.flare50_gradient1_3));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_4_icon, R.mipmap.flare50_gradient1_4));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_11_icon, R.mipmap.flare50_gradient1_11, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_12_icon, R.mipmap.flare50_gradient1_12));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_13_icon, R.mipmap.flare50_gradient1_13, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_14_icon, R.mipmap.flare50_gradient1_14, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_15_icon, R.mipmap.flare50_gradient1_15, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare50_gradient1_16_icon, R.mipmap.flare50_gradient1_16, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_1_icon, R.mipmap.flare70_spot1_1, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_2_icon, R.mipmap.flare70_spot1_2));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_3_icon, R.mipmap.flare70_spot1_3, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_4_icon, R.mipmap.flare70_spot1_4, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_5_icon, R.mipmap.flare70_spot1_5, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare70_spot1_6_icon, R.mipmap.flare70_spot1_6, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare_bubble_1_icon, R.mipmap.flare_bubble_1, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare_bubble_2_icon, R.mipmap.flare_bubble_2, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare_bubble_3_icon, R.mipmap.flare_bubble_3, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare_prism1_icon, R.mipmap.flare_prism1));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare_prism2_icon, R.mipmap.flare_prism2, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare80_rainbow1_1_icon, R.mipmap.flare80_rainbow1_1, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare80_rainbow1_2_icon, R.mipmap.flare80_rainbow1_2, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare80_rainbow1_3_icon, R.mipmap.flare80_rainbow1_3, true));
        flareLights.add(new FlareLightBean(0, R.mipmap.flare80_rainbow1_4_icon, R.mipmap.flare80_rainbow1_4, true));
    }

    public static Bitmap getFlareBitmap(int pos) {
        // Rejects the placeholder at 0 and all negative positions before any options are built.
        if (pos < 1) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps an alpha channel. An inSampleSize of 1 decodes at full resolution, with
        // no downscaling.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        // A position at or past the list size returns null instead of throwing
        // IndexOutOfBoundsException.
        if (pos >= 0 && pos < flareLights.size()) {
            int flareRes = flareLights.get(pos).getFlareRes();
            AppApplication application = AppApplication.instance;
            // Decodes through the application context's resources, so no Activity is needed.
            // BitmapFactory returns null if the resource cannot be decoded.
            return BitmapFactory.decodeResource(AppApplication.appContext.getResources(), flareRes, options);
        }
        return null;
    }

}
