package shared.crop.model.ratio;

/**
 * A crop ratio such as 4:3 with an optional title. 0:0 stands for the image's own ratio.
 */
public class AspectRatio {

    public final String title;
    public final float ratioX;
    public final float ratioY;

    public AspectRatio(String title, float ratioX, float ratioY) {
        this.title = title;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    /**
     * Width over height, or 0 (the image's own ratio) when either side is 0. With flip set the
     * ratio is turned, so 4:3 gives 3/4.
     */
    public float getAspectRatio(boolean flip) {
        if (ratioX == 0 || ratioY == 0) {
            return 0f;
        }
        return flip ? ratioY / ratioX : ratioX / ratioY;
    }
}
