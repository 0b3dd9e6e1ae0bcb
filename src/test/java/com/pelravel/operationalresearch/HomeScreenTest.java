package com.pelravel.operationalresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does and checks its home screen. It also saves what the screen
 * shows to target/screenshots/home.png (the README's start command runs this class alone).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends AppTest {

    @Test
    public void startsOnHomeScreen() throws Exception {
        assertEquals(activity.getString(R.string.app_name), title());
        for (int id : new int[]{R.id.assignment_problem_nav_view, R.id.transportation_nav_view,
                R.id.lp_nav_view, R.id.sequencing_nav_view, R.id.gametheory_nav_view}) {
            assertNotNull(activity.findViewById(id));
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(10, nav.getMenu().size());
        assertEquals(true, nav.getMenu().findItem(R.id.nav_home).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_adview).getVisibility());

        View root = activity.getWindow().getDecorView();
        // A phone of today: 411 dp at xxhdpi.
        assertEquals(1233, root.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
