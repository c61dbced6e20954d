/*
 * Feeds a RecyclerView of watermark icons from a fixed list of 36 drawable resource ids built in
 * the constructor; the first entry is the item that clears the icon. Each row's container is sized
 * to a quarter of the screen width. On bind, each row gets a WatermarkIconClick holding its
 * position and resource id, which reports the choice to the IconSelectListener.
 */
package e.a.a.h.watermark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class WatermarkIconAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Order matters: WatermarkIconClick treats position 0 as clearing, whatever id sits there.
     */
    public List<Integer> icons;
    /**
     * May be null; WatermarkIconClick checks it before calling.
     */
    public IconSelectListener listener;
    /**
     * Computed once with integer division when the adapter is created: a 1080 px width gives 270,
     * and 1081 also gives 270. It is not refreshed if the screen width later changes.
     */
    public int iconSize = (AppUtils.getScreenWidth() / 4);

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView icon;

        public IconViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.rlItemIconContainer);
            this.icon = (ImageView) view.findViewById(R.id.ivItemWatermark);
        }
    }

    /**
     * Told which icon was tapped; 0 means no icon.
     */
    public interface IconSelectListener {
        void onSelectIcon(int iconRes);
    }

    /**
     * Fills the icon list eagerly, so getItemCount returns 36 from the start.
     */
    public WatermarkIconAdapter(Context context, IconSelectListener iconSelectListener) {
        this.context = context;
        this.listener = iconSelectListener;
        this.icons = new ArrayList<>();
        this.icons.add(Integer.valueOf(R.mipmap.ic_forbid));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_copyright));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_stamp));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_gift));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_shoppingcar));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_dollar));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_yen));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_euro));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_apple));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_rss));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_wechat));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_facebook));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_facebook2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_facebook3));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_facebook_like));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_twitter));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_twitter2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_twitter3));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_twitter4));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_whatsapp));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_ins));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_ins2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_skype));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_skype2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_pinterest));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_pinterest2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_camera));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_running));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_basketball));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_diamond));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_market));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_market2));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_hot));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_new));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_phone));
        this.icons.add(Integer.valueOf(R.mipmap.ic_watermark_fivepointed_star));
    }

    @Override
    public int getItemCount() {
        // The list is built in the constructor, so the null branch returns 0 only if the field is
        // later set to null.
        if (this.icons != null) {
            return this.icons.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout parameters but without attaching, because
        // RecyclerView attaches rows itself.
        return new IconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_watermark_icon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        // A new LayoutParams is made on each bind with the fixed width and a -2 (WRAP_CONTENT)
        // height, so recycled rows get the width too.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.iconSize, -2);
        iconViewHolder.container.setLayoutParams(layoutParams);
        // Unboxes the resource id, which goes both to the ImageView and to the click handler.
        int intValue = this.icons.get(position).intValue();
        iconViewHolder.icon.setImageResource(intValue);
        iconViewHolder.container.setOnClickListener(new WatermarkIconClick(this, position, intValue));
    }
}
