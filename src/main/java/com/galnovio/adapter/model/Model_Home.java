/*
 * Immutable pair of a tile's heading and image; the image is an int, like a resource id, and
 * nothing checks it.
 */
package com.galnovio.adapter.model;

/**
 * One home tile: its heading and image resource.
 */
public class Model_Home {
    String heading;
    int image;

    public Model_Home(String heading, int image) {
        this.heading = heading;
        this.image = image;
    }

    public String getHeading() {
        return heading;
    }

    public int getImage() {
        return image;
    }
}
