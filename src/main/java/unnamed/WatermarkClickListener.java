/*
 * Drives the watermark editor. Most types toggle one of the activity's panels, type 1 opens the
 * text edit dialog and type 7 saves. Saving checks VIP status. For a non-VIP user it sets
 * pendingFlag and starts the VIP page for a result. For a VIP user it copies every
 * WatermarkPhotoView setting into a WatermarkBean and shows a progress bar. It then runs
 * WatermarkSaveSubscriber on the io scheduler, and results reach WatermarkSaveConsumer on the main
 * thread.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

import app.dialog.WatermarkDialog;
import app.listener.WatermarkEditCallback;
import app.listener.WatermarkSaveConsumer;
import app.listener.WatermarkSaveSubscriber;
import app.permission.AppUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.bean.WatermarkBean;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;

/**
 * One listener class serves the watermark editor's buttons. Type picks the action, and owner must
 * be a WatermarkPhotoActivity because every case casts to it. Any type outside 0 to 7 is ignored.
 */
public final class WatermarkClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; fixed at construction.
     */
    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            // Types 0 and 2 to 6 each call one toggle on the activity, which keeps the panel state
            // itself.
            case 0:  ((WatermarkPhotoActivity)this.owner).toggleIconsPanel(); return;
            case 1: {
                WatermarkPhotoActivity watermarkPhotoActivity = (WatermarkPhotoActivity)this.owner;
                // The open panel is closed first, before the current texts are read and the dialog
                // is shown.
                watermarkPhotoActivity.closeOpenPanel();
                String content1 = ((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getContentWatermark1();
                String content2 = ((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getContentWatermark2();
                // Move the second line up when only the second one is filled
                if (TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2)) {
                    content1 = content2;
                    content2 = "";
                }

                (watermarkPhotoActivity.loadingDialog = new WatermarkDialog(watermarkPhotoActivity, content1, content2, new WatermarkEditCallback(watermarkPhotoActivity))).show();
                return;
            }
            case 2:  ((WatermarkPhotoActivity)this.owner).toggleColorPanel(); return;
            case 3:  ((WatermarkPhotoActivity)this.owner).toggleSizePanel(); return;
            case 4:  ((WatermarkPhotoActivity)this.owner).togglePaddingPanel(); return;
            case 5:  ((WatermarkPhotoActivity)this.owner).toggleFontPanel(); return;
            case 6:  ((WatermarkPhotoActivity)this.owner).toggleRotatePanel(); return;
            case 7: {
                final WatermarkPhotoActivity watermarkPhotoActivity = (WatermarkPhotoActivity)this.owner;

                // Logged before the VIP check, so it counts every press, including non-VIP ones.
                FlurryAgent.logEvent("watermark_photo_save_click");
                // Non-VIP path: nothing is saved here. pendingFlag marks the save as pending, and
                // the VIP page opens with fallbackRequestCode as its request code.
                if (!AppUtils.isVip()) {
                    watermarkPhotoActivity.pendingFlag = true;
                    int requestCode = watermarkPhotoActivity.fallbackRequestCode;
                    Intent intent = new Intent(watermarkPhotoActivity, BillingVipActivity.class);
                    // Tags the VIP page with the origin "watermark_save" under the extra_from_page
                    // key.
                    intent.putExtra("extra_from_page", "watermark_save");
                    watermarkPhotoActivity.startActivityForResult(intent, requestCode);
                } else {
                    // Logged only on the VIP path, so its count can fall below the click event's
                    // count.
                    FlurryAgent.logEvent("watermark_photo_save");
                    // The bean lives in beanRef.element. The save subscriber receives beanRef itself,
                    // not the bean.
                    kotlin.jvm.internal.Ref.ObjectRef beanRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    WatermarkBean bean = new WatermarkBean();
                    beanRef.element = bean;
                    // Each step re-reads beanRef.element, which still holds the same bean, so
                    // every value lands on that one object.
                    WatermarkBean current = (WatermarkBean)beanRef.element;
                    current.setContent1(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getContentWatermark1());
                    current = (WatermarkBean)beanRef.element;
                    current.setContent2(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getContentWatermark2());
                    current = (WatermarkBean)beanRef.element;
                    current.setStyle(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getLayoutStyle());
                    current = (WatermarkBean)beanRef.element;
                    current.setColumnSpace(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getColumnSpace());
                    current = (WatermarkBean)beanRef.element;
                    current.setLineSpace(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getLineSpace());
                    current = (WatermarkBean)beanRef.element;
                    current.setIconBitmap(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getIconBitmap());
                    current = (WatermarkBean)beanRef.element;
                    current.setIconScale(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getIconScaleTimes());
                    current = (WatermarkBean)beanRef.element;
                    current.setIconColor(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getIconColor());
                    current = (WatermarkBean)beanRef.element;
                    current.setIconAlpha(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getIconAlpha());
                    current = (WatermarkBean)beanRef.element;
                    current.setTextColor(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getTextColor());
                    current = (WatermarkBean)beanRef.element;
                    // The size is cast to int, which truncates toward zero, so 23.8 becomes 23.
                    current.setTextSize((int)((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getTextSize());
                    current = (WatermarkBean)beanRef.element;
                    current.setTextAlpha(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getTextAlpha());
                    current = (WatermarkBean)beanRef.element;
                    current.setTypeface(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getTypeface());
                    current = (WatermarkBean)beanRef.element;
                    current.setAngleDegree(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getAngleDegree());
                    current = (WatermarkBean)beanRef.element;
                    // Width and height come from the activity's displayWidth and displayHeight
                    // fields, not from the view.
                    current.setShowWidth(watermarkPhotoActivity.displayWidth);
                    current = (WatermarkBean)beanRef.element;
                    current.setShowHeight(watermarkPhotoActivity.displayHeight);
                    current = (WatermarkBean)beanRef.element;
                    current.setLines(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getLines());
                    current = (WatermarkBean)beanRef.element;
                    current.setColumns(((WatermarkPhotoView)watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark)).getColumns());
                    ((ProgressBar)watermarkPhotoActivity._$_findCachedViewById(R.id.pbWatermarkPhoto)).setVisibility(View.VISIBLE);
                    // The subscriber receives the activity and beanRef, and ObservableCreate
                    // invokes it once the chain is subscribed.
                    WatermarkSaveSubscriber saveSubscriber = new WatermarkSaveSubscriber<>(watermarkPhotoActivity, beanRef);
                    // subscribeOn(io) runs the subscriber's work on an I/O thread, and
                    // observeOn(mainThread) delivers each emitted value to WatermarkSaveConsumer
                    // on the UI thread, where views may be changed.
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(saveSubscriber).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WatermarkSaveConsumer(watermarkPhotoActivity));
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Stores both values unchecked, so a wrong owner fails only at click time through the cast.
     */
    public WatermarkClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
