/*
 * On each click, hands the gradient at the position captured at bind time to the adapter's
 * listener; both are read when the click happens, and the listener must be non-null.
 */
package app.adapter;

import android.view.View;

import photo.layout.collagemaker.bean.GradientData;

public final class GradientClickListener implements View.OnClickListener {
   public final GradientAdapter adapter;
   public final int position;

   public GradientClickListener(GradientAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      GradientAdapter.GradientPickListener listener = this.adapter.listener;
      GradientData gradientData = this.adapter.gradients.get(this.position);
      listener.onPick(gradientData);
   }
}
