/*
 * Offers a fixed palette of gradients in a grid: the constructor builds the whole list once, and
 * each bound cell shows either a placeholder or an ItemGradientView that draws its entry. Entry 0
 * is the blank choice of type 0; the rest are type 1 and type 2 gradients, each given a square
 * drawing rect a little smaller than its cell. Clicks go through GradientClickListener, which
 * looks up the entry by the bound position and hands it to the adapter's listener. The span count
 * and container width set the rect size once at construction and the cell size on each bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.widget.ItemGradientView;

//渐变图片类型
public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {

    /**
     * Used to inflate the cell layout in onCreateViewHolder.
     */
    public Context context;
    /**
     * Receives the picked entry from GradientClickListener; it must be non-null by the time a cell
     * is clicked.
     */
    public GradientPickListener listener;
    /**
     * The constructor fills it with 26 entries, index 0 blank and 1 to 25 gradients; positions
     * bound to the click listener index straight into it.
     */
    public List<GradientData> gradients;
    /**
     * The constructor overwrites both defaults; spanCount divides containerWidth there and on
     * every bind, so it must not be zero.
     */
    public int spanCount = 6;
    /**
     * Width in pixels that spanCount cells share.
     */
    public int containerWidth = AppUtils.getScreenWidth();

    public interface GradientPickListener{
        void onPick(GradientData gradientData);
    }

    /**
     * Every gradient's rect size is computed once here from spanCount and containerWidth; changing
     * those fields later resizes cells at bind time but not the rects already stored.
     */
    public GradientAdapter(Context context, GradientPickListener listener, int spanCount, int containerWidth) {
        this.context = context;
        this.listener = listener;
        gradients = new ArrayList<>();
        this.spanCount = spanCount;
        this.containerWidth = containerWidth;

        // Rect side is the cell width minus an 8 dp inset: containerWidth 1080 and spanCount 6
        // give 180 per cell, and if dpToPx(8) is 24 each rect is 156 by 156.
        int itemWidth = containerWidth / spanCount - AppUtils.dpToPx(8);

        //0.blank
        GradientData noGradientData = new GradientData(0);
        // Only the blank entry gets no rect; its type 0 makes the bind show the placeholder
        // instead of drawing it.
        gradients.add(noGradientData);
        //1.line
        GradientData gradientData1 = new GradientData(1,
                2, 0, 2, 1,
                Color.parseColor("#ff9a9e"), Color.parseColor("#fad0c4"), Shader.TileMode.CLAMP);
        // Each rect starts at the origin and has the side computed above; every entry below gets
        // the same call.
        gradientData1.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData1);
        //2.line
        GradientData gradientData2 = new GradientData(1,
                2, 0, 2, 1,
                Color.parseColor("#a18cd1"), Color.parseColor("#fbc2eb"), Shader.TileMode.CLAMP);
        gradientData2.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData2);
        //3.line
        GradientData gradientData3 = new GradientData(1,
                2, 0, 2, 1,
                Color.parseColor("#fbc2eb"), Color.parseColor("#a6c1ee"), Shader.TileMode.CLAMP);
        gradientData3.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData3);
        //4.line
        GradientData gradientData4 = new GradientData(1,
                2, 0, 2, 1,
                ResourceUtils.getColor(R.color.lineGradient4Start),
                ResourceUtils.getColor(R.color.lineGradient4End), Shader.TileMode.CLAMP);
        // Entries 4 to 16 take their colors from resources through ResourceUtils, while entries 1
        // to 3 and 17 to 25 parse strings with Color.parseColor, which throws
        // IllegalArgumentException on a malformed one.
        gradientData4.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData4);
        //5.line
        GradientData gradientData5 = new GradientData(1,
                0, 2, 1, 2,
                ResourceUtils.getColor(R.color.lineGradient5Start),
                ResourceUtils.getColor(R.color.lineGradient5End), Shader.TileMode.CLAMP);
        gradientData5.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData5);
        //6.line
        GradientData gradientData6 = new GradientData(1,
                2, 0, 2, 1,
                ResourceUtils.getColor(R.color.lineGradient6Start),
                ResourceUtils.getColor(R.color.lineGradient6End), Shader.TileMode.CLAMP);
        gradientData6.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData6);
        //7.line
        GradientData gradientData7 = new GradientData(1,
                2, 0, 2, 1,
                ResourceUtils.getColor(R.color.lineGradient7Start),
                ResourceUtils.getColor(R.color.lineGradient7End), Shader.TileMode.CLAMP);
        gradientData7.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData7);
        //8.line
        GradientData gradientData8 = new GradientData(1,
                2, 1, 2, 0,
                ResourceUtils.getColor(R.color.lineGradient8Start),
                ResourceUtils.getColor(R.color.lineGradient8End), Shader.TileMode.CLAMP);
        gradientData8.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData8);
        //9.line
        GradientData gradientData9 = new GradientData(1,
                2, 1, 2, 0,
                ResourceUtils.getColor(R.color.lineGradient9Start),
                ResourceUtils.getColor(R.color.lineGradient9End), Shader.TileMode.CLAMP);
        gradientData9.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData9);

        //10.radial
        GradientData gradientData10 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient1Start),
                ResourceUtils.getColor(R.color.radalGradient1End),
                Shader.TileMode.CLAMP);
        // Type 2 entries pass two numbers before the colors where type 1 entries pass four; the
        // rect is set the same way.
        gradientData10.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData10);
        //11.radial
        GradientData gradientData11 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient2Start),
                ResourceUtils.getColor(R.color.radalGradient2End),
                Shader.TileMode.CLAMP);
        gradientData11.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData11);
        //12.radial
        GradientData gradientData12 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient3Start),
                ResourceUtils.getColor(R.color.radalGradient3End),
                Shader.TileMode.CLAMP);
        gradientData12.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData12);
        //13.radial
        GradientData gradientData13 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient4Start),
                ResourceUtils.getColor(R.color.radalGradient4End),
                Shader.TileMode.CLAMP);
        gradientData13.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData13);
        //14.radial
        GradientData gradientData14 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient5Start),
                ResourceUtils.getColor(R.color.radalGradient5End),
                Shader.TileMode.CLAMP);
        gradientData14.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData14);
        //15.radial
        GradientData gradientData15 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient6Start),
                ResourceUtils.getColor(R.color.radalGradient6End),
                Shader.TileMode.CLAMP);
        gradientData15.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData15);
        //16.radial
        GradientData gradientData16 = new GradientData(2,
                2, 2,
                ResourceUtils.getColor(R.color.radalGradient7Start),
                ResourceUtils.getColor(R.color.radalGradient7End),
                Shader.TileMode.CLAMP);
        gradientData16.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData16);

        //17.line
        GradientData gradientData17 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#ff4b1f"), Color.parseColor("#1fddff"), Shader.TileMode.CLAMP);
        // Entries 17 to 25 go back to literal color strings; of these only entry 25 is type 2.
        gradientData17.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData17);
        //18.line
        GradientData gradientData18 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#24C6DC"), Color.parseColor("#514A9D"), Shader.TileMode.CLAMP);
        gradientData18.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData18);
        //19.line
        GradientData gradientData19 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#FFE000"), Color.parseColor("#799F0C"), Shader.TileMode.CLAMP);
        gradientData19.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData19);
        //20.line
        GradientData gradientData20 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#FF512F"), Color.parseColor("#DD2476"), Shader.TileMode.CLAMP);
        gradientData20.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData20);
        //21.line
        GradientData gradientData21 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#ff6e7f"), Color.parseColor("#bfe9ff"), Shader.TileMode.CLAMP);
        gradientData21.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData21);
        //22.line
        GradientData gradientData22 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#c21500"), Color.parseColor("#ffc500"), Shader.TileMode.CLAMP);
        gradientData22.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData22);
        //23.line
        GradientData gradientData23 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#800080"), Color.parseColor("#ffc0cb"), Shader.TileMode.CLAMP);
        gradientData23.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData23);
        //24.line
        GradientData gradientData24 = new GradientData(1,
                0, 2, 1, 2,
                Color.parseColor("#3494E6"), Color.parseColor("#EC6EAD"), Shader.TileMode.CLAMP);
        gradientData24.setRectInfo(0, 0, itemWidth, itemWidth);
        gradients.add(gradientData24);
        //25.radial
        GradientData gradientData25 = new GradientData(2,
                2, 2,
                Color.parseColor("#90F7EC"), Color.parseColor("#32CCBC"),
                Shader.TileMode.CLAMP);
        gradientData25.setRectInfo(0, 0, itemWidth, itemWidth);
        // The list ends at 26 entries, the count getItemCount reports.
        gradients.add(gradientData25);
    }

    @Override
    public int getItemCount() {
        return gradients != null ? gradients.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GradientViewHolder holder, int position) {
        // The listener stores only the position and reads the entry when clicked, so it sees the
        // list as it is at that moment.
        holder.container.setOnClickListener(new GradientClickListener(this, position));

        // Cells are containerWidth / spanCount, larger than the rect by the 8 dp inset; for
        // example 1080 / 6 gives a 180 px square.
        int itemWidth = containerWidth / spanCount;
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.container.setLayoutParams(containerLp);

        GradientData gradientData = gradients.get(position);

        // Only type 0 shows the placeholder, and any other type shows the gradient view; both
        // visibilities are set each time because a holder can be recycled between blank and
        // gradient cells.
        if (gradientData.getGradientType() == 0) {
            holder.noGradientView.setVisibility(View.VISIBLE);
            holder.gradientView.setVisibility(View.GONE);
        }else {
            holder.noGradientView.setVisibility(View.GONE);
            holder.gradientView.setVisibility(View.VISIBLE);
        }

        // Data is set even for the blank entry, whose view is hidden, so the view always holds
        // this row's entry.
        holder.gradientView.setGradientData(gradientData);
    }

    @NonNull
    @Override
    public GradientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_gradient_picker, parent, false);
        GradientViewHolder holder = new GradientViewHolder(view);
        return holder;
    }

    /**
     * Holds the cell container, the gradient view and the placeholder; as a non-static inner class
     * each holder keeps a reference to its adapter.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public ItemGradientView gradientView;
        public RelativeLayout noGradientView;

        public GradientViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rvItemGradientContainer);
            CardView cardView = itemView.findViewById(R.id.cvItemGradient);
            gradientView = itemView.findViewById(R.id.igvGradient);
            noGradientView = itemView.findViewById(R.id.rlNoGradient);
        }
    }
}
