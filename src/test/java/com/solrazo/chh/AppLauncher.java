package com.solrazo.chh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrazo.chh.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start: the README's start command runs this class alone. It starts the stub
 * server, then App and MainActivity as Android would, saves target/screens/main.png and prints the
 * texts on the first screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends JobTest {
    @Test
    public void start() throws Exception {
        final MainActivity activity = start(MainActivity.class, null);
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).size() > 10);
        Thread.sleep(500);
        waitFor(() -> true);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Server " + server.url() + ", screen saved to target/screens/main.png, showing:");
        System.out.println(String.join(" | ", texts(root)));
    }
}
