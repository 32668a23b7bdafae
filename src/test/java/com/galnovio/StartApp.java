/*
 * Launches the app as the other tests do, prints every text on screen joined with " | ", and draws
 * the decor view into a bitmap saved as a PNG. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.galnovio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under its host here, Robolectric (README: Start): the web-service stand-in, then
 * DrawerActivity built to resumed; prints the texts on the screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        launch();
        System.out.println("On screen: " + String.join(" | ", screenTexts()));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after launch has laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the test fails
        // with an IOException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
    }
}
