package app.gpu.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the editor's GPU filters (GPUImage's filter). Without shaders it draws the image
 * unchanged. The uniform setters are public, so a filter's value can be written from outside
 * (they run before the next draw).
 */
public class GpuFilter extends GPUImageFilter {

    public GpuFilter() {
        super();
    }

    public GpuFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public GpuFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    /**
     * Filters that sample neighbour pixels declare a uniform vec2 texelSize; it is kept at one
     * pixel of the output.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (!isInitialized()) return;
        int location = GLES20.glGetUniformLocation(getProgram(), "texelSize");
        if (location >= 0 && width > 0 && height > 0) {
            setFloatVec2(location, new float[]{1.0f / width, 1.0f / height});
        }
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    @Override
    public void setFloatVec2(int location, float[] arrayValue) {
        super.setFloatVec2(location, arrayValue);
    }

    @Override
    public void setFloatVec3(int location, float[] arrayValue) {
        super.setFloatVec3(location, arrayValue);
    }

    @Override
    public void setPoint(int location, PointF point) {
        super.setPoint(location, point);
    }
}
