/*
 * Drives the glitch effect panel of the photo editor. Choosing an effect updates both the panel's
 * selection and the editor preview. On confirm, index 0 just toggles the panel, and a VIP-only
 * effect asks a non-VIP user to buy it. Any other effect shows the spinner and runs an
 * ImageUriSource, built from the editor's render pipeline and filter renderer, on an io thread,
 * then hands the result to PhotoEditLoadConsumer on the main thread.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.VipPurchaseDialog;
import app.permission.AppUtils;
import app.collage.core.feature.glitch.AnimationScene;
import app.collage.core.feature.glitch.GlitchConfig;
import app.collage.core.feature.glitch.TransitionRunner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.glitch.GlitchSelectLayout;
import io.reactivex.schedulers.Schedulers;

public final class GlitchSelectListener implements GlitchSelectLayout.GlitchSelectListener {
    public final PhotoEditActivity activity;

    @Override
    public void onChangeEffect(int effectIndex) {
        ((GlitchSelectLayout) this.activity._$_findCachedViewById(R.id.lyEditorGlitch)).setCurrentIndex(effectIndex);
        ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).changeGlitch(effectIndex);
    }

    public GlitchSelectListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onConfirm() {
        GlitchSelectLayout lyEditorGlitch = (GlitchSelectLayout) this.activity._$_findCachedViewById(R.id.lyEditorGlitch);
        Intrinsics.checkExpressionValueIsNotNull(lyEditorGlitch, "lyEditorGlitch");
        // Index 0 needs no rendering, so confirming only toggles the glitch panel.
        if (lyEditorGlitch.getCurrentIndex() == 0) {
            this.activity.toggleGlitch();
            return;
        }
        lyEditorGlitch = (GlitchSelectLayout) this.activity._$_findCachedViewById(R.id.lyEditorGlitch);
        Intrinsics.checkExpressionValueIsNotNull(lyEditorGlitch, "lyEditorGlitch");
        int currentEffect = lyEditorGlitch.getCurrentIndex();
        // VIP-only effects ask non-VIP users for a purchase first
        int[] vipEffectIndexes = GlitchConfig.vipEffectIndexes;
        if (vipEffectIndexes != null) {
            for (int i : vipEffectIndexes) {
                if (i == currentEffect && !AppUtils.isVip()) {
                    this.activity.showPurchaseDialog("editor_glitch_" + currentEffect, new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            // After a purchase only the effect list is redrawn, so nothing is
                            // applied until the user confirms again.
                            RecyclerView.Adapter adapter = ((GlitchSelectLayout) GlitchSelectListener.this.activity._$_findCachedViewById(R.id.lyEditorGlitch)).adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    return;
                }
            }
        }
        PhotoEditActivity editActivity = this.activity;
        GlitchSelectLayout lyEditorGlitch2 = (GlitchSelectLayout) editActivity._$_findCachedViewById(R.id.lyEditorGlitch);
        Intrinsics.checkExpressionValueIsNotNull(lyEditorGlitch2, "lyEditorGlitch");
        if (lyEditorGlitch2.getCurrentIndex() == 0) {
            editActivity.toggleGlitch();
            return;
        }
        ProgressBar progressBar = (ProgressBar) editActivity._$_findCachedViewById(R.id.pbEditor);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
        progressBar.setVisibility(View.VISIBLE);
        // The pipeline and renderer are held in Ref.ObjectRef holders so that ImageUriSource can
        // read them.
        Ref.ObjectRef pipeline = new Ref.ObjectRef();
        EditorView editorView = (EditorView) editActivity._$_findCachedViewById(R.id.evPhoto);
        Intrinsics.checkExpressionValueIsNotNull(editorView, "evPhoto");
        pipeline.element = editorView.getRenderPipeline();
        Ref.ObjectRef textureRenderer = new Ref.ObjectRef();
        EditorView editorView2 = (EditorView) editActivity._$_findCachedViewById(R.id.evPhoto);
        Intrinsics.checkExpressionValueIsNotNull(editorView2, "evPhoto");
        textureRenderer.element = (TransitionRunner) editorView2.getFilterRender();
        // Without both a render pipeline and a filter renderer there is nothing to render, so the
        // panel just closes.
        if (((AnimationScene) pipeline.element) == null || ((TransitionRunner) textureRenderer.element) == null) {
            editActivity.toggleGlitch();
            return;
        }
        ImageUriSource imageUriSource = new ImageUriSource(pipeline, textureRenderer);
        // subscribeOn runs the rendering work on an io thread, and observeOn delivers both success
        // and error on the main thread, where the views can be updated.
        new ObservableCreate<>(imageUriSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoEditLoadConsumer(editActivity), new Consumer<Throwable>() {
            // A failed write hides the progress bar and closes the glitch panel.
            @Override
            public void accept(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                editActivity.toggleGlitch();
            }
        });
    }
}
