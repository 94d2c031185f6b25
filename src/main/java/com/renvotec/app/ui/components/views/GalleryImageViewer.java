/*
 * Keeps a horizontal thumbnail strip in step with a ViewPager of gallery images. onFinishInflate
 * finds the strip, and setupViewPager must run next to give it a layout manager, touch handling
 * and a smooth scroller; only then can scrollToPage work. Pager scrolling drives scrollToPage,
 * which scrolls the strip and moves the adapter's highlighted position. Tapping a thumbnail moves
 * the pager, which in turn scrolls the strip. setItems swaps the image paths while keeping the
 * strip's first visible position.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.ui.adapters.CloudGalleryImagesViewerAdapter;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

public class GalleryImageViewer extends BaseView {

    public static final int DEFAULT_INDEX = 0;

    public CloudGalleryImagesViewerAdapter adapter;

    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;

    public int selectedIndex;
    public ActivityChanger activityChanger;

    public GalleryImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter is created once and reused, and later calls only replace its paths. This can run
     * before setupViewPager, in which case the strip has no layout manager and the position falls
     * back to DEFAULT_INDEX.
     */
    public final void setItems(ArrayList<String> imageList) {
        if (adapter == null) {
            CloudGalleryImagesViewerAdapter newAdapter = new CloudGalleryImagesViewerAdapter();
            newAdapter.context = getContext();
            newAdapter.paths = imageList;
            newAdapter.selectedPosition = selectedIndex;
            adapter = newAdapter;
        }

        adapter.paths = imageList;
        adapter.notifyDataSetChanged();


        if (recyclerView != null) {

            RecyclerView.Adapter adapter = this.adapter;

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first visible item is read before setAdapter so the strip can be scrolled back
            // there once the adapter is attached again.
            int position = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : DEFAULT_INDEX;
            recyclerView.getChildAt(DEFAULT_INDEX);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (layoutManager != null) {
                layoutManager.scrollToPosition(position);
            }
            recyclerView.invalidate();
        }
    }

    public final void scrollToPage(int position) {
        // Relies on smoothScroller and layoutManager, which are created in setupViewPager.
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);

        if (adapter != null) {
            // The highlight follows the pager's current item, not the position argument; the old
            // position is refreshed first so it loses its highlight before the new one gains it.
            int selectedPos = viewPager.getCurrentItem();
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = selectedPos;
            adapter.notifyItemChanged(selectedPos);
        }
    }

    public final void setupViewPager(ViewPager viewPager, ActivityChanger activityChanger) {
        this.viewPager = viewPager;
        this.activityChanger = activityChanger;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires on every scroll frame, so both calls repeat many times
                // during one swipe.
                GalleryImageViewer.this.activityChanger.onPageChanged();
                scrollToPage(GalleryImageViewer.this.viewPager.getCurrentItem());
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Resetting selectedIndex affects only an adapter created after this call, since setItems
        // copies it only at creation.
        selectedIndex = DEFAULT_INDEX;


        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // recyclerView is assigned in onFinishInflate, so this must run after inflation has
        // finished.
        recyclerView.setLayoutManager(layoutManager);

        RecyclerTouchListener touchListener = new RecyclerTouchListener(getActivity(), recyclerView);
        RecyclerTouchListener.OnRowClickListener rowClickListener = new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void a(int index) {
                selectedIndex = index;
                // Setting the pager item triggers onPageScrolled, which scrolls the strip and
                // moves the highlight.
                GalleryImageViewer.this.viewPager.setCurrentItem(index, true);
            }

            @Override
            public void b(int mode, int position) {

            }

        };
        touchListener.J = true;
        touchListener.H = rowClickListener;
        recyclerView.addOnItemTouchListener(touchListener);

        smoothScroller = GuiUtils.createSmoothScroller(getContext());
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.rvwCloudImages);
    }

    public interface ActivityChanger {
        void onPageChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        // Attaches the pager with a change callback that does nothing.
        setupViewPager(viewPager, () -> {
        });
    }
}
