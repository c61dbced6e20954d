/*
 * Handles a tap on a text-image entry at the position captured at bind time. It casts the
 * adapter's callback to TextSettingLayout.ResourceHost and, when that layout has a listener and
 * the position lies inside textImages, either reports a null paint bitmap for TYPE_NONE or runs
 * TextImageBitmapLoader on the IO scheduler and delivers its result to PaintBitmapConsumer on the
 * Android main thread.
 */
package app.adapter;

import android.view.View;

import java.util.List;

import app.text.edit.PaintBitmapConsumer;
import app.text.edit.TextImageBitmapLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import photo.layout.collagemaker.bean.TextImageBean;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout.ResourceHost;

public final class TextImageClickListener implements View.OnClickListener {
    public TextImageClickListener(ImageAdapter imageAdapter, int position) {
        this.owner = imageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.owner;
        int i = this.position;
        ImageAdapter.TextSettingCallback textSettingCallback = imageAdapter.listener;
        if(textSettingCallback != null) {
            // Any callback that is not a ResourceHost makes this cast throw ClassCastException.
            ResourceHost textSettingCallback2 = (ResourceHost)textSettingCallback;
            TextSettingLayout textSettingLayout = textSettingCallback2.layout;

            if(textSettingLayout.listener != null) {
                List<TextImageBean> textImages = textSettingLayout.textImages;
                // A stale position past the current list, such as 5 in a list of 3, is ignored.
                if(textImages != null && textImages.size() > i) {
                    TextImageBean textImageBean = textSettingCallback2.layout.textImages.get(i);
                    // TYPE_NONE clears the paint bitmap without starting a load.
                    if(textImageBean.getType() == TextImageBean.TYPE_NONE)
                        textSettingCallback2.layout.listener.onChangePaintBitmap(null);
                    else {
                        TextImageBitmapLoader textImageLoader2 = new TextImageBitmapLoader(textSettingCallback2, textImageBean);
                        new ObservableCreate<>(textImageLoader2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PaintBitmapConsumer(textSettingCallback2));
                    }
                }
            }
        }
    }

    public final ImageAdapter owner;
    public final int position;
}
