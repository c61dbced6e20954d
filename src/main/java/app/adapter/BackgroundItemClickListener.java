/*
 * Handles a tap on one item in the background picker by reading the item's bean and either
 * changing what the owning adapter lists or applying the item to the layout reached through the
 * adapter's listener. A "back" item restores the full list, and a parent item opens its group.
 * Every other item is handled by its type: it applies a color, a resource image, a gradient or a
 * file image, or it forwards an add request. The branches share state on the owner adapter through
 * currentGroup, groupName, selectedBackground, selectable and enabled. Later taps and the
 * adapter's own drawing read these values back.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.permission.AppUtils;
import app.background.BackgroundLayoutHolder;
import app.background.BitmapApplyConsumer;
import app.background.BitmapSetConsumer;
import app.background.FileBitmapSource;
import app.background.ResourceBitmapSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref.ObjectRef;
import photo.layout.collagemaker.bean.BackgroundBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

/**
 * One instance is attached per bound item; it keeps no state of its own beyond the owner adapter
 * and the bean holder.
 */
public final class BackgroundItemClickListener implements View.OnClickListener {
    /**
     * The bean is read from element at tap time, not at construction, so the click acts on
     * whatever element holds when the user taps.
     */
    public final ObjectRef beanRef;
    public final BackgroundAdapter owner;

    public BackgroundItemClickListener(final BackgroundAdapter owner, final ObjectRef beanRef) {
        this.owner = owner;
        this.beanRef = beanRef;
    }

