/*
 * Runs the first-run wizard as a ViewPager of WizardSlideFragment pages, whose count and layouts
 * come from PAGE_LAYOUTS. The pager's adapter builds each page with createPage and records every
 * instantiated page in pages. onPageSelected saves the page being left, loads the page being
 * entered and updates the back and next buttons, with currentPage as the index they all share.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvotec.app.R;
import com.renvotec.app.ui.fragments.wizard.WizardPage0Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardPage1Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardPage2Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardPage3Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardPage4Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardPage5Fragment;
import com.renvotec.app.ui.fragments.wizard.WizardSlideFragment;

/**
 * First-run set-up in six pages: welcome, columns to show, scan view, a note, scan method and the
 * price offer. Leaving a page stores its settings; the last page opens the menu.
 */
public class WizardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Its length sets the page count, the size of pages and the last index used by updateButtons.
     * A new page needs both a layout here and a case in createPage.
     */
    public static final int[] PAGE_LAYOUTS = {R.layout.wizard_page_0, R.layout.wizard_page_1, R.layout.wizard_page_2,
            R.layout.wizard_page_3, R.layout.wizard_page_4, R.layout.wizard_page_5};

    /**
     * Entries stay null until the pager instantiates that position, so every reader must check for
     * null.
     */
    public final WizardSlideFragment[] pages = new WizardSlideFragment[PAGE_LAYOUTS.length];
    public ViewPager viewPager;
    public Button backButton;
    public Button nextButton;
    public int currentPage = 0;

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.wizard_pager);
        backButton = findViewById(R.id.wizard_back);
        nextButton = findViewById(R.id.wizard_next);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_wizard;
        super.initContent();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the
        // neighbouring pages the pager keeps are left in the started state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Also returns pages the fragment manager restored, so they are kept here too.
                Object page = super.instantiateItem(container, position);
                pages[position] = (WizardSlideFragment) page;
                return page;
            }

            @Override
            public int getCount() {
                return PAGE_LAYOUTS.length;
            }
        });
        viewPager.addOnPageChangeListener(this);
        // Both buttons step from currentPage, which onPageSelected keeps in step with the pager.
        // Back is hidden on page 0, so it is not offered there.
        backButton.setOnClickListener(v -> viewPager.setCurrentItem(currentPage - 1));
        nextButton.setOnClickListener(v -> viewPager.setCurrentItem(currentPage + 1));
        updateButtons();
    }

    public WizardSlideFragment createPage(int position) {
        WizardSlideFragment page;
        switch (position) {
            case 1 -> page = new WizardPage1Fragment();
            case 2 -> page = new WizardPage2Fragment();
            case 3 -> page = new WizardPage3Fragment();
            case 4 -> page = new WizardPage4Fragment();
            case 5 -> page = new WizardPage5Fragment();
            // Position 0, and any position without its own case, gets the welcome page class.
            default -> page = new WizardPage0Fragment();
        }
        Bundle args = new Bundle();
        // Each page receives its layout resource under "layoutResId"; for position 2 that is
        // R.layout.wizard_page_2.
        args.putInt("layoutResId", PAGE_LAYOUTS[position]);
        page.setArguments(args);
        return page;
    }

    /**
     * With six layouts, back shows on pages 1 to 5 and next on pages 0 to 4. INVISIBLE rather than
     * GONE keeps each button's space, so the layout does not shift between pages.
     */
    public void updateButtons() {
        backButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
        // The last page has its own buttons, which leave the wizard.
        nextButton.setVisibility(currentPage < PAGE_LAYOUTS.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // The page being left is saved before currentPage moves to the new position; swapping
        // these steps would save the wrong page. A page that is not yet instantiated is skipped.
        if (pages[currentPage] != null) {
            pages[currentPage].saveSettings();
        }
        currentPage = position;
        if (pages[position] != null) {
            pages[position].loadSettings();
        }
        updateButtons();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
