package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.GoodsImagesTest.awaitValue;
import static com.renvotec.app.ui.activities.editors.GoodsImagesTest.value;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.renvotec.app.R;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.components.views.ItemImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A picture picked in a new group's editor before its first save is uploaded, its link in the group's row
 * (the group is saved first); likewise the first picture of a new, unsaved goods item.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAndLinePicturesTest {

    @Test
    public void newGroupAndGoodsPicturesAreUploaded() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        current = host.click(current, "Products");
        current = host.click(current, "New group");
        host.click(current, "Name=Fruit");
        // The empty picture's file button (it shows no text or description).
        ((ItemImageView) current.findViewById(R.id.itemImageView)).rotateLeftButton.leftButton.performClick();
        current = host.follow(current);
        assertEquals(Intent.ACTION_GET_CONTENT, host.asked.intent.getAction());
        current = GoodsImagesTest.pick(host, current);
        String link = awaitValue("select image_file from tovar_groups where name = 'Fruit'");
        GoodsImagesTest.assertStored(link);
        current = host.click(current, "Save");
        assertEquals("1", value("select count(*) from tovar_groups where name = 'Fruit'"));
        assertEquals(link, value("select image_file from tovar_groups where name = 'Fruit'"));

        // The first picture of a new goods item, picked before its first save, is uploaded too.
        current = host.click(current, "New product");
        host.click(current, "Name=Pear");
        current = GoodsImagesTest.pick(host, host.click(current, "Image"));
        link = awaitValue("select image_file from tovars where name = 'Pear'");
        GoodsImagesTest.assertStored(link);
        host.click(current, "Navigate up");
        assertEquals("1", value("select count(*) from tovars where name = 'Pear'"));
        assertEquals(link, value("select image_file from tovars where name = 'Pear'"));
    }
}
