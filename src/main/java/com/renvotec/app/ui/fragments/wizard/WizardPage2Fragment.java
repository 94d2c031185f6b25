/*
 * Wizard page for the scan type, kept in one integer preference: 0 means the first tab of a
 * two-tab switch, while 1, 2 and 3 mean the second tab plus one of the first three code-type
 * spinner entries. onCreateView binds the views, sizes the card and table images from the screen
 * and installs the listeners; loadSettings moves the controls to the stored value and saveSettings
 * reads them back. The switch listener and onResume show the card layout for tab 0 and the table
 * layout for tab 1.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import lib.kingja.switchbutton.SwitchMultiButton;

public class WizardPage2Fragment extends WizardSlideFragment {
    public SwitchMultiButton viewSwitch;
    public LinearLayout cardLayout;
    public LinearLayout tableLayout;
    public BetterSpinner typeSpinner;
    public ImageView cardImage;
    public ImageView tableImage;
    public int cardSize;

    @Override
    public final void loadSettings() {
        trackPageView(2);
        if (viewSwitch != null) {
            int tabNumber = 0;
            // Any non-zero scan type selects the second tab; for example 3 gives tabNumber 1.
            if (StockApp.getPrefsManager().scanType.getValue() != 0) {
                tabNumber = 1;
            }
            // Writes the tab into the switch's u field directly, then redraws; if o is set, which
            // onCreateView sets to a WizardPage2SwitchListener, calling its a updates the layout
            // visibility just as a user switch would.
            viewSwitch.u = tabNumber;
            viewSwitch.invalidate();
            SwitchMultiButton.OnSwitchListener switchListener = viewSwitch.o;
            if (switchListener != null) {
                String tabText = viewSwitch.a[tabNumber];
                switchListener.a(tabNumber);
            }
        }
        if (typeSpinner != null) {
            String[] codeTypes = StockApp.getInstance().getResources().getStringArray(R.array.code_type_list);
            // Types 1 to 3 pick entries 0 to 2 of code_type_list; 0 or any other value leaves the
            // spinner text as onCreateView set it.
            switch (StockApp.getPrefsManager().scanType.getValue()) {
                case 1:
                    typeSpinner.setText(codeTypes[0]);
                    break;
                case 2:
                    typeSpinner.setText(codeTypes[1]);
                    break;
                case 3:
                    typeSpinner.setText(codeTypes[2]);
                    break;
            }
        }
    }

    @Override
    public final void saveSettings() {
        if (viewSwitch != null) {
            int viewType;
            // Tab 0 stores 0 whatever the spinner shows.
            if (viewSwitch.getSelectedTab() == 0) {
                viewType = 0;
                StockApp.getPrefsManager().scanType.setValue(viewType);
            } else {
                if (typeSpinner == null) {
                    return;
                }
                // The spinner text is matched against the bar_code, qr_code and auto strings, so
                // the round trip with loadSettings holds only while the first three code_type_list
                // entries equal those strings; text matching none of them leaves scanType
                // unchanged.
                if (typeSpinner.getText().toString().equals(getString(R.string.bar_code))) {
                    viewType = 1;
                    StockApp.getPrefsManager().scanType.setValue(viewType);
                } else if (typeSpinner.getText().toString().equals(getString(R.string.qr_code))) {
                    viewType = 2;
                    StockApp.getPrefsManager().scanType.setValue(viewType);
                } else if (typeSpinner.getText().toString().equals(getString(R.string.auto))) {
                    viewType = 3;
                    StockApp.getPrefsManager().scanType.setValue(viewType);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView != null) {
            viewSwitch = rootView.findViewById(R.id.view_switch);
            cardLayout = rootView.findViewById(R.id.card_layout);
            tableLayout = rootView.findViewById(R.id.table_layout);
            typeSpinner = rootView.findViewById(R.id.type_spinner);
            cardImage = rootView.findViewById(R.id.card_image_view);
            tableImage = rootView.findViewById(R.id.table_image_view);
            viewSwitch.o = new WizardPage2SwitchListener(this);
            // cardSize is only measured while attached to an activity; it must be set before
            // showCardImage and the table image sizing below read it.
            if (activity != null) {
                Display display = this.activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // The shorter screen side sets the image box, e.g. a 1080 x 1920 display gives
                // cardSize 1080, so the same size is used in portrait and landscape.
                cardSize = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);

                String[] arrayList = StockApp.getInstance().getResources().getStringArray(R.array.code_type_list);
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, arrayList);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                typeSpinner.setAdapter(dataAdapter);
                // Starts on the first code type together with the matching bar-code card image;
                // loadSettings may replace the text later.
                typeSpinner.setText(arrayList[0]);
                typeSpinner.getBackground().setColorFilter(ResUtils.getColor(R.color.colorPrimaryWhite), PorterDuff.Mode.SRC_IN);
                showCardImage(R.drawable.bar_code_scan);
            }
            // Picking an item swaps the card image; tapping the spinner opens its drop-down
            // through the shared click listener.
            typeSpinner.setOnItemClickListener(new WizardPage2ItemClickListener(this));
            typeSpinner.setOnClickListener(new WizardSlideClickListener(this, WizardSlideClickListener.SHOW_DROPDOWN_ACTION));

            int topOffset = ResUtils.getDimensionPixelSize(R.dimen.wizard_fragment_padding);
            // The table preview gets the same box as the card image, cardSize wide and cardSize
            // minus the wizard padding high, e.g. 1080 - 48 = 1032 with 48 px of padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardSize, cardSize - topOffset);
            tableImage.setLayoutParams(params);
            Bitmap scaledIcon = ImageUtils.decodeScaledBitmap(R.drawable.table1_portrait, cardSize, cardSize - topOffset);
            Log.d("image_size", "table width = " + cardSize + " height = " + (cardSize - topOffset));
            tableImage.setImageBitmap(scaledIcon);
        }
        return rootView;
    }

    /**
     * Sizes the card image to the same box as the table preview, adds the card padding as a top
     * margin, and shows resId decoded for that box; it relies on cardSize and cardImage having
     * been set in onCreateView.
     */
    public final void showCardImage(int resId) {
        int topOffset = ResUtils.getDimensionPixelSize(R.dimen.wizard_fragment_padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardSize, cardSize - topOffset);
        int padding = ResUtils.getDimensionPixelSize(R.dimen.card_padding);
        params.setMargins(0, padding, 0, 0);
        Log.d("image_size", "card width = " + cardSize + " height = " + (cardSize - topOffset));
        cardImage.setLayoutParams(params);

        Bitmap scaledIcon = ImageUtils.decodeScaledBitmap(resId, cardSize, cardSize - topOffset);
        cardImage.setImageBitmap(scaledIcon);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the visibility for the current tab when the page returns, with the same
        // mapping as WizardPage2SwitchListener; a tab other than 0 or 1 hides both layouts.
        int tabIndex = viewSwitch.getSelectedTab();
        cardLayout.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        tableLayout.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
    }
}
