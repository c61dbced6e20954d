/*
 * Opens the unit chooser for PosterSizeDialog. Each click inflates the unit list and attaches one
 * listener per unit, each of which sets sizeType and the label and dismisses the popup. It then
 * stores a new PopupWindow in dialog.popupWindow, which SizeDismissListener closes when the dialog
 * goes away.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public final class UnitPopupClickListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.layout_size_type_list, null);
        view.findViewById(R.id.tvTypePixels).setOnClickListener(new PixelsClickListener(dialog));
        view.findViewById(R.id.tvTypeCentimeters).setOnClickListener(new
            CentimetersClickListener(dialog));
        view.findViewById(R.id.tvTypeInches).setOnClickListener(new InchesClickListener(dialog));
        view.findViewById(R.id.tvTypeMillimeters).setOnClickListener(new MillimetersClickListener(dialog));
        // The popup is focusable and spans the screen width minus 100dp; the fourth argument true
        // makes it take focus and key events.
        dialog.popupWindow = new PopupWindow(view, AppUtils.getScreenWidth() -
            AppUtils.dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialog.popupWindow.setOutsideTouchable(true);
        // Shown below anchorView, shifted 3 pixels right with no vertical offset.
        dialog.popupWindow.showAsDropDown(dialog.anchorView, 3, 0, 0);
    }

    public UnitPopupClickListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
