/*
 * Base for shop pages that holds initResources back until the view exists. A call to showResources
 * before onViewCreated only sets initPending. onViewCreated then runs initResources once through
 * initView, and after that showResources runs it directly. destroyed is set in onDestroy for
 * subclasses to check.
 */
package app.fragment.category;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;


public abstract class BaseLazyFragment extends Fragment {
    public boolean asyncDone;
    public boolean destroyed;
    public boolean initPending;
    public boolean released;
    public boolean viewCreated;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            this.viewCreated = true;
            initView();
            return;
        }
        throw new NullPointerException("view");
    }

    public void initView() {
        // The flag is cleared first, so a pending request runs only once.
        if (this.initPending) {
            this.initPending = false;
            initResources();
        }
    }

    // Each shop page loads its own packages.
    public abstract void initResources();

    /**
     * There is no deduplication: each call made after view creation runs initResources again.
     */
    public void showResources() {
        if (!this.viewCreated) {
            this.initPending = true;
        } else {
            initResources();
        }
    }

    /**
     * Only flips asyncDone to true; nothing here resets it.
     */
    public void asyncResources() {
        if (!this.asyncDone) {
            this.asyncDone = true;
        }
    }

    // Marks the package with this id as downloaded.
    public abstract void downloadById(long fontId);

    // Marks the package with this id as unlocked.
    public abstract void unlockById(long fontId);
}