    @Override
    public final void onClick(final View it) {
        boolean selectable = true;
        // A back item swaps the adapter back to the full list and sets enabled to true, undoing
        // the false set when a group was opened.
        if (((BackgroundBean)this.beanRef.element).isBack()) {
            final BackgroundAdapter owner = this.owner;
            owner.setData(owner.allBackgrounds);
            this.owner.enabled = true;
        }
        else if (((BackgroundBean)this.beanRef.element).isParent()) {
            // Groups are looked up by name; if the name has no entry, the list shown stays
            // unchanged, but the parent is still recorded and the list is still scrolled to the
            // top.
            final ArrayList<BackgroundBean> list = this.owner.groupedBackgrounds.get(((BackgroundBean)this.beanRef.element).getGroupName());
            if (list != null) {
                this.owner.setData(list);
                this.owner.enabled = false;
            }
            final BackgroundAdapter owner2 = this.owner;
            // The parent is remembered so that a later TYPE_IMAGE_PATH tap can check its VIP,
            // unlock and allow-unlock flags.
            owner2.selectedBackground = (BackgroundBean)this.beanRef.element;
            final BackgroundAdapter.BackgroundListener listener = owner2.listener;
            if (listener != null) {
                ((BackgroundLayoutHolder)listener).layout.recyclerView.scrollToPosition(0);
            }
        }
        else {
            // The plain items below are told apart by getType(); a type matching none of the five
            // branches does nothing.
            final int type = ((BackgroundBean)this.beanRef.element).getType();
            if (type == BackgroundBean.TYPE_COLOR) {
                // Color, image and gradient items clear currentGroup, because they are not tied to
                // a group path.
                this.owner.currentGroup = null;
                final BackgroundAdapter.BackgroundListener listener3 = this.owner.listener;
                if (listener3 != null) {
                    final int patternResOrColor = ((BackgroundBean)this.beanRef.element).getPatternResOrColor();
                    final BackgroundSelectLayout.BackgroundListener selectListener = ((BackgroundLayoutHolder)listener3).layout.listener;
                    if (selectListener != null) {
                        selectListener.onSetColor(patternResOrColor);
                    }
                    ((BackgroundLayoutHolder)listener3).layout.adsUnlockLayout.setVisibility(View.GONE);
                }
                // The color, image and gradient branches each end by setting selectable to false.
                // The gradient branch is the exception when its data is null, because it returns
                // before that line.
                this.owner.selectable = false;
            }
            else if (((BackgroundBean)this.beanRef.element).getType() == BackgroundBean.TYPE_IMAGE) {
                this.owner.currentGroup = null;
                final BackgroundAdapter.BackgroundListener listener4 = this.owner.listener;
                if (listener4 != null) {
                    final int patternResOrColor2 = ((BackgroundBean)this.beanRef.element).getPatternResOrColor();
                    final boolean flat = ((BackgroundBean)this.beanRef.element).isFlat();
                    final BackgroundSelectLayout layout = ((BackgroundLayoutHolder)listener4).layout;
                    // The bitmap is built on the io scheduler and handed to the consumer on the
                    // main thread, so decoding stays off the UI thread while the view update runs
                    // on it.
                    new ObservableCreate<>(new ResourceBitmapSource(layout, patternResOrColor2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BitmapSetConsumer(layout, flat));
                    ((BackgroundLayoutHolder)listener4).layout.adsUnlockLayout.setVisibility(View.GONE);
                }
                this.owner.selectable = false;
            }
            else if (((BackgroundBean)this.beanRef.element).getType() == BackgroundBean.TYPE_GRADIENT) {
                this.owner.currentGroup = null;
                final BackgroundAdapter.BackgroundListener listener6 = this.owner.listener;
                if (listener6 != null) {
                    final GradientData gradientData = ((BackgroundBean)this.beanRef.element).getGradientData();
                    // A gradient item without gradient data returns here. This leaves currentGroup
                    // already cleared, while selectable and the unlock prompt keep their previous
                    // values.
                    if (gradientData == null) {
                        return;
                    }
                    final BackgroundSelectLayout.BackgroundListener selectListener2 = ((BackgroundLayoutHolder)listener6).layout.listener;
                    if (selectListener2 != null) {
                        selectListener2.onSetGradient(gradientData);
                    }
                    ((BackgroundLayoutHolder)listener6).layout.adsUnlockLayout.setVisibility(View.GONE);
                }
                this.owner.selectable = false;
            }
            else if (((BackgroundBean)this.beanRef.element).getType() == BackgroundBean.TYPE_IMAGE_PATH) {
                // A file-backed item records its path and group name on the owner before any
                // check, so both are set even if the path turns out to be null below.
                this.owner.currentGroup = ((BackgroundBean)this.beanRef.element).getBgImagePath();
                this.owner.groupName = ((BackgroundBean)this.beanRef.element).getGroupName();
                final BackgroundAdapter owner4 = this.owner;
                final BackgroundBean selectedBackground = owner4.selectedBackground;
                // Locked only for a VIP group that a non-VIP user has not unlocked
                if ((selectedBackground != null ? selectedBackground.isVip() : false) && !AppUtils.isVip()) {
                    final BackgroundBean selectedBackground2 = this.owner.selectedBackground;
                    if (selectedBackground2 != null ? selectedBackground2.isUnlocked() : false) {
                        selectable = false;
                    }
                }
                else {
                    selectable = false;
                }
                owner4.selectable = selectable;
                final BackgroundAdapter.BackgroundListener listener7 = this.owner.listener;
                if (listener7 != null) {
                    final String bgImagePath = ((BackgroundBean)this.beanRef.element).getBgImagePath();
                    // A null path returns after selectable has been written but before the image
                    // load and the prompt update.
                    if (bgImagePath == null) {
                        return;
                    }
                    final boolean flat2 = ((BackgroundBean)this.beanRef.element).isFlat();
                    final BackgroundAdapter owner5 = this.owner;
                    // This reads back the value written just above, together with the parent's
                    // allow-unlock flag, to decide on the unlock prompt.
                    final boolean selectable2 = owner5.selectable;
                    final BackgroundBean selectedBackground3 = owner5.selectedBackground;
                    boolean b4;
                    if (selectedBackground3 != null) {
                        b4 = selectedBackground3.isAllowUnlock();
                    }
                    else {
                        b4 = false;
                    }
                    final BackgroundSelectLayout layout2 = ((BackgroundLayoutHolder)listener7).layout;
                    // An empty path skips only the load; the prompt visibility below is still
                    // updated.
                    if (!TextUtils.isEmpty(bgImagePath)) {
                        new ObservableCreate<>(new FileBitmapSource(layout2, bgImagePath)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BitmapApplyConsumer(layout2, flat2));
                    }
                    // The prompt appears only for a locked item whose group
                    // allows unlocking. Every other case hides it.
                    if (selectable2 && b4) {
                        ((BackgroundLayoutHolder)listener7).layout.adsUnlockLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((BackgroundLayoutHolder)listener7).layout.adsUnlockLayout.setVisibility(View.GONE);
                    }
                }
            }
            else if (((BackgroundBean)this.beanRef.element).getType() == BackgroundBean.TYPE_ADD) {
                // The add item leaves currentGroup, groupName and selectable untouched and only
                // forwards the request when both listeners are present.
                final BackgroundAdapter.BackgroundListener listener8 = this.owner.listener;
                if (listener8 != null) {
                    final BackgroundSelectLayout.BackgroundListener listener10 = ((BackgroundLayoutHolder)listener8).layout.listener;
                    if (listener10 != null) {
                        listener10.onAddClick();
                    }
                }
            }
        }
    }
}
