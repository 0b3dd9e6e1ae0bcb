package com.pelravel.operationalresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelravel.operationalresearch.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does and checks its home screen. It also saves what the screen
 * shows to target/screenshots/home.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class HomeScreenTest {

    @Test
    public void startsOnHomeScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.app_name),
                ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        for (int id : new int[]{R.id.assignment_problem_nav_view, R.id.transportation_nav_view,
                R.id.lp_nav_view, R.id.sequencing_nav_view, R.id.gametheory_nav_view}) {
            assertNotNull(activity.findViewById(id));
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(10, nav.getMenu().size());
        assertEquals(true, nav.getMenu().findItem(R.id.nav_home).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.banner_adview).getVisibility());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
