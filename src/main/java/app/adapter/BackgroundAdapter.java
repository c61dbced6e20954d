/*
 * Shows background choices as cards in a RecyclerView: solid colors, images given by resource id,
 * gradients, image files with an optional VIP badge, and an add tile. The constructor copies the
 * full list into both allBackgrounds and displayedBackgrounds and keeps the grouped map by
 * reference; only displayedBackgrounds drives the item count and binding, and setData replaces its
 * contents. Each bind resets the holder's optional views, shows the ones the bean's type calls
 * for, sets or hides the title, and attaches a BackgroundItemClickListener holding the bean.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BackgroundBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.widget.ItemGradientView;

public final class BackgroundAdapter extends RecyclerView.Adapter {
    public String currentGroup;
    public String groupName;
    /**
     * A list separate from displayedBackgrounds, so setData changing the shown items leaves this
     * full copy as it was.
     */
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList();
    public Map<String, ArrayList<BackgroundBean>> groupedBackgrounds = new LinkedHashMap();
    public ArrayList<BackgroundBean> displayedBackgrounds = new ArrayList();
    public BackgroundListener listener;
    public Context context;
    /**
     * Gradient previews are drawn in a square of this side, in pixels.
     */
    public int itemHeight = AppUtils.dpToPx(50);
    public BackgroundBean selectedBackground;
    public boolean enabled = true;
    public boolean selectable;

    /**
     * Context and map are checked for null by name; a null list makes addAll throw
     * NullPointerException. The list's elements are copied into both lists, so later changes to
     * the caller's list are not seen here.
     */
    public BackgroundAdapter(Context context, ArrayList<BackgroundBean> list, Map<String, ArrayList<BackgroundBean>> map, BackgroundListener backgroundListener) {
        if (context != null) {
            if (map == null) {
                throw new NullPointerException("bgList");
            }
            this.context = context;
            this.allBackgrounds.addAll(list);
            this.groupedBackgrounds = map;
            this.displayedBackgrounds.addAll(list);
            this.listener = backgroundListener;
            return;
        }
        throw new NullPointerException("context");
    }

    @Override
    public int getItemCount() {
        ArrayList<BackgroundBean> list = this.displayedBackgrounds;
        return list != null ? list.size() : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundHolder backgroundHolder = (BackgroundHolder) viewHolder;
        if (backgroundHolder != null) {
            // The bean is wrapped in a Kotlin Ref.ObjectRef, and that holder, not the bean itself,
            // is what the click listener receives.
            kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
            Object item = this.displayedBackgrounds.get(position);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(item, "listBackground.get(position)");
            objectRef.element = (BackgroundBean) item;
            // Holders are recycled, so every optional view is hidden and the card color reset
            // before the type branch; without this an item could keep the image, badge or icon of
            // the item bound there before.
            backgroundHolder.bgImage.setVisibility(View.GONE);
            backgroundHolder.backIcon.setVisibility(View.GONE);
            backgroundHolder.gradientView.setVisibility(View.GONE);
            backgroundHolder.vipIcon.setVisibility(View.GONE);
            backgroundHolder.cardView.setCardBackgroundColor(ResourceUtils.getColor(R.color.color20Black));
            backgroundHolder.addIcon.setVisibility(View.GONE);
            // For colors, getPatternResOrColor is the color value itself; for TYPE_IMAGE the same
            // getter is loaded as an Integer, which Glide treats as a resource id.
            if (((BackgroundBean) objectRef.element).getType() == BackgroundBean.TYPE_COLOR) {
                backgroundHolder.cardView.setCardBackgroundColor(((BackgroundBean) objectRef.element).getPatternResOrColor());
            } else if (((BackgroundBean) objectRef.element).getType() == BackgroundBean.TYPE_IMAGE) {
                // A back item shows only the back icon, in each of the three image-like types.
                if (((BackgroundBean) objectRef.element).isBack()) {
                    backgroundHolder.backIcon.setVisibility(View.VISIBLE);
                } else {
                    Context context = this.context;
                    if (context != null) {
                        Glide.with(context).load(Integer.valueOf(((BackgroundBean) objectRef.element).getPatternResOrColor())).into(backgroundHolder.bgImage);
                        backgroundHolder.bgImage.setVisibility(View.VISIBLE);
                    } else {
                        // With no context the method returns early, so this item gets neither a
                        // title nor a click listener.
                        return;
                    }
                }
            } else if (((BackgroundBean) objectRef.element).getType() == BackgroundBean.TYPE_GRADIENT) {
                if (((BackgroundBean) objectRef.element).isBack()) {
                    backgroundHolder.backIcon.setVisibility(View.VISIBLE);
                } else {
                    GradientData gradientData = ((BackgroundBean) objectRef.element).getGradientData();
                    if (gradientData != null) {
                        int size = this.itemHeight;
                        // This changes the bean's GradientData object itself, sizing it to a
                        // square of itemHeight; with itemHeight at 150 px the rect becomes 0, 0,
                        // 150, 150.
                        gradientData.setRectInfo(0.0f, 0.0f, size, size);
                    }
                    backgroundHolder.gradientView.setGradientData(gradientData);
                    backgroundHolder.gradientView.setVisibility(View.VISIBLE);
                }
            } else if (((BackgroundBean) objectRef.element).getType() == BackgroundBean.TYPE_IMAGE_PATH) {
                if (((BackgroundBean) objectRef.element).isBack()) {
                    backgroundHolder.backIcon.setVisibility(View.VISIBLE);
                } else {
                    Context context = this.context;
                    if (context != null) {
                        Glide.with(context).load(((BackgroundBean) objectRef.element).getBgImagePath()).into(backgroundHolder.bgImage);
                        backgroundHolder.bgImage.setVisibility(View.VISIBLE);
                        // Locked VIP backgrounds show a badge until the user is VIP or has unlocked them
                        if (((BackgroundBean) objectRef.element).isVip() && !AppUtils.isVip() && !((BackgroundBean) objectRef.element).isUnlocked()) {
                            backgroundHolder.vipIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        return;
                    }
                }
            } else if (((BackgroundBean) objectRef.element).getType() == BackgroundBean.TYPE_ADD) {
                backgroundHolder.addIcon.setVisibility(View.VISIBLE);
                // The add tile uses the selection color and the add string; the title step below
                // then replaces that text with the bean's title or, when that is empty, hides the
                // view.
                backgroundHolder.cardView.setCardBackgroundColor(ResourceUtils.getColor(R.color.selectColor));
                backgroundHolder.titleText.setText(ResourceUtils.getString(R.string.add));
            }
            String title = ((BackgroundBean) objectRef.element).getTitle();
            // INVISIBLE rather than GONE keeps the room the text takes in the layout.
            if (!TextUtils.isEmpty(title)) {
                backgroundHolder.titleText.setText(title);
                backgroundHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                backgroundHolder.titleText.setVisibility(View.INVISIBLE);
            }
            // A new listener is made on each bind, so a recycled holder's container never keeps
            // the previous item's bean.
            backgroundHolder.containerLayout.setOnClickListener(new BackgroundItemClickListener(this, objectRef));
            return;
        }
        throw new NullPointerException("holder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new BackgroundHolder(view);
        }
        throw new NullPointerException("parent");
    }

    /**
     * Copies the given elements into displayedBackgrounds and rebinds every item; allBackgrounds
     * and the grouped map stay as they were. A null list throws before anything is cleared.
     */
    public final void setData(ArrayList<BackgroundBean> list) {
        if (list != null) {
            this.displayedBackgrounds.clear();
            this.displayedBackgrounds.addAll(list);
            notifyDataSetChanged();
            return;
        }
        throw new NullPointerException("list");
    }

    /**
     * Views are looked up once per created view and reused on each bind.
     */
    public static final class BackgroundHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public LinearLayout containerLayout;
        public ImageView bgImage;
        public ImageView backIcon;
        public ImageView addIcon;
        public ItemGradientView gradientView;
        public TextView titleText;
        public ImageView vipIcon;

        public BackgroundHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.cvItemBackground);
            this.containerLayout = (LinearLayout) view.findViewById(R.id.llItemBgSelect);
            this.bgImage = (ImageView) view.findViewById(R.id.ivItemBackground);
            this.backIcon = (ImageView) view.findViewById(R.id.ivBack);
            this.addIcon = (ImageView) view.findViewById(R.id.ivItemAddBg);
            this.gradientView = (ItemGradientView) view.findViewById(R.id.igvItemGradient);
            this.titleText = (TextView) view.findViewById(R.id.tvItemBgTitle);
            this.vipIcon = (ImageView) view.findViewById(R.id.ivVip);
        }
    }

    public interface BackgroundListener {
    }
}
