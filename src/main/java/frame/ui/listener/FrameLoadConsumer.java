/*
 * Adds one frame file to the selection layout's frame list when an upstream value arrives; the
 * value itself only triggers the work. A frame is skipped if one with the same path is already
 * listed. The holder's owner supplies the shared frameItems list and frameAdapter, and each of
 * them is created the first time it is needed.
 */
package frame.ui.listener;

import android.text.TextUtils;

import app.adapter.FrameAdapter;

import java.util.ArrayList;

import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

/**
 * 将加载好的边框放到list中，并显示出来
 */
public class FrameLoadConsumer implements io.reactivex.functions.Consumer {
    public final FrameSelectLayout.FrameSelectScrollLayoutHolder holder;
    public final String framePath;
    public final boolean vip, unlockable;

    public FrameLoadConsumer(FrameSelectLayout.FrameSelectScrollLayoutHolder holder, String framePath, boolean vip, boolean unlocked) {
        this.holder = holder;
        this.framePath = framePath;
        this.vip = vip;
        this.unlockable = unlocked;
    }

    @Override
    public void accept(Object o) throws Exception {
        @SuppressWarnings("unused")
        Boolean copy = (Boolean) o;

        FrameItemBean bean;
        try {
            // Items with an empty path are not compared. A match on framePath ends the method with
            // nothing added, so the same path is never listed twice.
            if (holder.owner.frameItems != null) {
                for (FrameItemBean item : holder.owner.frameItems) {
                    if (TextUtils.isEmpty(item.getFramePath())) {
                        continue;
                    }
                    if (framePath.equals(item.getFramePath())) {
                        return;
                    }
                }
            }
            bean = new FrameItemBean();
            bean.setFrameType(1);
            bean.setFramePath(framePath);
            bean.setVip(vip);
            bean.setAllowUnlock(unlockable);
            if (holder.owner.frameItems == null) {
                holder.owner.frameItems = new ArrayList<>();
            }
            holder.owner.frameItems.add(bean);
            // With an existing adapter, only the new last row is announced; for example, a list
            // that grows from 3 to 4 items notifies position 3. Otherwise the first frame added
            // creates the adapter and attaches it to the recycler.
            if (holder.owner.frameAdapter != null) {
                holder.owner.frameAdapter.notifyItemInserted(holder.owner.frameItems.size() - 1);
            } else {
                holder.owner.frameAdapter = new FrameAdapter(holder.owner.getContext(), holder.owner.frameItems, holder.owner.adapterListener);
                holder.owner.frameRecycler.setAdapter(holder.owner.frameAdapter);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so no error reaches the subscriber.
            e.printStackTrace();
        }
    }
}
