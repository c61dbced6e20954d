/*
 * Stores an emitted TextImageBean list on the layout's textImages field, then passes the same list
 * to TextSettingLayout.applyTextImages, so the field already holds it while that runs.
 */
package app.text.edit;

import java.util.List;

import photo.layout.collagemaker.bean.TextImageBean;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import io.reactivex.functions.Consumer;

/**
 * 文字背景图集列表监听
 */
public class TextImageListConsumer implements Consumer<Object> {
    public final TextSettingLayout layout;

    public TextImageListConsumer(TextSettingLayout layout) {
        this.layout = layout;

    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast is unchecked; element types are only checked when elements are used.
        List<TextImageBean> textImageBeans = (List<TextImageBean>) o;
        layout.textImages =textImageBeans;
        TextSettingLayout.applyTextImages(layout, textImageBeans);
    }

}
