/*
 * Shows image paths in a ViewPager, with a thumbnail viewer shown only for more than one path.
 * initContent sets the layout, installs the toolbar with Up enabled, then calls readIntentExtras,
 * which here wraps the single IMAGE_PATH_PARAM string in a list and builds the pager. The list and
 * central index are saved and restored under the same keys used for intent extras, and a restore
 * rebuilds the pager.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.renvotec.app.R;
import com.renvotec.app.ui.adapters.CloudImagePageViewAdapter;
import com.renvotec.app.ui.components.views.GalleryImageViewer;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
	public static final String IMAGE_PATH_PARAM = "IMAGE_PATH_PARAM";
	public static final String CENTRAL_IMAGE_PARAM = "CENTRAL_IMAGE_PARAM"; // индекс центральной

	public CloudImagePageViewAdapter pageAdapter;
	public ViewPager viewPager;
	public int centralImageIndex;
	/**
	 * Handed to the adapter by reference on the first setupPager call.
	 */
	public ArrayList<String> imagePaths = new ArrayList<>();
	public GalleryImageViewer imageViewer;
	public boolean hasMultipleImages;
	public Toolbar toolbar;
	public String title;
	public LinearLayout imageContainer;
	public ProgressBar progressBar;

	@Override
	public final void initViews() {
		imageContainer = findViewById(R.id.imageContainer);
		viewPager = findViewById(R.id.viewPager);
		imageViewer = findViewById(R.id.imageViewer);
		toolbar = findViewById(R.id.image_toolbar);
		progressBar = findViewById(R.id.progress_bar);
		// Kept here and applied by setTitle in initContent.
		title = getString(R.string.image_load_text);

		ActivityEventHandler eventHandler = new ActivityEventHandler(this, 4);
		// Links the thumbnail viewer to the pager, with a handler bound to this activity.
		imageViewer.setupViewPager(viewPager, eventHandler);
	}

	@Override
	public final void initContent() {
		layoutId = R.layout.activity_image;
		super.initContent();
		setTitle(title);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// Runs last, after the toolbar is set; GalleryImageActivity overrides it to query instead.
		readIntentExtras();
	}

	public void readIntentExtras() {
        String stringExtra = getIntent().getStringExtra(IMAGE_PATH_PARAM);
	    // A missing extra still gives a one-element list holding null, so imagePaths is non-null
	    // and hasMultipleImages is false.
	    imagePaths = new ArrayList<String>(){{add(stringExtra);}};
		centralImageIndex = getIntent().getIntExtra(CENTRAL_IMAGE_PARAM, 0);

		hasMultipleImages = imagePaths != null && imagePaths.size() > 1;
		setupPager();
	}

	public final void setupPager() {
		// Only the first call builds the adapter; later calls reuse it as is and do not reassign
		// its paths field.
		if (pageAdapter == null) {
			CloudImagePageViewAdapter adapter = new CloudImagePageViewAdapter();
			adapter.context = this;
			adapter.paths = imagePaths;
			pageAdapter = adapter;
		}

		viewPager.setAdapter(pageAdapter);
		// The adapter is set again on each call before jumping to centralImageIndex.
		viewPager.setCurrentItem(centralImageIndex);

		if (hasMultipleImages) {
			imageViewer.setItems(imagePaths);
		}
		// Visibility uses the list size directly, so a null list hides the viewer;
		// hasMultipleImages only decides whether setItems is called.
		imageViewer.setVisibility(imagePaths != null && imagePaths.size() > 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button

		switch (item.getItemId()) {
			case android.R.id.home:
				// Up finishes the activity and returns true so the event is consumed.
				finish();

				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putStringArrayList(IMAGE_PATH_PARAM, imagePaths);
		savedInstanceState.putInt(CENTRAL_IMAGE_PARAM, centralImageIndex);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// getStringArrayList gives null when the key is missing; hasMultipleImages is not
		// recomputed here.
		imagePaths = savedInstanceState.getStringArrayList(IMAGE_PATH_PARAM);
		centralImageIndex = savedInstanceState.getInt(CENTRAL_IMAGE_PARAM);

		setupPager();
	}
}
